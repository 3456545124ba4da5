/*
 * Sets the notification's user cover as its large icon when the notification has one, then posts
 * the built notification under the given id through PushNotificationManagerHelper.
 */
package com.talravan.helper.notification.push

import androidx.core.app.NotificationCompat
import com.talravan.App
import com.talravan.domain.notification.Notification
import com.talravan.util.ui.UIUtils

internal fun Notification.notifyPushNotificationWithLargeIcon(builder: NotificationCompat.Builder, id: Int) {
    if (hasLargeIcon())
        // A missing user or cover falls back to an empty string, so the call always gets a
        // non-null path.
        builder.setLargeIcon(UIUtils.getBitmapIcon(App.context, user?.getCoverSmall() ?: ""))
    PushNotificationManagerHelper.notifyPushNotification(id, builder)
}
