/*
 * Renders the geolocation step of registration with the shared scaffold: a title, an explanatory
 * subtitle, an authorize primary button and a skip secondary action. The animation state is passed
 * through unchanged, so the scaffold applies every fade itself. The trailing content lambda is
 * empty, so this step has no body of its own.
 */
package com.talravan.ui.registration.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.talravan.R
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun RegistrationGeolocationComposable(
    modifier: Modifier = Modifier,
    state: RegistrationStepAnimationState = RegistrationStepAnimationState(),
    onAuthorizeClick: () -> Unit,
    onSkipClick: () -> Unit,
) {
    RegistrationStepScaffoldComposable(
        modifier = modifier,
        titleText = stringResource(id = R.string.inscription),
        subtitleText = stringResource(id = R.string.inscription_geoloc_text),
        primaryButton = RegistrationStepActionButton(
            label = stringResource(id = R.string.authorize),
            onClick = onAuthorizeClick,
        ),
        secondaryAction = RegistrationStepSecondaryAction(
            label = stringResource(id = R.string.skip_step),
            onClick = onSkipClick,
        ),
        animationState = state,
        contentTopMargin = TalravanTheme.dimen.medium,
    ) {
    }
}
