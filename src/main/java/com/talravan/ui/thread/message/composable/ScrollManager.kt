/*
 * Tracks per-index item heights that callers report and keeps running height totals, then animates
 * a lazy list toward a chosen index. smoothScrollToIndex waits for a first layout, then scrolls by
 * an exact pixel distance taken from the totals. It falls back to the list's own item scroll when
 * the index has no recorded total. Heights must go through updateItemHeight so the totals stay in
 * step.
 */
package com.talravan.ui.thread.message.composable

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

class ScrollManager(val listState: LazyListState) {

    val itemHeights = mutableMapOf<Int, Int>()
    /**
     * Running totals in ascending index order: heights {0:100, 2:40} give {0:100, 2:140}, and
     * missing indices add nothing.
     */
    val cumulativeHeights = mutableMapOf<Int, Int>()

    // Suspends until the list has laid out at least one visible item.
    suspend fun waitForListReady() {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.size }
            .filter { it > 0 }
            .first()
    }

    /**
     * Rebuilds every total from scratch on each call, so the cost grows with the number of
     * measured items.
     */
    fun recalculateCumulativeHeights() {
        cumulativeHeights.clear()
        var sum = 0
        itemHeights.toSortedMap().forEach { (index, height) ->
            sum += height
            cumulativeHeights[index] = sum
        }
    }

    fun updateItemHeight(index: Int, height: Int) {
        itemHeights[index] = height
        recalculateCumulativeHeights()
    }

    suspend fun smoothScrollToIndex(index: Int) {
        if (index < 0) return
        waitForListReady()

        // Only indices with a recorded height take the pixel-precise path.
        if (index in cumulativeHeights.keys) {
            preciseSmoothScrollOnMessageToIndex(index)
        } else {
            listState.animateScrollToItem(index)
        }
    }

    suspend fun preciseSmoothScrollOnMessageToIndex(index: Int) {
        if (index < 0) return
        val scrollOffset = cumulativeHeights[index] ?: 0
        // A zero total means no height was recorded or every height up to this index is zero, so
        // the pixel math is skipped.
        if (scrollOffset == 0) {
            listState.animateScrollToItem(index)
            return
        }
        // Scrolls by the distance from the current position to the start of the item; with heights
        // {0:100, 1:40} and the list at the top, index 1 scrolls 100 px.
        val targetOffset = scrollOffset - (itemHeights[index] ?: 0)
        // Sums the measured heights above the first visible item and adds its scroll offset;
        // unmeasured items above it count as zero.
        val currentOffset = itemHeights.filterKeys { it < listState.firstVisibleItemIndex }.values.sum() +
            listState.firstVisibleItemScrollOffset
        // A negative distance scrolls upward; the animation always runs for 1.5 seconds.
        listState.animateScrollBy(
            value = (targetOffset - currentOffset).toFloat(),
            animationSpec = tween(durationMillis = 1500, easing = FastOutSlowInEasing)
        )
    }
}
