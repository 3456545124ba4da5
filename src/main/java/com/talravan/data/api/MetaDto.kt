/*
 * Decodes a metadata payload and turns its reward entries into RewardEntity values through the
 * BaseDto toEntity contract.
 */
package com.talravan.data.api

import com.talravan.data.account.AccountSubscription
import com.talravan.data.base.BaseDto
import com.talravan.data.reward.RewardEntity
import com.talravan.data.util.metaNotification.MetaNotificationDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any key missing from the input decodes to null instead of
 * failing.
 */
@Serializable
data class MetaDto (
    @SerialName("ETag")
    val etag: String? = null,

    @SerialName("message")
    val message: String? = null,

    @SerialName("notifications")
    val notifications: MetaNotificationDto? = null,

    @SerialName("thread")
    val thread: MetaThreadDto? = null,

    @SerialName("subscription")
    val subscription: AccountSubscription? = null,

    @SerialName("rewards")
    val rewards: List<Reward>? = null
) {
    /**
     * Only type has no default, so a reward entry without "type" fails to decode. In toEntity, a
     * null becomes zero before scaling: progress 0.4 gives 40, and a missing expire_at gives 0.
     */
    @Serializable
    data class Reward(
        @SerialName("type")
        val type: String,

        @SerialName("count")
        val count: Int = 0,

        @SerialName("progress")
        val progress: Float? = null,

        @SerialName("expire_at")
        val expireAt: Long? = null,

        @SerialName("max_ttl")
        val maxTtl: Long? = null
    ) : BaseDto {
        // Progress fraction becomes a percentage, seconds become milliseconds.
        override fun toEntity(): RewardEntity =
            RewardEntity(
                type = type,
                count = count,
                progress = (progress ?: 0f) * 100,
                expireAt = (expireAt ?: 0L)*1000,
                maxTtl = (maxTtl ?: 0L) *1000
            )
    }
}
