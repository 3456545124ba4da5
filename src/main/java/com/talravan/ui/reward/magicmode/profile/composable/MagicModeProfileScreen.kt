/*
 * Renders a bottom-sheet profile with a tab row, a horizontal pager of pages, a divider and a
 * reward countdown. MagicModeProfileScreen observes the user from the view model's LiveData and
 * loads the reward once per model, then fills the body and countdown slots of
 * MagicModeProfileContent. The page list comes from magicModeProfilePages, built from
 * ApplicationCache module flags and the user's survey compatibility, and is remembered per user.
 * The tab row and the pager index into that same list: a tab tap animates the pager through a
 * coroutine, and the pager's currentPage decides which tab is highlighted.
 */
package com.talravan.ui.reward.magicmode.profile.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role

import com.talravan.R
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.reward.RewardEntity
import com.talravan.data.user.UserEntity
import com.talravan.ui.base.bsd.BSDContainer
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.MagicModeProfileScreenViewModel
import com.talravan.ui.reward.magicmode.main.composable.MagicModeCountdownText

import java.util.Locale

import kotlinx.coroutines.launch

@Composable
fun MagicModeProfileScreen(
    model: MagicModeProfileScreenViewModel,
    onSurveyClick: () -> Unit,
    onCountdownEnd: () -> Unit
) {
    // Null until the LiveData emits a user, and also while it holds null; the body shows the
    // loader in that case.
    val user = model.magicModeProfileDataViewModel.userDataViewModel.data.observeAsState().value as UserEntity?
    var reward by remember { mutableStateOf<RewardEntity?>(null) }

    // Kept apart from reward because the reward may still be null once loading ends; the countdown
    // appears after the load even then.
    var isRewardLoaded by remember { mutableStateOf(false) }

    // Keyed on model, so a new model instance cancels this load and starts another; leaving
    // composition cancels it too.
    LaunchedEffect(model) {
        reward = model.getMagicReward()
        isRewardLoaded = true
    }

    MagicModeProfileContent(
        countdown = {
            if (isRewardLoaded) {
                MagicModeCountdownText(
                    reward = reward,
                    onFinished = onCountdownEnd
                )
            }
        },
        body = {
            if (user == null) {
                MagicModeProfileLoader()
            } else {
                // Recomputed only when user changes, and the ApplicationCache flags are read only
                // at that time.
                val pages = remember(user) {
                    magicModeProfilePages(user.hasMatchingSurveyCompatibility())
                }
                MagicModeProfilePager(
                    model = model,
                    pages = pages,
                    onSurveyClick = onSurveyClick
                )
            }
        },
    )
}

@Composable
fun MagicModeProfileContent(
    countdown: @Composable () -> Unit,
    body: @Composable () -> Unit,
) {
    // The body, the divider and the countdown are emitted in that order inside the container.
    BSDContainer(
        title = stringResource(R.string.magic_mode_profile_title),
    ) {
        body()

        // The padding comes before background, so the grey line is inset from the sheet's edges
        // and spaced from the body above and the countdown below.
        Spacer(
            modifier = Modifier
                .padding(
                    top = TalravanTheme.dimen.x4Big,
                    bottom = TalravanTheme.dimen.big
                )
                .padding(horizontal = TalravanTheme.dimen.xBig)
                .fillMaxWidth()
                .height(TalravanTheme.dimen.separatorHeightMedium)
                .background(TalravanTheme.color.gray50)
        )

        countdown()
    }
}

@Composable
fun MagicModeProfileLoader() {
    // Uses the pager's height, so swapping the loader for the pager keeps the sheet the same
    // height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(TalravanTheme.dimen.magicModeHeight),
        contentAlignment = Alignment.Center
    )
    {
        CircularProgress()
    }
}

@Composable
fun MagicModeProfilePager(
    model: MagicModeProfileScreenViewModel,
    pages: List<MagicModeProfilePage>,
    onSurveyClick: () -> Unit
) {
    // The page count is read through a lambda, so the pager follows the size of pages.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    val coroutineScope = rememberCoroutineScope()

    // Read here so the tab highlight follows the pager, whether it moved by a swipe or by a tab
    // tap.
    val currentPage = pagerState.currentPage
    MagicModeProfileTabRow(
        pages = pages,
        selectedPage = currentPage,
        onPageSelected = {
            coroutineScope.launch {
                // animateScrollToPage suspends, so it runs in a scope tied to this composition.
                pagerState.animateScrollToPage(it)
            }
        }
    )

    HorizontalPager(
        modifier = Modifier
            .fillMaxWidth()
            .height(TalravanTheme.dimen.magicModeHeight),
        state = pagerState,
        verticalAlignment = Alignment.Top
    ) { page ->
        val isSelected = pagerState.currentPage == page
        // Each page gets its own selected flag, since the pager can compose pages that are not
        // current; the when is exhaustive over the four enum values.
        when (pages[page]) {
            MagicModeProfilePage.ASTROLOVE -> MagicModeAstroloveScreen(
                profileScreenViewModel = model,
                isVisible = isSelected
            )
            MagicModeProfilePage.RATING -> MagicModeRatingScreen(
                model = model,
                isVisible = isSelected
            )
            MagicModeProfilePage.SURVEY -> MagicModeSurveyScreen(
                model = model,
                isActive = isSelected,
                onCompletion = onSurveyClick
            )
            MagicModeProfilePage.RIVALS -> MagicModeRivalsScreen(
                model = model,
                isPageVisible = isSelected
            )
        }
    }
}

/**
 * Leaves out any page whose module flag is off, except RIVALS, so the list is never empty. With
 * every flag on and compatibility true the order is SURVEY, RATING, ASTROLOVE, RIVALS; with
 * compatibility false it is ASTROLOVE, RATING, SURVEY, RIVALS. If the survey flag is off,
 * compatibility has no effect and the result is ASTROLOVE, RATING, RIVALS.
 */
fun magicModeProfilePages(hasMatchingSurveyCompatibility: Boolean): List<MagicModeProfilePage> {
    val astrolove = MagicModeProfilePage.ASTROLOVE.takeIf {
        ApplicationCache.isModuleAstroLoveEnabled
    }
    val survey = MagicModeProfilePage.SURVEY.takeIf { ApplicationCache.isModuleMatchingSurveyEnabled }
    val rating = MagicModeProfilePage.RATING.takeIf { ApplicationCache.isModuleUserRatingStatsEnabled }
    val rivals = MagicModeProfilePage.RIVALS

    // The survey page takes the first slot when the user is survey-compatible
    val isSurvey = hasMatchingSurveyCompatibility && survey != null
    // The same page can fill either the first or the third slot but not both, so each page appears
    // at most once; listOfNotNull drops the nulls.
    return listOfNotNull(
        if (isSurvey) survey else astrolove,
        rating,
        if (isSurvey) astrolove else survey,
        rivals,
    )
}

@Composable
fun MagicModeProfileTabRow(
    pages: List<MagicModeProfilePage>,
    selectedPage: Int,
    onPageSelected: (Int) -> Unit
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Stays remembered across recompositions, so the scroll offset is kept when the selected
        // tab changes.
        val scrollState = rememberScrollState()

        // Scrolls horizontally when the tabs are wider than the sheet; the min width bound lets
        // Center arrangement centre the tabs when they fit.
        Row(
            modifier = Modifier
                .horizontalScroll(scrollState)
                .widthIn(min = maxWidth)
                .padding(top = TalravanTheme.dimen.x4Big)
                .height(TalravanTheme.dimen.x2Big)
                .selectableGroup(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // index is the pager page index, since the tab row and the pager use the same list.
            pages.forEachIndexed { index, page ->
                val selected = index == selectedPage
                // Each tab has its own interaction source; with indication null, a tap draws no
                // ripple.
                val interactionSource = remember { MutableInteractionSource() }


                // IntrinsicSize.Max sizes the column to its widest child, the label, so the
                // fillMaxWidth underline below matches the label's width.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .selectable(
                            selected = selected,
                            interactionSource = interactionSource,
                            indication = null,
                            role = Role.Tab,
                            onClick = { onPageSelected(index) }
                        )
                        .padding(horizontal = TalravanTheme.dimen.mediumLess)
                        .width(IntrinsicSize.Max),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The weight gives the label all the tab height left over after the underline.
                    Box(
                        modifier = Modifier
                            .weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(id = page.titleRes).uppercase(Locale.ROOT),
                            color = if (selected) {
                                TalravanTheme.color.colorPrimaryDark
                            } else {
                                TalravanTheme.color.gray50
                            },
                            maxLines = 1,
                            style = TalravanTheme.font.subTitle2,
                        )
                    }

                    // An unselected tab still draws the underline box, only transparent, so every
                    // tab keeps the same height.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(TalravanTheme.dimen.legendProgressBarIndicatorHeight)
                            .background(
                                color = if (selected) {
                                    TalravanTheme.color.colorPrimaryDark
                                } else {
                                    Color.Transparent
                                }
                            )
                    )
                }
            }
        }
    }
}
