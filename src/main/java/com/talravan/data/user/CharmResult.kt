/*
 * Holds a distant user id with an optional posted charm and counterCharms value.
 */
package com.talravan.data.user

import com.talravan.data.user.userType.PostedCharm

data class CharmResult(
    val distantUserId: String,
    val charm: PostedCharm? = null,
    val counterCharms: Int? = null,
)
