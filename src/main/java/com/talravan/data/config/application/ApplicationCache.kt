/*
 * Keeps the last application config in a process-wide singleton and turns its module flags and
 * settings into checks. Each getter reads the cached entity when it is called, so the answers
 * change as soon as set stores a new one. Several checks first read a debug preference that, when
 * true, inverts the server flag. Some modules also depend on others: Cyril requires Loop, and
 * user-rating stats require user rating.
 */
package com.talravan.data.config.application

import com.talravan.App
import com.talravan.Constants.Preference
import com.talravan.R
import com.talravan.data.account.AccountCache
import com.talravan.data.account.AccountEntity
import com.talravan.helper.preferences.SharedPreferencesHelper

object ApplicationCache {

    /**
     * Marked volatile so a write from one thread is seen by readers on other threads. JvmField
     * exposes the property to Java as a plain static field.
     */
    @Volatile
    @JvmField
    var application: ApplicationEntity? = null

    fun get(): ApplicationEntity? = application

    internal fun set(application: ApplicationEntity?) {
        this.application = application
    }

    // MODULES

    // Falls back to the cached account when no account is given
    fun isModulePaymentEnabled(accountOfInterest: AccountEntity? = null): Boolean {
        // True only when the module flag is on and the account has sex 0. If neither the argument
        // nor AccountCache yields an account, the result is false.
        return application?.modulePayment == true && (accountOfInterest ?: AccountCache.get())?.sex == 0
    }

    val isModuleHashtagsEnabled: Boolean
        get() = application?.moduleHashtags == true

    val isModuleLoopEnabled: Boolean
        get() = when (SharedPreferencesHelper.get().getBoolean(Preference.DEBUG_MODULE_INVERSE_LOOP.key, false)) {
            false -> application?.moduleLoop == true
            true -> application?.moduleLoop != true
        }

    val isModuleCyrilEnabled: Boolean
        get() = when (SharedPreferencesHelper.get().getBoolean(Preference.DEBUG_MODULE_INVERSE_CYRIL.key, false)) {
            // Cyril uses the Loop result after any Loop inversion. Its own preference flips only
            // the Cyril flag, never the Loop requirement.
            false -> isModuleLoopEnabled && application?.moduleCyril == true
            true -> isModuleLoopEnabled && application?.moduleCyril != true
        }

    val isModuleFreemiumEnabled: Boolean
        get() = when (SharedPreferencesHelper.get().getBoolean(Preference.DEBUG_MODULE_INVERSE_FREEMIUM.key, false)) {
            false -> application?.moduleFreemium == true
            true -> application?.moduleFreemium != true
        }

    val isModuleLgbEnabled: Boolean
        get() = when (SharedPreferencesHelper.get().getBoolean(Preference.DEBUG_MODULE_INVERSE_LGB.key, false)) {
            false -> application?.moduleLgb == true
            true -> application?.moduleLgb != true
        }

    val isModuleSmartphotoEnabled: Boolean
        get() = application?.moduleSmartphoto == true

    val isModuleAstroLoveEnabled: Boolean
        get() = application?.moduleAstroLove == true

    val isModuleUserRatingEnabled: Boolean
        get() = application?.moduleUserRating == true

    /**
     * Stats stay disabled whenever user rating itself is disabled, whatever the stats flag says.
     */
    val isModuleUserRatingStatsEnabled: Boolean
        get() = isModuleUserRatingEnabled && application?.moduleUserRatingStats == true

    val isModuleMatchingSurveyEnabled: Boolean
        get() = application?.moduleMatchingSurvey == true

    val isModuleThreadAudioEnabled: Boolean
        get() = application?.moduleThreadAudio == true

    val isModuleSecretAdmirersEnabled: Boolean
        get() = application?.moduleSecretAdmirers == true

    val isModuleBoostEnabled: Boolean
        get() = application?.moduleBoost == true

    val isModuleVouchersEnabled: Boolean
        get() = when (SharedPreferencesHelper.get().getBoolean(Preference.DEBUG_MODULE_INVERSE_VOUCHERS.key, false)) {
            false -> application?.moduleVouchers == true
            true -> application?.moduleVouchers != true
        }

    val isModuleUserCanDeleteAccountEnabled: Boolean
        get() = when (SharedPreferencesHelper.get().getBoolean(Preference.DEBUG_MODULE_INVERSE_USER_CAN_DELETE_ACCOUNT.key, false)) {
            false -> application?.moduleUserCanDeleteAccount == true
            true -> application?.moduleUserCanDeleteAccount != true
        }

    val isModuleOtpEnabled: Boolean
        get() = when (SharedPreferencesHelper.get().getBoolean(Preference.DEBUG_MODULE_INVERSE_OTP.key, false)) {
            false -> application?.moduleOtp == true
            true -> application?.moduleOtp != true
        }

    // CONFIGURATIONS

    val configOtpCooldown: Int
        get() = application?.configOtpCooldown ?: 60

    /**
     * 10_485_760 bytes is 10 × 1024 × 1024, used when there is no entity or no value.
     */
    val configUploadMaxSize: Long
        get() = application?.configUploadMaxSize ?: 10_485_760

    /**
     * Without a cached email, the default comes from a string resource through App.
     */
    val configSupportEmail: String
        get() = application?.configSupportEmail ?: App.getString(R.string.support_default_email)
}
