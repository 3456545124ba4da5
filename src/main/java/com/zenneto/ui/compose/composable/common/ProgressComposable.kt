/*
 * Shows a circular progress indicator centered inside a full-width constraint layout, with its
 * width, stroke and color defaulting to theme values.
 */
package com.zenneto.ui.compose.composable.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zenneto.ui.compose.theme.AppTheme

@Composable
fun CircularProgress(
    width: Dp = AppTheme.dimen.x3Big,
    strokeWidth: Dp = AppTheme.dimen.extraSmall,
    color: Color = AppTheme.color.colorPrimaryDark
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Only one reference is needed, so destructuring keeps just the first ref that createRefs
        // provides.
        val (progress) = createRefs()

        CircularProgressIndicator(
            modifier = Modifier
                .width(width)
                .constrainAs(progress) {
                    // Linking both pairs of opposite edges to the parent centers the indicator;
                    // the parent fills the width, so it sits mid-row horizontally.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            color = color,
            strokeWidth = strokeWidth
        )
    }
}
