/*
 * Plays a Lottie animation from a raw resource and decides when it runs, whether it loops or
 * replays on click, and when it is shown. The public composable loads the composition and keeps a
 * LottieAnimatable, a played flag and an alpha value. It also builds one suspend routine,
 * onViewEnd, that runs the animation and then settles that state. LottiePlaybackEffects starts the
 * routine from effects keyed on visibility, reset, loop mode, speed and trigger, and a click
 * starts it for OnClick playback. LottieAnimationContent draws the frame, either fading through
 * AnimatedVisibility or appearing and disappearing directly.
 */
package com.talravan.ui.compose.composable.common

import androidx.annotation.RawRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

import com.talravan.extension.clickableWithoutRipple
import com.talravan.ui.compose.theme.TalravanTheme
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimatable
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Suppress("LongParameterList", "LongMethod", "CyclomaticComplexMethod")
@Composable
fun LottieAnimation(
    modifier: Modifier = Modifier,
    @RawRes rawRes: Int,
    playback: LottiePlayback,
    size: Dp? = null,
    playSpeed: Float? = null,
    color: Color? = null,
    invisibleUntilPlayed: Boolean = false,
    isVisible: Boolean = true,
    animatedVisibility: Boolean = false,
    needDisappearAfterPlay: Boolean = false,
    animationStartDelay: Long = 0,
    shouldReset: Boolean = false,
    onClick: (() -> Unit)? = null,
    onAnimationEnd: (() -> Unit)? = null,
) {
    val scope = rememberCoroutineScope()
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(rawRes),
    )

    val progress = rememberLottieAnimatable()
    // A null playSpeed falls back to the theme's lottieHighSpeed, so passing null never means a
    // speed of zero.
    val speed = playSpeed ?: TalravanTheme.animation.lottieHighSpeed
    val hasAnimationPlayed = remember { mutableStateOf(false) }
    // Alpha starts at 0 for invisibleUntilPlayed, so nothing is seen until onViewEnd raises it to
    // 1 for the length of one run.
    val lottieAlpha = remember { mutableFloatStateOf(if (invisibleUntilPlayed) 0f else 1f) }

    // Keyed on every value it captures, so the effects and the click handler always run a routine
    // with current settings. runAnimation suspends until playback finishes, so the alpha reset,
    // the callback and the played flag only follow a completed run; a looping run iterates forever
    // and stops only when cancelled.
    val onViewEnd = remember(invisibleUntilPlayed, playback, progress, composition, speed, animationStartDelay, onAnimationEnd, needDisappearAfterPlay) {
        suspend {
            if (invisibleUntilPlayed) lottieAlpha.floatValue = 1f
            runAnimation(progress, composition, playback.isLoop(), speed, animationStartDelay)
            if (invisibleUntilPlayed) lottieAlpha.floatValue = 0f
            onAnimationEnd?.invoke()
            // For example, OnClick playback without needDisappearAfterPlay is rewound, so the flag
            // stays false and another click replays it. With needDisappearAfterPlay the flag
            // becomes true and the content hides.
            hasAnimationPlayed.value = !rewindForReplay(progress, playback, needDisappearAfterPlay)
        }
    }

    val onResetAnimation = remember {
        { hasAnimationPlayed.value = false }
    }

    LottiePlaybackEffects(
        composition = composition,
        progress = progress,
        playback = playback,
        isVisible = isVisible,
        shouldReset = shouldReset,
        speed = speed,
        onResetAnimation = onResetAnimation,
        onViewEnd = onViewEnd,
    )

    val onClickAnimation = remember(progress, onClick, scope, onViewEnd) {
        {
            // A click starts a run only from progress 0 with nothing played yet, so clicks during
            // a run (progress above 0) are ignored.
            if (progress.progress == 0f && !hasAnimationPlayed.value) {
                onClick?.invoke()
                scope.launch { onViewEnd() }
            }
        }
    }

    // AtProgress playback draws the frame at its own progress value, and the animatable is then
    // not used for drawing.
    val progressProvider = if (playback.getProgressOverride() != null) {
        playback.getProgressOverride()!!
    } else {
        remember(progress) {
            { progress.progress }
        }
    }
    val forcedLottieProperties = forcedLottieProperties(color)

    LottieAnimationContent(
        modifier = modifier,
        size = size,
        composition = composition,
        progressProvider = progressProvider,
        forcedProperties = forcedLottieProperties,
        alpha = lottieAlpha.floatValue,
        isVisible = isVisible,
        needDisappearAfterPlay = needDisappearAfterPlay,
        hasAnimationPlayed = hasAnimationPlayed.value,
        animatedVisibility = animatedVisibility,
        playsOnClick = playback.getPlaysOnClick(),
        onClickAnimation = onClickAnimation,
    )
}

@Composable
private fun LottieAnimationContent(
    modifier: Modifier,
    size: Dp?,
    composition: LottieComposition?,
    progressProvider: () -> Float,
    forcedProperties: LottieDynamicProperties?,
    alpha: Float,
    isVisible: Boolean,
    needDisappearAfterPlay: Boolean,
    hasAnimationPlayed: Boolean,
    animatedVisibility: Boolean,
    playsOnClick: Boolean,
    onClickAnimation: () -> Unit,
) {
    // Hidden whenever isVisible is false, or once a played animation is set to disappear; for
    // example isVisible true, needDisappearAfterPlay true and hasAnimationPlayed true gives false.
    val shouldDisplay = isVisible && !(needDisappearAfterPlay && hasAnimationPlayed)
    // The size modifier is added only when size is non-null, alpha is applied through
    // graphicsLayer, and the click handler is attached only for OnClick playback.
    val content: @Composable () -> Unit = {
        LottieAnimation(
            composition = composition,
            progress = progressProvider,
            modifier = modifier
                .then(size?.let { Modifier.size(it) } ?: Modifier)
                .graphicsLayer { this.alpha = alpha }
                .let { baseModifier ->
                    if (playsOnClick) baseModifier.clickableWithoutRipple { onClickAnimation() } else baseModifier
                },
            dynamicProperties = forcedProperties,
        )
    }

    // Fades in and out over the theme's duration500; without animatedVisibility the content is
    // simply left out of composition when hidden.
    if (animatedVisibility) {
        AnimatedVisibility(
            visible = shouldDisplay,
            enter = fadeIn(animationSpec = tween(TalravanTheme.animation.duration500.toInt())),
            exit = fadeOut(animationSpec = tween(TalravanTheme.animation.duration500.toInt())),
        ) {
            content()
        }
    } else if (shouldDisplay) {
        content()
    }
}

/**
 * Returns null when no color is given, leaving the file's own colors. Otherwise the key path "**"
 * matches every layer, so both fills and strokes take the single given color.
 */
@Composable
private fun forcedLottieProperties(
    color: Color?,
): LottieDynamicProperties? = color?.toArgb()?.let { argb ->
    rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR,
            value = argb,
            keyPath = arrayOf("**"),
        ),
        rememberLottieDynamicProperty(
            property = LottieProperty.STROKE_COLOR,
            value = argb,
            keyPath = arrayOf("**"),
        ),
    )
}

@Composable
private fun LottiePlaybackEffects(
    composition: LottieComposition?,
    progress: LottieAnimatable,
    playback: LottiePlayback,
    isVisible: Boolean,
    shouldReset: Boolean,
    speed: Float,
    onResetAnimation: () -> Unit,
    onViewEnd: suspend () -> Unit,
) {
    // Restarts whenever one of these keys changes, and does nothing until the composition has
    // loaded. Hiding or resetting clears the played flag and rewinds to the first frame, and
    // becoming visible starts playback only for Loop. Other modes wait for a trigger or a click.
    LaunchedEffect(
        composition,
        playback.isLoop(),
        isVisible,
        shouldReset,
        speed,
    ) {
        if (composition != null) {
            if (!isVisible || shouldReset) {
                onResetAnimation()
                progress.snapTo(progress = 0f)
            } else if (playback.isLoop()) {
                onViewEnd()
            }
        }
    }

    // Each change of the trigger to a positive value runs the animation once more; 0 means no
    // trigger.
    LaunchedEffect(
        key1 = composition,
        key2 = playback.getTriggerValue(),
    ) {
        if (composition != null && playback.getTriggerValue() > 0) {
            onViewEnd()
        }
    }
}

private suspend fun runAnimation(
    progress: LottieAnimatable,
    composition: LottieComposition?,
    isLoop: Boolean,
    speed: Float,
    animationStartDelay: Long,
) {
    // The start delay is in milliseconds and is skipped when zero or negative.
    if (animationStartDelay > 0) delay(animationStartDelay.toDuration(DurationUnit.MILLISECONDS))
    // continueFromPreviousAnimate is false, so every run starts from the beginning rather than
    // resuming where a cancelled run stopped.
    progress.animate(
        composition = composition,
        iterations = if (isLoop) LottieConstants.IterateForever else 1,
        speed = speed,
        continueFromPreviousAnimate = false,
    )
}

// Returns true when the animation was rewound so it can be replayed on click.
private suspend fun rewindForReplay(
    progress: LottieAnimatable,
    playback: LottiePlayback,
    needDisappearAfterPlay: Boolean,
): Boolean {
    // Only OnClick playback that does not disappear after playing is rewound; every other case
    // leaves the last frame shown.
    if (!playback.getPlaysOnClick() || needDisappearAfterPlay) return false
    progress.snapTo(progress = 0f)
    return true
}

private fun LottiePlayback.isLoop(): Boolean = this is LottiePlayback.Loop

/**
 * Non-OnTrigger playback yields 0, so the trigger effect never starts a run for it.
 */
private fun LottiePlayback.getTriggerValue(): Int = (this as? LottiePlayback.OnTrigger)?.trigger ?: 0

private fun LottiePlayback.getPlaysOnClick(): Boolean = this is LottiePlayback.OnClick

/**
 * Null for every variant except AtProgress, which makes the animatable drive the frame.
 */
private fun LottiePlayback.getProgressOverride() = (this as? LottiePlayback.AtProgress)?.progress
