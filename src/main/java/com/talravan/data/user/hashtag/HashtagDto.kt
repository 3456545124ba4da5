/*
 * Carries a hashtag as decoded by kotlinx.serialization, with the label and shared flag nested
 * under attributes, and flattens it into a HashtagEntity.
 */
package com.talravan.data.user.hashtag

import com.talravan.data.base.BaseDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HashtagDto(
    val id: String,
    val attributes: Attributes,
) : BaseDto {

    override fun toEntity(): HashtagEntity {
        return HashtagEntity(
            id = id,
            label = attributes.label,
            isShared = attributes.isShared,
        )
    }

    /**
     * A missing is_shared key decodes as false.
     */
    @Serializable
    data class Attributes(
        val label: String,
        @SerialName("is_shared") val isShared: Boolean = false,
    )
}
