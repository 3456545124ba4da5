/*
 * Holds composable lambdas for the email and password registration screen: a password hint text
 * and a preview. The singleton object exposes the hint through an internal getter. Each read of
 * lambda1 returns the same top-level lambda instance. The preview feeds the screen fixed sample
 * credentials with both consents accepted, and no-op callbacks.
 */
package com.talravan.ui.registration.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import com.talravan.R
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.registration.RegistrationConsentsState
import com.talravan.ui.registration.RegistrationCredentialsState

/**
 * Wrapper for lambdas from [RegistrationEmailPasswordComposableKt] file.
 */
object RegistrationEmailPasswordComposableSingletons {

    /**
     * Returns passwordExplainText rather than building a new lambda on each access.
     */
    internal val lambda1: @Composable () -> Unit
        get() = passwordExplainText
}

/**
 * Renders the password explanation in upper case and gray. It spans the full width with
 * extra-small top padding, using a tiny secondary font that keeps font padding.
 */
val passwordExplainText = @Composable {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = TalravanTheme.dimen.extraSmall),
        text = stringResource(R.string.inscription_password_text_explain).uppercase(),
        color = TalravanTheme.color.gray50,
        style = TalravanTheme.font.secondaryText2.copy(
            fontSize = TalravanTheme.font.textExtraTiny,
            platformStyle = PlatformTextStyle(includeFontPadding = true),
        ),
    )
}

/**
 * The eight and five empty lambdas fill every action parameter positionally, so their counts must
 * match those classes' constructors.
 */
val emailPasswordPreview = @Composable {
    RegistrationEmailPasswordComposable(
        state = RegistrationCredentialsState(
            email = "user@mail.example",
            password = "Password1",
            consents = RegistrationConsentsState(
                hasAcceptedTerms = true,
                hasAcceptedSensitiveData = true,
            ),
        ),
        actions = RegistrationEmailPasswordActions(
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        ),
        legalActions = RegistrationEmailPasswordLegalActions(
            {},
            {},
            {},
            {},
            {},
        ),
    )
}
