/*
 * Shows a reward's remaining time as a centered gray countdown and calls a callback once time runs
 * out. MagicModeCountdownText keeps the formatted text in remembered state, a coroutine keyed on
 * the reward rewrites it each tick, and MagicModeTimerText only draws that text.
 */
package com.talravan.ui.reward.magicmode.main.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.talravan.data.reward.RewardEntity
import com.talravan.helper.MagicModeHelper
import com.talravan.helper.TimestampHelper
import com.talravan.ui.compose.theme.TalravanTheme

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.milliseconds

@Composable
fun MagicModeCountdownText(reward: RewardEntity?, modifier: Modifier = Modifier, onFinished: () -> Unit) {
    // Starts empty, so no time is shown until the effect's first pass.
    var timerText by remember { mutableStateOf("") }
    // Refreshes the remaining time every second until the reward has run out.
    LaunchedEffect(reward) {
        while (isActive) {
            // A null reward counts as zero remaining time.
            val remainingDuration = reward?.remainingDuration() ?: 0
            if (MagicModeHelper.checkDurationFinish(remainingDuration)) {
                onFinished()
                // Leaving the loop means onFinished runs once per effect run; a different reward
                // restarts the effect.
                break
            }
            timerText = TimestampHelper.getMinutesAndSeconds(remainingDuration)
            delay(1000.milliseconds)
        }
    }
    MagicModeTimerText(timerText, modifier)
}

@Composable
fun MagicModeTimerText(text: String, modifier: Modifier = Modifier) = Text(
    text,
    modifier
        .fillMaxWidth()
        .padding(bottom = TalravanTheme.dimen.big),
    TalravanTheme.color.gray50,
    textAlign = TextAlign.Center,
    style = TalravanTheme.font.subTitle2,
)
