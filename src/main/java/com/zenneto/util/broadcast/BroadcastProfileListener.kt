/*
 * Shows profile-edition messages from broadcasts as notifications on a LoggedActivity, unless the
 * activity's bsdManager holds a PROFILE_EDIT BSD. The single receiver is built in onStart,
 * registered for PROFILE_EDITION_MESSAGE in onResume and unregistered in onPause.
 */
package com.zenneto.util.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.profile.edit.ProfileEditBSD

class BroadcastProfileListener(private val activity: LoggedActivity): DefaultLifecycleObserver {

    private var mHandleProfileEditionMessage: BroadcastReceiver? = null

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        //message for profile edition, displayed as a notification when the profile edit bsd isn't open
        mHandleProfileEditionMessage = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast without a MESSAGE string is ignored.
                intent.extras?.getString("MESSAGE")?.let { message ->
                    if((activity.bsdManager?.getBSD(BaseBSD.Companion.BSDType.PROFILE_EDIT) as ProfileEditBSD?) == null)
                        NotificationHelper.displayNotification(message)
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        BroadcastHelper.registerBroadcast(
            hashMapOf(mHandleProfileEditionMessage to "PROFILE_EDITION_MESSAGE")
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        BroadcastHelper.unregisterBroadcast(
            mHandleProfileEditionMessage
        )
    }

}
