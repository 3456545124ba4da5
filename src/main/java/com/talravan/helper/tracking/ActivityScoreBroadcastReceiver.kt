/*
 * Handles the activity score broadcast by sending the GTM activity score event. It sends only when
 * isAccountGirl returns true and ignores the broadcast otherwise.
 */
package com.talravan.helper.tracking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.talravan.helper.preferences.PreferencesAccountHelper
import com.talravan.helper.tracking.gtm.GTMEventHelper

class ActivityScoreBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (!PreferencesAccountHelper.isAccountGirl())
            return

        GTMEventHelper.sendActivityScoreEvent()
    }
}
