/*
 * Wraps the Material3 Switch in the app's theme colors and scale, and removes the minimum
 * touch-target size that Material3 enforces. The thumb has the same color whether the switch is on
 * or off, so only the track color shows the state.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.layout.offset
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun AppSwitch(
    modifier: Modifier = Modifier,
    offset: Dp = 0.dp,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    // Setting the minimum interactive size to Unspecified stops the Switch from padding itself out
    // to the default touch-target size, so its bounds fit the control.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentSize provides Dp.Unspecified
    ) {
        // Scale only changes how the switch is drawn, not its measured layout size; the offset
        // then moves it horizontally by the given Dp without affecting neighbors.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = modifier
                .scale(TalravanTheme.dimen.switchScale)
                .offset(x = offset),
            thumbContent = null,
            enabled = enabled,
            colors = SwitchDefaults.colors(
                checkedThumbColor = TalravanTheme.color.colorPrimaryDark,
                checkedTrackColor = TalravanTheme.color.gray50,
                uncheckedThumbColor = TalravanTheme.color.colorPrimaryDark,
                uncheckedTrackColor = TalravanTheme.color.colorPrimary
            ),
        )
    }
}
