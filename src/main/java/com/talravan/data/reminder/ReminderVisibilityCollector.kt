package com.talravan.data.reminder

import kotlinx.coroutines.flow.FlowCollector

/**
 * Any value other than 0 or 1 is ignored, so a larger random range leaves both reminders hidden
 * for that draw.
 */
object ReminderVisibilityCollector : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // 0 means you want to display the boost reminder
        // 1 means you want to display the profile completion reminder
        when(value) {
            0 -> Reminder.setBoostReminderVisible(true)
            1 -> Reminder.setProfileCompletionReminderVisible(true)
        }
    }
}
