package com.talravan.ui.onboarding

import com.talravan.extension.StringExtension
import com.talravan.ui.profile.edit.ChipOption
import com.talravan.ui.profile.edit.CursorModel
import com.talravan.ui.profile.edit.EditorState
import com.talravan.ui.profile.edit.composable.buildChipParams
import com.talravan.ui.profile.edit.composable.buildCursorsParams
import com.talravan.ui.profile.edit.composable.buildNumberParams
import com.talravan.ui.profile.edit.composable.buildQuestionParams

/**
 * Build the edit params for one field's current state, delegating to the
 * matching editor's params builder.
 */
fun getEditParams(state: EditorState): HashMap<String, Any?> =
    when (state) {
        is EditorState.Text -> hashMapOf(state.fieldId to StringExtension.cleanString(state.currentValue))
        is EditorState.Chip ->
            buildChipParams(
                choiceFieldIds = state.choiceFieldIds,
                isSingle = state.isSingle,
                selectedValues = state.selectedValues.toList(),
                freeValuesFieldId = state.openFieldId,
                freeValues = state.openValues,
                disabled = false,
            )
        is EditorState.Question ->
            buildQuestionParams(
                choiceFieldId = state.choiceFieldId,
                openFieldId = state.openFieldId,
                selectedChoiceId = state.initialChoiceId,
                openValue = state.initialOpenText ?: "",
            )
        is EditorState.Number ->
            buildNumberParams(state.fieldId, state.currentInt)
        is EditorState.Cursors ->
            buildCursorsParams(
                dimensionFieldIds = state.cursors.map(CursorModel::fieldId),
                values =
                    state.cursors.mapNotNull { c ->
                        c.initialValue?.let { c.fieldId to it.toInt() }
                    }.toMap(),
            )
    }

/**
 * Apply a field map back to this state. For numeric values, `-1` is
 * treated as "no value".
 */
fun EditorState.withParams(params: HashMap<String, String?>): EditorState =
    when (this) {
        is EditorState.Text -> copy(currentValue = params[fieldId].orEmpty())
        is EditorState.Chip -> {
            // An option counts as selected only when its param parses to that option's own
            // valueId, so any other number or a non-numeric value leaves it unselected.
            val selected =
                options
                    .filter { option ->
                        if (isSingle) {
                            // Single choice keeps one value under the bare field id, e.g. "gender"
                            // = "2" selects only the option whose valueId is 2.
                            params[option.fieldId]?.toIntOrNull() == option.valueId
                        } else {
                            // Multi choice keys each value separately, e.g. "hobby[5]" = "5"
                            // selects valueId 5.
                            val indexed = params["${option.fieldId}[${option.valueId}]"]
                            indexed?.toIntOrNull() == option.valueId
                        }
                    }.mapTo(mutableSetOf(), ChipOption::selection)
            // Free values come as one comma-joined string under "<openFieldId>[]"; " a, ,b" yields
            // ["a", "b"], and blank entries are dropped.
            val freeFromParams =
                openFieldId?.let { key ->
                    params["$key[]"]?.split(",")?.map(String::trim)?.filterNot(String::isBlank)
                }
            // A missing free-values key keeps the current openValues rather than clearing them,
            // whereas selection is always rebuilt from params.
            copy(
                selectedValues = selected,
                openValues = freeFromParams ?: openValues,
            )
        }
        is EditorState.Question ->
            copy(
                initialChoiceId = params[choiceFieldId]?.toIntOrNull()?.takeIf { it != -1 },
                initialOpenText = openFieldId?.let { params[it] },
            )
        is EditorState.Number ->
            copy(currentInt = params[fieldId]?.toIntOrNull()?.takeIf { it != -1 })
        is EditorState.Cursors ->
            copy(
                cursors =
                    cursors.map { cursor ->
                        val raw = params[cursor.fieldId]?.toIntOrNull()
                        // A missing, non-numeric or -1 value all clear the cursor back to null.
                        cursor.copy(initialValue = raw?.takeIf { it != -1 })
                    },
            )
    }
