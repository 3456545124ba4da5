/*
 * Builds annotated Compose text from segment lists and shifts an element vertically by an offset
 * measured from the font's cap height. The bold builder and the single-link builder both turn
 * their input into InlineTextSegment lists. They hand these to buildTextWithInlineLinks, which
 * appends the segments in order, bolding BoldText and wrapping LinkText in a clickable annotation.
 * centerOnCapHeight resolves the style's typeface and leaves the pixel measurement to
 * capHeightCenteringOffset.
 */
package com.talravan.ui.compose.composable.common

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talravan.extension.StringExtension

@Composable
fun Modifier.centerOnCapHeight(style: TextStyle): Modifier {
    val density = LocalDensity.current
    val fontFamilyResolver = LocalFontFamilyResolver.current
    // If the resolved font value is not a platform Typeface, the cast gives null and the offset
    // falls back to zero.
    val typeface = fontFamilyResolver.resolve(
        fontFamily = style.fontFamily,
        fontWeight = style.fontWeight ?: FontWeight.Normal,
        fontStyle = style.fontStyle ?: FontStyle.Normal
    ).value as? Typeface
    // The measurement is cached per typeface, font size and density, so the Paint work is not
    // repeated on every recomposition.
    val capHeightOffset = remember(typeface, style.fontSize, density) {
        if (typeface == null) return@remember 0.dp
        capHeightCenteringOffset(typeface, style, density)
    }
    return this.offset(y = capHeightOffset)
}

/**
 * The strings become plain, link and plain segments, so the link sits directly between prefix and
 * suffix with no added spacing.
 */
fun buildTextWithInlineLink(
    prefix: String,
    linkedText: String,
    suffix: String,
    linkStyles: TextLinkStyles,
    onClick: () -> Unit,
): AnnotatedString {
    return buildTextWithInlineLinks(
        segments = listOf(
            InlineTextSegment.PlainText(prefix),
            InlineTextSegment.LinkText(linkedText, linkStyles, onClick),
            InlineTextSegment.PlainText(suffix),
        )
    )
}

fun buildTextWithInlineLinks(segments: List<InlineTextSegment>): AnnotatedString {
    // Only link segments advance this counter, so each clickable annotation gets its own tag, such
    // as inline_link_0 and then inline_link_1, in order of appearance.
    var index = 0
    return buildAnnotatedString {
        segments.forEach { segment ->
            when (segment) {
                is InlineTextSegment.BoldText -> withStyle(
                    style = SpanStyle(fontWeight = FontWeight.Bold)
                ) {
                    append(segment.text)
                }
                is InlineTextSegment.PlainText -> append(segment.text)
                is InlineTextSegment.LinkText -> withLink(
                    LinkAnnotation.Clickable(
                        tag = "inline_link_${index++}",
                        linkInteractionListener = {
                            segment.onClick()
                        },
                        styles = segment.linkStyles
                    )
                ) {
                    append(segment.text)
                }
            }
        }
    }
}

/**
 * Computes the vertical offset derived from the cap height ("H" bounds) and the font metrics
 * of [style] rendered with [typeface].
 */
fun capHeightCenteringOffset(
    typeface: Typeface,
    style: TextStyle,
    density: Density,
): Dp {
    // The font size is converted to pixels at the current density, so the measured bounds match
    // what is drawn.
    val paint = Paint().apply {
        this.typeface = typeface
        textSize = with(density) { style.fontSize.toPx() }
    }
    val capBounds = Rect()
    // The bounds of H give the cap top relative to the baseline, which is negative above it.
    paint.getTextBounds("H", 0, 1, capBounds)

    val capTopOffset = -paint.fontMetrics.ascent + capBounds.top
    val capBottomOffset = paint.fontMetrics.descent
    // For example, with an ascent of -40, an H top of -28 and a descent of 8, the top gap is 12
    // and the result is (8 - 12) * 0.5 = -2 px, which moves the element up; a positive result
    // moves it down.
    val centeringOffsetPx = (capBottomOffset - capTopOffset) * 0.5f

    return with(density) { centeringOffsetPx.toDp() }
}

/**
 * Builds an [AnnotatedString] where every occurrence of [boldText] inside [fullText] is rendered
 * with [FontWeight.Bold]. Note: if [boldText] appears more than once, every occurrence is bolded.
 */
fun buildTextWithBoldOccurrences(fullText: String, boldText: String): AnnotatedString {
    val segments = mutableListOf<InlineTextSegment>()
    var cursor = 0
    // Each match adds the plain text since the cursor plus a bold copy of boldText, and the cursor
    // then skips past the match.
    for (index in StringExtension.indexesOf(fullText, boldText)) {
        segments += InlineTextSegment.PlainText(fullText.substring(cursor, index))
        segments += InlineTextSegment.BoldText(boldText)
        cursor = index + boldText.length
    }
    // The text after the last match, or the whole string when nothing matched, becomes the final
    // plain segment.
    segments += InlineTextSegment.PlainText(fullText.substring(cursor))
    return buildTextWithInlineLinks(segments)
}
