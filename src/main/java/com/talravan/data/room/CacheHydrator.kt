/*
 * Restores repository data at launch in a fixed order: the application, the rating conditions
 * (seeded if needed), the account and the meta notifications. After that, the application is
 * fetched from the sync repository only when ApplicationCache is still empty.
 */
package com.talravan.data.room

import javax.inject.Inject

import com.talravan.data.account.AccountRepository
import com.talravan.data.config.ApplicationSyncRepository
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.config.application.ApplicationRepository
import com.talravan.data.util.metaNotification.MetaNotificationRepository
import com.talravan.data.util.ratingCondition.RatingConditionRepository

/**
 * Recharge en mémoire les données des dépôts au démarrage, puis récupère l'application
 * si elle n'est pas encore en cache.
 */
class CacheHydrator @Inject constructor(
    private val applicationRepository: ApplicationRepository,
    private val applicationSyncRepository: ApplicationSyncRepository,
    private val ratingConditionRepository: RatingConditionRepository,
    private val accountRepository: AccountRepository,
    private val metaNotificationRepository: MetaNotificationRepository,
) {
    suspend fun runOnLaunch() {
        applicationRepository.hydrate()
        ratingConditionRepository.ensureSeeded()
        accountRepository.hydrate()
        metaNotificationRepository.hydrate()
        // The cache is checked only after applicationRepository.hydrate() has run, so the network
        // fetch is skipped whenever something has already filled the cache.
        if (ApplicationCache.get() == null) {
            // The empty collect drives the flow and discards what it emits, so runOnLaunch does
            // not return until that flow completes.
            applicationSyncRepository.getApplication().collect { }
        }
    }
}
