/*
 * Holds an untyped user list and a count, both nullable and defaulting to null.
 */
package com.talravan.data.swipe

data class SwipeData(
    val users: List<*>? = null,
    val secretAdmirersCount: Int? = null
)
