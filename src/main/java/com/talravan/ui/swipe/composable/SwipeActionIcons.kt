/*
 * Holds a pair of drawable resource IDs, one for each swipe side.
 */
package com.talravan.ui.swipe.composable

import androidx.annotation.DrawableRes

data class SwipeActionIcons(
    @DrawableRes val left: Int,
    @DrawableRes val right: Int
)
