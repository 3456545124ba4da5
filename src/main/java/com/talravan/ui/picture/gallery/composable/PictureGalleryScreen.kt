/*
 * Shows a picture gallery screen: a toolbar on top, and below it a crossfade between a loading
 * spinner, a pager with a page indicator, and an error view, chosen by the state's uiState.
 * PictureGalleryScreen collects the view model's state flow and passes it, with method references
 * to the model, into the stateless PictureGalleryContent. In the success case, the pager reports
 * page changes back through onPositionChange. Taps on the indicator are detected on the enclosing
 * Box and scroll the pager with an animation. The indicator reports its touch and content bounds
 * upward so the tap detector can test touches against them.
 */
package com.talravan.ui.picture.gallery.composable

import android.view.ViewConfiguration
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.talravan.R
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.composable.common.AppToolbarAction
import com.talravan.ui.compose.composable.common.AppToolbarContent
import com.talravan.ui.compose.composable.common.AppToolbarComposable
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.composable.common.ErrorView
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.picture.gallery.PictureGalleryScreenViewModel
import com.talravan.ui.picture.gallery.PictureGalleryState
import kotlinx.coroutines.launch

@Composable
fun PictureGalleryScreen(
    model: PictureGalleryScreenViewModel
) {
    val state: PictureGalleryState by model.state.collectAsState()
    // Keyed on the model, these remembered references stay the same instances across
    // recompositions, so children are not handed new lambdas each time the state changes.
    val onClickBack = remember(model) { model::onClickBack }
    val onClickEdit = remember(model) { model::onClickEditPictures }
    val onPositionChange = remember(model) { model::setCurrentPicturePosition }

    PictureGalleryContent(state, onClickBack, onClickEdit, onPositionChange)
}

@Composable
fun PictureGalleryContent(
    state: PictureGalleryState,
    onClickBack: () -> Unit,
    onClickEdit: () -> Unit,
    onPositionChange: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = TalravanTheme.color.colorPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppToolbarComposable(
            content = AppToolbarContent(
                title = state.pseudo,
                false,
                action = if (state.isEditVisible) AppToolbarAction(
                    iconRes = R.drawable.ic_edit,
                    onClick = onClickEdit
                ) else null,
                onNavigateBack = onClickBack
            )
        )
        Crossfade(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
            targetState = state.uiState.state,
        ) { uiState ->
            when (uiState) {
                UiState.State.LOADING -> {
                    PictureGalleryLoading()
                }
                UiState.State.SUCCESS -> {
                    PictureGalleryPictures(
                        list = state.pictures,
                        currentPosition = state.currentPicturePosition,
                        onClickBack = onClickBack,
                        onPositionChange = onPositionChange
                    )

                }
                else -> {
                    PictureGalleryError(state.uiState.errorMessage ?: stringResource(R.string.error))
                }
            }
        }
    }
}

@Composable
fun PictureGalleryPictures(
    list: List<String>,
    currentPosition: Int,
    onClickBack: () -> Unit,
    onPositionChange: (Int) -> Unit
) {
    val pagerState: PagerState = rememberPictureGalleryPagerState(list.size, currentPosition)
    val scope = rememberCoroutineScope()
    // The platform's double-tap slop in pixels for this context, passed to the tap detector as a
    // distance threshold.
    val doubleTapSlop = ViewConfiguration.get(LocalContext.current).scaledDoubleTapSlop.toFloat()
    // Both rectangles stay Rect.Zero until the indicator reports its layout through the callbacks
    // below.
    val indicatorTouchBounds = remember { mutableStateOf(Rect.Zero) }
    val indicatorContentBounds = remember { mutableStateOf(Rect.Zero) }
    // The Box's position in the root is refreshed on every layout pass and handed to the detector
    // along with the indicator bounds.
    val parentPosition = remember { mutableStateOf(Offset.Zero) }
    // Maps an indicator index to a pager page through getPageForIndex and animates there in the
    // composition's scope. The keys include list, so the lambda is rebuilt when the pictures
    // change.
    val onClickPosition: (Int) -> Unit = remember(scope, pagerState, list) {
        {
            scope.launch {
                pagerState.animateScrollToPage(pagerState.getPageForIndex(list.size, it))
            }
        }
    }

    // Because the callback is held here rather than listed as a pointerInput key, a new callback
    // alone does not restart the detector. Its value is read whenever the detector starts.
    val currentOnClickPosition = rememberUpdatedState(onClickPosition)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { coordinate ->
                parentPosition.value = coordinate.positionInRoot()
            }
            .pointerInput(
                indicatorTouchBounds.value,
                indicatorContentBounds.value,
                parentPosition.value,
                list.size,
                doubleTapSlop
            ) {
                detectPictureGalleryIndicatorTaps(
                    indicatorTouchBounds.value,
                    indicatorContentBounds.value,
                    parentPosition.value,
                    list.size,
                    doubleTapSlop,
                    currentOnClickPosition.value
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Tapping a picture calls onClickBack, so it leaves the gallery the same way the toolbar's
        // back button does.
        PictureGalleryPager(
            pictures = list,
            state = pagerState,
            onPageChange = onPositionChange,
            onPictureClick = onClickBack
        )
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = TalravanTheme.dimen.medium)
        ) {
            // currentPage comes from the state's position, which is updated by the pager through
            // onPositionChange, not read from pagerState directly. The bounds callbacks write into
            // the remembered state, which changes the pointerInput keys above.
            PictureGalleryIndicator(
                pageCount = list.size,
                currentPage = currentPosition,
                onIndicatorBoundsChanged = { indicatorTouchBounds.value = it },
                onContentBoundsChanged = { indicatorContentBounds.value = it }
            )
        }
    }
}

@Composable
fun PictureGalleryLoading() {
    // The spinner is centered within the whole area below the toolbar.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgress()
    }
}

@Composable
fun PictureGalleryError(message: String) {
    // Clicking the error view does nothing on this screen
    ErrorView(description = message, onClick = {})
}
