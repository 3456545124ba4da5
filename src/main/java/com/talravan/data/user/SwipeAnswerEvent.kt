/*
 * Carries one distant user's swipe answer status, with an optional count and error text.
 */
package com.talravan.data.user

import com.talravan.data.ResultState

data class SwipeAnswerEvent(
    val distantUserId: String,
    val status: ResultState.Status,
    val counterCharms: Int? = null,
    val errorMessage: String? = null
)
