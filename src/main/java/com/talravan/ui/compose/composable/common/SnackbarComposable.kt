/*
 * Draws a rounded, full-width bar showing uppercased text in which every match of an optional
 * highlight string is drawn in bold. An optional picture can sit before the text, with a lock icon
 * over it when the content is locked. The styled string is built inside remember and passed to
 * AutoSizeText. Whether a picture is given decides the text's start padding.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.talravan.R
import com.talravan.extension.StringExtension
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.compose.theme.Font
import com.talravan.ui.compose.theme.Font.Companion.bold

/**
 * A null picture hides the image and the lock icon together, so locked has a visible effect only
 * when a picture is given; then it is passed to RoundedPicture and adds the overlay icon.
 */
@Composable
fun SnackbarComposable(
    modifier: Modifier = Modifier,
    picture: String?,
    text: String,
    highlight: String?,
    locked: Boolean = false,
) {
    val highlightStyle = TalravanTheme.font.buttonText5.bold().toSpanStyle()
    // The annotated string is rebuilt only when text, highlight or the derived bold span style
    // changes, not on every recomposition.
    val annotatedText = remember(text, highlight, highlightStyle) {
        buildAnnotatedString {
            // A null highlight is searched for as an empty string, so no separate code path is
            // needed for it.
            val highlightText = highlight ?: ""
            var lastEndIndex = 0
            // Each start index splits the text: the plain part before it is uppercased and
            // appended, then the highlight is appended in bold. For example, text "get free coins"
            // with highlight "free" gives index 4, which appends "GET " and a bold "FREE" and sets
            // lastEndIndex to 8.
            StringExtension.indexesOf(text, highlightText).forEach { startIndex ->
                append(text.substring(lastEndIndex, startIndex).uppercase())
                withStyle(style = highlightStyle) {
                    append(highlightText.uppercase())
                }
                // The next plain part starts just past this match, so the matched characters are
                // not appended twice.
                lastEndIndex = startIndex + highlightText.length
            }
            // This appends the tail after the last match, or the whole uppercased text when there
            // are no matches; in the example above that is " COINS".
            append(text.substring(lastEndIndex).uppercase())
        }
    }

    // The border uses the same color as the fill, so it adds the stroke width without showing a
    // visible outline.
    Surface(
        modifier = modifier
            .heightIn(min = TalravanTheme.dimen.x10Big)
            .padding(
                horizontal = TalravanTheme.dimen.big
            )
            .fillMaxWidth(),
        shape = RoundedCornerShape(TalravanTheme.dimen.buttonCornerRound),
        color = TalravanTheme.color.themedGray10,
        border = BorderStroke(
            width = TalravanTheme.dimen.buttonStrokeWidth,
            color = TalravanTheme.color.themedGray10
        )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // The picture takes the place of the text's start padding
            var textStartPadding = TalravanTheme.dimen.x5Big
            if (picture != null) {
                // With a picture, the Box and its own padding replace the text's start padding;
                // without one, the text gets x5Big on both sides.
                textStartPadding = 0.dp
                Box(
                    modifier = Modifier.padding(
                        TalravanTheme.dimen.extraSmall
                    ), contentAlignment = Alignment.TopStart
                ) {
                    RoundedPicture(
                        modifier = Modifier,
                        url = picture,
                        size = TalravanTheme.dimen.x8Big,
                        locked = locked,
                    )
                    // The lock icon is aligned to the center of the Box, so it sits on top of the
                    // picture rather than beside it.
                    if (locked) {
                        Image(
                            painter = painterResource(R.drawable.ic_lock),
                            contentDescription = stringResource(id = R.string.content_description_locked_content),
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(TalravanTheme.dimen.big)
                        )
                    }
                }
            }
            // Text is centered and limited to 3 lines; both minFontSize and fontSize are
            // textExtraTiny, and the bold spans come from annotatedText.
            AutoSizeText(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(
                        start = textStartPadding,
                        top = TalravanTheme.dimen.small,
                        end = TalravanTheme.dimen.x5Big,
                        bottom = TalravanTheme.dimen.mediumLess
                    ),
                textAlign = TextAlign.Center,
                string = annotatedText,
                style = TalravanTheme.font.buttonText5,
                letterSpacing = TalravanTheme.font.buttonText5.letterSpacing,
                color = TalravanTheme.color.colorPrimaryDark,
                maxLines = 3,
                minFontSize = TalravanTheme.font.textExtraTiny,
                fontSize = TalravanTheme.font.textExtraTiny,
            )
        }
    }
}
