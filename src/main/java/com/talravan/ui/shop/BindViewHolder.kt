/*
 * Holds one shop tile's binding plus a countdown ticker driving its offer timer view.
 */
package com.talravan.ui.shop

import androidx.recyclerview.widget.RecyclerView
import com.talravan.databinding.ShopItemBinding

class BindViewHolder(val bind: ShopItemBinding) : RecyclerView.ViewHolder(bind.root) {
    val promoCountdown = PromoCountdownTicker(itemView, bind.offerTimer)
}
