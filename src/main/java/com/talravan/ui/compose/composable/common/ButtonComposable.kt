/*
 * Draws a button whose container, padding, pressed behaviour and text style all come from the
 * given AppButtonType. While it is loading, clicks are ignored and a spinner sits over the label.
 * The label stays in the layout, so the button keeps its size. A click reaches onClick only if the
 * hosting view is shown.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextAlign
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    type: AppButtonType,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    text: String,
    textColor: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    contentPadding: PaddingValues = type.contentPadding,
    isMaxPressed: Boolean = type.isMaxPressed,
    isUppercase: Boolean = true,
    onClick: () -> Unit,
) {
    val view = LocalView.current

    // isClickable is false while loading even when enabled is true, so the container can look
    // enabled yet ignore taps.
    type.Container(
        modifier = modifier,
        enabled = enabled,
        isClickable = isLoading.not() && enabled,
        contentPadding = contentPadding,
        isMaxPressed = isMaxPressed,
        onClick = {
            if (view.isShown) {
                // View.isShown is true only when the view and all its ancestors are visible and
                // attached to a window.
                onClick()
            }
        },
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Only the label's alpha changes between the theme's alpha0 and alpha100, so the Box
            // keeps the label's measured size.
            Text(
                modifier = Modifier
                    .centerOnCapHeight(type.textStyle)
                    .alpha(
                        if (isLoading) {
                            TalravanTheme.animation.alpha0
                        } else {
                            TalravanTheme.animation.alpha100
                        },
                    ),
                text = if (isUppercase) text.uppercase() else text,
                color = textColor,
                textAlign = textAlign,
                style = type.textStyle,
            )

            if (isLoading) {
                // When textColor is Unspecified, the spinner falls back to the current
                // LocalContentColor.
                CircularProgressIndicator(
                    modifier = Modifier.size(TalravanTheme.dimen.big),
                    strokeWidth = TalravanTheme.dimen.tiny,
                    color = textColor.takeIf { it != Color.Unspecified } ?: LocalContentColor.current,
                )
            }
        }
    }
}
