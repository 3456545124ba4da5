/*
 * Wraps a message and its sender into a PopulatedNotification with source LOCAL and the current
 * time, leaving the other entity fields at their defaults, then logs the entity.
 */
package com.talravan.data.notification

import com.talravan.data.user.UserEntity
import com.talravan.helper.DebugFeature

data class LocalNotificationDto(
    val message: String,
    val user: UserEntity
) {
    fun toPopulated(): PopulatedNotification {
        return PopulatedNotification(
            notification = NotificationEntity(
                timestamp = System.currentTimeMillis(),
                fromUserId = user.id,
                label = message,
                source = "LOCAL"
            ),
            user = user
        ).also {
            DebugFeature.NOTIFICATION.debug(message = it.notification.toString())
        }
    }
}
