package com.talravan.ui.profile.edit

import java.util.HashMap

/** Brouillon d'un éditeur : paramètres et validité. */
data class EditorDraft(val params: HashMap<String, String>, val isValid: Boolean)
