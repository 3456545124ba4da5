package com.talravan.ui.profile.edit

/** Curseur d'édition avec bornes, pas, libellés et valeur initiale. */
data class CursorModel(
    val fieldId: String,
    val subtitle: String?,
    val min: Int,
    val max: Int,
    val step: Int,
    val minLegend: String?,
    val maxLegend: String?,
    val initialValue: Int?,
    // Par défaut, la valeur initiale.
    val loadedValue: Int? = initialValue,
)
