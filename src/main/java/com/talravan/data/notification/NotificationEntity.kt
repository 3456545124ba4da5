/*
 * Room row for the notification table, keyed by a random UUID string unless an id is supplied. Its
 * fromUserId column is what PopulatedNotification joins to a user, and isCharmReceived decides
 * whether NotificationRepository.persistUser also invalidates that user's pending charm.
 */
package com.talravan.data.notification

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talravan.helper.notification.NotificationHelper
import java.util.UUID

@Entity(tableName = "notification")
data class NotificationEntity(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),

    val timestamp: Long = 0,

    val fromUserId: String? = null,
    val toUserId: String? = null,
    val title: String? = null,
    val label: String? = null,
    val type: String? = null,
    val productType: String? = null,
    val mail: String? = null,
    val redirect: String? = null,
    val visible: Boolean = false,
    val source: String? = null
) {
    override fun toString(): String {
        // Prints only a subset of fields; timestamp, toUserId, productType, mail and visible are
        // left out.
        return "\nNotification:\n" +
            "id: $id\n" +
            "source: $source\n" +
            "type: $type\n" +
            "title: $title\n" +
            "label: $label\n" +
            "redirect: $redirect\n" +
            "userId: $fromUserId"
    }

    /**
     * True when type equals the CHARM type string from either the push or the internal
     * notification type enum.
     */
    val isCharmReceived: Boolean
        get() = type == NotificationHelper.PushNotificationType.CHARM.type ||
            type == NotificationHelper.InternalNotificationType.CHARM.type

    companion object
}
