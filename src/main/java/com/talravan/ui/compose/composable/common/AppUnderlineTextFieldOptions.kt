package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Tous les paramètres optionnels pour les underline text fields.
 */
data class AppUnderlineTextFieldOptions(
    val singleLine: Boolean = true,
    val maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    val hint: String? = null,
    val textColor: Color = Color.Unspecified,
    val passwordToggleTint: Color = Color.Unspecified,
    /** Capitalisation par défaut : la première lettre de chaque phrase. */
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.Sentences,
    /** Type de clavier : par défaut un clavier texte standard. */
    val keyboardType: KeyboardType = KeyboardType.Text,
    /** Action sur l'IME (touche clavier). */
    /** Sur un champ sur une seule ligne, mieux vaut afficher un bouton "Terminé" que "Retour à la ligne". */
    val imeAction: ImeAction = if (singleLine) ImeAction.Done else ImeAction.Default,
    val style: AppUnderlineTextFieldStyle = AppUnderlineTextFieldStyle.DEFAULT,
    val contentType: ContentType? = null,
    val visualTransformation: VisualTransformation? = null,
    /** Action exécutée quand l'utilisateur valide avec l'IME. */
    val onImeAction: () -> Unit = {},
    /**
     * Si true, le champ n'est pas éditable : le clavier ne s'ouvre pas, le curseur
     * n'apparaît pas, mais le texte reste entièrement visible et sélectionnable.
     */
    val isReadOnly: Boolean = false,
) {
    // Only capitalization, keyboard type and IME action are passed on; the other options do not
    // reach KeyboardOptions.
    internal fun keyboardOptions() = KeyboardOptions(
        capitalization = capitalization,
        keyboardType = keyboardType,
        imeAction = imeAction
    )

    // Done, Next and Search all run the same callback, so changing imeAction never needs a new
    // handler. Other IME actions such as Go or Send fall back to the default behaviour and never
    // call onImeAction.
    internal fun keyboardActions() = KeyboardActions(
        onDone = { onImeAction() },
        onNext = { onImeAction() },
        onSearch = { onImeAction() }
    )
}
