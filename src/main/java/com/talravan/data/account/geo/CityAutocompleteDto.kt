/*
 * Reads one serialized city suggestion and turns it into a CityAutocomplete entity.
 */
package com.talravan.data.account.geo

import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
data class CityAutocompleteDto(val id: String, val attributes: Attributes) : BaseDto {

    @Serializable
    data class Attributes(val label: String? = null)

    /**
     * If the label is missing, it becomes an empty string, so the entity always has a label.
     */
    override fun toEntity(): CityAutocomplete = CityAutocomplete(id, attributes.label ?: "")
}
