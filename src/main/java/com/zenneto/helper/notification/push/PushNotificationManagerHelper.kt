/*
 * Builds the app's high-importance notification channel with a bundled sound and posts
 * notifications through it. notifyPushNotification runs channel creation before every notify, so
 * the channel is registered whatever code path reaches it first.
 */
package com.zenneto.helper.notification.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp

object PushNotificationManagerHelper {

    /**
     * Registers the channel on the given manager and returns that same manager, so a caller can
     * chain notify on it.
     */
    fun createChannel(notificationManager: NotificationManagerCompat): NotificationManagerCompat {
        val name = AumApp.getString(R.string.app_name)
        val descriptionText = AumApp.getString(R.string.app_name)

        val importance = NotificationManager.IMPORTANCE_HIGH
        // android.resource URI built from the package name and the raw notif resource id.
        val soundUri = Uri.parse("android.resource://" + AumApp.context.packageName + "/" + R.raw.notif)
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .build()


        // Fixed id. Android keeps the sound and importance of a channel once it exists, so changes
        // to them here reach only installs that create it fresh.
        val mChannel = NotificationChannel("talravan Channel Id", name, importance)
        mChannel.description = descriptionText
        mChannel.setSound(soundUri, audioAttributes)

        notificationManager.createNotificationChannel(mChannel)

        return notificationManager
    }

    fun notifyPushNotification(
        id: Int,
        builder: NotificationCompat.Builder,
    ) {
        NotificationManagerCompat.from(AumApp.context)
            .run { createChannel(this) }
            .notify(id, builder.build())
    }

}
