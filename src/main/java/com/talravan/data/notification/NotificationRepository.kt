/*
 * Gives callers one entry point for notifications, passing calls through to the remote data
 * source, the Room DAO and UserRepository. Reads come back as joined rows mapped to domain
 * Notification objects. Methods taking a nullable entity or id do nothing on null instead of
 * reaching the DAO. The companion lets code outside Hilt constructor injection obtain the
 * instance.
 */
package com.talravan.data.notification

import javax.inject.Inject

import android.content.Context
import com.talravan.data.user.UserRepository
import com.talravan.di.RepositoryEntryPoint
import com.talravan.domain.notification.Notification
import dagger.hilt.android.EntryPointAccessors

class NotificationRepository @Inject constructor(
    private val notificationDataSource: NotificationDataSource,
    private val notificationDao: NotificationDao,
    private val userRepository: UserRepository,
) {
    /**
     * Any result from the data source call is discarded, so callers get nothing back here.
     */
    suspend fun getNotifications() {
        notificationDataSource.getNotifications()
    }

    suspend fun persistUser(notification: PopulatedNotification) {
        notification.let {
            // When no user row was joined, nothing is persisted or invalidated.
            it.user?.let { userEntity ->
                userRepository.persist(userEntity)
                // The user is stored first, and only a charm notification then invalidates that
                // sender's pending charm.
                if (it.notification.isCharmReceived) userRepository.invalidatePendingCharm(userEntity.id)
            }
        }
    }

    suspend fun get(id: String): Notification? = notificationDao.get(id)?.toDomain()

    suspend fun getAllVisible(): List<Notification> = notificationDao.getAllVisible().map { it.toDomain() }

    suspend fun getAll(): List<Notification> = notificationDao.getAll().map { it.toDomain() }

    suspend fun update(notification: NotificationEntity?) {
        notification?.let { notificationDao.upsert(it) }
    }

    suspend fun updateWithClean(notification: NotificationEntity) =
        notificationDao.upsertWithClean(notification)

    suspend fun  hideAllVisible() = notificationDao.hideAllVisible()

    suspend fun hide(id: String?) {
        id?.let { notificationDao.hide(it) }
    }

    suspend fun  deleteById(id: String?) {
        id?.let { notificationDao.deleteById(it) }
    }

    companion object {
        /**
         * Resolves the repository through the Hilt entry point on the application context, for
         * code that cannot receive it by constructor injection.
         */
        fun getNotificationRepository(context: Context): NotificationRepository {
            val hiltEntryPoint =
                EntryPointAccessors.fromApplication(
                    context,
                    RepositoryEntryPoint::class.java
                )
            return hiltEntryPoint.notificationRepository()
        }
    }
}
