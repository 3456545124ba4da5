/*
 * Composables that build the profile screen: section headers with optional edit buttons, label and
 * text rows with highlighted keywords, chip rows, a completion ring, action buttons and picture
 * cards. Pictures take one path: ProfilePictureCard shows a single picture, or measures its space
 * with BoxWithConstraints and hands the scope to pictureGridContent. pictureGridContent sizes the
 * small pictures, and PictureGrid then lays out StaggeredPicture items. Each StaggeredPicture
 * reports a long press with its UserPictureUrl and reports the later release.
 * PicturePreviewOverlay takes a nullable UserPictureUrl and shows it enlarged while it is
 * non-null. getHighlightedText is shared by the text views: it finds keyword matches in the
 * highlightedValueCheckFormat form of the text and styles the displayed text. Remembered state
 * stays inside each composable.
 */
package com.talravan.ui.profile.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.talravan.R
import com.talravan.data.user.hashtag.HashtagEntity
import com.talravan.data.user.user.UserProfileItem
import com.talravan.extension.StringExtension
import com.talravan.extension.StringExtension.highlightedValueCheckFormat
import com.talravan.ui.compose.composable.common.AnimatedClickSquareButton
import com.talravan.ui.compose.composable.common.AnimatedFadeInOutVisibility
import com.talravan.ui.compose.composable.common.AnimatedList
import com.talravan.ui.compose.composable.common.AppAsyncImage
import com.talravan.ui.compose.composable.common.ChipStyle
import com.talravan.ui.compose.composable.common.LocalIsLoading
import com.talravan.ui.compose.composable.common.LottieAnimation
import com.talravan.ui.compose.composable.common.LottiePlayback
import com.talravan.ui.compose.composable.common.PictureContentScale
import com.talravan.ui.compose.composable.common.ProfileChip
import com.talravan.ui.compose.composable.common.TalravanIcon
import com.talravan.ui.compose.composable.common.TalravanUserImage
import com.talravan.ui.compose.composable.common.animatedClick
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.common.UserPictureType
import com.talravan.ui.profile.common.UserPictureUrl
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Lays out a main picture beside a column of the remaining pictures, sized from the constraints of
 * the enclosing BoxWithConstraints. picturesUrl must not be empty, because first() throws
 * NoSuchElementException on an empty list. pictureSize is used both as the gap and in the height
 * formula.
 */
@Composable
fun BoxWithConstraintsScope.ProfilePictureCardContent(
    pictureSize: Dp, mainPictureRatio: Float, pictureRatio: Float,
    picturesUrl: List<UserPictureUrl>,
    onLongPress: (UserPictureUrl) -> Unit,
    onLongReleased: () -> Unit,
) {
    // The row height is twice the side column's share of the width without the gap, plus one gap.
    // With maxWidth 300 dp, pictureSize 8 dp and pictureRatio 0.25: 292 × 0.25 × 2 + 8 = 154 dp.
    val maxPictureHeight = (maxWidth - pictureSize) * pictureRatio * 2f + pictureSize
    // Dividing a Dp by a Dp yields a plain Float, which is used as the main picture's
    // width-to-height aspect ratio. With mainPictureRatio 0.75 and the numbers above: 292 × 0.75 /
    // 154 ≈ 1.42.
    val mainPictureWidth = (maxWidth - pictureSize) * mainPictureRatio / maxPictureHeight

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(maxPictureHeight),
        horizontalArrangement = Arrangement.spacedBy(pictureSize),
        verticalAlignment = Alignment.Top
    ) {
        // The main picture's width comes from its row weight, and its height follows from that
        // aspect ratio.
        StaggeredPicture(
            picturesUrl.first().small,
            Modifier
                .weight(mainPictureRatio)
                .aspectRatio(mainPictureWidth),
            onLongPress = { onLongPress(picturesUrl.first()) },
            onLongPressRelease = onLongReleased
        )

        Column(
            modifier = Modifier
                .weight(pictureRatio)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(pictureSize),
            horizontalAlignment = Alignment.Start
        ) {
            // Every picture after the first gets weight 1, so they split the column height equally
            // after the spacedBy gaps are taken out.
            picturesUrl.drop(1).forEach { url ->
                StaggeredPicture(
                    url.small,
                    Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    onLongPress = { onLongPress(url) },
                    onLongPressRelease = onLongReleased
                )
            }
        }
    }
}

/**
 * Section with an uppercase title, an optional edit button at its end, and the caller's content
 * below. Start and top use the section margin on the outer column, while the end margin is applied
 * only to the content box.
 */
@Composable
internal fun ProfileSectionWithTitle(
    showEdit: Boolean,
    title: String,
    onEditClick: () -> Unit,
    content: (@Composable () -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = TalravanTheme.dimen.profileMarginSection,
                top = TalravanTheme.dimen.profileMarginSection
            )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1F),
                text = title.uppercase(),
                style = TalravanTheme.font.title1,
                color = TalravanTheme.color.colorPrimaryDark,
            )
            // The negative y offset of TalravanTheme.dimen.tiny lifts the button slightly so it
            // sits level with the title text.
            if (showEdit) {
                ProfileEditButton(
                    modifier = Modifier
                        .padding(
                            horizontal = TalravanTheme.dimen.profileMarginSection
                        )
                        .offset(
                            y = -TalravanTheme.dimen.tiny
                        )
                        .wrapContentSize(),
                    onClick = { onEditClick() }
                )
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = TalravanTheme.dimen.profileMarginSection)
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With a null content, the section shows only its title row.
                content?.invoke()
            }
        }
    }
}

/**
 * Circular completion indicator with the rate as a rounded percentage in its centre. rate is used
 * directly as the progress fraction, so 1F means complete.
 */
@Composable
internal fun ProfileCompletionRateButton(
    rate: Float,
    onClick: () -> Unit
) {
    // The indicator, the number and the colour all read this animated value rather than rate, so
    // they move together during the transition.
    val animatedRate = animateFloatAsState(
        targetValue = rate,
        animationSpec = TalravanTheme.animation.defaultAnimationSpec()
    )

    // The colour turns yellow only once the animated value has actually reached 1F, not as soon as
    // a rate of 1 is passed in. The colour change itself uses a bouncy, low-stiffness spring.
    val animatedColor = animateColorAsState(
        targetValue = if (animatedRate.value == 1F) {
            TalravanTheme.color.yellow
        } else {
            TalravanTheme.color.white
        },
        animationSpec = spring(Spring.DampingRatioMediumBouncy, Spring.StiffnessLow)
    )

    Box(
        modifier = Modifier
            .animatedClick(onClick = { onClick() })
            .size(size = TalravanTheme.dimen.x4Big),
        contentAlignment = Alignment.TopStart
    ) {
        CircularProgressIndicator(
            modifier = Modifier.matchParentSize(),
            progress = { animatedRate.value },
            color = animatedColor.value,
            strokeWidth = 1.dp,
            trackColor = TalravanTheme.color.gray90,
            gapSize = 0.dp
        )
        // Shows the animated fraction as a whole percentage. For example, 0.456 becomes 45.6,
        // which rounds to 46.
        Text(
            modifier = Modifier.wrapContentSize().align(Alignment.Center),
            text = (animatedRate.value * 100).roundToInt().toString(),
            color = animatedColor.value,
            style = TalravanTheme.font.secondaryText7
        )
    }
}

// First section header: title, subtitle, detail and note lines, the edit button
// or chip beside them, and the optional content below.
@Composable
fun ProfileFirstSectionHeader(
    modifier: Modifier = Modifier,
    showEditButton: Boolean,
    title: String?,
    subtitle: String?,
    detail: String?,
    note: String?,
    chipLabel: String?,
    onEditClick: () -> Unit,
    content: @Composable (( ) -> Unit)? = null,
) {
    // The modifier parameter is not applied to this outer column. It is used only on the chip
    // further down.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = TalravanTheme.dimen.profileMarginSection),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = TalravanTheme.dimen.profileMarginSection),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Title and subtitle are aligned on their text baseline, so the smaller subtitle
                // sits on the same line as the larger title.
                Row(
                    modifier = Modifier.padding(bottom = TalravanTheme.dimen.tiny),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // Each of title, subtitle, detail and note is drawn only when non-null. A null
                    // value leaves no text and no padding for that line.
                    title?.let { _title ->
                        Text(
                            text = _title.uppercase(),
                            modifier = Modifier.alignByBaseline(),
                            color = TalravanTheme.color.colorPrimaryDark,
                            style = TalravanTheme.font.title3,
                        )
                    }

                    subtitle?.let { _subtitle ->
                        Text(
                            text = _subtitle.uppercase(),
                            modifier = Modifier.alignByBaseline(),
                            color = TalravanTheme.color.colorPrimaryDark,
                            textAlign = TextAlign.Center,
                            style = TalravanTheme.font.secondaryText7,
                        )
                    }
                }

                detail?.let { _detail ->
                    Text(
                        text = _detail.uppercase(),
                        modifier = Modifier.padding(top = TalravanTheme.dimen.extraSmall),
                        color = TalravanTheme.color.colorPrimaryDark,
                        style = TalravanTheme.font.secondaryText7,
                    )
                }

                note?.let { _note ->
                    Text(
                        text = _note.uppercase(),
                        modifier = Modifier.padding(top = TalravanTheme.dimen.smallLess),
                        color = TalravanTheme.color.colorPrimaryDark,
                        style = TalravanTheme.font.secondaryText7,
                    )
                }
            }

            // The edit button takes precedence. The chip appears only when the edit button is
            // hidden and chipLabel is non-null, so at most one of the two is shown.
            if (showEditButton) {
                ProfileEditButton(
                    modifier = Modifier
                        .padding(horizontal = TalravanTheme.dimen.profileMarginSection)
                        .wrapContentSize(),
                    onClick = onEditClick,
                )
            } else {
                chipLabel?.let { _chipLabel ->
                    ProfileChip(
                        label = _chipLabel,
                        modifier = modifier.padding(horizontal = TalravanTheme.dimen.profileMarginSection),
                    )
                }
            }
        }

        // The content gets the section margin on both sides, while the header row above has only a
        // start margin.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = TalravanTheme.dimen.profileMarginSection),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                content?.invoke()
            }
        }
    }
}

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
    // The Box overlays the edit button on the content. Because the button is declared after the
    // column, it is drawn on top of it in the top end corner.
    Box(modifier = Modifier.fillMaxWidth()) {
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
        if (showEditButton) {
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

/**
 * Edit icon, tinted with the theme's dark primary colour, that calls onClick through
 * animatedClick. The caller's modifier comes first, so any padding it carries is part of the
 * clickable area.
 */
@Composable
fun ProfileEditButton(modifier: Modifier = Modifier, onClick: () -> Unit) = Box(
    modifier = modifier.animatedClick(onClick = onClick),
    contentAlignment = Alignment.Center,
) {
    Icon(
        painter = painterResource(R.drawable.ic_edit),
        contentDescription = stringResource(R.string.content_description_edit),
        modifier = Modifier.size(TalravanTheme.dimen.medium),
        tint = TalravanTheme.color.colorPrimaryDark,
    )
}

/**
 * Picture-edit icon, white and at x4Big size, clickable through animatedClick in the same way as
 * ProfileEditButton.
 */
@Composable
fun ProfileEditPictureView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = Box(
    modifier = modifier.animatedClick(onClick = onClick),
    contentAlignment = Alignment.Center,
) {
    Icon(
        painter = painterResource(R.drawable.ic_picture),
        contentDescription = stringResource(R.string.content_description_picture_edit),
        modifier = Modifier.size(TalravanTheme.dimen.x4Big),
        tint = TalravanTheme.color.white,
    )
}

@Composable
fun StaggeredPicture(
    url: String?,
    modifier: Modifier,
    onLongPress: () -> Unit,
    onLongPressRelease: () -> Unit
) {

    // The haptic feedback handler is read once per composition and captured by the gesture lambda
    // below.
    val haptic = LocalHapticFeedback.current
    // Set by a long press and cleared on release. This lets the release callback fire only after a
    // long press, never after a short tap.
    var isLongPress by remember { mutableStateOf(false) }
    val currentOnLongPress by rememberUpdatedState(onLongPress)
    val currentOnLongPressRelease by rememberUpdatedState(onLongPressRelease)

    AppAsyncImage(
        model = url,
        modifier = modifier
            .clip(RoundedCornerShape(TalravanTheme.dimen.big))
            .pointerInput(Unit) {
                // The tap detector is keyed on Unit, so it is never restarted when the callbacks
                // change; it calls the latest ones through rememberUpdatedState.
                detectTapGestures(
                    onPress = {
                        // Notifies the end of a long press once the finger is lifted
                        awaitRelease()
                        if (isLongPress) {
                            // The flag is reset after notifying, so a later short tap on the same
                            // picture does not report a release.
                            currentOnLongPressRelease()
                            isLongPress = false
                        }
                    },
                    onLongPress = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        isLongPress = true
                        currentOnLongPress()
                    }
                )
            },
        placeholderRes = R.drawable.ic_default_picture_200x200,
        contentDescription = stringResource(id = R.string.content_description_picture)
    )
}

@Composable
fun ProfileActionButtonView(
    modifier: Modifier = Modifier,
    label: String,
    onClick: () -> Unit
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // This local modifier shadows the parameter. The caller's modifier goes to the outer Column,
    // and this full-width one with a minimum height of x9Big goes to the button.
    val modifier = Modifier
        .fillMaxWidth()
        .heightIn(min = TalravanTheme.dimen.x9Big)

    AnimatedClickSquareButton(
        modifier = modifier,
        label = label.uppercase(Locale.ROOT),
        onClick = { onClick() },
    )

    // A thin gray50 line under the button, buttonStrokeHeight tall and the full width of the
    // column.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(TalravanTheme.dimen.buttonStrokeHeight)
            .background(TalravanTheme.color.gray50)
    )
}

/**
 * Optional uppercase title above a row of chips. When fromSearch is true, the column also gets the
 * section margin on its start and end. onClickAction receives the chip's text and whether that
 * text is a hashtag.
 */
@Composable
fun ProfileChipView(
    chipTitle: String? = null,
    chipList: List<UserProfileItem.ChipValue>,
    hashtagsToDisplay: List<String>?,
    onClickAction: (String, Boolean) -> Unit,
    fromSearch: Boolean
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .padding(
            top = TalravanTheme.dimen.profileMarginSection,
            start = if (fromSearch) TalravanTheme.dimen.profileMarginSection else 0.dp,
            end = if (fromSearch) TalravanTheme.dimen.profileMarginSection else 0.dp
        ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    chipTitle?.let {
        Text(
            text = chipTitle.uppercase(Locale.ROOT),
            modifier = Modifier
                .padding(bottom = TalravanTheme.dimen.big),
            color = TalravanTheme.color.gray50,
            style = TalravanTheme.font.subTitle2
        )
    }
    // AnimatedList receives the chip list as its target state, and the value it passes to its
    // content is forwarded to ProfileChipRow as chipList.
    AnimatedList(
        targetState = chipList,
    ) {
        ProfileChipRow(
            currentUserChips = hashtagsToDisplay,
            onChipClicked = onClickAction,
            chipList = it
        )
    }
}

/**
 * Gray container that surrounds the caller's content with a big spacer above and below it.
 */
@Composable
fun ProfileCursorsContainer(
    content: @Composable () -> Unit
) {
    // padding comes before background in the chain, so the x4Big top gap stays outside the gray
    // area.
    Column(
        modifier = Modifier
            .padding(top = TalravanTheme.dimen.x4Big)
            .fillMaxWidth()
            .background(
                color = TalravanTheme.color.themedGray10
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(TalravanTheme.dimen.big))
        content()
        Spacer(Modifier.height(TalravanTheme.dimen.big))
    }
}

@Composable
fun ProfileIdView(
    modifier: Modifier = Modifier,
    idUserName: String,
    idVerified: Boolean
) {
    // wrapContentWidth keeps the row only as wide as the name plus the checkmark.
    Row(
        modifier = modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = idUserName.uppercase(),
            style = TalravanTheme.font.subTitle2,
            color = TalravanTheme.color.white
        )

        // The checkmark fades in and out when idVerified changes, instead of appearing or
        // disappearing at once.
        AnimatedVisibility(
            modifier = Modifier.wrapContentSize(),
            visible = idVerified,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Icon(
                modifier = Modifier.wrapContentWidth(),
                painter = painterResource(id = R.drawable.ic_checkmark),
                contentDescription = null
            )
        }
    }
}

/**
 * Label row with an uppercase title followed by a gray subtitle. When isSubtitleTappable is true,
 * the subtitle is underlined and taps on it call onClick.
 */
@Composable
fun ProfileLabelClickableTextView(
    titleMessage: String,
    subTitleMessage: String,
    prependSpace: Boolean,
    isSubtitleTappable: Boolean,
    onClick: () -> Unit
) {
    // The same flag that enables the tap also chooses the underline, so only a tappable subtitle
    // looks like a link.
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
        // The spacer has no height of its own. Its top padding of profileMarginBig is what makes
        // the extra gap.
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

            // animatedClick receives isSubtitleTappable, the same flag that picked textStyle
            // above.
            Text(
                modifier = Modifier.animatedClick(isSubtitleTappable) { onClick.invoke() },
                text = subTitleMessage.uppercase(),
                style = textStyle,
                color = TalravanTheme.color.gray50
            )
        }
    }
}

/**
 * Label row like ProfileLabelClickableTextView, but without a tap action. Its subtitle has the
 * words in listToHighlight highlighted, and hasHorizontalPadding switches the side section margin
 * on or off.
 */
@Composable
fun ProfileLabelTextView(
    titleMessage: String,
    subTitleMessage: String,
    listToHighlight: List<String>?,
    prependSpace: Boolean,
    hasHorizontalPadding: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = if (hasHorizontalPadding) TalravanTheme.dimen.profileMarginSection else 0.dp,
                vertical = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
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

            // uppercase = true displays the subtitle in upper case. Matches are still found in the
            // highlightedValueCheckFormat form of the text, so matching does not depend on the
            // displayed case.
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

@Composable
fun ProfileQuestionView(
    questionId: String,
    localizedQuestion: String,
    profileProperties: List<String>? = null
) {
    // The modifier order matters here. The first padding leaves an uncoloured gap above, the
    // background then colours the block, and the second padding insets the text inside the
    // coloured area.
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
        // The question id is shown as an uppercase centred heading above the localized question.
        Text(
            text = questionId.uppercase(),
            modifier = Modifier.fillMaxWidth(),
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.subTitle1,
        )
        // Words from profileProperties are highlighted inside the question text. With a null list,
        // the text is shown without highlights.
        Text(
            text = getHighlightedText(localizedQuestion, profileProperties),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = TalravanTheme.dimen.xBig),
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.body1,
        )
    }
}

/**
 * Body text with the words from profileProperties highlighted. paddedSection adds the side section
 * margin, and hasTopMargin adds extra space above.
 */
@Composable
fun ProfileTextView(
    localizedValue: String,
    profileProperties: List<String>?,
    hasTopMargin: Boolean,
    paddedSection: Boolean
) {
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
            text = getHighlightedText(localizedValue, profileProperties),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = TalravanTheme.dimen.small),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body1
        )
    }
}

/**
 * Uppercase gray title over body text with highlighted profileProperties. The column always has an
 * xBig top padding, and hasTopMargin adds a further medium spacer inside it.
 */
@Composable
fun ProfileTitledTextView(
    title: String,
    content: String,
    profileProperties: List<String>?,
    hasTopMargin: Boolean,
    paddedSection: Boolean
) {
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
        if (hasTopMargin) {
            Spacer(modifier = Modifier.height(TalravanTheme.dimen.medium))
        }
        Text(
            text = title.uppercase(),
            modifier = Modifier
                .padding(bottom = TalravanTheme.dimen.medium),
            color = TalravanTheme.color.gray50,
            style = TalravanTheme.font.subTitle2,
        )
        Text(
            text = getHighlightedText(content, profileProperties),
            modifier = Modifier
                .fillMaxWidth(),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body1
        )
    }
}

/**
 * Hashtag chips arranged in a FlowColumn with small gaps. A chip uses the shared style only when
 * sharing marks are not hidden, and tapping a chip passes its HashtagEntity to onHashtagClicked.
 */
@Composable
fun ProfileHeaderChipView(
    modifier: Modifier = Modifier,
    hideShared: Boolean,
    list: List<HashtagEntity>,
    onHashtagClicked: (HashtagEntity) -> Unit
) {
    AnimatedList(
        targetState = list,
        modifier = modifier,
    ) { hashtag ->
        FlowColumn(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.small),
            horizontalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.small)
        ) {
            // Hashtags with a null label are skipped, so they take no place in the layout.
            hashtag.forEach { item ->
                item.label?.let { hashtagLabel ->
                    ProfileChip(
                        style = when {
                            // For example, with hideShared false, an item whose isShared is true
                            // gets HASHTAG_SHARED. With hideShared true, every item gets HASHTAG.
                            hideShared.not() && item.isShared -> ChipStyle.HASHTAG_SHARED
                            else -> ChipStyle.HASHTAG
                        },
                        label = hashtagLabel,
                        onClick = { onHashtagClicked(item) }
                    )
                }
            }
        }
    }
}

/**
 * White circular button, x8Big in size, playing the magic mode Lottie animation in a loop at
 * TalravanTheme.animation.lottieHalfSpeed.
 */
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
        LottieAnimation(
            modifier = Modifier
                .padding(TalravanTheme.dimen.extraSmall),
            rawRes = R.raw.lottie_magicmode_activate,
            playback = LottiePlayback.Loop,
            playSpeed = TalravanTheme.animation.lottieHalfSpeed
        )
    }
}

/**
 * Wrapping row of chips. A chip is highlighted when one of currentUserChips matches part of it,
 * and a tap reports either its hashtag string or its display text.
 */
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
        chipList.forEach { chipItem ->
            if (chipItem.displayText.isEmpty()) {
                // Chips with empty display text are skipped entirely, so no empty chip takes a
                // slot in the row.
                return@forEach
            }

            val formattedValue = chipItem.displayText.highlightedValueCheckFormat()
            // A chip is highlighted when any of the current user's values, once formatted, occurs
            // as a substring of the chip's formatted text. A null currentUserChips means no chip
            // is highlighted.
            val isHighlighted = currentUserChips?.any {
                val itemFormattedValue = it.highlightedValueCheckFormat()

                // A blank value is excluded because contains("") is true for every string. Without
                // this check, it would highlight every chip.
                itemFormattedValue.isNotBlank() && formattedValue.contains(itemFormattedValue)
            } ?: false

            // When the chip's userProfileItemValue has a hashtag, the click sends the string built
            // by getHashtagString with true. Otherwise it sends displayText with false.
            ProfileChip(
                style = when {
                    isHighlighted -> ChipStyle.HIGHLIGHTED
                    else -> ChipStyle.IDLED
                },
                label = chipItem.displayText,
                onClick = {
                    val hashtagString = chipItem.userProfileItemValue?.hashtag?.let { StringExtension.getHashtagString(it) }
                    onChipClicked(hashtagString ?: chipItem.displayText, hashtagString != null)
                }
            )
        }
    }
}

@Composable
fun PicturePreviewOverlay(url: UserPictureUrl?) {
    // A non-null url means the overlay is shown. Clearing it starts the fade-out.
    val isVisible = url != null

    // The picture scales from profilePicturePreviewInitialScale up to full size when it appears,
    // and back down when it hides.
    val sizeRatio by animateFloatAsState(
        targetValue = if (isVisible) 1f else TalravanTheme.dimen.profilePicturePreviewInitialScale,
        animationSpec = TalravanTheme.animation.defaultAnimationSpec(),
    )
    val cornerSize = TalravanTheme.dimen.big

    // Keeps the last shown picture so it stays visible while the overlay fades out
    var displayedPicture: UserPictureUrl? by remember { mutableStateOf(null) }

    // Keyed on url, so the effect reruns for each new value. Only non-null values are stored,
    // which keeps the last picture when url becomes null.
    LaunchedEffect(url) {
        url?.let { displayedPicture = it }
    }

    // A non-null url is used directly, because the effect above runs only after composition and
    // would lag one frame. A null url falls back to the stored picture so the fade-out still shows
    // it.
    val showedUrl = url ?: displayedPicture

    AnimatedFadeInOutVisibility(
        visible = isVisible,
        animationDuration = TalravanTheme.animation.duration200,
    ) {
        // The scrim fills the whole available size behind the picture, using the modal overlay
        // colour.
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
                // The scale is applied in graphicsLayer, so it changes only how the image is
                // drawn. The layout size stays fixed during the animation.
                val imageModifier = Modifier
                    .fillMaxSize()
                    .clip(
                        shape = RoundedCornerShape(
                            topStart = cornerSize,
                            topEnd = cornerSize,
                        )
                    )
                    .graphicsLayer {
                        scaleX = sizeRatio
                        scaleY = sizeRatio
                    }
                // The loading flag comes from the LocalIsLoading composition local, not from a
                // parameter.
                TalravanUserImage(
                    modifier = imageModifier,
                    data = showedUrl?.large,
                    isLoading = LocalIsLoading.current,
                    style = when (showedUrl?.type) {
                        // Pictures of the TALRAVAN type fill and crop the frame; any other type, or
                        // no picture, is fitted whole.
                        UserPictureType.TALRAVAN -> PictureContentScale.Crop
                        else -> PictureContentScale.Fit
                    },
                )
                // Only ROKKATAN pictures get the magic mode mark. It is drawn after the image, so
                // it sits on top, in the Box's default top start corner.
                if (showedUrl?.type == UserPictureType.ROKKATAN) {
                    MagicModeChip(
                        modifier = Modifier.padding(TalravanTheme.dimen.medium),
                    )
                }
            }
        }
    }
}

/**
 * Picture card that shows exactly one picture as a single StaggeredPicture and any other count as
 * the grid. Long press and release on every picture are passed up with the pressed UserPictureUrl.
 */
@Composable
fun ProfilePictureCard(
    pictureUrls: List<UserPictureUrl>,
    forEdit: Boolean,
    onPictureLongPress: (UserPictureUrl) -> Unit,
    onPictureLongPressRelease: () -> Unit
) {
    // Spacing and column weights come from the theme dimensions and are passed on to the grid.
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

    // With exactly one picture, the card shows that picture's large url. The picture is square
    // except in edit mode, where no aspect ratio is forced. Zero or several pictures take the grid
    // path.
    when {
        pictureUrls.size == 1 -> {
            val pictureUrl = pictureUrls.first()

            StaggeredPicture(
                pictureUrl.large,
                modifier = cardModifier
                    .fillMaxWidth()
                    .then(if (!forEdit) Modifier.aspectRatio(1.0f) else Modifier),
                onLongPress = { onPictureLongPress(pictureUrl) },
                onLongPressRelease = onPictureLongPressRelease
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
                    onPictureLongPress,
                    onPictureLongPressRelease,
                    this,
                )
            }
        )
    }
}

/**
 * Builds the displayed text, optionally uppercased, with a highlight span for each occurrence of
 * each keyword. A null text or a null keyword list gives unstyled text.
 */
@Composable
fun getHighlightedText(text: String?, keywords: List<String>?, uppercase: Boolean = false): AnnotatedString {
    // cleanString's result is turned into an empty string when null, so the rest of the function
    // always works on a non-null string.
    val string = StringExtension.cleanString(text).orEmpty()
    val normalizedText = if (uppercase) string.uppercase() else string
    // Matches are searched in the formatted text, styles are applied to the displayed text
    val formattedHighlightedKey = string.highlightedValueCheckFormat()

    return buildAnnotatedString {
        append(normalizedText)

        keywords?.forEach { keyword ->
            val formattedKeyword = keyword.highlightedValueCheckFormat()
            // A keyword that formats to an empty string is skipped. indexOf("") matches at every
            // position, so it would highlight the whole text.
            if (formattedKeyword.isEmpty()) return@forEach

            // The match offsets come from the formatted string and are applied to normalizedText
            // unchanged. They line up only where highlightedValueCheckFormat keeps each character
            // at the same position.
            var start = formattedHighlightedKey.indexOf(formattedKeyword, 0)

            while (start >= 0) {
                // The span length uses the raw keyword length, clamped to the displayed text. For
                // example, a 4-character keyword found at 7 in an 11-character text gives the span
                // 7 to 11.
                addStyle(
                    style = SpanStyle(
                        color = TalravanTheme.color.colorPrimary,
                        background = TalravanTheme.color.colorPrimaryDark
                    ),
                    start = start,
                    end = min(start + keyword.length, normalizedText.length)
                )
                // The search restarts one character after the previous match, so overlapping
                // matches are also styled. For example, "aa" in "aaa" is found at 0 and at 1. The
                // loop ends when indexOf returns -1.
                start = formattedHighlightedKey.indexOf(formattedKeyword, start + 1)
            }
        }
    }
}

/**
 * Takes the BoxWithConstraints scope as a parameter to read its maxWidth and maxHeight. It then
 * sizes the grid from them.
 */
@Composable
private fun pictureGridContent(
    gridSpacing: Dp,
    smallWeightSize: Float,
    bigWeightSize: Float,
    pictureUrls: List<UserPictureUrl>,
    onPictureLongPress: (UserPictureUrl) -> Unit,
    onPictureLongPressRelease: () -> Unit,
    scope: BoxWithConstraintsScope,
) {
    // Small pictures get half the available height minus one gap, at least 1 dp. The result is
    // then capped to the small column's share of the width minus the gap (inside a list the height
    // is unbounded). With weights 1 and 2, a 300 dp width and an 8 dp gap, that cap is 100 - 8 = 92 dp.
    val smallMaxHeight = with(scope) {
        ((maxHeight - gridSpacing) / 2).coerceAtLeast(1.dp)
            .coerceAtMost(      (maxWidth *(smallWeightSize / (smallWeightSize +bigWeightSize)) -  gridSpacing))
    }

    // The grid is exactly two small pictures plus one gap tall. With the 92 dp example, that is 92
    // × 2 + 8 = 192 dp, and the big picture fills this height.
    PictureGrid(
        pictureUrls = pictureUrls,
        modifier = Modifier
            .fillMaxWidth()
            .height(smallMaxHeight * 2 + gridSpacing),
        onPictureLongPressRelease = onPictureLongPressRelease,
        onPictureLongPress = onPictureLongPress,
        gridSpacing = gridSpacing,
        smallPicturesHeight = smallMaxHeight,
        bigWeight = bigWeightSize,
        smallWeight = smallWeightSize
    )
}

/**
 * The first picture takes the big column; the others are stacked in the small column, each
 * smallPicturesHeight high.
 */
@Composable
fun PictureGrid(
    pictureUrls: List<UserPictureUrl>,
    modifier: Modifier,
    onPictureLongPressRelease: () -> Unit,
    onPictureLongPress: (UserPictureUrl) -> Unit,
    gridSpacing: Dp,
    smallPicturesHeight: Dp,
    bigWeight: Float,
    smallWeight: Float,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(gridSpacing),
    ) {
        // With an empty list, no big picture is drawn and the small column stays empty.
        pictureUrls.firstOrNull()?.let { url ->
            StaggeredPicture(
                url.large,
                Modifier
                    .weight(bigWeight)
                    .fillMaxHeight(),
                onLongPress = { onPictureLongPress(url) },
                onLongPressRelease = onPictureLongPressRelease
            )
        }
        Column(
            modifier = Modifier.weight(smallWeight),
            verticalArrangement = Arrangement.spacedBy(gridSpacing),
        ) {
            // Small pictures use the small url and a fixed height rather than a weight. Two of
            // them plus one gap match the height set in pictureGridContent.
            pictureUrls.drop(1).forEach { url ->
                StaggeredPicture(
                    url.small,
                    Modifier
                        .fillMaxWidth()
                        .height(smallPicturesHeight),
                    onLongPress = { onPictureLongPress(url) },
                    onLongPressRelease = onPictureLongPressRelease
                )
            }
        }
    }
}

/**
 * Magic mode mark drawn over a previewed magic mode picture.
 */
@Composable
fun MagicModeChip(modifier: Modifier = Modifier) {
    // White circular mark, x4Big in size, playing the magic mode Lottie animation in a loop at its
    // default speed.
    Surface(
        modifier = modifier.size(TalravanTheme.dimen.x4Big),
        shape = CircleShape,
        color = TalravanTheme.color.white,
    ) {
        LottieAnimation(
            rawRes = R.raw.lottie_magicmode_activate,
            playback = LottiePlayback.Loop,
        )
    }
}
