/*
 * Renders the cover-picture step of registration by filling the shared step scaffold with a fixed
 * title and subtitle, a "next" primary button and a rules link as the secondary action. The caller
 * supplies the picture content as a BoxScope body and owns all state, so this function only maps
 * its parameters onto the scaffold.
 */
package com.talravan.ui.registration.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.talravan.R
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun RegistrationPicturesComposable(
    modifier: Modifier = Modifier,
    isSubmitEnabled: Boolean,
    animationState: RegistrationStepAnimationState = RegistrationStepAnimationState(),
    onNext: () -> Unit,
    onRules: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    // Unlike the pseudo step, this call hides the logo and launch background and narrows the
    // action area to the theme's pictures content width fraction.
    RegistrationStepScaffoldComposable(
        modifier = modifier,
        titleText = stringResource(R.string.inscription),
        subtitleText = stringResource(R.string.cover_photo),
        primaryButton = RegistrationStepActionButton(
            label = stringResource(R.string.next),
            isEnabled = isSubmitEnabled,
            onClick = onNext,
        ),
        secondaryAction = RegistrationStepSecondaryAction(
            label = stringResource(R.string.picture_edit_rule_title),
            onClick = onRules,
        ),
        animationState = animationState,
        actionAreaWidthRatio = TalravanTheme.dimen.registrationPicturesContentWidthFraction,
        contentTopMargin = TalravanTheme.dimen.medium,
        showLogo = false,
        showLaunchBackground = false,
        actionSpacing = TalravanTheme.dimen.medium,
        body = content,
    )
}
