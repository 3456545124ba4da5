/*
 * Renders the gender step of registration inside the shared step scaffold, whose body holds a
 * two-option radio group and two text-style buttons for sign-in and support. The chosen value
 * lives with the caller: it arrives as selectedGender, and a tap is only reported through
 * onGenderSelected, so the selection shows once the caller passes the new value back. The scaffold
 * gets a copy of the animation state with its content and secondary-action alphas fixed at 1,
 * while the body reads the original alpha lambdas itself, so each fade is applied once.
 */
package com.talravan.ui.registration.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import com.talravan.R
import com.talravan.ui.compose.composable.common.AppButton
import com.talravan.ui.compose.composable.common.AppButtonType
import com.talravan.ui.compose.composable.common.RadioButtonPosition
import com.talravan.ui.compose.composable.common.RadioGroup
import com.talravan.ui.compose.composable.common.RadioGroupLayout
import com.talravan.ui.compose.composable.common.RadioGroupOrientation
import com.talravan.ui.compose.composable.common.RadioOption
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * A null selectedGender means nothing is picked yet, which keeps the primary button disabled, so
 * onNextClick can only fire after a gender is set.
 */
@Composable
fun RegistrationGenderComposable(
    modifier: Modifier = Modifier,
    selectedGender: Int?,
    state: RegistrationStepAnimationState = RegistrationStepAnimationState(),
    onGenderSelected: (Int) -> Unit,
    onNextClick: () -> Unit,
    onSignInClick: () -> Unit,
    onSupportClick: () -> Unit,
) {
    val dimen = TalravanTheme.dimen
    // Each constant alpha lambda is wrapped in remember so the copied state receives the same
    // lambda instances on every recomposition.
    RegistrationStepScaffoldComposable(
        modifier = modifier,
        titleText = stringResource(id = R.string.inscription),
        subtitleText = stringResource(id = R.string.i_am),
        primaryButton = RegistrationStepActionButton(
            label = stringResource(id = R.string.inscription),
            isEnabled = selectedGender != null,
            onClick = onNextClick,
        ),
        // The content below applies these alphas itself, so the scaffold keeps them opaque
        animationState = state.copy(
            contentAlpha = remember { { 1f } },
            secondaryActionAlpha = remember { { 1f } },
        ),
        contentTopMargin = dimen.x2Big,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Keys are 1 for the first option and 0 for the second, and these are the values
            // onGenderSelected receives. The cast in onSelect assumes RadioGroup hands back one of
            // these Int keys. The alpha lambda is called inside the graphicsLayer block rather
            // than during composition.
            RadioGroup(
                modifier = Modifier
                    .padding(horizontal = dimen.x8Big)
                    .fillMaxWidth()
                    .graphicsLayer { alpha = state.contentAlpha() },
                list = listOf(
                    RadioOption(key = 1, label = stringResource(id = R.string.a_girl)),
                    RadioOption(key = 0, label = stringResource(id = R.string.a_man)),
                ),
                selected = selectedGender,
                layout = RadioGroupLayout(RadioGroupOrientation.HORIZONTAL, RadioButtonPosition.LEADING),
                onSelect = { onGenderSelected(it as Int) },
            )
            // Both text buttons read secondaryActionAlpha, so they fade together. An empty
            // PaddingValues removes the button's inner padding so its text lines up with the
            // column's start edge.
            AppButton(
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(top = dimen.x10Big)
                    .graphicsLayer { alpha = state.secondaryActionAlpha() },
                type = AppButtonType.SUBTEXT,
                text = stringResource(id = R.string.launch_signin),
                contentPadding = PaddingValues(),
                onClick = onSignInClick,
            )
            AppButton(
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(top = dimen.x2Big)
                    .graphicsLayer { alpha = state.secondaryActionAlpha() },
                type = AppButtonType.SUBTEXT,
                text = stringResource(id = R.string.support_faq),
                contentPadding = PaddingValues(),
                onClick = onSupportClick,
            )
        }
    }
}
