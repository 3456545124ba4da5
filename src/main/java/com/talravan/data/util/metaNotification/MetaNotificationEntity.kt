/*
 * A Room entity kept as one row of mail, news, charm and visit counters, plus the type, redirect,
 * product type, message and user id of the latest notification. needInternalNotification decides
 * whether an in-app notification should be shown for that latest notification. It matches type
 * against InternalNotificationType, and for types that need a duplicate check it compares against
 * notifications already stored in NotificationRepository.
 */
package com.talravan.data.util.metaNotification

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talravan.data.notification.NotificationRepository
import com.talravan.helper.notification.NotificationHelper.InternalNotificationType
import com.talravan.helper.notification.NotificationHelper.PushNotificationType

@Entity(tableName = "meta_notification")
data class MetaNotificationEntity(
    @PrimaryKey @ColumnInfo(name = "unique") val unique: String = "meta_notification",
    @ColumnInfo(name = "counterMails") val counterMails: Int = 0,
    @ColumnInfo(name = "counterNews") val counterNews: Int = 0,
    @ColumnInfo(name = "counterCharms") val counterCharms: Int = 0,
    @ColumnInfo(name = "counterVisits") val counterVisits: Int = 0,
    @ColumnInfo(name = "type") val type: String? = null,
    @ColumnInfo(name = "redirect") val redirect: String? = null,
    @ColumnInfo(name = "productType") val productType: String? = null,
    @ColumnInfo(name = "message") val message: String? = null,
    @ColumnInfo(name = "userId") val userId: String? = null,
) {
    suspend fun needInternalNotification(repository: NotificationRepository): Boolean {
        // A null type, or one that matches no entry, gives false.
        val internalNotification = InternalNotificationType.entries.firstOrNull { type == it.type }
            ?: return false
        if (!internalNotification.needCheckDuplicate) return true
        // Only VISIT, CHARM and MAIL map to a push type, so any other type that needs a duplicate
        // check also gives false.
        val pushNotification = when (type) {
            InternalNotificationType.VISIT.type -> PushNotificationType.VISIT
            InternalNotificationType.CHARM.type -> PushNotificationType.CHARM
            InternalNotificationType.MAIL.type -> PushNotificationType.MAIL
            else -> null
        } ?: return false

        val all = repository.getAll()
        // A stored notification of the same push type counts as a duplicate when it comes from
        // this userId or is anonymized. With a null userId, stored notifications with no user also
        // match.
        val alreadyInclude = all.any { notification ->
            notification.type == pushNotification.type &&
                    (notification.user?.id == userId || notification.isAnonymized())
        }

        // An empty or null message blocks the notification even when no duplicate exists.
        return message != null && message.isNotEmpty() && !alreadyInclude
    }

    companion object
}
