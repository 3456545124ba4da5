package com.talravan.helper.preferences

import com.talravan.Constants.Preference
import com.talravan.data.account.AccountEntity
import com.talravan.helper.tracking.gtm.GTMEventHelper
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

object PreferencesAccountHelper {
    fun saveAccountPref(account: AccountEntity) {
        with(SharedPreferencesHelper.get().edit()) {
            putString(Preference.USER_ID.key, account.id)
            putString(Preference.USER_LOGIN.key, account.email)
            // A sex of -1 means unknown, so it is neither sent to Crashlytics nor stored, and any
            // value already stored is kept.
            if (account.sex != -1) {
                Firebase.crashlytics.setCustomKey("user_gender", account.sex)
                putInt(Preference.USER_SEX.key, account.sex)
            }
            apply()
        }
    }

    /**
     * Stores the email typed to sign in or register, so the launch screen can offer it again.
     */
    fun saveLogin(email: String?) {
        SharedPreferencesHelper.get().edit().putString(Preference.USER_LOGIN.key, email).apply()
    }

    /**
     * Older versions stored the user id as a Long; it is rewritten as the String that every reader
     * now expects. A String or missing id is left untouched.
     */
    fun migrateUserIdPreference() {
        val prefs = SharedPreferencesHelper.get()
        val storedUserId = prefs.all[Preference.USER_ID.key]
        if (storedUserId is Long) {
            prefs.edit().putString(Preference.USER_ID.key, storedUserId.toString()).apply()
        }
    }

    fun removeAccountPref() {
        // The activity score event is sent before its preference keys are removed below, so it can
        // still read them.
        GTMEventHelper.sendActivityScoreEvent()
        with(SharedPreferencesHelper.get().edit()) {
            remove(Preference.USER_ID.key)
            remove(Preference.USER_SEX.key)
            remove(Preference.ACTIVITY_SCORE_POINTS.key)
            remove(Preference.ACTIVITY_SCORE_EVENT_PREPARED.key)
            apply()
        }
    }

    /**
     * Both checks read -1 when nothing is stored, so with no saved sex neither isAccountBoy nor
     * isAccountGirl is true.
     */
    fun isAccountBoy(): Boolean = (SharedPreferencesHelper.get().getInt(Preference.USER_SEX.key, -1) == 0)

    fun isAccountGirl(): Boolean = (SharedPreferencesHelper.get().getInt(Preference.USER_SEX.key, -1) == 1)
}
