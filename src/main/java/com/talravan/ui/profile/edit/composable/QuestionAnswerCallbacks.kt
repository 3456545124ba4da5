package com.talravan.ui.profile.edit.composable

/**
 * Regroupe les callbacks de saisie d'une reponse : changement de valeur, action IME
 * et changement de focus.
 */
data class QuestionAnswerCallbacks(
    val onValueChange: (String) -> Unit,
    val onImeAction: () -> Unit,
    val onFocusChanged: (Boolean) -> Unit
)
