/*
 * Decodes the application configuration payload and flattens it into one ApplicationEntity. The
 * nested serializable classes mirror the JSON shape, with snake_case keys mapped by SerialName.
 * Every field has a default, so a missing key decodes to null or false and does not fail decoding.
 * toEntity is the only conversion path: it reads config and modules once, fills absent values with
 * fixed defaults and scales audio durations by 1000.
 */
package com.talravan.data.config.application

import com.talravan.data.base.BaseDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ApplicationDto(
    val id: String,
    val attributes: Attributes,
) : BaseDto {

    /**
     * Config and modules are both optional; when either is absent, toEntity gives every field
     * derived from it its fallback value.
     */
    @Serializable
    data class Attributes(
        val config: Config? = null,
        val modules: Modules? = null,
        @SerialName("redirect_upgrade")
        val redirectUpgrade: String? = null,
    )

    /**
     * The fields are nullable so that toEntity can tell an absent key from a sent value and pick
     * its own default, such as 8 for maxMailWithoutAnswer or 60 for the OTP cooldown.
     */
    @Serializable
    data class Config(
        @SerialName("etag_profile_fields")
        val etagProfileFields: String? = null,
        @SerialName("etag_faq_links")
        val etagFaqLinks: String? = null,
        @SerialName("upload_maxsize")
        val uploadMaxsize: Long? = null,
        @SerialName("max_mail_without_answer")
        val maxMailWithoutAnswer: Int? = null,
        @SerialName("thread_audio")
        val threadAudio: ThreadAudio? = null,
        val ninja: Ninja? = null,
        @SerialName("magic_rewards")
        val magicRewards: MagicRewards? = null,
        @SerialName("support_email")
        val supportEmail: String? = null,
        val otp: Otp? = null,
    )

    /**
     * Each flag defaults to false, so a key the payload leaves out reads as disabled. freemium is
     * read from "freemium_2024" and canDeleteMyAccount from "user_can_delete_account".
     */
    @Serializable
    data class Modules(
        val payment: Boolean = false,
        val hashtags: Boolean = false,
        val loop: Boolean = false,
        @SerialName("freemium_2024")
        val freemium: Boolean = false,
        val lgb: Boolean = false,
        val cyril: Boolean = false,
        val smartphoto: Boolean = false,
        @SerialName("astro_love")
        val astroLove: Boolean = false,
        @SerialName("user_rating")
        val userRating: Boolean = false,
        @SerialName("user_rating_stats")
        val userRatingStats: Boolean = false,
        @SerialName("matching_survey")
        val matchingSurvey: Boolean = false,
        @SerialName("thread_audio")
        val threadAudio: Boolean = false,
        @SerialName("secret_admirers")
        val secretAdmirers: Boolean = false,
        val boost: Boolean = false,
        val vouchers: Boolean = false,
        @SerialName("user_can_delete_account")
        val canDeleteMyAccount: Boolean = false,
        val otp: Boolean = false,
    )

    /**
     * toEntity multiplies both values by 1000, so a max_duration of 90 is stored as 90000.
     */
    @Serializable
    data class ThreadAudio(
        @SerialName("max_duration")
        val maxDuration: Long? = null,
        @SerialName("visible_duration")
        val visibleDuration: Long? = null,
    )

    @Serializable
    data class Ninja(
        val enabled: Boolean = false,
    )

    /**
     * The presence of this object alone turns magic rewards on in toEntity. An empty object
     * therefore gives enabled true, with expireAt 0, progress 0 and maxTtl 0.
     */
    @Serializable
    data class MagicRewards(
        @SerialName("expire_at")
        val expireAt: Long? = null,
        val progress: Float? = null,
        @SerialName("max_ttl")
        val maxTtl: Int? = null,
    )

    @Serializable
    data class Otp(
        val cooldown: Int? = null,
    )

    /**
     * Fallbacks apply whenever a value is null at any depth. For example, a missing upload_maxsize
     * yields 10 * 1024 * 1024 = 10485760, and a missing visible_duration yields 24 * 3600 * 1000 =
     * 86400000.
     */
    override fun toEntity(): ApplicationEntity {
        val config = attributes.config
        val modules = attributes.modules
        // The unique key is the constant "application" and never depends on the payload id, so
        // every conversion produces an entity with the same key.
        return ApplicationEntity(
            unique = "application",
            configEtagProfileFields = config?.etagProfileFields,
            configEtagFaqLinks = config?.etagFaqLinks,
            configUploadMaxSize = config?.uploadMaxsize ?: 10 * 1024 * 1024,
            maxMailWithoutAnswer = config?.maxMailWithoutAnswer ?: 8,
            configThreadAudioMaxDuration = config?.threadAudio?.maxDuration?.times(1000) ?: 60 * 1000,
            configThreadAudioVisibleDuration = config?.threadAudio?.visibleDuration?.times(1000) ?: 24 * 3600 * 1000,
            configNinjaEnabled = config?.ninja?.enabled ?: false,
            configMagicRewardEnabled = config?.magicRewards != null,
            configMagicRewardsExpireAt = config?.magicRewards?.expireAt ?: 0L,
            configMagicRewardsProgress = config?.magicRewards?.progress ?: 0f,
            configMagicMaxTtl = config?.magicRewards?.maxTtl ?: 0,
            configSupportEmail = config?.supportEmail,
            configOtpCooldown = config?.otp?.cooldown ?: 60,
            redirectUpgrade = attributes.redirectUpgrade,
            modulePayment = modules?.payment ?: false,
            moduleHashtags = modules?.hashtags ?: false,
            moduleLoop = modules?.loop ?: false,
            moduleCyril = modules?.cyril ?: false,
            moduleFreemium = modules?.freemium ?: false,
            moduleLgb = modules?.lgb ?: false,
            moduleSmartphoto = modules?.smartphoto ?: false,
            moduleAstroLove = modules?.astroLove ?: false,
            moduleUserRating = modules?.userRating ?: false,
            moduleUserRatingStats = modules?.userRatingStats ?: false,
            moduleMatchingSurvey = modules?.matchingSurvey ?: false,
            moduleThreadAudio = modules?.threadAudio ?: false,
            moduleSecretAdmirers = modules?.secretAdmirers ?: false,
            moduleBoost = modules?.boost ?: false,
            moduleVouchers = modules?.vouchers ?: false,
            moduleUserCanDeleteAccount = modules?.canDeleteMyAccount ?: false,
            moduleOtp = modules?.otp ?: false,
        )
    }
}
