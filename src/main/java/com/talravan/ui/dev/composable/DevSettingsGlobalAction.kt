/*
 * Labelled callback shown as a button below the settings sections.
 */
package com.talravan.ui.dev.composable

data class DevSettingsGlobalAction(
    val label: String,
    val onClick: () -> Unit,
)
