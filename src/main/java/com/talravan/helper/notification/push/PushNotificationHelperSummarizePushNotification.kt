package com.talravan.helper.notification.push

import com.talravan.data.notification.NotificationRepository

suspend fun summarizePushNotification(
    notificationRepository: NotificationRepository,
    silence: Boolean
) {
        val notifList = notificationRepository.getAllVisible()
        // An empty visible list posts nothing; a single item gets its own push under the
        // TALRAVAN_BACK id, more than one get a grouped push.
        if (notifList.isNotEmpty()) {
            val notif = notifList[0]
            if (notifList.size == 1)
                PushNotificationHelper.notifyPushNotification(
                    notif, silence, PushNotificationHelper.getPushNotifTypeId(PushNotificationHelper.PushNotifType.TALRAVAN_BACK))
            else
                PushNotificationHelper.notifyPushNotifications(
                    notifList, silence)
    }
}
