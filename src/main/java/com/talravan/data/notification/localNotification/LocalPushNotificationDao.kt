/*
 * Stores, looks up and deletes local push notification rows keyed by a type string. The abstract
 * Internal methods hold the Room queries. Each public wrapper runs one of them through
 * safeRoomWrite, or safeRoomRead with null as its default, so callers should use the wrappers.
 */
package com.talravan.data.notification.localNotification

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class LocalPushNotificationDao {
  @Upsert
  abstract suspend fun upsertInternal(localPushNotification: LocalPushNotificationEntity)

  suspend fun upsert(
      localPushNotification: LocalPushNotificationEntity
  ) = safeRoomWrite { upsertInternal(localPushNotification) }

  /**
   * LIMIT 1 caps the result at a single row, which get returns or null when no row has this type.
   */
  @Query("SELECT * FROM local_push_notification WHERE type = :type LIMIT 1")
  abstract suspend fun getInternal(type: String): LocalPushNotificationEntity?

  suspend fun get(type: String): LocalPushNotificationEntity? =
      safeRoomRead(null) { getInternal(type) }

  @Query("DELETE FROM local_push_notification WHERE type = :type")
  abstract suspend fun deleteInternal(type: String)

  suspend fun delete(
      type: String
  ) = safeRoomWrite { deleteInternal(type) }
}
