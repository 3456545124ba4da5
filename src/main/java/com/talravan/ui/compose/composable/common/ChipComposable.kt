/*
 * Draws rounded, bordered label chips in Compose: StrokedChip is a fixed translucent chip with a
 * white outline, and ProfileChip is styled by a ChipStyle and a selected flag. ProfileChip gets
 * its display text from getTypedText and its colours from the three getStyled helpers, then draws
 * a Surface holding a Row with uppercased text and, for REMOVABLE only, a tinted close icon. The
 * helpers are marked @Composable because they read TalravanTheme or string resources, so they can
 * only be called during composition.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talravan.R
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * The padding modifier comes before the Surface's shape and border, so it adds space only after
 * and below the chip, outside the outline.
 */
@Composable
fun StrokedChip(label: String) {
    val theme = TalravanTheme
    Surface(
        modifier = Modifier.padding(
            end = theme.dimen.big,
            bottom = theme.dimen.small
        ),
        shape = RoundedCornerShape(theme.dimen.buttonCornerRound),
        color = theme.color.translucent,
        border = BorderStroke(
            width = theme.dimen.buttonStrokeWidth,
            color = theme.color.white
        )
    ) {
        // Vertical padding is uneven here: the top uses paddingTopChip and the bottom uses
        // extraSmall.
        Row(
            modifier = Modifier
                .padding(
                    start = theme.dimen.medium,
                    end = theme.dimen.medium,
                    top = theme.dimen.paddingTopChip,
                    bottom = theme.dimen.extraSmall
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is uppercased here, so callers may pass label in any case.
            Text(
                text = label.uppercase(),
                color = theme.color.white,
                style = theme.font.buttonText1
            )
        }
    }
}

/**
 * With the defaults (IDLED, not selected), the chip shows colorPrimaryDark text on a colorPrimary
 * fill with a colorPrimaryDark stroke. For example, SELECTABLE with selected true gives
 * colorPrimary text on a colorPrimaryDark fill, with the same colorPrimaryDark stroke.
 */
@Composable
fun ProfileChip(
    modifier: Modifier = Modifier,
    style: ChipStyle = ChipStyle.IDLED,
    selected: Boolean = false,
    label: String,
    onClick : (label: String) -> Unit = {}
) {
    val typedText = getTypedText(label, style)
    // Stroke colour ignores selected, so toggling selection changes only the fill and text.
    val styledTextColor = getStyledTextColor(style, selected)
    val styledStrokeColor = getStyledStrokeColor(style)
    val styledBackgroundColor = getStyledBackgroundColor(style, selected)
    val theme = TalravanTheme

    // The click callback gets the raw label, not the hashtag-formatted or uppercased text, so callers
    // can match it against their own data.
    Surface(
        modifier = modifier
            .wrapContentSize()
            .animatedClick { onClick(label) },
        shape = RoundedCornerShape(theme.dimen.buttonCornerRound),
        color = styledBackgroundColor,
        border = BorderStroke(
            width = theme.dimen.buttonStrokeWidth,
            color = styledStrokeColor
        )
    ) {
        Row(
            modifier = Modifier
                .padding(
                    start = theme.dimen.big,
                    end = theme.dimen.big,
                    top = theme.dimen.mediumLess,
                    bottom = theme.dimen.paddingBottomProfileChip
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = typedText.uppercase(),
                color = styledTextColor,
                style = theme.font.buttonText1
            )
            // Only REMOVABLE adds the close icon, and it has no click handler of its own, so a tap
            // on it reaches the Surface's onClick like any other tap. Its tint follows the text
            // colour, which for REMOVABLE comes from the else branch: colorPrimary on a
            // colorPrimaryDark fill.
            if (style == ChipStyle.REMOVABLE) {
                Box(modifier = Modifier
                    .wrapContentSize()
                    .padding(
                        start = theme.dimen.small,
                        bottom = 1.dp
                    ),
                    contentAlignment = Alignment.Center
                    ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = stringResource(R.string.content_description_remove),
                        modifier = Modifier.size(theme.dimen.smallLess),
                        tint = styledTextColor
                    )
                }
            }
        }
    }
}

/**
 * Returns text in its original case; uppercasing is left to ProfileChip.
 */
@Composable
fun getTypedText(
    label: String,
    style: ChipStyle
): String {
    return when (style) {
        // Hashtag styles format label through R.string.hashtag. Every other style shows label
        // unchanged.
        ChipStyle.HASHTAG, ChipStyle.HASHTAG_SHARED -> stringResource(R.string.hashtag, label)
        else -> label
    }
}

@Composable
fun getStyledTextColor(
    style: ChipStyle = ChipStyle.IDLED,
    selected: Boolean = false
): Color {
    // The else branch covers REMOVABLE and any style not listed here, giving colorPrimary text.
    return when (style) {
        ChipStyle.HASHTAG -> TalravanTheme.color.white
        ChipStyle.HASHTAG_SHARED, ChipStyle.IDLED -> TalravanTheme.color.colorPrimaryDark
        // For SELECTABLE, selected swaps the colours. When selected is true the text is
        // colorPrimary on a colorPrimaryDark background; when false it is the reverse, which
        // matches IDLED.
        ChipStyle.SELECTABLE -> if (selected) TalravanTheme.color.colorPrimary else TalravanTheme.color.colorPrimaryDark
        else -> TalravanTheme.color.colorPrimary
    }
}

/**
 * Mirrors getStyledTextColor: each pair of branches swaps colorPrimary and colorPrimaryDark so the
 * text always contrasts with the fill. The exception is HASHTAG, which pairs white text with a
 * translucent fill.
 */
@Composable
fun getStyledBackgroundColor(
    style: ChipStyle = ChipStyle.IDLED,
    selected: Boolean = false
): Color {
    return when (style) {
        ChipStyle.HASHTAG -> TalravanTheme.color.translucent
        ChipStyle.HASHTAG_SHARED, ChipStyle.IDLED -> TalravanTheme.color.colorPrimary
        ChipStyle.SELECTABLE -> if (selected) TalravanTheme.color.colorPrimaryDark else TalravanTheme.color.colorPrimary
        else -> TalravanTheme.color.colorPrimaryDark
    }
}

@Composable
fun getStyledStrokeColor(
    style: ChipStyle = ChipStyle.IDLED
): Color {
    // The else branch returns the same colour as the IDLED and SELECTABLE branch, so every style
    // except HASHTAG and HASHTAG_SHARED gets a colorPrimaryDark stroke.
    return when (style) {
        ChipStyle.HASHTAG -> TalravanTheme.color.gray10
        ChipStyle.HASHTAG_SHARED -> TalravanTheme.color.colorPrimary
        ChipStyle.IDLED, ChipStyle.SELECTABLE -> TalravanTheme.color.colorPrimaryDark
        else -> TalravanTheme.color.colorPrimaryDark
    }
}
