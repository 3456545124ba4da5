package com.talravan.ui.dev.composable

/**
 * Each entry kind is one row of a dev settings section; a section renders its entries in list
 * order.
 */
sealed interface DevSettingEntry {
    data class Info(
        val key: String,
        val value: Any?,
    ) : DevSettingEntry

    data class Action(
        val key: String,
        val buttonTitle: String,
        val onClick: () -> Unit,
    ) : DevSettingEntry

    data class SubTitle(
        val text: String,
    ) : DevSettingEntry

    data class Description(
        val text: String,
    ) : DevSettingEntry

    /**
     * Value is optional, so a toggle can show only its key and switch state.
     */
    data class Toggle(
        val key: String,
        val value: Any? = null,
        val isChecked: Boolean,
        val onCheckedChange: (Boolean) -> Unit,
    ) : DevSettingEntry

    /**
     * Value and hint may both be null.
     */
    data class Editable(
        val id: String,
        val key: String,
        val value: String? = null,
        val hint: String? = null,
        val onValueChange: (String) -> Unit,
    ) : DevSettingEntry
}
