/*
 * Looping pager adapter for picture strings. It starts with an empty list that bindAdapter fills
 * later, and bindAdapter also reads and writes oldCount to detect the first real data update.
 */
package com.zenneto.ui.picture

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenneto.AumApp
import com.zenneto.databinding.PictureViewpagerItemBinding
import com.zenneto.ui.base.pager.LoopingPager

class PicturesViewPagerAdapter(isInfinite: Boolean) : LoopingPager<String>(AumApp.context, arrayListOf(), isInfinite) {

    /**
     * Dataset size stored by the previous bindAdapter call; it stays 0 until the first call.
     */
    var oldCount = 0

    override fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int): BindViewHolder {
        return BindViewHolder(PictureViewpagerItemBinding.inflate(LayoutInflater.from(container.context), container, false))
    }

    override fun bindView(holder: ViewHolder, listPosition: Int, viewType: Int) {
        (holder as BindViewHolder).bind.setPicture(getItem(listPosition))
    }
}
