/*
 * A serializable user record decoded from snake_case JSON keys, which converts itself into a
 * UserSummary.
 */
package com.talravan.data.user.user

import com.talravan.data.base.BaseDto
import com.talravan.data.user.UserEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a key absent from the payload decodes as null
 * instead of failing.
 */
@Serializable
data class UserBasicDto(
    val id: String? = null,
    val pseudo: String? = null,
    val online: Boolean? = null,
    val sex: Int? = null,
    val age: Int? = null,
    val city: String? = null,
    @SerialName("cover_url_small") val coverUrlSmall: String? = null,
    @SerialName("cover_url_large") val coverUrlLarge: String? = null,
    val timestamp: Long? = null,
    val distance: Int? = null,
    val dead: Boolean? = null,
    @SerialName("is_blocked") val isBlocked: Boolean? = null,
    @SerialName("in_contact") val inContact: Boolean? = null,
) : BaseDto {

    /**
     * The summary is built by UserEntity.buildSummaryFromBasic, with null as its second argument.
     */
    override fun toEntity(): UserSummary =
        UserEntity.buildSummaryFromBasic(this, null)
}
