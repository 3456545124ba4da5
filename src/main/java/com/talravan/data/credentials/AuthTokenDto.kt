/*
 * Serializable auth token payload that maps to AuthToken by lifting the refresh value out of the
 * nested attributes.
 */
package com.talravan.data.credentials

import com.talravan.data.api.ApiObjectDto
import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
data class AuthTokenDto(
        val id: String,
        val attributes: Attributes
    ) : BaseDto {

    /**
     * Refresh defaults to null, so payloads without it still deserialize.
     */
    @Serializable
    data class Attributes(val refresh: String? = null)

    /** @return [AuthToken] **/
    override fun toEntity(list: List<ApiObjectDto>?) = super.toEntity(list) as AuthToken

    /** @return [AuthToken] **/
    override fun toEntity(): AuthToken = AuthToken(id, attributes.refresh)
}
