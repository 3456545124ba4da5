package com.talravan.ui.profile.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.talravan.ui.compose.composable.common.animatedClick
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun ProfileIdView(
    modifier: Modifier = Modifier,
    idUserName: String,
    idVerified: Boolean
) {
    Row(
        modifier = modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The user name is always shown in upper case, whatever case it arrives in.
        Text(
            text = idUserName.uppercase(),
            style = TalravanTheme.font.subTitle2,
            color = TalravanTheme.color.white
        )

        // The checkmark fades in and out as idVerified changes instead of popping, and while
        // hidden it takes no width in the row.
        AnimatedVisibility(
            modifier = Modifier.wrapContentSize(),
            visible = idVerified,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Icon(
                modifier = Modifier.wrapContentWidth(),
                painter = painterResource(id = com.talravan.ui.compose.R.drawable.ic_checkmark),
                contentDescription = null
            )
        }
    }
}

@Composable
fun ProfileLabelClickableTextView(
    titleMessage: String,
    subTitleMessage: String,
    prependSpace: Boolean,
    isSubtitleTappable: Boolean,
    onClick: () -> Unit
) {
    // The underline appears only when the subtitle is tappable, so the text looks like a link only
    // when it can be clicked.
    val textStyle = when (isSubtitleTappable) {
        true -> TalravanTheme.font.secondaryText7.copy(
            textDecoration = TextDecoration.Underline
        )

        false -> TalravanTheme.font.secondaryText7
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = TalravanTheme.dimen.profileMarginSection,
                end = TalravanTheme.dimen.profileMarginSection,
                top = 0.dp,
                bottom = TalravanTheme.dimen.profileMarginSmall
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The optional top gap is a full-width Spacer with top padding rather than a set height,
        // and it adds to the row's own medium top padding.
        if (prependSpace) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = TalravanTheme.dimen.profileMarginBig)
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = TalravanTheme.dimen.medium
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = titleMessage.uppercase(),
                style = TalravanTheme.font.secondaryText7,
                color = TalravanTheme.color.colorPrimaryDark
            )

            Spacer(modifier = Modifier.width(TalravanTheme.dimen.smallLess))

            // The subtitle keeps its animatedClick modifier even when isSubtitleTappable is false,
            // since the flag is handed to animatedClick rather than used to drop the modifier.
            Text(
                modifier = Modifier.animatedClick(isSubtitleTappable) { onClick.invoke() },
                text = subTitleMessage.uppercase(),
                style = textStyle,
                color = TalravanTheme.color.gray50
            )
        }
    }
}

@Composable
fun ProfileLabelTextView(
    titleMessage: String,
    subTitleMessage: String,
    listToHighlight: List<String>?,
    prependSpace: Boolean,
    hasVerticalPadding: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = if (hasVerticalPadding) TalravanTheme.dimen.profileMarginSection else 0.dp,
                vertical = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Here the optional gap uses the small dimension, smaller in name than the big margin used
        // by the clickable variant.
        if (prependSpace) {
            Spacer(modifier = Modifier.height(TalravanTheme.dimen.small))
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = TalravanTheme.dimen.medium
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = titleMessage.uppercase(),
                style = TalravanTheme.font.secondaryText7,
                color = TalravanTheme.color.colorPrimaryDark
            )

            Spacer(modifier = Modifier.width(TalravanTheme.dimen.smallLess))

            // The subtitle goes through getHighlightedText, which receives listToHighlight as is,
            // so a null list is passed on unchanged; unlike the title, the subtitle is not
            // uppercased here.
            Text(
                text = getHighlightedText(
                    subTitleMessage,
                    listToHighlight,
                    true
                ),
                style = TalravanTheme.font.secondaryText7,
                color = TalravanTheme.color.gray50
            )
        }
    }
}
