/*
 * Renders a user either as a grid card or as a horizontal list row, and draws each nullable text,
 * badge list or action only when its value or flag allows. The grid card stacks a vignetted cover,
 * the pseudo and distance, the charm and thread actions, and badge chips in one Box, and blurs the
 * cover and adds a lock when the user is hidden. The row lays out a round picture, a status icon
 * centred on it, MainText and SecondaryText with ConstraintLayout. AvailableIcon picks the icon
 * drawn on the picture. Row taps and picture taps go to separate callbacks.
 */
package com.talravan.ui.user.userlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.talravan.R
import com.talravan.extension.clickableWithoutRipple
import com.talravan.ui.compose.composable.common.ImageWithVignette
import com.talravan.ui.compose.composable.common.LottieAnimation
import com.talravan.ui.compose.composable.common.LottiePlayback
import com.talravan.ui.compose.composable.common.RoundedPicture
import com.talravan.ui.compose.composable.common.StrokedChip
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * Builds a card whose height comes from its width through the theme ratio, so cards in a grid keep
 * equal proportions. The whole card forwards taps to onUserClick, while the charm and thread
 * actions call their own callbacks. When isHidden is true, the card suppresses both actions
 * whatever their visibility flags say.
 */
@Composable
fun GridUserItem(
    cover: String?,
    pseudo: String?,
    distance: String?,
    badgeValues: List<String>? = null,
    isCharmVisible: Boolean,
    isThreadVisible: Boolean,
    isHidden: Boolean = false,
    onUserClick: () -> Unit,
    onCharmClick: () -> Unit,
    onThreadClick: () -> Unit,
) {
    // Box draws its children in declaration order, so each later block sits above the earlier
    // ones: cover, lock, texts, actions, then badges.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(TalravanTheme.dimen.gridUserItemRatio)
            .clickable { onUserClick() },
        contentAlignment = Alignment.TopStart,
    ) {

        // Picture
        ImageWithVignette(
            srcUrl = cover,
            placeholderId = R.drawable.ic_default_picture_375x510,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .blur(if (isHidden) 35.dp else 0.dp),
        )

        // The lock is centred over the cover only when the user is hidden, which is also the only
        // case where the cover gets the 35.dp blur instead of 0.dp.
        if (isHidden)
            Image(
                modifier = Modifier.align(Alignment.Center),
                painter = painterResource(id = R.drawable.ic_lock),
                contentDescription = null
            )

        // Pseudo + desc
        Column(
            modifier = Modifier
                .align(Alignment.TopStart)
                .wrapContentHeight()
                .wrapContentWidth()
                .padding(TalravanTheme.dimen.xBig),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null pseudo removes this Text entirely. The distance then becomes the first line
            // but keeps its extraSmall top padding.
            pseudo?.let {
                Text(
                    text = it.uppercase(),
                    color = TalravanTheme.color.white,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TalravanTheme.font.pictureText1,
                )
            }
            // Distance is a single line that ellipsizes, so a long value cannot wrap into the
            // badge area below.
            distance?.let {
                Text(
                    modifier = Modifier
                        .padding(top = TalravanTheme.dimen.extraSmall),
                    text = it,
                    color = TalravanTheme.color.white,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TalravanTheme.font.pictureText2,
                )
            }
        }

        // Actions
        Box(
            modifier = Modifier
                .padding(top = TalravanTheme.dimen.big, end = TalravanTheme.dimen.big)
                .align(Alignment.TopEnd)
                .wrapContentSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The charm animation is shown only while a charm can be sent, and never on a hidden
            // user.
            if (isCharmVisible && !isHidden)
            // The animation receives both LottiePlayback.OnClick and the onClick lambda, and the
            // lambda is where onCharmClick is forwarded.
            LottieAnimation(
                modifier = Modifier.wrapContentSize(),
                size = TalravanTheme.dimen.x3Big,
                rawRes = R.raw.lottie_action_charm,
                playback = LottiePlayback.OnClick,
                onClick = {
                    onCharmClick()
                }
            )
            // Both actions are children of the same TopStart-aligned Box, so they share one
            // position. When both flags allow them, the thread image is drawn above the charm
            // animation.
            if (isThreadVisible && !isHidden)
                Box(
                    modifier = Modifier
                        .clickable { onThreadClick() }
                        .wrapContentSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The icon is cropped to an x3Big square, the same size passed to the charm
                    // animation.
                    Image(
                        modifier = Modifier.size(TalravanTheme.dimen.x3Big),
                        painter = painterResource(id = R.drawable.ic_thread_action),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                    )
                }
        }

        // Labels
        badgeValues?.let { labels ->
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Chips stack downward from the bottom-start corner, inset by xBig on the start
                // and medium on the bottom. An empty list still emits the outer Box but draws no
                // chip.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = TalravanTheme.dimen.xBig, bottom = TalravanTheme.dimen.medium)
                        .wrapContentWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each label becomes one StrokedChip, in list order.
                    labels.forEach { label -> StrokedChip(label) }
                }
            }
        }
    }
}

/**
 * Lays out one row from optional texts and two status flags. isHidden locks the picture, drops the
 * title and shows a lock icon. isNotAvailable marks the picture and shows a close icon, and that
 * icon wins when both flags are set. A tap on the row calls onClick, and a tap on the picture
 * calls onClickPicture.
 */
@Composable
fun HorizontalUserItem(
    coverUrl: String?,
    isOnline: Boolean?,
    titleText: String?,
    descText: String?,
    annexeTopText: String? = null,
    annexeTopTextColor: Color? = null,
    annexeBottomText: String? = null,
    isHidden: Boolean = false,
    isNotAvailable: Boolean = false,
    onClick: () -> Unit,
    onClickPicture: () -> Unit,
) {
    // The interaction source is remembered so the same instance survives recomposition, and the
    // ripple for row taps is drawn in white.
    ConstraintLayout(
        modifier = Modifier
            .padding(horizontal = TalravanTheme.dimen.xBig)
            .wrapContentHeight()
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(color = TalravanTheme.color.white),
                onClick = { onClick() },
            )
    ) {
        // iconRef is left out of the chain below, because it is only placed relative to the cover.
        val (coverRef, iconRef, infoRef, quickAccessRef) = createRefs()
        // SpreadInside puts the cover at the chain's start and the secondary text at its end, with
        // the main text between them. constrain(chain) then pins those chain ends to the parent's
        // edges.
        val chain = createHorizontalChain(
            coverRef,
            infoRef,
            quickAccessRef,
            chainStyle = ChainStyle.SpreadInside,
        )
        constrain(chain) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        // The picture uses clickableWithoutRipple, so tapping it calls onClickPicture without a
        // ripple.
        RoundedPicture(
            modifier = Modifier
                .padding(horizontal = TalravanTheme.dimen.big, vertical = TalravanTheme.dimen.big)
                .constrainAs(coverRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .clickableWithoutRipple { onClickPicture() },
            url = coverUrl,
            size = TalravanTheme.dimen.circlePicture,
            locked = isHidden,
            isNotAvailable = isNotAvailable,
            needOnlineBadge = isOnline
        )
        // Linking all four edges to the cover's edges centres the icon on the picture. For
        // example, with isHidden true and isNotAvailable false, a lock of size big appears over
        // the locked picture.
        AvailableIcon(
            modifier = Modifier.constrainAs(iconRef) {
                top.linkTo(coverRef.top)
                bottom.linkTo(coverRef.bottom)
                start.linkTo(coverRef.start)
                end.linkTo(coverRef.end)
            },
            isNotAvailable = isNotAvailable,
            isHidden = isHidden,
        )
        // The title passed below is null whenever isHidden is true, so MainText then skips the
        // title and its spacer and shows only the description.
        MainText(
            modifier = Modifier
                .constrainAs(infoRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // The main text runs from the cover's end to the secondary text's start, and
                    // fillToConstraints stretches it to that span. Long descriptions then
                    // ellipsize instead of pushing the secondary text out.
                    start.linkTo(coverRef.end)
                    end.linkTo(quickAccessRef.start)
                    width = Dimension.fillToConstraints
                }
                .fillMaxWidth(),
            title = titleText.takeIf { !isHidden },
            description = descText,
        )
        // This block is only anchored to the parent's end and vertically, so its width follows its
        // content. The medium start padding keeps a gap from the main text.
        SecondaryText(
            modifier = Modifier
                .padding(start = TalravanTheme.dimen.medium)
                .constrainAs(quickAccessRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
            topText = annexeTopText,
            color = annexeTopTextColor,
            bottomText = annexeBottomText,
        )
    }
}

/**
 * Lays out a top-aligned column. The title is uppercased and followed by an extraSmall spacer, and
 * both appear only when the title is non-null. The description is capped at two lines with an
 * ellipsis.
 */
@Composable
fun MainText(modifier: Modifier, title: String?, description: String?) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        title?.let {
            Text(
                text = title.uppercase(),
                color = TalravanTheme.color.colorPrimaryDark,
                style = TalravanTheme.font.buttonText2
            )
            Spacer(
                modifier = Modifier.size(TalravanTheme.dimen.extraSmall)
            )
        }
        description?.let {
            Text(
                modifier = Modifier
                    .wrapContentHeight(),
                text = description,
                color = TalravanTheme.color.gray50,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TalravanTheme.font.body3
            )
        }
    }
}

/**
 * Lays out an end-aligned column of up to two lines. A null color makes the top text fall back to
 * gray50, while the bottom text is always gray50. Either line is omitted when its text is null.
 */
@Composable
fun SecondaryText(modifier: Modifier, topText: String?, color: Color?, bottomText: String?) {
    Column(
        modifier = modifier
            .wrapContentSize()
            .padding(end = TalravanTheme.dimen.big),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        topText?.let {
            Text(
                modifier = Modifier
                    .padding(bottom = TalravanTheme.dimen.extraSmall)
                    .wrapContentSize(),
                text = topText,
                color = color ?: TalravanTheme.color.gray50,
                style = TalravanTheme.font.body2
            )
        }
        bottomText?.let {
            Text(
                modifier = Modifier
                    .wrapContentSize(),
                text = bottomText,
                color = TalravanTheme.color.gray50,
                style = TalravanTheme.font.body2
            )
        }
    }
}

/**
 * The when checks isNotAvailable first, so with both flags true only the close icon (size
 * mediumLess) is drawn. With only isHidden true, a lock of size big is drawn. With neither flag
 * set, the function emits nothing, and the modifier is then unused.
 */
@Composable
fun AvailableIcon(modifier: Modifier = Modifier, isNotAvailable: Boolean, isHidden: Boolean) {
    when {
        isNotAvailable -> Image(
            modifier = modifier.size(TalravanTheme.dimen.mediumLess),
            painter = painterResource(id = R.drawable.ic_close_dark),
            contentDescription = null,
        )
        isHidden -> Image(
            modifier = modifier.size(TalravanTheme.dimen.big),
            painter = painterResource(id = R.drawable.ic_lock),
            contentDescription = null,
        )
        else -> {}
    }
}
