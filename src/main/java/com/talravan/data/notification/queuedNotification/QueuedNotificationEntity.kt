/*
 * One queued_notification row keyed by id. Each instance built without an id gets a fresh random
 * UUID string, so separately created notifications get distinct keys.
 */
package com.talravan.data.notification.queuedNotification

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(tableName = "queued_notification")
data class QueuedNotificationEntity(
    @PrimaryKey
    val id: String = UUID.randomUUID()
        .toString(),
    val message: String? = null,
    val notificationId: String? = null,
    val needUpdateNotificationCounters: Boolean = false
) {
    companion object
}
