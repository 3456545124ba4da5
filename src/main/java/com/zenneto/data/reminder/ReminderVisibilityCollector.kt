package com.zenneto.data.reminder

import kotlinx.coroutines.flow.FlowCollector

object ReminderVisibilityCollector: FlowCollector<Int> {
    // 0 shows the boost reminder, 1 the profile completion reminder, anything else nothing
    override suspend fun emit(value: Int) {
        // Values other than 0 or 1 are ignored, and visibility is only ever set to true here,
        // never cleared.
        when(value) {
            0 -> Reminder.setBoostReminderVisible(true)
            1 -> Reminder.setProfileCompletionReminderVisible(true)
        }
    }
}
