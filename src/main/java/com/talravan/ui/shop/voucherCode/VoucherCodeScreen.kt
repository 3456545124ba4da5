/*
 * Shows a bottom-sheet voucher entry: a spinner while loading, otherwise an underline text field
 * whose value and callbacks belong to the caller. The field shows its text in upper case without
 * changing the stored value, and it asks for focus when shouldFocus becomes true.
 */
package com.talravan.ui.shop.voucherCode

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.talravan.R
import com.talravan.extension.StringExtension
import com.talravan.ui.base.bsd.BSDContainer
import com.talravan.ui.compose.composable.common.AppUnderlineTextField
import com.talravan.ui.compose.composable.common.AppUnderlineTextFieldOptions
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun VoucherCodeScreen(
    value: TextFieldValue,
    isLoading: Boolean,
    shouldFocus: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
    onDone: () -> Unit
) {
    BSDContainer(
        title = stringResource(id = R.string.shop_voucher_title),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction = TalravanTheme.dimen.containerWidthFraction)
                .padding(
                    top = TalravanTheme.dimen.x8Big,
                    bottom = TalravanTheme.dimen.x10Big
                ),
            contentAlignment = Alignment.Center
        ) {
            // The field leaves composition while loading. When it comes back, its focus effect
            // runs again, so it asks for focus anew if shouldFocus is still true.
            if (isLoading) {
                CircularProgress()
            } else {
                VoucherCodeField(
                    value = value,
                    shouldFocus = shouldFocus,
                    onValueChange = onValueChange,
                    onDone = onDone
                )
            }
        }
    }
}

@Composable
fun VoucherCodeField(
    value: TextFieldValue,
    shouldFocus: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
    onDone: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }

    // The transformation is remembered so each recomposition reuses one instance. The identity
    // offset mapping needs the shown text to keep the input's length: for "ab1" shown as "AB1",
    // cursor offset 2 maps to 2. A length change would put the cursor and selection in the wrong
    // place.
    val transformation = remember {
        VisualTransformation {
            TransformedText(
                AnnotatedString(text = StringExtension.getUppercaseKeepingLength(it.text)),
                OffsetMapping.Identity
            )
        }
    }

    // The effect is keyed on shouldFocus, so it asks for focus on first composition or whenever
    // the flag turns true. A false value does nothing and does not clear focus.
    LaunchedEffect(shouldFocus) {
        if (shouldFocus) {
            focusRequester.requestFocus()
        }
    }

    // Characters capitalization is only a keyboard hint, so the transformation still upper-cases
    // any lower-case text typed in. The IME action calls onDone.
    AppUnderlineTextField(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester),
        value = value,
        onValueChange = onValueChange,
        options = AppUnderlineTextFieldOptions(
            hint = stringResource(id = R.string.shop_voucher_hint),
            capitalization = KeyboardCapitalization.Characters,
            visualTransformation = transformation,
            onImeAction = onDone
        )
    )
}
