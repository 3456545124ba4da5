/*
 * Adds at most one action button to a push notification, and which one depends on the notification
 * type: mail gets an inline reply, visit gets charm, charm gets accept. Anonymized and bot-user
 * notifications get no button. Each button wraps a broadcast PendingIntent aimed at
 * PushNotificationActionBroadcastReceiver. The intent carries the notification's timestamp, id and
 * user id, and its action string tells the receiver what to do. The extra keys, action strings and
 * reply key must match the ones the receiver reads.
 */
package com.talravan.helper.notification.push

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput

import com.talravan.App
import com.talravan.R
import com.talravan.domain.notification.Notification
import com.talravan.extension.StringExtension
import com.talravan.helper.IntentHelper
import com.talravan.helper.notification.NotificationHelper

/**
 * add notifAction to notification
 */
object PushNotificationAction {

    /**
     * Entry point for the builder; types other than mail, visit and charm leave the builder
     * unchanged.
     */
    fun addWearableAction(notification: Notification, builder: NotificationCompat.Builder) {
        if (notification.isAnonymized() || notification.isBotUser()) return
        if (notification.type == NotificationHelper.PushNotificationType.MAIL.type) {
            addReplyAction(notification, builder)
        } else if (notification.type == NotificationHelper.PushNotificationType.VISIT.type) {
            addCharmAction(notification, builder)
        } else if (notification.type == NotificationHelper.PushNotificationType.CHARM.type) {
            addAcceptAction(notification, builder)
        }
    }

    /**
     * Wraps the intent in a broadcast PendingIntent with request code 0 and adds the result as an
     * action. When a remoteInput is given, the button opens a text field and the typed text is
     * delivered inside the broadcast intent.
     */
    fun addAction(builder: NotificationCompat.Builder, intent: Intent, icon: Int, title: Int, remoteInput: RemoteInput? = null) {
        val pendingIntent = PendingIntent.getBroadcast(App.context, 0, intent, IntentHelper.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, true))
        val actionTitle = StringExtension.capitalize(App.getString(title))
        val action = if (remoteInput == null) {
            NotificationCompat.Action.Builder(icon, actionTitle, pendingIntent).build()
        } else {
            NotificationCompat.Action.Builder(icon, actionTitle, pendingIntent)
                .addRemoteInput(remoteInput)
                .build()
        }
        builder.addAction(action)
    }

    /**
     * The receiver reads "NOTIF_ID" to hide the notification and "ID" as the target user; the
     * action string selects its branch.
     */
    fun getIntent(notification: Notification, action: String): Intent {
        val intent = Intent(App.context, PushNotificationActionBroadcastReceiver::class.java)
        intent.putExtra("EXTRA_NOTIF_TIMESTAMP", notification.timestamp)
        intent.putExtra("NOTIF_ID", notification.id)
        intent.putExtra("ID", notification.userId)
        intent.action = action
        return intent
    }

    fun addReplyAction(notification: Notification, builder: NotificationCompat.Builder) {
        val replyTitle = R.string.notif_action_reply
        // "extra_voice_reply" is the key the receiver passes to RemoteInput.getResultsFromIntent,
        // so both must change together.
        val remoteInput = RemoteInput.Builder("extra_voice_reply")
            .setLabel(App.getString(replyTitle))
            .build()
        val name = notification.user?.summary?.pseudo
        // The expanded text is set only when a pseudo exists and the mail text is non-empty;
        // otherwise the builder's existing style is kept.
        if (name != null && notification.mail?.isNotEmpty() == true) {
            val line = notification.user?.summary?.pseudo + " " + notification.mail
            val styledLine = SpannableString(line)
            // Bolds just the name prefix; for pseudo "Ana" and mail "hi", the line "Ana hi" gets
            // bold on characters 0 to 3.
            styledLine.setSpan(StyleSpan(Typeface.BOLD), 0, notification.user?.summary?.pseudo!!.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(styledLine))
        }
        val intent = this.getIntent(notification, "ACTION_SEND_MESSAGE")
        addAction(builder, intent, R.drawable.ic_full_reply, replyTitle, remoteInput)
    }

    fun addCharmAction(notification: Notification, builder: NotificationCompat.Builder) {
        val charmTitle = R.string.notif_action_charm
        val intent = getIntent(notification, "ACTION_CHARM")
        addAction(builder, intent, R.drawable.ic_full_charm, charmTitle)
    }

    fun addAcceptAction(notification: Notification, builder: NotificationCompat.Builder) {
        val acceptTitle = R.string.carousel_charms_accept
        val intent = getIntent(notification, "ACTION_ACCEPT_CHARM")
        addAction(builder, intent, R.drawable.ic_full_accept, acceptTitle)
    }
}
