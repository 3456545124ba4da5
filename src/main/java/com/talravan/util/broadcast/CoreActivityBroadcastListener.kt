/*
 * Ties an "ASK_FOR_DEVICE_UPDATE" broadcast to a CoreActivity's lifecycle. onStart builds a
 * receiver, onResume registers it through BroadcastHelper and onPause unregisters it, so it
 * listens only while the activity is resumed. When the broadcast arrives and an access token is
 * stored, the activity is asked to update its device tokens.
 */
package com.talravan.util.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.talravan.helper.BroadcastHelper
import com.talravan.helper.preferences.PreferencesCredentialsHelper
import com.talravan.ui.base.CoreActivity

class CoreActivityBroadcastListener(val activity : CoreActivity) : DefaultLifecycleObserver {

    /**
     * Assigned in onStart. Reading it before that, as onResume or onPause do, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mHandleAskForDeviceUpdateReceiver: BroadcastReceiver

    //region Lifecycle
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

        // Each onStart replaces the receiver with a new instance. onPause has already unregistered
        // the previous one by then.
        mHandleAskForDeviceUpdateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // With no stored access token, the broadcast is ignored.
                if(PreferencesCredentialsHelper.accessToken != null) {
                    activity.updateDeviceTokens()
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        BroadcastHelper.registerBroadcast(hashMapOf(
            this.mHandleAskForDeviceUpdateReceiver to "ASK_FOR_DEVICE_UPDATE"
        ))
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        BroadcastHelper.unregisterBroadcast(this.mHandleAskForDeviceUpdateReceiver)
    }
    //endregion
}
