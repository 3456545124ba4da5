/*
 * Sends the activity score tracking event on each received broadcast, but only for accounts where
 * isAccountGirl holds.
 */
package com.zenneto.helper.tracking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zenneto.helper.preferences.PreferencesAccountHelper
import com.zenneto.helper.tracking.gtm.GTMEventHelper

class ActivityScoreBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (!PreferencesAccountHelper.isAccountGirl()) return

        GTMEventHelper.sendActivityScoreEvent()
    }
}
