/*
 * Text button with no shape or fill. The same onClick goes to the merged accessibility node and to
 * animatedClick, which consumes the tap.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * Flat, square-cornered button: the label at the start, vertically centred in the caller's size,
 * shrinking while pressed. The label is shown as given.
 */
@Composable
fun AnimatedClickSquareButton(
    modifier: Modifier = Modifier,
    label: String,
    onClick: () -> Unit,
) {
    // Merged semantics expose the label and the click as a single button node; the semantic
    // onClick returns true to report the action handled.
    Box(
        modifier = modifier
            .semantics(mergeDescendants = true) {
                role = Role.Button
                this.onClick {
                    onClick()
                    true
                }
            }
            .animatedClick(onClick = onClick),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Only vertical padding is added; width and horizontal spacing come from the caller's
        // modifier.
        Text(
            modifier = Modifier.padding(vertical = TalravanTheme.dimen.medium),
            text = label,
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.buttonText2,
        )
    }
}
