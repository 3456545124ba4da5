/*
 * Turns a serialized visit record into a user entity: it finds the related user among the included
 * API objects, parses it, and stamps the visit time onto the user's extra data. The no-argument
 * conversion passes no includes, so it always yields null.
 */
package com.talravan.data.user.userType

import com.talravan.data.api.ApiObjectDto
import com.talravan.data.api.ApiReturnObjectDto
import com.talravan.data.base.BaseDto
import com.talravan.data.user.UserEntity
import com.talravan.data.user.user.UserMore
import com.talravan.helper.parser.Parser
import kotlinx.serialization.Serializable

@Serializable
data class VisitDto(
    val id: String,
    val attributes: Attributes? = null,
    val relationships: Relationships? = null,
) : BaseDto {
    override fun toEntity(): UserEntity? {
        return toEntity(null)
    }

    override fun toEntity(includes: List<ApiObjectDto>?): UserEntity? {
        if (includes == null) return null

        val user = includes.find { it.id == relationships?.user?.data?.id }
            ?: return null
        return Parser.parseUser(user, includes)?.let {
            // A user without extra data gets a fresh UserMore; otherwise only visitTimestamp is
            // replaced, and it becomes null when attributes are absent.
            val more = (it.more ?: UserMore()).copy(
                visitTimestamp = attributes?.timestamp
            )
            it.copy(more = more)
        }
    }

    @Serializable
    data class Attributes(
        val timestamp: Long = 0,
    )

    @Serializable
    data class Relationships(
        val user: ApiReturnObjectDto? = null
    )
}
