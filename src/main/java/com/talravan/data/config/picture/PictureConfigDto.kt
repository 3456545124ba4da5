/*
 * Decodes a picture configuration from JSON in which each attribute may be absent. Through BaseDto
 * it converts the decoded record into a PictureConfigEntity with every field filled.
 */
package com.talravan.data.config.picture

import com.talravan.data.base.BaseDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PictureConfigDto(
    val id: String,
    val attributes: Attributes
) : BaseDto {

    @Serializable
    data class Attributes(
        @SerialName("max_picture_count") val maxCount: Int? = null,
        @SerialName("min_size") val minSize: Long? = null,
        val quality: Int? = null,
        @SerialName("resize_size") val resizeSize: Long? = null
    )

    /**
     * A missing attribute falls back to a fixed default. For example, an empty attributes object
     * gives maxCount 1, minSize 500, quality 80 and resizeSize 500.
     */
    override fun toEntity(): PictureConfigEntity {
        return PictureConfigEntity(
            id = id,
            maxCount = attributes.maxCount ?: 1,
            minSize = attributes.minSize ?: 500,
            quality = attributes.quality ?: 80,
            resizeSize = attributes.resizeSize ?: 500
        )
    }
}
