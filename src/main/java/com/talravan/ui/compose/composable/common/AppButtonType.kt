/*
 * Maps each button type to its padding, text style, colours and shape, and draws them in
 * Container. The type picks the fill, and the border only for OUTLINED. Press feedback and clicks
 * go through animatedClick, and the content colour is passed down through LocalContentColor, so
 * labels and icons inside pick it up without parameters.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * Look of an AppButton: FILLED (primaryDark pill), OUTLINED (stroked pill), TEXT and SUBTEXT
 * (label only, the latter smaller). The small text types shrink more when pressed.
 */
enum class AppButtonType(val isMaxPressed: Boolean) {
    /**
     * isMaxPressed is not read by Container, which takes its own parameter; callers pass this
     * value to it.
     */
    FILLED(isMaxPressed = false),
    OUTLINED(isMaxPressed = false),
    TEXT(isMaxPressed = true),
    SUBTEXT(isMaxPressed = true);

    /**
     * A composable getter because the sizes come from the theme; SUBTEXT has no horizontal padding
     * at all.
     */
    val contentPadding: PaddingValues
        @Composable
        get() = when (this) {
            FILLED, OUTLINED -> PaddingValues(
                horizontal = TalravanTheme.dimen.x4Big,
                vertical = TalravanTheme.dimen.medium,
            )
            TEXT -> PaddingValues(
                horizontal = TalravanTheme.dimen.medium,
                vertical = TalravanTheme.dimen.small,
            )
            SUBTEXT -> PaddingValues(vertical = TalravanTheme.dimen.small)
        }

    val textStyle: TextStyle
        @Composable
        get() = when (this) {
            FILLED, OUTLINED -> TalravanTheme.font.buttonText2
            TEXT -> TalravanTheme.font.buttonText3
            SUBTEXT -> TalravanTheme.font.buttonText4
        }

    /**
     * Draws the button shape of this type around [content], which reads its colour from
     * LocalContentColor. A disabled button is drawn at half alpha and takes no input; a button
     * that is enabled but not clickable (loading) keeps its look and ignores taps.
     */
    @Composable
    fun Container(
        modifier: Modifier = Modifier,
        enabled: Boolean,
        isClickable: Boolean,
        contentPadding: PaddingValues,
        isMaxPressed: Boolean,
        onClick: () -> Unit,
        content: @Composable () -> Unit,
    ) {
        val color = TalravanTheme.color
        val shape = RoundedCornerShape(TalravanTheme.dimen.buttonCornerRound)
        // Only FILLED has a fill; OUTLINED, TEXT and SUBTEXT draw on a transparent background.
        val backgroundColor = if (this == FILLED) color.colorPrimaryDark else Color.Transparent
        // Inverted on FILLED, so the text stays readable on the dark fill.
        val contentColor = if (this == FILLED) color.colorPrimary else color.colorPrimaryDark

        // alpha comes first, so the fill, border and content all dim together when disabled.
        Box(
            modifier = modifier
                .alpha(TalravanTheme.animation.halfVisibility(enabled))
                .semantics(mergeDescendants = true) {
                    role = Role.Button
                    if (!enabled) disabled()
                    // Without isClickable no click action is exposed to accessibility, only the
                    // button role.
                    if (isClickable) {
                        this.onClick {
                            onClick()
                            true
                        }
                    }
                }
                .animatedClick(
                    enabled = enabled,
                    isClickable = isClickable,
                    isMaxPressed = isMaxPressed,
                    onClick = onClick,
                )
                .clip(shape)
                .background(color = backgroundColor, shape = shape)
                .then(
                    if (this == OUTLINED) {
                        Modifier.border(
                            width = TalravanTheme.dimen.buttonStrokeWidth,
                            color = color.colorPrimaryDark,
                            shape = shape,
                        )
                    } else {
                        Modifier
                    }
                )
                .padding(contentPadding),
            contentAlignment = Alignment.Center,
        ) {
            // Content inside reads this colour from LocalContentColor instead of taking it as a
            // parameter.
            CompositionLocalProvider(LocalContentColor provides contentColor) {
                content()
            }
        }
    }
}
