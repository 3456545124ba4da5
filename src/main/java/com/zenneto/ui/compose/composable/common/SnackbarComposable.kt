/*
 * Draws a rounded, full-width snackbar bar with an optional round cover picture on the left and up
 * to three lines of uppercased text, where one phrase can be set in bold. All sizes, colors and
 * fonts are read from AppTheme during composition, so the bar changes with the active palette and
 * dimensions.
 */
package com.zenneto.ui.compose.composable.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zenneto.ui.compose.theme.AppTheme

/**
 * A null coverUrl hides the picture, and a null emphasisText shows fullText in one regular style.
 */
@Composable
fun SnackbarComposable(coverUrl: String?, fullText: String, emphasisText: String?) {
    // Border and fill use the same color, so the stroke cannot be seen against the fill but still
    // takes its width inside the rounded outline.
    Surface(
        modifier = Modifier
            .height(AppTheme.dimen.x10Big)
            .padding(horizontal = AppTheme.dimen.big)
            .fillMaxWidth(),
        shape = RoundedCornerShape(AppTheme.dimen.buttonCornerRound),
        border = BorderStroke(AppTheme.dimen.buttonStrokeWidth, AppTheme.color.snackBarCustomBackground),
        color = AppTheme.color.snackBarCustomBackground
    ) {
        Row(
            Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no picture the text is inset by x5Big on both sides, so centered text sits in
            // the middle of the bar; when a picture is shown it fills that space and the start
            // inset drops to 0.dp.
            var startPadding = AppTheme.dimen.x5Big
            coverUrl?.let {
                RoundedPicture(
                    modifier = Modifier.padding(AppTheme.dimen.extraSmall),
                    picture = coverUrl, pictureSize = AppTheme.dimen.x8Big
                )
                startPadding = 0.dp
            }
            AutoSizeText(
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(
                        start = startPadding,
                        top = AppTheme.dimen.small,
                        end = AppTheme.dimen.x5Big,
                        bottom = AppTheme.dimen.mediumLess
                    ),
                TextAlign.Center,
                buildAnnotatedString {
                    if (emphasisText == null) {
                        append(fullText.uppercase())
                    } else {
                        // emphasisText is expected to occur in fullText, and the split is made at
                        // its first occurrence before uppercasing, so the match is case-sensitive;
                        // e.g. "Saved to Library" with "Library" gives "SAVED TO " + bold
                        // "LIBRARY" + "".
                        append(fullText.substringBefore(emphasisText).uppercase())
                        withStyle(AppTheme.font.buttonText5Bold) {
                            append(emphasisText.uppercase())
                        }
                        append(fullText.substringAfter(emphasisText).uppercase())
                    }
                },
                AppTheme.font.buttonText5,
                letterSpacing = AppTheme.font.buttonText5.letterSpacing,
                color = AppTheme.color.colorPrimaryDark,
                maxLines = 3,
                minTextSize = AppTheme.font.textExtraTiny,
                maxTextSize = AppTheme.font.textExtraTiny
            )
        }
    }
}
