/*
 * Keeps one cached Application record in front of storage and answers feature and configuration
 * questions from it. get() loads the record on first use and keeps it in application. update() and
 * delete() change that cache before they touch storage, so later reads see the new state. Some
 * module checks read one flag. Others also consult a debug preference that inverts the flag, the
 * account, or another module check.
 */
package com.zenneto.data.config.application

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.Constants
import com.zenneto.data.account.AccountDao
import com.zenneto.extension.realmDelete
import com.zenneto.extension.realmInsertOrUpdate
import com.zenneto.extension.realmQueryFirst
import com.zenneto.helper.preferences.SharedPreferencesHelper

object ApplicationDao {

    /**
     * Cache shared by every method here. Null means either nothing is loaded yet or nothing is
     * stored. It is public, so outside code can set it too.
     */
    @JvmField
    var application : Application? = null

    /**
     * Get Application
     * @return The Application or null.
     */
    fun get(): Application? {
        // A null query result is not cached, so each call queries again until a record exists.
        return application ?: Application().realmQueryFirst<Application>().also { application = it }
    }

    /**
     * Update Application.
     * @param data: Realm Application.
     * @param performAfter: called once the transaction is done.
     */
    fun update(data: Application?, performAfter: () -> Unit) {
        // The cache is set before the write, so get() returns data even before performAfter runs.
        // A null data clears the cache and writes nothing, so performAfter is never called.
        application = data
        data?.realmInsertOrUpdate(performAfter)
    }

    fun delete() {
        // The cache is cleared first, so the next get() queries storage instead of returning the
        // deleted record.
        application = null
        Application().realmDelete<Application>()
    }

    /**
     * Modules
     */

    fun isModulePaymentEnable() : Boolean {
        // Needs both the payment flag and an account whose sex is 0. A missing Application or
        // account gives false.
        if (get()?.modulePayment == true && AccountDao.get()?.sex == 0) {
            return true
        }
        return false
    }

    fun isModuleHashtagsEnable() : Boolean {
        return get()?.moduleHashtags == true
    }

    fun isModuleLoopEnable() : Boolean {
        // The debug preference flips the result. With it on and no Application stored, moduleLoop
        // != true is true, so the module reads as enabled.
        if (SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEBUG_MODULE_INVERSE_LOOP.key, false)) {
            return get()?.moduleLoop != true
        }
        return get()?.moduleLoop == true
    }

    fun isModuleCyrilEnable() : Boolean {
        if (SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEBUG_MODULE_INVERSE_CYRIL.key, false)) {
            // Cyril is reported only when the loop check also passes, and that check applies its
            // own inversion first.
            return isModuleLoopEnable() && get()?.moduleCyril != true
        }
        return isModuleLoopEnable() && get()?.moduleCyril == true
    }

    fun isModuleLegacyCharmEnabled() : Boolean {
        if (SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEBUG_MODULE_INVERSE_LEGACY_CHARM.key, false)) {
            return get()?.moduleLegacyCharm != true
        }
        return get()?.moduleLegacyCharm == true
    }

    fun isModuleMutualAgreementEnabled() : Boolean {
        if (SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEBUG_MODULE_INVERSE_MUTUAL_AGREEMENT.key, false)) {
            // If isModuleLegacyCharmEnabled() is true, this returns false whatever the mutual
            // agreement flag or inversion says.
            return !isModuleLegacyCharmEnabled() && get()?.moduleMutualAgreement != true
        }
        return !isModuleLegacyCharmEnabled() && get()?.moduleMutualAgreement == true
    }

    fun isModuleFreemiumEnabled() : Boolean {
        if (SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEBUG_MODULE_INVERSE_FREEMIUM.key, false)) {
            return get()?.moduleFreemium != true
        }
        return get()?.moduleFreemium == true
    }

    fun isModuleSmartphotoEnable() : Boolean {
        return get()?.moduleSmartphoto == true
    }

    fun isModuleAstroLoveEnable() : Boolean {
        return get()?.moduleAstroLove == true
    }

    fun isModuleUserRatingEnable() : Boolean {
        return get()?.moduleUserRating == true
    }

    fun isModuleUserRatingStatsEnable() : Boolean {
        // Stats count only when user rating itself is enabled.
        return isModuleUserRatingEnable() && get()?.moduleUserRatingStats == true
    }

    fun isModuleMatchingSurveyEnable() : Boolean {
        return get()?.moduleMatchingSurvey == true
    }

    fun isModuleThreadAudioEnable() : Boolean {
        return get()?.moduleThreadAudio == true
    }

    fun isModuleSecretAdmirersEnable() : Boolean {
        return get()?.moduleSecretAdmirers == true
    }

    fun isModuleBoostEnable() : Boolean {
        // Same account rule as payment: the boost flag alone is not enough without sex 0.
        if (get()?.moduleBoost == true && AccountDao.get()?.sex == 0) {
            return true
        }
        return false
    }

    fun isModuleVouchersEnable() : Boolean {
        if (SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEBUG_MODULE_INVERSE_VOUCHERS.key, false)) {
            return get()?.moduleVouchers != true
        }
        return get()?.moduleVouchers == true
    }

    fun isModuleUserCanDeleteAccountEnable() : Boolean {
        if (SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEBUG_MODULE_INVERSE_USER_CAN_DELETE_ACCOUNT.key, false)) {
            return get()?.moduleUserCanDeleteAccount != true
        }
        return get()?.moduleUserCanDeleteAccount == true
    }

    /**
     * Configurations
     */

    fun getConfigUploadMaxSize() : Long {
        // Falls back to 10L * 1024 * 1024 = 10485760 when the Application or its value is null.
        return get()?.configUploadMaxSize ?: 10L * 1024 * 1024
    }

    fun getConfigSupportEmail() : String {
        // The default comes from string resources through AumApp when nothing is stored.
        return get()?.configSupportEmail ?: AumApp.getString(R.string.support_default_email)
    }

}
