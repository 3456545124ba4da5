package com.talravan.ui.profile.edit

/**
 * Runtime state of an open editor pane, seeded from the loaded profile so the
 * editors start on the member's current values.
 *   - [Text] for free-text fields.
 *   - [Chip] for single- or multi-select fields, optionally with an
 *     open-text companion.
 *   - [Number] for positional slider fields.
 *   - [Cursors] for the Cursors editor.
 *   - [Question] for paired-question fields.
 */
sealed interface EditorState {

    /** Free-text editor. */
    data class Text(
        val fieldId: String,
        val subtitle: String?,
        val currentValue: String,
        val minLength: Int,
        val maxLength: Int,
        val isLongText: Boolean,
        /** Loaded baseline; defaults to [currentValue]. */
        val loadedValue: String = currentValue,
    ) : EditorState

    /** Chip multi/single-select with optional open-text companion. */
    data class Chip(
        val fieldId: String,
        val choiceFieldIds: List<String>,
        val subtitle: String?,
        val options: List<ChipOption>,
        val isSingle: Boolean,
        val maxSelected: Int?,
        val selectedValues: Set<ChipSelection>,
        val openValues: List<String>,
        val openFieldId: String?,
        val openMaxLength: Int?,
        /** Loaded baseline — see Text.loadedValue. */
        val loadedSelectedValues: Set<ChipSelection> = selectedValues,
        val loadedOpenValues: List<String> = openValues,
    ) : EditorState

    /** Positional slider editor. */
    data class Number(
        val fieldId: String,
        val subtitle: String?,
        val options: List<Pair<Int?, String>>,
        val currentInt: Int?,
        /** Loaded baseline — see Text.loadedValue. */
        val loadedInt: Int? = currentInt,
    ) : EditorState

    /** Range picker for Cursors; [cursors] holds the field's options list. */
    data class Cursors(
        val fieldId: String,
        val subtitle: String?,
        val cursors: List<CursorModel>,
    ) : EditorState

    /** Paired question: choice options plus an open-text answer. */
    data class Question(
        val fieldId: String,
        val subtitle: String?,
        val choiceFieldId: String,
        val openFieldId: String?,
        val choiceOptions: List<Pair<Int, String>>,
        val initialChoiceId: Int?,
        val initialOpenText: String?,
        val openIsLongText: Boolean,
        val openMaxLength: Int,
        val openHint: String?,
        /** Loaded baseline — see Text.loadedValue. */
        val loadedChoiceId: Int? = initialChoiceId,
        val loadedOpenText: String? = initialOpenText,
    ) : EditorState
}
