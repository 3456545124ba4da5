/*
 * Passes every emitted number to ReminderVisibilityCollector, suspending until the flow completes.
 */
package com.zenneto.data.reminder

import kotlinx.coroutines.flow.Flow

suspend fun Flow<Int>.collectReminderVisibility() {
    collect(ReminderVisibilityCollector)
}
