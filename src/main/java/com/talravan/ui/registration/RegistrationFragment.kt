/*
 * Drives a multi-step registration flow (gender, birthdate, pseudo, pictures, geolocation, email
 * and password) inside a Compose-backed fragment hosted by LaunchActivity. Screen state lives in
 * activity-scoped view models; the fragment renders it, turns user taps into view model calls, and
 * reacts to each step change by updating the activity chrome, loading that step's data and, where
 * conditions hold, auto-crossing geolocation or running the dev fast-registration path. Picture
 * editing is delegated to PictureEditScreenViewModel and a PictureEditActionPlayer, and
 * finalization results go to RegistrationFinalizationCoordinator. The current step and both
 * consents are written to the saved-instance bundle and fed back into the view models on
 * re-creation.
 */
package com.talravan.ui.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talravan.App
import com.talravan.R
import com.talravan.data.ResultState
import com.talravan.data.config.faq.FaqLinkEntity
import com.talravan.helper.DebugFeature
import com.talravan.helper.KeyboardHelper
import com.talravan.helper.PermissionHelper
import com.talravan.helper.dev.DevSettingsHelper
import com.talravan.helper.location.LocationHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.preferences.PreferencesAccountHelper
import com.talravan.helper.registration.RegistrationHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.helper.tracking.gtm.GTMEventHelper
import com.talravan.ui.LaunchActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.base.bsd.show
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.picture.edit.PictureEditAction
import com.talravan.ui.picture.edit.PictureEditActionPlayer
import com.talravan.ui.picture.edit.PictureEditContext
import com.talravan.ui.picture.edit.PictureEditRulesBSD
import com.talravan.ui.picture.edit.PictureEditScreenViewModel
import com.talravan.ui.registration.composable.RegistrationEntrancePhase
import com.talravan.ui.registration.composable.RegistrationFlowActions
import com.talravan.ui.registration.composable.RegistrationPictureActions
import com.talravan.ui.registration.composable.RegistrationScreen
import com.talravan.ui.registration.composable.RegistrationTitleEntrance
import com.talravan.ui.registration.step.RegistrationFinalizationCoordinator
import com.talravan.ui.registration.step.RegistrationFinalizationEvent
import com.talravan.ui.registration.step.RegistrationResultSource
import com.talravan.ui.registration.step.RegistrationStep
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import java.util.concurrent.CancellationException

class RegistrationFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; the lazy helpers below read it when first built, so they must not
     * be touched before the view exists.
     */
    internal lateinit var mActivity: LaunchActivity
    internal val registrationScreenViewModel by activityViewModels<RegistrationScreenViewModel>()
    private val credentialsScreenViewModel by activityViewModels<CredentialsScreenViewModel>()
    internal val pictureEditScreenViewModel by activityViewModels<PictureEditScreenViewModel>()
    /**
     * Lazy so that mActivity is already set when it is built; its first use is in renderContent,
     * after onCreateView has assigned mActivity.
     */
    private val finalizationCoordinator by lazy { // Finalization actions and result handling live in the coordinator
        RegistrationFinalizationCoordinator(
            fragment = this,
            activity = mActivity,
            registrationScreenViewModel = registrationScreenViewModel,
            credentialsScreenViewModel = credentialsScreenViewModel,
        )
    }
    /**
     * Configuration errors trigger a back press only while this fragment is visible; local picture
     * actions are routed back to handlePictureAction.
     */
    internal val picturesActionPlayer by lazy {
        PictureEditActionPlayer(
            activity = mActivity,
            fragment = this,
            fromTag = fragmentTag,
            viewModel = pictureEditScreenViewModel,
            onConfigurationError = {
                if (!isHidden) mActivity.onBackPressedDispatcher.onBackPressed()
            },
            onLocalPictureAction = ::handlePictureAction,
        )
    }
    /**
     * Passed as fromTag to the picture action player.
     */
    override var fragmentTag = "Registration"
    /**
     * Guards startFlow against running twice for one view; it is reset for each new view and after
     * a failed load, so the load can be retried.
     */
    private var hasStartedFlow = false
    /**
     * Held in Compose state, so swapping it (for example PENDING to playNow()) recomposes the
     * title.
     */
    private var titleEntrance by mutableStateOf(RegistrationTitleEntrance())
    /**
     * Step trackingId from the saved bundle, or null on first creation; passed to load() in
     * startFlow.
     */
    private var restoredStepId: String? = null
    private var shouldResumeFromPersistedRegistration = false

    // Geolocation is crossed automatically once permissions are granted and the step was entered forward or skip was requested
    private val needAutoCrossGeolocation: Boolean
        get() {
            // Read fresh on every access, so onResume and onStepShown each see the current step,
            // progress and permission status.
            val state = registrationScreenViewModel.state.value
            val progress = registrationScreenViewModel.stepProgress
            return state.currentStep == RegistrationStep.Geolocation &&
                (state.isStepEnteredForward || progress.isGeolocationSkipRequested) &&
                areGeolocationPermissionsGranted()
        }

    /**
     * Runs before any view exists; consents from a previous instance are pushed into the
     * activity-scoped view model, and a missing key restores as false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept until startFlow, where it is handed to load() together with restoredStepId.
        shouldResumeFromPersistedRegistration = RegistrationHelper.needToGoToNextStep(savedInstanceState)
        restoredStepId = savedInstanceState?.getString(BUNDLE_KEY_STEP)
        savedInstanceState?.let { state ->
            registrationScreenViewModel.onConsentChanged(
                RegistrationConsent.TERMS,
                state.getBoolean(BUNDLE_KEY_TERMS_CONSENT, false),
            )
            registrationScreenViewModel.onConsentChanged(
                RegistrationConsent.SENSITIVE_DATA,
                state.getBoolean(BUNDLE_KEY_SENSITIVE_DATA_CONSENT, false),
            )
        }
    }

    /**
     * The registration screen hides both the toolbar and the bottom navigation.
     */
    override fun setLayoutConfiguration() {
        setLayoutConfiguration(needToolbar = false, needBottomNavigation = false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The cast requires LaunchActivity as host; a different activity throws here.
        mActivity = (requireActivity() as LaunchActivity)
        hasStartedFlow = false
        // When the activity hands over an entrance animation, the title waits in PENDING until
        // startFlow has finished loading and then plays it.
        titleEntrance = if (mActivity.consumeRegistrationTitleEntranceAnimation()) {
            RegistrationTitleEntrance(phase = RegistrationEntrancePhase.PENDING)
        } else {
            RegistrationTitleEntrance()
        }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle, so it goes away with
            // the fragment's view and not the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            renderContent(this)
        }
    }

    private fun renderContent(composeView: ComposeView) {
        composeView.setContent {
            TalravanTheme {
                // The three collectAsState reads recompose the screen whenever registration state,
                // dialog or picture state emits.
                val state by registrationScreenViewModel.state.collectAsState()
                val visibleDialog by registrationScreenViewModel.visibleDialog.collectAsState()
                val pictureState by pictureEditScreenViewModel.state.collectAsState()
                // Action holders are remembered per view model instance, so recompositions reuse
                // the same lambdas instead of rebuilding them.
                val inputActions = remember(registrationScreenViewModel) {
                    createRegistrationInputActions(registrationScreenViewModel)
                }
                val flowActions = remember(registrationScreenViewModel) {
                    RegistrationFlowActions(
                        onNext = ::onNext,
                        onStepTransitionFinished = registrationScreenViewModel::onStepTransitionFinished,
                        onSignIn = ::onSignIn,
                        onSupport = {
                            mActivity.globalViewModel.onFaqClick(FaqLinkEntity.Companion.FaqLinkId.HELP_CENTER)
                        },
                        onGeolocationAllow = ::askGeolocationPermission,
                        onGeolocationSkip = { setupLocation(skip = true) },
                    )
                }
                val pictureActions = remember(pictureEditScreenViewModel) {
                    RegistrationPictureActions(
                        onPictureClick = pictureEditScreenViewModel::onClickPicture,
                        onSmartChoiceChange = pictureEditScreenViewModel::onCheckOnSmartChoice,
                        onRules = { PictureEditRulesBSD().show(mActivity) },
                    )
                }
                // First read of finalizationCoordinator in this class, which builds it now that
                // mActivity is set.
                val emailPasswordActions = remember(finalizationCoordinator) { finalizationCoordinator.actions }
                val legalActions = remember(finalizationCoordinator) { finalizationCoordinator.legalActions }
                // Adds top padding when the activity reports a promotional message, so the screen
                // is not drawn under it.
                val screenModifier = if (mActivity.isPromotionalMessageShown()) {
                    Modifier.padding(top = TalravanTheme.dimen.x6Big)
                } else {
                    Modifier
                }
                RegistrationScreen(
                    modifier = screenModifier,
                    state = state,
                    entrance = titleEntrance,
                    inputActions = inputActions,
                    flowActions = flowActions,
                    pictureState = pictureState,
                    pictureActions = pictureActions,
                    emailPasswordActions = emailPasswordActions,
                    emailPasswordLegalActions = legalActions,
                    dialog = visibleDialog as? RegistrationDialog,
                    onDialogDismiss = registrationScreenViewModel::dismissDialog,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener returns the insets untouched and consumes nothing; requestApplyInsets then
        // asks for a fresh inset pass.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets -> insets }
        ViewCompat.requestApplyInsets(view)
        // A hidden fragment neither redirects nor starts loading here; onHiddenChanged starts the
        // flow once it is shown.
        if (isHidden) return
        mActivity.checkRedirection(alreadyOnRegistration = true)
        startFlow()
    }

    // Starts loading once per view; a failed load allows a later retry
    private fun startFlow() {
        // No-op if already started for this view or if there is no view whose lifecycle can host
        // the work.
        if (hasStartedFlow || view == null) return
        hasStartedFlow = true

        val fragmentViewLifecycleOwner = viewLifecycleOwner
        fragmentViewLifecycleOwner.lifecycleScope.launch {
            var isRegistrationReady = true
            try {
                registrationScreenViewModel.load(
                    restoredStepId = restoredStepId,
                    resumeFromPersistedRegistration = shouldResumeFromPersistedRegistration,
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.UI, this@RegistrationFragment.toString(), e)
                NotificationHelper.displayNotification(R.string.error)
                isRegistrationReady = false
            }
            // The pending title animation plays after the load whether or not it succeeded.
            if (titleEntrance.phase == RegistrationEntrancePhase.PENDING) {
                titleEntrance = titleEntrance.playNow()
            }
            if (!isRegistrationReady) {
                // Clearing the flag lets the next onHiddenChanged(false) call startFlow again and
                // retry the load.
                hasStartedFlow = false
                return@launch
            }
            // Each time the view returns to STARTED the chain is rebuilt, so the StateFlow's
            // current step is emitted again and onStepShown re-runs for it; within one collection
            // distinctUntilChanged drops repeats of the same step.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                registrationScreenViewModel.state
                    .map { it.currentStep }
                    .distinctUntilChanged()
                    .collect { step -> onStepShown(step) }
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
        // A registration result first seeds the picture editor when relevant, then goes to the
        // coordinator tagged as REGISTRATION.
        registrationScreenViewModel.resultState.observe(viewLifecycleOwner) { resultState ->
            handleRegistrationPicturesResult(resultState)
            finalizationCoordinator.handleResult(RegistrationResultSource.REGISTRATION, resultState)
        }
        credentialsScreenViewModel.resultState.observe(viewLifecycleOwner) { resultState ->
            finalizationCoordinator.handleResult(RegistrationResultSource.CREDENTIALS, resultState)
        }
        mActivity.globalViewModel.resultState.observe(viewLifecycleOwner) { resultState ->
            finalizationCoordinator.handleGlobalResult(resultState)
        }
        // contentIfNotHandled yields each event once, so re-observing after a view re-creation
        // does not replay a failure.
        registrationScreenViewModel.finalizationAttempt.events.observe(viewLifecycleOwner) { event ->
            when (val finalizationEvent = event.contentIfNotHandled) {
                is RegistrationFinalizationEvent.Failed -> {
                    // A banned account keeps its email saved as the login; any other failure calls
                    // removePref on the activity.
                    if (finalizationEvent.isBanned) {
                        PreferencesAccountHelper.saveLogin(registrationScreenViewModel.data?.email)
                    } else {
                        mActivity.removePref()
                    }
                }
                null -> Unit
            }
        }
        observePictureEdit()
    }

    private fun observePictureEdit() {
        // The picture editor view model is shared with the activity, so it is claimed for
        // registration (seeded with the stored registration's pictures, possibly null) unless it
        // already is in that context.
        viewLifecycleOwner.lifecycleScope.launch {
            if (pictureEditScreenViewModel.state.value.context != PictureEditContext.REGISTRATION) {
                pictureEditScreenViewModel.claimForRegistration(
                    registrationScreenViewModel.registrationDataViewModel.getCurrentRegistration()?.pictures,
                )
            }
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pictureEditScreenViewModel.actions.collect { event ->
                    // Only actions posted while the editor is in registration context are played here.
                    if (pictureEditScreenViewModel.state.value.context != PictureEditContext.REGISTRATION) return@collect
                    // A null event, or one whose content was already consumed, is skipped.
                    val action = event?.contentIfNotHandled ?: return@collect
                    picturesActionPlayer.play(action)
                    // The event is reported back only after the player has handled it.
                    pictureEditScreenViewModel.onActionPlayed(event)
                }
            }
        }
    }

    /**
     * Only a GET_REGISTRATION result received while on the Pictures step initializes the editor's
     * local pictures; loadStep fires that request on entering Pictures or EmailPassword.
     */
    private fun handleRegistrationPicturesResult(resultState: ResultState) {
        if (resultState.action == ResultState.Action.GET_REGISTRATION &&
            registrationScreenViewModel.state.value.currentStep == RegistrationStep.Pictures
        ) {
            pictureEditScreenViewModel.initRegistrationLocalPictures(registrationScreenViewModel.data?.pictures)
        }
    }

    /**
     * Callback for cover and delete updates; a null list leaves the editor unchanged.
     */
    internal fun onLocalPicturesUpdated(localPictures: List<LocalPicture>?) {
        localPictures?.let { pictures ->
            pictureEditScreenViewModel.updateRegistrationLocalPictures(pictures)
        }
    }

    /**
     * Local picture actions change the stored registration; every other action type is ignored
     * here.
     */
    private fun handlePictureAction(action: PictureEditAction) {
        val registrationDataViewModel = registrationScreenViewModel.registrationDataViewModel
        when (action) {
            is PictureEditAction.SetLocalPictureAsCover -> {
                registrationDataViewModel.updateCover(action.picture, ::onLocalPicturesUpdated)
            }
            is PictureEditAction.DeleteLocalPicture -> {
                registrationDataViewModel.removePicture(action.picture, ::onLocalPicturesUpdated)
            }
            is PictureEditAction.StorePicturesLocally -> {
                registrationDataViewModel.storePictures(action.pictures)
            }
            else -> Unit
        }
    }

    /**
     * Order matters: chrome first, then step data, then at most one automatic move. Auto-cross
     * wins, so on Geolocation with permission granted, setupLocation runs and fast registration
     * does not.
     */
    internal suspend fun onStepShown(step: RegistrationStep) {
        updateStepUi(step)
        loadStep(step)
        if (needAutoCrossGeolocation) {
            setupLocation()
        } else if (needRunFastRegistration(step)) {
            runFastRegistration(step)
        }
    }

    private suspend fun loadStep(step: RegistrationStep) {
        when (step) {
            RegistrationStep.Gender -> registrationScreenViewModel.loadGender()
            RegistrationStep.Birthdate -> registrationScreenViewModel.loadBirthdate()
            RegistrationStep.Pseudo -> registrationScreenViewModel.loadPseudo()
            RegistrationStep.Pictures -> {
                val pictureState = pictureEditScreenViewModel.state.value
                // Pictures are refetched only when the editor belongs to another context or is
                // still in the LOADING state; otherwise its current pictures are kept.
                val needsRegistrationPictures =
                    pictureState.context != PictureEditContext.REGISTRATION ||
                        pictureState.uiState.state == UiState.State.LOADING
                if (needsRegistrationPictures) {
                    registrationScreenViewModel.registrationDataViewModel.getRegistration()
                }
            }
            RegistrationStep.Geolocation -> Unit
            // The stored registration is requested before the email and password fields are
            // loaded.
            RegistrationStep.EmailPassword -> {
                registrationScreenViewModel.registrationDataViewModel.getRegistration()
                registrationScreenViewModel.loadEmailPassword()
            }
        }
    }

    private fun updateStepUi(step: RegistrationStep) {
        mActivity.setPromotionalMessage(
            mActivity.isPromotionalMessageVisible(step),
            connexion = false,
        )
        // The logo is hidden only while the fragment is visible.
        if (!isHidden) {
            mActivity.hideLogo(needToHide = true)
        }
    }

    /**
     * True only with the dev setting on, for a step listed in FAST_REGISTRATION_STEPS (never
     * Gender) that has not yet been taken.
     */
    private fun needRunFastRegistration(step: RegistrationStep): Boolean =
        DevSettingsHelper.isFastRegistration() &&
            step in FAST_REGISTRATION_STEPS &&
            !registrationScreenViewModel.stepProgress.isFastRegistrationStepTaken(step)

    private suspend fun runFastRegistration(step: RegistrationStep) {
        // The delay cancels with the collecting coroutine; because the step is only taken
        // afterwards, a cancelled run is retried when the step is shown again.
        delay(300.milliseconds)
        // If another run already took this step, nothing happens.
        if (!registrationScreenViewModel.stepProgress.takeFastRegistrationStep(step)) return
        when (step) {
            RegistrationStep.Birthdate -> {
                // Debug values are submitted with advance as callback, so the flow moves on only
                // after the value has been applied.
                registrationScreenViewModel.registrationDataViewModel.setBirthdate(
                    App.getString(R.string.debug_birthdate),
                    ::advance,
                )
            }
            RegistrationStep.Pseudo -> {
                registrationScreenViewModel.onPseudoChanged(
                    App.getString(R.string.debug_pseudo),
                    ::advance,
                )
            }
            RegistrationStep.Pictures -> advance()
            RegistrationStep.Geolocation -> setupLocation(skip = true)
            // Unreachable in practice because Gender is not in FAST_REGISTRATION_STEPS; present
            // because the when is exhaustive.
            RegistrationStep.Gender -> Unit
            RegistrationStep.EmailPassword -> finalizationCoordinator.runFastRegistration()
        }
    }

    fun onNext() {
        val state = registrationScreenViewModel.state.value
        // Ignore taps while a step transition is pending
        if (state.pendingStep != null) return

        // Each step applies its own gate before advancing; an invalid birthdate shows a
        // notification, and a pseudo that fails validation leaves the user on the step.
        when (state.currentStep) {
            RegistrationStep.Gender -> {
                // The tracking event is sent in its own coroutine on the view scope, so a slow
                // send does not block the step change.
                viewLifecycleOwner.lifecycleScope.launch {
                    // Sending the registration intent runs in the background and does not hold up
                    // advance().
                    GTMEventHelper.sendRegistrationIntentEvent(state.selectedGender)
                }
                advance()
            }
            RegistrationStep.Birthdate -> {
                if (state.birthdate.isValid) {
                    advance()
                } else {
                    NotificationHelper.displayNotification(R.string.birthdate_not_valid)
                }
            }
            RegistrationStep.Pseudo -> {
                if (registrationScreenViewModel.validatePseudoForSubmission()) {
                    advance()
                }
            }
            RegistrationStep.Pictures -> advance()
            // On Geolocation the Next button goes through the permission flow, which ends in
            // setupLocation.
            RegistrationStep.Geolocation -> askGeolocationPermission()
            RegistrationStep.EmailPassword -> {
                finalizationCoordinator.checkBeforeNext()
            }
        }
    }

    /**
     * Returns true when the back press is absorbed here, otherwise the view model's own answer
     * from onPrevious.
     */
    fun onPrevious(): Boolean {
        val state = registrationScreenViewModel.state.value
        // Back is blocked while the finalization request is in flight
        val keepsInFlightFinalization =
            state.currentStep == RegistrationStep.EmailPassword &&
                registrationScreenViewModel.finalizationAttempt.isRequestInFlight
        if (state.pendingStep != null || keepsInFlightFinalization) return true
        if (state.currentStep == RegistrationStep.EmailPassword) {
            // Leaving EmailPassword abandons a finalization attempt that is not running.
            registrationScreenViewModel.finalizationAttempt.abandonIfIdle()
        }
        closeKeyboard(state.currentStep)
        return registrationScreenViewModel.onPrevious()
    }

    private fun advance() {
        // The keyboard is closed for the step being left before the view model moves on.
        closeKeyboard(registrationScreenViewModel.state.value.currentStep)
        registrationScreenViewModel.onNext()
    }

    internal fun askGeolocationPermission() {
        // Recording this makes needAutoCrossGeolocation true once permission is granted, so the
        // onResume that follows the system dialog calls setupLocation.
        registrationScreenViewModel.stepProgress.requestGeolocationSkip()
        val hasPermission = areGeolocationPermissionsGranted()
        if (hasPermission) {
            setupLocation()
        } else {
            PermissionHelper.requestPermissionWithExplanation(
                parentActivity = mActivity,
                fragment = this,
                permissions = PermissionHelper.geoPermissions,
                requestCode = PermissionHelper.PermissionRequestCode.GEO_REGISTRATION,
            )
        }
    }

    private fun areGeolocationPermissionsGranted() =
        PermissionHelper.arePermissionsGranted(PermissionHelper.geoPermissions)

    /**
     * A denial only matters while still on Geolocation, where it continues with skip = true.
     */
    fun onGeolocationPermissionDenied() {
        if (registrationScreenViewModel.state.value.currentStep == RegistrationStep.Geolocation) {
            setupLocation(skip = true)
        }
    }

    private fun setupLocation(skip: Boolean = false) {
        val progress = registrationScreenViewModel.stepProgress
        // Calls from any other step are ignored.
        if (registrationScreenViewModel.state.value.currentStep != RegistrationStep.Geolocation) return
        // Clearing the request stops later onResume calls from crossing geolocation again.
        progress.clearGeolocationSkip()
        if (!skip) {
            mActivity.setupLocationService()
        }

        // The current step entry is captured so the callback can detect that the user left or
        // re-entered the step in the meantime.
        val stepEntry = progress.stepEntry
        registrationScreenViewModel.registrationDataViewModel.setGeoloc(
            skip = skip,
        ) {
            // Only advance if the user is still on the same geolocation step entry
            if (!progress.isStillOn(stepEntry)) return@setGeoloc
            // Geolocation is passed to onNext only when LocationHelper already has a location;
            // otherwise null is passed.
            val pendingStep = RegistrationStep.Geolocation.takeIf { LocationHelper.getLocation() != null }
            registrationScreenViewModel.onNext(pendingStep)
        }
    }

    override fun dismissComposeDialogs() {
        registrationScreenViewModel.dismissDialog()
    }

    override fun onResume() {
        super.onResume()
        // Covers returning from the permission dialog or settings with permission now granted.
        if (!isHidden && needAutoCrossGeolocation) {
            setupLocation()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding closes any open keyboard.
        if (hidden) {
            closeKeyboard(registrationScreenViewModel.state.value.currentStep)
        } else {
            // The activity is told about the current step only once the flow is running for this
            // view.
            if (hasStartedFlow) {
                mActivity.onRegistrationStepEntered(registrationScreenViewModel.state.value.currentStep)
            }
            if (mActivity.consumeRegistrationTitleEntranceAnimation()) {
                // If the flow already ran, the animation plays now; otherwise it is left PENDING
                // for startFlow to play after loading.
                titleEntrance = if (hasStartedFlow) {
                    titleEntrance.playNow()
                } else {
                    titleEntrance.copy(phase = RegistrationEntrancePhase.PENDING)
                }
            }
            // No-op when the flow has already started.
            startFlow()
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        // On non-view-created refreshes the step chrome is reapplied, since onStepShown does not
        // run again for an unchanged step.
        if (!fromViewCreated) {
            updateStepUi(registrationScreenViewModel.state.value.currentStep)
        }
    }

    private fun closeKeyboard(step: RegistrationStep) {
        when (step) {
            // Only the Pseudo and EmailPassword steps close the keyboard; nothing happens without
            // a view.
            RegistrationStep.Pseudo, RegistrationStep.EmailPassword -> {
                view?.let { KeyboardHelper.closeKeyboard(it) }
            }
            else -> Unit
        }
    }

    fun onSignIn() {
        // Nothing happens unless abandonIfIdle succeeds.
        if (!registrationScreenViewModel.finalizationAttempt.abandonIfIdle()) return
        viewLifecycleOwner.lifecycleScope.launch {
            // The stored registration is deleted before both view models are reset, and navigation
            // back happens last.
            registrationScreenViewModel.registrationDataViewModel.deleteRegistration()
            registrationScreenViewModel.resetState()
            pictureEditScreenViewModel.resetState()
            mActivity.onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val state = registrationScreenViewModel.state.value
        val consents = state.credentials.consents
        // A pending step is saved in preference to the current one, so a restore lands on the step
        // being moved to.
        val step = state.pendingStep ?: state.currentStep
        outState.putString(BUNDLE_KEY_STEP, step.trackingId)
        outState.putBoolean(BUNDLE_KEY_TERMS_CONSENT, consents.hasAcceptedTerms)
        outState.putBoolean(BUNDLE_KEY_SENSITIVE_DATA_CONSENT, consents.hasAcceptedSensitiveData)
    }

    companion object {
        /**
         * Gender is left out, so fast registration never chooses a gender.
         */
        private val FAST_REGISTRATION_STEPS = setOf(
            RegistrationStep.Birthdate,
            RegistrationStep.Pseudo,
            RegistrationStep.Pictures,
            RegistrationStep.Geolocation,
            RegistrationStep.EmailPassword,
        )
    }
}

/**
 * Bundle keys written in onSaveInstanceState and read back in onCreate.
 */
private const val BUNDLE_KEY_STEP = "saveInstanceStep"
private const val BUNDLE_KEY_TERMS_CONSENT = "saveInstanceTermsConsent"
private const val BUNDLE_KEY_SENSITIVE_DATA_CONSENT = "saveInstanceSensitiveDataConsent"
