/*
 * Counts taps toward unlocking developer settings. The fifth counted call sets devVisible and
 * shows a notification, after which calls do nothing.
 */
package com.zenneto.helper.dev

import com.adopteunmec.androidbr.R
import com.zenneto.helper.notification.NotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DevSettingsToolsHelper {
    private var devClick = 0
    var devVisible = false

    fun devClick() {
        if (!devVisible) {
            devClick += 1
            if (devClick >= 5) {
                devVisible = true
                NotificationHelper.displayNotification(R.string.dev_display)
            }
            // Each call schedules a counter reset 1500 ms later, so all five taps must land before
            // the first pending reset fires.
            CoroutineScope(Dispatchers.Main).launch {
                delay(1500L)
                devClick = 0
            }
        }
    }
}
