/*
 * Lays out the developer settings page from top to bottom: a toolbar whose back navigation calls
 * onBack, a centred line of text, then a scrolling column with one section composable per model
 * followed by one filled button per global action. The caller owns all state, and the screen only
 * reads its lists and forwards the callbacks.
 */
package com.talravan.ui.dev.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.talravan.R
import com.talravan.ui.compose.composable.common.AppButton
import com.talravan.ui.compose.composable.common.AppButtonType
import com.talravan.ui.compose.composable.common.AppToolbarComposable
import com.talravan.ui.compose.composable.common.AppToolbarContent
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun DevSettingsScreen(
    text: String,
    sections: List<DevSettingsSectionModel>,
    actions: List<DevSettingsGlobalAction>,
    onBack: () -> Unit,
) {
    // Fills the screen and pads for the system bars, so the toolbar and text stay fixed above the
    // scrolling part.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(TalravanTheme.color.colorPrimary)
                .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title comes from the dev_settings string resource.
        AppToolbarComposable(
            content =
                AppToolbarContent(
                    stringResource(R.string.dev_settings),
                    false,
                    onNavigateBack = onBack,
                ),
        )

        // Caller-supplied text, centred across the full width.
        Text(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(TalravanTheme.dimen.small),
            text = text,
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body2,
            textAlign = TextAlign.Center,
        )

        // Only this inner column scrolls; rememberScrollState keeps the position across
        // recompositions.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Sections render in list order; an empty list leaves only the spacers and the
            // buttons.
            sections.forEach { section ->
                DevSettingsSectionComposable(model = section)
            }

            // Gap between the last section and the first action button.
            Spacer(Modifier.height(TalravanTheme.dimen.medium))

            // Each action becomes a centred filled button with x8Big horizontal and extraSmall
            // vertical padding, and its click goes straight to action.onClick.
            actions.forEach { action ->
                AppButton(
                    modifier =
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(
                                horizontal = TalravanTheme.dimen.x8Big,
                                vertical = TalravanTheme.dimen.extraSmall,
                            ),
                    type = AppButtonType.FILLED,
                    text = action.label,
                    onClick = action.onClick,
                )
            }

            // Trailing gap so the last button does not sit flush against the end of the scroll.
            Spacer(Modifier.height(TalravanTheme.dimen.medium))
        }
    }
}
