/*
 * Turns a serialized charm record into a user entity by finding the related user among the
 * included API objects, parsing it with its includes, and stamping the charm's timestamp onto that
 * user's extra data.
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
data class CharmDto(
    val id: String,
    val attributes: Attributes? = null,
    val relationships: Relationships? = null
) : BaseDto {

    /**
     * With no includes no user can be matched, so this overload always returns null.
     */
    override fun toEntity(): UserEntity? = toEntity(null)

    override fun toEntity(includes: List<ApiObjectDto>?): UserEntity? {
        // Returns null when includes is null, when no include matches the relationship's user id,
        // or when parsing fails.
        return includes?.find { include ->
            include.id == relationships?.user?.data?.id
        }?.let { user ->
            val userEntity = Parser.parseUser(user, includes) ?: return null

            // A user with no extra data gets a fresh UserMore so the timestamp is still kept;
            // missing attributes store null, not 0.
            userEntity.copy(
                more = (userEntity.more ?: UserMore()).copy(charmTimestamp = attributes?.timestamp)
            )
        }
    }

    @Serializable
    data class Attributes(
        val timestamp: Long = 0
    )

    @Serializable
    data class Relationships(
        val user: ApiReturnObjectDto? = null
    )
}
