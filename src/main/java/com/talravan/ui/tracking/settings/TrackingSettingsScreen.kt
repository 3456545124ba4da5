/*
 * Shows the tracking settings screen, with a toolbar for back navigation above a content area that
 * holds the analytics and conversion switches and a partner cookies policy link. The switch values
 * are read from the view model's state, and each user action is passed straight to a view model
 * method. The screen keeps no state of its own and redraws whenever the model publishes a new
 * state.
 */
package com.talravan.ui.tracking.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.talravan.ui.compose.composable.common.AppToolbarComposable
import com.talravan.ui.compose.composable.common.AppToolbarContent
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.tracking.settings.composable.TrackingSettingsScreenContent

@Composable
fun TrackingSettingsScreen(
    model: TrackingSettingsScreenViewModel,
    onBackClick: () -> Unit,
) {
    // Delegated read of the collected state, so each new value emitted by model.state recomposes
    // this function with the latest toggle values.
    val state by model.state.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = TalravanTheme.color.colorPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppToolbarComposable(
            content = AppToolbarContent(
                onNavigateBack = onBackClick,
            )
        )
        // weight(1f) gives the content all the Column height left after the toolbar.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            TrackingSettingsScreenContent(
                analyticChecked = state.isAnalyticEnabled,
                conversionChecked = state.isConversionEnabled,
                onAnalyticCheckedChange = model::onAnalyticChanged,
                onConversionCheckedChange = model::onConversionChanged,
                onLinkClick = model::onClickPartnerCookiesPolicy
            )
        }
    }
}
