/*
 * Renders the picture editing screen from a view model's state and passes one-shot actions back to
 * the caller. The stateful entry point collects state and pending actions, initialises the model
 * when shown, and hands plain state and callbacks to a stateless overload. That overload
 * crossfades between a centred progress indicator while loading and the loaded layout otherwise,
 * which shows an optional header, a description, the cover, an animated smart photo toggle and the
 * picture grid.
 */
package com.talravan.ui.picture.edit.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talravan.data.user.picture.UserPictureEntity
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.picture.edit.PictureEditAction
import com.talravan.ui.picture.edit.PictureEditContext
import com.talravan.ui.picture.edit.PictureEditScreenViewModel
import com.talravan.ui.picture.edit.PictureState

@Composable
internal fun PictureEditScreen(
    model: PictureEditScreenViewModel,
    context: PictureEditContext,
    showHeader: Boolean = true,
    onAction: (action: PictureEditAction) -> Unit,
) {
    val state by model.state.collectAsState()
    // Saved across recreation, so this keeps the capture count from the first composition rather
    // than the current one.
    val cameraCaptureCountAtStart = rememberSaveable { state.cameraCaptureCount }

    // Reruns whenever context changes; initialisation is skipped only when a capture happened
    // since start (for example start 2, now 3) and a picture config already exists, so returning
    // from the camera does not re-initialise the model.
    LaunchedEffect(context) {
        if (state.cameraCaptureCount == cameraCaptureCountAtStart ||
            model.pictureEditDataViewModel.pictureConfig == null
        ) {
            model.initStateAndGetPictures(context)
        }
    }

    val event by model.actions.collectAsState()
    // Keyed on both the event and the state's context, so an event waiting for a context switch is
    // retried once the state catches up.
    LaunchedEffect(event, state.context) {
        event?.let {
            // check that the action was built for this screen, we dont want to handle
            // actions from other screens
            if (state.context == context) {
                // A null result means there is nothing to play; otherwise the caller receives the
                // action before the model is told it was played.
                val action = it.contentIfNotHandled
                if (action != null) {
                    onAction(action)
                    model.onActionPlayed(it)
                }
            }
        }
    }

    PictureEditScreen(
        state = state,
        onPictureClick = model::onClickPicture,
        onSmartPhotoCheck = model::onCheckOnSmartChoice,
        showHeader = showHeader,
        context = context
    )
}

@Composable
internal fun PictureEditScreenLoading() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgress()
    }
}

@Composable
internal fun PictureEditScreenLoaded(
    state: PictureState,
    onPictureClick: (UserPictureEntity) -> Unit,
    onSmartPhotoCheck: (Boolean) -> Unit,
    showHeader: Boolean = true,
    context: PictureEditContext,
) {
    val picturesList: List<UserPictureEntity>? = state.pictures
    // Null when the list is null or no picture is flagged as cover.
    val cover: UserPictureEntity? = picturesList?.firstOrNull { it.isCover }

    Column(
        modifier = Modifier.padding(horizontal = TalravanTheme.dimen.x3Big, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (showHeader) {
            PictureEditHeader(context = context)
        }
        PictureEditDescription(description = state.screenInfo, context = context)
        // The small URL wins over the local path, so an upload in progress can still show its
        // local file; without a cover the url is null and clicks do nothing.
        PictureEditCoverView(
            modifier = Modifier.padding(top = TalravanTheme.dimen.x2Big, bottom = TalravanTheme.dimen.big),
            url = cover?.urlSmall ?: cover?.localPath,
            isLoading = cover?.isUploading == true,
            onClick = {
                cover?.let(onPictureClick)
            }
        )
        AnimatedVisibility(visible = state.isSmartPhotoVisible) {
            PictureEditSmartPhotoView(
                isActivated = state.isSmartPhotoChecked,
                onClick = onSmartPhotoCheck,
            )
        }
        // The grid receives the whole list, the cover included, and may receive null.
        PictureEditGrid(
            pictures = picturesList,
            onClick = onPictureClick,
        )
    }
}

@Composable
internal fun PictureEditScreen(
    state: PictureState,
    onPictureClick: (UserPictureEntity) -> Unit,
    onSmartPhotoCheck: (Boolean) -> Unit,
    showHeader: Boolean = true,
    context: PictureEditContext,
) {
    // Animates only when the state enum changes; every value other than LOADING shows the loaded
    // layout.
    Crossfade(
        targetState = state.uiState.state,
        modifier = Modifier.fillMaxSize()
    ) { uiState ->
        when (uiState) {
            UiState.State.LOADING -> PictureEditScreenLoading()
            else -> PictureEditScreenLoaded(
                state = state,
                onPictureClick = onPictureClick,
                onSmartPhotoCheck = onSmartPhotoCheck,
                showHeader = showHeader,
                context = context
            )
        }
    }
}
