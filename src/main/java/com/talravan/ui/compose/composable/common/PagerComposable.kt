package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.lerp

import com.talravan.ui.compose.theme.TalravanTheme

import kotlin.math.abs

/**
 * A Composable function for displaying a pager indicator.
 *
 * This Composable displays a pager indicator based on the provided `PagerState` and a lambda function
 * `onPageClick` for handling page clicks.
 *
 * Pager indicator requires at least more than one page to be displayed.
 *
 * @param state The state representing the current state of the pager.
 * @param modifier Modifier for customizing the Composable's appearance or behavior.
 * @param onPageClick Lambda function to handle page clicks. It takes the page index as a parameter.
 */
@ExperimentalFoundationApi
@Composable
fun PagerIndicator(
    state: PagerState,
    modifier: Modifier = Modifier,
    onPageClick: (Int) -> Unit
) {
    // Zero or one page draws nothing, so a single page shows no lone dot.
    if (state.pageCount <= 1) return
    // Fractional pager position, e.g. page 2 dragged 30% toward page 3 gives 2.3.
    val pageProgress = (state.currentPage + state.currentPageOffsetFraction)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With progress 2.3, dot 2 gets 0.7, dot 3 gets 0.3 and every other dot 0, so at most two
        // dots are partly active.
        for (pageIndex in 0 until state.pageCount) {
            // Derivate current page progress for each pages, from 0 to 1.
            val innerProgress = (1f - abs(pageIndex - pageProgress)).coerceIn(0f, 1f)
            // One interaction source per dot; with indication set to null, taps show no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            PagerDot(
                progress = innerProgress,
                Modifier.clickable(
                    interactionSource,
                    indication = null
                ) {
                    // Reports the tapped dot's index; scrolling to that page is left to the
                    // caller.
                    onPageClick(pageIndex)
                }
            )
        }
    }
}

/**
 * A Composable function for a single dot within a pager indicator.
 *
 * This Composable displays a pager dot whose size and color follow the provided `progress`.
 *
 * @param progress The progress of the pager dot, ranging from 0 to 1.
 * @param modifier Modifier for customizing the Composable's appearance or behavior.
 */
@ExperimentalFoundationApi
@Composable
fun PagerDot(progress: Float, modifier: Modifier = Modifier) {
    // The outer box keeps a fixed size whatever the progress, so a growing dot never shifts its
    // neighbours.
    Box(
        modifier = modifier.size(TalravanTheme.dimen.small + TalravanTheme.dimen.extraSmall *2),
        contentAlignment = Alignment.Center
    ) {
        // Progress 0 gives the smallLess size in themedGray20, progress 1 the small size in
        // gray50, blended linearly in between.
        Indicator(
            modifier = Modifier.size(lerp(TalravanTheme.dimen.smallLess,TalravanTheme.dimen.small, progress)),
            color = lerp(TalravanTheme.color.themedGray20, TalravanTheme.color.gray50,progress)
        )
    }
}

/**
 * A Composable function for a row of dots of a pager indicator.
 *
 * This Composable displays one dot per value, each following its own progress derived from `currentPage`.
 *
 * @param count The total count of values to display dots for.
 * @param currentPage The current page.
 * @param modifier Modifier for customizing the Composable's appearance or behavior.
 */
@ExperimentalFoundationApi
@Composable
fun LoopPagerIndicator(count: Int, currentPage: Float, modifier: Modifier = Modifier) {
    // Same rule as PagerIndicator: one value or fewer shows no dots.
    if (count <= 1) return

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Repeat for each page
        repeat(count) { page ->
            // Derivate current page progress for each pages, from 0 to 1.
            val progress = (1f - abs(page - currentPage)).coerceIn(0f, 1f)
            // No click handling here; the dots only display the given position.
            PagerDot(progress)
        }
    }
}
