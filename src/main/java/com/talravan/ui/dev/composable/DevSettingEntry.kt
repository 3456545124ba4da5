/*
 * Closed set of row kinds a developer settings section can hold: read-only info, labelled buttons,
 * headings, descriptions, switches and editable text fields, each carrying the callbacks that
 * perform the change.
 */
package com.talravan.ui.dev.composable

sealed interface DevSettingEntry {
    data class Info(
        val label: String,
        val value: Any?,
    ) : DevSettingEntry

    data class Action(
        val label: String,
        val buttonLabel: String,
        val buttonAction: () -> Unit,
    ) : DevSettingEntry

    data class SubTitle(
        val label: String,
    ) : DevSettingEntry

    data class Description(
        val label: String,
    ) : DevSettingEntry

    /**
     * isChecked and onChange are required, while value defaults to null and is separate from the
     * checked state.
     */
    data class Toggle(
        val label: String,
        val value: Any? = null,
        val isChecked: Boolean,
        val onChange: (Boolean) -> Unit,
    ) : DevSettingEntry

    data class Editable(
        val preferenceKey: String,
        val label: String,
        val value: String? = null,
        val placeholder: String? = null,
        val onValueChange: (String) -> Unit,
    ) : DevSettingEntry
}
