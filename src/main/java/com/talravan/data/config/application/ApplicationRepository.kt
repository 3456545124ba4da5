/*
 * Writes application config through ApplicationDao, then puts the same value into
 * ApplicationCache, so the cache follows the stored row.
 */
package com.talravan.data.config.application

import javax.inject.Inject

class ApplicationRepository @Inject constructor(
    private val applicationDao: ApplicationDao,
) {
    suspend fun hydrate() {
        ApplicationCache.set(applicationDao.get())
    }

    suspend fun update(application: ApplicationEntity, completionHandler: () -> Unit) {
        applicationDao.upsert(application)
        ApplicationCache.set(application)
        // Runs only after the cache already holds the new value.
        completionHandler()
    }

    suspend fun delete() {
        applicationDao.delete()
        ApplicationCache.set(null)
    }
}
