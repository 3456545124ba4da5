/*
 * Describes a serializable shop payload: an id plus attributes that group InappProduct lists into
 * four categories.
 */
package com.talravan.data.shop.inapp

import kotlinx.serialization.Serializable

@Serializable
data class InappDto(
    val id: String,
    val attributes: Attributes,
) {
    /**
     * Every list defaults to empty, so a payload that omits a category still decodes instead of
     * failing.
     */
    @Serializable
    data class Attributes(
        val subs: List<InappProduct> = emptyList(),
        val passes: List<InappProduct> = emptyList(),
        val packs: List<InappProduct> = emptyList(),
        val boosts: List<InappProduct> = emptyList(),
    )
}
