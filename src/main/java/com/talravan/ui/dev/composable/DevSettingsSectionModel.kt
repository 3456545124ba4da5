/*
 * A titled group of entries, with initiallyOpen defaulting to false.
 */
package com.talravan.ui.dev.composable

data class DevSettingsSectionModel(
    val title: String,
    val initiallyOpen: Boolean = false,
    val entries: List<DevSettingEntry>,
)
