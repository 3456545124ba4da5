/*
 * Records measured heights of list items by index and uses them to animate a scroll to a chosen
 * item. Callers report sizes through updateItemHeight, which rebuilds the running totals.
 * smoothScrollToIndex waits until the list has laid out visible items, then scrolls by a pixel
 * distance worked out from those totals, or falls back to the list's own item scroll when no total
 * is known.
 */
package com.zenneto.ui.thread.message.composable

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
     * Running sum of heights in ascending index order, including the key's own height; for
     * example, heights {0:10, 1:20, 2:30} give {0:10, 1:30, 2:60}.
     */
    val cumulativeHeights = mutableMapOf<Int, Int>()

    suspend fun waitForListReady() {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.size }
            .filter { it > 0 }
            .first()
    }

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

    suspend fun smoothScrollToIndex(targetIndex: Int) {
        if (targetIndex < 0) return

        waitForListReady()

        if (cumulativeHeights.containsKey(targetIndex)) {
            preciseSmoothScrollOnMessageToIndex(targetIndex)
        } else {
            listState.animateScrollToItem(targetIndex)
        }
    }

    suspend fun preciseSmoothScrollOnMessageToIndex(targetIndex: Int) {
        if (targetIndex < 0) return

        val totalHeight = cumulativeHeights[targetIndex] ?: 0
        // A missing or zero total leaves nothing to measure from, so the list's item-based
        // animation is used instead.
        if (totalHeight == 0) {
            listState.animateScrollToItem(targetIndex)
            return
        }

        // Scrolls by the distance from the current position to the start of the target, over 1.5
        // seconds.
        val targetOffset = totalHeight - (itemHeights[targetIndex] ?: 0)
        // Measured heights above the first visible item plus how far that item is scrolled;
        // indices never reported add nothing. For example, with item 1 first at offset 5, this is
        // 10+5=15, and reaching item 2 (start 60-30=30) scrolls by 15.
        val currentOffset = itemHeights.filterKeys { it < listState.firstVisibleItemIndex }.values.sum() +
            listState.firstVisibleItemScrollOffset
        listState.animateScrollBy(
            value = (targetOffset - currentOffset).toFloat(),
            animationSpec = tween(
                durationMillis = 1500,
                easing = FastOutSlowInEasing
            )
        )
    }
}
