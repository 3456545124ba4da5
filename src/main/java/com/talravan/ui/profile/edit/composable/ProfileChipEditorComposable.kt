/*
 * Edits one chip-based profile field, where the user toggles predefined chips and adds free-text
 * entries, and reports each edit as form parameters. ProfileChipEditor holds the saveable state:
 * selections, committed open values and pending input. It passes that state to ProfileChipGroup
 * and ChipOpenInput, which send edits back through callbacks. toggleChip and commitOpenEntry apply
 * the shared maxSelected cap, which counts chips and open values together. After every change to
 * selections or open values, buildChipParams and isChipSelectionChanged build the map and the
 * dirty flag that go to onChange.
 */
package com.talravan.ui.profile.edit.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.talravan.R
import com.talravan.extension.StringExtension
import com.talravan.ui.compose.composable.common.ChipStyle
import com.talravan.ui.compose.composable.common.ProfileChip
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.edit.ChipOption
import com.talravan.ui.profile.edit.ChipSelection
import com.talravan.ui.profile.edit.EditorState
import kotlin.math.max
import kotlin.math.min

/**
 * Typing this character into the open input commits the text; commitOpenEntry also splits on it,
 * so one paste can add several entries.
 */
private const val OPEN_ENTRY_SEPARATOR = ","

fun commitOpenEntry(
    rawText: String,
    target: MutableList<String>,
    cap: Int?,
) {
    // The cap is checked before each segment, so entries stop being added once target reaches it.
    // A negative cap is coerced to 0 and adds nothing.
    rawText.split(OPEN_ENTRY_SEPARATOR).forEach { segment ->
        if (cap == null || target.size < cap.coerceAtLeast(0)) {
            val cleaned = StringExtension.cleanString(segment) ?: ""
            // Blank segments and duplicates are skipped. This keeps open values unique, which lets
            // ProfileChipGroup remove an entry by its value.
            if (cleaned.isNotBlank() && cleaned !in target) target.add(cleaned)
        }
    }
}
/**
 * Upper bound on the character limit that getChipCharacterLimit computes for one open entry.
 */
private const val CHIP_CHARACTER_LIMIT_MAX = 25

/**
 * Each selection is flattened into a fieldId, valueId pair. For example, [("x",3),("y",5)] is
 * saved as ["x",3,"y",5]. Restore reads the list back in chunks of two and drops any pair whose
 * types don't match.
 */
val chipSelectionsSaver: Saver<List<ChipSelection>, Any> =
    listSaver(
        save = { list -> list.flatMap { selection -> listOf(selection.fieldId, selection.valueId) } },
        restore = { flattened ->
            flattened.chunked(2).mapNotNull { pair ->
                val fieldId = pair.getOrNull(0) as? String
                val valueId = pair.getOrNull(1) as? Int
                if (fieldId != null && valueId != null) ChipSelection(fieldId, valueId) else null
            }
        },
    )

@Composable
fun ProfileChipEditor(
    modifier: Modifier,
    maxHeight: Dp,
    isHostSwiping: Boolean,
    chip: EditorState.Chip,
    onChange: (HashMap<String, String>, Boolean, Boolean) -> Unit,
) {
    // Keyed on chip, so all three states reset when a different chip is passed in, but survive
    // configuration changes for the same one.
    var selections by rememberSaveable(chip, stateSaver = chipSelectionsSaver) {
        mutableStateOf(chip.selectedValues.toList())
    }
    var openValues by rememberSaveable(chip) { mutableStateOf(chip.openValues) }
    var openInput by rememberSaveable(chip) { mutableStateOf("") }

    // Computed on every recomposition from the current state, so the effect below captures the
    // value that matches the selections and open values it was launched for.
    val changed = isChipSelectionChanged(selections, openValues, chip)
    // Also runs on first composition, so the caller receives the initial parameters before any
    // edit is made.
    LaunchedEffect(selections, openValues) {
        onChange(
            buildChipParams(
                chip.choiceFieldIds, chip.isSingle, selections,
                chip.openFieldId, openValues, openValues != chip.loadedOpenValues,
            ),
            changed,
            true,
        )
    }

    // Selections and open values count against the same maxSelected. The counter and
    // ChipOpenInput's hide check both use this sum.
    val effectiveSelected = openValues.size + selections.size
    EditorScaffold(
        modifier,
        TalravanTheme.dimen.x4Big,
        maxHeight,
        isHostSwiping,
        Arrangement.spacedBy(TalravanTheme.dimen.xBig), // gap between subtitle/options/open-input
        compactSubtitle = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                EditorSubtitle(chip.subtitle)
                ChipSelectionCounter(
                    selected = effectiveSelected,
                    maxSelected = chip.maxSelected,
                    modifier = Modifier.align(Alignment.CenterEnd),
                )
            }
        },
        content = {
            ProfileChipGroup(
                options = chip.options,
                selections = selections,
                openValues = openValues,
                isSingle = chip.isSingle,
                maxSelected = chip.maxSelected,
                onSelectionsChange = { selections = it },
                onOpenValuesChange = { openValues = it },
            )
            ChipOpenInput(
                fieldId = chip.openFieldId,
                maxSelected = chip.maxSelected,
                selectedCount = effectiveSelected,
                openMaxLength = chip.openMaxLength,
                value = openInput,
                onValueChange = { raw ->
                    if (raw.contains(OPEN_ENTRY_SEPARATOR)) {
                        // The cap passed is the room left after chip selections. For example, with
                        // maxSelected 4 and 1 selection, openValues can grow to 3.
                        val updated = openValues.toMutableList()
                        commitOpenEntry(raw, updated, chip.maxSelected?.minus(selections.size))
                        openValues = updated
                        openInput = ""
                    } else {
                        // Text without a separator stays pending and is not yet part of openValues
                        // or the reported parameters.
                        openInput = raw
                    }
                },
                onDone = {
                    val updated = openValues.toMutableList()
                    commitOpenEntry(openInput, updated, chip.maxSelected?.minus(selections.size))
                    openValues = updated
                    openInput = ""
                },
            )
        },
    )
}

@Composable
fun ChipSelectionCounter(
    selected: Int,
    maxSelected: Int?,
    modifier: Modifier = Modifier,
) {
    // No counter is shown when there is no positive cap.
    if (maxSelected == null || maxSelected <= 0) return
    Text(
        text = stringResource(R.string.counter, selected, maxSelected),
        modifier = modifier.width(TalravanTheme.dimen.x6Big),
        color = if (selected == 0) TalravanTheme.color.colorPrimaryDark else TalravanTheme.color.gray50,
        textAlign = TextAlign.End,
        style = TalravanTheme.font.subTitle2,
    )
}

@Composable
fun ProfileChipGroup(
    modifier: Modifier = Modifier,
    options: List<ChipOption>,
    selections: List<ChipSelection>,
    openValues: List<String>,
    isSingle: Boolean,
    maxSelected: Int?,
    onSelectionsChange: (List<ChipSelection>) -> Unit,
    onOpenValuesChange: (List<String>) -> Unit,
) {
    FlowRow(
        modifier = modifier
            .padding(bottom = TalravanTheme.dimen.x2Big)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            TalravanTheme.dimen.chipSpacingHorizontal,
            Alignment.Start,
        ),
        verticalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.medium),
    ) {
        // Predefined options come first, then one removable chip per open value. Tapping a
        // removable chip deletes that value.
        options.forEach { option ->
            val selection = option.selection
            ProfileChip(
                style = ChipStyle.SELECTABLE,
                selected = selections.contains(selection),
                label = option.label,
                onClick = {
                    val updated = selections.toMutableList()
                    toggleChip(selection, isSingle, maxSelected, openValues.size, updated)
                    onSelectionsChange(updated)
                },
            )
        }
        openValues.forEach { value ->
            ProfileChip(
                style = ChipStyle.REMOVABLE,
                label = value,
                onClick = { onOpenValuesChange(openValues - value) },
            )
        }
    }
}

@Composable
fun ChipOpenInput(
    fieldId: String?,
    maxSelected: Int?,
    selectedCount: Int,
    openMaxLength: Int?,
    value: String,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit,
) {
    // The input is hidden when there is no open field, no positive cap, or the cap is already used
    // up. Once the cap is reached, the only way to free room is to remove a chip.
    if (fieldId == null || (maxSelected ?: 0) <= 0 || selectedCount >= (maxSelected ?: 0)) return
    val focusManager = LocalFocusManager.current
    // Example: openMaxLength 100 and maxSelected 3 give 100/3 - 3 = 30, capped to 25. With
    // openMaxLength null and maxSelected 1, the result is 1/1 - 1 = 0, and the field below then
    // accepts no text.
    val characterLimit = getChipCharacterLimit(openMaxLength, maxSelected)

    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    var isFocused by remember { mutableStateOf(false) }
    val imeBottom = WindowInsets.ime.getBottom(LocalDensity.current)

    // Reruns when focus or the keyboard inset changes, so the focused field is scrolled back into
    // view as the keyboard opens or resizes.
    LaunchedEffect(isFocused, imeBottom) {
        if (isFocused) bringIntoViewRequester.bringIntoView()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .bringIntoViewRequester(bringIntoViewRequester),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.profile_edit_other).uppercase(),
            modifier = Modifier.fillMaxWidth(),
            color = TalravanTheme.color.gray50,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.subTitle2,
        )
        ProfileEditUnderlineTextField(
            modifier = Modifier
                .padding(top = TalravanTheme.dimen.big)
                .onFocusChanged { isFocused = it.isFocused },
            value = value,
            onValueChange = { new ->
                if (characterLimit > 0 && new.length <= characterLimit) onValueChange(new)
            },
            singleLine = true,
            onClick = {
                onDone()
                focusManager.clearFocus()
            },
        )
        CharCounter(
            currentChar = value.length,
            maxChar = characterLimit,
            modifier = Modifier.offset(y = -TalravanTheme.dimen.big),
        )
    }
}

/**
 * The per-entry limit is openMaxLength divided by maxSelected (divisor at least 1), minus
 * maxSelected, and never more than CHIP_CHARACTER_LIMIT_MAX. A null openMaxLength counts as 1 and
 * a null maxSelected as 0.
 */
fun getChipCharacterLimit(openMaxLength: Int?, maxSelected: Int?): Int {
    return min(
        CHIP_CHARACTER_LIMIT_MAX,
        ((openMaxLength ?: 1) / max(maxSelected ?: 0, 1)) - (maxSelected ?: 0),
    )
}

fun toggleChip(
    selection: ChipSelection,
    isSingle: Boolean,
    maxSelected: Int?,
    openCount: Int,
    selections: MutableList<ChipSelection>,
) {
    // The branch order matters. A selected chip is always removed first, even in single mode.
    // Single mode replaces the selection without checking the cap. A multi-select tap that would
    // reach the cap is ignored: with maxSelected 3, 2 selections and 1 open value, 3 >= 3, so
    // nothing is added.
    when {
        selections.contains(selection) -> selections.remove(selection)
        isSingle -> {
            selections.clear()
            selections.add(selection)
        }

        maxSelected != null && selections.size + openCount >= maxSelected -> {
            Unit
        }

        else -> selections.add(selection)
    }
}

fun buildChipParams(
    fieldIds: List<String>,
    isSingle: Boolean,
    selections: List<ChipSelection>,
    openFieldId: String?,
    openValues: List<String>,
    openValuesChanged: Boolean,
): HashMap<String, String> {
    val params = hashMapOf<String, String>()
    // Only selections whose fieldId is listed are emitted. Single fields send the first valueId,
    // or "-1" when empty. An empty multi field sends "fieldId[]" with an empty value so it is
    // cleared. Otherwise each selection becomes a key, e.g. lang[2]="2", lang[7]="7".
    fieldIds.forEach { fieldId ->
        val selected = selections.filter { it.fieldId == fieldId }
        if (isSingle) {
            params[fieldId] = selected.firstOrNull()?.valueId?.toString() ?: "-1"
        } else if (selected.isEmpty()) {
            params["$fieldId[]"] = ""
        } else {
            selected.forEach { sel -> params["$fieldId[${sel.valueId}]"] = sel.valueId.toString() }
        }
    }
    // Open values are sent only when they differ from the loaded ones, joined with ", ". For
    // example, ["a","b"] becomes "a, b".
    if (openFieldId != null && openValuesChanged) {
        params["$openFieldId[]"] = openValues.joinToString(", ")
    }
    return params
}

/**
 * Selections are converted to a set so their order is ignored, while open values are compared as a
 * list, so reordering them counts as a change.
 */
fun isChipSelectionChanged(
    selections: List<ChipSelection>,
    openValues: List<String>,
    chip: EditorState.Chip,
): Boolean =
    selections.toSet() != chip.loadedSelectedValues ||
        openValues.toList() != chip.loadedOpenValues
