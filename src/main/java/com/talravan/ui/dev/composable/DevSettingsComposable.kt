/*
 * Renders a collapsible section of developer settings in Compose. A tappable header flips an open
 * flag, and the body animates in and out with one composable per entry. Entries are dispatched by
 * subtype: subtitles and descriptions get their own full-width rows. Info, Toggle, Editable and
 * Action share a row with an uppercase label from entryKey and a trailing control that depends on
 * the type. Switch, text and button events go straight to the entry's own callbacks; only the text
 * field keeps a local buffer.
 */
package com.talravan.ui.dev.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import com.talravan.ui.compose.composable.common.AppButton
import com.talravan.ui.compose.composable.common.AppButtonType
import com.talravan.ui.compose.composable.common.AppSwitch
import com.talravan.ui.compose.composable.common.AppUnderlineTextField
import com.talravan.ui.compose.composable.common.AppUnderlineTextFieldOptions
import com.talravan.ui.compose.composable.common.AppUnderlineTextFieldStyle
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
internal fun DevSettingsSectionComposable(model: DevSettingsSectionModel) {
    // rememberSaveable keeps the flag across configuration changes and state restoration.
    // model.initiallyOpen is read only on first composition, so later changes to it do not open or
    // close a section already on screen.
    var isOpen by rememberSaveable { mutableStateOf(model.initiallyOpen) }
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = TalravanTheme.dimen.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
                .clickable { isOpen = isOpen.not() }
                .background(color = TalravanTheme.color.themedGray20)
                .padding(all = TalravanTheme.dimen.small),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = model.title.uppercase(),
                color = TalravanTheme.color.colorPrimaryDark,
                style = TalravanTheme.font.subTitle2
            )
            // Drawn over the same Box as the centered title, pinned to the end: "-" while open,
            // "+" while closed.
            Text(
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = TalravanTheme.dimen.small),
                text = if (isOpen) "-" else "+",
                color = TalravanTheme.color.colorPrimaryDark,
                style = TalravanTheme.font.subTitle2
            )
        }
        AnimatedVisibility(
            visible = isOpen,
            enter = expandVertically(animationSpec = tween(durationMillis = TalravanTheme.animation.duration200.toInt())),
            exit = shrinkVertically(animationSpec = tween(durationMillis = TalravanTheme.animation.duration200.toInt()))
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Entries are drawn in list order inside the animated body, so they are composed
                // only while the section is visible.
                model.entries.forEach { entry -> DevSettingEntryComposable(entry = entry) }
            }
        }
    }
}

@Composable
fun DevSettingEntryComposable(entry: DevSettingEntry) {
    // The four row-style types share DevSettingItemRow, which picks their trailing control itself.
    when (entry) {
        is DevSettingEntry.SubTitle -> DevSettingSubTitle(title = entry)
        is DevSettingEntry.Description -> DevSettingDescription(description = entry)
        is DevSettingEntry.Info,
        is DevSettingEntry.Toggle,
        is DevSettingEntry.Editable,
        is DevSettingEntry.Action -> DevSettingItemRow(entry = entry)
    }
}

@Composable
fun DevSettingSubTitle(title: DevSettingEntry.SubTitle) {
    Text(
        modifier = Modifier.fillMaxWidth()
            .background(color = TalravanTheme.color.colorPrimaryDark)
            .padding(all = TalravanTheme.dimen.small),
        text = title.label.uppercase(),
        color = TalravanTheme.color.colorPrimary,
        style = TalravanTheme.font.secondaryText2
    )
}

@Composable
fun DevSettingDescription(description: DevSettingEntry.Description) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(all = TalravanTheme.dimen.small),
            text = description.label,
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body2
        )
        HorizontalDivider(thickness = TalravanTheme.dimen.separatorHeightSmall, color = TalravanTheme.color.gray50)
    }
}

@Composable
fun DevSettingItemRow(entry: DevSettingEntry) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = TalravanTheme.dimen.xBig),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the label fill the leftover width, which pushes the value, switch, field
        // or button to the row's end.
        Text(
            modifier = Modifier.weight(1f).padding(vertical = TalravanTheme.dimen.small),
            text = entryKey(entry).uppercase(),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.secondaryText2
        )
        // The else branch only matters if a SubTitle or Description is passed in directly; then
        // the row holds just an empty label.
        when (entry) {
            is DevSettingEntry.Info -> DevSettingValue(value = entry.value)
            is DevSettingEntry.Toggle -> {
                // The shown value and the switch state come from separate fields (value and
                // isChecked), so the text is not derived from the switch.
                DevSettingValue(value = entry.value)
                AppSwitch(
                    modifier = Modifier.padding(start = TalravanTheme.dimen.medium),
                    checked = entry.isChecked,
                    onCheckedChange = entry.onChange
                )
            }
            is DevSettingEntry.Editable -> DevSettingTextField(editable = entry)
            is DevSettingEntry.Action -> AppButton(
                modifier = Modifier.padding(start = TalravanTheme.dimen.medium),
                text = entry.buttonLabel,
                type = AppButtonType.FILLED,
                onClick = entry.buttonAction
            )
            else -> {}
        }
    }
    // Emitted after the Row rather than inside it, so inside a Column each row gets a full-width
    // divider below it.
    HorizontalDivider(thickness = TalravanTheme.dimen.separatorHeightSmall, color = TalravanTheme.color.gray50)
}

@Composable
fun DevSettingValue(value: Any?) {
    // A null value draws nothing, leaving only the label. Otherwise toString is uppercased, e.g.
    // true becomes "TRUE" in green and 3 becomes "3".
    value?.let {
        Text(
            modifier = Modifier.padding(start = TalravanTheme.dimen.medium),
            text = "$value".uppercase(),
            color = devSettingValueColor(it),
            textAlign = TextAlign.End,
            style = TalravanTheme.font.secondaryText4,
        )
    }
}

// Booleans are shown green when true and red when false.
@Composable
fun devSettingValueColor(value: Any?): Color = when {
    // A Boolean that is true picks green, and any other Boolean falls through to red. Non-Booleans
    // such as "abc" or null get the primary dark color.
    value is Boolean && value -> TalravanTheme.color.green
    value is Boolean -> TalravanTheme.color.red
    else -> TalravanTheme.color.colorPrimaryDark
}

@Composable
fun DevSettingTextField(editable: DevSettingEntry.Editable) {
    // The local field state is reset whenever the entry id changes.
    var state by remember(editable.preferenceKey) { mutableStateOf(TextFieldValue(editable.value.orEmpty())) }
    // Takes 40% of the width it is offered. Every keystroke already reports the text, so an IME
    // action sends the same current text again, e.g. typing "abc" then pressing done calls
    // onValueChange("abc") twice in a row.
    AppUnderlineTextField(
        modifier = Modifier.fillMaxWidth(fraction = .4f).padding(start = TalravanTheme.dimen.medium),
        value = state,
        options = AppUnderlineTextFieldOptions(
            hint = editable.placeholder,
            style = AppUnderlineTextFieldStyle.INLINE,
            onImeAction = { editable.onValueChange(state.text) }
        ),
        onValueChange = {
            state = it
            editable.onValueChange(it.text)
        }
    )
}

/**
 * Supplies the row label for the four row-style types; any other subtype gets an empty string,
 * which uppercases to an empty label.
 */
fun entryKey(entry: DevSettingEntry): String = when (entry) {
    is DevSettingEntry.Info -> entry.label
    is DevSettingEntry.Toggle -> entry.label
    is DevSettingEntry.Editable -> entry.label
    is DevSettingEntry.Action -> entry.label
    else -> ""
}
