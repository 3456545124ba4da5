package com.talravan.ui.profile.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talravan.R
import com.talravan.ui.compose.composable.common.LegendProgressBar
import com.talravan.ui.compose.theme.TalravanTheme
import java.util.Locale

/**
 * @param isPropletter isPropeletter is to add more margin at the top of the text to separate from the title
 **/
@Composable
fun ProfileLongTextView(longText: String?, foundQualities: List<String>?,
                        isPropletter: Boolean, isSmallMargin: Boolean) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = if (isSmallMargin) TalravanTheme.dimen.profileMarginSection else 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (isPropletter) {
            Spacer(
                modifier = Modifier
                    .height(TalravanTheme.dimen.xBig))
        }
        Text(text = stringResource(R.string.profile_longtext_separator),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TextStyle(
                fontFamily = TalravanTheme.font.atacamaFont
            )
        )
        // With a null longText only the separator is shown, so the section still has a visible
        // marker even when there is no body text.
        if (longText != null) {
            // Words found in foundQualities are highlighted inside the text by getHighlightedText;
            // the top padding keeps the body apart from the separator above it.
            Text(
                text = getHighlightedText(longText, foundQualities),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = TalravanTheme.dimen.xBig),
                color = TalravanTheme.color.colorPrimaryDark,
                style = TalravanTheme.font.body1
            )
        }
    }
}

@Composable
fun ProfileLoveSeekbar(relaxing: String?, romantic: String?, connexion: String?,
                       relaxingValue: Int?,
                       romanticValue: Int?,
                       connexionValue: Int?,
                       isSmallMargin: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = if (isSmallMargin) TalravanTheme.dimen.profileMarginSection else 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        //TODO: WARNING: THIS Text IS SET TO FILL_PARENT, COULD CREATE LAYOUT PROBLEMS!
        relaxing?.let {
            // Weight 1f gives the label all width not taken by the spacer and the fixed-width bar,
            // and the single line with ellipsis stops a long label from pushing the bar out of the
            // row.
            Text(
                text = it.uppercase(Locale.ROOT),
                modifier = Modifier.weight(1f),
                color = TalravanTheme.color.colorPrimaryDark,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TalravanTheme.font.secondaryText7
            )
        }
        // The spacer is always added, so the bar keeps the same distance from the start edge even
        // when relaxing is null and no label is drawn.
        Spacer(modifier = Modifier.width(TalravanTheme.dimen.medium))
        // Values are percentages; the progress bar expects fractions between 0 and 1
        LegendProgressBar(
            modifier = Modifier
                .width(TalravanTheme.dimen.profileLoveSeekbarWidth)
                .offset(y = TalravanTheme.dimen.profileLoveSeekbarOffset),
            label1 = romantic,
            label2 = connexion,
            displayedProgression1 = romanticValue?.div(100f),
            displayedProgression2 = connexionValue?.div(100f),
            progression = relaxingValue?.div(100f))
    }
}

@Composable
        /**
         * @param isPropletter isPropeletter is to add more margin at the top of the text to separate from the title
         * */
fun ProfileNotSetTextView(message: String, isPropletter: Boolean, isSmallMargin: Boolean) {
    // The bottom padding applies whatever isSmallMargin is, so consecutive empty sections stay
    // separated.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = if (isSmallMargin) TalravanTheme.dimen.profileMarginSection else 0.dp,
                end = if (isSmallMargin) TalravanTheme.dimen.profileMarginSection else 0.dp,
                bottom = TalravanTheme.dimen.profileMarginSmall),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (isPropletter) {
            Spacer(
                modifier = Modifier
                    .height(TalravanTheme.dimen.profileMarginBig))
        }
        Text(
            text = message,
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body1
        )
    }
}
