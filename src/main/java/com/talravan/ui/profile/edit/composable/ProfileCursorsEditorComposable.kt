/*
 * Renders one slider row per cursor and keeps the chosen values in a Compose state map keyed by
 * field id. The map is filled from each cursor's initial value, and the slider callbacks write
 * into it or remove entries from it. Each change to the map restarts the effect, which flattens
 * the values into a string map and checks them against the loaded values. It then calls onChange
 * with that map, the changed flag and a valid flag that is always true.
 */
package com.talravan.ui.profile.edit.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import com.talravan.R
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.edit.CursorModel
import com.talravan.ui.profile.edit.EditorState

import java.util.HashMap

@Composable
fun ProfileCursorsEditor(
    modifier: Modifier,
    maxHeight: Dp,
    isHostSwiping: Boolean,
    cursors: EditorState.Cursors,
    onChange: (HashMap<String, String>, changed: Boolean, valid: Boolean) -> Unit,
) {
    // Keyed on cursors, so a new cursors object rebuilds the map and drops any edits. Cursors
    // whose initialValue is null get no entry, so their slider starts with a null value.
    val seekbarValues = remember(cursors) {
        mutableStateMapOf<String, Int>().apply {
            cursors.cursors.forEach { cursor ->
                cursor.initialValue?.let {
                    this[cursor.fieldId] = it
                }
            }
        }
    }
    // Snapshot of the values as key, so every slider change reports again
    LaunchedEffect(seekbarValues.toMap()) {
        val ids = cursors.cursors.map { it.fieldId }
        onChange(
            buildCursorsParams(ids, seekbarValues),
            isCursorsChanged(cursors.cursors, seekbarValues),
            true,
        )
    }

    EditorScaffold(
        modifier = modifier,
        paddingTop = TalravanTheme.dimen.x3Big,
        maxHeight = maxHeight,
        displayScrollBar = isHostSwiping,
        arrangement = Arrangement.spacedBy(TalravanTheme.dimen.x2Big),
        compactSubtitle = {
            EditorSubtitle(
                cursors.subtitle ?: stringResource(id = R.string.profile_edit_love_seekbars_subtitle),
            )
        },
    ) {
        cursors.cursors.forEach { cursor ->
            CursorRow(cursor, seekbarValues)
        }
    }
}

@Composable
private fun CursorRow(
    cursor: CursorModel,
    seekbarValues: MutableMap<String, Int>,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.small),
        horizontalAlignment = Alignment.Start,
    ) {
        cursor.subtitle?.uppercase()?.let {
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                style = TalravanTheme.font.secondaryText7,
                textAlign = TextAlign.Center,
                color = TalravanTheme.color.colorPrimaryDark,
            )
        }
        // The slider appears only for a non-empty range. For example, min 0 and max 0 shows just
        // the subtitle and legends, and that field then reports -1 unless it had an initial value.
        if (cursor.max > cursor.min) {
            // A reset removes the entry instead of storing a number, so the field falls back to -1
            // in the params and to null in the change check.
            LoveSlider(
                value = seekbarValues[cursor.fieldId],
                min = cursor.min,
                max = cursor.max,
                step = cursor.step,
                onValueChange = { seekbarValues[cursor.fieldId] = it },
                onReset = { seekbarValues.remove(cursor.fieldId) },
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Null legends become empty text, so the row keeps two children and SpaceBetween still
            // pins them to the edges.
            Text(
                text = (cursor.minLegend ?: "").uppercase(),
                style = TalravanTheme.font.secondaryText4,
                color = TalravanTheme.color.gray50,
            )
            Text(
                text = (cursor.maxLegend ?: "").uppercase(),
                style = TalravanTheme.font.secondaryText4,
                color = TalravanTheme.color.gray50,
            )
        }
    }
}

/**
 * Stops at the first cursor whose current value differs from its loadedValue. A missing map entry
 * is compared as null, so with loadedValue 5 and a reset slider this returns true.
 */
private fun isCursorsChanged(cursors: List<CursorModel>, seekbarValues: MutableMap<String, Int>): Boolean {
    if (cursors.isEmpty()) {
        return false
    }
    cursors.forEach { cursor ->
        seekbarValues[cursor.fieldId].let {
            if (it != cursor.loadedValue) {
                return true
            }
        }
    }
    return false
}

/**
 * Every id gets an entry even without a value. For example, ids [a, b] with map {a=3} give {a="3",
 * b="-1"}.
 */
internal fun buildCursorsParams(fieldIds: List<String>, seekbarValues: MutableMap<String, Int>) =
    HashMap<String, String>().apply {
        fieldIds.forEach {
            put(it, (seekbarValues[it] ?: -1).toString())
        }
    }
