/*
 * Turns a JSON configuration payload into a flat Realm object holding tuning values and feature
 * switches. The secondary constructor has Gson parse the text into a throwaway Application, whose
 * ignored attributes tree of nested Attributes, Config and Modules classes is the only part read.
 * Each value is then copied into a persisted top-level field. Missing numbers fall back to fixed
 * defaults and missing switches to false, and the new instance's own attributes field stays null.
 */
package com.zenneto.data.config.application

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm needs the no-argument primary constructor to create instances itself; the JSON constructor
 * below delegates to it before overwriting the fields.
 */
open class Application() : RealmObject {
    @PrimaryKey var id: String? = null
    var configEtagProfileFields:String? = null
    var configEtagFaqLinks:String? = null
    /**
     * Size limit taken from upload_maxsize; it is 0 only on instances built without JSON, because
     * the JSON constructor substitutes 10485760 when the key is absent.
     */
    var configUploadMaxSize:Long = 0L
    /**
     * Nullable in storage, yet the JSON constructor always writes a value here, 8 when
     * max_mail_without_answer is missing.
     */
    var maxMailWithoutAnswer:Int? = null
    /**
     * Milliseconds converted from the seconds sent in thread_audio.max_duration, e.g. 45 is stored
     * as 45000, and an absent value as 60000.
     */
    var configThreadAudioMaxDuration:Long = 0
    var configThreadAudioVisibleDuration:Long = 0
    var configNinjaEnabled:Boolean = false
    var configMagicRewardEnabled:Boolean = false
    var configMagicRewardsExpireAt:Long = 0
    var configMagicRewardsProgress:Float = 0f
    var configMagicMaxTtl:Int = 0
    var configSupportEmail:String? = null
    var redirectUpgrade:String? = null
    var modulePayment:Boolean = false
    var moduleHashtags:Boolean = false
    var moduleLoop:Boolean = false
    var moduleCyril:Boolean = false
    var moduleLegacyCharm:Boolean = false
    var moduleMutualAgreement:Boolean = false
    var moduleFreemium:Boolean = false
    var moduleSmartphoto:Boolean = false
    var moduleAstroLove:Boolean = false
    var moduleUserRating:Boolean = false
    var moduleUserRatingStats:Boolean = false
    var moduleMatchingSurvey:Boolean = false
    var moduleThreadAudio:Boolean = false
    var moduleSecretAdmirers:Boolean = false
    var moduleBoost:Boolean = false
    var moduleVouchers:Boolean = false
    var moduleUserCanDeleteAccount:Boolean = false

    /**
     * Gson target for the config object; every field is nullable or a Boolean, so absent keys end
     * up null or false rather than failing the parse.
     */
    @Keep
    inner class Config {
        @SerializedName("etag_faq_links") val etagFaqLinks:String? = null
        @SerializedName("etag_profile_fields") val etagProfileFields:String? = null
        @SerializedName("upload_maxsize") val uploadMaxsize:Long? = null
        @SerializedName("max_mail_without_answer") val maxMailWithoutAnswer:Int? = null
        @SerializedName("thread_audio") val threadAudio:ThreadAudio? = null
        @SerializedName("magic_rewards") val magicRewards:MagicRewards? = null
        val ninja:Ninja? = null
        @SerializedName("support_email") val supportEmail:String? = null
        @Keep
        inner class ThreadAudio {
            @SerializedName("max_duration") val maxDuration:Long? = null
            @SerializedName("visible_duration") val visibleDuration:Long? = null
        }
        @Keep
        inner class Ninja {
            val enabled:Boolean = false
        }
        @Keep
        inner class MagicRewards {
            @SerializedName("expire_at") val expireAt:Long? = null
            val progress:Float? = null
            @SerializedName("max_ttl") val maxTtl:Int? = null
        }
    }
    /**
     * Feature switches keyed by their JSON names; freemium reads the key freemium_2024 and
     * canDeleteMyAccount reads user_can_delete_account, so renaming a property does not change the
     * key it reads.
     */
    @Keep
    inner class Modules {
        @SerializedName("payment") val payment:Boolean = false
        @SerializedName("hashtags") val hashtags:Boolean = false
        @SerializedName("loop") val loop:Boolean = false
        @SerializedName("mutual_agreement") val mutualAgreement:Boolean = false
        @SerializedName("freemium_2024") val freemium:Boolean = false
        @SerializedName("legacy_charm") val legacyCharm:Boolean = false
        @SerializedName("cyril") val cyril:Boolean = false
        @SerializedName("smartphoto") val smartphoto:Boolean = false
        @SerializedName("astro_love") val astroLove:Boolean = false
        @SerializedName("user_rating") val userRating:Boolean = false
        @SerializedName("user_rating_stats") val userRatingStats:Boolean = false
        @SerializedName("matching_survey") val matchingSurvey:Boolean = false
        @SerializedName("thread_audio") val threadAudio:Boolean = false
        @SerializedName("secret_admirers") val secretAdmirers:Boolean = false
        @SerializedName("boost") val boost:Boolean = false
        @SerializedName("vouchers") val vouchers:Boolean = false
        @SerializedName("user_can_delete_account") val canDeleteMyAccount:Boolean = false
    }
    /**
     * Root of the parsed tree, matched to the JSON key attributes on the throwaway instance;
     * redirect_upgrade sits beside config and modules at this level.
     */
    @Keep
    inner class Attributes {
        val config:Config? = null
        val modules:Modules? = null
        @SerializedName("redirect_upgrade") val redirectUpgrade:String? = null
    }
    // Raw JSON payload, only read while parsing; not persisted
    @Ignore
    private var attributes:Attributes? = null

    /**
     * Gson throws its parse exception on malformed JSON, so no instance is produced in that case.
     */
    constructor(json:String): this() {
        // Parsing into a second Application lets Gson fill the private attributes field
        // reflectively; this instance only copies values out of it.
        val application = Gson().fromJson(json, Application::class.java)

        configEtagProfileFields = application.attributes?.config?.etagProfileFields
        configEtagFaqLinks = application.attributes?.config?.etagFaqLinks
        configUploadMaxSize =
            application.attributes?.config?.uploadMaxsize ?: 10485760L
        maxMailWithoutAnswer =
            application.attributes?.config?.maxMailWithoutAnswer ?: 8
        // Durations are sent in seconds and stored in milliseconds
        configThreadAudioMaxDuration =
            application.attributes?.config?.threadAudio?.maxDuration
                ?.times(1000)
                ?: 60000L
        // Same seconds-to-milliseconds rule as the maximum duration: visible_duration 3600 gives
        // 3600000, and an absent value gives 86400000, which is 86400 seconds.
        configThreadAudioVisibleDuration =
            application.attributes?.config?.threadAudio?.visibleDuration
                ?.times(1000)
                ?: 86400000L
        // True only when ninja.enabled is present and true; a missing ninja object or any missing
        // parent yields false.
        configNinjaEnabled = (application.attributes?.config?.ninja?.enabled == true)
        // Enabled by the mere presence of a magic_rewards object, even one with no fields; the
        // three values below each fall back to 0 on their own.
        configMagicRewardEnabled = (application.attributes?.config?.magicRewards != null)
        configMagicRewardsExpireAt = application.attributes?.config?.magicRewards?.expireAt ?: 0
        configMagicRewardsProgress = application.attributes?.config?.magicRewards?.progress ?: 0f
        configMagicMaxTtl = application.attributes?.config?.magicRewards?.maxTtl ?: 0
        configSupportEmail = application.attributes?.config?.supportEmail
        redirectUpgrade = application.attributes?.redirectUpgrade
        // Comparing the nullable chain with == true maps a missing modules object, as well as an
        // explicit false, to false for every switch below.
        modulePayment = (application.attributes?.modules?.payment == true)
        moduleHashtags = (application.attributes?.modules?.hashtags == true)
        moduleLoop = (application.attributes?.modules?.loop == true)
        moduleMutualAgreement = (application.attributes?.modules?.mutualAgreement == true)
        moduleFreemium = (application.attributes?.modules?.freemium == true)
        moduleLegacyCharm = (application.attributes?.modules?.legacyCharm == true)
        moduleCyril = (application.attributes?.modules?.cyril == true)
        moduleSmartphoto = (application.attributes?.modules?.smartphoto == true)
        moduleAstroLove = (application.attributes?.modules?.astroLove == true)
        moduleUserRating = (application.attributes?.modules?.userRating == true)
        moduleUserRatingStats = (application.attributes?.modules?.userRatingStats == true)
        moduleMatchingSurvey = (application.attributes?.modules?.matchingSurvey == true)
        moduleThreadAudio = (application.attributes?.modules?.threadAudio == true)
        moduleSecretAdmirers = (application.attributes?.modules?.secretAdmirers == true)
        moduleBoost = (application.attributes?.modules?.boost == true)
        moduleVouchers = (application.attributes?.modules?.vouchers == true)
        moduleUserCanDeleteAccount = (application.attributes?.modules?.canDeleteMyAccount == true)
    }
}
