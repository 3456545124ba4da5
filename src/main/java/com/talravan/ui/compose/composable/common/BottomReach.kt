package com.talravan.ui.compose.composable.common

/**
 * Whether the bottom of a list has been reached.
 *
 * @property isReached True when the bottom is reached.
 * @property itemCount The item count associated with this state.
 */
data class BottomReach(
    val isReached: Boolean,
    val itemCount: Int,
)
