package com.talravan.ui.compose.composable.common

import androidx.compose.runtime.Composable

/**
 * Draws the hint (while [showHint]) and the extra controls around the inner text field.
 */
typealias UnderlineTextFieldDecorationBox =
    @Composable (showHint: Boolean, innerTextField: @Composable () -> Unit) -> Unit
