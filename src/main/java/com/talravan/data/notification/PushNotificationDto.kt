/*
 * Turns the string extras of a push message bundle into a stored notification plus an optional
 * sender. from reads fixed keys from a Bundle. toPopulated then logs the push type, decodes the
 * sender from JSON, and builds a NotificationEntity stamped with the current time.
 */
package com.talravan.data.notification

import android.os.Bundle
import com.talravan.data.user.UserEntity
import com.talravan.data.user.user.UserBasicDto
import com.talravan.di.jsonConfig
import com.talravan.helper.DebugFeature
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.notification.push.PushNotificationHelper

data class PushNotificationDto(
    val type: String?,
    val who: String?,
    val toUserId: String?,
    val label: String?,
    val title: String?,
    val mail: String?,
    val redirect: String?,
) {
    companion object {
        fun from(bundle: Bundle) = PushNotificationDto(
            type = bundle.getString("type_notif"),
            who = bundle.getString("who"),
            toUserId = bundle.getString("user_id"),
            label = bundle.getString("label_notif"),
            title = bundle.getString("title"),
            mail = bundle.getString("mail"),
            redirect = bundle.getString("redirect"),
        )
    }

    fun toPopulated(): PopulatedNotification {
        PushNotificationHelper.sendPushTypeLog(type, true)
        // A null or empty who, or JSON that fails to decode, yields a null sender instead of
        // throwing, which also leaves fromUserId null.
        val sender = who
            ?.takeIf { it.isNotEmpty() }
            ?.runCatching { jsonConfig.decodeFromString(UserBasicDto.serializer(), this) }
            ?.getOrNull()
            ?.let {
                UserEntity.fromBasic(it)
            }
        // mail is kept only for the MAIL type, compared ignoring case. A missing redirect falls
        // back to HOME. THREAD_READ pushes are stored hidden, and source tags every row as PUSH.
        val notification = NotificationEntity(
            timestamp = System.currentTimeMillis(),
            fromUserId = sender?.id,
            toUserId = toUserId,
            title = title,
            label = label,
            type = type,
            mail = if (type.equals(NotificationHelper.PushNotificationType.MAIL.type, ignoreCase = true)) {
                mail
            } else null,
            redirect = redirect ?: "HOME",
            visible = type != NotificationHelper.PushNotificationType.THREAD_READ.type,
            source = "PUSH"
        )
        DebugFeature.NOTIFICATION.debug(message = notification.toString())
        return PopulatedNotification(notification, sender)
    }
}
