/*
 * Renders a bottom-sheet screen that loads a magic reward once, then shows a ninja-mode toggle
 * row, two checked description lines, a separator and a countdown. MagicModeScreen collects the
 * view model's state and passes its ninja flag into MagicModeContent, which lays out NinjaRow and
 * the descriptions and then draws the content slot it is given. Toggle changes go straight to
 * model::onNinjaToggle, and the switch is enabled only once a non-null reward has been fetched.
 * The countdown is held back until the reward fetch finishes, whether or not a reward came back.
 */
package com.talravan.ui.reward.magicmode.main.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.talravan.R
import com.talravan.data.reward.RewardEntity
import com.talravan.ui.base.bsd.BSDContainer
import com.talravan.ui.compose.composable.common.AppSwitch
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.reward.magicmode.MagicModeScreenViewModel

@Composable
fun MagicModeScreen(
    model: MagicModeScreenViewModel,
    onCountdownFinished: () -> Unit
) {
    // collectAsState recomposes whenever the view model's state emits, so the shown ninja flag
    // follows the model rather than local state.
    val uiState = model.state.collectAsState()

    // reward and isLoaded are kept apart so a null reward after loading can be told from the
    // not-yet-loaded state; remember keeps both across recompositions.
    var reward: RewardEntity? by remember { mutableStateOf(null) }
    var isLoaded by remember { mutableStateOf(false) }
    // Keyed on model, so the fetch runs once per view model instance and starts again only if a
    // different model is passed in.
    LaunchedEffect(model) {
        reward = model.getMagicReward()
        isLoaded = true
        // initNinja runs only when a reward exists, seeding the toggle from that reward's
        // isNinjaEnabled; with a null reward the model is not initialised here and canToggle stays
        // false.
        reward?.run {
            model.initNinja(isNinjaEnabled)
        }
    }

    MagicModeContent(
        ninjaEnabled = uiState.value.isNinjaEnabled,
        canToggle = reward != null,
        onNinjaToggle = model::onNinjaToggle
    ) {
        // The countdown slot stays empty until the fetch finishes; after that it is shown with the
        // reward, which may still be null.
        if (isLoaded) {
            MagicModeCountdownText(reward = reward, onFinished = onCountdownFinished)
        }
    }
}

@Composable
fun MagicModeContent(
    ninjaEnabled: Boolean?,
    canToggle: Boolean,
    onNinjaToggle: (Boolean) -> Unit,
    content: @Composable () -> Unit
) {
    BSDContainer(title = stringResource(R.string.rewards_magic_mode_title)) {
        // Section ninja-mode
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = TalravanTheme.dimen.x3Big,
                    top = TalravanTheme.dimen.x4Big,
                    end = TalravanTheme.dimen.x3Big
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // ninjaEnabled stays nullable so the row can hide its status label until the model has
            // a value.
            NinjaRow(
                ninjaEnabled = ninjaEnabled,
                canToggle = canToggle,
                onNinjaToggle = onNinjaToggle
            )
            MagicModeDescription(R.string.rewards_magic_mode_desc_ratings)
            MagicModeDescription(R.string.rewards_magic_mode_desc_survey)
        }
        // The Spacer acts as a drawn rule: the padding is applied before the height and
        // background, so only the inner strip is painted gray50, inset by xBig on each side with
        // gaps above and below.
        Spacer(
            modifier = Modifier
                .padding(top = TalravanTheme.dimen.x6Big, bottom = TalravanTheme.dimen.big)
                .padding(horizontal = TalravanTheme.dimen.xBig)
                .fillMaxWidth()
                .height(TalravanTheme.dimen.separatorHeightMedium)
                .background(TalravanTheme.color.gray50)
        )
        content()
    }
}

@Composable
fun MagicModeDescription(@StringRes stringRes: Int) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(top = TalravanTheme.dimen.xBig),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
) {
    // weight(1f) gives the text all width left over after the check icon, so long strings wrap
    // instead of pushing the icon out.
    Text(
        text = stringResource(stringRes),
        modifier = Modifier.weight(1f),
        color = TalravanTheme.color.colorPrimaryDark,
        style = TalravanTheme.font.body1
    )
    Image(
        modifier = Modifier
            .padding(horizontal = TalravanTheme.dimen.medium)
            .size(TalravanTheme.dimen.magicModeCheck),
        painter = painterResource(R.drawable.ic_check),
        colorFilter = ColorFilter.tint(TalravanTheme.color.colorPrimaryDark),
        contentDescription = null
    )
}

@Composable
fun NinjaRow(
    ninjaEnabled: Boolean?,
    canToggle: Boolean,
    onNinjaToggle: (Boolean) -> Unit
) = Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
) {
    Text(
        text = stringResource(R.string.rewards_ninja_mode_title),
        color = TalravanTheme.color.colorPrimaryDark,
        style = TalravanTheme.font.body1
    )
    // Inside run, this is the non-null Boolean and picks both string and colour: true gives the
    // upper-cased activate status in colorPrimaryDark, false the deactivate status in gray50.
    ninjaEnabled?.run {
        Text(
            modifier = Modifier
                .align(Alignment.Bottom)
                .padding(start = TalravanTheme.dimen.tiny, bottom = TalravanTheme.dimen.tiny),
            text = stringResource(
                if (this) R.string.rewards_ninja_mode_activate_status
                else R.string.rewards_ninja_mode_deactivate_status
            ).uppercase(),
            color = if (this) TalravanTheme.color.colorPrimaryDark else TalravanTheme.color.gray50,
            style = TalravanTheme.font.subTitle2
        )
    }
    // The weighted spacer pushes the switch to the row's end.
    Spacer(modifier = Modifier.weight(1f))
    // checked treats null as false, so the switch reads off until the model reports true; the zero
    // height keeps the switch from setting the row's height.
    AppSwitch(
        modifier = Modifier
            .height(0.dp)
            .wrapContentHeight(unbounded = true), // switch may overflow the zero-height slot
        checked = ninjaEnabled == true,
        enabled = canToggle,
        onCheckedChange = onNinjaToggle
    )
}
