/*
 * Returns true unless the given state equals Refreshing; nothing inside actually suspends.
 */
package com.talravan.network

internal suspend fun enqueueStateAfterPermit(
    state: RequestQueueManager.RefreshState,
): Boolean {
    return state != RequestQueueManager.RefreshState.Refreshing
}
