/*
 * Waits ten seconds, then resets the unauthorized state only if it is still set and its generation
 * still matches the one that was scheduled.
 */
package com.talravan.network

import com.talravan.helper.DebugFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal suspend fun CoroutineScope.scheduleUnauthorizedRelease(scheduledGeneration: Long) {
    delay(10.seconds)
    if (!RequestQueueManager.unauthorizedStateSent.get()) return
    if (RequestQueueManager.unauthorizedGeneration.get() != scheduledGeneration) return

    DebugFeature.REQUEST_QUEUE.debug(message = "Sign out never handled, releasing the queue")
    RequestQueueManager.resetUnauthorizedState()
}
