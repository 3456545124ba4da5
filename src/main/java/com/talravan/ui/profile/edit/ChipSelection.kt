package com.talravan.ui.profile.edit

/** Sélection d'une puce. */
data class ChipSelection(val fieldId: String, val valueId: Int)
