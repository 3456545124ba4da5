/*
 * A serializable wire shape that nests criteria inside an attributes object and maps to the Rated
 * entity through toEntity.
 */
package com.talravan.data.user.rating

import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
data class RatedDto(val id: String, val attributes: Attributes) : BaseDto {
    @Serializable
    data class Attributes(
        val criteria: List<String>? = null
    )

    /**
     * Copies criteria across as is, so an absent criteria field, which defaults to null, stays
     * null in Rated.
     */
    override fun toEntity(): Rated = Rated(id, attributes.criteria)
}
