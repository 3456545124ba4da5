/*
 * Deserializes a choice with nested attributes and converts it into a Choice entity.
 */
package com.talravan.data.survey

import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
data class ChoiceDto(
    val id: String,
    val attributes: Attributes
) : BaseDto {

    @Serializable
    data class Attributes(
        val text: String? = null,
    )

    override fun toEntity(): Choice {
        /**
         * Text is lowercased with the default locale, so "Yes" becomes "yes"; a null text stays
         * null.
         */
        return Choice(
            id,
            attributes.text?.lowercase()
        )
    }
}
