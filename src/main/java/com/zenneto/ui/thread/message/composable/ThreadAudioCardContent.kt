/*
 * Draws the body of an audio message card inside a column as a fixed-height box showing either an
 * expired notice or a playback row. The row combines a play control that forwards taps to
 * onAudioController, a progress bar that is active only while the state is PLAY or RESUME, and an
 * elapsed-time label built by getInitTimeInfo. Every input is a constructor value, so showing new
 * progress or a new state needs a new instance, which is then invoked as a composable with the
 * parent ColumnScope as receiver.
 */
package com.zenneto.ui.thread.message.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.adopteunmec.androidbr.R
import com.zenneto.ui.compose.theme.AppTheme
import com.zenneto.ui.thread.audio.AudioPlayerState

class ThreadAudioCardContent(
    private val isExpired: Boolean,
    private val isFromMe: Boolean,
    private val audioPlayerState: AudioPlayerState,
    private val onAudioController: () -> Unit,
    private val currentProgress: Float,
    private val currentElapsedTime: Long,
) {
    @Composable
    operator fun invoke(parent: ColumnScope) = with(parent) {
        // Both branches share this fixed theme height, while the width follows the content.
        Box(modifier = Modifier
            .wrapContentWidth()
            .height(AppTheme.dimen.threadAudioMessageHeight),
            contentAlignment = Alignment.Center) {

            if (isExpired) {
                // Expired audio shows only this notice, aligned to the end for the user's own
                // messages and to the start otherwise.
                Text(text = stringResource(R.string.thread_audio_expired),
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(horizontal = AppTheme.dimen.xBig, vertical = AppTheme.dimen.extraSmall),
                    style = AppTheme.font.secondaryText3,
                    color = AppTheme.color.intermediateLightGray,
                    fontSize = AppTheme.font.textTiny,
                    textAlign = if (isFromMe) TextAlign.End else TextAlign.Start,
                    letterSpacing = AppTheme.font.interlettersSmall)
            }
            else {
                Row(modifier = Modifier.wrapContentWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // The trailing lambda calls onAudioController with no arguments for each tap
                    // the controller reports.
                    ThreadAudioController(audioState = audioPlayerState) {
                        onAudioController()
                    }

                    // Any AudioPlayerState other than PLAY or RESUME marks the bar inactive,
                    // though it still draws currentProgress.
                    ThreadAudioProgressBar(
                        modifier = Modifier.width(AppTheme.dimen.threadAudioMessageProgressWidth),
                        isActive = (audioPlayerState == AudioPlayerState.PLAY || audioPlayerState == AudioPlayerState.RESUME),
                        progress = currentProgress
                    )

                    // requiredSize fixes this slot, so the row width stays the same as the time
                    // text changes length. The text is centred by its own align, which overrides
                    // the box's TopStart default.
                    Box(modifier = Modifier
                        .padding(
                            start = AppTheme.dimen.medium,
                            end = AppTheme.dimen.medium
                        )
                        .requiredSize(AppTheme.dimen.x6Big),
                        contentAlignment = Alignment.TopStart) {
                        Text(text = getInitTimeInfo(currentElapsedTime),
                            modifier = Modifier.wrapContentSize().align(Alignment.Center),
                            color = AppTheme.color.colorPrimaryDark,
                            textAlign = TextAlign.Center,
                            style = AppTheme.font.body3)
                    }
                }
            }
        }
    }
}
