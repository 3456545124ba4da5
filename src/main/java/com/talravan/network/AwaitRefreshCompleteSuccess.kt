/*
 * Returns true for any refresh state except Refreshing, and never suspends.
 */
package com.talravan.network

internal suspend fun awaitRefreshCompleteSuccess(
    state: RequestQueueManager.RefreshState,
): Boolean {
    return state != RequestQueueManager.RefreshState.Refreshing
}
