/*
 * Builds the Compose rows for a message thread: a preface banner, audio and mail message rows, a
 * local notice, and two robot text layouts. The audio row reads player state, a download flag and
 * remaining-time text from StateFlows on ThreadMessageScreenViewModel. It keeps playback duration
 * and progress in local remembered state. That state is written by callbacks passed to the view
 * model's start and resume methods and read back by ThreadAudio. The audio and mail rows share the
 * same pattern: tapping the bubble shows a timestamp, and a LaunchedEffect keyed on that flag
 * hides it again after 1000 ms. The caller's boolean flags decide whether the header, date and
 * separator appear above a row.
 */
package com.zenneto.ui.thread.message.composable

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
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
import com.adopteunmec.androidbr.R
import com.zenneto.extension.clickableWithoutRipple
import com.zenneto.ui.compose.composable.common.AnimatedFadeInOutVisibility
import com.zenneto.ui.compose.theme.AppTheme
import com.zenneto.ui.thread.audio.AudioPlayerState
import com.zenneto.ui.thread.message.ThreadMessageScreenViewModel
import kotlinx.coroutines.delay

/**
 * Lays out a short centered bar, then a fixed heading from string resources, then the caller's
 * text, all in the light gray secondary style.
 */
@Composable
fun ThreadPreface(text: String) {
    Column(
        modifier = Modifier
            .padding(top = AppTheme.dimen.medium)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The empty Box acts only as a colored bar. Its top padding comes before background in the
        // chain, so only the sized area below that padding is filled.
        Box(
            modifier = Modifier
                .padding(top = AppTheme.dimen.medium)
                .width(AppTheme.dimen.x2Big)
                .height(AppTheme.dimen.separatorHeightMedium)
                .align(Alignment.CenterHorizontally)
                .background(AppTheme.color.intermediateLightGray)
                .fillMaxWidth()
        )
        // Heading taken from R.string.thread_preface, set x2Big below the bar.
        Text(
            text = stringResource(R.string.thread_preface),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.dimen.x2Big),
            color = AppTheme.color.intermediateLightGray,
            textAlign = TextAlign.Center,
            style = AppTheme.font.secondaryText3
        )
        // The threadMessageMargin on both sides keeps the caller's text inset from the screen
        // edges, while the heading above spans the full width.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = AppTheme.dimen.threadMessageMargin, top = AppTheme.dimen.smallLess, end = AppTheme.dimen.threadMessageMargin),
            color = AppTheme.color.intermediateLightGray,
            textAlign = TextAlign.Center,
            style = AppTheme.font.secondaryText3
        )
    }
}

/**
 * The tomeText, date and timestampText values are display strings passed through unchanged. The
 * show* flags toggle optional pieces: showHeader, showDate and showSeparator here, and
 * showDuration, showProgress and showControls inside ThreadAudio.
 */
@Composable
fun ThreadMessageAudio(
    messageScreenViewModel: ThreadMessageScreenViewModel,
    isAvatarVisible: Boolean,
    isMine: Boolean,
    tomeText: String,
    date: String?,
    timestampText: String,
    showHeader: Boolean,
    showDate: Boolean,
    showSeparator: Boolean,
    showDuration: Boolean,
    showProgress: Boolean,
    showControls: Boolean
) {
    // Set by a tap on the bubble and cleared by the timer effect below; drives the timestamp fade.
    var isTimestampVisible by remember { mutableStateOf(false) }

    // collectAsState turns each view model StateFlow into Compose state, so any emission
    // recomposes this row with the new player state, download flag or remaining text.
    val playerState by messageScreenViewModel.audioPlayerState.collectAsState()
    val isDownloading by messageScreenViewModel.isDownloadingAudio.collectAsState()
    val audioRemainingText by messageScreenViewModel.audioRemainingText.collectAsState()

    val message = messageScreenViewModel.data
    // True only when data is non-null and audioCacheFile has non-blank text. For example, null
    // data gives false, and an audioCacheFile of "   " also gives false.
    val hasAudioCache = if (message == null) false else message.audioCacheFile.isNullOrBlank().not()

    // Duration and progress are remembered per row instance, so they survive recomposition but not
    // leaving composition. They start at 0 until a player callback writes them.
    var duration by remember { mutableLongStateOf(0L) }
    var progress by remember { mutableFloatStateOf(0f) }

    // Keyed on the flag: becoming true launches a coroutine that waits 1000 ms and then resets it.
    // A second tap while already visible writes the same true value, so the effect is not
    // restarted and the original timer still ends it.
    LaunchedEffect(isTimestampVisible) {
        if (isTimestampVisible) {
            delay(1000)
            isTimestampVisible = false
        }
    }

    // The Unit key runs this once each time the row enters composition; the counter is stopped
    // only from the onClose callback below.
    LaunchedEffect(Unit) {
        messageScreenViewModel.startRemainingDurationCounter()
    }

    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ThreadHeader receives isAvatarVisible as its first argument, where ThreadMessageMail
        // passes isRobot.
        if (showHeader) {
            ThreadHeader(isAvatarVisible, tomeText, date, isMine)
        }

        if (showDate) {
            ThreadDate(date, isMine)
        }

        if (showSeparator) {
            ThreadSeparator(isMine)
        }

        // The start padding reserves the left margin. End packs the bubble column and the
        // timestamp box to the right for own messages; SpaceBetween separates them for others.
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = AppTheme.dimen.threadMessageMargin, bottom = AppTheme.dimen.small),
            horizontalArrangement = if (isMine) Arrangement.End else Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The bubble column takes threadMessageWidthFraction of the row width left after
            // padding, leaving room for the timestamp box.
            Column (
                modifier = Modifier.fillMaxWidth(AppTheme.dimen.threadMessageWidthFraction),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The two branches differ only in the inner Row's horizontal arrangement (End for
                // own messages, Start for others). Every ThreadAudio argument and callback is
                // duplicated, so a change to one branch must be copied to the other.
                if (isMine) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickableWithoutRipple {
                                // Tapping anywhere on the bubble row shows the timestamp without a
                                // ripple.
                                isTimestampVisible = true
                            },
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        // onFinished sets progress to 100f and duration to audioDuration times
                        // 1000. For example, an audioDuration of 12 gives 12000L, and a missing
                        // value gives 0L.
                        ThreadAudio(
                            isMine = isMine,
                            showDuration = showDuration,
                            showProgress = showProgress,
                            showControls = showControls,
                            playerState = playerState,
                            remainingText = audioRemainingText,
                            duration = duration,
                            progress = progress,
                            onClose = {
                                if (playerState == AudioPlayerState.PLAY || playerState == AudioPlayerState.RESUME) {
                                    // The player is stopped only while it is in PLAY or RESUME;
                                    // the remaining-duration counter is stopped in every case.
                                    messageScreenViewModel.onStopAudioPlayer()
                                }
                                messageScreenViewModel.stopRemainingDurationCounter()
                            },
                            onFinished = {
                                progress = 100f
                                duration = messageScreenViewModel.data?.audioDuration?.times(1000L) ?: 0L
                            },
                            onPlay = {
                                if (hasAudioCache.not() && isDownloading.not()) {
                                    // With no cached file and no download running, pressing play
                                    // starts a download instead of playback.
                                    messageScreenViewModel.onDownloadingAudio()
                                } else {
                                    // This branch is also reached while a download is running
                                    // without a cache; playback then starts only if data already
                                    // holds a non-null audioCacheFile.
                                    val audioPath = messageScreenViewModel.data?.audioCacheFile
                                    if (audioPath != null) {
                                        // Resetting before starting keeps a replay from beginning
                                        // at the 100f left by onFinished.
                                        duration = 0
                                        progress = 0f
                                        // The view model reports (currentDuration,
                                        // currentProgress) through this callback; writing them
                                        // into the remembered state recomposes ThreadAudio with
                                        // the new position.
                                        messageScreenViewModel.onStartAudioPlayer(path = audioPath) { currentDuration, currentProgress ->
                                            duration = currentDuration
                                            progress = currentProgress
                                        }
                                    }
                                }
                            },
                            onResume = {
                                messageScreenViewModel.onResumeAudioPlayer { currentDuration, currentProgress ->
                                    duration = currentDuration
                                    // Resume reuses the same callback shape but does not reset
                                    // duration or progress, so the display continues from the last
                                    // reported values.
                                    progress = currentProgress
                                }
                            },
                            onPause = messageScreenViewModel::onPauseAudioPlayer,
                            onStop = messageScreenViewModel::onStopAudioPlayer,
                            onControllerClick = messageScreenViewModel::onAudioPlayerControllerClick,
                            onClickFailed = messageScreenViewModel::onClickFail
                        )
                    }
                } else {
                    // Same as the branch above, but the inner Row aligns the bubble to the start
                    // for messages from the other side.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickableWithoutRipple {
                                isTimestampVisible = true
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Arguments and callbacks are identical to the ThreadAudio call in the
                        // own-message branch.
                        ThreadAudio(
                            isMine = isMine,
                            showDuration = showDuration,
                            showProgress = showProgress,
                            showControls = showControls,
                            playerState = playerState,
                            remainingText = audioRemainingText,
                            duration = duration,
                            progress = progress,
                            onClose = {
                                if (playerState == AudioPlayerState.PLAY || playerState == AudioPlayerState.RESUME) {
                                    messageScreenViewModel.onStopAudioPlayer()
                                }
                                messageScreenViewModel.stopRemainingDurationCounter()
                            },
                            onFinished = {
                                progress = 100f
                                duration = messageScreenViewModel.data?.audioDuration?.times(1000L) ?: 0L
                            },
                            onPlay = {
                                if (hasAudioCache.not() && isDownloading.not()) {
                                    messageScreenViewModel.onDownloadingAudio()
                                } else {
                                    val audioPath = messageScreenViewModel.data?.audioCacheFile
                                    if (audioPath != null) {
                                        duration = 0
                                        progress = 0f
                                        // The same duration and progress variables are written as
                                        // in the own-message branch, since both branches share one
                                        // remembered pair.
                                        messageScreenViewModel.onStartAudioPlayer(path = audioPath) { currentDuration, currentProgress ->
                                            duration = currentDuration
                                            progress = currentProgress
                                        }
                                    }
                                }
                            },
                            onResume = {
                                messageScreenViewModel.onResumeAudioPlayer { currentDuration, currentProgress ->
                                    duration = currentDuration
                                    progress = currentProgress
                                }
                            },
                            onPause = messageScreenViewModel::onPauseAudioPlayer,
                            onStop = messageScreenViewModel::onStopAudioPlayer,
                            onControllerClick = messageScreenViewModel::onAudioPlayerControllerClick,
                            onClickFailed = messageScreenViewModel::onClickFail
                        )
                    }
                }
            }
            // The box has a fixed threadMessageMargin width whether or not the timestamp shows, so
            // the bubble does not move when the text fades in or out.
            Box(modifier = Modifier.width(AppTheme.dimen.threadMessageMargin), contentAlignment = Alignment.TopStart) {
                // Visibility follows isTimestampVisible; the fade itself is handled by
                // AnimatedFadeInOutVisibility.
                AnimatedFadeInOutVisibility(visible = isTimestampVisible) {
                    Text(
                        text = timestampText,
                        modifier = Modifier.width(AppTheme.dimen.threadMessageMargin),
                        color = AppTheme.color.intermediateLightGray,
                        textAlign = TextAlign.Center,
                        style = AppTheme.font.secondaryText3
                    )
                }
            }
        }
    }
}

/**
 * A text message row with the same tap-to-show timestamp behavior as the audio row. The isRobot
 * flag changes the layout: robot messages take the full width and are inset by a margin on both
 * sides. onClickFailed is passed straight through to ThreadText.
 */
@Composable
fun ThreadMessageMail(
    isRobot: Boolean,
    isMine: Boolean,
    text: String,
    tomeText: String,
    date: String?,
    timestampText: String,
    showHeader: Boolean,
    showDate: Boolean,
    showSeparator: Boolean,
    showIcon: Boolean,
    isUnread: Boolean,
    onClickFailed: () -> Unit
) {
    // Local timestamp flag; it is independent of the flag in any other row.
    var isTimestampVisible by remember { mutableStateOf(false) }

    // Same 1000 ms auto-hide as in ThreadMessageAudio: only the change to true starts the timer.
    LaunchedEffect(isTimestampVisible) {
        if (isTimestampVisible) {
            delay(1000)
            isTimestampVisible = false
        }
    }

    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (showHeader) {
            // isRobot fills ThreadHeader's first argument, the slot ThreadMessageAudio fills with
            // isAvatarVisible.
            ThreadHeader(isRobot, tomeText, date, isMine)
        }

        if (showDate) {
            ThreadDate(date, isMine)
        }

        if (showSeparator) {
            ThreadSeparator(isMine)
        }

        // isRobot is checked before isMine: a robot message gets Start even when isMine is true,
        // own messages get End, and the rest get SpaceBetween.
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = AppTheme.dimen.threadMessageMargin, bottom = AppTheme.dimen.small),
            horizontalArrangement = if (isRobot) Arrangement.Start else if (isMine) Arrangement.End else Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // For a robot, the fraction is 1f and the end padding is threadMessageMargin, so with
            // the row's start padding the bubble is inset by the margin on both sides. Otherwise
            // the fraction is threadMessageWidthFraction and the end padding is 0.dp.
            val widthFraction = if (isRobot) 1f else AppTheme.dimen.threadMessageWidthFraction
            val endPadding = if (isRobot) AppTheme.dimen.threadMessageMargin else 0.dp

            Column (
                modifier = Modifier
                    .fillMaxWidth(widthFraction)
                    .padding(end = endPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The inner arrangement follows only isMine, unlike the outer row, so a robot
                // message marked isMine still right-aligns its bubble inside the full-width
                // column.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickableWithoutRipple {
                            isTimestampVisible = true
                        },
                    horizontalArrangement = if (isMine) Arrangement.End else Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // ThreadText receives the unread and icon flags together with the failure
                    // callback.
                    ThreadText(text, isMine, showIcon, isUnread, onClickFailed)
                }
            }
            // Same fixed-width timestamp box as in the audio row.
            Box(modifier = Modifier.width(AppTheme.dimen.threadMessageMargin), contentAlignment = Alignment.TopStart) {
                AnimatedFadeInOutVisibility(visible = isTimestampVisible) {
                    Text(
                        text = timestampText,
                        modifier = Modifier.width(AppTheme.dimen.threadMessageMargin),
                        color = AppTheme.color.intermediateLightGray,
                        textAlign = TextAlign.Center,
                        style = AppTheme.font.secondaryText3
                    )
                }
            }
        }
    }
}

/**
 * Shows a full-width rule, a small centered broken-heart icon, and the caller's text centered
 * below it, all inside side margins.
 */
@Composable
fun ThreadLocal(text: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimen.threadMessageMargin, vertical = AppTheme.dimen.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Spacer's top padding comes before the background, so only the separatorHeightMedium
        // strip is filled with dark gray.
        Spacer(
            modifier = Modifier
                .padding(top = AppTheme.dimen.big)
                .fillMaxWidth()
                .height(AppTheme.dimen.separatorHeightMedium)
                .background(AppTheme.color.intermediateDarkGray)
        )
        // contentDescription is null, so the icon is treated as decorative and gets no
        // accessibility label.
        Image(
            painter = painterResource(R.drawable.ic_heart_broken),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = AppTheme.dimen.big)
                .requiredSize(AppTheme.dimen.mediumLess)
                .align(Alignment.CenterHorizontally)
        )
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppTheme.dimen.medium),
            color = AppTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = AppTheme.font.secondaryText3
        )
    }
}

/**
 * Renders only the caller's text, centered with side margins and x2Big above it; it has no header,
 * date or rules.
 */
@Composable
fun ThreadRobotFirst(text: String) {
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimen.threadMessageMargin,
                top = AppTheme.dimen.x2Big,
                end = AppTheme.dimen.threadMessageMargin
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppTheme.dimen.medium),
            color = AppTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = AppTheme.font.secondaryText3
        )
    }
}

/**
 * Draws an optional header and date, then the caller's text between two full-width dark gray
 * rules. There is no separator or avatar flag here.
 */
@Composable
fun ThreadRobotOther(text: String, tomeText: String, date: String?, isMine: Boolean, showHeader: Boolean, showDate: Boolean) {
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (showHeader) {
            // The first ThreadHeader argument is fixed to false for this layout.
            ThreadHeader(false, tomeText, date, isMine)
        }

        if (showDate) {
            ThreadDate(date, isMine)
        }

        // This column carries the side margins and the vertical spacing around the two rules.
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimen.threadMessageMargin,
                    top = AppTheme.dimen.big,
                    end = AppTheme.dimen.threadMessageMargin,
                    bottom = AppTheme.dimen.medium
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Upper rule; the lower rule at the end of the column matches it.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppTheme.dimen.separatorHeightMedium)
                    .background(AppTheme.color.intermediateDarkGray)
            )
            // The text adds its own threadMessageMargin on top of the column's margin, so it is
            // inset twice as far as the rules. The bottom padding of x3Big separates it from the
            // lower rule.
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppTheme.dimen.threadMessageMargin,
                        top = AppTheme.dimen.x2Big,
                        end = AppTheme.dimen.threadMessageMargin,
                        bottom = AppTheme.dimen.x3Big
                    ),
                color = AppTheme.color.colorPrimaryDark,
                textAlign = TextAlign.Center,
                style = AppTheme.font.secondaryText3
            )
            // Lower rule, closing the block around the text.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppTheme.dimen.separatorHeightMedium)
                    .background(AppTheme.color.intermediateDarkGray)
            )
        }
    }
}
