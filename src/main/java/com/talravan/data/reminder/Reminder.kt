/*
 * Home and news banner reminders: each entry turns its type into an animation, a title, a
 * description and a click action. The click action raises a broadcast for the matching screen. The
 * companion keeps two process-wide flags for whether the boost and profile completion reminders
 * may show. setReminderVisibilityBySession redraws both flags once per session, at random in a
 * background job unless the developer setting forces both on.
 */
package com.talravan.data.reminder

import com.talravan.App
import com.talravan.Constants
import com.talravan.R
import com.talravan.data.account.AccountCache
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.shop.InappPromoHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Banner shown above the home grid and below the news; promoExpireAt (seconds) is the end of the
 * promo a PROMO reminder counts down to.
 */
data class Reminder(
    val type: ReminderType,
    val promoExpireAt: Long? = null,
) {
    /**
     * Each type has a fixed title and click target; only BOOST has an animation.
     */
    enum class ReminderType {
        PROMO,
        BOOST,
        PROFILE_COMPLETION,
    }

    /**
     * Screen the reminder was clicked on.
     */
    enum class ReminderOrigin {
        HOME,
        NEWS,
    }

    /**
     * Null for PROMO and PROFILE_COMPLETION, which show no animation.
     */
    val lottieRes: Int?
        get() = when (type) {
            ReminderType.BOOST -> R.raw.lottie_boost_reminder
            else -> null
        }

    val title: String?
        get() = when (type) {
            ReminderType.PROMO -> App.getString(R.string.reminder_promo_title)
            ReminderType.BOOST -> App.getString(R.string.boost_title)
            ReminderType.PROFILE_COMPLETION -> App.getString(R.string.reminder_profile_completion_title)
        }

    /**
     * PROMO gives its "valid until" or countdown text; PROFILE_COMPLETION the completion percent.
     */
    val description: String?
        get() = when (type) {
            // A PROMO with no promoExpireAt has no description.
            ReminderType.PROMO -> promoExpireAt?.let { InappPromoHelper.getReminderText(it) }
            ReminderType.BOOST -> App.getString(R.string.boost_reminder_desc)
            // completionRate is a fraction, so 0.456 becomes 45.6 and then 45 after truncation;
            // with no cached account it shows 0.
            ReminderType.PROFILE_COMPLETION -> App.getString(
                R.string.reminder_profile_completion_description,
                ((AccountCache.get()?.completionRate ?: 0f) * 100).toInt(),
            )
        }

    /**
     * Opens what the reminder is about, whichever screen it was clicked on: the shop, the boost,
     * or the profile edition.
     */
    fun onClick(reminderOrigin: ReminderOrigin) {
        when (type) {
            // PROMO and BOOST send CLICK as the source value; PROFILE_COMPLETION sends no extras.
            ReminderType.PROMO -> BroadcastHelper.throwBroadcast(
                "SHOP_REDIRECTION",
                hashMapOf("SOURCE_VALUE" to BiTrackerHelper.BuySourceValue.CLICK)
            )
            ReminderType.BOOST -> BroadcastHelper.throwBroadcast(
                "BOOST",
                hashMapOf("SOURCE_VALUE" to BiTrackerHelper.BuySourceValue.CLICK)
            )
            ReminderType.PROFILE_COMPLETION -> BroadcastHelper.throwBroadcast("PROFILE_EDIT_REDIRECTION")
        }
    }

    companion object {
        /**
         * One draw in this many shows no reminder; the others show either the boost or the profile
         * completion reminder (ReminderVisibilityCollector).
         */
        private const val REMINDER_MAX_CHANCE = 3

        /**
         * Process-wide flags, read by the screens and rewritten by each draw.
         */
        private var boostReminderVisible = false
        private var profileCompletionReminderVisible = false

        fun isBoostReminderVisible(): Boolean = boostReminderVisible

        fun setBoostReminderVisible(visible: Boolean) {
            boostReminderVisible = visible
        }

        fun isProfileCompletionReminderVisible(): Boolean = profileCompletionReminderVisible

        fun setProfileCompletionReminderVisible(visible: Boolean) {
            profileCompletionReminderVisible = visible
        }

        /**
         * Draws which reminder this session may show; the developer setting shows both.
         */
        fun setReminderVisibilityBySession() {
            // Both flags are cleared first, so a reminder shown last session does not carry over.
            boostReminderVisible = false
            profileCompletionReminderVisible = false
            // The setting defaults to false, so without it the random draw runs.
            if (SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEV_SETTINGS_REMINDER_VISIBILITY.key, false)) {
                boostReminderVisible = true
                profileCompletionReminderVisible = true
                return
            }
            // The draw runs on the IO dispatcher, so this method returns before it finishes, with
            // both flags still false.
            CoroutineScope(Dispatchers.IO).launch {
                ReminderVisibilityJob(ReminderRandomFlow(REMINDER_MAX_CHANCE).create()).run()
            }
        }
    }
}
