/*
 * Two plain values without data; the swipe screen maps each one to a ButtonAction.
 */
package com.talravan.ui.swipe.composable

/**
 * Side a card leaves the deck to.
 */
enum class SwipeDirection {
    LEFT,
    RIGHT,
}
