/*
 * Describes how a radio group is arranged, defaulting to vertical orientation, trailing buttons
 * and unspecified option spacing.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.ui.unit.Dp

data class RadioGroupLayout(
    val orientation : RadioGroupOrientation = RadioGroupOrientation.VERTICAL,
    val radioButtonPosition : RadioButtonPosition = RadioButtonPosition.TRAILING,
    val optionSpacing : Dp = Dp.Unspecified
)
