package com.talravan.data.user.userlist

/**
 * Swipe filter options.
 */
data class SwipeOptions(val recommendationsCount: Int = 10,
                        val localProduct: Boolean = false,
                        val excludeIds: List<String>? = null)
