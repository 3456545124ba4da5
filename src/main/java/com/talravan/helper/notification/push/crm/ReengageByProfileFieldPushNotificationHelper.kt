/*
 * Schedules a delayed local push about one of the user's profile field values.
 * setValueForReengageByProfileFieldPush collects candidates from the configured profile fields. It
 * drops blanks and already-used values, picks one at random and stores it in shared preferences.
 * programReengageByProfileFieldPush then uses that stored value, or its absence, to choose the
 * push type. Shared preferences also hold the already-used list and a need-edition flag, which
 * controls what happens once every value is used.
 */
package com.talravan.helper.notification.push.crm

import com.talravan.Constants.Preference
import com.talravan.data.account.AccountCache
import com.talravan.data.account.AccountEntity
import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.data.notification.localNotification.LocalPushNotificationEntity
import com.talravan.helper.DebugFeature
import com.talravan.helper.DelayHelper
import com.talravan.helper.notification.push.LocalPushNotificationHelper
import com.talravan.helper.preferences.SharedPreferencesHelper

object ReengageByProfileFieldPushNotificationHelper {
    fun programReengageByProfileFieldPush(queryValues: Map<*, *>) {
        // 1. Select the reengage value for the push notif
        ReengageByProfileFieldPushNotificationHelper.setValueForReengageByProfileFieldPush(queryValues)

        // 2. Create and program push notification
        val type = if(SharedPreferencesHelper.get().getString(Preference.REENGAGE_BY_PROFILE_FIELD_VALUE.key, null) != null)
        // The full type is chosen only when the selection step stored a value, because that step
        // always clears the key first.
        LocalPushNotificationEntity.Type.REENGAGE_BY_PROFILE_FIELD
        else
            LocalPushNotificationEntity.Type.REENGAGE_BY_PROFILE_FIELD_EMPTY

        LocalPushNotificationHelper.createLocalPushNotificationWithDelay(
            type = type,
            delayKey = DelayHelper.DelayKey.REENGAGE_BY_PROFILE_FIELD
        )
    }

    fun collectReengageValues(me: AccountEntity?, queryValues: Map<*, *>): List<String> {
        var valuesOutput = emptyList<String>()
        // With no profile field config the result stays empty, and a field adds nothing when the
        // account or profile is null.
        ConfigProfileField.getConfigList()?.let { profileFieldList ->
            valuesOutput = profileFieldList.flatMap {
                me?.user?.profile?.getReengageProfileFieldValues(it, queryValues as Map<String, ProfileFieldEntity>).orEmpty()
            }
        }
        return valuesOutput
    }

    fun resolveValuesFiltered(
        me: AccountEntity?,
        valuesOutput: List<String>,
        alreadyUsedValues: List<String>
    ): List<String> {
        val isInitialValuesEmpty = valuesOutput.isEmpty()
        // Example: values ["a", "", "b"] with used ["a"] become ["b"], which is returned
        // unchanged.
        val valuesOutputClean = valuesOutput.filter { !it.isBlank() && !alreadyUsedValues.contains(it) }
        // The flag logic runs only when every non-blank value has already been used; an empty
        // input skips it and returns an empty list.
        return if(valuesOutputClean.isEmpty() && !isInitialValuesEmpty) {
            val myProfileCompletionRate = me?.completionRate ?: 0F
            val needEdition = myProfileCompletionRate < 0.8F

            val reengageByProfileFieldAlreadyUsedNeedEdition = SharedPreferencesHelper.get()
                .getBoolean(Preference.REENGAGE_BY_PROFILE_FIELD_NEED_EDITION.key, true)

            // Example: all values used, completion 0.5, flag at its default true. The flag becomes
            // false and an empty list is returned, so no value is stored; the next such call goes
            // to the else branch.
            if (needEdition && reengageByProfileFieldAlreadyUsedNeedEdition) {
                val preferences = SharedPreferencesHelper.get().edit()
                preferences.putBoolean(Preference.REENGAGE_BY_PROFILE_FIELD_NEED_EDITION.key, false)
                preferences.apply()

                valuesOutputClean
            }
            else {
                // This restarts the cycle: the used list is cleared, the flag is set again, and
                // all original values are offered, blanks included.
                val preferences = SharedPreferencesHelper.get().edit()
                preferences.putBoolean(Preference.REENGAGE_BY_PROFILE_FIELD_NEED_EDITION.key, true)
                preferences.remove(Preference.REENGAGE_BY_PROFILE_FIELD_ALREADY_USED.key)
                preferences.apply()

                valuesOutput
            }
        }
        else valuesOutputClean
    }

    fun setValueForReengageByProfileFieldPush(queryValues: Map<*, *>) {
        // Clearing the key first means a run that picks nothing leaves it null instead of keeping
        // an earlier value.
        SharedPreferencesHelper.get().edit().apply {
            putString(Preference.REENGAGE_BY_PROFILE_FIELD_VALUE.key, null)
            apply()
        }

        val me = AccountCache.get()

        val valuesOutput = collectReengageValues(me, queryValues)

        // A missing used list counts as empty, so every non-blank value stays a candidate.
        val alreadyUsedValues = SharedPreferencesHelper
            .getArrayList(Preference.REENGAGE_BY_PROFILE_FIELD_ALREADY_USED.key) ?: listOf()

        val valuesOutputClean = resolveValuesFiltered(me, valuesOutput, alreadyUsedValues)

        val randomValue = valuesOutputClean.randomOrNull()

        DebugFeature.REENGAGE_BY_PROFILE_FIELD.debug("1. valuesOutput = $valuesOutput")
        DebugFeature.REENGAGE_BY_PROFILE_FIELD.debug("2. alreadyUsedValues = $alreadyUsedValues")
        DebugFeature.REENGAGE_BY_PROFILE_FIELD.debug("3. randomValue = $randomValue")

        if(randomValue != null) {
            SharedPreferencesHelper.get().edit().apply {
                putString(Preference.REENGAGE_BY_PROFILE_FIELD_VALUE.key, randomValue)
                apply()
            }
        }
    }

}
