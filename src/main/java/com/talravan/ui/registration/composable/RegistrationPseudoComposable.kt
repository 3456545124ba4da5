/*
 * Renders the pseudonym step of registration as a scaffolded form with one underline text field,
 * an uppercase disclaimer giving the allowed length range, and an error message mapped from the
 * state. Edits go out through onValueChange. The "next" button and the keyboard's IME action share
 * one submit lambda, which clears focus before calling onNext. The state's errorRequestId is
 * passed as the key of the field-with-disclaimer composable, and onErrorDismiss reports when the
 * error is dismissed.
 */
package com.talravan.ui.registration.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization

import com.talravan.R
import com.talravan.ui.compose.composable.common.AppFormUnderlineTextField
import com.talravan.ui.compose.composable.common.AppTextFieldWithDisclaimerComposable
import com.talravan.ui.compose.composable.common.AppUnderlineTextFieldOptions
import com.talravan.ui.compose.composable.common.AppUnderlineTextFieldStyle
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.registration.RegistrationPseudoError
import com.talravan.ui.registration.RegistrationPseudoState

@Composable
fun RegistrationPseudoComposable(
    modifier: Modifier = Modifier,
    pseudoState: RegistrationPseudoState,
    animationState: RegistrationStepAnimationState = RegistrationStepAnimationState(),
    onValueChange: (String) -> Unit,
    onNext: () -> Unit,
    onErrorDismiss: () -> Unit,
) {
    // Read during composition and captured by the submit lambda below.
    val focusManager = LocalFocusManager.current
    // The error text and the explanation text share this style: secondary text at the extra-tiny
    // size, with font padding included.
    val disclaimerStyle = TalravanTheme.font.secondaryText2.copy(
        fontSize = TalravanTheme.font.textExtraTiny,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )
    // Keyed on focusManager and onNext, so the same lambda is reused across recompositions and
    // rebuilt only when one of them changes. Both the button and the IME action receive this
    // instance.
    val submitPseudo = remember(focusManager, onNext) {
        {
            // Focus is cleared before onNext runs, so the text field no longer holds focus when
            // the step advances.
            focusManager.clearFocus()
            onNext()
        }
    }

    // Only this step passes shouldTrackKeyboardHeight = true, since it is the one with a text
    // input.
    RegistrationStepScaffoldComposable(
        modifier = modifier,
        titleText = stringResource(R.string.inscription),
        subtitleText = stringResource(R.string.inscription_pseudo_text),
        primaryButton = RegistrationStepActionButton(
            label = stringResource(R.string.next),
            isEnabled = pseudoState.isSubmitEnabled,
            onClick = submitPseudo,
        ),
        animationState = animationState,
        shouldTrackKeyboardHeight = true,
    ) {
        // The explanation line formats pseudoState.minLength and maxLength into its string
        // resource and uppercases the result. The error text goes into the separate text
        // parameter.
        AppTextFieldWithDisclaimerComposable(
            text = when (pseudoState.error) {
                // A null error gives null text, so no message is passed. The when has no else
                // branch, so adding a RegistrationPseudoError constant stops compilation here
                // until that constant is mapped to a string.
                null -> null
                RegistrationPseudoError.TOO_SHORT -> stringResource(R.string.pseudo_min_length_error)
                RegistrationPseudoError.TOO_LONG -> stringResource(R.string.pseudo_max_length_error)
            },
            height = TalravanTheme.dimen.x2Big,
            style = disclaimerStyle,
            onDismiss = onErrorDismiss,
            disclaimerContent = {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(
                        R.string.inscription_pseudo_text_explain,
                        pseudoState.minLength,
                        pseudoState.maxLength
                    ).uppercase(),
                    color = TalravanTheme.color.gray50,
                    style = disclaimerStyle
                )
            },
            key = pseudoState.errorRequestId,
            content = {
                AppFormUnderlineTextField(
                    value = pseudoState.value,
                    onValueChange = onValueChange,
                    options = AppUnderlineTextFieldOptions(
                        capitalization = KeyboardCapitalization.None,
                        hint = stringResource(R.string.inscription_pseudo_text),
                        style = AppUnderlineTextFieldStyle.LAUNCH,
                        contentType = ContentType.NewUsername,
                        onImeAction = submitPseudo,
                    ),
                )
            }
        )
    }
}
