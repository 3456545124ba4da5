/*
 * Draws a profile header: a clickable cover image with a vignette, overlays in its corners, and
 * below it a row of up to two action buttons. Most overlays and the button row fade out while
 * isCollapsed is true; the completion and edit-picture column stays. Hashtag chips send a tap
 * either to a magic search or to a user-list broadcast, depending on which module ApplicationCache
 * reports as enabled. Nullable callbacks are invoked with safe calls, so a missing handler turns
 * the tap into a no-op.
 */
package com.talravan.ui.profile.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.talravan.App
import com.talravan.R
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.user.UserEntity
import com.talravan.data.user.hashtag.HashtagEntity
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.search.MagicSearchHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.compose.composable.common.AnimatedFadeInOutVisibility
import com.talravan.ui.compose.composable.common.ImageWithVignette
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun DrawHeader(
    entity: UserEntity,
    isCollapsed: Boolean = false,
    showMagicMode: Boolean = false,
    onCoverClick: (Int) -> Unit,
    onEditPicture: (() -> Unit)? = null,
    onMagicModeClick: (() -> Unit)? = null,
    completionButton: ProfileHeaderActionButton? = null,
    leftButton: ProfileHeaderActionButton? = null,
    rightButton: ProfileHeaderActionButton? = null,
) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(Alignment.Top)
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(TalravanTheme.dimen.pagerSizeRatio)
            .clickable { onCoverClick(0) }) {
            ImageWithVignette(
                srcUrl = entity.getCoverLarge(),
                placeholderId = R.drawable.ic_default_picture_500x500,
                modifier = Modifier.fillMaxSize(),
                isCollapsed = isCollapsed,
                vignetteSrcUrl = entity.getCoverSmall(),
            )
        }

        AnimatedFadeInOutVisibility(
            !isCollapsed,
            Modifier
                .padding(
                    top = TalravanTheme.dimen.x2Big,
                    end = TalravanTheme.dimen.x2Big,
                )
                .align(Alignment.TopEnd),
        ) {
            ProfileIdView(
                idUserName = entity.getIdAtStringFormat(),
                idVerified = entity.summary?.online ?: false,
            )
        }

        AnimatedFadeInOutVisibility(
            !isCollapsed,
            modifier = Modifier
                .align(Alignment.BottomStart),
        ) {
            GetHeaderHashtag(entity)
        }

        // This column has no visibility wrapper, so it stays visible when the header is collapsed.
        Column(
            modifier = Modifier
                .padding(
                    end = TalravanTheme.dimen.x2Big,
                    bottom = TalravanTheme.dimen.x4Big,
                )
                .align(Alignment.BottomEnd),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The completion label must parse as a float: toFloat throws NumberFormatException on
            // text such as "abc", while "0.75" gives rate 0.75.
            completionButton?.let {
                ProfileCompletionRateButton(
                    rate = it.label.toFloat(),
                    onClick = { it.onClick(); })
                Spacer(Modifier.height(TalravanTheme.dimen.small))
            }
            // Whether the edit-picture control appears depends on the entity, not on
            // onEditPicture; with a null callback the control still shows but the tap does
            // nothing.
            if (entity.isEditVisibility()) {
                ProfileEditPictureView(
                    onClick = { onEditPicture?.invoke() },
                )
            }
        }

        // This uses the same BottomEnd alignment and padding as the column above, so when both are
        // shown the magic button is drawn over it, being later in the Box.
        AnimatedFadeInOutVisibility(
            showMagicMode && !isCollapsed,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(
                    end = TalravanTheme.dimen.x2Big,
                    bottom = TalravanTheme.dimen.x4Big,
                ),
        ) {
            ProfileMagicModeButton { onMagicModeClick?.invoke() }
        }
    }

    // The row sits outside the Box, so the caller's parent layout places it after the header.
    AnimatedFadeInOutVisibility(!isCollapsed) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each button gets weight 1f: with both present they split the width left after the
            // divider equally, and a lone button takes the whole row.
            leftButton?.let {
                ProfileActionButtonView(
                    modifier = Modifier.weight(1f),
                    label = it.label,
                    onClick = { it.onClick(); }
                )
            }
            // The divider is only drawn between two buttons; its width is the button stroke
            // height, which makes it a thin vertical line.
            if (leftButton != null && rightButton != null) {
                Spacer(modifier = Modifier
                    .requiredHeight(TalravanTheme.dimen.x9Big)
                    .requiredWidth(TalravanTheme.dimen.buttonStrokeHeight,)
                    .background(TalravanTheme.color.gray50)
                )
            }
            rightButton?.let {
                ProfileActionButtonView(
                    modifier = Modifier.weight(1f),
                    label = it.label,
                    onClick = { it.onClick(); }
                )
            }
        }
    }
}

@Composable
fun GetHeaderHashtag(entity: UserEntity) {
    // Nothing is rendered when the hashtag module is disabled or the user has no hashtags.
    if (ApplicationCache.isModuleHashtagsEnabled) {
        // Only the first three hashtags are shown; an empty collection becomes null so the chip
        // view is skipped.
        val hashtags =
            if (entity.hashtags.isNotEmpty()) entity.hashtags.take(3).toList() else null
        if (hashtags != null) {
            ProfileHeaderChipView(
                modifier = Modifier
                    .padding(
                        start = TalravanTheme.dimen.medium,
                        bottom = TalravanTheme.dimen.big,
                    ),
                hideShared = entity.me,
                list = hashtags,
                onHashtagClicked = { hashtag: HashtagEntity ->
                    if (ApplicationCache.isModuleLoopEnabled) {
                        // The hashtag label is formatted into the hashtag string resource and used
                        // as the search query.
                        MagicSearchHelper.toMagicSearch(
                            App.getString(R.string.hashtag, hashtag.label),
                            BiTrackerHelper.MagicSearchSourceValue.HASHTAG
                        )
                    } else {
                        // Without the loop module, the tap falls back to a broadcast that carries
                        // the hashtag id for a user list filtered by hashtags.
                        BroadcastHelper.throwBroadcast(
                            "TO_USER_LIST",
                            hashMapOf(
                                "KEY" to "hashtags",
                                "HASHTAG_ID" to hashtag.id
                            )
                        )
                    }
                }
            )
        }
    }
}
