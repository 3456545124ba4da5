/*
 * Gives false only for the Refreshing state and true for all others.
 */
package com.talravan.network

internal suspend fun enqueueState(
    state: RequestQueueManager.RefreshState,
): Boolean {
    return state != RequestQueueManager.RefreshState.Refreshing
}
