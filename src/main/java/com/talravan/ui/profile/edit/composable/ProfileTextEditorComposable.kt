/*
 * Renders an editor for one text field of the profile and reports each edit to the caller. The
 * typed text lives in saveable state seeded from content.currentValue, and it is compared after
 * trimming with content.loadedValue to decide whether it is modified. Whenever the text or that
 * flag changes, an effect sends onAnswerChanged three things: a one-entry map from fieldId to the
 * cleaned text, the modified flag, and whether the length reaches minLength. EditorScaffold then
 * lays out the subtitle, the underlined field, the character counter and an optional
 * minimum-length warning.
 */
package com.talravan.ui.profile.edit.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.talravan.R
import com.talravan.extension.StringExtension
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.edit.EditorState

/**
 * Editeur d'un champ texte du profil : sous-titre, champ souligne, compteur de caracteres
 * et avertissement de longueur minimale.
 */
@Composable
fun ProfileTextEditor(
    modifier: Modifier,
    maxHeight: Dp,
    isHostSwiping: Boolean,
    content: EditorState.Text,
    onAnswerChanged: (HashMap<String, String>, Boolean, Boolean) -> Unit,
    onImeAction: () -> Unit = {},
    onEditorFocus: (Boolean) -> Unit = {}
) {
    val focusManager: FocusManager = LocalFocusManager.current
    val previousValue = content.loadedValue
    // The state is keyed on content, so a different EditorState.Text resets the text to its
    // currentValue. Otherwise the edited text is kept across recomposition and saved-state
    // restoration.
    val state = rememberSaveable(content) { mutableStateOf(content.currentValue) }

    // Valeur modifiee par rapport a la valeur chargee, espaces de bord ignores.
    val trimmedValue = state.value.trim()
    val trimmedPreviousValue = previousValue.trim()
    // Edge spaces do not count as a change: with "Paris" loaded, typing "Paris " leaves isModified
    // false.
    val isModified = trimmedValue != trimmedPreviousValue

    // The effect also runs on first composition, so the caller receives the initial value once.
    // The validity flag uses the raw length, including spaces: with minLength 3, "ab " passes.
    LaunchedEffect(state.value, isModified) {
        onAnswerChanged(
            hashMapOf((content.fieldId to StringExtension.cleanString(state.value).orEmpty())),
            isModified,
            state.value.length >= content.minLength
        )
    }

    EditorScaffold(
        modifier = modifier,
        paddingTop = TalravanTheme.dimen.x3Big,
        maxHeight = maxHeight,
        displayScrollBar = isHostSwiping,
        compactSubtitle = { EditorSubtitle(text = content.subtitle) },
        content = {
            ProfileEditUnderlineTextField(
                modifier = Modifier.onFocusChanged { focusState ->
                    onEditorFocus(focusState.isFocused)
                },
                value = state.value,
                onValueChange = {
                    if (content.maxLength <= 0 || it.length <= content.maxLength) {
                        // A change longer than maxLength is dropped whole, not truncated: with
                        // maxLength 10, an 11-character paste leaves the text unchanged. A
                        // maxLength of zero or less disables the limit.
                        state.value = it
                    }
                },
                singleLine = !content.isLongText,
                color = if (state.value.isNotBlank() && isModified) {
                    // The highlight colour applies only when the text is non-blank and differs
                    // from the loaded value after trimming.
                    TalravanTheme.color.colorPrimaryDark
                } else {
                    TalravanTheme.color.gray50
                },
                onClick = {
                    focusManager.clearFocus()
                    onImeAction()
                }
            )

            CharCounter(
                currentChar = state.value.length,
                maxChar = content.maxLength,
                modifier = Modifier.offset(y = -TalravanTheme.dimen.big)
            )

            if (content.minLength > 0 && state.value.length < content.minLength) {
                // The warning appears only while a positive minLength is unmet: with minLength 5
                // and 3 characters typed, it shows. The message is formatted with minLength and
                // shown in upper case.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(y = -TalravanTheme.dimen.big),
                    text = stringResource(
                        id = R.string.profile_edit_text_warning_min,
                        content.minLength
                    ).uppercase(),
                    color = TalravanTheme.color.gray50,
                    style = TalravanTheme.font.subTitle2
                )
            }
        }
    )
}
