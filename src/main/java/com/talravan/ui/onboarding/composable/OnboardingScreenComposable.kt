/*
 * Renders the onboarding flow as one full-screen column: a toolbar, an animated progress bar, the
 * body for the current step, and Next/Skip buttons. OnboardingScreen reads everything from
 * OnboardingUiState and sends user actions out through callbacks. The only state it keeps is the
 * progress animation. OnboardingStepContent chooses the body from the runtime type of
 * state.current, and shows a spinner while loading or when no step is set. TopOnboardingStep wraps
 * most bodies in a full-width, top-aligned box. The caller supplies the picture, sought-genders
 * and address bodies as composable slots. Field steps are drawn here with ProfileFieldEditor, and
 * their saves go to onFieldChange under the field's config id.
 */
package com.talravan.ui.onboarding.composable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talravan.R
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.composable.common.AppButton
import com.talravan.ui.compose.composable.common.AppButtonType
import com.talravan.ui.compose.composable.common.AppToolbarComposable
import com.talravan.ui.compose.composable.common.AppToolbarContent
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.composable.common.ProgressBar
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.onboarding.OnboardingStep
import com.talravan.ui.onboarding.OnboardingUiState
import com.talravan.ui.profile.edit.composable.ProfileFieldEditor
import java.util.HashMap

@Composable
fun OnboardingScreen(
    modifier: Modifier = Modifier,
    state: OnboardingUiState,
    onFieldChange: (String, HashMap<String, Any?>, Boolean, Boolean) -> Unit,
    onNextClick: () -> Unit,
    onSkipClick: () -> Unit,
    pictureContent: @Composable () -> Unit,
    soughtGendersContent: @Composable () -> Unit,
    addressContent: @Composable () -> Unit
) {
    // The progress is read as a percentage and scaled to the 0–1 range that ProgressBar takes. For
    // example, 40 becomes 0.4. When the state changes, the bar animates from its last value
    // instead of jumping.
    val progressPercent by animateFloatAsState(
        targetValue = state.progress / 100f,
        label = "onboardingProgress"
    )

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(TalravanTheme.color.colorPrimary)
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppToolbarComposable(content = AppToolbarContent(stringResource(R.string.onboarding_title)))

        ProgressBar(
            progress = progressPercent,
            modifier = Modifier
                .padding(top = TalravanTheme.dimen.x2Big)
                .width(TalravanTheme.dimen.x13Big)
                .height(TalravanTheme.dimen.extraSmall),
            progressColor = TalravanTheme.color.colorPrimaryDark,
            backgroundColor = TalravanTheme.color.gray50
        )

        // The picture step starts right under the progress bar. Every other step is pushed down by
        // x13Big.
        val topPadding = if (state.current is OnboardingStep.PictureStep) {
            0.dp
        } else {
            TalravanTheme.dimen.x13Big
        }

        // weight(1f) gives this box whatever height the column has left after the toolbar, bar,
        // buttons and spacer, so the buttons stay below the step body.
        BoxWithConstraints(
            modifier = Modifier
                .padding(top = topPadding)
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopCenter
        ) {
            // The step body gets the box's maximum height minus x4Big. The result is floored at
            // zero, so a box shorter than x4Big yields 0.dp rather than a negative Dp.
            val availableHeight = (maxHeight - TalravanTheme.dimen.x4Big)
                .coerceAtLeast(0.dp)

            OnboardingStepContent(
                state = state,
                contentHeight = availableHeight,
                onFieldChange = onFieldChange,
                pictureContent = pictureContent,
                soughtGendersContent = soughtGendersContent,
                addressContent = addressContent
            )
        }

        // Next is enabled only when the load state is SUCCESS and a step exists, so it stays
        // disabled while loading and in any other state. On the last step its label switches to
        // the finish text.
        AppButton(
            type = AppButtonType.FILLED,
            modifier = Modifier.padding(top = TalravanTheme.dimen.x2Big),
            enabled = state.uiState.state == UiState.State.SUCCESS && state.current != null,
            text = stringResource(id = if (state.isLastStep) R.string.finish else R.string.onboarding_next),
            onClick = onNextClick
        )

        // On the last step Skip is removed entirely, not just disabled.
        if (!state.isLastStep) {
            AppButton(
                type = AppButtonType.TEXT,
                enabled = state.uiState.state == UiState.State.SUCCESS && state.current != null,
                text = stringResource(id = R.string.skip_step),
                onClick = onSkipClick
            )
        }

        // Fixed gap below the buttons at the bottom of the column.
        Spacer(modifier = Modifier.height(TalravanTheme.dimen.x8Big))
    }
}

@Composable
fun OnboardingStepContent(
    state: OnboardingUiState,
    contentHeight: Dp,
    onFieldChange: (String, HashMap<String, Any?>, Boolean, Boolean) -> Unit,
    pictureContent: @Composable () -> Unit,
    soughtGendersContent: @Composable () -> Unit,
    addressContent: @Composable () -> Unit
) {
    val current = state.current
    // A loading state or a missing step shows a centered spinner and returns early. Because of
    // that return, the when below works only with a non-null step.
    if (state.uiState.state == UiState.State.LOADING || current == null) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgress()
        }
        return
    }

    when (current) {
        is OnboardingStep.FieldStep -> {
            // Field, sought-genders and address bodies pass withTopPadding = false, so the only
            // offset they get is the screen's topPadding.
            TopOnboardingStep(withTopPadding = false) {
                // The save lambda is remembered per step and per onFieldChange, so the editor
                // keeps the same instance across recompositions. Each save copies the editor's
                // String map into a new HashMap<String, Any?>. If config.id is null, the save is
                // dropped without calling onFieldChange.
                ProfileFieldEditor(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    maxHeight = contentHeight,
                    isInteractionLocked = false,
                    editor = current.editor,
                    onSaveRequest = remember(current, onFieldChange) {
                        { params: HashMap<String, String>, isChanged: Boolean, isValid: Boolean ->
                            current.config.id?.let { onFieldChange(it, HashMap(params), isChanged, isValid) }
                        }
                    }
                )
            }
        }

        is OnboardingStep.FieldLoadErrorStep -> {
            // A field that failed to load shows an empty box, which still takes the default x8Big
            // top padding.
            TopOnboardingStep {}
        }

        is OnboardingStep.PictureStep -> pictureContent()
        is OnboardingStep.SoughtGendersStep -> {
            TopOnboardingStep(withTopPadding = false) {
                soughtGendersContent()
            }
        }

        is OnboardingStep.AddressStep -> {
            TopOnboardingStep(withTopPadding = false) {
                addressContent()
            }
        }
    }
}

@Composable
fun TopOnboardingStep(
    modifier: Modifier = Modifier,
    withTopPadding: Boolean = true,
    content: @Composable () -> Unit
) {
    // The box fills the width and wraps its content's height. The top padding is added through
    // then() only when withTopPadding is true, which is the default.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .then(
                if (withTopPadding) Modifier.padding(top = TalravanTheme.dimen.x8Big) else Modifier
            ),
        contentAlignment = Alignment.TopCenter
    ) {
        content()
    }
}
