/*
 * Bundles callbacks to read or set a seen flag and to react at either bound.
 */
package com.talravan.ui.swipe.composable

class SwipeDeckTutorial(
    val isSeen: () -> Boolean,
    val markSeen: () -> Unit,
    val onBoundsLeft: () -> Unit,
    val onBoundsRight: () -> Unit,
)
