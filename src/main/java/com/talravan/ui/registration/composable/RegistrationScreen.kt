/*
 * Renders the registration flow one step at a time, choosing the step composable from the UI
 * state's current step and drawing any requested dialog over it. Every step receives one shared
 * set of alpha lambdas. An entrance animation keyed by the entrance key can override all of them.
 * Otherwise a per-step Animatable fades the step out when a pending step is set, then leaves the
 * actual step change to the caller through onStepTransitionFinished. All fades use a 200 ms tween
 * with a quadratic ease-in.
 */
package com.talravan.ui.registration.composable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.talravan.R
import com.talravan.ui.compose.composable.common.AppLongTextDialog
import com.talravan.ui.compose.composable.common.AppOkDialog
import com.talravan.ui.picture.edit.PictureEditContext
import com.talravan.ui.picture.edit.PictureState
import com.talravan.ui.picture.edit.composable.PictureEditScreenLoaded
import com.talravan.ui.registration.RegistrationDialog
import com.talravan.ui.registration.RegistrationUiState
import com.talravan.ui.registration.step.RegistrationStep
import kotlinx.coroutines.delay

@Composable
fun RegistrationScreen(
    modifier: Modifier = Modifier,
    state: RegistrationUiState,
    entrance: RegistrationTitleEntrance = RegistrationTitleEntrance(),
    inputActions: RegistrationInputActions,
    flowActions: RegistrationFlowActions,
    pictureState: PictureState,
    pictureActions: RegistrationPictureActions,
    emailPasswordActions: RegistrationEmailPasswordActions,
    emailPasswordLegalActions: RegistrationEmailPasswordLegalActions,
    dialog: RegistrationDialog?,
    onDialogDismiss: () -> Unit
) {
    // Built before the when, so every step branch reads the same animation state, and its
    // remembered Animatables are reset only by their own keys, not by switching branches.
    val stepAnimation = rememberRegistrationStepAnimation(
        state = state,
        entrance = entrance,
        onStepTransitionFinished = flowActions.onStepTransitionFinished
    )

    when (state.currentStep) {
        RegistrationStep.Gender -> RegistrationGenderComposable(
            modifier = modifier,
            selectedGender = state.selectedGender,
            state = stepAnimation,
            onGenderSelected = inputActions.onGenderSelected,
            onNextClick = flowActions.onNext,
            onSignInClick = flowActions.onSignIn,
            onSupportClick = flowActions.onSupport,
        )

        RegistrationStep.Birthdate -> RegistrationBirthdateComposable(
            modifier = modifier,
            state = state.birthdate,
            gender = state.selectedGender,
            animationState = stepAnimation,
            onDaySelected = inputActions.birthdate.onDaySelected,
            onMonthSelected = inputActions.birthdate.onMonthSelected,
            onYearSelected = inputActions.birthdate.onYearSelected,
            onNext = flowActions.onNext,
        )

        RegistrationStep.Pseudo -> RegistrationPseudoComposable(
            modifier = modifier,
            pseudoState = state.pseudo,
            animationState = stepAnimation,
            onValueChange = inputActions.onPseudoChanged,
            onNext = flowActions.onNext,
            onErrorDismiss = inputActions.onPseudoErrorDismissed
        )

        RegistrationStep.Pictures -> {
            // Submit is enabled only when at least one picture is not a placeholder; a null list
            // or a list of placeholders alone gives false.
            val hasPictures = pictureState.pictures?.any { !it.isPlaceholder() } ?: false
            RegistrationPicturesComposable(
                modifier = modifier,
                isSubmitEnabled = hasPictures,
                animationState = stepAnimation,
                onNext = flowActions.onNext,
                onRules = pictureActions.onRules
            ) {
                PictureEditScreenLoaded(
                    state = pictureState,
                    onPictureClick = pictureActions.onPictureClick,
                    onSmartPhotoCheck = pictureActions.onSmartChoiceChange,
                    showHeader = false,
                    context = PictureEditContext.REGISTRATION
                )
            }
        }

        RegistrationStep.Geolocation -> RegistrationGeolocationComposable(
            modifier = modifier,
            state = stepAnimation,
            onAuthorizeClick = flowActions.onGeolocationAllow,
            onSkipClick = flowActions.onGeolocationSkip
        )

        RegistrationStep.EmailPassword -> RegistrationEmailPasswordComposable(
            modifier = modifier,
            state = state.credentials,
            animationState = stepAnimation,
            actions = emailPasswordActions,
            legalActions = emailPasswordLegalActions
        )
    }

    // Composed after the step content on every step, so a dialog can appear over any step; a null
    // dialog draws nothing.
    RegistrationDialogs(dialog, onDialogDismiss)
}

@Composable
private fun RegistrationDialogs(
    dialog: RegistrationDialog?,
    onDialogDismiss: () -> Unit
) {
    // The two consent dialogs wire only onOk to onDialogDismiss, while the privacy details dialog
    // also dismisses on a dismiss request.
    when (dialog) {
        RegistrationDialog.MissingTermsConsent -> AppOkDialog(
            message = stringResource(R.string.privacy_checkbox_need_terms_privacy),
            onOk = onDialogDismiss
        )

        RegistrationDialog.MissingSensitiveDataConsent -> AppOkDialog(
            message = stringResource(R.string.privacy_checkbox_need_sensible_data),
            onOk = onDialogDismiss
        )

        is RegistrationDialog.PrivacyDetails -> AppLongTextDialog(
            message = stringResource(R.string.reg_privacy_sample, dialog.supportEmail),
            onOk = onDialogDismiss,
            onDismissRequest = onDialogDismiss
        )

        null -> Unit
    }
}

@Composable
private fun rememberRegistrationStepAnimation(
    state: RegistrationUiState,
    entrance: RegistrationTitleEntrance,
    onStepTransitionFinished: () -> Unit
): RegistrationStepAnimationState {
    // The entrance phase is computed first because the transition effect uses it to decide whether
    // a step snaps to visible.
    val entranceAnimation = rememberRegistrationEntranceAnimation(entrance)
    val animatedAlpha = rememberRegistrationTransitionAlpha(
        state = state,
        entranceKey = entrance.key,
        entrancePhase = entranceAnimation.phase,
        onStepTransitionFinished = onStepTransitionFinished
    )
    val hasPendingNextStep = state.pendingStep != null
    val overriddenAlpha = entranceAnimation.alphaOverride

    // An entrance override, hidden while PENDING and animating while RUNNING, replaces every
    // alpha. Without one, the title stays at 1, content and subtitle follow the step fade, and the
    // two actions use the rules below.
    return RegistrationStepAnimationState(
        titleAlpha = overriddenAlpha ?: visibleRegistrationAlpha,
        contentAlpha = overriddenAlpha ?: animatedAlpha,
        subtitleAlpha = overriddenAlpha ?: animatedAlpha,
        primaryActionAlpha = overriddenAlpha
            ?: registrationPrimaryActionAlpha(
                state = state,
                hasPendingNextStep = hasPendingNextStep,
                animatedAlpha = animatedAlpha
            ),
        secondaryActionAlpha = overriddenAlpha
            ?: registrationSecondaryActionAlpha(
                state = state,
                hasPendingNextStep = hasPendingNextStep,
                animatedAlpha = animatedAlpha
            )
    )
}

@Composable
private fun rememberRegistrationEntranceAnimation(
    entrance: RegistrationTitleEntrance
): RegistrationEntranceAnimation {
    val phase = entrance.phase
    val runningFromZero = phase == RegistrationEntrancePhase.RUNNING
    // Keyed by entrance.key, so the start value and the flag are chosen only when the key changes,
    // and a phase change under the same key does not recreate them. Example: RUNNING with a new
    // key starts at 0 with the flag true; any other phase starts at 1 with the flag false.
    val alphaAnimatable = remember(entrance.key) {
        Animatable(if (runningFromZero) 0f else 1f)
    }
    val hasStartedForKey = remember(entrance.key) { mutableStateOf(runningFromZero) }

    // Keyed by the Animatable, so it restarts exactly when a new key produced a new instance.
    // Clearing the flag after the fade makes the next composition fall through to the default
    // result, which drops the running override.
    LaunchedEffect(alphaAnimatable) {
        if (hasStartedForKey.value) {
            alphaAnimatable.animateTo(1f, registrationAnimationSpec())
            hasStartedForKey.value = false
        }
    }

    return when {
        // PENDING is checked before the flag, so it holds every element at alpha 0 whatever the
        // Animatable holds.
        phase == RegistrationEntrancePhase.PENDING -> {
            RegistrationEntranceAnimation(
                phase = RegistrationEntrancePhase.PENDING,
                alphaOverride = hiddenRegistrationAlpha
            )
        }

        hasStartedForKey.value -> {
            RegistrationEntranceAnimation(
                phase = RegistrationEntrancePhase.RUNNING,
                alphaOverride = { alphaAnimatable.value }
            )
        }

        else -> RegistrationEntranceAnimation()
    }
}

@Composable
private fun rememberRegistrationTransitionAlpha(
    state: RegistrationUiState,
    entranceKey: Int,
    entrancePhase: RegistrationEntrancePhase,
    onStepTransitionFinished: () -> Unit
): () -> Float {
    val pendingStep = state.pendingStep
    val isFadingOut = pendingStep != null
    // A new Animatable is made for each current step. It starts at 1 if a pending step is already
    // set, so the fade-out begins fully visible, and at 0 otherwise, so a new step begins hidden.
    val currentStepAlpha = remember(state.currentStep) {
        Animatable(if (isFadingOut) 1f else 0f)
    }
    // Not keyed, so it survives step changes and records that some step has been shown outside a
    // PENDING entrance.
    val hasLoadedCurrentStep = remember { mutableStateOf(false) }

    // Restarts on a step change, a pending-step change or a new entrance key; entrancePhase and
    // isFadingOut are read as they were when this run launched.
    LaunchedEffect(state.currentStep, pendingStep, entranceKey) {
        if (isFadingOut) {
            currentStepAlpha.animateTo(0f, registrationAnimationSpec())
            // Reached only after the fade hits 0. If a key change cancels the effect first,
            // animateTo throws and the callback is skipped.
            onStepTransitionFinished()
            return@LaunchedEffect
        }

        if (
            registrationStepMustBeVisible(
                entrancePhase = entrancePhase,
                hasLoadedCurrentStep = hasLoadedCurrentStep.value
            )
        ) {
            currentStepAlpha.snapTo(1f)
            // During PENDING the step is forced visible but not marked loaded, so the first step
            // after the entrance still counts as the first one shown.
            if (entrancePhase != RegistrationEntrancePhase.PENDING) {
                hasLoadedCurrentStep.value = true
            }
            return@LaunchedEffect
        }

        currentStepAlpha.snapTo(0f)
        if (state.currentStep != RegistrationStep.Pictures) {
            // Steps other than Pictures stay at 0 for one extra duration. A step change therefore
            // takes about 200 ms to fade out, 200 ms blank and 200 ms to fade in.
            delay(RegistrationAnimationDuration.toLong())
        }
        currentStepAlpha.animateTo(1f, registrationAnimationSpec())
    }

    return { currentStepAlpha.value }
}

// The first displayed step shows at once; later steps fade in when no entrance animation runs.
private fun registrationStepMustBeVisible(
    entrancePhase: RegistrationEntrancePhase,
    hasLoadedCurrentStep: Boolean
): Boolean {
    // Example: INACTIVE with a step already loaded gives false, so the step fades in. The first
    // step, or any RUNNING or PENDING phase, gives true and snaps to 1.
    val fadesInAfterDisplayedStep = entrancePhase == RegistrationEntrancePhase.INACTIVE
        && hasLoadedCurrentStep
    return !fadesInAfterDisplayedStep
}

private fun registrationPrimaryActionAlpha(
    state: RegistrationUiState,
    hasPendingNextStep: Boolean,
    animatedAlpha: () -> Float
): () -> Float = when {
    // On Pictures the primary action fades in with the content but stays at 1 while leaving for
    // the next step; on every other step it is always opaque.
    state.currentStep == RegistrationStep.Pictures && !hasPendingNextStep -> animatedAlpha
    else -> visibleRegistrationAlpha
}

private fun registrationSecondaryActionAlpha(
    state: RegistrationUiState,
    hasPendingNextStep: Boolean,
    animatedAlpha: () -> Float
): () -> Float = when {
    // The secondary action follows the step fade everywhere except while leaving Pictures, where
    // it stays at 1.
    state.currentStep == RegistrationStep.Pictures && hasPendingNextStep -> visibleRegistrationAlpha
    else -> animatedAlpha
}

/**
 * These constant lambdas match the () -> Float shape of the animated ones, so consumers handle
 * both alike, and an animated value is read only when a consumer invokes its lambda.
 */
private val visibleRegistrationAlpha: () -> Float = { 1f }
private val hiddenRegistrationAlpha: () -> Float = { 0f }

private fun registrationAnimationSpec() = tween<Float>(
    durationMillis = RegistrationAnimationDuration,
    easing = RegistrationAnimationEasing
)

/**
 * Used both as the tween length and as the pause before a non-Pictures step fades in.
 */
private const val RegistrationAnimationDuration = 200
/**
 * Quadratic ease-in: at 100 ms of 200 the fraction 0.5 maps to 0.25, so fades start slowly and
 * finish fast.
 */
private val RegistrationAnimationEasing = Easing { fraction -> fraction * fraction }
