/*
 * Edits one numeric profile field through a dropdown whose selection is kept in saveable state.
 * Every change of the selection, including the first one, is turned into a single-entry parameter
 * map and passed to onChange along with whether it differs from the loaded value. A host swipe
 * forces the dropdown closed. Helpers derive the option list, a display label and the parameter
 * map.
 */
package com.talravan.ui.profile.edit.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.talravan.R
import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.ui.compose.composable.common.AppDropdownComposable
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.edit.EditorState

@Composable
internal fun ProfileNumberEditor(
   modifier: Modifier,
   maxHeight: Dp,
   isHostSwiping: Boolean,
   number: EditorState.Number,
   onChange: (HashMap<String, String>, Boolean, Boolean) -> Unit,
) {
   // Keyed on number, so both states reset to their defaults when a different field state is
   // passed in.
   var expanded by rememberSaveable(number) { mutableStateOf(false) }
   var selected by rememberSaveable(number) { mutableStateOf(number.currentInt) }

   // Also runs on first composition, so onChange fires once with the initial value before any user
   // choice.
   LaunchedEffect(selected) {
      val params = buildNumberParams(number.fieldId, selected)
      onChange(params, selected != number.loadedInt, true)
   }
   LaunchedEffect(isHostSwiping) {
      if (isHostSwiping) expanded = false
   }

   val sectionGap = TalravanTheme.dimen.x3Big

   EditorScaffold(
      modifier = modifier,
      paddingTop = sectionGap,
      maxHeight = maxHeight,
      displayScrollBar = isHostSwiping,
      compactSubtitle = {
         EditorSubtitle(number.subtitle)
      },
      content = {
         AppDropdownComposable(
            value = selected,
            list = number.options,
            onValueChange = {
               selected = it as Int?
            },
            maxHeight = TalravanTheme.dimen.editorPopupMaxHeight,
            placeholder = stringResource(R.string.profile_edit_spinner_placeholder),
            expandedOverride = expanded && !isHostSwiping,
            onExpandedChange = {
               expanded = it && !isHostSwiping
            },
         )
      },
   )
}

/**
 * Options are a leading null followed by the stepped range; for min 1, max 10 and step 3 this
 * gives [null, 1, 4, 7, 10]. A missing bound yields no options, and a missing step or one below 1
 * becomes 1.
 */
internal fun ProfileFieldEntity?.getNumberOptions(): List<Int?> {
   val min = this?.minValue
   val max = this?.maxValue
   if (min == null || max == null) return emptyList()

   val step = this?.step?.coerceAtLeast(1) ?: 1
   return listOf(null) + (min..max step step).toList()
}

internal fun ConfigProfileField?.getNumberLabel(
   entity: ProfileFieldEntity?,
   value: Int,
): String {
   // Falls back to the plain number when there is no config or the transform returns null.
   return this?.getIntValueTransformedByProfileField(value, entity)?.second
      ?: value.toString()
}

internal fun buildNumberParams(fieldId: String, selected: Int?): HashMap<String, String> {
   // A missing selection is sent as "-1"
   val numberNullOrMinus = selected?.toString() ?: "-1"
   return hashMapOf(fieldId to numberNullOrMinus)
}
