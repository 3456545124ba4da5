/*
 * Adds action buttons to a notification built for a push about another user: reply for mails,
 * charm for visits and accept for charms. Each button is a broadcast PendingIntent to
 * NotificationActionBroadcastReceiver. It carries the notification timestamp, notification id and
 * user id, and its action string names what to do. The reply button also carries a RemoteInput
 * under "extra_voice_reply". It appears only when canReply allows it, which depends on the
 * freemium and payment modules, the shop redirect and the account's subscription.
 */
package com.zenneto.helper.notification.push

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Typeface.BOLD
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.Constants
import com.zenneto.data.account.AccountDao
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.notification.Notification
import com.zenneto.extension.StringExtension.capitalize
import com.zenneto.helper.IntentHelper
import com.zenneto.helper.notification.NotificationHelper

object NotificationAction {

    fun addWearableAction(notification: Notification, builder: NotificationCompat.Builder) {
        // A missing user id counts as 0, so notifications with no user or a user id below 10 get
        // no actions.
        if ((notification.user?.id ?: 0L) < 10L) return

        // Any other notification type matches no branch and gets no action.
        when (notification.type) {
            NotificationHelper.PushNotificationType.MAIL.type -> addReplyAction(notification, builder)
            NotificationHelper.PushNotificationType.VISIT.type -> addCharmAction(notification, builder)
            NotificationHelper.PushNotificationType.CHARM.type -> addAcceptAction(notification, builder)
        }
    }

    fun addAction(builder: NotificationCompat.Builder, intent: Intent, iconRessource: Int, labelRessource: Int, remoteInput: RemoteInput? = null) {
        // The request code follows the user id, so actions for different users do not match and
        // overwrite each other. The intent action string keeps reply, charm and accept apart.
        val requestCode = intent.getSerializableExtra("ID")?.hashCode() ?: 0
        val pendingIntent = PendingIntent.getBroadcast(AumApp.context, requestCode, intent, IntentHelper.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, true))

        // The label string is capitalized before it is shown on the button.
        val title = AumApp.getString(labelRessource).capitalize()
        // The two branches differ only by the RemoteInput, which lets text typed on the
        // notification be sent with the broadcast.
        val action = if (remoteInput == null) {
            NotificationCompat.Action.Builder(iconRessource, title, pendingIntent)
                .build()
        } else {
            NotificationCompat.Action.Builder(iconRessource, title, pendingIntent)
                .addRemoteInput(remoteInput)
                .build()
        }

        builder.addAction(action)
    }

    /**
     * When the notification has no user, "ID" is null and addAction falls back to request code 0.
     */
    fun getIntent(notification: Notification, action: String): Intent {
        val intent = Intent(AumApp.context, NotificationActionBroadcastReceiver::class.java).apply {
            putExtra("EXTRA_NOTIF_TIMESTAMP", notification.timestamp)
            putExtra("NOTIF_ID", notification.id)
            putExtra("ID", notification.user?.id)
            this.action = action
        }
        return intent
    }

    fun addReplyAction(notification: Notification, builder: NotificationCompat.Builder) {
        val canReply = notification.canReply()

        // no reply action if the user cannot reply
        if (!canReply) return

        val voiceReplyLabel = AumApp.getString(R.string.notif_action_reply)
        val remoteInput = RemoteInput.Builder("extra_voice_reply")
            .setLabel(voiceReplyLabel)
            .build()

        // The big text is shown only when both pseudo and mail exist. It reads "pseudo mail" with
        // the pseudo in bold; for example, a 3-character pseudo bolds characters 0 to 3.
        if (notification.user?.summary?.pseudo != null && !notification.mail.isNullOrEmpty()) {
            val text = "${notification.user?.summary?.pseudo} ${notification.mail}"
            val spannableString = SpannableString(text)
            spannableString.setSpan(StyleSpan(BOLD), 0, notification.user?.summary?.pseudo!!.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            val androidBigStyle = NotificationCompat.BigTextStyle().bigText(spannableString)
            builder.setStyle(androidBigStyle)
        }

        val intent = getIntent(notification, "ACTION_SEND_MESSAGE")

        addAction(builder, intent, R.drawable.ic_full_reply, R.string.notif_action_reply, remoteInput)
    }

    fun addCharmAction(notification: Notification, builder: NotificationCompat.Builder) {
        val intent = getIntent(notification, "ACTION_CHARM")
        addAction(builder, intent, R.drawable.ic_full_charm, R.string.notif_action_charm)
    }

    fun addAcceptAction(notification: Notification, builder: NotificationCompat.Builder) {
        val intent = getIntent(notification, "ACTION_ACCEPT_CHARM")
        addAction(builder, intent, R.drawable.ic_full_accept, R.string.carousel_charms_accept)
    }

    fun Notification.canReply(): Boolean {
        // A null redirect counts as not going to the shop.
        val isNotificationToShop = this.redirect?.let { Constants.Redirect.getByBackendName(it) == Constants.Redirect.SHOP } ?: false

        val account = AccountDao.get()
        val user = account?.user
        val summary = user?.summary
        val subscription = account?.subscription
        // isSubMan is true only when account, user, summary and subscription all exist,
        // summary.sex is 0 and hasSub is true.
        val isSubMan = account != null && user != null && summary != null && summary.sex == 0 && subscription != null && subscription.hasSub == true

        val freemium = ApplicationDao.isModuleFreemiumEnabled()
        val payment = ApplicationDao.isModulePaymentEnable()
        // && binds tighter than ||. With freemium on, reply is allowed unless the redirect is
        // SHOP. With freemium off, it is allowed when payment is disabled or isSubMan is true. For
        // example, freemium off, payment on and no subscription gives false.
        return freemium && !isNotificationToShop || !freemium && (!payment || isSubMan)
    }
}
