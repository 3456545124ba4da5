/*
 * Serializable astro matching result, with snake_case JSON keys mapped to camelCase properties;
 * fields absent from the input default to zero or null.
 */
package com.talravan.data.user.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserAstroDto(
    val id: Long = 0,
    @SerialName(value = "matching_text")
    val matchingText: String? = null,
    @SerialName(value = "matching_percent")
    val matchingPercent: Float = 0.toFloat()
)
