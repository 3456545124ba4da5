/*
 * One toolbar menu entry: its text label and the action run when it is clicked.
 */
package com.talravan.ui.compose.composable.common

data class AppToolbarMenuItem(
    val label: String,
    val onClick: () -> Unit
)
