/*
 * Wraps the DAO for the single meta notification row and keeps MetaNotificationCache in step with
 * it. Reads refresh the cache only when a row exists. Writes and deletes change the cache before
 * touching the database. The companion reaches the repository from a Context through a Hilt entry
 * point.
 */
package com.talravan.data.util.metaNotification

import javax.inject.Inject
import android.content.Context
import com.talravan.di.RepositoryEntryPoint
import dagger.hilt.android.EntryPointAccessors

class MetaNotificationRepository @Inject constructor(
    private val metaNotificationDao: MetaNotificationDao
) {
    companion object {
        fun getMetaNotificationRepository(context: Context): MetaNotificationRepository =
            EntryPointAccessors.fromApplication(context, RepositoryEntryPoint::class.java).metaNotificationRepository()
    }

    suspend fun get(): MetaNotificationEntity? {
        val entity = metaNotificationDao.get()
        // A null result leaves whatever the cache already held.
        if (entity != null) MetaNotificationCache.set(entity)
        return entity
    }

    suspend fun hydrate() {
        val entity = metaNotificationDao.get()
        if (entity != null) MetaNotificationCache.set(entity)
    }

    suspend fun update(metaNotificationEntity: MetaNotificationEntity): MetaNotificationEntity {
        // The cache is set before the upsert, so if the upsert throws, the cache keeps a value
        // that was never stored.
        MetaNotificationCache.set(metaNotificationEntity)
        metaNotificationDao.upsert(metaNotificationEntity)
        return metaNotificationEntity
    }

    suspend fun delete() {
        // The cache is cleared first, so it stays empty even if the database delete fails.
        MetaNotificationCache.clear()
        metaNotificationDao.delete()
    }
}
