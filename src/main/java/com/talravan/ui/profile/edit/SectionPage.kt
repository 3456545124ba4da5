package com.talravan.ui.profile.edit

/**
 * Un champ d'une section : sous-titre optionnel ("Ton pseudo"),
 * warning associé et éditeur éventuel.
 */
data class SectionPage(
    val fieldId: String,
    val subtitle: String?,
    val warning: SectionWarning,
    val editor: EditorState?,
)
