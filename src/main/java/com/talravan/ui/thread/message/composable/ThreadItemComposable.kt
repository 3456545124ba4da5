/*
 * Builds the Compose views for a message thread: a header, audio message bubbles, open and closed
 * separators, text messages, dates and a formatted playback time. ThreadAudio sends each
 * AudioPlayerState change to the matching callback and calls onLeave when it leaves composition.
 * It draws ThreadAudioController, ThreadAudioProgressBar and the time from getInitTimeInfo inside
 * a card. The two progress bars keep their own Animatable in remember, so the fill animates
 * smoothly across recompositions. Every color, size and font comes from TalravanTheme.
 */
package com.talravan.ui.thread.message.composable

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talravan.R
import com.talravan.ui.compose.composable.common.ProgressBar
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.thread.audio.AudioPlayerState
import java.util.Locale

/**
 * Draws the top of a thread: a short bar and the title, both left out when hideTitle is true, then
 * a full-width divider that is always drawn, then an optional subtitle.
 */
@Composable
fun ThreadHeader(
    hideTitle: Boolean,
    title: String,
    subtitle: String?,
    subtitleAtEnd: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = TalravanTheme.dimen.threadMessageMargin,
                top = TalravanTheme.dimen.x2Big,
                end = TalravanTheme.dimen.threadMessageMargin,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When the title is hidden, only the full-width divider below and the optional subtitle
        // are drawn.
        if (!hideTitle) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .width(TalravanTheme.dimen.x2Big)
                    .height(TalravanTheme.dimen.separatorHeightMedium)
                    .background(color = TalravanTheme.color.gray50)
                    .align(Alignment.CenterHorizontally)
            )

            // Locale.ROOT keeps the uppercase mapping the same on every device, so the device
            // language cannot change how letters map, such as the dotted and dotless i in Turkish.
            Text(
                text = title.uppercase(Locale.ROOT),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = TalravanTheme.dimen.x2Big, bottom = TalravanTheme.dimen.x2Big),
                color = TalravanTheme.color.colorPrimaryDark,
                textAlign = TextAlign.Center,
                style = TalravanTheme.font.subTitle1,
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(TalravanTheme.dimen.separatorHeightMedium)
                .background(color = TalravanTheme.color.gray50)
                .align(Alignment.CenterHorizontally)
        )

        // A null subtitle adds nothing, so the column ends at the divider; subtitleAtEnd only
        // picks the text alignment.
        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = TalravanTheme.dimen.xBig),
                color = TalravanTheme.color.gray50,
                textAlign = if (subtitleAtEnd) TextAlign.End else TextAlign.Start,
                style = TalravanTheme.font.body2,
            )
        }
    }
}

/**
 * Draws one audio message and turns player state changes into callbacks. The parent owns the
 * player and passes state, progress and timeMillis back in. isLoading and isFailed add trailing
 * indicators only when isMine is true.
 */
@Composable
fun ThreadAudio(
    isMine: Boolean = true,
    isExpired: Boolean = false,
    isLoading: Boolean = false,
    isFailed: Boolean = false,
    state: AudioPlayerState,
    durationText: String,
    timeMillis: Long,
    progress: Float,
    onLeave: () -> Unit,
    onIdleOrReady: () -> Unit,
    onPlay: () -> Unit,
    onResume: () -> Unit,
    onPause: () -> Unit,
    onStop: () -> Unit,
    onPlayPauseClick: () -> Unit,
    onRetry: () -> Unit,
) {
    // Keyed on Unit, so the effect is set up once; onLeave runs when this item leaves composition,
    // for example when it scrolls out of a lazy list.
    DisposableEffect(Unit) {
        onDispose {
            onLeave()
        }
    }

    // Restarts each time state changes, and also runs on first composition, so the matching
    // callback fires for the starting state too.
    LaunchedEffect(state) {
        when (state) {
            // IDLE and READY share one callback; any state not listed here, such as DOWNLOADING,
            // fires nothing.
            AudioPlayerState.IDLE,
            AudioPlayerState.READY -> {
                onIdleOrReady()
            }
            AudioPlayerState.PLAY -> {
                onPlay()
            }
            AudioPlayerState.RESUME -> {
                onResume()
            }
            AudioPlayerState.PAUSE -> {
                onPause()
            }
            AudioPlayerState.STOP -> {
                onStop()
            }
            else -> {
                // Nothing to do
            }
        }
    }

    Column(
        modifier = Modifier
            .padding(top = TalravanTheme.dimen.tiny)
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = if (isMine) Alignment.End else Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .animateContentSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Adds a gap between the card and the retry icon only when that icon is shown.
            val padding = if (isMine && isFailed) TalravanTheme.dimen.small else 0.dp

            // A weight with fill = false is measured after the other children of the Row, so the
            // spinner and retry icon get their space first and the card shrinks to what is left.
            OutlinedCard(
                modifier = Modifier
                    .padding(end = padding)
                    .weight(1f, fill = false)
                    .height(TalravanTheme.dimen.threadAudioMessageHeight),
                shape = RoundedCornerShape(TalravanTheme.dimen.big),
                colors =
                    CardDefaults.cardColors(
                        containerColor = TalravanTheme.color.colorPrimary,
                    ),
                border =
                    BorderStroke(
                        width = TalravanTheme.dimen.threadStrokeWidth,
                        color = TalravanTheme.color.gray50,
                    ),
            ) {
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(TalravanTheme.dimen.threadAudioMessageHeight),
                    contentAlignment = Alignment.Center,
                ) {
                    // An expired message shows a text label in place of the play control, the
                    // progress bar and the time.
                    if (isExpired) {
                        Text(
                            text = stringResource(R.string.thread_audio_expired),
                            modifier =
                                Modifier
                                    .wrapContentWidth()
                                    .padding(
                                        horizontal = TalravanTheme.dimen.xBig,
                                        vertical = TalravanTheme.dimen.extraSmall,
                                    ),
                            color = TalravanTheme.color.gray50,
                            fontSize = TalravanTheme.font.textTiny,
                            textAlign = if (isMine) TextAlign.End else TextAlign.Start,
                            style = TalravanTheme.font.body2,
                        )
                    } else {
                        Row(
                            modifier = Modifier
                                .wrapContentWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            ThreadAudioController(
                                state = state,
                                onClick = { onPlayPauseClick() }
                            )

                            // The bar animates at normal speed only while the state is PLAY or
                            // RESUME; the other states change how it treats a new progress value.
                            ThreadAudioProgressBar(
                                modifier = Modifier
                                    .width(TalravanTheme.dimen.threadAudioMessageProgressWidth),
                                isPlaying = state == AudioPlayerState.PLAY || state == AudioPlayerState.RESUME,
                                progress = progress,
                            )

                            Box(
                                modifier =
                                    Modifier
                                        .padding(start = TalravanTheme.dimen.medium, end = TalravanTheme.dimen.medium)
                                        .requiredSize(TalravanTheme.dimen.x6Big),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                // Shows the time from timeMillis in minutes and seconds, inside a
                                // box of fixed size so the row width stays the same as the digits
                                // change.
                                Text(
                                    text = getInitTimeInfo(timeMillis),
                                    modifier =
                                        Modifier
                                            .wrapContentSize()
                                            .align(Alignment.Center),
                                    color = TalravanTheme.color.colorPrimaryDark,
                                    textAlign = TextAlign.Center,
                                    style = TalravanTheme.font.body3,
                                )
                            }
                        }
                    }
                }
            }

            // If isLoading and isFailed are both true, the spinner and the retry icon are both
            // shown.
            if (isMine && isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(horizontal = TalravanTheme.dimen.small)
                        .size(TalravanTheme.dimen.medium),
                    color = TalravanTheme.color.colorPrimaryDark,
                    strokeWidth = TalravanTheme.dimen.threadStrokeWidth,
                )
            }

            if (isMine && isFailed) {
                Image(
                    modifier = Modifier
                        .requiredSize(TalravanTheme.dimen.medium)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            // The retry icon is the only tap target for resending; this view does
                            // not change the failed flag itself.
                            onRetry()
                        },
                    painter = painterResource(id = R.drawable.ic_thread_fail),
                    contentDescription = stringResource(id = R.string.content_description_thread_send_failed),
                )
            }
        }

        // A blank or whitespace-only durationText hides the line; otherwise the text is put into
        // the string resource.
        if (durationText.isNotBlank()) {
            Text(
                text = stringResource(R.string.thread_audio_delete_duration, durationText),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = TalravanTheme.dimen.smallLess),
                color = TalravanTheme.color.gray50,
                fontSize = TalravanTheme.font.textTiny,
                textAlign = if (isMine) TextAlign.End else TextAlign.Start,
                style = TalravanTheme.font.body2,
            )
        }
    }
}

/**
 * Draws a label marking a thread as open or closed; isClosed picks both the string and the side of
 * the row it sits on.
 */
@Composable
fun ThreadSeparator(
    isClosed: Boolean,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = TalravanTheme.dimen.threadMessageMargin,
                top = TalravanTheme.dimen.medium,
                end = TalravanTheme.dimen.threadMessageMargin,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = stringResource(id = if (isClosed) R.string.thread_separator_close else R.string.thread_separator_open),
            modifier = Modifier
                .align(
                    if (isClosed) {
                        // The closed label sits at the end of the row and the open label at the
                        // start.
                        Alignment.CenterEnd
                    } else {
                        Alignment.CenterStart
                    },
                )
                .height(TalravanTheme.dimen.medium)
                .wrapContentHeight(Alignment.CenterVertically),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body1,
        )
    }
}

/**
 * Shows a spinner while the state is DOWNLOADING, and otherwise a play or pause button that calls
 * onClick.
 */
@Composable
fun ThreadAudioController(state: AudioPlayerState, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .padding(horizontal = TalravanTheme.dimen.mediumLess)
            .requiredSize(TalravanTheme.dimen.big),
        contentAlignment = Alignment.Center
    ) {
        // Downloading
        if (state == AudioPlayerState.DOWNLOADING) {
            CircularProgressIndicator(
                modifier = Modifier.size(TalravanTheme.dimen.small),
                color = TalravanTheme.color.colorPrimaryDark,
                strokeWidth = TalravanTheme.dimen.threadStrokeWidth,
            )
            // Leaves the Box early so the spinner takes the place of the playback button.
            return@Box
        }

        // Show playback button
        Image(
            modifier = Modifier
                .requiredSize(TalravanTheme.dimen.big)
                .clickable { onClick() },
            painter = painterResource(if (state == AudioPlayerState.PLAY || state == AudioPlayerState.RESUME) R.drawable.ic_audio_pause else R.drawable.ic_audio_play),
            contentDescription = if (state == AudioPlayerState.PLAY || state == AudioPlayerState.RESUME) {
                stringResource(R.string.content_description_thread_audio_pause)
            } else {
                stringResource(R.string.content_description_thread_audio_play)
            }
        )
    }
}

/**
 * Animates a bar toward progress, which is read as a percent from 0 to 100 and scaled to 0..1. For
 * example, 50f gives a fill of 0.5.
 */
@Composable
fun ThreadAudioProgressBar(
    modifier: Modifier,
    isPlaying: Boolean,
    progress: Float
) {
    // Kept with remember so the current fill survives recomposition and each new animation starts
    // from where the bar is.
    val progressValue = remember { Animatable(0f) }

    // Any change to isPlaying or progress cancels the running effect and starts a new one toward
    // the new target.
    LaunchedEffect(isPlaying, progress) {

        // Turns the percent into the 0..1 fraction that the bar draws; 25f becomes 0.25.
        val percent = derivedStateOf { progress / 100f }

        // While playing, each progress update animates linearly over the default tween duration of
        // 300 ms.
        if (isPlaying) {
            progressValue.animateTo(
                targetValue =  percent.value,
                animationSpec = tween(easing = LinearEasing))
        } else {
            // While not playing, a new target is animated only when no animation is in progress,
            // so a running one is not cut off.
            if (!progressValue.isRunning) {
                progressValue.animateTo(
                    targetValue =  percent.value,
                    animationSpec = tween(easing = LinearEasing))
            }
        }
    }

    ProgressBar(
        progress = progressValue.value,
        modifier = modifier
            .height(TalravanTheme.dimen.threadAudioMessageProgressHeight),
        progressColor = TalravanTheme.color.colorPrimaryDark,
        backgroundColor = TalravanTheme.color.themedGray10
    )
}


/**
 * Fills a bar from empty to full over recordingMaxDuration milliseconds while recording, and fills
 * it quickly when recording stops.
 */
@Composable
fun ThreadAudioRecorderProgressBar(
    modifier: Modifier,
    isRecording: Boolean,
    recordingMaxDuration: Int,
) {
    // Holds the fill as a fraction from 0 to 1, kept across recompositions.
    val progress = remember { Animatable(0f) }

    LaunchedEffect(isRecording) {

        if (isRecording) {
            // Each new recording first resets the bar to empty, so it does not continue from an
            // earlier fill.
            progress.snapTo(0f)
            // The fill grows linearly over the whole allowed time; with recordingMaxDuration =
            // 60000 it is half full after 30 seconds.
            progress.animateTo(
                targetValue =  1f,
                animationSpec = tween(recordingMaxDuration, easing = LinearEasing))
        } else {
            // When recording stops and nothing is still animating, the bar finishes to full over
            // the default 300 ms.
            if (!progress.isRunning) {
                progress.animateTo(
                    targetValue =  1f,
                    animationSpec = tween(easing = LinearEasing))
            }
        }
    }

    ProgressBar(
        progress = progress.value,
        modifier = modifier.height(TalravanTheme.dimen.threadAudioMessageProgressHeight),
        progressColor = TalravanTheme.color.colorPrimaryDark,
        backgroundColor = TalravanTheme.color.themedGray10
    )
}

/**
 * Draws one text message aligned to the end for your own messages and to the start for others,
 * with a retry icon after failed messages of your own.
 */
@Composable
fun ThreadText(
    text: String,
    isMine: Boolean = true,
    isHighlighted: Boolean = false,
    isFailed: Boolean = false,
    onRetry: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = if (isMine) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Row(
            modifier = Modifier
                .animateContentSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // Fades the text color between the highlighted and normal colors whenever
            // isHighlighted changes, so there is no sudden jump.
            val textColor = animateColorAsState(
                targetValue = if (isHighlighted) TalravanTheme.color.colorPrimaryDark else TalravanTheme.color.gray50,
                animationSpec = tween()
            )

            val padding = if (isMine && isFailed) TalravanTheme.dimen.small else 0.dp

            // A weight with fill = false lets long text wrap inside the space left after the retry
            // icon, without pushing the icon out of the row.
            Text(
                modifier =
                Modifier
                    .padding(end = padding)
                    .weight(1f, fill = false)
                    .wrapContentWidth()
                    .align(Alignment.CenterVertically),
                text = text,
                color = textColor.value,
                fontSize = TalravanTheme.font.textMinus,
                style = TalravanTheme.font.body1,
            )

            if (isMine && isFailed) {
                Image(
                    modifier = Modifier
                        .requiredSize(TalravanTheme.dimen.medium)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            onRetry()
                        },
                    painter = painterResource(id = R.drawable.ic_thread_fail),
                    contentDescription = stringResource(id = R.string.content_description_thread_send_failed),
                )
            }
        }
    }
}

/**
 * Draws a date line aligned to the side of the sender. A null date adds nothing to the layout.
 */
@Composable
fun ThreadDate(date: String?, isMine: Boolean) {
    if (date != null) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = TalravanTheme.dimen.threadMessageMargin,
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = date,
                modifier = Modifier.fillMaxWidth(),
                color = TalravanTheme.color.gray50,
                textAlign = if (isMine) TextAlign.End else TextAlign.Start,
                style = TalravanTheme.font.body2,
            )
        }
    }
}

@Composable
fun getInitTimeInfo(timeMillis: Long): String {
    // Integer division drops any partial second; for example, 125400 ms becomes 125 s, then 2
    // minutes and 5 seconds.
    val totalSecondDuration = timeMillis / 1000
    val minutesPart = totalSecondDuration / 60
    val secondsPart = totalSecondDuration % 60

    return stringResource(
        R.string.timestamp_thread_duration_format,
        minutesPart,
        secondsPart,
    )
}
