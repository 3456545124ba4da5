/*
 * Turns a meta notification and an optional sender into a PopulatedNotification with source
 * INTERNAL and the current time, then logs the entity through the NOTIFICATION debug feature.
 */
package com.talravan.data.notification

import com.talravan.data.user.UserEntity
import com.talravan.data.util.metaNotification.MetaNotificationEntity
import com.talravan.helper.DebugFeature

data class InternalNotificationDto(
    val meta: MetaNotificationEntity,
    val user: UserEntity?
) {
    fun toPopulated(): PopulatedNotification {
        // A null message or type becomes an empty string, and fromUserId stays null when no user
        // is given.
        return PopulatedNotification(
            notification = NotificationEntity(
                timestamp = System.currentTimeMillis(),
                fromUserId = user?.id,
                label = meta.message.orEmpty(),
                type = meta.type.orEmpty(),
                productType = meta.productType,
                redirect = meta.redirect,
                source = "INTERNAL" // Set the status to "INTERNAL"
            ),
            user = user
        ).also {
            DebugFeature.NOTIFICATION.debug(message = it.notification.toString())
        }
    }
}
