/*
 * Composes the conversation screen from a ThreadScreenViewModel and its ThreadState. ThreadScreen
 * collects the view model's state, draws the toolbar, and then shows an error view, a progress
 * spinner or the loaded thread, depending on the UiState. ThreadScreenLoaded stacks an optional
 * push-notification prompt and the message list over an edit bloc pinned to the bottom of the
 * screen. The edit bloc's measured height pads the list and places the audio reminder, so both
 * stay above the bloc. Toolbar menu entries come from flags on ThreadState, and each one forwards
 * its click to a view model callback.
 */
package com.talravan.ui.thread.message.composable

import android.view.View
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import com.talravan.App
import com.talravan.R
import com.talravan.helper.error.ErrorHelper
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.composable.common.AppToolbarComposable
import com.talravan.ui.compose.composable.common.AppToolbarContent
import com.talravan.ui.compose.composable.common.AppToolbarMenuItem
import com.talravan.ui.compose.composable.common.AppToolbarPictureTitle
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.composable.common.ErrorView
import com.talravan.ui.compose.composable.common.SnackbarComposable
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.thread.ThreadScreenViewModel
import com.talravan.ui.thread.ThreadState
import kotlinx.coroutines.delay
import kotlin.ranges.coerceAtLeast

@Composable
fun ThreadScreenLoaded(model: ThreadScreenViewModel, state: ThreadState) {
    val showPushNotificationInvitation by model.showPushNotificationInvitation.collectAsState()
    val editBlocVisibility by model.editBlocVisibility.collectAsState()

    // Holds the edit bloc's size in pixels, reported by onGloballyPositioned on the bottom
    // Crossfade. It starts at Size.Zero, so the list has no bottom padding until that first layout
    // pass.
    var editSize by remember { mutableStateOf(Size.Zero) }
    val editHeight = with (LocalDensity.current) { editSize.height.toDp() }

    // Set only by ThreadEdit through onVisibleContactBarPanel. It drives the visibility of
    // ThreadMicRecorderReminder.
    var needAudioReminder by remember { mutableStateOf(false) }
    // The audio reminder is hidden again two seconds after each change
    LaunchedEffect(needAudioReminder) { delay(2000); needAudioReminder = false }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The edit bloc is drawn over this column inside the same Box, so padding by its height
        // keeps the list's last items uncovered. animateContentSize smooths the jump when that
        // height changes.
        Column(
            modifier = Modifier.padding(bottom = editHeight).animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The top padding sits on the Crossfade itself, so it applies whether or not the
            // invitation is showing. The 500 ms tween fades the invitation in and out.
            Crossfade(
                targetState = showPushNotificationInvitation,
                modifier = Modifier.padding(top = TalravanTheme.dimen.medium),
                animationSpec = tween(durationMillis = 500)
            ) { pushNotificationInvitation ->
                if (pushNotificationInvitation) {
                    // Tapping anywhere on the snackbar asks the view model for the notification
                    // permission.
                    Box(modifier = Modifier.clickable { model.onPushNotificationPermissionRequested() }, contentAlignment = Alignment.TopStart) {
                        val pushIncitationAction = stringResource(R.string.thread_push_incitation_action)
                        // The action text is appended to the message and also passed as the
                        // highlight, so the same string appears in both.
                        SnackbarComposable(
                            picture = null,
                            text = stringResource(R.string.thread_push_incitation) + " " + pushIncitationAction,
                            highlight = pushIncitationAction,
                        )
                    }
                }
            }

            // weight(1f) gives the list whatever column height the invitation leaves over.
            ThreadList(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                model = model,
                state = state,
            )
        }

        // The bottom padding is the edit height minus the small dimension, clamped at zero, so the
        // reminder slightly overlaps the bloc's top edge. For example, a 64dp bloc with an 8dp
        // small dimension gives 56dp. Before the first measurement the result is negative and
        // clamps to 0dp. zIndex(2f) draws the row above its siblings.
        Row(
            modifier = Modifier
                .padding(bottom = (editHeight - TalravanTheme.dimen.small).coerceAtLeast(0.dp))
                .align(Alignment.BottomEnd)
                .zIndex(2f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ThreadMicRecorderReminder(
                isVisible = needAudioReminder
            )
        }

        // This measures the Crossfade, not the inner Column. When editBlocVisibility is false the
        // content is empty, so once the fade ends the measured height, and with it the list
        // padding, shrinks accordingly.
        Crossfade(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .onGloballyPositioned { editSize = it.size.toSize() },
            targetState = editBlocVisibility,
        ) { editBloc ->
            if (editBloc) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // A thin gray separator above the edit row.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(TalravanTheme.dimen.separatorHeightMedium)
                        .background(TalravanTheme.color.gray90)
                    )
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Every visibility report from the contact bar panel is copied into
                        // needAudioReminder.
                        ThreadEdit(
                            viewModel = model,
                            onVisibleContactBarPanel = { needAudioReminder = it },
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ThreadScreen(
    model: ThreadScreenViewModel,
    onError: (ErrorHelper.ErrorType) -> Unit,
    onBack: () -> Unit,
) {
    val state by model.state.collectAsState()
    val isNavigateBackVisible by model.isNavigateBackVisible.collectAsState()

    Box(modifier = Modifier
        .fillMaxSize()
        .background(color = TalravanTheme.color.colorPrimary), contentAlignment = Alignment.TopStart) {
        // Inflates a plain View carrying the id snackbar_position_thread. It sits x2Big above the
        // bottom edge and is x4Big tall, so view-based code can look up that position by id.
        AndroidView(
            factory = { context -> return@AndroidView View(context).apply { id = R.id.snackbar_position_thread } },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(bottom = TalravanTheme.dimen.x2Big)
                .height(TalravanTheme.dimen.x4Big),
        )

        Column(modifier = Modifier
            .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // takeIf passes null instead of onBack when navigation back is hidden.
            ThreadToolbar(
                state,
                onBack.takeIf { isNavigateBackVisible },
                model::onUserPicture,
                model::onReportUser,
                model::onBlockUser,
                model::onClickUserRating,
            )

            Box(modifier = Modifier
                .weight(1f)
                .fillMaxWidth(), contentAlignment = Alignment.Center) {
                // An ERROR type always goes to the error view. Among all other types, only the
                // LOADING state shows the spinner, and every remaining state shows the loaded
                // thread.
                when (state.uiState.state.type) {
                    UiState.Type.ERROR -> ThreadScreenError(state = state.uiState, onError = onError)
                    else -> {
                        if (state.uiState.state == UiState.State.LOADING) {
                            ThreadScreenLoading()
                        } else {
                            ThreadScreenLoaded(model, state)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun ThreadToolbar(
    state: ThreadState,
    onBack: (() -> Unit)?,
    onUserPicture: () -> Unit,
    onReportUser: () -> Unit,
    onBlockUser: () -> Unit,
    onUserRating: () -> Unit,
) {
    // With no thread or no user, titleContent below becomes null and the toolbar gets no title.
    val user = state.thread?.user
    val hasToolbarMenu = state.hasToolbarMenu()
    val reportActionVisible = state.isReportActionVisible
    val userRatingActionVisible = state.isUserRatingActionVisible
    val menuUserFake = stringResource(R.string.menu_user_fake)
    val menuUserBlock = stringResource(R.string.menu_user_block)
    val userRatingUnratedTitle = stringResource(R.string.menu_user_rating_unrated_title)

    AppToolbarComposable(content = AppToolbarContent(
        onNavigateBack = onBack,
        items = remember(hasToolbarMenu, reportActionVisible, userRatingActionVisible, menuUserFake, menuUserBlock, userRatingUnratedTitle) {
            when {
                // A null item list means the toolbar shows no menu at all.
                !hasToolbarMenu -> null
                else -> buildList {
                    if (reportActionVisible) {
                        add(AppToolbarMenuItem(menuUserFake, onReportUser))
                    }
                    // Whenever the menu exists, Block is always present. The order is report,
                    // block, then rating, with the first and last entries each gated by their own
                    // flag.
                    add(AppToolbarMenuItem(menuUserBlock, onBlockUser,))
                    if (userRatingActionVisible) {
                        add(AppToolbarMenuItem(userRatingUnratedTitle, onUserRating))
                    }
                }
            }
        },
        titleContent = user?.let {
            {
                // The cover is shown only when needPicture() returns true. A null thread or a
                // false result passes a null picture.
                val pictureFile = if (state.thread?.needPicture() == true) it.getCoverSmall() else null
                val pseudo = it.summary?.pseudo
                AppToolbarPictureTitle(pictureFile, pseudo, onUserPicture)
            }
        }
    ))
}

@Composable
fun ThreadScreenError(state: UiState, onError: (ErrorHelper.ErrorType) -> Unit) {
    // NOT_SELECTED has no error type. NEED_SUB maps to the payment retry, and every other state
    // maps to a plain retry.
    val type = when (state.state) {
        UiState.State.NOT_SELECTED -> null
        UiState.State.NEED_SUB -> ErrorHelper.ErrorType.ERROR_TYPE_RETRY_PAYMENT
        else -> ErrorHelper.ErrorType.ERROR_TYPE_RETRY
    }
    // With a null type, App.getString receives a null resource for the button text. onClick
    // forwards only non-null types to onError.
    ErrorView(
        type = type,
        description = state.errorMessage ?: App.getString(R.string.error),
        buttonText = App.getString(type?.stringRes),
        onClick = { it?.let(onError) },
    )
}

@Composable
fun ThreadScreenLoading() {
    CircularProgress()
}
