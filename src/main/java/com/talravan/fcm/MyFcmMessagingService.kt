/*
 * Receives Firebase push messages and token refreshes. Each message's data map is copied into a
 * Bundle and parsed into a populated notification. That notification is stored through
 * NotificationRepository and then either shown in-app or summarized as a system notification,
 * depending on whether an activity is visible. A refreshed token is forwarded only when the stored
 * user id is not the "-1" default.
 */
package com.talravan.fcm

import android.os.Bundle
import com.talravan.App
import com.talravan.Constants
import com.talravan.data.notification.NotificationRepository
import com.talravan.data.notification.PushNotificationDto
import com.talravan.domain.notification.Notification
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.DebugFeature
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.notification.NotificationHelper.PushNotificationType
import com.talravan.helper.notification.push.PushNotificationHelper
import com.talravan.helper.notification.push.PushSettingsHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyFcmMessagingService : FirebaseMessagingService() {

	/**
	 * Built from the application context on first access, which happens inside the coroutine
	 * started for the first message.
	 */
	private val notificationRepository: NotificationRepository by lazy { NotificationRepository.getNotificationRepository(applicationContext) }

	override fun onNewToken(token: String) {
        // Only register the new token when a user is logged in
		if (SharedPreferencesHelper.get().getString(Constants.Preference.USER_ID.key, "-1") != "-1") PushSettingsHelper.throwDeviceBroadcast(token)
	}

	// Handle push notification from server
	override fun onMessageReceived(message: RemoteMessage) {
		val data = message.data
		val bundle = Bundle()
		// FCM data payloads are string-to-string maps, so each entry copies over as a string
		// extra.
		for ((key, value) in data) bundle.putString(key, value)
		DebugFeature.NOTIFICATION.debug(message = "PushNotification data: $data")
		val pushNotificationPopulated = PushNotificationDto.from(bundle).toPopulated()
		// The three calls run in order in one main-thread coroutine, so display happens only after
		// the user is persisted and the stored notification updated.
		CoroutineScope(Dispatchers.Main).launch {
			notificationRepository.persistUser(pushNotificationPopulated)
			notificationRepository.updateWithClean(pushNotificationPopulated.notification)
			onTalravanNotification(pushNotificationPopulated.toDomain())
		}
	}

	/**
	 * Function to handle incoming Talravan Notification
	 *
	 * @param notification notification to manage
	 */
	private suspend fun onTalravanNotification(notification: Notification) {
		if (notification.isValid())
            // In the foreground, non-anonymized MAIL and THREAD_READ go to the thread handler, and
            // any other visible notification, an anonymized MAIL included, gets the generic
            // display. In the background, only visible notifications trigger a summary built from
            // the repository.
            if (App.activityVisible) when {
                (notification.type == PushNotificationType.MAIL.type && !notification.isAnonymized()) -> {
                    NotificationHelper.displayThreadNotification("THREAD_MESSAGE_RECEIVED_UPDATE", notification)
                    // Only a non-anonymized MAIL received while an activity is visible sends
                    // APP_REVIEW.
                    BroadcastHelper.throwBroadcast("APP_REVIEW")
                }
                (notification.type == PushNotificationType.THREAD_READ.type && !notification.isAnonymized()) -> {
                    NotificationHelper.displayThreadNotification("THREAD_MESSAGE_READ_UPDATE", notification)
                }
                notification.visible -> NotificationHelper.displayNotification(notification = notification, isActivityVisible = true)
            } else if (notification.visible) PushNotificationHelper.summarizePushNotification(isActivityVisible = false, notificationRepository = notificationRepository)
	}
}
