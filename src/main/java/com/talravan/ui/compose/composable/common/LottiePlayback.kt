/*
 * Chooses how a Lottie animation plays: looping, on click, on an integer trigger, or at a progress
 * value read from a lambda.
 */
package com.talravan.ui.compose.composable.common

sealed interface LottiePlayback {
    data object Loop : LottiePlayback
    data object OnClick : LottiePlayback
    @ConsistentCopyVisibility
    data class OnTrigger internal constructor(val trigger: Int) : LottiePlayback
    @ConsistentCopyVisibility
    data class AtProgress internal constructor(val progress: () -> Float) : LottiePlayback
}
