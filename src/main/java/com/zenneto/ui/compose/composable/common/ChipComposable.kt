/*
 * Draws a small outlined label: a translucent rounded surface with a white border holds one row
 * with the given text in upper case. All sizes, colours and fonts come from AppTheme, so the
 * chip's look is changed there rather than here.
 */
package com.zenneto.ui.compose.composable.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zenneto.ui.compose.theme.AppTheme

@Composable
fun StrokedChip(text: String) {
    // The outer padding on the end and bottom sides leaves a gap after and below each chip,
    // outside its border.
    Surface(
        modifier = Modifier.padding(end = AppTheme.dimen.big, bottom = AppTheme.dimen.small),
        shape = RoundedCornerShape(AppTheme.dimen.buttonCornerRound),
        color = AppTheme.color.translucent,
        border = BorderStroke(AppTheme.dimen.buttonStrokeWidth, AppTheme.color.white),
    ) {
        Row(
            modifier = Modifier.padding(
                top = AppTheme.dimen.paddingTopChip,
                bottom = AppTheme.dimen.extraSmall,
                start = AppTheme.dimen.medium,
                end = AppTheme.dimen.medium
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text is upper-cased before display, so callers may pass any case.
            Text(
                text = text.uppercase(),
                style = AppTheme.font.chipText,
                color = AppTheme.color.white,
            )
        }
    }
}
