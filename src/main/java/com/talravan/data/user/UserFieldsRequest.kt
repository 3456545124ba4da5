/*
 * Groups six boolean flags, each defaulting to false, in a value-compared data class.
 */
package com.talravan.data.user

data class UserFieldsRequest(
    val others: Boolean = false,
    val hashtags: Boolean = false,
    val pictures: Boolean = false,
    val astro: Boolean = false,
    val matchingSurvey: Boolean = false,
    val pendingCharm: Boolean = false,
)
