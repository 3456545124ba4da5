/*
 * Forwards each call unchanged to QueuedNotificationRepository, giving its callers suspend access
 * to stored queued notifications.
 */
package com.talravan.data.notification.queuedNotification

import com.talravan.data.base.BaseDataViewModel

class QueuedNotificationDataViewModel(
    private val queuedNotificationRepository: QueuedNotificationRepository
) : BaseDataViewModel() {
    suspend fun getAll(): List<QueuedNotificationEntity> {
        return queuedNotificationRepository.getAll()
    }

    /**
     * Adding is an upsert, so an entity whose id already exists replaces that row instead of
     * creating a second one.
     */
    suspend fun add(entity: QueuedNotificationEntity) {
        queuedNotificationRepository.add(entity)
    }

    suspend fun delete(entity: QueuedNotificationEntity) {
        queuedNotificationRepository.delete(entity)
    }

    suspend fun deleteAll() {
        queuedNotificationRepository.deleteAll()
    }
}
