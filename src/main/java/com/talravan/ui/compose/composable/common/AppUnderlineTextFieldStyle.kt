/*
 * Named looks for the underline text fields. The values carry no data of their own.
 */
package com.talravan.ui.compose.composable.common

/**
 * Look of the underline text fields; each value is resolved into an UnderlineTextFieldVisualStyle.
 */
enum class AppUnderlineTextFieldStyle {
    DEFAULT,
    DIALOG,
    INLINE,
    LAUNCH,
    CANCELABLE,
}
