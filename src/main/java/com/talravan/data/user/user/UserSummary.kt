/*
 * Holds a serializable snapshot of a user's profile fields, with helpers that turn them into
 * display strings through App resource lookups. withOthers returns a copy that merges in values
 * from a UserOthersDto. The last-connection helpers read timestamp as seconds.
 */
package com.talravan.data.user.user

import com.talravan.App
import com.talravan.R
import com.talravan.helper.TimestampHelper
import kotlinx.serialization.Serializable
import org.joda.time.Period
import org.joda.time.PeriodType

@Serializable
data class UserSummary(

    val createdDateSummary: Long = 0,
    val pseudo: String? = null,
    val pseudoNormalized: String? = null,
    val online: Boolean = false,
    val sex: Int = -1,
    val age: Int = 0,
    val city: String? = null,
    val coverUrlSmall: String? = null,
    val coverUrlLarge: String? = null,
    val timestamp: Long = 0,
    val distance: Int? = null,
    val dead: Boolean = false,
    val isBlocked: Boolean = false,
    val inContact: Boolean = false,
    // Filled in from UserOthersDto by withOthers
    val points: Long? = null,
    val isFaked: Boolean? = null
) {

    fun getAgeWithComma(): String {
        return ", ${App.getQuantityString(R.plurals.age, age, age)}"
    }

    /**
     * Non-null values from others win; a null one keeps the current value.
     */
    fun withOthers(others: UserOthersDto): UserSummary = copy(
        points = others.points ?: points,
        isFaked = others.isFaked ?: isFaked
    )

    /**
     * User is not online, does not prevent contact & has a valid date.
     */
    fun needLastConnexion(): Boolean = !online && !dead && !isBlocked && timestamp > 0 && isLastConnexionNeeded()

    // Last connection is at most 8 days old
    fun isLastConnexionNeeded(): Boolean {
        // timestamp is in seconds, so it is scaled to milliseconds to match the system clock.
        val period = Period(timestamp * 1000, System.currentTimeMillis(), PeriodType.yearMonthDayTime())
        // A gap of 1 month 2 days gives days 2, so the months check is what rejects it.
        return period.days <= 8 && period.years == 0 && period.months == 0
    }

    /**
     * Dead or missing timestamps are checked before online, so a dead user never shows as online.
     */
    fun getLastConnexion(): String =
        if (dead || timestamp <= 0) App.getString(R.string.last_connexion_dead)
        else if (online) App.getString(R.string.last_connexion_online)
        else App.getString(R.string.profile_last_cnx, App.getString(R.string.timestamp_ago, TimestampHelper.getAgo(timestamp)))

    /**
     * A null distance gives null, not a string.
     */
    fun getDistanceString(): String? = distance?.let { App.getString(R.string.profile_distance_unit, it) }
}
