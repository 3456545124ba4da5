/*
 * Decides when the in-app promo reminder banner may appear and builds its timing texts. A per-day
 * display window is kept in shared preferences. The first display of a day records the day and a
 * start time, and the banner may then appear for one hour that day unless the dev setting forces
 * it. Promo expiry times are epoch seconds and are compared with the clock in milliseconds. A
 * coroutine watcher wakes at each upcoming expiry so callers can refresh.
 */
package com.talravan.helper.shop

import com.talravan.App
import com.talravan.Constants
import com.talravan.R
import com.talravan.data.shop.inapp.InappProduct
import com.talravan.data.shop.inapp.promo.InappPromoEntity
import com.talravan.helper.LocalizedDateHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import java.util.Locale
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

object InappPromoHelper {
    /**
     * Stores the promo display window on the first display of the day:
     * the day it counts for (today) and its start time.
     */
    fun markBannerShown() {
        val sharedPreferences = SharedPreferencesHelper.get()
        val windowDay = sharedPreferences.getString(Constants.Preference.REMINDER_PROMO_WINDOW_DAY.key, null)

        // Only the first call of a day writes, so later displays keep the original start time.
        if (windowDay != today()) {
            val editor = sharedPreferences.edit()
            editor.putString(Constants.Preference.REMINDER_PROMO_WINDOW_DAY.key, today())
            editor.putLong(Constants.Preference.REMINDER_PROMO_WINDOW_START.key, System.currentTimeMillis())
            editor.apply()
        }
    }

    fun resetPromoDisplay() {
        val sharedPreferences = SharedPreferencesHelper.get()
        val editor = sharedPreferences.edit()
        // Removing both keys makes hasRemainingDailyBudget treat today as not yet opened.
        editor.remove(Constants.Preference.REMINDER_PROMO_WINDOW_DAY.key)
        editor.remove(Constants.Preference.REMINDER_PROMO_WINDOW_START.key)
        editor.apply()
    }

    fun shouldShowBanner(promos: List<InappPromoEntity>): Boolean =
        getNextExpirePromo(promos) != null && (hasRemainingDailyBudget() || isAlwaysShownDevSetting())

    fun isPromoEndingSoon(promos: List<InappPromoEntity>): Boolean =
        getNextExpirePromo(promos)?.let { isPromoEndingSoon(it.expireAt) } ?: false

    fun isPromoEndingSoon(expireAt: Long): Boolean {
        // expireAt is in seconds. One hour or less left counts as ending soon, and so does an
        // already expired promo.
        val remainingMs = expireAt * 1_000L - System.currentTimeMillis()
        return remainingMs <= 3_600_000L
    }

    fun isDailyBudgetSpent(): Boolean =
        !isAlwaysShownDevSetting() && !hasRemainingDailyBudget()

    /**
     * Returns the countdown text during the last hour before [expireAt], otherwise the "valid until" date text.
     */
    fun getReminderText(expireAt: Long): String? {
        val remaining = expireAt * 1_000L - System.currentTimeMillis()
        // Expired promos get no text at all.
        if (remaining <= 0L) return null

        val dateText = LocalizedDateHelper.getDayAndMonth(expireAt)?.let {
            App.getString(R.string.reminder_promo_valid_until, it)
        }

        // Under 1h: show countdown
        if (remaining <= 3_600_000L) {
            // If the countdown or its string is missing, the date text is used instead.
            getPromoCountdown(expireAt)?.let { countdown ->
                App.getString(R.string.shop_promo_countdown, countdown)?.let { return it }
            }
        }

        return dateText
    }

    fun getPromoCountdown(expireAt: Long): String? {
        val remaining = expireAt - System.currentTimeMillis() / 1_000L
        if (remaining <= 0L) return null

        // Minutes are taken within the hour, so 3,725 seconds left gives 02:05 because the full
        // hour is dropped.
        val minutes = remaining % 3_600L / 60L
        val seconds = remaining % 60L
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }

    /**
     * Watches promo expiry and calls [onPromoExpired] when the soonest promo expires.
     */
    fun launchPromoExpiryWatcher(
        scope: CoroutineScope,
        products: List<InappProduct>,
        onPromoExpired: () -> Unit
    ): Job = scope.launch {
        while (isActive) {
            // Recomputed on each pass, so after one expiry the loop picks the next future one. It
            // ends when none remains.
            val nextExpireMs = products
                .mapNotNull { it.expireAt }
                .map { it * 1_000L }
                .filter { it > System.currentTimeMillis() }
                .minOrNull()
                ?: break

            // Once the delay ends, that promo is no longer in the future, so the next pass filters
            // it out.
            delay((nextExpireMs - System.currentTimeMillis()).milliseconds)
            onPromoExpired()
        }
    }

    fun getNextExpirePromo(promos: List<InappPromoEntity>): InappPromoEntity? {
        // A promo expiring exactly now is excluded.
        val now = System.currentTimeMillis() / 1_000L
        return promos
            .filter { it.expireAt > now }
            .minByOrNull { it.expireAt }
    }

    /**
     * Dev setting: always show the banner, ignoring the daily limit.
     */
    fun isAlwaysShownDevSetting(): Boolean =
        SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEV_SETTINGS_REMINDER_PROMO_ALWAYS.key, false)

    fun hasRemainingDailyBudget(): Boolean {
        val sharedPreferences = SharedPreferencesHelper.get()
        val windowDay = sharedPreferences.getString(Constants.Preference.REMINDER_PROMO_WINDOW_DAY.key, null)
        val windowStart = sharedPreferences.getLong(Constants.Preference.REMINDER_PROMO_WINDOW_START.key, 0L)

        // A stored day other than today means nothing has been shown yet today, so the full budget
        // remains.
        val hasDisplayWindow = windowDay == today()
        if (!hasDisplayWindow) return true

        // For example, a window started at 10:00 allows display until just before 11:00 the same
        // day.
        return System.currentTimeMillis() < windowStart + 3_600_000L
    }

    fun today(): String = LocalDate.now().toString()
}
