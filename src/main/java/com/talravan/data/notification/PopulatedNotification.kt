/*
 * Room relation result that pairs a notification row with the user whose id matches its
 * fromUserId, and turns the pair into the domain model.
 */
package com.talravan.data.notification

import androidx.room.Embedded
import androidx.room.Relation
import com.talravan.data.user.UserEntity
import com.talravan.domain.notification.Notification

data class PopulatedNotification(
    @Embedded
    val notification: NotificationEntity,
    @Relation(
        parentColumn = "fromUserId",
        entityColumn = "id",
    )
    val user: UserEntity?
) {
    /**
     * Copies the fields one by one, renaming fromUserId to userId; user stays null when no
     * matching user row exists.
     */
    fun toDomain(): Notification {
        return Notification(
            id = notification.id,
            timestamp = notification.timestamp,
            userId = notification.fromUserId,
            toUserId = notification.toUserId,
            title = notification.title,
            label = notification.label,
            type = notification.type,
            productType = notification.productType,
            mail = notification.mail,
            redirect = notification.redirect,
            visible = notification.visible,
            source = notification.source,
            user = user
        )
    }
}
