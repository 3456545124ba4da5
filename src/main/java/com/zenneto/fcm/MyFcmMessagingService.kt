/*
 * Receives Firebase Cloud Messaging callbacks. A new device token is forwarded only when a user id
 * is stored. Each incoming message's data map is turned into a Notification and passed to
 * NotificationDao.updateWithClean on the main dispatcher, with a callback into
 * onTalravanNotification. That method then routes the notification by its type, its flags and
 * whether AumApp.activityVisible is set.
 */
package com.zenneto.fcm

import android.os.Bundle
import com.zenneto.AumApp
import com.zenneto.Constants
import com.zenneto.data.notification.Notification
import com.zenneto.data.notification.NotificationDao
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.notification.push.PushNotificationHelper
import com.zenneto.helper.notification.push.PushSettingsHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyFcmMessagingService : FirebaseMessagingService() {

    override fun onNewToken(deviceToken: String) {
        val sp = SharedPreferencesHelper.get()
        val userId = sp.getLong(Constants.Preference.USER_ID.key, -1)
        // The USER_ID preference defaults to -1 when absent, so a token refresh that arrives
        // before any user is stored is dropped rather than broadcast.
        if (userId != -1L) {
            PushSettingsHelper.throwDeviceBroadcast(deviceToken)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val bundle = Bundle()
        // RemoteMessage data values are all Strings, so the payload is copied key by key into a
        // Bundle for the Notification constructor.
        for (mutableEntry in data.entries) {
            bundle.putString(mutableEntry.key, mutableEntry.value)
        }
        LogHelper.d(data = "PushNotification data: $data")

        val notification = Notification(bundle)

        CoroutineScope(Dispatchers.Main).launch {
            NotificationDao.updateWithClean(notification) {
                onTalravanNotification(notification)
            }
        }
    }

    fun onTalravanNotification(notification: Notification) {
        // Invalid notifications are ignored. With the activity visible, MAIL and THREAD_READ types
        // always refresh the thread view, even when not flagged visible, and other types appear
        // only if visible. Otherwise a visible one just re-summarizes pending pushes.
        if (notification.valid) {
            if (AumApp.activityVisible) {
                if (notification.type == NotificationHelper.PushNotificationType.MAIL.type) {
                    NotificationHelper.displayThreadNotification("THREAD_MESSAGE_RECEIVED_UPDATE", notification)
                } else if (notification.type == NotificationHelper.PushNotificationType.THREAD_READ.type) {
                    NotificationHelper.displayThreadNotification("THREAD_MESSAGE_READ_UPDATE", notification)
                } else if (notification.visible) {
                    NotificationHelper.displayNotification(notification = notification, threadMode = true)
                }
            } else if (notification.visible) {
                PushNotificationHelper.summarizePushNotification(false)
            }
        }
    }
}
