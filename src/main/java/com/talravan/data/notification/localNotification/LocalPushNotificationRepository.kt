/*
 * Exposes local push notification storage in terms of the Type values, passing each Type's name to
 * the DAO as the stored key. The companion lets code that cannot be injected fetch the
 * Hilt-provided instance from the application context.
 */
package com.talravan.data.notification.localNotification

import javax.inject.Inject

import android.content.Context
import com.talravan.di.RepositoryEntryPoint
import dagger.hilt.android.EntryPointAccessors

class LocalPushNotificationRepository @Inject constructor(
  private val localPushNotificationDao: LocalPushNotificationDao
) {
  companion object {
    fun getLocalPushNotificationRepository(
      context: Context
    ): LocalPushNotificationRepository =
        EntryPointAccessors.fromApplication<RepositoryEntryPoint>(context.applicationContext)
            .localPushNotificationRepository()
  }

  /**
   * Keys are the Type names, so renaming a Type value would stop it matching rows saved under the
   * old name.
   */
  suspend fun get(
      type: LocalPushNotificationEntity.Type
  ): LocalPushNotificationEntity? = localPushNotificationDao.get(type.name)

  /**
   * Goes through upsert, so a second insert for the same type overwrites its productId instead of
   * adding a row.
   */
  suspend fun insert(
      type: LocalPushNotificationEntity.Type,
      productId: String?
  ) = localPushNotificationDao.upsert(LocalPushNotificationEntity(type.name, productId))

  suspend fun remove(
      type: LocalPushNotificationEntity.Type
  ) = localPushNotificationDao.delete(type.name)
}
