/*
 * Collects the given Int flow into ReminderVisibilityCollector, which marks reminders visible.
 */
package com.talravan.data.reminder

import kotlinx.coroutines.flow.Flow

class ReminderVisibilityJob(private val random: Flow<Int>) {
    suspend fun run() {
        random.collect(ReminderVisibilityCollector)
    }
}
