/*
 * Draws radio-button controls in the TalravanTheme style: a bare button, a labeled row, and a
 * group of labeled rows set out vertically or horizontally. RadioGroup turns each RadioOption into
 * a LabeledRadio, marks it selected when its key equals the selected argument, and reports the
 * tapped key through onSelect. It keeps no selection state, so the caller must pass the new key
 * back as selected. LabeledRadio handles clicks on the whole row and gives the inner button a null
 * onClick, so the button only shows state.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp

import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun AppRadioButton(
    modifier: Modifier = Modifier,
    selected: Boolean,
    enabled: Boolean,
    onClick: (() -> Unit)?,
) {
    // Selected and unselected share one disabled color, so a disabled button differs from an
    // enabled one only by alpha.
    val disabledColor = TalravanTheme.color.colorPrimaryDark.copy(alpha = TalravanTheme.animation.alpha50)
    // Providing Dp.Unspecified drops the minimum interactive size Material would otherwise pad the
    // button to, so it takes exactly requiredSize; scale then resizes the drawing without changing
    // that layout size.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        RadioButton(
            selected = selected,
            onClick = onClick,
            modifier = modifier.requiredSize(TalravanTheme.dimen.big).scale(TalravanTheme.dimen.radioScale),
            enabled = enabled,
            colors = RadioButtonDefaults.colors(
                selectedColor = TalravanTheme.color.colorPrimaryDark,
                unselectedColor = TalravanTheme.color.colorPrimaryDark,
                disabledSelectedColor = disabledColor,
                disabledUnselectedColor = disabledColor,
            ),
        )
    }
}

@Composable
fun LabeledRadio(
    modifier: Modifier = Modifier,
    label: String,
    selected: Boolean,
    enabled: Boolean,
    position: RadioButtonPosition,
    onClick: () -> Unit,
) {
    // Kept as a lambda so the same button can go before or after the label; its null onClick
    // leaves taps to the row's selectable.
    val radioButton: @Composable () -> Unit = {
        AppRadioButton(
            selected = selected,
            enabled = enabled,
            onClick = null,
        )
    }

    // The whole row is the click target with Role.RadioButton for accessibility, and its own
    // indication is turned off.
    Row(
        modifier = modifier
            .animatedClick(enabled, false)
            .selectable(
                selected = selected,
                interactionSource = null,
                indication = null,
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // LEADING gives button, small spacer, label; TRAILING gives label then button with no
        // spacer; any other position value draws only the label.
        if (position == RadioButtonPosition.LEADING) {
            radioButton()
            Spacer(Modifier.width(TalravanTheme.dimen.small))
        }

        Text(
            modifier = if (position == RadioButtonPosition.TRAILING) {
                // The weight lets the label take the row's leftover width, pushing a trailing
                // button to the row's end when the row is wider than its content.
                Modifier.weight(1f)
            } else {
                Modifier
            },
            text = label,
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body1,
        )

        if (position == RadioButtonPosition.TRAILING) {
            radioButton()
        }
    }
}

@Composable
fun RadioGroup(
    modifier: Modifier = Modifier,
    list: List<RadioOption>,
    selected: Any?,
    enabled: Boolean = true,
    layout: RadioGroupLayout = RadioGroupLayout(),
    onSelect: (Any?) -> Unit,
) {
    when (layout.orientation) {
        // A NaN optionSpacing, as with Dp.Unspecified, fails the isNaN check and falls back to the
        // medium spacing.
        RadioGroupOrientation.VERTICAL -> Column(
            modifier = modifier
                .selectableGroup()
                .padding(bottom = TalravanTheme.dimen.medium),
            verticalArrangement = Arrangement.spacedBy(
                if (!layout.optionSpacing.value.isNaN()) layout.optionSpacing else TalravanTheme.dimen.medium
            ),
            horizontalAlignment = Alignment.Start,
        ) {
            // key ties each row's composition to its option's key, so rows keep their state when
            // the list is reordered.
            list.forEach { option ->
                key(option.key) {
                    // Matching uses ==, so a null selected marks an option whose key is null, and
                    // tapping the already selected option still calls onSelect with the same key.
                    LabeledRadio(
                        modifier = Modifier.fillMaxWidth(),
                        label = option.label,
                        selected = option.key == selected,
                        enabled = enabled,
                        position = layout.radioButtonPosition,
                        onClick = {
                            onSelect(option.key)
                        },
                    )
                }
            }
        }

        // This layout ignores optionSpacing: SpaceBetween spreads the options across the full
        // width, and each row is only as wide as its content.
        RadioGroupOrientation.HORIZONTAL -> Row(
            modifier = modifier
                .selectableGroup()
                .fillMaxWidth()
                .padding(bottom = TalravanTheme.dimen.medium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            list.forEach { option ->
                key(option.key) {
                    LabeledRadio(
                        label = option.label,
                        selected = option.key == selected,
                        enabled = enabled,
                        position = layout.radioButtonPosition,
                        onClick = {
                            onSelect(option.key)
                        },
                    )
                }
            }
        }
    }
}
