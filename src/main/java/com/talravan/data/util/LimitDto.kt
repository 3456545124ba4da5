/*
 * Deserializes a limit payload whose value is nested under attributes, then flattens it into a
 * Limit entity.
 */
package com.talravan.data.util

import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
data class LimitDto(
    val attributes: Attributes
): BaseDto{
    override fun toEntity(): Limit {
        return Limit(
            value = this.attributes.value
        )
    }

    @Serializable
    data class Attributes(
        val value: Int
    )
}
