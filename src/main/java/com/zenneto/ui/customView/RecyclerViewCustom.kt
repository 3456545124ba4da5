/*
 * Provides a RecyclerView that nudges its content after a load-more. setLoadMore records the
 * adapter item count and sets a flag. A later scrollOnLoadMore, if the last completely visible
 * item is the last of that recorded count, clears the flag and smooth-scrolls by 150 px after 100
 * ms. The scroll is negated for reverse layouts. Without a LinearLayoutManager the list never
 * counts as at the bottom.
 */
package com.zenneto.ui.customView

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class RecyclerViewCustom : RecyclerView {
    private var adapterItemCount = 0
    private var loadMore = false
    private val loadMoreScrollBy = 150
    private val timer = 100

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    fun toTop() {
        scrollToPosition(0)
    }

    fun scrollOnLoadMore() {
        if (loadMore && isRecyclerReachBottom()) {
            // The flag is cleared before scheduling, so each setLoadMore allows at most one nudge.
            loadMore = false

            val linearLayoutManager = layoutManager as? LinearLayoutManager
            val reverse = linearLayoutManager != null && linearLayoutManager.reverseLayout

            Handler().postDelayed(object : Runnable {
                override fun run() {
                    smoothScrollBy(0, if (!reverse) loadMoreScrollBy else -loadMoreScrollBy)
                }
            }, timer.toLong())
        }
    }

    fun setLoadMore() {
        this.loadMore = true
        // The count is taken when the flag is set. With 20 items, the bottom means position 19 is
        // completely visible.
        adapterItemCount = adapter?.itemCount ?: 0
    }

    private fun isRecyclerReachBottom(): Boolean {
        val layoutManager = layoutManager as? LinearLayoutManager
        return layoutManager != null && adapter != null && layoutManager.findLastCompletelyVisibleItemPosition() == adapterItemCount - 1
    }
}
