/*
 * Describes an underline text field's look: nullable Dp sizes, a text style, a hint color, and
 * flags that default to underlined and not clearable.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

data class UnderlineTextFieldVisualStyle(
    val height: Dp?,
    val bottomPadding: Dp?,
    val underlineInset: Dp?,
    val textStyle: TextStyle,
    val hintColor: Color,
    val isUnderline: Boolean = true,
    val isClearable: Boolean = false,
)
