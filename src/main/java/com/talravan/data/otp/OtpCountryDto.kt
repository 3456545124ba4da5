/*
 * Serializable payload for one OTP country, with fields nested under attributes; toEntity copies
 * them into an OtpCountry and drops the id.
 */
package com.talravan.data.otp

import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
data class OtpCountryDto(val id:String, val attributes: Attributes): BaseDto {
    override fun toEntity(): OtpCountry {
        return OtpCountry(attributes.country,attributes.prefix,attributes.default)
    }

    @Serializable
    data class Attributes(val country:String, val prefix:String, val default:Boolean =false)
}
