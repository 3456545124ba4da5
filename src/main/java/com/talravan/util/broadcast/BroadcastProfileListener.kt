/*
 * Shows profile-edition messages as notifications while the owning lifecycle is resumed, but only
 * when no edit sheet is open. The receiver is created in onStart. It is registered under
 * "PROFILE_EDITION_MESSAGE" in onResume and unregistered in onPause. The isEditSheetOpen callback
 * is called on every broadcast, so the check reflects the sheet's current state.
 */
package com.talravan.util.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.notification.NotificationHelper

class BroadcastProfileListener(private val isEditSheetOpen: () -> Boolean) : DefaultLifecycleObserver {

    lateinit var mHandleProfileEditionMessage: BroadcastReceiver

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        mHandleProfileEditionMessage = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts without a MESSAGE string are ignored. Messages arriving while the
                // sheet is open are dropped, not queued.
                intent.extras?.getString("MESSAGE")?.let { message ->
                    if (!isEditSheetOpen()) {
                        NotificationHelper.displayNotification(message)
                    }
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Relies on onStart having assigned the receiver, since reading an unset lateinit throws.
        BroadcastHelper.registerBroadcast(
            hashMapOf(mHandleProfileEditionMessage to "PROFILE_EDITION_MESSAGE")
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        BroadcastHelper.unregisterBroadcast(mHandleProfileEditionMessage)
    }
}
