/*
 * Holds a toggle row's label, checked state and change callback.
 */
package com.talravan.ui.account.composable

class ToggleRow(
    val label: String,
    val isChecked: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
)
