/*
 * Serializable token payload with one id, turned into an OtpSessionToken entity by toEntity.
 */
package com.talravan.data.otp

import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
data class OtpSessionTokenDto(
    val id: String
) : BaseDto {
    override fun toEntity(): OtpSessionToken = OtpSessionToken(id)
}
