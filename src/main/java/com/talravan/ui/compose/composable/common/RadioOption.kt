/*
 * Pairs a displayed label with a key of any type, which may be null.
 */
package com.talravan.ui.compose.composable.common

data class RadioOption(
    val key: Any?,
    val label: String
)
