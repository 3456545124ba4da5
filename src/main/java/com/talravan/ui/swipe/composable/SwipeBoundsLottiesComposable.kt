/*
 * Draws two Lottie animations inside a square box as wide as its parent, one for each swipe side.
 * Both are anchored at the bottom centre and shifted half an animation width apart, so they sit
 * side by side. Their sizes come from the theme, and each gets its counter from
 * SwipeBoundsLottiesState through LottiePlayback.OnTrigger.
 */
package com.talravan.ui.swipe.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talravan.R
import com.talravan.ui.compose.composable.common.LottieAnimation
import com.talravan.ui.compose.composable.common.LottiePlayback
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun SwipeBoundsLotties(
    modifier: Modifier = Modifier,
    state: SwipeBoundsLottiesState
) {
    val animationSize = TalravanTheme.dimen.swipeBoundsLottieSize
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f),
        contentAlignment = Alignment.TopStart
    ) {
        SwipeBoundsLottieItem(
            modifier = Modifier.align(Alignment.BottomCenter),
            rawRes = R.raw.lottie_swipe_bounds_left,
            x = -animationSize / 2f,
            size = animationSize,
            trigger = state.leftTrigger
        )
        SwipeBoundsLottieItem(
            modifier = Modifier.align(Alignment.BottomCenter),
            rawRes = R.raw.lottie_swipe_bounds_right,
            x = animationSize / 2f,
            size = animationSize,
            trigger = state.rightTrigger
        )
    }
}

/**
 * size is applied before offset, so the item is measured at the given size and then moved
 * horizontally. The offset does not change its layout slot or the box's size.
 */
@Composable
fun SwipeBoundsLottieItem(
    modifier: Modifier = Modifier,
    rawRes: Int,
    x: Dp,
    size: Dp,
    trigger: Int
) = LottieAnimation(
    rawRes = rawRes,
    modifier = modifier
        .size(size)
        .offset(x, 0.dp),
    playback = LottiePlayback.OnTrigger(trigger),
    playSpeed = TalravanTheme.animation.lottieHighSpeed,
    color = TalravanTheme.color.colorPrimaryDark,
)
