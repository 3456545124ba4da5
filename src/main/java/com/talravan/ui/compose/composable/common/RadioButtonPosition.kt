/*
 * Two-value choice that puts a labeled radio button before or after its label.
 */
package com.talravan.ui.compose.composable.common

/**
 * Side of the label where a labeled radio button is drawn.
 */
enum class RadioButtonPosition {
    LEADING,
    TRAILING,
}
