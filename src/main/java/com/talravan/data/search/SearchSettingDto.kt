/*
 * Decodes one entry of the search settings response and flattens it into the Room row. The JSON
 * keeps the values under a nested attributes object with snake_case keys, and toEntity copies each
 * of them, under the same names, onto a SearchSettingEntity with the same id.
 */
package com.talravan.data.search

import com.talravan.data.base.BaseDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A "search_settings" object of GET search/settings.
 */
@Serializable
data class SearchSettingDto(
    val id: String,
    val attributes: Attributes = Attributes(),
) : BaseDto {

    /**
     * Every field has a default, so a key missing from the JSON decodes to null (or an empty list)
     * instead of failing. A missing attributes object decodes to this all-null form.
     */
    @Serializable
    data class Attributes(
        val type: String? = null,
        @SerialName("int_value")
        val intValue: Int? = null,
        @SerialName("bool_value")
        val boolValue: Boolean? = null,
        @SerialName("min_value")
        val minValue: Int? = null,
        @SerialName("max_value")
        val maxValue: Int? = null,
        @SerialName("setup_min")
        val setupMin: Int? = null,
        @SerialName("setup_max")
        val setupMax: Int? = null,
        val step: Int? = null,
        @SerialName("min_range")
        val minRange: Int? = null,
        val unit: String? = null,
        @SerialName("setup_values")
        val setupValues: List<SearchSettingSingleTypedValue> = emptyList(),
        @SerialName("order_by")
        val orderBy: String? = null,
    )

    /**
     * This is a field-for-field copy, so a new attribute must be added here as well as in both
     * classes, or it is decoded but never stored.
     */
    override fun toEntity(): SearchSettingEntity {
        return SearchSettingEntity(
            id = id,
            type = attributes.type,
            intValue = attributes.intValue,
            boolValue = attributes.boolValue,
            minValue = attributes.minValue,
            maxValue = attributes.maxValue,
            setupMin = attributes.setupMin,
            setupMax = attributes.setupMax,
            step = attributes.step,
            minRange = attributes.minRange,
            unit = attributes.unit,
            setupValues = attributes.setupValues,
            orderBy = attributes.orderBy,
        )
    }
}
