/*
 * Tracks one app session in an immutable row: every change returns a copy that the caller must
 * store. toggleSessionActivity opens and closes the LAUNCH and LOGGED parts and adds each closed
 * part's seconds to sessionMisc. endSession closes whatever is still open before stamping the end,
 * so no running part goes uncounted.
 */
package com.talravan.data.util.session

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The current app session (a single row); times are epoch milliseconds, 0 while not reached.
 * startX / endX bound the last LAUNCH (signed out) or LOGGED (signed in) part of the session, and
 * sessionMisc adds up the seconds spent in each part, keyed by [Type] name. endScreen is the last
 * screen seen before the session ended.
 */
@Entity(tableName = "session")
data class SessionEntity(
    @PrimaryKey
    val unique: String = "session",
    val start: Long = System.currentTimeMillis(),
    val end: Long = 0,
    val startLaunch: Long = 0,
    val endLaunch: Long = 0,
    val startLogged: Long = 0,
    val endLogged: Long = 0,
    val sessionMisc: Map<String, Int> = emptyMap(),
    val endScreen: String? = null,
) {
    enum class Type {
        LAUNCH,
        LOGGED,
    }

    /**
     * Closes the session now, and any part still open.
     */
    fun endSession(): SessionEntity {
        var ended = this
        // A part whose start is later than its end was opened after its last close, so it is still
        // running.
        if (startLaunch > endLaunch) ended = ended.toggleSessionActivity(Type.LAUNCH, false)
        if (startLogged > endLogged) ended = ended.toggleSessionActivity(Type.LOGGED, false)
        return ended.copy(end = System.currentTimeMillis())
    }

    fun updateEndScreen(route: String?): SessionEntity = copy(endScreen = route)

    /**
     * toggle true opens the part of this type now; false closes it and adds its length to
     * sessionMisc. Closing a part that is not open changes nothing.
     */
    fun toggleSessionActivity(type: Type, toggle: Boolean): SessionEntity {
        // The time is read once so that the stored end and the added seconds agree.
        val now = System.currentTimeMillis()
        val partStart = when (type) {
            Type.LAUNCH -> startLaunch
            Type.LOGGED -> startLogged
        }
        val partEnd = when (type) {
            Type.LAUNCH -> endLaunch
            Type.LOGGED -> endLogged
        }
        if (toggle) {
            return when (type) {
                // Opening a part that is already running moves its start to now, so the time
                // before that is never counted.
                Type.LAUNCH -> copy(startLaunch = now)
                Type.LOGGED -> copy(startLogged = now)
            }
        }
        if (partStart == 0L || partStart <= partEnd) return this
        // Whole seconds, rounded down: a part opened at 10000 ms and closed at 75500 ms gives 65.
        val seconds = ((now - partStart) / 1000).toInt()
        // Adds to the total already stored under the type name, so repeated parts sum up.
        val misc = sessionMisc + (type.name to (sessionMisc[type.name] ?: 0) + seconds)
        return when (type) {
            Type.LAUNCH -> copy(endLaunch = now, sessionMisc = misc)
            Type.LOGGED -> copy(endLogged = now, sessionMisc = misc)
        }
    }
}
