package com.talravan.ui.compose.composable.common

/**
 * Receives the new checked value of a checkbox.
 */
typealias OnCheckChanged = (Boolean) -> Unit
