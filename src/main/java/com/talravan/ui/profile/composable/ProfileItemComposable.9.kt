package com.talravan.ui.profile.composable

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talravan.extension.StringExtension.cleanString
import com.talravan.extension.StringExtension.highlightedValueCheckFormat
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.common.UserPictureUrl
import kotlin.math.min

@Composable
fun ProfilePictureCard(
    pictureUrls: List<UserPictureUrl>,
    forEdit: Boolean,
    onPictureClick: (UserPictureUrl) -> Unit,
    onPictureLongPress: () -> Unit
) {
    val primaryMargin = TalravanTheme.dimen.profileMarginSection
    val pictureGridSpacing = TalravanTheme.dimen.profilePictureGridSpacing
    val smallWeight = TalravanTheme.dimen.profileSmallPictureWeight
    val bigWeight = TalravanTheme.dimen.profileLargePictureWeight

    val cardModifier = Modifier
        .padding(
            start = primaryMargin,
            top = TalravanTheme.dimen.x2Big,
            end = primaryMargin
        )

    when {
        // A single picture fills the full width on its own. Outside edit mode it is kept square;
        // in edit mode no aspect ratio is forced. Empty and multi-picture lists go to the grid.
        pictureUrls.size == 1 -> {
            val pictureUrl = pictureUrls.first()

            StaggeredPicture(
                pictureUrl.large,
                modifier = cardModifier
                    .fillMaxWidth()
                    .then(if (!forEdit) Modifier.aspectRatio(1.0f) else Modifier),
                onLongPress = { onPictureClick(pictureUrl) },
                onLongPressRelease = onPictureLongPress
            )
        }

        else -> BoxWithConstraints(
            modifier = cardModifier.fillMaxWidth(),
            content = {
                pictureGridContent(
                    pictureGridSpacing,
                    smallWeight,
                    bigWeight,
                    pictureUrls,
                    onPictureClick,
                    onPictureLongPress,
                    this,
                )
            }
        )
    }
}

@Composable
fun getHighlightedText(text: String?, keywords: List<String>?, uppercase: Boolean = false): AnnotatedString {
    val string = text.cleanString().orEmpty()
    val normalizedText = if (uppercase) string.uppercase() else string
    // Matches are searched in the formatted text, styles are applied to the displayed text
    val formattedHighlightedKey = string.highlightedValueCheckFormat()

    return buildAnnotatedString {
        append(normalizedText)

        keywords?.forEach { keyword ->
            val formattedKeyword = keyword.highlightedValueCheckFormat()
            // A keyword that formats to an empty string is skipped; otherwise indexOf would match
            // at every position.
            if (formattedKeyword.isEmpty()) return@forEach

            // Indices found in the formatted key are reused as offsets in the displayed text, so
            // both must keep the same character positions.
            var start = formattedHighlightedKey.indexOf(formattedKeyword, 0)

            while (start >= 0) {
                addStyle(
                    style = SpanStyle(
                        color = TalravanTheme.color.colorPrimary,
                        background = TalravanTheme.color.colorPrimaryDark
                    ),
                    start = start,
                    end = min(start + keyword.length, normalizedText.length)
                )
                // Resumes one past the previous match, so overlapping occurrences of the same
                // keyword are each styled.
                start = formattedHighlightedKey.indexOf(formattedKeyword, start + 1)
            }
        }
    }
}

@Composable
private fun pictureGridContent(
    gridSpacing: Dp,
    smallWeightSize: Float,
    bigWeightSize: Float,
    pictureUrls: List<UserPictureUrl>,
    onPictureClick: (UserPictureUrl) -> Unit,
    onPictureLongPress: () -> Unit,
    scope: BoxWithConstraintsScope,
) {
    // Small pictures get half the available height minus one gap, at least 1 dp. The result is
    // then raised to the small column's share of the width minus the gap. With weights 1 and 2, a
    // 300 dp width and an 8 dp gap, that floor is 100 - 8 = 92 dp.
    val smallMaxHeight = with(scope) {
        ((maxHeight - gridSpacing) / 2).coerceAtLeast(1.dp)
            .coerceAtLeast(      (maxWidth *(smallWeightSize / (smallWeightSize +bigWeightSize)) -  gridSpacing))
    }

    PictureGrid(
        pictureUrls = pictureUrls,
        modifier = Modifier
            .fillMaxWidth()
            .height(scope.maxHeight),
        OnPictureLongPress = onPictureLongPress,
        OnPictureClick = onPictureClick,
        gridSpacing = gridSpacing,
        smallPicturesHeight = smallMaxHeight,
        bigWeight = bigWeightSize,
        smallWeight = smallWeightSize
    )
}
