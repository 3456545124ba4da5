/*
 * Turns the view model's shared result state into a status for one page, calling onLoad once when
 * the page first becomes active and ignoring results tagged with another action.
 * MagicModePageScaffold then crossfades between a spinner, an error text or the caller's content,
 * inside a box of fixed theme height. Callers pass the status returned by
 * rememberMagicModePageStatus into the scaffold.
 */
package com.talravan.ui.reward.magicmode.profile.composable

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.talravan.R
import com.talravan.data.ResultState
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.MagicModeProfileScreenViewModel

@Composable
fun rememberMagicModePageStatus(
    model: MagicModeProfileScreenViewModel,
    action: ResultState.Action,
    isActive: Boolean,
    onLoad: () -> Unit
): MagicModePageStatus {
    val resultState by model.resultState.observeAsState()
    // Starts as Loading, so an inactive page shows the spinner until a matching result arrives.
    var status by remember { mutableStateOf<MagicModePageStatus>(MagicModePageStatus.Loading) }
    // Remembered, so onLoad runs only on the first activation; switching isActive to false and
    // back to true does not load again.
    var hasLoaded by remember { mutableStateOf(false) }

    // Keyed on isActive, so this effect runs again each time the active flag changes.
    LaunchedEffect(isActive) {
        if (isActive && !hasLoaded) {
            hasLoaded = true
            onLoad()
        }
    }

    // Runs again for each new result value; a null value means nothing has been observed yet.
    LaunchedEffect(resultState) {
        val state = resultState ?: return@LaunchedEffect
        // The view model's result state is not scoped to this page, so a result for a different
        // action leaves this page's status unchanged.
        if (state.action != action) return@LaunchedEffect
        status = when (state.status) {
            ResultState.Status.SUCCESS -> MagicModePageStatus.Content
            ResultState.Status.LOADING -> MagicModePageStatus.Loading
            // NEED_SUB is shown as an error too, carrying the state's error message, which may be
            // null.
            ResultState.Status.NEED_SUB,
            ResultState.Status.ERROR,
            ResultState.Status.FAILURE -> MagicModePageStatus.Error(state.errorMessage)

            // Refresh and load-more keep the current status.
            ResultState.Status.LOADING_REFRESH,
            ResultState.Status.LOADING_MORE -> status
        }
    }

    return status
}

@Composable
fun MagicModePageScaffold(
    status: MagicModePageStatus,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(TalravanTheme.dimen.magicModeHeight)
    ) {
        // Error is a data class, so two errors with the same message compare equal and do not
        // start a new fade.
        Crossfade(
            targetState = status,
            animationSpec = tween(durationMillis = TalravanTheme.animation.duration200.toInt()),
            label = "magicModePage"
        ) { state ->
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                when (state) {
                    MagicModePageStatus.Loading -> Box(
                        modifier = Modifier.align(Alignment.Center)
                    ) {
                        CircularProgress()
                    }

                    is MagicModePageStatus.Error -> Text(
                        text = state.message ?: stringResource(R.string.magic_mode_infos_incomplete),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth()
                            .padding(horizontal = TalravanTheme.dimen.x9Big),
                        color = TalravanTheme.color.colorPrimaryDark,
                        textAlign = TextAlign.Center,
                        style = TalravanTheme.font.body1
                    )

                    MagicModePageStatus.Content -> content()
                }
            }
        }
    }
}
