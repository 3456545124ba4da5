/*
 * Keeps one timer row per Timer, keyed by timerType.name, and delegates reading, restarting and
 * removing that row to the DAO.
 */
package com.talravan.data.util.utilTimer

import javax.inject.Inject
import com.talravan.Constants.Interval
import com.talravan.Constants.Timer

class UtilTimerRepository @Inject constructor(
    private val utilTimerDao: UtilTimerDao,
) {
    suspend fun get(timerType: Timer): UtilTimerEntity? {
        return utilTimerDao.get(timerType.name)
    }

    /**
     * lastCall is left at its default, the current time, so the new interval counts from this
     * call.
     */
    suspend fun update(timerType: Timer, interval: Interval) {
        utilTimerDao.upsert(
            UtilTimerEntity(
                id = timerType.name,
                interval = interval.milliseconds
            )
        )
    }

    suspend fun delete(timerType: Timer) {
        utilTimerDao.delete(timerType.name)
    }
}
