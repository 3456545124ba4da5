/*
 * Builds the message composer for a thread screen: a rounded card that swaps between a text field
 * and an audio recording and playback strip, with a mic or close button over its end and a send
 * button beside it. Recorder and player states come from the view model as flows. On each
 * composition the current states are turned into view model calls and into two local values,
 * elapsed time and progress, which the recording strip displays. The recorder and player callbacks
 * both write those same two values. The typed text lives only in local state and is cleared after
 * sending.
 */
package com.talravan.ui.thread.message.composable

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import com.talravan.R
import com.talravan.extension.StringExtension
import com.talravan.ui.compose.composable.common.AnimatedFadeInOutVisibility
import com.talravan.ui.compose.composable.common.AnimatedIconButton
import com.talravan.ui.compose.composable.common.AnimatedIconLongPressButton
import com.talravan.ui.compose.composable.common.AnimatedToggleView
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.thread.ThreadScreenViewModel
import com.talravan.ui.thread.audio.AudioPlayerState
import com.talravan.ui.thread.audio.AudioRecorderState

@Composable
fun ThreadEdit(
    viewModel: ThreadScreenViewModel,
    onVisibleContactBarPanel: (Boolean) -> Unit
) {
    // Kept as State objects rather than plain values, so lambdas remembered further down can read
    // the current state when they are invoked without being recreated.
    val viewState = viewModel.state.collectAsState()
    val audioRecorderState = viewModel.audioRecorderState.collectAsState()
    val audioPlayerState = viewModel.audioPlayerState.collectAsState()
    // The draft text is held only here, in remembered state, not in the view model.
    val message = remember { mutableStateOf("") }
    // Because && binds tighter than ||, this reads as (non-empty, non-blank and trimmed countChar
    // at least 3) or recorder FINISH; for example, an empty draft with a finished recording gives
    // false || true, so the send button shows.
    val sendable = message.value.isNotEmpty() &&
        message.value.isNotBlank() && StringExtension.run { message.value.trim().countChar() } >= 3 ||
            audioRecorderState.value == AudioRecorderState.FINISH
    val context = LocalContext.current
    // These two values are shared by recording and playback: recorder and player callbacks write
    // the elapsed milliseconds and progress here, and ThreadAudioRecording reads them for the time
    // text and the bar.
    val audioRecordingTime = remember { mutableLongStateOf(0) }
    val audioRecordingProgress = remember { mutableFloatStateOf(0f) }

    // Runs on every recomposition, so each branch fires again whenever this composable recomposes
    // while the recorder stays in that state, except the effect in START, which runs once per
    // entry. The other view model calls must tolerate being repeated.
    when (audioRecorderState.value) {
        AudioRecorderState.IDLE -> {
            // Reset so a new recording starts from zero time and an empty bar.
            audioRecordingTime.longValue = 0
            audioRecordingProgress.floatValue = 0f
        }
        AudioRecorderState.START -> {
            // Remembered so the callback passed to the recorder keeps one identity while the state
            // stays START.
            val onRecording = remember {
                { milliseconds: Long, value: Float ->
                    audioRecordingTime.longValue = milliseconds
                    audioRecordingProgress.floatValue = value
                }
            }
            // Keyed on Unit, so the recorder is started once each time the START branch enters
            // composition; the effect leaves with the branch, and entering START again launches it
            // anew.
            LaunchedEffect(Unit) {
                viewModel.startAudioRecorder(onRecording)
            }
        }
        AudioRecorderState.FINISH -> {
            // Ends the recording; sendable, the close icon and the playback controls all depend on
            // this FINISH state.
            viewModel.stopAudioRecorder()
        }
        AudioRecorderState.CANCEL -> {
            // Clears the displayed time and progress before the view model discards the recording.
            audioRecordingTime.longValue = 0
            audioRecordingProgress.floatValue = 0f
            viewModel.cancelAudioRecorder()
        }
    }

    // The player states drive the same time and progress values; the RESUME, PAUSE and STOP calls
    // run during composition and so run again on recompositions while the state holds.
    when (audioPlayerState.value) {
        AudioPlayerState.READY -> {
            // Fills the bar and shows the full recorded length before playback; the time is left
            // unchanged when the view model has no duration.
            audioRecordingProgress.floatValue = 100f
            viewModel.audioRecordedDuration?.let {
                audioRecordingTime.longValue = it
            }
        }
        AudioPlayerState.PLAY -> {
            // Playback is launched only when a recorded path exists; with a null path the PLAY
            // state does nothing here.
            viewModel.audioRecordedPath?.let {
                val onPlaying = remember {
                    { milliseconds: Long, value: Float ->
                        audioRecordingTime.longValue = milliseconds
                        audioRecordingProgress.floatValue = value
                    }
                }
                // When playback ends, control goes back to the view model through
                // prepareAudioPlayer.
                val onCompleted = remember(viewModel) {
                    { viewModel.prepareAudioPlayer() }
                }
                // Keyed by the path, so playback restarts only if the path changes while in PLAY;
                // time and progress are zeroed first so the bar counts up from the start.
                LaunchedEffect(it) {
                    audioRecordingTime.longValue = 0
                    audioRecordingProgress.floatValue = 0f
                    viewModel.startAudioPlayer(it, onProgress = onPlaying, onFinished = onCompleted)
                }
            }
        }
        AudioPlayerState.RESUME -> {
            val onPlaying = remember {
                { milliSeconds: Long, progress: Float ->
                    audioRecordingTime.longValue = milliSeconds
                    audioRecordingProgress.floatValue = progress
                }
            }
            val onCompleted = remember(viewModel) {
                { viewModel.prepareAudioPlayer() }
            }
            // Resumes playback with the same kind of progress and completion callbacks as PLAY.
            viewModel.resumeAudioPlayer(onPlaying, onCompleted)
        }
        AudioPlayerState.PAUSE -> viewModel.pauseAudioPlayer()
        AudioPlayerState.STOP -> viewModel.stopAudioPlayer()
        else -> {}
    }

    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight with fill = false gives the card the leftover width without forcing it to fill
        // it, so the send button keeps its place at the row's end.
        Box(
            modifier = Modifier.weight(1f, fill = false),
            contentAlignment = Alignment.TopStart
        ) {
            TalravanTheme.run {
                Card(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(
                            start = dimen.xBig,
                            top = dimen.medium,
                            bottom = dimen.medium
                        ),
                    shape = RoundedCornerShape(dimen.big),
                    colors = CardDefaults.cardColors(
                        containerColor = color.themedGray20
                    )
                ) {
                    Box(
                        modifier = Modifier
                            .defaultMinSize(minHeight = dimen.threadEditHeight)
                            .padding(vertical = dimen.smallLess),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The text field shows only while the recorder is IDLE; every other
                        // recorder state swaps in the recording strip.
                        AnimatedToggleView(
                            shouldSwapToFirstChild = audioRecorderState.value == AudioRecorderState.IDLE,
                            modifier = Modifier
                                .wrapContentSize()
                                .align(Alignment.CenterStart),
                            firstChild = {
                                ThreadMessageEditText(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = message.value,
                                    onValueChange = remember(viewModel) {
                                        {
                                            message.value = it
                                            // Every edit discards any pending or finished
                                            // recording through cancelAudioRecorder.
                                            viewModel.cancelAudioRecorder()
                                        }
                                    },
                                    onVisibleContactBarPanel = { onVisibleContactBarPanel(it) }
                                )
                            },
                            secondChild = {
                                ThreadAudioRecording(
                                    modifier = Modifier.fillMaxWidth(),
                                    initTime = audioRecordingTime.longValue,
                                    progress = audioRecordingProgress.floatValue,
                                    state = audioRecorderState.value,
                                    viewModel = viewModel,
                                    playerState = audioPlayerState.value
                                )
                            },
                        )
                    }
                }
            }

            // True once a recording has finished, which turns the mic into a close button.
            val onRelease = audioRecorderState.value == AudioRecorderState.FINISH
            // An empty string is also blank, so this is true only for an empty draft;
            // whitespace-only text hides the audio controller.
            val isEmptyMsg = message.value.isBlank() && message.value.isEmpty()
            // A null thread counts as unable to send audio.
            val canSend = viewState.value.thread?.canSendAudioMessage() == true
            val shouldShowAudioController = isEmptyMsg && canSend
            // Keyed on the State object, not its value, so the lambda reads the recorder state at
            // click time.
            val onControllerClick = remember(audioRecorderState, viewModel, onVisibleContactBarPanel) {
                {
                    // Tapping the close icon of a finished recording cancels it and empties the
                    // bar; any other tap is handled as a failed press: the recorder returns to
                    // IDLE, playback stops, the contact bar panel is shown and a failure sound
                    // plays.
                    if (audioRecorderState.value == AudioRecorderState.FINISH) {
                        viewModel.onRecorderControllerClick(AudioRecorderState.CANCEL)
                        audioRecordingProgress.floatValue = 0f
                    } else {
                        viewModel.onRecorderControllerClick(AudioRecorderState.IDLE)
                        viewModel.stopAudioPlayer()
                        onVisibleContactBarPanel(true)
                        viewModel.playAudioRecorderFailedSound()
                    }
                }
            }

            val onStart = remember(viewModel, context, audioRecorderState) {
                {
                    // Recording starts only with RECORD_AUDIO granted; otherwise the recorder is
                    // cancelled and the view model is asked to request the permission.
                    if (hasAudioRecordPermission(context, audioRecorderState)) {
                        viewModel.onRecorderControllerClick(AudioRecorderState.START)
                    } else {
                        viewModel.onRecorderControllerClick(AudioRecorderState.CANCEL)
                        viewModel.onRecordAudioPermissionRequested()
                    }
                    // Playback is stopped in both branches.
                    viewModel.stopAudioPlayer()
                }
            }

            val onStop = remember(viewModel, context, audioRecorderState) {
                {
                    // On release, a granted permission finishes the recording; otherwise the
                    // recording is cancelled.
                    if (hasAudioRecordPermission(context, audioRecorderState)) {
                        viewModel.onRecorderControllerClick(AudioRecorderState.FINISH)
                    } else {
                        viewModel.onRecorderControllerClick(AudioRecorderState.CANCEL)
                    }
                }
            }

            // Long-press recording callbacks are disabled once a recording is finished
            ThreadAudioEditController(
                modifier = Modifier
                    .wrapContentSize()
                    .zIndex(2f)
                    .align(Alignment.CenterEnd),
                isVisible = shouldShowAudioController,
                state = audioRecorderState.value,
                onItemClick = onControllerClick,
                onStart = onStart.takeIf { !onRelease },
                onStop = onStop.takeIf { !onRelease }
            )
        }

        // Sends the current text, which can be empty when the button was enabled by a finished
        // recording, and then clears the field.
        val onMessageSend = remember(viewModel, message) {
            {
                viewModel.onSendMessage(message.value)
                message.value = ""
            }
        }

        ThreadSendButton(
            visible = sendable,
            onClick = onMessageSend
        )
    }
}

/**
 * Draws a borderless text field of up to four lines, with the hint drawn under the input while the
 * text is empty. Every edit passes the new text to the caller and then hides the contact bar
 * panel, and gaining focus shows the soft keyboard.
 */
@Composable
private fun ThreadMessageEditText(
    modifier: Modifier,
    text: String,
    onValueChange: (String) -> Unit,
    onVisibleContactBarPanel: (Boolean) -> Unit
) {
    TalravanTheme.run {
        val textStyle = TextStyle(
            color = color.colorPrimaryDark,
            fontSize = font.textMinus,
            fontFamily = font.atacamaFont,
            letterSpacing = 0.03.sp
        )

        val focusRequester = remember { FocusRequester() }
        val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current

        BasicTextField(
            value = text,
            onValueChange = remember(onValueChange, onVisibleContactBarPanel) {
                {
                    onValueChange(it)
                    onVisibleContactBarPanel(false)
                }
            },
            modifier = modifier
                .focusRequester(focusRequester)
                .onFocusChanged(
                    remember(localSoftwareKeyboardController) {
                        {
                            // Only gaining focus shows the keyboard; losing focus does nothing
                            // here.
                            if (it.isFocused) {
                                localSoftwareKeyboardController?.show()
                            }
                        }
                    }
                ),
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                autoCorrectEnabled = true,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Default
            ),
            maxLines = 4,
            cursorBrush = SolidColor(color.colorPrimaryDark),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier
                        .padding(horizontal = dimen.big)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // The hint is drawn first, so the inner field sits on top of it in the same
                    // box.
                    if (text.isEmpty()) {
                        Text(
                            text = stringResource(R.string.hint_thread_mail),
                            style = textStyle,
                            color = color.gray50
                        )
                    }
                    innerTextField()
                }
            }
        )
    }
}

/**
 * Send icon button whose visibility follows the sendable flag through AnimatedIconButton.
 */
@Composable
private fun ThreadSendButton(visible: Boolean, onClick: () -> Unit) {
    TalravanTheme.run {
        AnimatedIconButton(
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = dimen.big),
            size = dimen.x3Big,
            visible = visible,
            iconId = R.drawable.ic_send_message,
            tint = color.themedGray80,
            background = color.themedGray20,
            onClick = onClick,
            contentDescription = stringResource(R.string.content_description_thread_send_button)
        )
    }
}

/**
 * Mic button that becomes a smaller close button once the recorder is FINISH: size, tint, icon and
 * content description all switch on that one flag, and null onStart or onStop are handed on
 * unchanged to the long-press button.
 */
@Composable
private fun ThreadAudioEditController(
    modifier: Modifier,
    isVisible: Boolean,
    state: AudioRecorderState,
    onItemClick: () -> Unit,
    onStart: (() -> Unit)?,
    onStop: (() -> Unit)?
) {
    TalravanTheme.run {
        val onRelease = state == AudioRecorderState.FINISH
        val size = when (onRelease) {
            true -> dimen.medium
            else -> dimen.xBig
        }
        val tint = when (onRelease) {
            true -> color.colorPrimaryDark
            else -> color.gray50
        }
        val iconId = when (onRelease) {
            true -> R.drawable.ic_close
            else -> R.drawable.ic_mic
        }
        val contentDescription = when (onRelease) {
            true -> stringResource(R.string.content_description_close)
            else -> stringResource(R.string.content_description_thread_audio_record)
        }
        AnimatedIconLongPressButton(
            modifier = modifier,
            size = size,
            visible = isVisible,
            isOnReleaseState = onRelease,
            iconId = iconId,
            grayTint = tint,
            onClick = onItemClick,
            onStart = onStart,
            onStop = onStop,
            contentDescription = contentDescription
        )
    }
}

/**
 * Recording strip: in FINISH it shows a playback control, the time and a playback progress bar; in
 * other states it shows the time and a recorder bar whose length is set by the view model's
 * maxRecordingTime.
 */
@Composable
private fun ThreadAudioRecording(
    modifier: Modifier,
    initTime: Long,
    progress: Float,
    state: AudioRecorderState,
    viewModel: ThreadScreenViewModel,
    playerState: AudioPlayerState
) {
    TalravanTheme.run {
        Row(
            modifier = modifier
                .height(
                    height = dimen.big
                )
                .padding(end = dimen.threadRecorderPadding)
                .wrapContentSize()
                .animateContentSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Crossfades over 500 ms on the FINISH flag; the false branch draws nothing, so before
            // finishing only the time and the bar show.
            Crossfade(
                state == AudioRecorderState.FINISH,
                animationSpec = tween(durationMillis = 500)
            ) { onRelease ->
                if (onRelease) {
                    ThreadAudioController(
                        state = playerState,
                        onClick = remember(viewModel) {
                            {
                                viewModel.onAudioPlayerControllerClick()
                            }
                        }
                    )
                }
            }

            // No start padding when the play control already sits before the time.
            val startPadding = if (state == AudioRecorderState.FINISH) 0.dp else dimen.big

            Box(
                modifier = Modifier
                    .padding(start = startPadding, end = dimen.big)
                    .requiredSize(dimen.x5Big),
                contentAlignment = Alignment.TopStart
            ) {
                // The text comes from getInitTimeInfo applied to the shared elapsed milliseconds.
                Text(
                    text = getInitTimeInfo(initTime),
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.Center),
                    color = color.colorPrimaryDark,
                    textAlign = TextAlign.Center,
                    style = font.body3
                )
            }

            if (state == AudioRecorderState.FINISH) {
                // The bar counts as playing for PLAY and RESUME only.
                ThreadAudioProgressBar(
                    modifier = Modifier.fillMaxWidth(),
                    isPlaying = playerState == AudioPlayerState.PLAY || playerState == AudioPlayerState.RESUME,
                    progress = progress
                )
            } else {
                // The recorder bar runs only during START.
                ThreadAudioRecorderProgressBar(
                    modifier = Modifier.fillMaxWidth(),
                    isRecording = state == AudioRecorderState.START,
                    recordingMaxDuration = viewModel.maxRecordingTime.toInt()
                )
            }
        }
    }
}

/**
 * Fades a fixed hint text in and out as isVisible changes.
 */
@Composable
fun ThreadMicRecorderReminder(isVisible: Boolean) {
    AnimatedFadeInOutVisibility(
        visible = isVisible,
        content = {
            Text(text = "Slide to the left to cancel, or hold the mic to record again")
        }
    )
}

/**
 * Returns true only when RECORD_AUDIO is granted and the recorder is not FINISH, so in both the
 * start and stop handlers a FINISH state takes the same branch as a denied permission.
 */
private fun hasAudioRecordPermission(
    context: Context,
    state: State<AudioRecorderState>
): Boolean {
    return ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.RECORD_AUDIO
    ) == PackageManager.PERMISSION_GRANTED && state.value != AudioRecorderState.FINISH
}
