/*
 * Keeps one current session row by clearing the table before storing a new one. Every later update
 * reads that row, changes it and upserts it back.
 */
package com.talravan.data.util.session

import javax.inject.Inject
import com.talravan.data.util.session.SessionEntity.Type

class SessionRepository @Inject constructor(
    private val sessionDao: SessionDao
) {
    suspend fun start() {
        // Deleting first leaves the fresh entity as the only row, so get's LIMIT 1 finds it.
        sessionDao.delete()
        sessionDao.upsert(SessionEntity())
    }

    /**
     * Gives null when no session row exists.
     */
    suspend fun end() = sessionDao.get()?.endSession()

    suspend fun startMiscSession(type: Type) {
        toggleMiscSession(type, true)
    }

    suspend fun endMiscSession(type: Type) {
        toggleMiscSession(type, false)
    }

    suspend fun updateEndScreen(route: String?) {
        sessionDao.get()?.updateEndScreen(route)?.also { sessionDao.upsert(it) }
    }

    /**
     * Read-modify-write: nothing happens when no row is stored, since the upsert runs only on a
     * non-null result.
     */
    suspend fun toggleMiscSession(type: Type, toggle: Boolean) {
        sessionDao.get()?.toggleSessionActivity(type, toggle)?.also { sessionDao.upsert(it) }
    }
}
