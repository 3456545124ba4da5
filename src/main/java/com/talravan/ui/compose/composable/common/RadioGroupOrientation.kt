/*
 * Two-value choice of the axis along which a radio group's options are placed.
 */
package com.talravan.ui.compose.composable.common

/**
 * Direction in which a radio group lays out its options.
 */
enum class RadioGroupOrientation {
    VERTICAL,
    HORIZONTAL,
}
