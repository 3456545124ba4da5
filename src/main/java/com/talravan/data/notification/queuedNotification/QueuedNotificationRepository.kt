/*
 * Passes queued-notification reads and writes straight to the injected QueuedNotificationDao, with
 * no caching or mapping in between.
 */
package com.talravan.data.notification.queuedNotification

import javax.inject.Inject

class QueuedNotificationRepository @Inject constructor(private val queuedNotificationDao: QueuedNotificationDao) {
    suspend fun getAll(): List<QueuedNotificationEntity> {
        return queuedNotificationDao.getAll()
    }

    /**
     * add maps to the DAO's upsert, so an existing id is overwritten rather than rejected.
     */
    suspend fun add(entity: QueuedNotificationEntity) {
        queuedNotificationDao.upsert(entity)
    }

    suspend fun delete(entity: QueuedNotificationEntity) {
        queuedNotificationDao.delete(entity)
    }

    suspend fun deleteAll() {
        queuedNotificationDao.deleteAll()
    }
}
