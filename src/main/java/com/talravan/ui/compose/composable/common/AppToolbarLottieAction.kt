/*
 * Toolbar action shown from a raw animation resource, with a required description and click
 * callback.
 */
package com.talravan.ui.compose.composable.common

import androidx.annotation.RawRes

data class AppToolbarLottieAction(
    @param:RawRes val lottieRes: Int,
    val description: String,
    val onClick: () -> Unit
)
