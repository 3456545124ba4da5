/*
 * Builds two account dialogs: one to enter a code, with a resend link locked behind a countdown,
 * and one to enter a phone number, with a country prefix dropdown. Each public dialog wraps a
 * private ColumnScope content function inside AppDialog. That content is a scrollable column
 * followed by DialogActions, whose left button cancels and right button validates. Callers own the
 * text values and the selected prefix index, and receive every change through callbacks. The
 * countdown comes from an absolute epoch-millisecond deadline through rememberRemainingSeconds and
 * getSecondsUntil, and the dropdown keeps only its open flag as local state.
 */
package com.talravan.ui.account.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.talravan.R
import com.talravan.ui.compose.composable.common.AppDialog
import com.talravan.ui.compose.composable.common.AppTextFieldWithDisclaimerComposable
import com.talravan.ui.compose.composable.common.AppUnderlineTextField
import com.talravan.ui.compose.composable.common.AppUnderlineTextFieldOptions
import com.talravan.ui.compose.composable.common.AppUnderlineTextFieldStyle
import com.talravan.ui.compose.composable.common.DialogActions
import com.talravan.ui.compose.theme.TalravanTheme
import kotlin.math.ceil
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

/**
 * Shows the code-entry dialog. availableAt is an epoch-millisecond time compared against
 * System.currentTimeMillis, and resend stays disabled until it passes. buttonLabel is called with
 * the whole seconds still remaining, so it receives 0 once resend is allowed. Unlike
 * PhoneInputDialog, this one passes no dismiss callback to AppDialog and sends false as its second
 * argument.
 */
@Composable
fun CodeInputDialog(
    modifier: Modifier = Modifier,
    title: String,
    value: TextFieldValue,
    hint: String? = null,
    availableAt: Long,
    buttonLabel: @Composable (Int) -> String,
    validateText: String = stringResource(R.string.validate),
    cancelText: String = stringResource(R.string.dialog_cancel),
    disclaimer: String? = null,
    disclaimerKey: Any? = null,
    onDisclaimerClick: () -> Unit = {},
    onCodeChange: (TextFieldValue) -> Unit,
    onResend: () -> Unit,
    onValidate: () -> Unit,
    onCancel: () -> Unit
) {
    AppDialog(modifier, false, true) {
        CodeInputDialogContent(
            title = title,
            value = value,
            hint = hint,
            availableAt = availableAt,
            buttonLabel = buttonLabel,
            validateText = validateText,
            cancelText = cancelText,
            disclaimer = disclaimer,
            disclaimerKey = disclaimerKey,
            onDisclaimerClick = onDisclaimerClick,
            onCodeChange = onCodeChange,
            onResend = onResend,
            onValidate = onValidate,
            onCancel = onCancel
        )
    }
}

/**
 * Declared on ColumnScope so the inner column can use weight against the dialog's own column.
 */
@Composable
private fun ColumnScope.CodeInputDialogContent(
    title: String,
    value: TextFieldValue,
    hint: String?,
    availableAt: Long,
    buttonLabel: @Composable (Int) -> String,
    validateText: String,
    cancelText: String,
    disclaimer: String?,
    disclaimerKey: Any?,
    onDisclaimerClick: () -> Unit,
    onCodeChange: (TextFieldValue) -> Unit,
    onResend: () -> Unit,
    onValidate: () -> Unit,
    onCancel: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Recomputed each second while counting down, so the resend label and its enabled state follow
    // the clock; a deadline already in the past yields 0 at once, and resend is enabled
    // immediately.
    val remainingSeconds = rememberRemainingSeconds(availableAt = availableAt)
    val canResend = remainingSeconds == 0

    // Keyed on Unit, so focus is requested once when the content enters composition and not on
    // every recomposition. Gaining focus then fires onFocusChanged below, which opens the soft
    // keyboard.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // weight with fill = false lets the column shrink to its content but never take more than the
    // space left. Together with verticalScroll, this keeps DialogActions on screen when the
    // content is tall.
    Column(
        Modifier
            .weight(1f, fill = false)
            .verticalScroll(rememberScrollState())
            .padding(
                start = TalravanTheme.dimen.x6Big,
                top = TalravanTheme.dimen.x6Big,
                end = TalravanTheme.dimen.x6Big,
                bottom = TalravanTheme.dimen.x2Big
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = TalravanTheme.dimen.small),
            text = title,
            style = TalravanTheme.font.body1,
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center
        )
        // The disclaimer text, its key and its dismiss handler go to the wrapper around the code
        // field. Tapping the disclaimer reaches the caller through onDisclaimerClick.
        AppTextFieldWithDisclaimerComposable(
            modifier = Modifier
                .padding(top = TalravanTheme.dimen.x3Big)
                .fillMaxWidth()
                .width(IntrinsicSize.Min),
            height = TalravanTheme.dimen.x3Big,
            text = disclaimer,
            onDismiss = onDisclaimerClick,
            key = disclaimerKey
        ) {
            // Carries the focus requester used by the LaunchedEffect above. Its number keyboard
            // and SmsOtpCode content type let autofill offer received SMS codes, and the IME
            // action only hides the keyboard rather than validating.
            AppUnderlineTextField(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        if (it.isFocused) {
                            keyboardController?.show()
                        }
                    },
                value = value,
                onValueChange = onCodeChange,
                options = AppUnderlineTextFieldOptions(
                    hint = hint,
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Number,
                    style = AppUnderlineTextFieldStyle.DIALOG,
                    contentType = ContentType.SmsOtpCode,
                    onImeAction = { keyboardController?.hide() }
                )
            )
        }

        // Always visible, but clickable only when canResend is true; until then it is drawn in
        // gray. Because its text comes from buttonLabel(remainingSeconds), it re-renders on every
        // countdown tick.
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clickable(canResend, role = Role.Button, onClick = onResend)
                .padding(TalravanTheme.dimen.small),
            text = buttonLabel(remainingSeconds),
            style = TalravanTheme.font.body2,
            color = if (canResend) {
                TalravanTheme.color.colorPrimaryDark
            } else {
                TalravanTheme.color.gray50
            },
            textAlign = TextAlign.Center
        )
    }

    // Placed after the scrolling column, not inside it, so cancel and validate stay below the
    // scrolled content.
    DialogActions(
        leftText = cancelText,
        rightText = validateText,
        onLeftClick = onCancel,
        onRightClick = onValidate
    )
}

/**
 * Shows the phone-entry dialog. selectedIndex indexes into list, and an index outside the list
 * shows an empty prefix label instead of failing. onDismiss is handed to AppDialog, separately
 * from onCancel, which only the cancel button fires.
 */
@Composable
fun PhoneInputDialog(
    modifier: Modifier = Modifier,
    title: String,
    list: List<PhonePrefixOption>,
    selectedIndex: Int,
    value: TextFieldValue,
    hint: String? = null,
    validateText: String = stringResource(R.string.validate),
    cancelText: String = stringResource(R.string.dialog_cancel),
    onPrefixSelected: (Int) -> Unit,
    onPhoneChange: (TextFieldValue) -> Unit,
    onValidate: () -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit
) {
    AppDialog(modifier, true, true, onDismiss) {
        PhoneInputDialogContent(
            title = title,
            list = list,
            selectedIndex = selectedIndex,
            value = value,
            hint = hint,
            validateText = validateText,
            cancelText = cancelText,
            onPrefixSelected = onPrefixSelected,
            onPhoneChange = onPhoneChange,
            onValidate = onValidate,
            onCancel = onCancel
        )
    }
}

/**
 * Same layout as the code dialog's content, but the field row pairs a prefix picker with the
 * number field and there is no resend link.
 */
@Composable
private fun ColumnScope.PhoneInputDialogContent(
    title: String,
    list: List<PhonePrefixOption>,
    selectedIndex: Int,
    value: TextFieldValue,
    hint: String?,
    validateText: String,
    cancelText: String,
    onPrefixSelected: (Int) -> Unit,
    onPhoneChange: (TextFieldValue) -> Unit,
    onValidate: () -> Unit,
    onCancel: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Focuses the number field once on entry, which through onFocusChanged also shows the
    // keyboard.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Column(
        Modifier
            .weight(1f, fill = false)
            .verticalScroll(rememberScrollState())
            .padding(
                start = TalravanTheme.dimen.x6Big,
                top = TalravanTheme.dimen.x6Big,
                end = TalravanTheme.dimen.x6Big,
                bottom = TalravanTheme.dimen.x4Big
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = TalravanTheme.dimen.small),
            text = title,
            style = TalravanTheme.font.body1,
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center
        )
        // Bottom alignment lines up the picker's drawn underline with the text field's underline.
        Row(
            modifier = Modifier
                .padding(top = TalravanTheme.dimen.x3Big),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            PhonePrefixPicker(
                list = list,
                selectedIndex = selectedIndex,
                onSelected = onPrefixSelected
            )
            // weight(1f) gives the field all the row width left after the picker. The Phone
            // keyboard and PhoneNumberNational content type target a number without its country
            // prefix.
            AppUnderlineTextField(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = TalravanTheme.dimen.big)
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        if (it.isFocused) {
                            keyboardController?.show()
                        }
                    },
                value = value,
                onValueChange = onPhoneChange,
                options = AppUnderlineTextFieldOptions(
                    hint = hint,
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Phone,
                    style = AppUnderlineTextFieldStyle.DIALOG,
                    contentType = ContentType.PhoneNumberNational,
                    onImeAction = { keyboardController?.hide() }
                )
            )
        }
    }

    DialogActions(
        leftText = cancelText,
        rightText = validateText,
        onLeftClick = onCancel,
        onRightClick = onValidate
    )
}

/**
 * Shows the selected country and prefix over an underline and opens a menu of all options on tap.
 * It reports the chosen index through onSelected but does not store it: the caller must pass the
 * new selectedIndex back for the label and highlight to change.
 */
@Composable
private fun PhonePrefixPicker(
    list: List<PhonePrefixOption>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit
) {
    // Keyed on list, so passing a list that is not equal to the previous one closes the menu.
    var expanded by remember(list) { mutableStateOf(false) }
    // getOrNull turns a negative or too-large index into null, which the label below shows as
    // empty strings.
    val selectedOption = list.getOrNull(selectedIndex)
    // Used twice: the menu is shifted left by this amount, and each item gets this amount of extra
    // horizontal padding. The two cancel out, so item text starts in line with the label above.
    // For example, if small were 8dp, the menu would move 16dp left and items would be padded
    // 24dp.
    val menuOffsetX = TalravanTheme.dimen.small * 2f
    val separatorColor = TalravanTheme.color.gray50
    val separatorHeight = TalravanTheme.dimen.separatorHeightMedium

    Box(contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier
                .height(TalravanTheme.dimen.dialogTextFieldHeight)
                // Underline drawn along the bottom edge
                .drawBehind {
                    // The line is centered half a stroke above the bottom so the whole stroke
                    // stays inside the row. For example, a 2px stroke in a 48px-tall row is drawn
                    // at y = 47, covering 46 to 48.
                    val stroke = separatorHeight.toPx()
                    val y = size.height - stroke / 2f
                    drawLine(
                        color = separatorColor,
                        start = Offset(0f, y),
                        end = Offset(size.width, y),
                        strokeWidth = stroke
                    )
                }
                .clickable(role = Role.DropdownList) { expanded = true }
                .padding(horizontal = TalravanTheme.dimen.small),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PhonePrefixLabel(
                country = selectedOption?.country.orEmpty(),
                prefix = selectedOption?.prefix.orEmpty()
            )
            // The arrow's rotation changes sign when the menu opens, flipping its direction.
            Icon(
                modifier = Modifier
                    .padding(start = TalravanTheme.dimen.small)
                    .size(TalravanTheme.dimen.small)
                    .rotate(if (expanded) -TalravanTheme.animation.rotation90 else TalravanTheme.animation.rotation90),
                painter = painterResource(R.drawable.ic_arrow),
                contentDescription = null,
                tint = TalravanTheme.color.colorPrimaryDark
            )
        }

        // Its height is capped so a long prefix list scrolls inside the menu. Closing it by
        // tapping outside only resets expanded and never calls onSelected.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.heightIn(max = TalravanTheme.dimen.editorPopupMaxHeight),
            offset = DpOffset(x = -menuOffsetX, y = 0.dp),
            containerColor = TalravanTheme.color.themedGray10
        ) {
            // Each item closes the menu before reporting its index, so a selection also dismisses
            // the dropdown.
            list.forEachIndexed { index, option ->
                PhonePrefixItem(
                    option = option,
                    selected = index == selectedIndex,
                    padding = TalravanTheme.dimen.small + menuOffsetX,
                    onClick = {
                        expanded = false
                        onSelected(index)
                    }
                )
            }
        }
    }
}

/**
 * One menu row. The selected row gets a faint tint of the primary color and the RadioButton role,
 * so accessibility services announce the list as a single choice.
 */
@Composable
private fun PhonePrefixItem(
    option: PhonePrefixOption,
    selected: Boolean,
    padding: Dp,
    onClick: () -> Unit
) {
    PhonePrefixLabel(
        modifier = Modifier
            .fillMaxWidth()
            .height(TalravanTheme.dimen.phonePrefixItemHeight)
            .background(if (selected) TalravanTheme.color.colorPrimaryDark.copy(alpha = TalravanTheme.animation.alpha08) else Color.Transparent)
            .selectable(selected = selected, role = Role.RadioButton, onClick = onClick)
            .padding(horizontal = padding),
        country = option.country,
        prefix = option.prefix
    )
}

/**
 * The country text has a fixed width, so prefixes line up in one column both in the picker and in
 * every menu row. Each text is limited to a single line.
 */
@Composable
private fun PhonePrefixLabel(
    modifier: Modifier = Modifier,
    country: String,
    prefix: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.width(TalravanTheme.dimen.phonePrefixCountryWidth),
            text = country,
            style = TalravanTheme.font.body2,
            color = TalravanTheme.color.colorPrimaryDark,
            maxLines = 1
        )
        Text(
            text = prefix,
            style = TalravanTheme.font.body2,
            color = TalravanTheme.color.colorPrimaryDark,
            maxLines = 1
        )
    }
}

/**
 * Returns the whole seconds left until availableAt, updated about once per second. The state and
 * the effect are both keyed on availableAt, so a new deadline resets the value and restarts the
 * loop. Each tick rereads the clock instead of subtracting one, so late wake-ups do not add up.
 * The loop ends when the value reaches 0, and does not run at all if it starts at 0.
 */
@Composable
private fun rememberRemainingSeconds(availableAt: Long): Int {
    val remainingSeconds = remember(availableAt) { mutableIntStateOf(getSecondsUntil(availableAt)) }
    // Counts down once per second until the given time is reached
    LaunchedEffect(availableAt) {
        while (remainingSeconds.intValue > 0) {
            delay(1.seconds)
            remainingSeconds.intValue = getSecondsUntil(availableAt)
        }
    }
    return remainingSeconds.intValue
}

/**
 * Rounds up, so any time left shows at least 1 second. Examples: 1500ms gives 1.5, which becomes
 * 2; 1ms gives 1; a deadline now or in the past is clamped to 0ms and gives 0.
 */
private fun getSecondsUntil(availableAt: Long): Int {
    val remainingMs = (availableAt - System.currentTimeMillis()).coerceAtLeast(0L)
    return ceil(remainingMs.milliseconds.inWholeMilliseconds / 1.seconds.inWholeMilliseconds.toDouble()).toInt()
}
