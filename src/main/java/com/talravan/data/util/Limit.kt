package com.talravan.data.util

/**
 * A "limit" object of the API (mapped by LimitDto); value is null when the response has none.
 */
data class Limit(
    val value: Int? = null,
)
