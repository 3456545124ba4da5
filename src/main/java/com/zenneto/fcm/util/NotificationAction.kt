/*
 * Adds action buttons to a notification builder according to the notification's type. Each button
 * wraps an Intent to NotificationActionIntentService that carries the notification timestamp and
 * user id, and the intent's action string selects the service's handler. The reply and send-mail
 * buttons also attach a RemoteInput keyed by EXTRA_VOICE_REPLY, which the service reads back.
 * addWearableAction is the public entry point and calls the private builders, using
 * AumApp.context.
 */
package com.zenneto.fcm.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.realmAum.Notification

object NotificationAction {

    /**
     * RemoteInput result key; NotificationActionIntentService.getMessageText reads the typed or
     * spoken reply under this same key.
     */
    val EXTRA_VOICE_REPLY = "extra_voice_reply"

    /**
     * fromCharm travels as EXTRA_CHARMED to the profile screen, and it is part of the request
     * code, so a flash profile intent and a plain one for the same user and timestamp stay
     * separate.
     */
    private fun addToProfileAction(context: Context, notification: Notification, builder: NotificationCompat.Builder, title: Int, fromCharm: Boolean = false) {
        val intentToProfile = Intent(context, NotificationActionIntentService::class.java)
        intentToProfile.putExtra("EXTRA_NOTIF_TIMESTAMP", notification.timestamp)
        intentToProfile.putExtra("EXTRA_USER_ID", notification.user?.id)
        intentToProfile.putExtra("EXTRA_CHARMED", fromCharm)
        intentToProfile.action = "ACTION_TO_PROFILE"
        // The request code is derived from the notification so that pending intents differing
        // only in extras stay distinct and the newest extras do not overwrite earlier ones.
        val pIntentToProfile = PendingIntent.getService(context, "${notification.timestamp}_${notification.user?.id}_$fromCharm".hashCode(), intentToProfile, PendingIntent.FLAG_UPDATE_CURRENT)

        // title is a string resource id, resolved here for the button label.
        val actionToProfile = NotificationCompat.Action.Builder(R.drawable.ic_full_profile, context.getString(title), pIntentToProfile).build()
        builder.addAction(actionToProfile)
    }

    /**
     * Builds the same intent, request code and remote input as addReplyAction, but leaves the
     * notification style unchanged.
     */
    private fun addSendMailAction(context: Context, notification: Notification, builder: NotificationCompat.Builder, title: Int) {
        val replyLabel = context.getString(title)
        val remoteInput = RemoteInput.Builder(NotificationAction.EXTRA_VOICE_REPLY)
                .setLabel(replyLabel)
                .build()

        // The service treats ACTION_SEND_MESSAGE as a reply and posts the text as a mail thread to
        // EXTRA_USER_ID.
        val intentDoubleTag = Intent(context, NotificationActionIntentService::class.java)
        intentDoubleTag.putExtra("EXTRA_NOTIF_TIMESTAMP", notification.timestamp)
        intentDoubleTag.putExtra("EXTRA_USER_ID", notification.user?.id)
        intentDoubleTag.action = "ACTION_SEND_MESSAGE"
        val pdoubleTop = PendingIntent
                .getService(context, "${notification.timestamp}_${notification.user?.id}".hashCode(), intentDoubleTag, PendingIntent.FLAG_UPDATE_CURRENT)

        val actionSendMail = NotificationCompat.Action.Builder(R.drawable.ic_full_reply, context.getString(title), pdoubleTop)
                .addRemoteInput(remoteInput)
                .build()

        builder.addAction(actionSendMail)
    }

    private fun addReplyAction(context: Context, notification: Notification, builder: NotificationCompat.Builder, title: Int) {
        val replyLabel = context.getString(title)
        val remoteInput = RemoteInput.Builder(NotificationAction.EXTRA_VOICE_REPLY)
                .setLabel(replyLabel)
                .build()

        val intentDoubleTag = Intent(context, NotificationActionIntentService::class.java)
        intentDoubleTag.putExtra("EXTRA_NOTIF_TIMESTAMP", notification.timestamp)
        intentDoubleTag.putExtra("EXTRA_USER_ID", notification.user?.id)
        intentDoubleTag.action = "ACTION_SEND_MESSAGE"
        val pdoubleTop = PendingIntent
                .getService(context, "${notification.timestamp}_${notification.user?.id}".hashCode(), intentDoubleTag, PendingIntent.FLAG_UPDATE_CURRENT)

        val actionReply = NotificationCompat.Action.Builder(R.drawable.ic_full_reply, context.getString(title), pdoubleTop)
                .addRemoteInput(remoteInput)
                .build()

        // Expanded text is set only when the sender's pseudo exists and the mail is non-empty;
        // with pseudo "Ann" and mail "hi" the text is "Ann hi" and characters 0 to 3 are bold.
        if (notification.user?.summary?.pseudo != null && notification.mail != null && notification.mail!!.isNotEmpty()) {
            val boldSpan = StyleSpan(Typeface.BOLD)
            val ssb = SpannableString("${notification.user?.summary?.pseudo} ${notification.mail}")
            ssb.setSpan(boldSpan, 0, notification.user?.summary?.pseudo!!.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(ssb))
        }

        builder.addAction(actionReply)
    }

    /**
     * No remote input here: a tap alone makes the service post a charm to the user.
     */
    private fun addCharmAction(context: Context, notification: Notification, builder: NotificationCompat.Builder, title: Int) {
        val intentCharmBack = Intent(context, NotificationActionIntentService::class.java)
        intentCharmBack.putExtra("EXTRA_NOTIF_TIMESTAMP", notification.timestamp)
        intentCharmBack.putExtra("EXTRA_USER_ID", notification.user?.id)
        intentCharmBack.action = "ACTION_CHARM"
        val pIntentCharmBack = PendingIntent.getService(context, "${notification.timestamp}_${notification.user?.id}".hashCode(), intentCharmBack, PendingIntent.FLAG_UPDATE_CURRENT)

        val actionCharmBack = NotificationCompat.Action.Builder(R.drawable.ic_full_charm, context.getString(title), pIntentCharmBack)
                .build()

        builder.addAction(actionCharmBack)
    }

    private fun addToBasketAction(context: Context, notification: Notification, builder: NotificationCompat.Builder, title: Int) {
        // The basket action is added to the phone builder and again through a WearableExtender, so
        // it also appears on a wearable.
        val myWearableAction = NotificationCompat.WearableExtender()

        val intentToBasket = Intent(context, NotificationActionIntentService::class.java)
        intentToBasket.putExtra("EXTRA_NOTIF_TIMESTAMP", notification.timestamp)
        intentToBasket.putExtra("EXTRA_USER_ID", notification.user?.id)
        // The service's when branch must use this exact action string, or the tap only clears
        // notifications.
        intentToBasket.action = "ACTION_ADD_TO_BASKETT"
        val pIntentToBasket = PendingIntent.getService(context, "${notification.timestamp}_${notification.user?.id}".hashCode(), intentToBasket, PendingIntent.FLAG_UPDATE_CURRENT)

        val actionToBasket = NotificationCompat.Action.Builder(R.drawable.ic_full_panier, context.getString(title), pIntentToBasket)
                .build()

        builder.addAction(actionToBasket)

        builder.extend(myWearableAction.addAction(actionToBasket))
    }

    /**
     * Picks buttons by typeNotif: mail gives reply plus profile; visit gives charm (sex 1) or
     * basket (sex 0), then profile; basket gives send-mail plus profile; flash gives only profile
     * with fromCharm set. Any other type adds nothing. Call order sets button order.
     */
    fun addWearableAction(notification: Notification, mBuilder: NotificationCompat.Builder) {
        val context = AumApp.context
        if (notification.typeNotif == "mail") {
            NotificationAction.addReplyAction(context, notification, mBuilder, R.string.notif_action_reply)
            addToProfileAction(context, notification, mBuilder, R.string.notif_action_to_profile)
        }
        if (notification.typeNotif == "visit") {
            // A missing summary or any other sex value skips both charm and basket, so only the
            // profile button is added.
            if (notification.user?.summary?.sex == 1) {
                addCharmAction(context, notification, mBuilder, R.string.notif_action_charm)
            }
            if (notification.user?.summary?.sex == 0) {
                addToBasketAction(context, notification, mBuilder, R.string.notif_action_basket)

            }
            addToProfileAction(context, notification, mBuilder, R.string.notif_action_to_profile)

        }
        if (notification.typeNotif == "basket") {
            // reply
            addSendMailAction(context, notification, mBuilder, R.string.notif_action_send_mail)
            addToProfileAction(context, notification, mBuilder, R.string.notif_action_to_profile)
        }
        if (notification.typeNotif == "flash") {
            // aller sur le profil
            addToProfileAction(context, notification, mBuilder, R.string.notif_action_to_profile, true)
        }
    }
}
