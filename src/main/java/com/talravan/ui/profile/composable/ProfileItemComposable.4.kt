package com.talravan.ui.profile.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.talravan.R
import com.talravan.ui.compose.composable.common.animatedClick
import com.talravan.ui.compose.theme.TalravanTheme

// Profile section without a title, with an optional edit button in its top end corner.
@Composable
fun ProfileSectionWithoutTitle(
    showEditButton: Boolean,
    onEditClick: () -> Unit,
    content: @Composable (() -> Unit)? = null,
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .padding(top = TalravanTheme.dimen.x3Big),
) {
    // The Box lets the edit button overlap the content instead of pushing it down; the button is
    // drawn after the Column, so it sits on top of it and takes the clicks there.
    Box(modifier = Modifier.fillMaxWidth()) {
        // The small top padding keeps the first line of content clear of the button's vertical
        // offset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = TalravanTheme.dimen.profileMarginSection,
                    end = TalravanTheme.dimen.profileMarginSection,
                    top = TalravanTheme.dimen.small,
                ),
            content = { content?.invoke() },
        )
        // When false, no button is composed at all, so onEditClick is never reachable.
        if (showEditButton) {
            // Its horizontal padding matches the section margin, so the icon lines up with the end
            // edge of the content.
            ProfileEditButton(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        horizontal = TalravanTheme.dimen.profileMarginSection,
                        vertical = TalravanTheme.dimen.mediumLess,
                    ),
                onClick = onEditClick,
            )
        }
    }
}

@Composable
fun ProfileEditButton(modifier: Modifier = Modifier, onClick: () -> Unit) = Box(
    modifier = modifier.animatedClick(onClick = onClick),
    contentAlignment = Alignment.Center,
) {
    // The icon carries a content description, so screen readers announce the edit action even
    // though there is no text label.
    Icon(
        painter = painterResource(R.drawable.ic_edit),
        contentDescription = stringResource(R.string.content_description_edit),
        modifier = Modifier.size(TalravanTheme.dimen.medium),
        tint = TalravanTheme.color.colorPrimaryDark,
    )
}

@Composable
fun ProfileEditPictureView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = Box(
    modifier = modifier.animatedClick(onClick = onClick),
    contentAlignment = Alignment.Center,
) {
    // White tint assumes the button is drawn over a picture or a dark background.
    Icon(
        painter = painterResource(R.drawable.ic_picture),
        contentDescription = stringResource(R.string.content_description_picture_edit),
        modifier = Modifier.size(TalravanTheme.dimen.x4Big),
        tint = TalravanTheme.color.white,
    )
}
