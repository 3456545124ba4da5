/*
 * Builds the profile screen's section blocks as Compose functions: a completion-rate bar, a rating
 * section with a pop-up explanation card, a long-text block, a labelled range bar and a "not set"
 * message. Each function is standalone and takes its colours, fonts and dimensions from
 * TalravanTheme. The long-text, seekbar and not-set blocks share the same rule: isSmallMargin adds
 * profileMarginSection on both sides, otherwise there is no side padding. The rating section is
 * the only one with internal state: a measured title height and a visibility flag.
 */
package com.talravan.ui.profile.composable

import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.talravan.R
import com.talravan.data.user.rating.Rating
import com.talravan.ui.compose.composable.common.AnimatedFadeInOutVisibility
import com.talravan.ui.compose.composable.common.LegendProgressBar
import com.talravan.ui.compose.composable.common.ProgressBar
import com.talravan.ui.compose.composable.common.animatedClick
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.rating.RatingView
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

/**
 * Shows an uppercase label on the start side and, on the end side, a bar and percentage driven by
 * one animated value. progress is treated as a fraction, since it is multiplied by 100 for
 * display.
 */
@Composable
fun ProfileCompletionRateStatusBar(progress: Float, onClick: () -> Unit) {
    // Each new progress value animates from the current value, so the bar and the percentage text
    // move together instead of jumping.
    val animatedProgress = animateFloatAsState(
        targetValue = progress,
        animationSpec = TalravanTheme.animation.defaultAnimationSpec()
    )
    Box(
        modifier = Modifier
            .background(color = TalravanTheme.color.themedGray20)
            .padding(
                horizontal = TalravanTheme.dimen.profileMarginSection,
                vertical = TalravanTheme.dimen.medium
            )
            .fillMaxWidth()
    ) {
        // The label stays tappable only while the animated value is below 1F. Once the animation
        // reaches full completion, clicks are disabled. While it is still animating towards 1,
        // they remain enabled.
        Text(
            text = stringResource(R.string.profile_completion_rate_status_text).uppercase(),
            modifier = Modifier
                .padding(end = TalravanTheme.dimen.small)
                .animatedClick(
                    enabled = animatedProgress.value < 1F,
                    onClick = { onClick() }
                )
                .align(Alignment.CenterStart),
            color = TalravanTheme.color.gray50,
            style = TalravanTheme.font.secondaryText7
        )
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The bar reads the animated value, not the raw progress, so it stays in step with the
            // percentage text beside it.
            ProgressBar(
                progress = animatedProgress.value,
                modifier = Modifier
                    .width(TalravanTheme.dimen.profileCompletionRateProgressBarWidth)
                    .height(TalravanTheme.dimen.threadAudioMessageProgressHeight)
                    .fillMaxWidth()
                    .padding(horizontal = TalravanTheme.dimen.medium),
                backgroundColor = TalravanTheme.color.gray50,
                progressColor = TalravanTheme.color.colorPrimary
            )

            // Example: an animated value of 0.734 gives 73.4, which roundToInt turns into 73 for
            // the percent string.
            Text(
                text = stringResource(R.string.percent, (animatedProgress.value * 100).roundToInt()),
                color = TalravanTheme.color.colorPrimaryDark,
                style = TalravanTheme.font.secondaryText7
            )
        }
    }
}

/**
 * Lists one rating bar per criterion and overlays an explanation card below the title when the
 * info icon is tapped. The card hides itself after a delay.
 */
@Composable
fun ProfileRatingContainer(rating: Rating) {
    // Holds the title row height in pixels, written after layout and read when the card is placed.
    // It starts at 0, so before the first measurement the card would sit only smallPx below the
    // top.
    val ratingInfoHeight = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    // Converted to pixels once here because IntOffset works in whole pixels, not dp.
    val smallPx = with(density) { TalravanTheme.dimen.small.roundToPx() }
    val animation2000Duration = TalravanTheme.animation.duration2000
    // Set by the info icon; it controls the card's visibility and keys the LaunchedEffect below.
    var needInformation by remember { mutableStateOf(false) }
    // Hides the information card again once it has been shown for the animation duration
    LaunchedEffect(needInformation) {
        // The effect restarts only when needInformation changes. It also runs at first composition
        // with false and after the reset, which just sets false again. Tapping while the card is
        // visible assigns true again, which is no change, so the timer is not extended.
        delay(animation2000Duration)
        needInformation = false
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = TalravanTheme.dimen.profileMarginSection,
                top = TalravanTheme.dimen.profileMarginSection,
                end = TalravanTheme.dimen.profileMarginSection,
                bottom = TalravanTheme.dimen.medium
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // onGloballyPositioned comes after the bottom padding, so the reported height leaves
            // that padding out. The card offset adds smallPx back.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = TalravanTheme.dimen.small)
                    .onGloballyPositioned { ratingInfoHeight.intValue = it.size.height },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight makes the title take all remaining width, which pushes the info icon
                // to the end of the row.
                Text(
                    text = stringResource(R.string.profile_section_rating_title).uppercase(),
                    modifier = Modifier
                        .weight(1f),
                    color = TalravanTheme.color.colorPrimaryDark,
                    style = TalravanTheme.font.title1
                )
                Box(
                    modifier = Modifier.animatedClick(
                        onClick = { needInformation = true }
                    ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_profile_info),
                        contentDescription = stringResource(id = R.string.content_description_rating_info),
                        modifier = Modifier
                            .size(TalravanTheme.dimen.big),
                        tint = TalravanTheme.color.colorPrimaryDark
                    )
                }
            }
            // Draws one RatingView per Criteria entry, in declaration order. Each takes its
            // percent from the given rating through criteria.getPercent.
            Rating.Companion.Criteria.entries.forEach { criteria ->
                RatingView(
                    title = stringResource(criteria.string),
                    percent = criteria.getPercent(rating),
                    progressColor = criteria.color
                )
            }
        }
        // Declared after the Column in the same Box, so when visible the card is drawn on top of
        // the rating rows beneath the title.
        AnimatedFadeInOutVisibility(
            visible = needInformation,
            // Places the information card below the title row
            modifier = Modifier.offset {
                // Example: a measured row height of 60 px with small equal to 8 px places the card
                // 68 px below the top of the Box content. The lambda form reads the height at
                // placement time, so a new measurement moves the card without rebuilding it.
                IntOffset(x = 0, y = ratingInfoHeight.intValue + smallPx)
            }
        ) {
            Box(
                modifier = Modifier.align(Alignment.TopCenter),
                contentAlignment = Alignment.TopStart,
            ) {
                // The card fills the width and wraps its height, so its size depends on the length
                // of the explanation text.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    shape = RoundedCornerShape(TalravanTheme.dimen.profileIndicationCornerRound),
                    colors = CardDefaults.cardColors(containerColor = TalravanTheme.color.themedGray10),
                    content = {
                        ColumnRating(
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = TalravanTheme.dimen.profileIndicationMarginH,
                                    vertical = TalravanTheme.dimen.profileIndicationMarginV
                                )
                        )
                    }
                )
            }
        }
    }
}

/**
 * Explanation shown under the rating title when its info icon is tapped.
 */
@Composable
fun ColumnRating(modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // The explanation is uppercased, centred and padded by the big dimension on every side,
        // inside the card's own margins.
        Text(
            text = stringResource(R.string.profile_rating_info).uppercase(),
            modifier = Modifier.fillMaxWidth().padding(TalravanTheme.dimen.big),
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.buttonText6
        )
    }
}

/**
 * @param hasTopMargin adds more margin at the top of the text to separate it from the title
 **/
@Composable
fun ProfileLongTextView(longText: String?, foundQualities: List<String>?,
                        hasTopMargin: Boolean, isSmallMargin: Boolean) {

    // isSmallMargin true adds profileMarginSection on both sides. False leaves the text flush with
    // the parent.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = if (isSmallMargin) TalravanTheme.dimen.profileMarginSection else 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The extra top spacer uses xBig, the same height as the padding above the body text.
        if (hasTopMargin) {
            Spacer(
                modifier = Modifier
                    .height(TalravanTheme.dimen.xBig))
        }
        // The separator is always drawn, so a null longText still leaves the separator on screen.
        Text(text = stringResource(R.string.profile_longtext_separator),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TextStyle(
                fontFamily = TalravanTheme.font.atacamaFont
            )
        )
        // The body is skipped when longText is null. Otherwise getHighlightedText receives
        // foundQualities as given, even when it is null.
        if (longText != null) {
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

/**
 * Shows an optional subtitle followed by a fixed-width LegendProgressBar. The integer values are
 * divided by 100 before they reach the bar. For example, minValue 25 gives rangeStart 0.25, and a
 * null value stays null through the safe call.
 */
@Composable
fun ProfileLoveSeekbar(subtitle: String?, startLabel: String?, endLabel: String?,
                       minValue: Int?,
                       maxValue: Int?,
                       userValue: Int?,
                       isSmallMargin: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = if (isSmallMargin) TalravanTheme.dimen.profileMarginSection else 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        //TODO: WARNING: THIS Text IS SET TO FILL_PARENT, COULD CREATE LAYOUT PROBLEMS!
        subtitle?.let {
            // Uppercasing with Locale.ROOT keeps the subtitle independent of the device language.
            // A single line with ellipsis keeps long subtitles from pushing the bar out of the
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
        // when subtitle is null and no label is drawn.
        Spacer(modifier = Modifier.width(TalravanTheme.dimen.medium))
        // Values are percentages; the progress bar expects fractions between 0 and 1
        LegendProgressBar(
            modifier = Modifier
                .width(TalravanTheme.dimen.profileLoveSeekbarWidth)
                .offset(y = TalravanTheme.dimen.profileLoveSeekbarOffset),
            startLabel = startLabel,
            endLabel = endLabel,
            rangeStart = minValue?.div(100f),
            rangeEnd = maxValue?.div(100f),
            value = userValue?.div(100f))
    }
}

/**
 * Shows a plain message with optional side padding, a fixed bottom margin of profileMarginSmall
 * and an optional top spacer.
 */
@Composable
        /**
         * @param hasTopMargin adds more margin at the top of the text to separate it from the title
         * */
fun ProfileNotSetTextView(message: String, hasTopMargin: Boolean, isSmallMargin: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = if (isSmallMargin) TalravanTheme.dimen.profileMarginSection else 0.dp,
                end = if (isSmallMargin) TalravanTheme.dimen.profileMarginSection else 0.dp,
                bottom = TalravanTheme.dimen.profileMarginSmall),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This top spacer uses profileMarginBig, unlike the xBig spacer in ProfileLongTextView.
        if (hasTopMargin) {
            Spacer(
                modifier = Modifier
                    .height(TalravanTheme.dimen.profileMarginBig))
        }
        // The message is shown as given, with no uppercasing and no highlighting.
        Text(
            text = message,
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body1
        )
    }
}
