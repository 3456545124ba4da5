/*
 * Holds a serialized posted charm whose status and title sit under a nested attributes object, and
 * flattens them into a PostedCharm.
 */
package com.talravan.data.user.userType

import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
data class PostedCharmDto(
    val id: String,
    val attributes: Attributes
) : BaseDto {
    @Serializable
    data class Attributes(
        val status: String,
        val title: String
    )

    /**
     * The id is not passed on; only status and title are copied.
     */
    override fun toEntity(): PostedCharm {
        return PostedCharm(
            status = attributes.status,
            title = attributes.title
        )
    }
}
