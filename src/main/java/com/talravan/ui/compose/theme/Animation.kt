/*
 * Gathers the theme's animation values: durations, alpha levels, pressed elevation factors, blur
 * radii, rotations, Lottie speeds and spring and tween specs, each overridable through constructor
 * defaults. The lambda parameters turn a Boolean into one of those values. Their defaults read
 * earlier parameters, so overriding alpha0 or pictureEditBlurRadius also changes what visibility
 * or pictureEditBlur return.
 */
package com.talravan.ui.compose.theme

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * profileListFadeInOutAnimationSpec passes duration300 to tween as 300 milliseconds with no delay.
 * profileBlur checks blur before isFreemium, so (true, true) gives profilePictureBlurRadius,
 * 20.dp, not 120.dp, and (false, false) gives 0.dp. As a second example, ratingVisibility(false)
 * yields alpha40, 0.4.
 */
class Animation(
    val duration200: Long = 200,
    val duration300: Long = 300,
    val duration500: Long = 500,
    val duration1000: Long = 1000,
    val duration1500: Long = 1500,
    val duration2000: Long = 2000,
    val duration3000: Long = 3000,
    val duration5000: Long = 5000,
    val alpha100: Float = 1.0f,
    val alpha90: Float = 0.9f,
    val alpha75: Float = 0.75f,
    val alpha80: Float = 0.8f,
    val alpha50: Float = 0.5f,
    val alpha40: Float = 0.4f,
    val alpha20: Float = 0.2f,
    val alpha15: Float = 0.15f,
    val alpha10: Float = 0.1f,
    val alpha08: Float = 0.08f,
    val alpha05: Float = 0.05f,
    val alpha0: Float = 0.0f,
    val defaultElevation: Float = 1.0f,
    val pressedElevation: Float = 0.85f,
    val pressedMinElevation: Float = 0.95f,
    val pressedMaxElevation: Float = 0.75f,
    val gridItemBlurRadius: Dp = 35.dp,
    val profilePictureBlurRadius: Dp = 20.dp,
    val profileFreemiumBlurRadius: Dp = 120.dp,
    val pictureEditBlurRadius: Dp = 8.dp,
    val visibility: (Boolean) -> Float = { visible -> if (visible) alpha100 else alpha0 },
    val halfVisibility: (Boolean) -> Float = { visible -> if (visible) alpha100 else alpha50 },
    val ratingVisibility: (Boolean) -> Float = { visible -> if (visible) alpha100 else alpha40 },
    val rotation90: Float = 90.0f,
    val rotation180: Float = 180.0f,
    val rotation270: Float = 270.0f,
    val lottieHalfSpeed: Float = 0.5f,
    val lottieNormalSpeed: Float = 1.0f,
    val lottieHighSpeed: Float = 1.5f,
    val buttonPressed: (Boolean) -> Float = { pressed -> if (pressed) pressedElevation else defaultElevation },
    val buttonPressedMin: (Boolean) -> Float = { pressed -> if (pressed) pressedMinElevation else defaultElevation },
    val buttonPressedMax: (Boolean) -> Float = { pressed -> if (pressed) pressedMaxElevation else defaultElevation },
    val buttonPressedColorAlpha: Float = 0.75f,
    val profileListFadeInOutAnimationSpec: TweenSpec<Float> = tween(duration300.toInt(), 0, FastOutSlowInEasing),
    val profileBlur: (Boolean, Boolean) -> Dp = { blur: Boolean, isFreemium: Boolean -> if (blur) profilePictureBlurRadius else if (isFreemium) profileFreemiumBlurRadius else 0.dp },
    val pictureEditBlur: (Boolean) -> Dp = { isRegistration: Boolean -> if (isRegistration) pictureEditBlurRadius else 0.dp }
) {

    // The positional arguments map to dampingRatio 0.5 and stiffness 200, and each call builds a
    // new spec. Unlike the constructor values, these numbers cannot be overridden per instance.
    fun defaultAnimationSpec(): SpringSpec<Float> = spring(0.5f, 200f)
}
