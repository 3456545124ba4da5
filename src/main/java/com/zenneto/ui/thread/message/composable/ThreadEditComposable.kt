/*
 * Builds a thread's message composer: a text field that gives way to an audio recording and
 * playback strip, a microphone control laid over the field's end, a send button, and a fading
 * microphone reminder image. ThreadEdit collects the view model's thread, recorder and player
 * state flows and calls the recorder and player from `when` blocks run during composition. Elapsed
 * time and progress percentage live in remembered local state: the recorder and player callbacks
 * write them and ThreadAudioRecording reads them. Pressing the mic control moves the recorder to
 * START and releasing it moves it to FINISH, or to CANCEL when permission is missing. Sending
 * hands the typed text to the view model and clears the field.
 */
package com.zenneto.ui.thread.message.composable

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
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
import com.adopteunmec.androidbr.R
import com.zenneto.extension.StringExtension.countChar
import com.zenneto.ui.compose.composable.common.AnimatedComposable
import com.zenneto.ui.compose.composable.common.AnimatedFadeInOutVisibility
import com.zenneto.ui.compose.composable.common.AnimatedIconButton
import com.zenneto.ui.compose.composable.common.AnimatedIconLongPressButton
import com.zenneto.ui.compose.composable.common.AnimatedToggleView
import com.zenneto.ui.compose.theme.AppTheme
import com.zenneto.ui.thread.ThreadScreenViewModel
import com.zenneto.ui.thread.audio.AudioPlayerState
import com.zenneto.ui.thread.audio.AudioRecorderState

/**
 * Shows the audio strip inside the composer card. While the recorder is FINISH it shows a play
 * controller, the time and a playback bar whose wave moves only during PLAY or RESUME. In any
 * other recorder state it shows the time and a recording bar whose wave moves only during START,
 * sized by the view model's maximum recording time.
 */
@Composable
fun ThreadAudioRecording(
    modifier: Modifier,
    timeEllapsed: Long,
    progressBarDuration: Float,
    audioRecorderState: AudioRecorderState,
    threadScreenViewModel: ThreadScreenViewModel,
    audioPlayerState: AudioPlayerState
) {
    // animateContentSize smooths the width change when the controller appears at FINISH and the
    // time box loses its start padding.
    Row(
        modifier = modifier
            .height(AppTheme.dimen.big)
            .padding(end = AppTheme.dimen.threadRecorderPadding)
            .wrapContentSize()
            .animateContentSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The crossfade is keyed on a Boolean and draws nothing for false, so the controller fades
        // in or out over 500 ms as FINISH is entered or left.
        Crossfade(
            audioRecorderState == AudioRecorderState.FINISH,
            animationSpec = tween(durationMillis = 500)
        ) {
            if (it) {
                ThreadAudioController(audioPlayerState) {
                    threadScreenViewModel.onAudioPlayerControllerClick()
                }
            }
        }
        // The start inset applies only while no controller precedes the box. requiredSize fixes
        // the box, so the changing time text never shifts the bar beside it.
        Box(
            modifier = Modifier
                .padding(
                    start = if (audioRecorderState != AudioRecorderState.FINISH) AppTheme.dimen.big else 0.dp,
                    end = AppTheme.dimen.big
                )
                .requiredSize(AppTheme.dimen.x5Big),
            contentAlignment = Alignment.TopStart
        ) {
            // The text is whatever getInitTimeInfo returns for the elapsed value that ThreadEdit
            // keeps updated from recorder or player callbacks.
            Text(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                text = getInitTimeInfo(timeEllapsed),
                color = AppTheme.color.colorPrimaryDark,
                textAlign = TextAlign.Center,
                style = AppTheme.font.body3,
            )
        }
        if (audioRecorderState == AudioRecorderState.FINISH) {
            // progressDuration is the percentage ThreadEdit holds. READY sets it to 100, so a
            // finished, unplayed record shows a full, still bar.
            ThreadAudioProgressBar(
                modifier = Modifier.fillMaxWidth(),
                waveVisible = audioPlayerState == AudioPlayerState.PLAY || audioPlayerState == AudioPlayerState.RESUME,
                progressDuration = progressBarDuration
            )
        } else {
            // The recorder bar receives the maximum recording time rather than a live percentage,
            // so it runs from that limit on its own.
            ThreadAudioRecorderProgressBar(
                modifier = Modifier.fillMaxWidth(),
                waveVisible = audioRecorderState == AudioRecorderState.START,
                timerDuration = threadScreenViewModel.maxRecordingTime.toInt()
            )
        }
    }
}

@Composable
fun ThreadEdit(
    threadScreenViewModel: ThreadScreenViewModel,
    onAudioReminderNeeded: (Boolean) -> Unit
) {
    // collectAsState recomposes ThreadEdit on each emission, which re-runs the state `when` blocks
    // below.
    val threadState by threadScreenViewModel.threadState.collectAsState()
    val audioRecorderState by threadScreenViewModel.audioRecorderState.collectAsState()
    val audioPlayerState by threadScreenViewModel.audioPlayerState.collectAsState()
    // remember keeps the draft across recompositions but not across configuration changes, since
    // it is not rememberSaveable.
    var writtenMessage by remember { mutableStateOf("") }
    // isBlank is also true for an empty string, so the first test needs only that. Text qualifies
    // when its trimmed form gets a countChar() of at least 3. A FINISH record enables sending even
    // with no text.
    val isSendButtonEnabled =
        (!(writtenMessage.isEmpty() || writtenMessage.isBlank()) && writtenMessage.trim()
            .countChar() >= 3) || audioRecorderState == AudioRecorderState.FINISH
    val context = LocalContext.current

    // Recording is allowed only with the permission granted and no finished record pending
    fun hasAudioRecordPermission() = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.RECORD_AUDIO
    ) == PackageManager.PERMISSION_GRANTED
            && audioRecorderState != AudioRecorderState.FINISH

    // Written by recorder and player callbacks and reset by state changes. The callbacks name it
    // timeMillis.
    var audioTimeElapsed by remember { mutableLongStateOf(0L) }
    // A percentage: 0 on reset, 100 when the player is READY.
    var progressBarDuration by remember { mutableFloatStateOf(0f) }
    // These branches run in the composition body, so each one runs again on every recomposition
    // while its state holds, except the work wrapped in an effect, which runs once per entry.
    when (audioRecorderState) {
        // IDLE resets both holders, so a new recording starts at zero time and an empty bar.
        AudioRecorderState.IDLE -> {
            audioTimeElapsed = 0L
            progressBarDuration = 0f
        }

        AudioRecorderState.START -> {
            // Keyed on Unit, so the effect launches when START enters composition and is disposed
            // when the state moves on. Each callback updates both holders, and
            // ThreadAudioRecording redraws its time and bar.
            LaunchedEffect(Unit) {
                threadScreenViewModel.startAudioRecorder { timeMillis, percentage ->
                    audioTimeElapsed = timeMillis
                    progressBarDuration = percentage
                }
            }
        }

        AudioRecorderState.FINISH -> {
            // Entering FINISH keeps the record available: it enables the send button, swaps the
            // mic for a close icon and shows the playback controller.
            threadScreenViewModel.stopAudioRecorder()
        }

        AudioRecorderState.CANCEL -> {
            // CANCEL clears the local time and bar before asking the view model to discard the
            // recording.
            audioTimeElapsed = 0L
            progressBarDuration = 0f
            threadScreenViewModel.cancelAudioRecorder()
        }
    }
    // Player state is handled after and apart from recorder state, so in one pass both blocks may
    // write the same two holders.
    when (audioPlayerState) {
        AudioPlayerState.READY -> {
            // READY shows a full bar. When the view model knows the recorded duration, that
            // becomes the shown time. When it is null, the time keeps its last value.
            progressBarDuration = 100f
            threadScreenViewModel.audioRecordedDuration?.let { audioTimeElapsed = it.toLong() }
        }

        AudioPlayerState.PLAY -> {
            // Playback starts only when a recorded path exists. Keying the effect on the path
            // restarts playback if the path changes while in PLAY.
            threadScreenViewModel.audioRecordedPath?.let { path ->
                LaunchedEffect(path) {
                    // Zeroing first makes a replay count up from the start instead of from READY's
                    // full bar and duration.
                    audioTimeElapsed = 0L
                    progressBarDuration = 0f
                    // Progress updates the same holders as recording. On completion the view model
                    // is asked to prepare the player again.
                    threadScreenViewModel.startAudioPlayer(
                        path,
                        onProgress = { timeMillis, progressBarPercent ->
                            audioTimeElapsed = timeMillis
                            progressBarDuration = progressBarPercent
                        }, onComplete = {
                            threadScreenViewModel.prepareAudioPlayer()
                        })
                }
            }
        }

        AudioPlayerState.RESUME -> {
            // Unlike PLAY, this call is not in an effect and gets no path. It passes the same
            // progress and completion callbacks as PLAY.
            threadScreenViewModel.resumeAudioPlayer(
                { timeMillis, progressBarPercent ->
                    audioTimeElapsed = timeMillis
                    progressBarDuration = progressBarPercent
                },
                { threadScreenViewModel.prepareAudioPlayer() }
            )
        }

        AudioPlayerState.PAUSE -> {
            // Pause and stop are forwarded as is. Any other player state changes nothing here.
            threadScreenViewModel.pauseAudioPlayer()
        }

        AudioPlayerState.STOP -> {
            threadScreenViewModel.stopAudioPlayer()
        }

        else -> {
        }
    }
    // The composer card takes the width left after the send button. fill = false lets it be
    // narrower than that share.
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The box stacks the card and the mic control. CenterEnd and zIndex 2 draw the control
        // over the card's end.
        Box(modifier = Modifier.weight(1f, fill = false), contentAlignment = Alignment.TopStart) {
            Card(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(
                        start = AppTheme.dimen.xBig,
                        top = AppTheme.dimen.medium,
                        bottom = AppTheme.dimen.medium
                    ),
                shape = RoundedCornerShape(AppTheme.dimen.big),
                colors = CardDefaults.cardColors(containerColor = AppTheme.color.threadEditBackground),
            ) {
                Box(
                    modifier = Modifier
                        .defaultMinSize(minHeight = AppTheme.dimen.threadEditHeight)
                        .padding(vertical = AppTheme.dimen.smallLess),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The text field shows only while the recorder is IDLE, and the audio strip
                    // shows in every other state. Each edit also cancels the recorder, and the
                    // field reports false through onAudioReminderNeeded on every change.
                    AnimatedToggleView(
                        visible = audioRecorderState == AudioRecorderState.IDLE,
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.CenterStart),
                        trueComposable = {
                            ThreadMessageEditText(
                                modifier = Modifier.fillMaxWidth(),
                                text = writtenMessage,
                                onValueChange = {
                                    writtenMessage = it
                                    threadScreenViewModel.cancelAudioRecorder()
                                },
                                onFocusChanged = { onAudioReminderNeeded(it) }
                            )
                        },
                        falseComposable = {
                            ThreadAudioRecording(
                                modifier = Modifier.fillMaxWidth(),
                                timeEllapsed = audioTimeElapsed,
                                progressBarDuration = progressBarDuration,
                                audioRecorderState = audioRecorderState,
                                threadScreenViewModel = threadScreenViewModel,
                                audioPlayerState = audioPlayerState
                            )
                        }
                    )
                }
            }
            // Both conditions together hold only for an empty draft. A null thread also disables
            // the control, because the comparison with true fails.
            ThreadAudioEditController(
                modifier = Modifier
                    .wrapContentSize()
                    .zIndex(2f)
                    .align(Alignment.CenterEnd),
                enabled = writtenMessage.isEmpty() && writtenMessage.isBlank()
                        && threadState.thread?.canSendAudioMessage() == true,
                audioState = audioRecorderState,
                onClick = {
                    if (audioRecorderState == AudioRecorderState.FINISH) {
                        // With a finished record, a click asks for CANCEL and empties the bar at
                        // once, before the CANCEL branch above runs.
                        threadScreenViewModel.onRecorderControllerClick(AudioRecorderState.CANCEL)
                        progressBarDuration = 0f
                    } else {
                        // Any other click resets to IDLE, stops playback, asks for the reminder
                        // and plays the failure sound.
                        threadScreenViewModel.onRecorderControllerClick(AudioRecorderState.IDLE)
                        threadScreenViewModel.stopAudioPlayer()
                        onAudioReminderNeeded(true)
                        threadScreenViewModel.playAudioRecorderFailedSound()
                    }
                },
                onStart = {
                    if (hasAudioRecordPermission()) {
                        // Recording starts only when hasAudioRecordPermission passes. Otherwise
                        // the recorder is cancelled and permission is requested. The player is
                        // stopped in both cases.
                        threadScreenViewModel.onRecorderControllerClick(AudioRecorderState.START)
                    } else {
                        threadScreenViewModel.onRecorderControllerClick(AudioRecorderState.CANCEL)
                        threadScreenViewModel.onRecordAudioPermissionRequested()
                    }
                    threadScreenViewModel.stopAudioPlayer()
                },
                onStop = {
                    if (hasAudioRecordPermission()) {
                        // Permission is checked again on release. The FINISH half of that check
                        // does not matter here, since the controller passes no onStop in FINISH.
                        threadScreenViewModel.onRecorderControllerClick(AudioRecorderState.FINISH)
                    } else {
                        threadScreenViewModel.onRecorderControllerClick(AudioRecorderState.CANCEL)
                    }
                })
        }
        // The message goes out as typed, untrimmed, and may be empty when only a finished record
        // enabled the button. The draft is cleared right after.
        ThreadSendButton(enabled = isSendButtonEnabled, onClick = {
            threadScreenViewModel.onSendMessage(writtenMessage)
            writtenMessage = ""
        })
    }
}

/**
 * A borderless text field of up to four lines, with a hint drawn under the input while empty.
 */
@Composable
fun ThreadMessageEditText(
    modifier: Modifier,
    text: String,
    onValueChange: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
) {
    val messageTextStyle = TextStyle(
        color = AppTheme.color.colorPrimaryDark,
        fontSize = AppTheme.font.textMinus,
        fontFamily = AppTheme.font.atacamaFont,
        letterSpacing = 0.03.sp
    )
    val focusRequester = remember {
        FocusRequester()
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Each edit is forwarded and then reports false through onFocusChanged. The modifier's focus
    // listener only raises the soft keyboard when focus is gained.
    BasicTextField(
        value = text,
        textStyle = messageTextStyle,
        onValueChange = {
            onValueChange(it)
            onFocusChanged(false)
        },
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { focusState ->
                if (focusState.isFocused) keyboardController?.show()
            },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            autoCorrectEnabled = true,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Default
        ),
        maxLines = 4,
        cursorBrush = SolidColor(AppTheme.color.colorPrimaryDark)
    ) { innerTextField ->
        Box(
            modifier = Modifier
                .padding(horizontal = AppTheme.dimen.big)
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            // The hint shares the box with the inner field, so the cursor is drawn over it until
            // the first character is typed.
            if (text.isEmpty()) {
                Text(
                    stringResource(R.string.hint_thread_mail),
                    color = AppTheme.color.intermediateLightGray,
                    style = messageTextStyle
                )
            }
            innerTextField()
        }
    }
}

@Composable
fun ThreadSendButton(
    enabled: Boolean,
    onClick: () -> Unit
) {
    // Only the enabled flag and the click are set by the caller. Icon, size and colors are fixed
    // here.
    AnimatedIconButton(
        modifier = Modifier
            .wrapContentSize()
            .padding(horizontal = AppTheme.dimen.smallLess),
        imageSize = AppTheme.dimen.x3Big,
        enabled = enabled,
        iconDrawable = R.drawable.ic_send_message_idled,
        enabledBgColor = AppTheme.color.threadSendButtonEnable,
        disabledBgColor = AppTheme.color.threadSendButtonUnEnable,
        onClick = onClick
    )
}

/**
 * Styles the mic control by recorder state: in FINISH it becomes a small close icon on a dark
 * background, held pressed, and in other states a larger mic icon on light gray.
 */
@Composable
fun ThreadAudioEditController(
    modifier: Modifier,
    enabled: Boolean,
    audioState: AudioRecorderState,
    onClick: () -> Unit,
    onStart: () -> Unit,
    onStop: () -> Unit
) {
    val iconSize = when (audioState) {
        AudioRecorderState.FINISH -> AppTheme.dimen.medium
        else -> AppTheme.dimen.xBig
    }
    val iconBgColor = when (audioState) {
        AudioRecorderState.FINISH -> AppTheme.color.colorPrimaryDark
        else -> AppTheme.color.intermediateLightGray
    }
    // Holding the pressed look in FINISH shows that a record is waiting to be sent or discarded.
    val isIconPressed = audioState == AudioRecorderState.FINISH
    val iconDrawable = when (audioState) {
        AudioRecorderState.FINISH -> R.drawable.ic_close
        else -> R.drawable.ic_mic
    }
    AnimatedIconLongPressButton(
        modifier = modifier,
        imageSize = iconSize,
        enabled = enabled,
        pressed = isIconPressed,
        iconDrawable = iconDrawable,
        enabledBgColor = iconBgColor,
        onClick = onClick,
        // Long press recording is only offered while no record is finished
        onStart = if (audioState != AudioRecorderState.FINISH) onStart else null,
        onStop = if (audioState != AudioRecorderState.FINISH) onStop else null
    )
}

@Composable
fun ThreadMicRecorderReminder(
    visible: Boolean
) {
    // Fades the reminder row in or out with visible. The weighted spacer pushes the image to the
    // end, inset by x4Big.
    AnimatedFadeInOutVisibility(
        visible = visible,
        composable = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = AppTheme.dimen.smallLess,
                        bottom = AppTheme.dimen.medium
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer(modifier = Modifier.weight(1f))
                AnimatedComposable(
                    composable = {
                        Image(
                            modifier = Modifier
                                .wrapContentSize(),
                            painter = painterResource(id = R.drawable.mic_reminder),
                            contentDescription = "",
                            contentScale = ContentScale.Fit,
                        )
                    },
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(end = AppTheme.dimen.x4Big)
                )
            }
        }
    )
}
