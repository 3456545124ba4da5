/*
 * Holds serializable user timestamps and highlighted values, and exposes those values for only one
 * list type.
 */
package com.talravan.data.user.user

import kotlinx.serialization.Serializable

@Serializable
data class UserMore(
    val charmTimestamp: Long? = 0,
    val visitTimestamp: Long? = 0,
    val highlightedValues: List<String>? = null,
) {
    /**
     * An empty list also yields null, not an empty list.
     */
    fun getHighlightedValues(userListType: String): List<String>? {
        return highlightedValues
            .takeIf { userListType == "magic_search" && !highlightedValues.isNullOrEmpty() }
    }
}
