/*
 * Room entity for one row of application configuration in the "application" table, keyed by the
 * string in unique. It holds upload and audio limits, reward timing and progress, support and
 * upgrade contacts, and one boolean per feature module. Room maps each constructor property to a
 * column, and the nullable properties are the columns that accept null.
 */
package com.talravan.data.config.application

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "application")
data class ApplicationEntity(
    @PrimaryKey val unique: String,
    val configEtagProfileFields: String?,
    val configEtagFaqLinks: String?,
    val configUploadMaxSize: Long,
    val maxMailWithoutAnswer: Int?,
    val configThreadAudioMaxDuration: Long,
    val configThreadAudioVisibleDuration: Long,
    val configNinjaEnabled: Boolean,
    val configMagicRewardEnabled: Boolean,
    val configMagicRewardsExpireAt: Long,
    val configMagicRewardsProgress: Float,
    val configMagicMaxTtl: Int,
    val configSupportEmail: String?,
    val configOtpCooldown: Int,
    val redirectUpgrade: String?,
    val modulePayment: Boolean,
    val moduleHashtags: Boolean,
    val moduleLoop: Boolean,
    val moduleCyril: Boolean,
    val moduleFreemium: Boolean,
    val moduleLgb: Boolean,
    val moduleSmartphoto: Boolean,
    val moduleAstroLove: Boolean,
    val moduleUserRating: Boolean,
    val moduleUserRatingStats: Boolean,
    val moduleMatchingSurvey: Boolean,
    val moduleThreadAudio: Boolean,
    val moduleSecretAdmirers: Boolean,
    val moduleBoost: Boolean,
    val moduleVouchers: Boolean,
    val moduleUserCanDeleteAccount: Boolean,
    val moduleOtp: Boolean
) {
    /**
     * Empty companion object, so extension members can be declared on ApplicationEntity.Companion
     * elsewhere.
     */
    companion object
}
