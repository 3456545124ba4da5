/*
 * Stores one boost with millisecond timestamps, built from a JSON payload whose nested attributes
 * hold times in seconds, and checks those timestamps against the current clock. The companion
 * reads and writes the stored boost through BoostDao. It also decides whether a boost reminder is
 * due from reminder visibility, the boost module switch, subscription state and the boost's expiry
 * plus a configurable delay.
 */
package com.zenneto.data.boost

import androidx.annotation.Keep
import com.zenneto.Constants
import com.zenneto.data.account.Account
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.reminder.Reminder
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

open class Boost : RealmObject {
    @PrimaryKey
    var id: String = ""
    var createdAt: Long = 0
    var expireAt: Long = 0
    var nextAt: Long = 0
    var performanceIndicator = 0.0
    var performanceNoise = 0.0

    var isResultShown: Boolean? = null

    @Keep
    inner class Attributes {
        @SerializedName("created_at")
        val createdAt: Int? = null

        @SerializedName("expire_at")
        val expireAt: Int? = null

        @SerializedName("next_at")
        val nextAt: Int? = null

        @SerializedName("performance_indicator")
        val performanceIndicator: Double? = null

        @SerializedName("performance_noise")
        val performanceNoise: Double? = null
    }

    // Raw JSON payload, not persisted; copied into the stored fields by fromJson
    @Ignore
    var attributes: Attributes? = null

    fun isInActivity() = System.currentTimeMillis() < expireAt

    /**
     * Milliseconds left before expiry; this is negative once expireAt has passed.
     */
    fun remainingDuration() = (expireAt - System.currentTimeMillis()).toInt()

    fun maxDuration() = (expireAt - createdAt).toInt()

    /**
     * A null isResultShown counts as not pending, so this is true only when the flag was
     * explicitly set to false and the boost has expired.
     */
    fun needShowResult() = isResultShown == false && !isInActivity()

    fun isNonActivablePeriod() = System.currentTimeMillis() < nextAt

    companion object {
        fun fromJson(json: String): Boost {
            val boost: Boost? = Gson().fromJson(json, Boost::class.java)
            // The payload timestamps are in seconds
            boost!!.createdAt = boost.attributes?.createdAt?.times(1000L) ?: 0
            boost.expireAt = boost.attributes?.expireAt?.times(1000L) ?: 0
            boost.nextAt = boost.attributes?.nextAt?.times(1000L) ?: 0
            boost.performanceIndicator = boost.attributes?.performanceIndicator ?: 0.0
            boost.performanceNoise = boost.attributes?.performanceNoise ?: 0.0
            return boost
        }

        fun setShownResultStatus(isShown: Boolean) {
            val boost = BoostDao.get()
            // When no boost is stored, the assignment is skipped and update receives null.
            boost?.isResultShown = isShown
            BoostDao.update(boost)
        }

        fun needBoostReminder(account: Account?) : Boolean {
            if (Reminder.isBoostReminderVisible() && ApplicationDao.isModuleBoostEnable()) {
                val boost = BoostDao.get()
                // Because isNonActivablePeriod() == false is false for a null boost, this branch
                // returns true only when a stored boost exists.
                if (account?.subscription?.needBoostReminder() == true && (boost == null || !boost.isInActivity()) && boost?.isNonActivablePeriod() == false) return true
                // The delay defaults to 345600000 ms, which is four days. With no stored boost the
                // threshold is 0, so any subscriber passes.
                if (account?.subscription?.hasSub == true && (System.currentTimeMillis() > (boost?.expireAt?.plus(SharedPreferencesHelper.get().getInt(Constants.Preference.DEV_SETTINGS_REMINDER_BOOST.key, 345600000)) ?: 0L))) {
                    return true
                }
            }
            return false
        }
    }
}
