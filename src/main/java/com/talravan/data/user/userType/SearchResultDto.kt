/*
 * Turns one search hit into a UserEntity by finding the referenced user among the response's
 * included objects, parsing it, and attaching the hit's highlighted values to the parsed user. The
 * conversion returns null when includes are absent, no included object matches, or parsing fails.
 */
package com.talravan.data.user.userType

import com.talravan.data.api.ApiObjectDto
import com.talravan.data.api.ApiReturnObjectDto
import com.talravan.data.base.BaseDto
import com.talravan.data.user.UserEntity
import com.talravan.data.user.user.UserMore
import com.talravan.helper.parser.Parser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchResultDto(
    val id: String,
    val attributes: Attributes? = null,
    val relationships: Relationships? = null
) : BaseDto {
    /**
     * With no includes no user can be found, so this overload always returns null.
     */
    override fun toEntity(): UserEntity? = toEntity(null)

    override fun toEntity(includes: List<ApiObjectDto>?): UserEntity? {
        if (includes == null) return null

        val userId = relationships?.user?.data?.id
        // The first included object whose id matches is used, and later duplicates are ignored.
        val userDto = includes.firstOrNull { it.id == userId }
            ?: return null

        val user = Parser.parseUser(userDto, includes)
            ?: return null

        // An empty UserMore is created when the user has none, and any existing highlighted values
        // are replaced, with null if the hit has none.
        return user.copy(
            more = (user.more ?: UserMore())
                .copy(highlightedValues = attributes?.highlightedValues)
        )
    }

    @Serializable
    data class Attributes(
        @SerialName("highlighted_values")
        val highlightedValues: List<String>? = null
    )

    @Serializable
    data class Relationships(
        val user: ApiReturnObjectDto? = null
    )
}
