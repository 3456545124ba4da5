/*
 * Builds the user's own profile screen. It has a toolbar with a settings action, a scrolling list
 * of the header, profile sections and picture cards, and the rating, with an optional loader and
 * spacer at the end. Overlays show the completion rate, a picture preview and an in-app update
 * banner, and a modal bottom sheet edits one section. MyProfileScreen collects the screen view
 * model's state and hosts both the list and the edit sheet. The sheet links two view models: the
 * screen view model supplies the edit target and the save outcomes, while the section view model
 * loads the section, keeps drafts and the current field, and is told whether each save succeeded
 * or failed.
 */
package com.talravan.ui.profile.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.talravan.R
import com.talravan.extension.clickableWithoutRipple
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.composable.common.AppToolbarAction
import com.talravan.ui.compose.composable.common.AppToolbarComposable
import com.talravan.ui.compose.composable.common.AppToolbarContent
import com.talravan.ui.compose.composable.common.DrawProfileListItem
import com.talravan.ui.compose.composable.common.PicturePreviewState
import com.talravan.ui.compose.composable.common.rememberPicturePreviewState
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.MyProfileScreenViewModel
import com.talravan.ui.profile.MyProfileState
import com.talravan.ui.profile.common.ProfileListItem
import com.talravan.ui.profile.edit.ProfileEditSectionViewModel
import com.talravan.ui.profile.edit.composable.ProfileEditSectionScreen

/**
 * Shows the edit sheet only while editTarget is non-null and the section view model has loaded
 * that target's section. When the target becomes null, the whole block leaves composition and the
 * sheet is removed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileEditSheet(
    viewModel: MyProfileScreenViewModel,
    sectionViewModel: ProfileEditSectionViewModel
) {
    val target by viewModel.editTarget.collectAsState()
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on Unit, so both collectors start once and keep running when the target changes. Save
    // outcomes that arrive while no sheet is shown still reach the section view model.
    LaunchedEffect(Unit) {
        viewModel.savedFields.collect { ev ->
            sectionViewModel.onSaveSucceeded(ev.fieldId, ev.params)
        }
    }
    LaunchedEffect(Unit) {
        viewModel.failedFieldSaves.collect { ev ->
            sectionViewModel.onSaveFailed(ev.fieldId, ev.params)
        }
    }

    target?.let { t ->
        LaunchedEffect(t) {
            // Keyed on the target, so each new target first clears the screen's editing state and
            // then asks the section view model to load the requested field's section.
            viewModel.resetEditingState()
            sectionViewModel.load(t.configProfileFieldId)
        }

        val sectionState by sectionViewModel.state.collectAsState()
        val editingState by viewModel.editingState.collectAsState()

        // Only show the sheet once the section view model has loaded the requested section.
        val isReady = sectionState.sectionId == t.configProfileFieldId

        // The sheet state is remembered inside this branch. If isReady turns false and then true
        // again, a fresh state starting Hidden is created.
        if (isReady) {
            val density = LocalDensity.current
            val sheetState =
                remember(density) {
                    // With skipPartiallyExpanded, the sheet moves straight between hidden and
                    // expanded. The drag thresholds are converted from dp to pixels with the
                    // current density, which is why density is the remember key.
                    SheetState(
                        skipPartiallyExpanded = true,
                        positionalThreshold = { with(density) { 56.dp.toPx() } },
                        velocityThreshold = { with(density) { 125.dp.toPx() } },
                        initialValue = SheetValue.Hidden,
                    )
                }

            // Sends the changed params of a field, if any, to be saved
            val saveField: (String, BiTrackerHelper.SourceValue) -> Unit = { fieldId, source ->
                sectionViewModel.takeChangedParams(fieldId)?.let {
                    // The source tells the screen view model what triggered the save: closing the
                    // sheet, or a request from the section screen.
                    viewModel.saveField(fieldId, it, source)
                }
            }

            ModalBottomSheet(
                onDismissRequest = {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        sectionViewModel.currentFieldId?.let {
                            // Saves any pending changes of the page on screen before the sheet is
                            // torn down.
                            saveField(it, BiTrackerHelper.SourceValue.CLOSE_BSD)
                        }
                        viewModel.onEditSheetDismissed()
                        // The reset comes after the save call, so the changed params are taken
                        // before the section view model is reset.
                        sectionViewModel.reset()
                    }
                },
                sheetState = sheetState,
                containerColor = TalravanTheme.color.colorPrimary,
                contentColor = TalravanTheme.color.colorPrimaryDark,
                dragHandle = null,
            ) {
                val density = LocalDensity.current
                // Keyboard height converted to dp, which is zero when the keyboard is hidden.
                val imeBottom = with(density) { WindowInsets.ime.getBottom(density).toDp() }
                // Example: on an 800dp screen with a 300dp keyboard, 800 − 300 − 200 = 300dp. With
                // no keyboard, 600dp is clamped to 560dp. On a 400dp screen with the same
                // keyboard, −100dp is raised to 120dp.
                val maxHeight =
                    (LocalConfiguration.current.screenHeightDp.dp - imeBottom - 200.dp)
                        .coerceIn(120.dp, 560.dp)
                // If no page has the redirection field id, indexOfFirst gives −1 and
                // coerceAtLeast(0) opens the first page.
                ProfileEditSectionScreen(
                    modifier = Modifier.imePadding(),
                    data = sectionState,
                    itemHeight = maxHeight,
                    editingState = editingState,
                    onSaveValues = sectionViewModel::updateDraft,
                    onSaveRequest = saveField,
                    onPageSettled = sectionViewModel::updateCurrentFieldId,
                    initialPageIndex = sectionState.pages
                        .indexOfFirst { it.fieldId == t.redirectionFieldId }
                        .coerceAtLeast(0),
                )
            }
        }
    }
}

/**
 * Draws the profile list with its overlays for a loaded account. It composes nothing until both
 * the account and its user are present.
 */
@Composable
fun MyProfileLoaded(
    viewModel: MyProfileScreenViewModel,
    state: MyProfileState
) {
    val listState = rememberLazyListState()
    val needScrollToTop by viewModel.needScrollToTop.collectAsState()
    val matchingSurveyInfo by viewModel.matchingSurveyInfo.collectAsState()
    val profileFieldMap by viewModel.profileFieldMap.collectAsState()

    // Picture preview state
    val picturePreviewState: PicturePreviewState =
        rememberPicturePreviewState(
            false,
            onPreviewStart = {
                onProfileButtonClick(
                    viewModel,
                    action = OnProfileSectionClickAction.PICTURE_PREVIEW
                )
            }
        )

    state.account?.user?.let { user ->
        val completionRate = state.account.completionRate.toString()
        val completionButton = ProfileHeaderActionButton(completionRate) {
            viewModel.onClickCompletionRate()
        }

        // onScrollCompleted runs only after the scroll animation returns. If a new flag value
        // cancels the effect mid-scroll, that call is skipped.
        LaunchedEffect(needScrollToTop) {
            if (needScrollToTop) {
                listState.animateScrollToItem(index = 0)
                viewModel.onScrollCompleted()
            }
        }

        // Box root holds the list and the completion overlay (if any)
        Box(modifier = Modifier.fillMaxSize()) {
            // Collected inside the Box so the list reads the latest items from the view model.
            val profileListItems by viewModel.profileListItems.collectAsState()

            // List + optional blur when preview is active
            LazyColumn(
                modifier = Modifier
                    .then(
                        if (picturePreviewState.contentBlurRadius > 0.dp)
                            Modifier.blur(picturePreviewState.contentBlurRadius)
                        else Modifier
                    )
                    .fillMaxSize(),
                state = listState,
                contentPadding =
                    PaddingValues(
                        bottom = TalravanTheme.dimen.profileMarginSection
                    )
            ) {
                item {
                    // The header is always the first list item, so scrolling to index 0 shows it.
                    DrawHeader(
                        entity = user,
                        onCoverClick = { index ->
                            onProfileButtonClick(
                                viewModel,
                                position = index,
                                action = OnProfileSectionClickAction.GALLERY
                            )
                        },
                        onEditPicture = { viewModel.onClickOnEditPicture() },
                        completionButton = completionButton,
                    )
                }

                // Sections are keyed by field id and position. For example, field id 7 at index 2
                // gives "section_7_2". A picture card's key includes its position and its first
                // small picture, so changing that picture gives the card a new key and drops its
                // item state.
                items(
                    count = profileListItems.size,
                    key = { index ->
                        when (val item = profileListItems[index]) {
                            is ProfileListItem.Section ->
                                "section_${item.configProfileField.id}_${item.index}"

                            is ProfileListItem.PictureCard ->
                                "pictures_${index}_${item.pictures.firstOrNull()?.small}"
                        }
                    }
                ) { index ->
                    DrawProfileListItem(
                        item = profileListItems[index],
                        data = user,
                        profileFieldValues = profileFieldMap,
                        matchingSurveyProfileFieldInfo = matchingSurveyInfo,
                        onClickedSection = { target, action ->
                            onProfileButtonClick(viewModel, target, action = action)
                        },
                        onPictureLongPress = picturePreviewState.onLongPress,
                        onPictureLongPressRelease = picturePreviewState.onLongPressRelease,
                    )
                }

                item {
                    // Wrapping in key(user.rating) discards DrawUserRating's remembered state
                    // whenever the rating changes.
                    key(user.rating) {
                        DrawUserRating(user)
                    }
                }

                // While the screen state is LOADING, a centred spinner is added after the rating.
                if (state.uiState.state == UiState.State.LOADING) {
                    item {
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                }

                // Leaves room below the list for the completion status bar
                if ((state.account.completionRate ?: 0f) <= .8f) {
                    // A missing rate counts as 0, so it still gets the spacer, although the
                    // overlay below needs a non-null rate. A rate of 0.75 adds the spacer and
                    // shows the bar; 0.85 does neither.
                    item {
                        Spacer(modifier = Modifier.height(TalravanTheme.dimen.profileMarginSection))
                    }
                }
            }

            // Completion overlay on top of the list
            state.account.completionRate?.let { rate ->
                AnimatedVisibility(
                    visible = rate <= .8f,
                    // Swallows clicks so they don't reach the list below
                    modifier =
                        Modifier
                            .align(Alignment.BottomCenter)
                            .clickableWithoutRipple { },
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    // Tapping the bar goes to the same view model handler as the header's
                    // completion button.
                    ProfileCompletionRateStatusBar(progress = rate) {
                        viewModel.onClickCompletionRate()
                    }
                }
            }

            // Fullscreen picture preview overlay (drawn above everything)
            PicturePreviewOverlay(picturePreviewState.picture)
        }
    }
}

/**
 * Top-level profile screen. It stacks the toolbar above the profile list, floats the update banner
 * over them and adds the edit sheet.
 */
@Composable
fun MyProfileScreen(
    viewModel: MyProfileScreenViewModel,
    sectionViewModel: ProfileEditSectionViewModel,
    onClickSettings: () -> Unit,
    onClickUpdateBanner: () -> Unit
) {
    val state by viewModel.state.collectAsState()
    val inAppUpdateBanner by viewModel.inAppUpdateBanner.collectAsState()

    // The outer Box lets the banner be aligned to the bottom over the column's content.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(TalravanTheme.color.colorPrimary)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The title is null until the account and user summary are loaded.
            AppToolbarComposable(
                content = AppToolbarContent(
                    title = state.account?.user?.summary?.pseudo,
                    false,
                    action = AppToolbarAction(
                        R.drawable.ic_setting, stringResource(R.string.account_page_title),
                        onClick = onClickSettings
                    )
                )
            )
            // weight(1f) gives the list all the height left below the toolbar.
            Box(modifier = Modifier
                .weight(1f)
                .fillMaxWidth()) {
                MyProfileLoaded(viewModel, state)
            }
        }
        // The banner is drawn after the column, so it sits above the list and its overlays.
        inAppUpdateBanner?.let {
            InAppUpdateComposable(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = TalravanTheme.dimen.medium),
                banner = it,
                onClick = onClickUpdateBanner
            )
        }
    }

    // The edit sheet is always composed. It draws nothing until the view model sets an edit
    // target.
    ProfileEditSheet(
        viewModel = viewModel,
        sectionViewModel = sectionViewModel
    )
}
