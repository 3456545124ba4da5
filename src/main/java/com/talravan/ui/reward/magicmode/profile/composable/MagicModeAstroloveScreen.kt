/*
 * Shows a compatibility page in magic mode, with a title, an animated percentage and a description
 * text. MagicModeAstroloveScreen observes the user from the profile view model's user data view
 * model. It wraps the content in MagicModePageScaffold, whose status is built from the astrolove
 * ResultState action, the visibility flag and a loader lambda. The stateless
 * MagicModeAstroloveContent only renders the values it receives. While there is no user, it gets
 * empty strings and 0.
 */
package com.talravan.ui.reward.magicmode.profile.composable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.talravan.R
import com.talravan.data.ResultState
import com.talravan.data.user.UserEntity
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.MagicModeProfileScreenViewModel

@Composable
fun MagicModeAstroloveScreen(
    profileScreenViewModel: MagicModeProfileScreenViewModel,
    isVisible: Boolean
) {
    val userDataViewModel = profileScreenViewModel.magicModeProfileDataViewModel.userDataViewModel
    // observeAsState yields null until the LiveData emits, so every user field read below goes
    // through safe calls with fallbacks.
    val user = userDataViewModel.data.observeAsState().value as UserEntity?
    MagicModePageScaffold(
        status = rememberMagicModePageStatus(
            profileScreenViewModel,
            ResultState.Action.GET_USER_ON_MAGICMODE_ASTROLOVE,
            isVisible
        ) {
            // This loader lambda is handed to rememberMagicModePageStatus together with the action
            // key and isVisible, which decide when the page status changes.
            userDataViewModel.getUserMagicModeAstrolove()
        }) {
        // Before user data exists this renders an empty title, 0 percent and an empty description.
        // A later compatibilityPercent value restarts the count-up animation.
        MagicModeAstroloveContent(
            title = user?.profile?.getAstroTitle() ?: "",
            compatibilityPercent = user?.fields?.astroCompatibilityPercent ?: 0,
            description = user?.fields?.astroText ?: ""
        )
    }
}

@Composable
fun MagicModeAstroloveContent(
    title: String,
    compatibilityPercent: Int,
    description: String
) {
    // The Animatable is remembered across recompositions, so a new target animates from the
    // current value rather than from 0. For example, a change from 40 to 75 runs 40 to 75.
    val percent = remember { Animatable(0, Int.VectorConverter) }
    // tween takes whole milliseconds, so the theme duration is converted to Int.
    val duration = (TalravanTheme.animation.duration1000).toInt()
    // Counts the displayed percentage up from 0 to the compatibility value
    LaunchedEffect(compatibilityPercent) {
        percent.animateTo(compatibilityPercent, animationSpec = tween(durationMillis = duration))
    }
    // nestedScroll comes before verticalScroll so the interop connection receives this column's
    // scroll deltas and can pass them to a scrolling View parent.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(rememberNestedScrollInteropConnection())
            .verticalScroll(rememberScrollState())
            .padding(vertical = TalravanTheme.dimen.x4Big),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title.uppercase(),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.subTitle3,
            textAlign = TextAlign.Center
        )
        // percent.value is read here, so this Text recomposes on every animation frame as the
        // formatted number climbs.
        Text(
            text = stringResource(R.string.percent, percent.value),
            modifier = Modifier.padding(top = TalravanTheme.dimen.x2Big),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.subTitle3,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.magic_mode_compatibility_percent_text).uppercase(),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.subTitle3,
            textAlign = TextAlign.Center
        )
        // Unlike the labels above, the description keeps its original case and has wider side
        // padding for body text.
        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = TalravanTheme.dimen.x9Big,
                    top = TalravanTheme.dimen.x6Big,
                    end = TalravanTheme.dimen.x9Big
                ),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body1,
            textAlign = TextAlign.Center
        )
    }
}
