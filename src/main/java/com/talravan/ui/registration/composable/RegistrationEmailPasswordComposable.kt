/*
 * Renders the email-and-password step of registration inside the shared step scaffold: two text
 * fields with error disclaimers, two consent checkboxes and a privacy notice made of inline links.
 * All data comes in through RegistrationCredentialsState and every user input goes out through the
 * actions and legalActions callbacks. Apart from focus and bring-into-view requesters, these
 * composables keep no state of their own. Focus moves and scrolling to a consent are started by
 * request ids in the state: each effect reruns when its id changes, acts only on positive ids,
 * then reports back through a "handled" callback so the caller can clear the request.
 */
package com.talravan.ui.registration.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import com.talravan.R
import com.talravan.ui.compose.composable.common.AppFormUnderlineTextField
import com.talravan.ui.compose.composable.common.AppTextFieldWithDisclaimerComposable
import com.talravan.ui.compose.composable.common.AppUnderlineTextFieldOptions
import com.talravan.ui.compose.composable.common.AppUnderlineTextFieldStyle
import com.talravan.ui.compose.composable.common.CheckboxPosition
import com.talravan.ui.compose.composable.common.InlineTextSegment
import com.talravan.ui.compose.composable.common.LabeledCheckbox
import com.talravan.ui.compose.composable.common.buildTextWithInlineLinks
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.compose.theme.Font
import com.talravan.ui.registration.RegistrationConsent
import com.talravan.ui.registration.RegistrationConsentsState
import com.talravan.ui.registration.RegistrationCredentialsField
import com.talravan.ui.registration.RegistrationCredentialsState

/**
 * Screen entry point: wires state into the scaffold, the two fields, the consents and the notice,
 * and runs the two request-driven effects that move focus and scroll.
 */
@Suppress("LongMethod")
@Composable
fun RegistrationEmailPasswordComposable(
    modifier: Modifier = Modifier,
    state: RegistrationCredentialsState,
    animationState: RegistrationStepAnimationState = RegistrationStepAnimationState(),
    actions: RegistrationEmailPasswordActions,
    legalActions: RegistrationEmailPasswordLegalActions
) {
    val focusManager = LocalFocusManager.current
    val emailFocusRequester = remember { FocusRequester() }
    val passwordFocusRequester = remember { FocusRequester() }
    // One requester per consent row, created here and handed to
    // RegistrationLegalConsentsComposable so the effect below can scroll to the row that needs
    // attention.
    val termsBringIntoViewRequester = remember { BringIntoViewRequester() }
    val sensitiveDataBringIntoViewRequester = remember { BringIntoViewRequester() }
    val consentsState = state.consents

    // Keyed on the id rather than the target consent, so asking twice for the same consent needs a
    // new id to rerun. An id of 0 or less counts as no request, so the first composition does
    // nothing. onBringIntoViewHandled is called even when toBringIntoView is null.
    LaunchedEffect(
        key1 = consentsState.bringIntoViewRequestId,
        block = {
            if (consentsState.bringIntoViewRequestId > 0) {
                // bringIntoView suspends inside the effect's coroutine, so the handled callback
                // below runs only after this call returns.
                when (consentsState.toBringIntoView) {
                    RegistrationConsent.TERMS -> termsBringIntoViewRequester.bringIntoView()
                    RegistrationConsent.SENSITIVE_DATA -> sensitiveDataBringIntoViewRequester.bringIntoView()
                    null -> Unit
                }
                actions.onBringIntoViewHandled()
            }
        }
    )

    // Same request-id pattern as the effect above, applied to keyboard focus. For example, id 3
    // with PASSWORD focuses the password field once; recomposing with id 3 again does not refocus
    // it.
    LaunchedEffect(
        key1 = state.focusRequestId,
        block = {
            if (state.focusRequestId > 0) {
                when (state.fieldToFocus) {
                    // Effects run after the composition is applied, so the focusRequester
                    // modifiers on the fields below are already attached when this runs.
                    RegistrationCredentialsField.EMAIL -> emailFocusRequester.requestFocus()
                    RegistrationCredentialsField.PASSWORD -> passwordFocusRequester.requestFocus()
                    // A null target means focus is dropped from whatever currently holds it,
                    // instead of moving it to another field.
                    null -> focusManager.clearFocus()
                }
                actions.onFocusRequestHandled()
            }
        }
    )

    // The submit button's enabled and loading flags come straight from state, and its click goes
    // directly to actions.onSubmit, the same callback the password field's Done action uses.
    RegistrationStepScaffoldComposable(
        modifier = modifier,
        titleText = stringResource(id = R.string.inscription),
        subtitleText = stringResource(id = R.string.inscription_mail_text),
        primaryButton = RegistrationStepActionButton(
            label = stringResource(id = R.string.registration_finish),
            isEnabled = state.isEmailPasswordSubmitEnabled,
            isLoading = state.isLoading,
            onClick = actions.onSubmit
        ),
        animationState = animationState,
        actionAreaTopBiasRatio = TalravanTheme.dimen.registrationTerminateButtonBias,
        showLaunchBackground = true
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = TalravanTheme.dimen.big),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Email field. The error text is resolved from its resource id only when that id is
            // non-null. Dismissing reports EMAIL so the caller knows which error to clear. Both
            // fields pass the same validationMessageRequestId as key.
            AppTextFieldWithDisclaimerComposable(
                height = TalravanTheme.dimen.x2Big,
                text = state.emailErrorResource?.let { stringResource(id = it) },
                onDismiss = { actions.onErrorDismissed(RegistrationCredentialsField.EMAIL) },
                key = state.validationMessageRequestId,
                content = {
                    AppFormUnderlineTextField(
                        modifier = Modifier.focusRequester(emailFocusRequester),
                        value = state.email,
                        onValueChange = actions.onEmailChanged,
                        options = AppUnderlineTextFieldOptions(
                            hint = stringResource(id = R.string.prompt_email),
                            capitalization = KeyboardCapitalization.None,
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Next,
                            contentType = ContentType.EmailAddress,
                            onImeAction = passwordFocusRequester::requestFocus,
                            style = AppUnderlineTextFieldStyle.LAUNCH,
                            isReadOnly = state.isLoading
                        )
                    )
                }
            )
            // Password field, built like the email one, plus a fixed disclaimer text. Its height
            // uses the consent top-margin dimension rather than x2Big.
            AppTextFieldWithDisclaimerComposable(
                height = TalravanTheme.dimen.registrationConsentTopMargin,
                text = state.passwordErrorResource?.let { stringResource(id = it) },
                onDismiss = { actions.onErrorDismissed(RegistrationCredentialsField.PASSWORD) },
                disclaimerContent = {
                    Text(text = stringResource(id = R.string.registration_password_disclaimer))
                },
                key = state.validationMessageRequestId,
                content = {
                    AppFormUnderlineTextField(
                        modifier = Modifier.focusRequester(passwordFocusRequester),

                        value = state.password,
                        onValueChange = actions.onPasswordChanged,
                        options = AppUnderlineTextFieldOptions(
                            hint = stringResource(id = R.string.prompt_password),
                            capitalization = KeyboardCapitalization.None,
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Done,
                            contentType = ContentType.NewPassword,
                            onImeAction = {
                                // Submits only when no submission is already loading
                                if (!state.isLoading) {
                                    actions.onSubmit()
                                }
                            },
                            style = AppUnderlineTextFieldStyle.LAUNCH,
                            isReadOnly = state.isLoading
                        )
                    )
                }
            )

            // Receives both requesters so that the bring-into-view effect above can scroll to
            // either consent row.
            RegistrationLegalConsentsComposable(
                state = consentsState,
                actions = actions,
                legalActions = legalActions,
                termsBringIntoViewRequester = termsBringIntoViewRequester,
                sensitiveDataBringIntoViewRequester = sensitiveDataBringIntoViewRequester
            )

            HorizontalDivider(
                modifier = Modifier.padding(bottom = TalravanTheme.dimen.medium),
                thickness = TalravanTheme.dimen.separatorHeightMedium,
                color = TalravanTheme.color.gray50
            )

            // The notice's links call legalActions only; none of them goes through the form
            // actions.
            RegistrationPrivacyNoticeComposable(actions = legalActions)
        }
    }
}

/**
 * Two leading-checkbox rows, one per consent, each bound to its own state flag and its own
 * requester. The checked state is fully controlled: toggling only calls the callback, so a box
 * changes only once the caller updates RegistrationConsentsState.
 */
@Composable
fun RegistrationLegalConsentsComposable(
    state: RegistrationConsentsState,
    actions: RegistrationEmailPasswordActions,
    legalActions: RegistrationEmailPasswordLegalActions,
    termsBringIntoViewRequester: BringIntoViewRequester,
    sensitiveDataBringIntoViewRequester: BringIntoViewRequester
) {
    val linkStyles = registrationLegalLinkStyles()
    // Passed to Font.withLineSpacing for both labels so the two rows keep the same spacing.
    val checkboxLineHeight = 5.0

    // Terms row: plain lead-in text followed by a single link that calls legalActions.onTerms.
    LabeledCheckbox(
        modifier = Modifier
            .bringIntoViewRequester(termsBringIntoViewRequester),
        labelText = buildTextWithInlineLinks(
            listOf(
                InlineTextSegment.PlainText(text = stringResource(id = R.string.registration_termsPrivacy_start)),
                InlineTextSegment.LinkText(
                    text = stringResource(id = R.string.registration_termsPrivacy_terms),
                    linkStyles = linkStyles,
                    onClick = legalActions.onTerms
                )
            )
        ),
        isChecked = state.hasAcceptedTerms,
        position = CheckboxPosition.LEADING,

        textStyle = with(Font) {
            // withLineSpacing is an extension defined in Font's scope, which is why the style is
            // built inside with(Font). Font padding is turned on before spacing is applied.
            TalravanTheme.font.body2.copy(platformStyle = PlatformTextStyle(includeFontPadding = true))
                .withLineSpacing(checkboxLineHeight)
        },
        onCheckedChange = actions.onTermsConsentChanged
    )
    // Sensitive-data row: plain text, the app name in bold, more plain text, then a link that
    // calls legalActions.onPrivacy.
    LabeledCheckbox(
        modifier = Modifier
            .bringIntoViewRequester(sensitiveDataBringIntoViewRequester),
        labelText = buildTextWithInlineLinks(
            listOf(
                InlineTextSegment.PlainText(text = stringResource(id = R.string.privacy_checkbox_sensible_data_1)),
                InlineTextSegment.BoldText(text = stringResource(id = R.string.app_name)),
                InlineTextSegment.PlainText(text = stringResource(id = R.string.privacy_checkbox_sensible_data_2)),
                InlineTextSegment.LinkText(
                    text = stringResource(id = R.string.registration_termsPrivacy_privacy),
                    linkStyles = linkStyles,
                    onClick = legalActions.onPrivacy
                )
            )
        ),
        isChecked = state.hasAcceptedSensitiveData,
        position = CheckboxPosition.LEADING,

        textStyle = with(Font) {
            TalravanTheme.font.body2.copy(platformStyle = PlatformTextStyle(includeFontPadding = true))
                .withLineSpacing(checkboxLineHeight)
        },
        onCheckedChange = actions.onSensitiveDataConsentChanged
    )
}

/**
 * A single Text built from alternating plain and link segments. The privacy link text is used
 * twice: the first calls onPrivacy and the second calls onGooglePrivacy, so the same label leads
 * to two different handlers depending on its position.
 */
@Composable
fun RegistrationPrivacyNoticeComposable(
    actions: RegistrationEmailPasswordLegalActions
) {
    // The links use the same gray50 color as the surrounding text, so only the underline sets them
    // apart, unlike the primary-colored consent links.
    val linkStyles = TextLinkStyles(
        style = SpanStyle(
            color = TalravanTheme.color.gray50,
            textDecoration = TextDecoration.Underline
        )
    )
    Text(
        text = buildTextWithInlineLinks(
            listOf(
                InlineTextSegment.PlainText(text = stringResource(id = R.string.reg_privacy_extract_start)),
                InlineTextSegment.LinkText(
                    text = stringResource(id = R.string.registration_termsPrivacy_privacy),
                    linkStyles = linkStyles,
                    onClick = actions.onPrivacy
                ),
                InlineTextSegment.PlainText(text = stringResource(id = R.string.reg_privacy_extract_or)),
                InlineTextSegment.LinkText(
                    text = stringResource(id = R.string.reg_privacy_extract_end),
                    linkStyles = linkStyles,
                    onClick = actions.onPrivacyDetails
                ),
                InlineTextSegment.PlainText(text = stringResource(id = R.string.registration_recaptcha_terms_start)),
                InlineTextSegment.LinkText(
                    text = stringResource(id = R.string.registration_termsPrivacy_privacy),
                    linkStyles = linkStyles,
                    onClick = actions.onGooglePrivacy
                ),
                InlineTextSegment.PlainText(text = stringResource(id = R.string.registration_recaptcha_terms_and)),
                InlineTextSegment.LinkText(
                    text = stringResource(id = R.string.registration_recaptcha_terms),
                    linkStyles = linkStyles,
                    onClick = actions.onGoogleTerms
                ),
                InlineTextSegment.PlainText(text = stringResource(id = R.string.registration_recaptcha_terms_end))
            )
        ),
        modifier = Modifier.fillMaxWidth(),
        color = TalravanTheme.color.gray50,
        style = with(Font) {
            // Line spacing here is 4.25, tighter than the 5.0 used for the consent labels.
            TalravanTheme.font.secondaryText1.copy(platformStyle = PlatformTextStyle(includeFontPadding = true))
                .withLineSpacing(4.25)
        }
    )
}

/**
 * Composable because it reads the theme's colors. It is shared by both consent rows so their links
 * look the same.
 */
@Composable
fun registrationLegalLinkStyles(): TextLinkStyles {
    return TextLinkStyles(
        style = TalravanTheme.color.colorPrimaryDark.run {
            SpanStyle(
                color = this,
                textDecoration = TextDecoration.Underline
            )
        }
    )
}
