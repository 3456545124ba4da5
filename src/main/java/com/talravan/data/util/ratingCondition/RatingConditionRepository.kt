/*
 * Lets callers seed, read and update the rating condition row; handleDismiss loads the row or a
 * fresh default, then writes it back with only refuseCount changed.
 */
package com.talravan.data.util.ratingCondition

import javax.inject.Inject
import android.content.Context
import com.talravan.di.RepositoryEntryPoint
import dagger.hilt.android.EntryPointAccessors

class RatingConditionRepository @Inject constructor(private val ratingConditionDao: RatingConditionDao) {
    suspend fun get(): RatingConditionEntity? =
        ratingConditionDao.get()

    suspend fun ensureSeeded() {
        if (ratingConditionDao.get() == null) {
            ratingConditionDao.upsert(RatingConditionEntity())
        }
    }

    suspend fun handleDismiss(refuse: Boolean, success: Boolean) {
        val current = ratingConditionDao.get() ?: RatingConditionEntity()

        ratingConditionDao.upsert(
            current.copy(
                refuseCount = when {
                    // Success is checked before refuse, so a success always resets the count to 0,
                    // while refuse alone adds one, e.g. 2 becomes 3.
                    success -> 0
                    refuse -> current.refuseCount + 1
                    else -> current.refuseCount
                }
            )
        )
    }

    companion object {
        /**
         * Gets the instance through the Hilt entry point on the application context, for callers
         * that cannot be injected.
         */
        fun getRatingConditionRepository(context: Context): RatingConditionRepository {
            val appContext = context.applicationContext

            return EntryPointAccessors.fromApplication(
                appContext, RepositoryEntryPoint::class.java
            ).ratingConditionRepository()
        }
    }
}
