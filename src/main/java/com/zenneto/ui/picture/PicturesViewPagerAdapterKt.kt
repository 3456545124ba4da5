/*
 * Extension that attaches or reuses a PicturesViewPagerAdapter on a looping pager, pushes a new
 * picture list into it and sets up the page indicator again. The JvmName annotation fixes the Java
 * class name that holds it.
 */
@file:JvmName("PicturesViewPagerAdapterKt")

package com.zenneto.ui.picture

import com.talravan.pagerindicator.PagerIndicator
import com.zenneto.ui.base.customView.ViewPagerClickableLooping

fun ViewPagerClickableLooping.bindAdapter(
    pagerIndicator: PagerIndicator,
    dataset: List<String>?,
    isInfinite: Boolean,
    isHidden: Boolean
) {
    // When hidden, nothing runs, not even adapter creation.
    if (!isHidden) {
        // An existing adapter is reused, so isInfinite only matters when the adapter is created
        // here; with a null dataset an empty adapter is still attached.
        val myAdapter =
            if (adapter is PicturesViewPagerAdapter) {
                adapter as PicturesViewPagerAdapter
            } else {
                PicturesViewPagerAdapter(isInfinite).also {
                    this.adapter = it
                }
            }
        dataset?.let {
            myAdapter.updateDataset(it)
            pagerIndicator.setupWithViewPager(this, isInfinite, indicatorCount)
            // Runs while the previous count is 0 or 1: an empty pager given 3 pictures calls
            // firstDataUpdate and stores 3, and a later update to 4 does not call it.
            if (myAdapter.oldCount <= 1)
                firstDataUpdate()
            myAdapter.oldCount = it.size
        }
    }
}
