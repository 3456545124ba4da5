/*
 * Turns a serialized boost record with snake_case attribute keys into a BoostEntity through
 * toEntity. Every attribute may be absent and then decodes to null. toEntity multiplies the three
 * timestamps by 1000 and turns any missing value into zero.
 */
package com.talravan.data.boost

import com.talravan.data.base.BaseDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BoostDto(
    val id: String,
    val attributes: Attributes
) : BaseDto {
    override fun toEntity(): BoostEntity {
        return BoostEntity(
            id = id,
            createdAt = attributes.createdAt?.times(1000L) ?: 0L,
            expireAt = attributes.expireAt?.times(1000L) ?: 0L,
            nextAt = attributes.nextAt?.times(1000L) ?: 0L,
            performanceIndicator = attributes.performanceIndicator ?: 0.0,
            performanceNoise = attributes.performanceNoise ?: 0.0
        )
    }

    @Serializable
    data class Attributes(
        @SerialName("created_at") val createdAt: Long? = null,
        @SerialName("expire_at") val expireAt: Long? = null,
        @SerialName("next_at") val nextAt: Long? = null,
        @SerialName("performance_indicator") val performanceIndicator: Double? = null,
        @SerialName("performance_noise") val performanceNoise: Double? = null
    )
}
