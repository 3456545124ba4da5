/*
 * Routes a profile field's editor state to the matching editor composable and decides which editor
 * kind a field should get. getProfileEditorType checks the configured style first and looks at the
 * field entity's type only when the style matches none of its listed values. A style of "address"
 * yields null, meaning no editor type.
 */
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
    maxHeight: Dp,
    isInteractionLocked: Boolean = false,
    editor: EditorState,
    onSaveRequest: (HashMap<String, String>, Boolean, Boolean) -> Unit,
    onSaveCancelled: () -> Unit = {},
    onFocusChanged: (Boolean) -> Unit = {}
) {
    // onSaveRequest becomes each editor's change callback, while onSaveCancelled and onFocusChanged
    // reach only the text and question editors.
    when (editor) {
        is EditorState.Text -> {
            ProfileTextEditor(modifier, maxHeight, isInteractionLocked, editor, onSaveRequest, onSaveCancelled, onFocusChanged)
        }

        is EditorState.Chip -> {
            // isInteractionLocked is passed on under the name isHostSwiping here and to the number
            // and cursors editors.
            ProfileChipEditor(
                modifier = modifier,
                maxHeight = maxHeight,
                isHostSwiping = isInteractionLocked,
                chip = editor,
                onChange = onSaveRequest
            )
        }

        is EditorState.Question -> {
            ProfileQuestionEditor(modifier, maxHeight, isInteractionLocked, editor, onSaveRequest, onSaveCancelled, onFocusChanged)
        }

        is EditorState.Number -> {
            ProfileNumberEditor(
                modifier = modifier,
                maxHeight = maxHeight,
                isHostSwiping = isInteractionLocked,
                number = editor,
                onChange = onSaveRequest
            )
        }

        is EditorState.Cursors -> {
            ProfileCursorsEditor(
                modifier = modifier,
                maxHeight = maxHeight,
                isHostSwiping = isInteractionLocked,
                cursors = editor,
                onChange = onSaveRequest
            )
        }
    }
}

/**
 * A config style of "question" gives QUESTION whatever the entity type is. A null config with
 * entity type "number" gives NUMBER, and a null config with a null entity gives TEXT.
 */
fun getProfileEditorType(
    configProfileField: ConfigProfileField?,
    profileFieldEntity: ProfileFieldEntity?
): ProfileEditorType? {
    // A null config gives a null style, so the check falls through to the entity-type branch.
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
