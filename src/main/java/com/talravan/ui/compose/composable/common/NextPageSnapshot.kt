/*
 * Bundles scroll reach, forward-scroll ability, loading state and an armed flag into one
 * comparable value.
 */
package com.talravan.ui.compose.composable.common

import com.talravan.ui.compose.UiState

data class NextPageSnapshot(
    val bottomReach: BottomReach,
    val canScrollForward: Boolean,
    val loading: UiState.State?,
    val isArmed: Boolean,
)
