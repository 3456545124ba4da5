/*
 * Serializable DTO holding an id, which toEntity copies into an OtpPhoneToken domain object.
 */
package com.talravan.data.otp

import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
data class OtpPhoneTokenDto(
    val id: String
) : BaseDto {

    override fun toEntity(): OtpPhoneToken = OtpPhoneToken(
        id = id
    )
}
