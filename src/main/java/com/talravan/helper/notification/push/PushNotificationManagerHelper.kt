/*
 * Sets up the app's notification channel, with high importance and a custom sound from the app's
 * raw resources, and posts built notifications through it. notifyPushNotification calls
 * createChannel before every post, so the channel always exists before notify runs and no separate
 * setup call is needed.
 */
package com.talravan.helper.notification.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.talravan.App
import com.talravan.R

object PushNotificationManagerHelper {

    fun createChannel(notificationManager: NotificationManagerCompat): NotificationManagerCompat {
        val name = App.getString(R.string.app_name)
        val description = App.getString(R.string.app_name)
        val uri =
            Uri.parse("android.resource://" + App.context.packageName + "/" + R.raw.sound_push)

        val audioAttributes =
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()

        // The id is fixed, so every call targets the same channel, and Android does not change the
        // sound or importance of a channel that already exists when it is created again.
        val channel = NotificationChannel(
            "talravan Channel Id", name, NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = description
        channel.setSound(uri, audioAttributes)
        notificationManager.createNotificationChannel(channel)
        return notificationManager
    }

    fun notifyPushNotification(id: Int, builder: NotificationCompat.Builder) {
        // If a notification with the same id is already showing, posting this one replaces it.
        createChannel(NotificationManagerCompat.from(App.context)).notify(id, builder.build())
    }

}
