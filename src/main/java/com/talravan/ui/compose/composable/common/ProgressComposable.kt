/*
 * Draws circular progress spinners styled from the theme's dimensions and primary-dark colour.
 * CircularProgress sizes its spinner by width and places it in a full-width ConstraintLayout.
 * LoadMoreProgress draws a smaller fixed-size spinner and leaves its placement to the caller's
 * modifier.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun CircularProgress(
    width: Dp = TalravanTheme.dimen.x3Big,
    strokeWidth: Dp = TalravanTheme.dimen.extraSmall,
    color: Color = TalravanTheme.color.colorPrimaryDark,
) {
    ConstraintLayout(Modifier.fillMaxWidth()) {
        val (progress) = createRefs()

        CircularProgressIndicator(
            modifier = Modifier
                .constrainAs(progress) {
                    // Linking each opposing pair of edges to the parent centres the spinner across
                    // the full width.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .size(width),
            color = color,
            strokeWidth = strokeWidth
        )
    }
}

@Composable
fun LoadMoreProgress(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its placement applies before the themed size is added.
    CircularProgressIndicator(
        modifier = modifier.size(TalravanTheme.dimen.xBig),
        color = TalravanTheme.color.colorPrimaryDark,
        strokeWidth = TalravanTheme.dimen.tiny
    )
}
