/*
 * Holds two composables used around the onboarding screen: a themed error label, and a design-time
 * preview that renders OnboardingScreen from a hand-built OnboardingUiState. The preview passes
 * state in and receives callbacks out, so the screen is exercised without any view model. Its step
 * is a FieldStep whose text editor edits the "job" field.
 */
package com.talravan.ui.onboarding.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.talravan.R
import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.onboarding.OnboardingStep
import com.talravan.ui.onboarding.OnboardingUiState
import com.talravan.ui.profile.edit.EditorState

// Centered error text shown by the onboarding screen.
@Composable
internal fun ErrorMessage() {
    // Only horizontal padding is applied, and the text comes from the R.string.error resource.
    // Color and style come from TalravanTheme, so the label follows the app theme.
    Text(
        modifier = Modifier.padding(horizontal = TalravanTheme.dimen.x4Big),
        text = stringResource(R.string.error),
        color = TalravanTheme.color.colorPrimaryDark,
        textAlign = TextAlign.Center,
        style = TalravanTheme.font.subTitle2,
    )
}

// Preview with a single text field step.
@Composable
@Preview
private fun OnboardingScreenPreview() {
    // The state sets SUCCESS explicitly, overriding the LOADING default of OnboardingUiState. All
    // callbacks ignore their arguments, including the four taken by onFieldChange. The picture,
    // sought-genders and address slots are empty lambdas, so they render nothing.
    OnboardingScreen(
        state =
            OnboardingUiState(
                progress = 45,
                isLastStep = false,
                current =
                    OnboardingStep.FieldStep(
                        config = ConfigProfileField("job"),
                        editor =
                            EditorState.Text(
                                fieldId = "job",
                                subtitle = "Ton métier ?",
                                currentValue = "",
                                minLength = 0,
                                maxLength = 60,
                                isLongText = false,
                            ),
                    ),
                uiState = UiState(UiState.State.SUCCESS),
            ),
        onFieldChange = { _, _, _, _ -> },
        onNextClick = {},
        onSkipClick = {},
        pictureContent = {},
        soughtGendersContent = {},
        addressContent = {},
    )
}
