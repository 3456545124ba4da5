/*
 * Outcome of one swipe answer for a user, with an optional error message.
 */
package com.talravan.ui.swipe

import com.talravan.data.ResultState

internal data class CompletedSwipeAnswer(
    val userId: String,
    val buttonAction: ButtonAction,
    val status: ResultState.Status,
    val errorMessage: String?
)
