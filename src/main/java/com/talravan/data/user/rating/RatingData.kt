/*
 * Bundles an optional rating, optional rated criteria and a voted flag that defaults to false.
 */
package com.talravan.data.user.rating

data class RatingData(
    val rating: Rating? = null,
    val ratedCriteria: Rating.Companion.Criteria? = null,
    val hasVoted: Boolean = false
)
