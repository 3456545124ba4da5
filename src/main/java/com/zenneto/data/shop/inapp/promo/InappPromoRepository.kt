/*
 * Serves in-app promos as a flow that replays the stored list, then fetches from the data source
 * when a refresh is due. A successful fetch is parsed, replaces the stored promos and resets the
 * "Inapp_promo" timer. Any other status goes to updateAndRetrieve.
 */
package com.zenneto.data.shop.inapp.promo

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.util.utilTimer.UtilTimerDao
import com.zenneto.helper.parser.Parser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class InappPromoRepository constructor(
        val inappPromoDataSource: InappPromoDataSource
) {

    // Emits the cached promos first, then refreshes from the server when forced,
    // when no timer exists, when the earliest promo has expired or when the timer is no longer valid.
    suspend fun getInappPromos(forceRefresh: Boolean, action : ResultState.Action) =
            flow {

                val inappPromos = InappPromoDao.getAll()
                // Earliest expiry among cached promos, or null when the cache is empty.
                val expireTime = inappPromos.map { it.expireAt }.minOrNull()
                if (inappPromos.isNotEmpty()) emit(Result.success(data = inappPromos, action = action))

                if (forceRefresh) {
                    emit(inappPromoDataSource.getInappPromos().parseInappPromos(action))
                } else {
                    val timer = UtilTimerDao.get("Inapp_promo")
                    when {
                        timer == null || inappPromos.isEmpty() -> emit(inappPromoDataSource.getInappPromos().parseInappPromos(action))
                        // expireAt is multiplied by 1000 before the timer check, so 1700 becomes
                        // 1700000.
                        expireTime != null && timer.hasExceedTimestamp(expireTime * 1000) -> emit(inappPromoDataSource.getInappPromos()
                                .parseInappPromos(action))
                        // If no branch matches, only the cached emission reaches the collector.
                        !timer.isTimerValid() -> emit(inappPromoDataSource.getInappPromos().parseInappPromos(action))
                    }
                }

            }.flowOn(Dispatchers.IO)

    fun Result<ApiReturn>.parseInappPromos(action : ResultState.Action): Result<List<InappPromo>> {
        return when (status) {
            ResultState.Status.SUCCESS -> {
                // A missing body parses to an empty list, which still clears the cache.
                val inappPromosFromServer =
                        this.data?.data?.let { Parser.parseInappPromos(it) }
                                ?: arrayListOf()

                // The cache swap runs in its own coroutine, so the result returns before it
                // finishes. Update runs in deleteAll's callback, after deletion.
                CoroutineScope(Dispatchers.Main).launch {
                    InappPromoDao.deleteAll {
                        InappPromoDao.update(inappPromosFromServer)
                    }
                }

                // 60 * 20 * 1000 = 1,200,000.
                UtilTimerDao.update("Inapp_promo", 60 * 20 * 1000)

                Result.success(inappPromosFromServer, action = action)
            }
            else -> updateAndRetrieve(action = action)
        }
    }
}
