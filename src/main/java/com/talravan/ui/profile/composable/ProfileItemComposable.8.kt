package com.talravan.ui.profile.composable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import com.talravan.data.user.hashtag.HashtagEntity
import com.talravan.data.user.user.UserProfileItem
import com.talravan.extension.StringExtension.getHashtagString
import com.talravan.extension.StringExtension.highlightedValueCheckFormat
import com.talravan.ui.compose.composable.common.TalravanIcon
import com.talravan.ui.compose.composable.common.TalravanUserImage
import com.talravan.ui.compose.composable.common.AnimatedFadeInOutVisibility
import com.talravan.ui.compose.composable.common.AnimatedList
import com.talravan.ui.compose.composable.common.ChipStyle
import com.talravan.ui.compose.composable.common.LocalIsLoading
import com.talravan.ui.compose.composable.common.PictureContentScale
import com.talravan.ui.compose.composable.common.ProfileChip
import com.talravan.ui.compose.composable.common.animatedClick
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.common.UserPictureType
import com.talravan.ui.profile.common.UserPictureUrl

@Composable
fun ProfileHeaderChipView(
    modifier: Modifier = Modifier,
    hideShared: Boolean,
    list: List<HashtagEntity>,
    onHashtagClicked: (HashtagEntity) -> Unit
) {
    AnimatedList(
        list = list,
        modifier = modifier,
    ) { hashtag ->
        FlowColumn(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.small),
            horizontalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.small)
        ) {
            // Items with a null label are left out of the column entirely.
            hashtag.forEach { item ->
                item.label?.let { hashtagLabel ->
                    ProfileChip(
                        style = when {
                            // The shared style applies only when the item is shared and hideShared
                            // is false; otherwise every chip uses the plain hashtag style.
                            hideShared.not() && item.isShared -> ChipStyle.HASHTAG_SHARED
                            else -> ChipStyle.HASHTAG
                        },
                        text = hashtagLabel,
                        onClick = { onHashtagClicked(item) }
                    )
                }
            }
        }
    }
}

@Composable
fun ProfileMagicModeButton(
    onClick: () -> Unit,
) {
    Surface(
        modifier = Modifier
            .size(TalravanTheme.dimen.x8Big)
            .animatedClick(
                onClick = onClick,
            ),
        shape = CircleShape,
        color = TalravanTheme.color.white,
    ) {
        TalravanIcon(
            painter = TalravanTheme.drawable.magicMode,
        )
    }
}

@Composable
private fun ProfileChipRow(
    chipList: List<UserProfileItem.ChipValue>,
    currentUserChips: List<String>?,
    onChipClicked: (String, isHashtag: Boolean) -> Unit
) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.small),
        horizontalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.small),
    ) {
        // Chips with empty display text are skipped and draw nothing.
        chipList.forEach { chipItem ->
            if (chipItem.displayText.isEmpty()) {
                return@forEach
            }

            val formattedValue = chipItem.displayText.highlightedValueCheckFormat()
            // A chip is highlighted when its formatted text contains any non-blank formatted value
            // of the current user's chips; a null list means no highlight.
            val isHighlighted = currentUserChips?.any {
                val itemFormattedValue = it.highlightedValueCheckFormat()

                // Blank values are skipped because every string contains an empty one, which would
                // highlight every chip.
                itemFormattedValue.isNotBlank() && formattedValue.contains(itemFormattedValue)
            } ?: false

            ProfileChip(
                style = when {
                    isHighlighted -> ChipStyle.HIGHLIGHTED
                    else -> ChipStyle.IDLED
                },
                text = chipItem.displayText,
                onClick = {
                    val hashtagString = chipItem.userProfileItemValue?.hashtag?.getHashtagString()
                    onChipClicked(hashtagString ?: chipItem.displayText, hashtagString != null)
                }
            )
        }
    }
}

@Composable
fun PicturePreviewOverlay(url: UserPictureUrl?) {
    val isVisible = url != null

    // Scales from the preview's initial scale up to 1 when a picture appears and back down when it
    // is cleared, in step with the fade.
    val sizeRatio by animateFloatAsState(
        targetValue = if (isVisible) 1f else TalravanTheme.dimen.profilePicturePreviewInitialScale,
        animationSpec = TalravanTheme.animation.defaultAnimationSpec(),
    )
    val cornerSize = TalravanTheme.dimen.big

    // Keeps the last shown picture so it stays visible while the overlay fades out
    var displayedPicture: UserPictureUrl? by remember { mutableStateOf(null) }

    LaunchedEffect(url) {
        // Only non-null urls are stored, so clearing url never wipes the remembered picture.
        url?.let { displayedPicture = it }
    }

    // While the overlay fades out url is already null, so the last non-null picture is used to
    // keep the image on screen until the fade ends.
    val showedUrl = url ?: displayedPicture

    AnimatedFadeInOutVisibility(
        visible = isVisible,
        duration = TalravanTheme.animation.duration200,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = TalravanTheme.color.modaleOverlayBackground),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        shape = RoundedCornerShape(
                            topStart = cornerSize,
                            topEnd = cornerSize,
                        ),
                        color = TalravanTheme.color.transparent,
                    )
                    .padding(
                        horizontal = TalravanTheme.dimen.medium,
                        vertical = TalravanTheme.dimen.medium,
                    ),
            ) {
                val imageModifier = Modifier
                    .fillMaxSize()
                    .clip(
                        shape = RoundedCornerShape(
                            topStart = cornerSize,
                            topEnd = cornerSize,
                        )
                    )
                    .graphicsLayer {
                        // Scaling is done in the graphics layer, so the animation does not change
                        // the layout size, and the clip above keeps the rounded top corners.
                        scaleX = sizeRatio
                        scaleY = sizeRatio
                    }
                TalravanUserImage(
                    modifier = imageModifier,
                    data = showedUrl?.value,
                    shouldBlur = showedUrl?.blureValue ?: false,
                    isLoading = LocalIsLoading.current,
                    style = when (showedUrl?.type) {
                        // Pictures of the TALRAVAN type fill and crop the frame; any other type, or
                        // no picture, is fitted whole.
                        UserPictureType.TALRAVAN -> PictureContentScale.Crop
                        else -> PictureContentScale.Fit
                    },
                )
                // The magic mode chip is drawn over the picture only for ROKKATAN pictures.
                if (showedUrl?.type == UserPictureType.ROKKATAN) {
                    MagicModeChip(
                        modifier = Modifier.padding(TalravanTheme.dimen.medium),
                    )
                }
            }
        }
    }
}
