/*
 * Deserializes a thread resource from the API and converts it into a PopulatedThread. When
 * included objects are given, it finds the related user by matching the relationship id, parses it
 * with Parser.parseUser and links that user's id into the ThreadEntity.
 */
package com.talravan.data.thread

import com.talravan.data.api.ApiObjectDto
import com.talravan.data.api.ApiReturnObjectDto
import com.talravan.data.base.BaseDto
import com.talravan.helper.parser.Parser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ThreadDto(
    val id: String,
    val attributes: Attributes,
    val relationships: Relationships? = null
) : BaseDto {

    /**
     * Without includes no user can be resolved, so user and userId stay null.
     */
    override fun toEntity(): PopulatedThread = toEntity(null)

    override fun toEntity(includes: List<ApiObjectDto>?): PopulatedThread {
        // Takes the first included object whose id equals the relationship's user id; no includes
        // or no match gives null.
        val userEntity = includes?.let {
            it
                .find { data ->
                    data.id == this.relationships?.user?.data?.id
                }
                ?.let { userData -> Parser.parseUser(userData, includes) }
        }
        // A non-numeric id such as "abc" becomes 0.
        val threadEntity = ThreadEntity(
            id = this.id.toLongOrNull() ?: 0,
            title = this.attributes.title,
            status = this.attributes.status,
            timestamp = this.attributes.timestamp,
            isSpecial = this.attributes.isSpecial,
            userId = userEntity?.id
        )
        return PopulatedThread(
            thread = threadEntity,
            user = userEntity
        )
    }

    @Serializable
    data class Attributes(
        val title: String? = null,
        val status: String? = null,
        val timestamp: Long = 0,
        @SerialName("is_special")
        val isSpecial: Boolean = false,
    )

    @Serializable
    data class Relationships(
        val user: ApiReturnObjectDto? = null,
    )
}
