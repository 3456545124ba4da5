package com.talravan.ui.profile.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun ProfileQuestionView(
    questionId: String,
    localizedQuestion: String,
    profileProperties: List<UserProfileProperty>? = null
) {
    // Modifier order matters: the first padding sits outside the background, leaving an unshaded
    // gap above the block, while the second padding insets the text inside the gray area.
    Column(
        modifier = Modifier
            .padding(top = TalravanTheme.dimen.profileMarginSection)
            .fillMaxWidth()
            .background(TalravanTheme.color.themedGray10)
            .padding(
                horizontal = TalravanTheme.dimen.profileMarginSection,
                vertical = TalravanTheme.dimen.profileMarginSection
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Shows the identifier itself in upper case, not a localized label, centered above the
        // question.
        Text(
            text = questionId.uppercase(),
            modifier = Modifier.fillMaxWidth(),
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.subTitle1,
        )
        // Highlighting takes profileProperties, which defaults to null here, so callers may omit
        // it.
        Text(
            text = localizedQuestion.getHighlightedText(profileProperties),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = TalravanTheme.dimen.xBig),
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.body1,
        )
    }
}

@Composable
fun ProfileTextView(
    localizedValue: String,
    profileProperties: List<UserProfileProperty>?,
    hasTopMargin: Boolean,
    paddedSection: Boolean
) {
    // Horizontal inset is applied only when the text sits in a padded section; otherwise the text
    // spans the full parent width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = if (paddedSection) TalravanTheme.dimen.profileMarginSection else 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With hasTopMargin the gap above the text is the spacer plus the text's own top padding,
        // each TalravanTheme.dimen.small.
        if (hasTopMargin) {
            Spacer(modifier = Modifier.height(TalravanTheme.dimen.small))
        }
        Text(
            text = localizedValue.getHighlightedText(profileProperties),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = TalravanTheme.dimen.small),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body1
        )
    }
}

@Composable
fun ProfileTitledTextView(
    title: String,
    content: String,
    profileProperties: List<UserProfileProperty>?,
    hasTopMargin: Boolean,
    paddedSection: Boolean
) {
    // Top padding of xBig always applies; only start and end depend on paddedSection.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = if (paddedSection) TalravanTheme.dimen.profileMarginSection else 0.dp,
                top = TalravanTheme.dimen.xBig,
                end = if (paddedSection) TalravanTheme.dimen.profileMarginSection else 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Adds to the column's xBig top padding rather than replacing it.
        if (hasTopMargin) {
            Spacer(modifier = Modifier.height(TalravanTheme.dimen.medium))
        }
        // The title is not given fillMaxWidth, so it wraps its own width and stays start-aligned.
        Text(
            text = title.uppercase(),
            modifier = Modifier
                .padding(bottom = TalravanTheme.dimen.medium),
            color = TalravanTheme.color.gray50,
            style = TalravanTheme.font.subTitle2,
        )
        Text(
            text = content.getHighlightedText(profileProperties),
            modifier = Modifier
                .fillMaxWidth(),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body1
        )
    }
}
