/*
 * Two-value choice that puts a labeled checkbox before or after its label.
 */
package com.talravan.ui.compose.composable.common

/**
 * Side of the label where a labeled checkbox is drawn.
 */
enum class CheckboxPosition {
    LEADING,
    TRAILING,
}
