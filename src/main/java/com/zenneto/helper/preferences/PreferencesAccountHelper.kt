package com.zenneto.helper.preferences

import com.zenneto.Constants.Preference
import com.zenneto.data.account.Account
import com.zenneto.helper.tracking.gtm.GTMEventHelper
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

object PreferencesAccountHelper {
    fun saveAccountPref(account: Account) {
        with(SharedPreferencesHelper.get().edit()) {
            putLong(Preference.USER_ID.key, account.id)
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
    val isAccountBoy: Boolean
        get() = (SharedPreferencesHelper.get().getInt(Preference.USER_SEX.key, -1) == 0)

    val isAccountGirl: Boolean
        get() = (SharedPreferencesHelper.get().getInt(Preference.USER_SEX.key, -1) == 1)
}
