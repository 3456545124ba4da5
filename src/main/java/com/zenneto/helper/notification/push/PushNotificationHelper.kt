/*
 * Sets the user's small cover bitmap as the large icon only when hasLargeIcon() holds, using an
 * empty path if user or cover is null. It then posts the builder under notificationId.
 */
package com.zenneto.helper.notification.push

import androidx.core.app.NotificationCompat
import com.zenneto.AumApp
import com.zenneto.data.notification.Notification
import com.zenneto.util.ui.UIUtils

fun Notification.setLargeIconAndNotify(notificationBuilder: NotificationCompat.Builder, notificationId: Int) {
    if (hasLargeIcon())
        notificationBuilder.setLargeIcon(UIUtils.getBitmapIcon(AumApp.context, user?.coverSmall ?: ""))

    PushNotificationManagerHelper.notifyPushNotification(notificationId, notificationBuilder)
}
