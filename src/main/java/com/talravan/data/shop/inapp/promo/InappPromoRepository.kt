/*
 * Serves in-app promos from a local database and refreshes them from the network. It refreshes
 * when forced, when the earliest stored expiry has passed, or when the stored promo timer is
 * missing or invalid. getInappPromos emits cached rows first, then at most one network result, all
 * under a mutex so concurrent collectors never fetch in parallel.
 */
package com.talravan.data.shop.inapp.promo

import javax.inject.Inject

import com.talravan.Constants.Interval
import com.talravan.Constants.Timer
import com.talravan.data.Result
import com.talravan.data.ResultState.Action
import com.talravan.data.ResultState.Status
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.util.utilTimer.UtilTimerRepository
import com.talravan.helper.parser.Parser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class InappPromoRepository @Inject constructor(
    private val inappPromoDataSource: InappPromoDataSource,
    private val inappPromoDao: InappPromoDao,
    private val utilTimerRepository: UtilTimerRepository,
) {

    private val fetchMutex = Mutex()

    /**
     * A non-success status is passed through updateAndRetrieve without touching the database. A
     * success with null data parses to an empty list, which still clears the table.
     */
    private suspend fun parseInappPromos(result: Result, action: Action): Result {
        val inappPromos = when (result.status) {
            Status.SUCCESS -> {
                (result.data as ApiReturnDto?)?.data?.let {
                    Parser.parseInappPromos(it)
                } ?: listOf()
            }
            else -> return result.updateAndRetrieve(null, action)
        }
        // Promos missing from the new response are removed because the table is cleared before the
        // upsert.
        inappPromoDao.deleteAll()
        inappPromoDao.upsert(inappPromos)
        utilTimerRepository.update(Timer.INAPP_PROMO, Interval.MINUTES_20)
        return Result.success(inappPromos, null, action)
    }

    suspend fun getInappPromos(forceRefresh: Boolean, action: Action): Flow<Result> {
        return flow {
            fetchMutex.withLock {
                val data = inappPromoDao.getAll()
                // This is null when the table is empty, so an empty cache skips the expiry branch
                // and goes to the timer check.
                val ttl = data.map { it.expireAt }.minOrNull()

                if (data.isNotEmpty()) emit(Result.success(data, null, action))

                if (forceRefresh) {
                    val resultNetwork = inappPromoDataSource.getInappPromos()
                    emit(parseInappPromos(resultNetwork, action))
                    return@flow
                }

                // expireAt is in seconds
                if (ttl != null && ttl * 1000 < System.currentTimeMillis()) {
                    val resultNetwork = inappPromoDataSource.getInappPromos()
                    emit(parseInappPromos(resultNetwork, action))
                    return@flow
                }

                val timerInappPromos = utilTimerRepository.get(Timer.INAPP_PROMO)
                if (timerInappPromos == null || !timerInappPromos.isTimerValid()) {
                    val resultNetwork = inappPromoDataSource.getInappPromos()
                    emit(parseInappPromos(resultNetwork, action))
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * With the timer gone, the next collection finds it null and fetches, unless an earlier branch
     * already fetched.
     */
    suspend fun invalidateCache() {
        utilTimerRepository.delete(Timer.INAPP_PROMO)
    }

}
