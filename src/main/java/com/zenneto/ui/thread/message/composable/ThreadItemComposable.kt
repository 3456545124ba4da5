/*
 * Stateless Compose pieces for a message thread: a closing separator, a header with title and
 * subtitle, a date line, text and audio message bubbles, progress bars for playback and recording,
 * and a minutes-and-seconds formatter. Callers hold all state and pass in flags and callbacks.
 * ThreadAudio turns each new AudioPlayerState into one callback through a LaunchedEffect.
 * ThreadAudioController switches between a spinner and a clickable play or pause icon. The two
 * progress bars each keep a remembered Animatable that lasts across recompositions and start a new
 * animation when their effect keys change. Sizes, fonts and colors come from AppTheme.
 */
package com.zenneto.ui.thread.message.composable

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.adopteunmec.androidbr.R
import com.zenneto.ui.compose.composable.common.ProgressBar
import com.zenneto.ui.compose.theme.AppTheme
import com.zenneto.ui.thread.audio.AudioPlayerState

/**
 * Shows the closing-separator string inside a full-width box, inset on both sides by the thread
 * message margin.
 */
@Composable
fun ThreadSeparator(alignEnd: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimen.threadMessageMargin,
                top = AppTheme.dimen.medium,
                end = AppTheme.dimen.threadMessageMargin,
            )
    ) {
        // alignEnd chooses which side the label sits on; the fixed height plus vertical centring
        // keep the text centred in that band.
        Text(
            stringResource(R.string.thread_separator_close),
            modifier = Modifier
                .align(if (alignEnd) Alignment.CenterEnd else Alignment.CenterStart)
                .height(height = AppTheme.dimen.medium)
                .wrapContentHeight(vertical = Alignment.CenterVertically),
            style = AppTheme.font.body1,
            color = AppTheme.color.colorPrimaryDark,
        )
    }
}

/**
 * Draws the thread header: an optional short rule with the uppercased title, then a full-width
 * rule, then an optional subtitle.
 */
@Composable
fun ThreadHeader(
    hideTitle: Boolean,
    tomeText: String,
    subtitle: String?,
    subtitleLeftOrRight: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimen.threadMessageMargin,
                top = AppTheme.dimen.x2Big,
                end = AppTheme.dimen.threadMessageMargin,
            ),
    ) {
        // When hideTitle is true, both the short rule and the title are skipped, but the
        // full-width rule below is still drawn.
        if (!hideTitle) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .width(width = AppTheme.dimen.x2Big)
                    .height(height = AppTheme.dimen.separatorHeightMedium)
                    .background(color = AppTheme.color.intermediateDarkGray)
                    .align(Alignment.CenterHorizontally)
            )
            Text(
                text = tomeText.uppercase(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.dimen.x2Big, bottom = AppTheme.dimen.x3Big),
                style = AppTheme.font.subTitle1,
                color = AppTheme.color.colorPrimaryDark,
                textAlign = TextAlign.Center,
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = AppTheme.dimen.separatorHeightMedium)
                .background(color = AppTheme.color.intermediateDarkGray)
                .align(Alignment.CenterHorizontally)
        )
        // A null subtitle renders nothing; when subtitleLeftOrRight is true the text is
        // end-aligned, otherwise start-aligned.
        subtitle?.let {
            Text(
                text = subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.dimen.xBig),
                style = AppTheme.font.secondaryText3,
                color = AppTheme.color.intermediateLightGray,
                textAlign = if(subtitleLeftOrRight) TextAlign.End else TextAlign.Start,
            )
        }
    }
}

/**
 * Square control of size big that shows what the user can do next with the audio, given the
 * current player state.
 */
@Composable
fun ThreadAudioController(
    audioPlayerState: AudioPlayerState,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .padding(horizontal = AppTheme.dimen.mediumLess, vertical = 0.dp)
            .requiredSize(size = AppTheme.dimen.big),
        contentAlignment = Alignment.Center
    ) {
        // While DOWNLOADING only a spinner is shown and nothing is clickable; every other state
        // shows an icon wired to onClick.
        when (audioPlayerState) {
            AudioPlayerState.DOWNLOADING -> {
                CircularProgressIndicator(
                    modifier = Modifier.size(size = AppTheme.dimen.small),
                    color = AppTheme.color.colorPrimaryDark,
                    strokeWidth = AppTheme.dimen.threadStrokeWidth,
                )
            }
            else -> {
                Image(
                    painter = painterResource(
                        id = when (audioPlayerState) {
                            // PLAY and RESUME mean audio is sounding, so the pause icon is shown;
                            // every other state, PAUSE and STOP included, shows the play icon.
                            AudioPlayerState.PLAY, AudioPlayerState.RESUME -> R.drawable.ic_audio_pause
                            else -> R.drawable.ic_audio_play
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .requiredSize(size = AppTheme.dimen.big)
                        .clickable(onClick = onClick),
                )
            }
        }
    }
}


/**
 * Audio message bubble. It forwards player-state changes to the matching callback, draws the card
 * with its optional loading spinner and failure icon, and adds an optional line showing the
 * remaining time before deletion.
 */
@Composable
fun ThreadAudio(
    isMine: Boolean = true,
    isHighlighted: Boolean = false,
    isLoading: Boolean = false,
    isFailed: Boolean = false,
    audioPlayerState: AudioPlayerState,
    remainingTimeLeftText: String,
    duration: Long,
    progress: Float,
    onDispose: () -> Unit,
    onIdleOrReady: () -> Unit,
    onPlay: () -> Unit,
    onResume: () -> Unit,
    onPause: () -> Unit,
    onStop: () -> Unit,
    onAudioController: () -> Unit,
    onFail: () -> Unit
) {

    // Keyed on Unit, so the effect is set up once when the bubble enters composition, and
    // onDispose fires only when it leaves, not on state changes.
    DisposableEffect(key1 = Unit) {
        onDispose {
            onDispose.invoke()
        }
    }

    // Gestion de l'état du lecteur audio
    LaunchedEffect(audioPlayerState) {
        // The effect restarts whenever audioPlayerState changes, so each callback fires once per
        // new state; setting the same state again does not fire it again. States not listed, such
        // as DOWNLOADING, trigger nothing.
        when (audioPlayerState) {
            AudioPlayerState.IDLE, AudioPlayerState.READY -> onIdleOrReady.invoke()
            AudioPlayerState.PLAY -> onPlay.invoke()
            AudioPlayerState.RESUME -> onResume.invoke()
            AudioPlayerState.PAUSE -> onPause.invoke()
            AudioPlayerState.STOP -> onStop.invoke()
            else -> Unit
        }
    }

    Column(
        modifier = Modifier
            .padding(top = AppTheme.dimen.tiny)
            .animateContentSize(),
        horizontalAlignment = if (isMine) Alignment.End else Alignment.Start
    ) {
        Row(
            modifier = Modifier.animateContentSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The end padding is added only when the failure icon follows the card, and is 0.dp
            // otherwise.
            val stateIconMaxWidth = if (isMine && isFailed) AppTheme.dimen.small else 0.dp
            // weight(1f, fill = false) lets the card shrink to leave room for the trailing spinner
            // or icon, instead of always taking the rest of the row.
            OutlinedCard(
                colors = CardDefaults.cardColors(containerColor = AppTheme.color.colorPrimary),
                shape = RoundedCornerShape(AppTheme.dimen.big),
                border = BorderStroke(
                    AppTheme.dimen.threadStrokeWidth,
                    AppTheme.color.intermediateLightGray
                ),
                modifier = Modifier
                    .padding(end = stateIconMaxWidth)
                    .weight(1f, fill = false)
                    .height(AppTheme.dimen.threadAudioMessageHeight)
            ) {
                ThreadAudioCardContent(
                    isHighlighted,
                    isMine,
                    audioPlayerState,
                    onAudioController,
                    progress,
                    duration
                )
            }

            // Shown only for the user's own messages; if isLoading and isFailed are both true, the
            // spinner and the failure icon appear together.
            if (isMine && isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(horizontal = AppTheme.dimen.small)
                        .size(AppTheme.dimen.medium),
                    color = AppTheme.color.colorPrimaryDark,
                    strokeWidth = AppTheme.dimen.threadStrokeWidth
                )
            }

            // The failure icon appears only on the user's own messages, and tapping it calls
            // onFail.
            if (isMine && isFailed) {
                Image(
                    painter = painterResource(id = R.drawable.ic_thread_fail),
                    contentDescription = null,
                    modifier = Modifier
                        .requiredSize(size = AppTheme.dimen.medium)
                        .align(Alignment.CenterVertically)
                        .clickable(onClick = onFail)
                )
            }
        }
        // A blank remainingTimeLeftText hides the line; otherwise the text is put into the
        // deletion-duration string resource.
        if (remainingTimeLeftText.isNotBlank()) {
            Text(
                text = stringResource(R.string.thread_audio_delete_duration, remainingTimeLeftText),
                style = AppTheme.font.secondaryText3,
                color = AppTheme.color.intermediateLightGray,
                fontSize = AppTheme.font.textTiny,
                letterSpacing = AppTheme.font.interlettersSmall,
                textAlign = if (isMine) TextAlign.End else TextAlign.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.dimen.smallLess),
            )
        }
    }
}

/**
 * A null date renders nothing; otherwise the date spans the width, end-aligned for the user's own
 * messages.
 */
@Composable
fun ThreadDate(date: String?, isMine: Boolean) {
    date?.let {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimen.threadMessageMargin),
        ) {
            Text(
                text = date,
                modifier = Modifier.fillMaxWidth(),
                style = AppTheme.font.secondaryText3,
                color = AppTheme.color.intermediateLightGray,
                textAlign = if (isMine) TextAlign.End else TextAlign.Start,
            )
        }
    }
}

/**
 * Text bubble: the outer row pushes it to the end or start according to isMine, and the inner row
 * keeps the text and the optional failure icon together.
 */
@Composable
fun ThreadText(
    text: String,
    isMine: Boolean = true,
    isHighlighted: Boolean = false,
    isFailed: Boolean = false,
    onClickFailed: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = if (isMine) Arrangement.End else Arrangement.Start,
    ) {
        Row(
            modifier = Modifier.animateContentSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Moves smoothly between the highlighted and normal colors with a default tween
            // whenever isHighlighted changes, instead of switching at once.
            val textColor by animateColorAsState(
                targetValue = if (isHighlighted) AppTheme.color.colorPrimaryDark else AppTheme.color.intermediateLightGray,
                animationSpec = tween()
            )
            val buttonMaxWidth = if (isMine && isFailed) AppTheme.dimen.small else 0.dp
            // weight(1f, fill = false) lets long text wrap inside the row rather than pushing the
            // failure icon out of view.
            Text(
                text = text,
                modifier = Modifier
                    .padding(end = buttonMaxWidth)
                    .weight(1f, fill = false)
                    .wrapContentWidth()
                    .align(Alignment.CenterVertically),
                fontSize = AppTheme.font.textMinus,
                color = textColor,
                style = AppTheme.font.body1,
            )
            if (isMine && isFailed) {
                Image(
                    painter = painterResource(id = R.drawable.ic_thread_fail),
                    contentDescription = null,
                    modifier = Modifier
                        .requiredSize(size = AppTheme.dimen.medium)
                        .align(Alignment.CenterVertically)
                        .clickable(onClick = onClickFailed),
                )
            }
        }
    }
}

/**
 * Playback progress bar. A remembered Animatable holds the shown fraction and moves it linearly
 * toward each new target.
 */
@Composable
fun ThreadAudioProgressBar(
    modifier: Modifier,
    isPlaying: Boolean,
    progressValue: Float,
) {
    // animatedProgress "global" : pendant la synchro, on n’anime que si on n’est pas déjà
    // en train d’animer (`isRunning == false`).
    val animatedProgress = remember { Animatable(0f) }

    // The effect restarts when either isPlaying or progressValue changes.
    LaunchedEffect(isPlaying, progressValue) {
        // 'progressValue' : la valeur cible entre 0f et 100f
        val target = (progressValue / 100f)

        // While playing, every new value is animated toward linearly with the default tween
        // duration.
        if (isPlaying) {
            animatedProgress.animateTo(target, tween(easing = LinearEasing))
        } else {
            // Synchronisation, on n’anime que si on est idle
            if (!animatedProgress.isRunning) {
                // When not playing, the bar moves toward the target only if no animation is
                // already running, and is left unchanged otherwise.
                animatedProgress.animateTo(target, tween(easing = LinearEasing))
            }
        }
    }

    // Affichage dans la ProgressBar
    ProgressBar(
        progress = animatedProgress.value,
        modifier = modifier.height(height = AppTheme.dimen.threadAudioMessageProgressHeight),
        progressColor = AppTheme.color.colorPrimaryDark,
        trackColor = AppTheme.color.intermediateLightGray
    )
}

/**
 * Recording progress bar that fills from empty to full over recordingMaxDuration milliseconds.
 */
@Composable
fun ThreadAudioRecorderProgressBar(
    modifier: Modifier,
    isRecording: Boolean,
    recordingMaxDuration: Int,
) {
    val animatedProgress = remember { Animatable(0f) }

    // Keyed only on isRecording, so changing recordingMaxDuration alone does not restart the fill.
    LaunchedEffect(isRecording) {
        if (isRecording) {
            // Snapping to 0f makes each recording start from an empty bar; with
            // recordingMaxDuration = 60000 the bar then fills linearly over 60 seconds.
            animatedProgress.snapTo(0f)
            animatedProgress.animateTo(1f, tween(durationMillis = recordingMaxDuration, easing = LinearEasing))
        } else {
            if (!animatedProgress.isRunning) {   // uniquement si on n’est pas déjà en cours
                // When recording is off and nothing is animating, the bar runs to full with the
                // default tween; on a first composition with isRecording false, it goes from 0f to
                // 1f this way.
                animatedProgress.animateTo(1f, tween(easing = LinearEasing))
            }
        }
    }

    // Affichage dans la ProgressBar
    ProgressBar(
        progress = animatedProgress.value,
        modifier = modifier.height(height = AppTheme.dimen.threadAudioMessageProgressHeight),
        progressColor = AppTheme.color.colorPrimaryDark,
        trackColor = AppTheme.color.intermediateLightGray
    )
}

/**
 * Composable because stringResource needs a composition. It takes a duration in milliseconds and
 * formats it as minutes and seconds with integer division; for example 125500 gives 125 seconds,
 * which is passed to the format string as 2 and 5.
 */
@Composable
fun getInitTimeInfo(duration: Long): String {
    val durationSeconds = duration / 1000
    return stringResource(
        R.string.timestamp_thread_duration_format,
        durationSeconds / 60,
        durationSeconds % 60
    )
}
