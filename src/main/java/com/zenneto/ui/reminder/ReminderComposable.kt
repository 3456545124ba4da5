/*
 * Draws a full-width clickable reminder banner: an optional looping Lottie animation pinned to the
 * start edge, with a centered uppercase title and a description. Any null argument simply leaves
 * out its part. Because the outer Box stacks its children, the text column is drawn over the
 * animation's area rather than beside it.
 */
package com.zenneto.ui.reminder

import androidx.annotation.RawRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zenneto.ui.compose.theme.AppTheme

/**
 * Both animationRes and the texts are optional; passing all nulls still gives an empty clickable
 * strip with vertical padding from the column.
 */
@Composable
fun ReminderItem(@RawRes animationRes: Int?, title: String?, description: String?, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .zIndex(AppTheme.dimen.zIndexMedium)
            .background(AppTheme.color.reminderBackground)
            .clickable {
                // The whole banner is the tap target, not just the text.
                onClick()
            },
        contentAlignment = Alignment.TopStart
    ) {
        //region Animation
        if(animationRes != null) {
            // The composition loads from the raw resource, and composition.value stays null until
            // loading finishes, so the animation may show nothing at first.
            val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(animationRes))
            // Neither value is changed anywhere in this function, so playback always runs at speed
            // 1 and never pauses.
            val isPlaying by remember { mutableStateOf(true) }
            val speed by remember { mutableFloatStateOf(1f) }
            // Loops without end; restartOnPlay makes playback start from the beginning whenever
            // isPlaying becomes true.
            val progress by animateLottieCompositionAsState(
                composition = composition.value,
                isPlaying = isPlaying,
                restartOnPlay = true,
                speed = speed,
                iterations = LottieConstants.IterateForever
            )

            // Placed vertically centered at the start edge with big start padding, under the text
            // column that follows.
            Box(
                modifier = Modifier
                    .padding(start = AppTheme.dimen.big)
                    .align(Alignment.CenterStart),
                contentAlignment = Alignment.TopStart
            ) {
                // Progress is read inside the lambda, so each frame redraws only the animation
                // instead of recomposing the banner.
                LottieAnimation(
                    progress = { progress },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(AppTheme.dimen.x4Big),
                    composition = composition.value
                )
            }
        }
        //endregion

        //region Text
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = AppTheme.dimen.big)
                .wrapContentHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // uppercase() in Kotlin ignores the device locale, so "Rappel" always becomes
            // "RAPPEL".
            if(title != null) {
                Text(
                    text = title.uppercase(),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = AppTheme.color.colorPrimaryDark,
                    textAlign = TextAlign.Center,
                    style = AppTheme.font.buttonText5,
                )
            }
            // The description keeps its original case and uses the body style, sharing the title's
            // color and centering.
            if(description != null) {
                Text(
                    text = description,
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = AppTheme.color.colorPrimaryDark,
                    textAlign = TextAlign.Center,
                    style = AppTheme.font.body2,
                )
            }
        }
        //endregion
    }
}
