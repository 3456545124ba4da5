/*
 * Maps a server promo, whose expiry is nested under attributes as expire_at, to the stored entity.
 */
package com.talravan.data.shop.inapp.promo

import com.talravan.data.base.BaseDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InappPromoDto(
    val id: String,
    val attributes: Attributes
): BaseDto {

    /**
     * A missing expire_at is stored as 0.
     */
    override fun toEntity() = InappPromoEntity(id, attributes.expireAt ?: 0)

    @Serializable
    data class Attributes(
        @SerialName("expire_at") val expireAt: Long? = null
    )
}
