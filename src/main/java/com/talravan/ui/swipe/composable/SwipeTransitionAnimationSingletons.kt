/*
 * Declares a full-size sparkle image and a preview that renders SwipeTransitionAnimation as
 * visible with empty content.
 */
package com.talravan.ui.swipe.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.talravan.R

@Composable
private fun SparkleAnimation(
    animatedVisibilityScope: AnimatedVisibilityScope
) = Image(painter = painterResource(id = R.drawable.bg_sparkle_animation), null,
    Modifier.fillMaxSize(),
    contentScale = ContentScale.FillBounds,
)

@Preview
@Composable
private fun SwipeTransitionAnimationPreview() = SwipeTransitionAnimation(
    visible = true) {}
