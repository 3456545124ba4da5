package com.zenneto.ui.shop

import androidx.recyclerview.widget.RecyclerView

import com.zenneto.databinding.ShopItemBinding

/**
 * ViewHolder holding the binding of an item in the shop recycler-view
 */
class BindViewHolder(val bind: ShopItemBinding) : RecyclerView.ViewHolder(bind.root)
