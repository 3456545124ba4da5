package com.talravan.ui.profile.edit.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.ui.profile.edit.EditorState

@Composable
fun ProfileFieldEditor(
    modifier: Modifier = Modifier,
    size: Dp,
    isRequired: Boolean = false,
    state: EditorState,
    content: (value: Any?, index: Any?, idProperty: Any?) -> Unit,
    onAction: () -> Unit = {},
    onChange: (Boolean) -> Unit = {}
) {
    // content becomes each editor's change callback, while onAction and onChange reach only the
    // text and question editors.
    when (state) {
        is EditorState.Text -> {
            ProfileTextEditor(modifier, size, isRequired, state, content, onAction, onChange)
        }

        is EditorState.Chip -> {
            ProfileChipEditor(
                modifier = modifier,
                size = size,
                isRequired = isRequired,
                state = state,
                selectedChipsChange = content
            )
        }

        is EditorState.Question -> {
            ProfileQuestionEditor(modifier, size, isRequired, state, content, onAction, onChange)
        }

        is EditorState.Number -> {
            ProfileNumberEditor(
                modifier = modifier,
                size = size,
                isRequired = isRequired,
                state = state,
                valueChange = content
            )
        }

        is EditorState.Cursors -> {
            ProfileCursorsEditor(
                modifier = modifier,
                size = size,
                isRequired = isRequired,
                state = state,
                valueChange = content
            )
        }
    }
}

/**
 * Picks the editor kind for a profile field from its config style, or else from the entity type.
 */
fun getProfileEditorType(
    configProfileField: ConfigProfileField?,
    profileFieldEntity: ProfileFieldEntity?
): ProfileEditorType? {
    // The config style is checked first and wins over the entity type; a null config, or an
    // unrecognised style, falls through to the entity type.
    return when (configProfileField?.style) {
        "cursors" -> ProfileEditorType.CURSORS
        "question" -> ProfileEditorType.QUESTION
        "open_multiple" -> ProfileEditorType.CHIP
        "address" -> null
        else -> when (profileFieldEntity?.type) {
            "single", "multiple" -> ProfileEditorType.CHIP
            "number" -> ProfileEditorType.NUMBER
            else -> ProfileEditorType.TEXT
        }
    }
}
