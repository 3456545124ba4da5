/*
 * Counts taps that unlock the developer settings. The fifth tap before a reset sets devVisible and
 * shows a notification, and later taps are then ignored.
 */
package com.talravan.helper.dev

import com.talravan.R
import com.talravan.helper.notification.NotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DevSettingsToolsHelper {
    var devClick: Int = 0
    var devVisible: Boolean = false

    fun devClick() {
        if (devVisible) return
        devClick += 1

        if (devClick >= 5) {
            devVisible = true
            NotificationHelper.displayNotification(R.string.dev_display)
        }

        // Reset the tap counter after a short pause
        CoroutineScope(Dispatchers.Main).launch {
            // Each tap schedules its own reset 1500 ms later, so any earlier pending reset can
            // clear the count.
            delay(1500)
            devClick = 0
        }
    }
}
