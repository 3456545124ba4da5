package com.talravan.ui.profile.edit

/** Une puce affichable avec son libellé. */
data class ChipOption(
    val fieldId: String,
    val valueId: Int,
    val label: String,
) {
    /**
     * Built on each access, so every call creates a new ChipSelection.
     */
    val selection: ChipSelection get() = ChipSelection(fieldId, valueId)
}
