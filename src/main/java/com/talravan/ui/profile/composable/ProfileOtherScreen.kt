/*
 * Renders another user's profile as a scrollable list. ProfileOtherScreen collects the view
 * model's ProfileState and hands it to ProfileOtherLoaded, which also collects several other
 * view-model flows. Header, section, cover and picture interactions are routed back to the model,
 * mostly through onProfileButtonClick with an OnProfileSectionClickAction. Scrolling past a themed
 * threshold is reported through onScrolledEnough. While needBlurView is set, a full-size overlay
 * covers the list, and on devices below Android 12 the list body is dropped. Nothing is drawn
 * until state.user is non-null.
 */
package com.talravan.ui.profile.composable

import android.os.Build
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.talravan.R
import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.composable.common.AnimatedFadeInOutVisibility
import com.talravan.ui.compose.composable.common.AppButton
import com.talravan.ui.compose.composable.common.AppButtonType
import com.talravan.ui.compose.composable.common.DrawProfileListItem
import com.talravan.ui.compose.composable.common.rememberPicturePreviewState
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.ProfileScreenViewModel
import com.talravan.ui.profile.ProfileState
import com.talravan.ui.profile.common.ProfileListItem
import kotlin.math.roundToInt

@Composable
fun ProfileOtherScreen(model: ProfileScreenViewModel) {
    // Each new ProfileState emission recomposes the screen with the latest value.
    val state by model.state.collectAsState()
    ProfileOtherLoaded(model, state)
}

@Composable
fun ProfileOtherLoaded(model: ProfileScreenViewModel, state: ProfileState) {
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    val scrollThreshold = TalravanTheme.dimen.profileVisitThreshold
    // The theme threshold is in dp and converted to pixels for the current density. For example,
    // 100.dp at density 2.5 becomes 250f, which rounds to 250.
    val scrollThresholdPx = with(density) { scrollThreshold.toPx() }
    val scrollThresholdPxInt = scrollThresholdPx.roundToInt()

    val needBlurView by model.needBlurView.collectAsState()
    val configProfileFieldMap by model.profileFieldMap.collectAsState()

    // With needBlurView set, the preview runs inline. Starting a preview reports PICTURE_PREVIEW
    // to the model. The returned state also supplies the blur radius, the previewed picture and
    // the long-press handlers used below.
    val pictureAndBlurState = rememberPicturePreviewState(
        isInlinePreview = needBlurView,
        onPreviewStart = {
            onProfileButtonClick(
                model,
                action = OnProfileSectionClickAction.PICTURE_PREVIEW
            )
        }
    )

    val isMagicModeButtonVisible by model.isMagicModeButtonVisible.collectAsState()
    val matchingSurveyInfo by model.matchingSurveyInfo.collectAsState()

    // Both labels come from string resources named by the model's current button actions, so each
    // recomposition shows whichever actions the model exposes at that moment.
    val leftButton = ProfileHeaderActionButton(
        label = stringResource(model.leftButtonAction.string),
        onClick = { model.onClickLeftButton() }
    )
    val rightButton = ProfileHeaderActionButton(
        label = stringResource(model.rightButtonAction.string),
        onClick = { model.onClickRightButton() }
    )

    // The clicked field itself is not forwarded, only the action
    val onProfileFieldClick: (ConfigProfileField, OnProfileSectionClickAction) -> Unit = { _, action ->
        onProfileButtonClick(model, action = action)
    }

    // Update visit
    LaunchedEffect(listState) {
        // Wait until enough scrolling is done
        snapshotFlow { listState.firstVisibleItemScrollOffset }
            .collect { scrollOffset ->
                if (scrollOffset > scrollThresholdPxInt)
                    // firstVisibleItemScrollOffset is measured inside the first visible item. It
                    // is compared strictly, so with a threshold of 250 an offset of 251 calls the
                    // model and 250 does not. Every distinct offset above the threshold triggers
                    // another call. The effect is keyed only on listState, so it keeps the
                    // threshold it captured when it first launched.
                    model.onScrolledEnough()
            }
    }

    val user = state.user
    // While the user is null the screen is empty. Because the loader lives inside the list, no
    // loader appears before a user exists either.
    if (user != null) {
        Box(modifier = Modifier.fillMaxSize()) {
            val listItems by model.profileListItems.collectAsState()
            // Blur the list content when a blur radius is set
            val blurPicDpRadius = pictureAndBlurState.contentBlurRadius
            // Compose applies Modifier.blur only on Android 12 (API 31) and above. That is why,
            // further down, older devices collapse the header and drop the list body instead of
            // relying on blur. The blur modifier is added only for a positive radius.
            LazyColumn(
                modifier = Modifier
                    .background(TalravanTheme.color.colorPrimary)
                    .fillMaxSize()
                    .then(
                        if (blurPicDpRadius > 0.dp) {
                            Modifier.blur(blurPicDpRadius)
                        } else {
                            Modifier
                        }
                    )
                    // Animate size changes
                    .animateContentSize(),
                state = listState,
                contentPadding = PaddingValues(
                    bottom = TalravanTheme.dimen.profileMarginSection
                ),
                content = {
                    item {
                        // On devices below API 31 the header is collapsed whenever the view must
                        // be blurred, because blur would have no effect there.
                        DrawHeader(
                            entity = user,
                            isCollapsed = needBlurView && Build.VERSION.SDK_INT < 31,
                            showMagicMode = isMagicModeButtonVisible,
                            onCoverClick = { index ->
                                onProfileButtonClick(model, position = index, action = OnProfileSectionClickAction.GALLERY)
                            },
                            onMagicModeClick = { model.onClickMagicModeButton() },
                            leftButton = leftButton,
                            rightButton = rightButton,
                        )
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || !needBlurView) {
                        // LazyColumn keys must be unique. Sections are keyed by field id plus
                        // their own index, so field 7 at index 2 gives "section_7_2". Picture
                        // cards combine their list position with the first picture's small URL,
                        // which interpolates as "null" when the card has no pictures.
                        items(
                            count = listItems.size,
                            key = { index ->
                                when (val item = listItems[index]) {
                                    is ProfileListItem.Section -> "section_${item.configProfileField.id}_${item.index}"
                                    is ProfileListItem.PictureCard -> "pictures_${index}_${item.pictures.firstOrNull()?.small}"
                                }
                            }
                        ) { index ->
                            DrawProfileListItem(
                                item = listItems[index],
                                data = user,
                                profileFieldValues = configProfileFieldMap,
                                matchingSurveyProfileFieldInfo = matchingSurveyInfo,
                                onClickedSection = onProfileFieldClick,
                                onPictureLongPress = pictureAndBlurState.onLongPress,
                                onPictureLongPressRelease = pictureAndBlurState.onLongPressRelease,
                            )
                        }
                    }
                    // Show a loader while the user is loading
                    item {
                        // The loader is visible only while the UI state is LOADING, and it sits
                        // after the profile items at the end of the list.
                        AnimatedFadeInOutVisibility(
                            visible = state.uiState.state == UiState.State.LOADING,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = TalravanTheme.dimen.x4Big
                                )
                        ) {
                            AppProgress()
                        }
                    }
                    item { spacer(height = 64.dp) }
                }
            )

            // Overlay above the profile for restricted freemium profile
            if (needBlurView) {

                // Overlay to disable click onto profile for restricted profile
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .zIndex(1f)
                        .clickable(
                            enabled = user.isHidden,
                            onClick = { model.onClickOnFreemiumRestrictedProfile() }
                        )
                ) {
                    // Show error message and CTA when something went wrong
                    if (!user.isHidden && state.uiState.state == UiState.State.COMMON_ERROR) {
                        // The error text and the pass button appear only for a profile that is not
                        // hidden and is in COMMON_ERROR. In that case the overlay's own click
                        // handler is disabled, so these are its only interactive parts.
                        Text(
                            text = stringResource(R.string.thread_error_user_not_available),
                            modifier = Modifier
                                .padding(
                                    horizontal = TalravanTheme.dimen.x4Big,
                                    vertical = TalravanTheme.dimen.x2Big
                                )
                                .align(Alignment.Center),
                            color = TalravanTheme.color.colorPrimaryDark,
                            style = TalravanTheme.font.body1,
                            textAlign = TextAlign.Center
                        )
                        // The pass button reuses the left header button's handler rather than a
                        // separate action.
                        AppButton(
                            text = stringResource(R.string.action_user_pass),
                            type = AppButtonType.OUTLINED,
                            modifier = Modifier
                                .padding(bottom = TalravanTheme.dimen.x13Big)
                                .align(Alignment.BottomCenter),
                            onClick = {
                                model.onClickLeftButton()
                            }
                        )
                    }
                }
            }

            // This is placed last in the Box. However, the restricted overlay's zIndex(1f) still
            // draws above it whenever that overlay is present.
            PicturePreviewOverlay(
                url = pictureAndBlurState.picture,
            )
        }
    }
}

/**
 * Loader shown under the profile while the user loads.
 */
@Composable
fun AppProgress() {
    // The indicator is centred horizontally across the full list width.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = TalravanTheme.color.colorPrimaryDark)
    }
}

/**
 * Empty space of the given height at the end of the profile list.
 */
@Composable
fun spacer(height: Dp) {
    // This adds fixed trailing space after the list's last item. It comes in addition to the
    // list's bottom content padding.
    Spacer(modifier = Modifier.height(height))
}
