/*
 * Holds an id paired with a nullable list of criteria strings.
 */
package com.talravan.data.user.rating

data class Rated(
    val id: String,
    val criteria: List<String>?
) {
    companion object
}
