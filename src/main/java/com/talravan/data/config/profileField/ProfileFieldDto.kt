/*
 * Maps a serialized profile field into a ProfileFieldEntity, covering its attributes, setup limits
 * and selectable values. The no-argument toEntity delegates with null includes. The other builds a
 * hashtag map from the included API objects and uses it to fill each value's hashtag text. Absent
 * lists become empty, and an absent setup leaves every limit null.
 */
package com.talravan.data.config.profileField

import com.talravan.data.api.ApiObjectDto
import com.talravan.data.base.BaseDto
import com.talravan.data.user.hashtag.toHashtagMap
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileFieldDto(
    val id: String,
    val attributes: Attributes
) : BaseDto {
    /**
     * With no included objects to draw hashtags from, this passes null to the overload below.
     */
    override fun toEntity(): ProfileFieldEntity = toEntity(null)

    override fun toEntity(
        includes: List<ApiObjectDto>?
    ): ProfileFieldEntity {
        // Built once per call and shared by every value lookup below.
        val hashtags = includes.toHashtagMap()
        return ProfileFieldEntity(
            id = id,
            type = attributes.type,
            label = attributes.label,
            subtitle = attributes.subtitle,
            values = attributes.values.orEmpty()
                .map { it.toEntity(hashtags[it.hashtagId.toString()]) },
            visibilities = attributes.visibilities.orEmpty(),
            minLength = attributes.setup?.minLength,
            maxLength = attributes.setup?.maxLength,
            maxSelected = attributes.setup?.maxSelected,
            maxValue = attributes.setup?.max,
            minValue = attributes.setup?.min,
            step = attributes.setup?.step,
            unit = attributes.setup?.unit,
            legends = attributes.setup?.legends.orEmpty(),
            orderBy = attributes.setup?.orderBy,
            endpoint = attributes.setup?.endpoint
        )
    }
    @Serializable
    data class Attributes(
        val type: String? = null,
        val label: String? = null,
        val subtitle: String? = null,
        val visibilities: List<String>? = null,
        val setup: Setup? = null,
        val values: List<Value>? = null
    )
    /**
     * SerialName maps the snake_case JSON keys. Every field defaults to null, so missing keys
     * still decode.
     */
    @Serializable
    data class Setup(
        @SerialName("min_length")
        val minLength: Int? = null,
        @SerialName("max_length")
        val maxLength: Int? = null,
        @SerialName("max_selected")
        val maxSelected: Int? = null,
        val max: Int? = null,
        val min: Int? = null,
        val step: Int? = null,
        val unit: String? = null,
        val legends: List<String>? = null,
        @SerialName("order_by")
        val orderBy: String? = null,
        val endpoint: String? = null
    )
    @Serializable
    data class Value(
        val id: String,
        val index: Int? = null,
        val value: String? = null,
        @SerialName("hashtag_id")
        val hashtagId: Int? = null,
        val hashtag: String? = null
    ) {
        /**
         * Copies the fields unchanged. The hashtag comes from the caller's lookup and is null when
         * nothing matched.
         */
        fun toEntity(hashtag: String?) = ProfileFieldValue(
            id = id,
            index = index,
            value = value,
            hashtagId = hashtagId,
            hashtag = hashtag
        )
    }
}
