/*
 * Broadcasts a DEVICE_UPDATE event that carries the push token, which may be null, under
 * PUSH_TOKEN.
 */
package com.talravan.helper.notification.push

import com.talravan.helper.BroadcastHelper

object PushSettingsHelper {
    fun throwDeviceBroadcast(personalizedToken: String?) {
        BroadcastHelper.throwBroadcast(
            "DEVICE_UPDATE", hashMapOf(
                "PUSH_TOKEN" to personalizedToken
            )
        )
    }
}
