/*
 * Renders the sign-in screen from a CredentialsUiState and sends user input and taps to
 * LaunchScreenActions, with developer-only taps going to LaunchDevActions. Inside a
 * BoxWithConstraints, the title spacer, the logo offset and the sign-in button offset are all
 * computed as fractions of the height left above the software keyboard, so these elements move up
 * when the keyboard opens. The sign-in button sits outside the form column and is placed by an
 * absolute offset. The button and the password field's Done action share one lambda, which checks
 * the state before calling onSignIn. The email field's Next action moves focus to the password
 * field through a shared FocusRequester.
 */
package com.talravan.ui.launch.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import com.talravan.R
import com.talravan.ui.compose.composable.common.AppButton
import com.talravan.ui.compose.composable.common.AppButtonType
import com.talravan.ui.compose.composable.common.AppFormUnderlineTextField
import com.talravan.ui.compose.composable.common.AppTextFieldWithDisclaimerComposable
import com.talravan.ui.compose.composable.common.AppUnderlineTextFieldOptions
import com.talravan.ui.compose.composable.common.AppUnderlineTextFieldStyle
import com.talravan.ui.compose.composable.common.animatedClick
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.launch.CredentialsUiState

@Composable
internal fun LaunchScreen(
    modifier: Modifier = Modifier,
    state: CredentialsUiState,
    actions: LaunchScreenActions,
    devActions: LaunchDevActions,
) {
    val theme = TalravanTheme
    val focusManager = LocalFocusManager.current
    // Keyed on state and actions so the lambda is rebuilt on every state change; without the keys
    // it would keep reading the isSignInEnabled and isLoading values captured at first
    // composition.
    val onSignInClick = remember(focusManager, state, actions) {
        {
            // Focus is cleared before the guard, so the keyboard closes even when sign-in is
            // refused.
            focusManager.clearFocus()
            // The IME Done path does not go through the button's enabled flag, so this guard is
            // what blocks submission while signing in is disabled or a request is already loading.
            if (state.isSignInEnabled() && !state.isLoading) {
                actions.onSignIn()
            }
        }
    }
    // Remembered so the same requester survives recomposition; it is attached to the password
    // field and requested from the email field's Next action.
    val passwordFocusRequester = remember { FocusRequester() }
    val density = LocalDensity.current
    val systemBarsInsets = WindowInsets.systemBars
    // Reads a float resource giving the logo's vertical position as a fraction of the window
    // height, so resource qualifiers can vary it per configuration.
    val logoVerticalBias = ResourcesCompat.getFloat(
        LocalContext.current.resources,
        R.dimen.launch_logo_bias,
    )
    // containerSize is in pixels and is converted to dp so it can be combined with the other dp
    // values below.
    val windowHeightDp = with(density) {
        LocalWindowInfo.current.containerSize.height.toDp()
    }
    // The box is already padded below the status bar, so this inset is subtracted later to make
    // the logo offset relative to the box top instead of the screen top.
    val statusBarTopDp = with(density) { systemBarsInsets.getTop(this).toDp() }

    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        val dimen = theme.dimen
        // The IME inset is measured from the screen bottom and includes the navigation bar, which
        // navigationBarsPadding already removed, so that bar is subtracted. When the keyboard is
        // hidden the difference would be negative, and coerceAtLeast(0) clamps it to zero.
        val imeBottomDp = with(density) {
            (
                WindowInsets.ime.getBottom(this) -
                systemBarsInsets.getBottom(this)
            ).coerceAtLeast(0).toDp()
        }
        // Example: maxHeight 700dp with a 300dp keyboard above the nav bar gives 400dp; with no
        // keyboard it equals maxHeight.
        val spaceBelowStatusBar = (maxHeight - imeBottomDp).coerceAtLeast(0.dp)
        // Example: a bias of 0.3 on 400dp puts the form 120dp below the box top; the same product
        // sizes the developer tap area and the column's top padding.
        val titleSpacerHeightDp = spaceBelowStatusBar * dimen.launchFlowTitleBias
        val signInButtonTopOffsetDp = spaceBelowStatusBar * dimen.launchFlowButtonBias
        // Share of the box height still available once the keyboard is shown
        val availableHeightFraction = spaceBelowStatusBar / maxHeight
        // Example: an 800dp window, bias 0.25 and a 24dp status bar give 176dp, which is scaled by
        // 400/700 to about 100.6dp when the keyboard takes 300dp; with the keyboard hidden the
        // fraction is 1 and the full 176dp is used.
        val logoTranslationYDp =
            (
                windowHeightDp * logoVerticalBias - statusBarTopDp
            ) * availableHeightFraction
        Image(
            painter = painterResource(R.drawable.talravan_logo),
            contentDescription = null,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.talravan_picto_height_big))
                    .offset(y = logoTranslationYDp),
            colorFilter = ColorFilter.tint(theme.color.white),
        )
        // An invisible area exactly as tall as the title spacer that acts as the developer tap
        // target above the form.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(titleSpacerHeightDp)
                    .animatedClick(onClick = devActions.onDeveloperAreaClick),
        )
        // The top padding equals the tap area's height, so the form starts where that area ends,
        // and the width fraction is centred horizontally.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier =
                Modifier
                    .fillMaxWidth(dimen.containerWidthFraction)
                    .align(Alignment.TopCenter)
                    .padding(top = titleSpacerHeightDp),
        ) {
            // The same string, not uppercased, labels the sign-in button.
            Text(
                text = stringResource(R.string.connexion).uppercase(),
                style =
                    theme.font.title1.copy(
                        platformStyle =
                            PlatformTextStyle(
                                includeFontPadding = true,
                            ),
                    ),
                color = theme.color.colorPrimaryDark,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(dimen.x10Big))
            // The email field is the content of a wrapper that receives the error message, its
            // dismiss action and errorMessageRequestId; the wrapper's height is the sum of two
            // theme dimensions.
            AppTextFieldWithDisclaimerComposable(
                disclaimerContent = null,
                height = dimen.smallLess + dimen.x2Big,
                text = state.errorMessage,
                onDismiss = actions.onDisclaimerDismiss,
                key = state.errorMessageRequestId,
                content = {
                    AppFormUnderlineTextField(
                        value = state.email,
                        onValueChange = actions.onEmailChanged,
                        options = AppUnderlineTextFieldOptions(
                            hint = stringResource(R.string.prompt_email),
                            capitalization = KeyboardCapitalization.None,
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Next,
                            style = AppUnderlineTextFieldStyle.LAUNCH,
                            contentType = ContentType.EmailAddress,
                            onImeAction =
                                remember {
                                    {
                                        // Next on the email keyboard moves focus to the password
                                        // field instead of closing the keyboard; the requester is
                                        // itself remembered, so this unkeyed lambda stays valid.
                                        passwordFocusRequester.requestFocus()
                                    }
                                },
                        ),
                    )
                },
            )
            // Done on the password keyboard runs the same guarded onSignInClick as the button.
            AppFormUnderlineTextField(
                modifier = Modifier.focusRequester(passwordFocusRequester),
                value = state.password,
                onValueChange = actions.onPasswordChanged,
                options = AppUnderlineTextFieldOptions(
                    hint = stringResource(R.string.prompt_password),
                    passwordToggleTint = theme.color.themedGray80,
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                    style = AppUnderlineTextFieldStyle.LAUNCH,
                    contentType = ContentType.Password,
                    onImeAction = onSignInClick,
                ),
            )
            Spacer(modifier = Modifier.height(dimen.smallLess))
            // The forgotten-password link is right-aligned under the password field and gets only
            // top padding.
            AppButton(
                modifier = Modifier.align(Alignment.End),
                type = AppButtonType.SUBTEXT,
                text = stringResource(R.string.password_lost),
                contentPadding =
                    PaddingValues(
                        top = dimen.medium,
                    ),
                onClick = actions.onForgottenPassword,
            )
            Spacer(modifier = Modifier.height(dimen.x10Big))

            // The registration and support links use empty padding so their text lines up with the
            // left edge of the form.
            AppButton(
                modifier = Modifier.align(Alignment.Start),
                type = AppButtonType.SUBTEXT,
                text = stringResource(R.string.launch_signup),
                contentPadding = PaddingValues(),
                onClick = actions.onRegistration,
            )
            Spacer(modifier = Modifier.height(dimen.x2Big))
            AppButton(
                modifier = Modifier.align(Alignment.Start),
                type = AppButtonType.SUBTEXT,
                text = stringResource(R.string.support_faq),
                contentPadding = PaddingValues(),
                onClick = actions.onSupport,
            )
        }
        // This button is a child of the outer box, not the column, so its position comes only from
        // the offset and does not depend on how tall the form content is.
        AppButton(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = signInButtonTopOffsetDp),
            type = if (state.isSignInEnabled()) {
                AppButtonType.FILLED
            } else {
                AppButtonType.OUTLINED
            },
            isLoading = state.isLoading,
            enabled = state.isSignInEnabled(),
            text = stringResource(R.string.connexion),
            textColor = if (state.isSignInEnabled()) {
                theme.color.colorPrimary
            } else {
                theme.color.colorPrimaryDark
            },
            onClick = onSignInClick,
        )
        // The developer row is composed only while isDevToolsVisible is true and is pinned to the
        // bottom of the padded box; its first button is labelled with the apiEnvironment string.
        if (state.isDevToolsVisible) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                AppButton(
                    type = AppButtonType.SUBTEXT,
                    text = state.apiEnvironment,
                    contentPadding = PaddingValues(theme.dimen.medium),
                    onClick = devActions.onEnvironment,
                )
                AppButton(
                    type = AppButtonType.SUBTEXT,
                    text = stringResource(R.string.dev_settings),
                    contentPadding = PaddingValues(theme.dimen.medium),
                    onClick = devActions.onDevSettings,
                )
            }
        }
    }
}
