/*
 * Renders the rows of a message thread in Compose: a preface block, audio and text messages, a
 * local notice with a broken-heart icon, and two robot message layouts. The audio and text rows
 * share one layout: an optional header, date and separator, then a row with the bubble in a
 * fraction-width column and a fixed-width slot on the right for the timestamp. Tapping the bubble
 * sets a remembered flag that fades the timestamp in, and a LaunchedEffect keyed on that flag
 * clears it one second later. The audio row reads player state, download status and remaining-time
 * text from the view model's flows. It keeps elapsed time and progress locally, updated by
 * callbacks it hands to the player's start and resume calls.
 */
package com.talravan.ui.thread.message.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talravan.R
import com.talravan.extension.clickableWithoutRipple
import com.talravan.ui.compose.composable.common.AnimatedFadeInOutVisibility
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.thread.audio.AudioPlayerState
import com.talravan.ui.thread.message.ThreadMessageScreenViewModel
import kotlinx.coroutines.delay

/**
 * Stacks a short centered gray bar, a fixed preface string from resources and the caller's text,
 * both centered in gray body2.
 */
@Composable
fun ThreadPreface(text: String) {

    Column(
        modifier = Modifier
            .padding(top = TalravanTheme.dimen.medium)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Width comes before fillMaxWidth, so the bar stays x2Big wide because size modifiers
        // apply outer to inner. Padding comes before background, so only the bar itself is painted
        // and the top gap stays clear.
        Box(modifier = Modifier
            .padding(top = TalravanTheme.dimen.medium)
            .width(TalravanTheme.dimen.x2Big)
            .height(TalravanTheme.dimen.separatorHeightMedium)
            .align(Alignment.CenterHorizontally)
            .background(TalravanTheme.color.gray50)
            .fillMaxWidth()
        )

        Text(modifier = Modifier
            .fillMaxWidth()
            .padding(top = TalravanTheme.dimen.x2Big),
            text = stringResource(id = R.string.thread_preface),
            color = TalravanTheme.color.gray50,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.body2
        )

        Text(modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = TalravanTheme.dimen.threadMessageMargin,
                top = TalravanTheme.dimen.smallLess,
                end = TalravanTheme.dimen.threadMessageMargin
            ),
            text = text,
            color = TalravanTheme.color.gray50,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.body2
        )

    }

}

/**
 * Audio message row. The header, date and separator appear only when their flags are set, and
 * isMine decides whether the bubble sits at the end or the start.
 */
@Composable
fun ThreadMessageAudio(
    model: ThreadMessageScreenViewModel,
    isRobot: Boolean,
    isMine: Boolean,
    name: String,
    date: String?,
    timestamp: String,
    showHeader: Boolean,
    showDate: Boolean,
    showSeparator: Boolean,
    isExpired: Boolean,
    isLoading: Boolean,
    isFailed: Boolean
) {

    // Remembered per call site, so each message row keeps its own timestamp visibility across
    // recompositions.
    var isTimestampVisible by remember { mutableStateOf(false) }
    val media by model.audioPlayerState.collectAsState()
    val isDownloadingAudio by model.isDownloadingAudio.collectAsState()
    val remainingText by model.audioRemainingText.collectAsState()
    // Recomputed on every recomposition from model.data rather than held as state; a null or blank
    // path both count as having no cached file.
    val hasAudioCacheFile = !model.data?.audioCacheFile.isNullOrBlank()
    // Elapsed time in milliseconds, since onIdleOrReady fills it with audioDuration times 1000: an
    // audioDuration of 42 gives 42000.
    var mediaCurrentDuration by remember { mutableLongStateOf(0) }
    // Progress on a 0 to 100 scale, with 100f meaning finished; both values are passed down to
    // ThreadAudio.
    var mediaProgression by remember { mutableFloatStateOf(0f) }

    // When the flag turns true, the effect waits 1000 ms and resets it. Setting it to false
    // restarts the effect, which then does nothing. A second tap while the timestamp is shown
    // leaves the key unchanged, so the first deadline still applies.
    LaunchedEffect(isTimestampVisible) {
        if (isTimestampVisible) {
            delay(1000)
            isTimestampVisible = false
        }
    }

    // Keyed on Unit, so the counter starts once each time this row enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        model.startRemainingDurationCounter()
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        if (showHeader) {

            ThreadHeader(isRobot, name, date, isMine)

        }

        if (showDate) {

            ThreadDate(date, isMine)

        }

        if (showSeparator) {

            ThreadSeparator(isMine)

        }

        // Start padding keeps the left margin clear. For own messages End packs the bubble and
        // timestamp slot to the right; otherwise SpaceBetween pushes the timestamp slot to the far
        // right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = TalravanTheme.dimen.threadMessageMargin,
                    bottom = TalravanTheme.dimen.small,
                ),
            horizontalArrangement = if (isMine) Arrangement.End else Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Caps the bubble column at the theme's width fraction of the row's remaining width.
            Column(
                modifier = Modifier.fillMaxWidth(TalravanTheme.dimen.threadMessageWidthFraction),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The whole bubble row is the tap target for showing the timestamp, with no
                // ripple.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickableWithoutRipple {

                            isTimestampVisible = true
                        },
                    horizontalArrangement = if (isMine) Arrangement.End else Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // ThreadAudio draws the player and reports events back through these
                    // callbacks. The callbacks route playback commands to the view model and write
                    // the timing values into the remembered state above.
                    ThreadAudio(
                        isMine = isMine,
                        isExpired = isExpired,
                        isLoading = isLoading,
                        isFailed = isFailed,
                        state = media,
                        durationText = remainingText,
                        timeMillis = mediaCurrentDuration,
                        progress = mediaProgression,
                        onLeave = {

                            if (media == AudioPlayerState.PLAY || media == AudioPlayerState.RESUME) {
                                // Only PLAY or RESUME stops the player, but the remaining-duration
                                // counter is stopped in every case.
                                model.onStopAudioPlayer()
                            }

                            model.stopRemainingDurationCounter()
                        },
                        onIdleOrReady = {

                            // Finish media timer counter
                            mediaProgression = 100f
                            mediaCurrentDuration = ((model.data?.audioDuration ?: 0) * 1000L)
                        },
                        onPlay = {

                            if (!hasAudioCacheFile && !isDownloadingAudio) {

                                // With no cached file and no download running, play starts a
                                // download instead of playback. During a download the else branch
                                // runs and does nothing while the cache path is null.
                                model.onDownloadingAudio()

                            } else {

                                model.data?.audioCacheFile?.let { url ->

                                    mediaCurrentDuration = 0
                                    // Reset before starting, so the bar begins at zero instead of
                                    // keeping a previous position or the 100f set by
                                    // onIdleOrReady.
                                    mediaProgression = 0f

                                    // The player reports elapsed duration and progression through
                                    // this lambda. Writing them into remembered state recomposes
                                    // ThreadAudio with the new position.
                                    model.onStartAudioPlayer(url) { duration, progression ->

                                        mediaCurrentDuration = duration
                                        mediaProgression = progression

                                    }

                                }

                            }
                        },
                        onResume = {

                            model.onResumeAudioPlayer { duration, progression ->

                                mediaCurrentDuration = duration
                                // Resume uses the same reporting path as play, so progress
                                // continues from where the player stands.
                                mediaProgression = progression

                            }

                        },
                        onPause = {

                            model.onPauseAudioPlayer()

                        },
                        onStop = {

                            model.onStopAudioPlayer()

                        },
                        onPlayPauseClick = {

                            model.onAudioPlayerControllerClick()

                        },
                        onRetry = {

                            model.onClickFail()

                        }
                    )
                }
            }

            // The slot has a fixed margin width whether or not the timestamp is showing, so the
            // row layout does not shift when it fades in or out.
            Box(
                modifier = Modifier
                    .width(TalravanTheme.dimen.threadMessageMargin),
                contentAlignment = Alignment.TopStart
            ) {

                // Driven only by isTimestampVisible, which the tap sets and the delayed effect
                // clears.
                AnimatedFadeInOutVisibility(visible = isTimestampVisible) {

                    Text(
                        modifier = Modifier
                            .width(TalravanTheme.dimen.threadMessageMargin),
                        text = timestamp,
                        color = TalravanTheme.color.gray50,
                        textAlign = TextAlign.Center,
                        style = TalravanTheme.font.body2)

                }

            }

        }

    }
}

/**
 * Text message row with the same header, date, separator and timestamp behaviour as the audio row.
 * Robot messages get a wider layout, and onRetry is forwarded to the bubble.
 */
@Composable
fun ThreadMessageMail(
    isRobot: Boolean,
    isMine: Boolean,
    text: String,
    name: String,
    date: String?,
    timestamp: String,
    showHeader: Boolean,
    showDate: Boolean,
    showSeparator: Boolean,
    isHighlighted: Boolean,
    isFailed: Boolean,
    onRetry: () -> Unit
) {

    // Same one-second timestamp mechanism as the audio row, held separately for each row.
    var isTimestampVisible by remember { mutableStateOf(false) }

    LaunchedEffect(isTimestampVisible) {
        if (isTimestampVisible) {
            delay(1000)
            isTimestampVisible = false
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        if (showHeader) {

            ThreadHeader(isRobot, name, date, isMine)

        }

        if (showDate) {

            ThreadDate(date, isMine)

        }

        if (showSeparator) {

            ThreadSeparator(isMine)

        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = TalravanTheme.dimen.threadMessageMargin,
                    bottom = TalravanTheme.dimen.small
                ),
            horizontalArrangement = if (isRobot) {
                Arrangement.Start
            } else if (isMine) {
                Arrangement.End
            } else {
                Arrangement.SpaceBetween
            },
            verticalAlignment = Alignment.CenterVertically
        ) {

            // A robot message fills the whole row and is padded on the end by the message margin.
            // Other messages keep the theme's width fraction with no end padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth(if (isRobot) 1f else TalravanTheme.dimen.threadMessageWidthFraction)
                    .padding(end = if (isRobot) TalravanTheme.dimen.threadMessageMargin else 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickableWithoutRipple {

                            isTimestampVisible = true
                        },
                    horizontalArrangement = if (isMine) Arrangement.End else Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // onRetry is wrapped in a new lambda rather than passed directly, and runs
                    // when ThreadText triggers its retry.
                    ThreadText(text, isMine, isHighlighted, isFailed, { onRetry() })
                }
            }

            Box(
                modifier = Modifier
                    .width(TalravanTheme.dimen.threadMessageMargin),
                contentAlignment = Alignment.TopStart
            ) {

                AnimatedFadeInOutVisibility(visible = isTimestampVisible) {

                    Text(
                        modifier = Modifier
                            .width(TalravanTheme.dimen.threadMessageMargin),
                        text = timestamp,
                        color = TalravanTheme.color.gray50,
                        textAlign = TextAlign.Center,
                        style = TalravanTheme.font.body2)

                }

            }

        }

    }
}

/**
 * Notice block: a full-width gray line, a centered broken-heart icon with a content description,
 * then the caller's text in the primary dark color.
 */
@Composable
fun ThreadLocal(text: String) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = TalravanTheme.dimen.threadMessageMargin,
                vertical = TalravanTheme.dimen.medium
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Top padding comes before height and background, so the gap above the line is not painted
        // gray.
        Spacer(modifier = Modifier
            .padding(top = TalravanTheme.dimen.big)
            .fillMaxWidth()
            .height(TalravanTheme.dimen.separatorHeightMedium)
            .background(TalravanTheme.color.gray50)
        )
        
        // requiredSize keeps the icon at mediumLess even if the parent's constraints would shrink
        // or stretch it.
        Image(
            modifier = Modifier
                .padding(vertical = TalravanTheme.dimen.big)
                .requiredSize(TalravanTheme.dimen.mediumLess)
                .align(Alignment.CenterHorizontally),
            painter = painterResource(id = R.drawable.ic_heart_broken),
            contentDescription = stringResource(id = R.string.content_description_thread_broken_contact)
        )

        // Bottom padding adds to the column's vertical padding, leaving extra space below the
        // notice.
        Text(modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = TalravanTheme.dimen.medium),
            text = text,
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.body2
        )

    }

}

/**
 * Centered robot text with side margins and a large top gap, with no header, date or separator.
 */
@Composable
fun ThreadRobotFirst(text: String) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = TalravanTheme.dimen.threadMessageMargin,
                top = TalravanTheme.dimen.x2Big,
                end = TalravanTheme.dimen.threadMessageMargin
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = TalravanTheme.dimen.medium),
            text = text,
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.body2
        )
    }
}

/**
 * Robot message framed by gray lines above and below. The header always gets false for isRobot,
 * and this layout has no separator or timestamp.
 */
@Composable
fun ThreadRobotOther(text: String, name: String, date: String?, isMine: Boolean, showHeader: Boolean, showDate: Boolean) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        if (showHeader) {

            ThreadHeader(false, name, date, isMine)

        }

        if (showDate) {

            ThreadDate(date, isMine)

        }

        // The outer padding insets the frame from both edges by the message margin and sets big
        // and medium gaps above and below.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = TalravanTheme.dimen.threadMessageMargin,
                    top = TalravanTheme.dimen.big,
                    end = TalravanTheme.dimen.threadMessageMargin,
                    bottom = TalravanTheme.dimen.medium
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(TalravanTheme.dimen.separatorHeightMedium)
                .background(TalravanTheme.color.gray50)
            )
            
            // The text is padded by the margin again inside the already-inset column, so it sits
            // two margins from each screen edge, with x2Big space to each line.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = TalravanTheme.dimen.threadMessageMargin,
                        top = TalravanTheme.dimen.x2Big,
                        end = TalravanTheme.dimen.threadMessageMargin,
                        bottom = TalravanTheme.dimen.x2Big
                    ),
                text = text,
                color = TalravanTheme.color.colorPrimaryDark,
                textAlign = TextAlign.Center,
                style = TalravanTheme.font.body2
            )
            
            // The closing line matches the opening one in width, height and color, so the text
            // sits between two equal rules.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(TalravanTheme.dimen.separatorHeightMedium)
                .background(TalravanTheme.color.gray50)
            )
        }
    }
}
