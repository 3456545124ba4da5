/*
 * Pager view holder that keeps the item binding next to its root view.
 */
package com.zenneto.ui.picture

import com.zenneto.databinding.PictureViewpagerItemBinding
import com.zenneto.ui.base.pager.LoopingPager

class BindViewHolder(val bind: PictureViewpagerItemBinding) : LoopingPager.ViewHolder(bind.root)
