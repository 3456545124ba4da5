/*
 * Renders a message thread screen from the view model's thread state, choosing an error, loading
 * or loaded view. ThreadScreen collects the state flow and dispatches on it. The loaded view
 * stacks an optional push-notification invitation above the thread list, and overlays a bottom
 * edit bloc on top of them. The edit bloc's measured height pads the column, so the list ends
 * above the bloc. A mic reminder floats just above the bloc; it appears when the edit component
 * reports true and clears two seconds later.
 */
package com.zenneto.ui.thread.message.composable

import android.annotation.SuppressLint
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.zIndex
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.helper.error.ErrorHelper.ErrorType
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.compose.composable.common.CircularProgress
import com.zenneto.ui.compose.composable.common.ErrorView
import com.zenneto.ui.compose.composable.common.SnackbarComposable
import com.zenneto.ui.compose.theme.AppTheme
import com.zenneto.ui.thread.ThreadScreenViewModel
import com.zenneto.ui.thread.ThreadState
import kotlinx.coroutines.delay

@SuppressLint("MutableCollectionMutableState")
@Composable
fun ThreadScreen(threadScreenViewModel: ThreadScreenViewModel, onError: (ErrorType?) -> Unit) {

    val threadState = threadScreenViewModel.threadState.collectAsState().value

    // The ERROR type is checked first, so the LOADING check below only sees non-error states;
    // every other state falls through to the loaded view.
    when (threadState.uiState.state.type) {
        UiState.Type.ERROR -> ThreadScreenError(threadState.uiState, onError)
        else -> {
            if(threadState.uiState.state == UiState.State.LOADING) {
                ThreadScreenLoading()
            } else {
                ThreadScreenLoaded(threadScreenViewModel, threadState)
            }
        }
    }
}

@Composable
fun ThreadScreenLoaded(threadScreenViewModel: ThreadScreenViewModel, threadState: ThreadState) {

    val showPushNotificationInvitation =
        threadScreenViewModel.showPushNotificationInvitation.collectAsState().value

    val editBlocVisibility = threadScreenViewModel.editBlocVisibility.collectAsState().value

    // Starts at zero, so the column has no bottom padding until the edit bloc's Crossfade has been
    // laid out and reports its size at the onGloballyPositioned callback.
    var containerSize: Size by remember { mutableStateOf(Size.Zero) }
    // Converts the measured pixel height into dp, because padding takes dp.
    val bottomInset = with (LocalDensity.current) {containerSize.height.toDp() }

    var needAudioReminder by remember { mutableStateOf(false) }
    // The effect restarts whenever the flag changes and resets it after 2000 ms. Setting it to
    // true while it is already true does not change the state, so that does not restart or extend
    // the timer.
    LaunchedEffect(key1 = needAudioReminder) {
        delay(2000)
        needAudioReminder = false
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .padding(bottom = bottomInset)
                .animateContentSize()
        ) {
            Crossfade(
                targetState = showPushNotificationInvitation,
                animationSpec = tween(500),
                modifier = Modifier.padding(top = AppTheme.dimen.medium),
            ) { show ->
                if(show) {
                    // The whole snackbar area is clickable, not just the action label, and every
                    // tap asks the view model for push permission.
                    Box(modifier = Modifier.clickable { threadScreenViewModel.onPushNotificationPermissionRequested() }) {
                        val action = stringResource(id = R.string.thread_push_incitation_action)
                        // The shown text is the invitation string, a space, and the action label,
                        // so the label appears both inline and as the action text.
                        SnackbarComposable(
                            null,
                            text = stringResource(id = R.string.thread_push_incitation) + " " + action,
                            actionText = action
                        )
                    }
                }
            }
            // Weight 1f gives the list all the height left after the invitation and the bottom
            // padding.
            ThreadList(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = 1f),
                threadScreenViewModel = threadScreenViewModel,
                threadState = threadState
            )
        }

        // Subtracting the small dimen makes the reminder overlap the top of the edit bloc. For
        // example, a 60dp inset and an 8dp dimen give 52dp. The coercion keeps the padding at 0dp
        // instead of negative while the inset is still zero.
        Row(modifier = Modifier
            .padding(bottom = (bottomInset - AppTheme.dimen.small).coerceAtLeast(0.dp))
            .align(Alignment.BottomEnd)
            .zIndex(2f)
        ) {
            ThreadMicRecorderReminder(needAudioReminder)
        }

        Crossfade(
            targetState = editBlocVisibility,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .onGloballyPositioned {
                    containerSize = it.size.toSize()
                }
        ) { visible ->
            if(visible) {
                Column {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(AppTheme.dimen.separatorHeightMedium)
                        .background(AppTheme.color.intermediateDarkGray)
                    )

                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ThreadEdit(threadScreenViewModel){
                            // ThreadEdit drives the reminder through this callback; a true value
                            // shows it until the effect above clears it.
                            needAudioReminder = it
                        }
                    }
                }
            }
        }
    }

}

@Composable
fun ThreadScreenError(state: UiState, onError: (ErrorType?) -> Unit) {

    // Picks the error type: NOT_SELECTED gives no type, NEED_SUB asks for a payment retry, and any
    // other error state gets a plain retry.
    val errorType = when (state.state) {
        UiState.State.NOT_SELECTED -> null
        UiState.State.NEED_SUB -> ErrorType.ERROR_TYPE_RETRY_PAYMENT
        else -> ErrorType.ERROR_TYPE_RETRY
    }

    ErrorView(
        errorType = errorType,
        errorMessage = state.errorMessage ?: AumApp.getString(R.string.error),
        errorDetails = AumApp.getString(errorType?.stringRes),
        onError = onError
    )
}

@Composable
fun ThreadScreenLoading() {
    CircularProgress()
}
