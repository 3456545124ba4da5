/*
 * Shows the status of a reward's magic mode: a Lottie icon chosen by progress band, a title, an
 * animated Lottie progress bar, a percent label and a pager of info pages that advances on its
 * own. MagicModeStatusScreen turns a nullable RewardEntity into a plain progress value and TTL
 * text. MagicModeStatusContent then hands that same progress value to the icon, the bar and the
 * label, so all three describe one state. The onComplete callback runs only from the icon, when
 * its animation ends with progress at or above 100.
 */
package com.talravan.ui.reward.magicmode.status.composable

import androidx.annotation.RawRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.talravan.R
import com.talravan.data.reward.RewardEntity
import com.talravan.helper.TimestampHelper
import com.talravan.ui.base.bsd.BSDContainer
import com.talravan.ui.base.bsd.BSDTitle
import com.talravan.ui.compose.composable.common.LottieAnimation
import com.talravan.ui.compose.composable.common.LottiePlayback
import com.talravan.ui.compose.composable.common.PagerIndicator
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.compose.theme.Font
import com.talravan.ui.compose.theme.Font.Companion.bold

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.time.Duration.Companion.milliseconds

@Composable
fun MagicModeStatusScreen(
    entity: RewardEntity?,
    onComplete: () -> Unit,
) {
    // A null entity gives progress 0, so the first icon stage is shown and the bar stays at its
    // start.
    MagicModeStatusContent(
        progress = entity?.progress ?: 0f,
        ttlText = TimestampHelper.getHourOrMinutesFromMilliSecondTtl(entity?.maxTtl),
        onComplete = onComplete
    )
}

@Composable
fun MagicModeStatusContent(
    progress: Float,
    ttlText: String,
    onComplete: () -> Unit
) {
    // The list is rebuilt on every recomposition, and ttlText feeds only the first page's
    // description.
    val pages = magicModeStatusInfos(ttlText = ttlText)

    BSDContainer(
        horizontalAlignment = Alignment.CenterHorizontally,
        contentPadding = PaddingValues(bottom = TalravanTheme.dimen.xBig)
    ) {
        MagicModeStatusIcon(progress = progress, onComplete = onComplete)
        BSDTitle(stringResource(R.string.rewards_magic_mode_title))
        MagicModeStatusProgressBar(progress = progress)
        // toInt truncates rather than rounds, so a progress of 49.7 is shown as 49.
        Text(
            text = stringResource(R.string.percent, progress.toInt()),
            color = TalravanTheme.color.gray50,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.secondaryText5,
        )
        MagicModeStatusPager(
            pages = pages,
            modifier = Modifier
                .padding(top = TalravanTheme.dimen.x3Big)
        )
    }
}

@Composable
fun MagicModeStatusInfoPage(
    info: MagicModeStatusInfo,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = TalravanTheme.dimen.big),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Titles come in as resource ids and are resolved here; only their first character is
        // uppercased.
        Text(
            text = stringResource(info.titleRes).replaceFirstChar { it.uppercaseChar() },
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.body1.bold()
        )
        Text(
            modifier = Modifier
                .padding(
                    start = TalravanTheme.dimen.x6Big,
                    end = TalravanTheme.dimen.x6Big,
                    top = TalravanTheme.dimen.medium
                ),
            text = info.description,
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.body1
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MagicModeStatusPager(
    pages : List<MagicModeStatusInfo>,
    modifier : Modifier = Modifier
) {
    // The theme duration is converted to Int because tween takes whole milliseconds.
    val animationDuration = TalravanTheme.animation.duration500.toInt()

    // Create a pager state
    val pagerState = rememberPagerState(pageCount = { pages.size })

    // Auto-scroll effect
    LaunchedEffect(pagerState) {
        // The effect is keyed on pagerState, so the loop keeps running across recompositions and
        // stops when the pager leaves composition.
        delay(4000L.milliseconds) // Delay before starting the auto-scroll
        while (true) {
            // The modulo wraps the last page back to the first: with five pages, page 4 goes to (4
            // + 1) % 5 = 0.
            val nextPage = (pagerState.currentPage + 1) % pages.size
            pagerState.animateScrollToPage(
                page = nextPage,
                animationSpec = tween(durationMillis = animationDuration))
            delay(4000L.milliseconds) // Delay between each scroll
        }
    }

    // onPageClick is a plain callback, so this scope is needed to run the suspending scroll.
    val scope = rememberCoroutineScope()
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Display the pager
        HorizontalPager(
            modifier = Modifier.fillMaxWidth(),
            state = pagerState,
            beyondViewportPageCount = pages.lastIndex,
            verticalAlignment = Alignment.Top
        ) { page ->
            MagicModeStatusInfoPage(info = pages[page])
        }

        // Display the pager indicator
        PagerIndicator(
            state = pagerState,
            modifier = Modifier
                .padding(bottom = TalravanTheme.dimen.x4Big),
            onPageClick = { index ->
                scope.launch {
                    // A tap does not reset the auto-scroll timer, but the loop reads currentPage
                    // each time, so it carries on from the tapped page.
                    pagerState.animateScrollToPage(index)
                }
            }
        )
    }
}

@Composable
fun MagicModeStatusIcon(
    progress: Float,
    onComplete: () -> Unit
) {
    // The icon resource is chosen again each time progress changes, following the bands in
    // statusIconRes.
    val iconRes = statusIconRes(progress = progress)

    val modifier = Modifier
        .padding(top = TalravanTheme.dimen.x2Big)
        .width(TalravanTheme.dimen.magicModeIconWidth)
        .height(TalravanTheme.dimen.magicModeIconHeight)

    LottieAnimation(
        modifier = modifier,
        rawRes = iconRes,
        playback = LottiePlayback.OnTrigger(progress.toInt()),
        playSpeed = TalravanTheme.animation.lottieNormalSpeed,
        onAnimationEnd = {
            if (progress >= 100f) {
                onComplete()
            }
        },
    )
}

@Composable
fun MagicModeStatusProgressBar(
    progress: Float
) {
    // Remembering the Animatable keeps its current value across recompositions, so each new target
    // animates from where the bar already is instead of from 0.
    val animProgress = remember { Animatable(0f) }
    val duration = TalravanTheme.animation.duration1000.toInt()

    // Launch an animation whenever the progress value changes
    LaunchedEffect(progress) {
        // Progress is on a 0 to 100 scale and the Lottie frame on 0 to 1: 45 becomes 0.45, 150 is
        // clamped to 1 and -10 to 0. A new progress value restarts this effect, which cancels the
        // running animation.
        animProgress.animateTo(
            targetValue = (progress / 100).coerceIn(0f, 1f),
            animationSpec = tween(durationMillis = duration)
        )
    }

    val modifier = Modifier
        .padding(top = TalravanTheme.dimen.medium)
        .width(TalravanTheme.dimen.magicModeProgressBarWidth)
        .height(TalravanTheme.dimen.x8Big)

    LottieAnimation(
        modifier = modifier,
        rawRes = R.raw.lottie_reward_progressbar,
        playback = LottiePlayback.AtProgress({ animProgress.value })
    )
}

@RawRes
fun statusIconRes(progress: Float) : Int {
    // Below 49 gives the first icon, 49 through 99 inclusive the second, exactly 100 the third,
    // and every other value falls back to the first.
    return when {
        progress < 49f -> R.raw.lottie_magicmode_status_1
        progress in 49f..99f -> R.raw.lottie_magicmode_status_2
        progress == 100f -> R.raw.lottie_magicmode_status_3
        else -> R.raw.lottie_magicmode_status_1
    }
}

/**
 * This reads string resources, so it must be called from composition; it returns five pages in a
 * fixed order.
 */
@Composable
fun magicModeStatusInfos(ttlText: String) = listOf(
    MagicModeStatusInfo(
        titleRes = R.string.magic_mode_desc_ghost_title,
        description = stringResource(R.string.magic_mode_desc_ghost_desc, ttlText)
    ),
    MagicModeStatusInfo(
        titleRes = R.string.profile_staticfield_astrolove,
        description = stringResource(R.string.magic_mode_desc_astrolove_desc)
    ),
    MagicModeStatusInfo(
        titleRes = R.string.magic_mode_category_survey,
        description = stringResource(R.string.magic_mode_desc_survey_desc)
    ),
    MagicModeStatusInfo(
        titleRes = R.string.magic_mode_category_rating,
        description = stringResource(R.string.magic_mode_desc_ratings_desc)
    ),
    MagicModeStatusInfo(
        titleRes = R.string.magic_mode_category_rivals,
        description = stringResource(R.string.magic_mode_desc_admirers_desc)
    )
)
