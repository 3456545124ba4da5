/*
 * Renders a stateless password-recovery form: a centred explanatory text, an email field and an
 * outlined send button, all inside a titled BSDContainer. The caller owns the email value and gets
 * every edit through onEmailChanged, so the field shows only what the caller passes back in.
 * Submission reaches onSubmit by two paths, the keyboard IME action and the button click, and both
 * call the same handler.
 */
package com.talravan.ui.launch.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import com.talravan.R
import com.talravan.ui.base.bsd.BSDContainer
import com.talravan.ui.compose.composable.common.AppButton
import com.talravan.ui.compose.composable.common.AppButtonType
import com.talravan.ui.compose.composable.common.AppFormUnderlineTextField
import com.talravan.ui.compose.composable.common.AppUnderlineTextFieldOptions
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.compose.theme.Font.Companion.withLineSpacing

/**
 * The expression body returns whatever BSDContainer returns. The container sets x4Big side padding
 * and x2Big bottom padding, while the vertical gaps between children come from each child's own
 * top padding.
 */
@Composable
fun ForgottenPasswordScreen(
    modifier: Modifier = Modifier,
    email: String,
    onEmailChanged: (String) -> Unit,
    onSubmit: () -> Unit,
) =
    BSDContainer(
        modifier = modifier,
        title = stringResource(R.string.password_lost),
        contentPadding = PaddingValues(
            start = TalravanTheme.dimen.x4Big,
            end = TalravanTheme.dimen.x4Big,
            bottom = TalravanTheme.dimen.x2Big,
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Copies body2 with includeFontPadding set to true, then applies withLineSpacing with 5.0
        // extra line height, so the spacing is added to the copied style.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = TalravanTheme.dimen.big),
            text = stringResource(R.string.text_password_lost),
            style = TalravanTheme.font.body2
                .copy(platformStyle = PlatformTextStyle(includeFontPadding = true))
                .withLineSpacing(addExtraLineHeight = 5.0),
            textAlign = TextAlign.Center,
            color = TalravanTheme.color.colorPrimaryDark,
        )
        // Uses an email keyboard, no auto-capitalisation and the EmailAddress content type for
        // autofill. onImeAction is wired to onSubmit, so the keyboard action submits without a tap
        // on the button.
        AppFormUnderlineTextField(
            modifier = Modifier.padding(top = TalravanTheme.dimen.x4Big),
            value = email,
            onValueChange = onEmailChanged,
            options = AppUnderlineTextFieldOptions(
                hint = stringResource(R.string.prompt_email),
                capitalization = KeyboardCapitalization.None,
                keyboardType = KeyboardType.Email,
                contentType = ContentType.EmailAddress,
                onImeAction = onSubmit
            )
        )
        // Calls the same onSubmit as the field's IME action, so any checks on the email belong in
        // the caller's handler.
        AppButton(
            modifier = Modifier.padding(top = TalravanTheme.dimen.x2Big),
            type = AppButtonType.OUTLINED,
            text = stringResource(R.string.forgotten_password_send),
            onClick = onSubmit
        )
    }
