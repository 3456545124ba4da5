/*
 * Builds NotificationCompat notifications from one shared base in getNotificationBuilder and posts
 * them. A server push goes out alone through the notification's own large-icon post, or several go
 * out as an inbox summary. Local pushes get an intent to DispatchActivity carrying the redirect
 * and extras for their type. Notification ids come from PushNotifType ordinals, so a new post of a
 * kind replaces the one already shown.
 */
package com.talravan.helper.notification.push

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.talravan.App
import com.talravan.R
import com.talravan.data.notification.NotificationRepository
import com.talravan.data.notification.localNotification.LocalPushNotificationEntity
import com.talravan.domain.notification.Notification
import com.talravan.fcm.MyFcmDeleteNotificationBroadcastReceiver
import com.talravan.helper.IntentHelper
import com.talravan.helper.tracking.firebase.FirebaseEventHelper
import com.talravan.ui.DispatchActivity

/**
 * Posts the system notifications: server pushes (one or a grouped summary) and local pushes.
 */
object PushNotificationHelper {

    /**
     * One notification slot per kind: a new push of a kind replaces the one already shown.
     */
    enum class PushNotifType {
        TALRAVAN_BACK,
        SHOP_LOCAL,
        BOOST_LOCAL,
        OTHER_LOCAL,
    }

    /**
     * TALRAVAN_BACK gives 0; reordering the entries changes every id, so a later post would no
     * longer replace an earlier one of its kind.
     */
    fun getPushNotifTypeId(type: PushNotifType): Int = type.ordinal

    fun arePushNotificationsEnabled(notificationManager: NotificationManagerCompat): Boolean =
        notificationManager.areNotificationsEnabled()

    fun sendAcceptedLog() {
        // Logs whether notifications are enabled for the app at the moment of the call.
        FirebaseEventHelper.sendLog("push_accepted", arePushNotificationsEnabled(NotificationManagerCompat.from(App.context)))
    }

    /**
     * Logs the type of a push when it is received, or when it is opened (isReceived false).
     */
    fun sendPushTypeLog(type: String?, isReceived: Boolean) {
        FirebaseEventHelper.sendLog(if (isReceived) "push_received" else "push_opened", type)
    }

    /**
     * Posts the visible notifications again; silent while an activity is visible.
     */
    suspend fun summarizePushNotification(isActivityVisible: Boolean, notificationRepository: NotificationRepository) {
        // The qualified name calls the package-level function of the same name, not this method;
        // its arguments come in the other order.
        com.talravan.helper.notification.push.summarizePushNotification(notificationRepository, isActivityVisible)
    }

    fun notifyPushNotification(notification: Notification, silence: Boolean, id: Int) {
        // A null title falls back to the app name; the label is both the collapsed text and the
        // expanded big text.
        val builder = getNotificationBuilder(silence)
            .setContentTitle(notification.title ?: App.getString(R.string.app_name))
            .setContentText(notification.label)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notification.label))
            .setContentIntent(notification.getPendingIntent(notification.source))
        // The wearable action must be added before the builder is posted on the next line.
        PushNotificationAction.addWearableAction(notification, builder)
        notification.notifyPushNotificationWithLargeIcon(builder, id)
    }

    /**
     * Expects a non-empty list, since first() throws on an empty one. Example: three notifications
     * give three inbox lines and a number of 3, and a tap opens the first one's target.
     */
    fun notifyPushNotifications(notifications: List<Notification>, silence: Boolean) {
        val style = NotificationCompat.InboxStyle()
        notifications.forEach { style.addLine(it.label) }
        val builder = getNotificationBuilder(silence)
            .setContentTitle(App.getString(R.string.app_name))
            .setContentText(App.getString(R.string.notif_news))
            .setNumber(notifications.size)
            .setStyle(style)
            .setContentIntent(notifications.first().getPendingIntent(notifications.first().source))
        // Posted in the TALRAVAN_BACK slot, so each summary replaces the previous one.
        PushNotificationManagerHelper.notifyPushNotification(getPushNotifTypeId(PushNotifType.TALRAVAN_BACK), builder)
    }

    /**
     * Local pushes open DispatchActivity with the redirect of their type; TYPE carries the type
     * name and the index of the text variant shown.
     */
    fun createLocalPushNotification(type: LocalPushNotificationEntity.Type, index: Int?, title: String, content: String) {
        val intent = Intent(App.context, DispatchActivity::class.java).apply {
            // CLEAR_TASK with NEW_TASK starts DispatchActivity in a fresh task, dropping the
            // screens already open.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            // With index 2 the extra is the type name followed by _2; without an index it is the
            // name alone.
            putExtra("TYPE", if (index != null) "${type.name}_$index" else type.name)
        }
        LocalPushNotificationHelper.addLocalRedirectionPathIntent(type, intent)
        LocalPushNotificationHelper.addSpecificExtraToIntent(type, intent)
        // The request code is the type's ordinal, so each type has its own PendingIntent and
        // FLAG_UPDATE_CURRENT refreshes its extras.
        val pendingIntent = TaskStackBuilder.create(App.context).addNextIntent(intent)
            .getPendingIntent(type.ordinal, IntentHelper.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))

        val builder = getNotificationBuilder(false)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setContentIntent(pendingIntent)
        // The slot comes from the PushNotifType the type maps to, so local types mapped to one
        // kind replace each other.
        PushNotificationManagerHelper.notifyPushNotification(
            getPushNotifTypeId(LocalPushNotificationHelper.getNotificationTypeFromKey(type)), builder)
    }

    /**
     * Dismissing a notification hides every visible one (MyFcmDeleteNotificationBroadcastReceiver).
     */
    private fun getNotificationBuilder(silence: Boolean): NotificationCompat.Builder {
        // Request code 0 and the same intent for every notification, so they all share one delete
        // PendingIntent.
        val deleteIntent = PendingIntent.getBroadcast(
            App.context,
            0,
            Intent(App.context, MyFcmDeleteNotificationBroadcastReceiver::class.java),
            IntentHelper.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))
        // Every notification uses this one channel. PRIORITY_HIGH only matters below API 26, where
        // channels don't exist, and setAutoCancel removes the notification once tapped.
        return NotificationCompat.Builder(App.context, "talravan Channel Id")
            .setSmallIcon(R.drawable.talravan_logo)
            .setColor(ContextCompat.getColor(App.context, R.color.push_notif_background))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setSilent(silence)
            .setDeleteIntent(deleteIntent)
    }
}
