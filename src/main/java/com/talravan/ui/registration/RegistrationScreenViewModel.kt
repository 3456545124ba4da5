/*
 * Drives a multi-step registration flow: it builds the ordered step list, picks the starting step
 * in load, and moves between steps with goTo, onNext and onPrevious. A move is either immediate or
 * deferred. A deferred move only sets pendingStep, and onStepTransitionFinished must then commit
 * it, drop any step queued in pendingStepRemoval, count progress and emit on stepEntered. While
 * pendingStep is set, goTo refuses every move and load returns early. Field handlers update the
 * shared RegistrationUiState and hand each value to registrationDataViewModel to persist, while
 * the load methods refill a step's state from the stored registration.
 */
package com.talravan.ui.registration

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.talravan.data.account.AccountDataViewModelFactory
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.data.config.profileField.ProfileFieldRepository
import com.talravan.data.picture.edit.PictureEditRepository
import com.talravan.data.registration.RegistrationDataViewModel
import com.talravan.data.registration.RegistrationEntity
import com.talravan.data.registration.RegistrationRepository
import com.talravan.data.upload.UploadRepository
import com.talravan.domain.registration.RegistrationStepProgress
import com.talravan.helper.VerifyHelper
import com.talravan.helper.dropdown.BirthdateCalculator
import com.talravan.helper.location.LocationHelper
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.registration.step.RegistrationFinalizationAttempt
import com.talravan.ui.registration.step.RegistrationStep
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Falls back to RegistrationPseudoState's default minimum when the config or its minLength is
 * null.
 */
val ProfileFieldEntity?.pseudoMinLength: Int
    get() = this?.minLength ?: RegistrationPseudoState().minLength

/**
 * Uses the same fallback as pseudoMinLength, here RegistrationPseudoState's default maximum of 13.
 */
val ProfileFieldEntity?.pseudoMaxLength: Int
    get() = this?.maxLength ?: RegistrationPseudoState().maxLength

/**
 * True only when email and password are both non-blank and both VerifyHelper checks return null. A
 * null receiver gives false.
 */
fun RegistrationEntity?.hasCompleteCredentials(): Boolean {
    val email = this?.email
    val password = this?.password
    if (email.isNullOrBlank() || password.isNullOrBlank()) return false
    return VerifyHelper.checkEmail(email) == null &&
        VerifyHelper.checkPassword(password) == null
}

/**
 * The lower bound is at least 1, so a missing or empty pseudo never passes, even with a configured
 * minimum of 0. A max of 0 or less means no upper bound. Example: with min 3 and max 13, a
 * 14-character pseudo gives false and a 3-character one gives true.
 */
fun RegistrationEntity?.hasAcceptablePseudo(profileFieldEntity: ProfileFieldEntity?): Boolean {
    val pseudoLength = this?.pseudo?.length ?: 0
    val pseudoMaxLength = profileFieldEntity.pseudoMaxLength

    return pseudoLength >= max(1, profileFieldEntity.pseudoMinLength) &&
        (pseudoMaxLength <= 0 || pseudoLength <= pseudoMaxLength)
}

@HiltViewModel
class RegistrationScreenViewModel @Inject constructor(
    @ApplicationContext context: Context,
    registrationRepository: RegistrationRepository,
    accountDataViewModelFactory: AccountDataViewModelFactory,
    pictureEditRepository: PictureEditRepository,
    uploadRepository: UploadRepository,
    private val profileFieldRepository: ProfileFieldRepository,
) : BaseScreenViewModel<RegistrationUiState>() {

    /**
     * Step that a deferred move will remove from steps once its transition ends. Each successful
     * goTo replaces it, null included, and resetState clears it.
     */
    var pendingStepRemoval: RegistrationStep? = null
        private set

    /**
     * The attempt reports its loading flag through onEmailPasswordSubmissionChanged, which keeps
     * credentials.isLoading in step with it.
     */
    internal val finalizationAttempt = RegistrationFinalizationAttempt(viewModelScope) { isLoading ->
        onEmailPasswordSubmissionChanged(isLoading)
    }

    /**
     * Advanced once per entered step: by goTo for an immediate move to a different step, and by
     * onStepTransitionFinished for a deferred one.
     */
    internal val stepProgress = RegistrationStepProgress()
    /**
     * Buffered, so trySend keeps entered steps while no collector is active, up to the buffer
     * size. receiveAsFlow hands each step to only one collector.
     */
    private val _stepEntered = Channel<RegistrationStep>(Channel.BUFFERED)
    val stepEntered = _stepEntered.receiveAsFlow()

    val accountDataViewModel = accountDataViewModelFactory.create()
    val registrationDataViewModel = RegistrationDataViewModel(
        context = context,
        registrationRepository = registrationRepository,
        accountDataViewModelFactory = accountDataViewModelFactory,
        pictureEditRepository = pictureEditRepository,
        uploadRepository = uploadRepository,
    )

    init {
        forwardStateFrom(accountDataViewModel, registrationDataViewModel)
    }

    /**
     * Starts on the first step of the filtered list. That list always has five or six steps,
     * because only Geolocation can be filtered out.
     */
    override fun provideInitialState(): RegistrationUiState {
        val steps = getOrderedRegistrationSteps()
        return RegistrationUiState(steps = steps, currentStep = steps.first())
    }

    /**
     * Besides the base reset, forgets any queued step removal and resets the progress tracker.
     */
    override fun resetState() {
        super.resetState()
        pendingStepRemoval = null
        stepProgress.reset()
    }

    /**
     * Returns at once while a deferred transition is pending. It then rebuilds the step list,
     * since the Geolocation filter depends on the current location.
     */
    suspend fun load(restoredStepId: String?, resumeFromPersistedRegistration: Boolean) {
        val currentState = state.value
        if (currentState.pendingStep != null) {
            return
        }

        val registration = registrationDataViewModel.getCurrentRegistration()
        val pseudoConfig = profileFieldRepository.get("pseudo")
        val steps = getOrderedRegistrationSteps()
        _state.value = state.value.copy(steps = steps)

        // A restored id that matches no step in the current list resolves to null, for example
        // Geolocation once a location is known.
        val resolvedStep = when {
            restoredStepId != null -> steps.firstOrNull { it.trackingId == restoredStepId }
            else -> null
        }
        val restoredStep = when {
            // Without resume, a matching restored id is used and a missing id means the first
            // step. An unmatched id falls through to the resume rule below, and so does every call
            // with resumeFromPersistedRegistration set to true.
            !resumeFromPersistedRegistration && (restoredStepId == null || resolvedStep != null) -> {
                resolvedStep ?: steps.first()
            }
            // Resume at the first step whose data is still missing
            else -> steps.firstOrNull { step ->
                when (step) {
                    // Each branch is true when that step's data is still missing, so with no
                    // registration at all Gender is chosen.
                    RegistrationStep.Gender -> registration?.gender == null
                    // A stored birthdate that parseValid rejects counts as missing.
                    RegistrationStep.Birthdate -> BirthdateCalculator.parseValid(registration?.birthdate) == null
                    RegistrationStep.Pseudo -> {
                        !registration.hasAcceptablePseudo(
                            profileFieldEntity = pseudoConfig,
                        )
                    }
                    RegistrationStep.Pictures -> registration?.pictures.isNullOrEmpty()
                    // Only an explicit true counts as done; null counts as missing.
                    RegistrationStep.Geolocation -> registration?.geolocPassed != true
                    RegistrationStep.EmailPassword -> !registration.hasCompleteCredentials()
                }
            } ?: steps.last()
        }
        // When every step has its data, the last step is used. The move is immediate, so it emits
        // on stepEntered and counts progress if the step differs from the current one.
        goTo(steps.indexOf(restoredStep))
    }

    /**
     * Only queues the next step, and nothing moves until onStepTransitionFinished. On the last
     * step goTo finds no step and nothing changes. The given step is dropped from the list when
     * the transition ends.
     */
    fun onNext(stepToRemoveOnTransition: RegistrationStep? = null) {
        goTo(
            position = currentPosition + 1,
            deferUntilTransition = true,
            isForward = true,
            stepToRemoveOnTransition = stepToRemoveOnTransition,
        )
    }

    /**
     * Commits the step queued by a deferred goTo, or returns if there is none. The removal
     * shortens the list in the same write that sets currentStep, so currentPosition is measured
     * against the new list. Example: steps [Gender, Birthdate, Pseudo] with Birthdate pending and
     * Gender queued for removal give steps [Birthdate, Pseudo] and currentPosition 0.
     */
    fun onStepTransitionFinished() {
        val currentState = state.value
        val pendingStep = currentState.pendingStep ?: return
        val steps = pendingStepRemoval?.let { stepToRemove ->
            currentState.steps - stepToRemove
        } ?: currentState.steps
        // Cleared here so a later transition cannot apply the same removal again.
        pendingStepRemoval = null
        stepProgress.onStepEntered()
        _state.value = currentState.copy(
            steps = steps,
            currentStep = pendingStep,
            pendingStep = null,
        )
        _stepEntered.trySend(pendingStep)
    }

    /**
     * Returns false on the first step or while another transition is pending.
     */
    fun onPrevious(): Boolean {
        return goTo(
            position = currentPosition - 1,
            deferUntilTransition = true,
            isForward = false,
        )
    }

    /**
     * The cast lets null through; a value of any other type would throw.
     */
    val data get() = registrationDataViewModel.data.value as RegistrationEntity?

    val currentPosition get() = state.value.steps.indexOf(state.value.currentStep).coerceAtLeast(0)

    suspend fun loadGender() {
        val registration = registrationDataViewModel.getCurrentRegistration()
        val gender = registration?.gender
        _state.value = state.value.copy(selectedGender = gender)
    }

    fun onGenderSelected(gender: Int) {
        _state.value = state.value.copy(selectedGender = gender)
        registrationDataViewModel.setGender(gender)
    }

    /**
     * Clears any shown error first. It then applies the limits from the "pseudo" profile field
     * config together with the stored value, so isSubmitEnabled uses the configured minimum.
     */
    suspend fun loadPseudo() {
        onPseudoErrorDismissed()
        val pseudoConfig = profileFieldRepository.get("pseudo")
        val minPseudoLength = pseudoConfig.pseudoMinLength
        val maxPseudoLength = pseudoConfig.pseudoMaxLength

        val registration = registrationDataViewModel.getCurrentRegistration()
        val pseudo = registration?.pseudo ?: ""
        updatePseudoState(
            pseudo = pseudo,
            minLength = minPseudoLength,
            maxLength = maxPseudoLength,
        )
    }

    /**
     * Bumps errorRequestId on every call, even when the error is the same as before, and returns
     * true only when no error remains.
     */
    fun validatePseudoForSubmission(): Boolean {
        val pseudo = state.value.pseudo.validated()
        _state.value = state.value.copy(pseudo = pseudo)
        return pseudo.error == null
    }

    fun onPseudoErrorDismissed() {
        _state.value = state.value.copy(pseudo = state.value.pseudo.errorDismissed())
    }

    /**
     * Submission is allowed only when validation leaves no field to focus.
     */
    fun validateCredentialsForSubmission(): Boolean {
        val credentials = state.value.credentials.validated()
        _state.value = state.value.copy(credentials = credentials)
        return credentials.fieldToFocus == null
    }

    fun onCredentialsFocusRequestHandled() {
        _state.value = state.value.copy(
            credentials = state.value.credentials.focusRequestHandled()
        )
    }

    fun onCredentialsBringIntoViewHandled() {
        _state.value = state.value.copy(
            credentials = state.value.credentials.bringIntoViewHandled()
        )
    }

    fun onCredentialsErrorDismissed(field: RegistrationCredentialsField) {
        _state.value = state.value.copy(
            credentials = state.value.credentials.errorDismissed(field)
        )
    }

    /**
     * Removes every space, then truncates to maxLength when it is positive. Example with max 13:
     * "ab cd" becomes "abcd". The normalized value, not the raw input, is both shown and
     * persisted.
     */
    fun onPseudoChanged(pseudo: String, onPersisted: (() -> Unit)? = null) {
        var normalizedPseudo = pseudo.replace(" ", "")
        if (state.value.pseudo.maxLength > 0) {
            normalizedPseudo = normalizedPseudo.take(state.value.pseudo.maxLength)
        }

        updatePseudoState(normalizedPseudo)
        registrationDataViewModel.setPseudo(normalizedPseudo, onPersisted)
    }

    /**
     * With no stored birthdate the dropdowns are only refreshed from their current state.
     * Otherwise the parsed day, month and year are selected, and an unparsable date passes null
     * for all three.
     */
    suspend fun loadBirthdate() {
        val registration = registrationDataViewModel.getCurrentRegistration()
        val birthdate = registration?.birthdate
        val currentState = state.value
        val updatedBirthdate = if (birthdate == null) {
            BirthdateCalculator.update(currentState.birthdate)
        } else {
            val parsedDate = BirthdateCalculator.parseValid(birthdate)
            BirthdateCalculator.update(
                current = currentState.birthdate,
                selectedDay = parsedDate?.let { BirthdateCalculator.item(it.dayOfMonth) },
                selectedMonth = parsedDate?.let { BirthdateCalculator.item(it.monthValue) },
                selectedYear = parsedDate?.year?.toString(),
            )
        }.state
        // Falls back to the gender already selected in state when none is stored.
        val gender = registration?.gender ?: currentState.selectedGender
        _state.value = currentState.copy(
            selectedGender = gender,
            birthdate = updatedBirthdate,
        )
    }

    /**
     * Each dropdown change recomputes the state from the one changed part and persists the
     * resulting update.birthdate.
     */
    fun onDaySelected(day: String) {
        val currentState = state.value
        val update = BirthdateCalculator.update(
            current = currentState.birthdate,
            selectedDay = day,
        )
        _state.value = currentState.copy(birthdate = update.state)
        registrationDataViewModel.setBirthdate(update.birthdate)
    }

    fun onMonthSelected(month: String) {
        val currentState = state.value
        val update = BirthdateCalculator.update(
            current = currentState.birthdate,
            selectedMonth = month,
        )
        _state.value = currentState.copy(birthdate = update.state)
        registrationDataViewModel.setBirthdate(update.birthdate)
    }

    fun onYearSelected(year: String) {
        val currentState = state.value
        val update = BirthdateCalculator.update(
            current = currentState.birthdate,
            selectedYear = year,
        )
        _state.value = currentState.copy(birthdate = update.state)
        registrationDataViewModel.setBirthdate(update.birthdate)
    }

    /**
     * The positional copy keeps email and password, nulls the next three parameters and sets the
     * one after them to 0, so it depends on the parameter order of RegistrationCredentialsState.
     * The consents' bring-into-view request is cleared as well.
     */
    suspend fun loadEmailPassword() {
        val currentState = state.value
        // Reset transient credentials state before loading the persisted values
        _state.value = currentState.copy(
            credentials = currentState.credentials.copy(
                currentState.credentials.email,
                currentState.credentials.password,
                null,
                null,
                null,
                0,
                consents = currentState.credentials.consents.copy(
                    toBringIntoView = null,
                    bringIntoViewRequestId = 0,
                ),
            )
        )
        // The freshly reset credentials go to withPersisted together with the stored email and
        // password. A missing stored value becomes an empty string.
        val credentials = state.value.credentials
        val registration = registrationDataViewModel.getCurrentRegistration()
        _state.value = state.value.copy(
            credentials = state.value.credentials.withPersisted(
                credentials,
                fallbackEmail = registration?.email.orEmpty(),
                fallbackPassword = registration?.password.orEmpty(),
            )
        )
    }

    fun onCredentialChanged(
        field: RegistrationCredentialsField,
        value: String,
        onPersisted: (() -> Unit)? = null,
    ) {
        // Trims leading and trailing whitespace before the value is shown and persisted.
        val normalizedValue = value.trim()
        when (field) {
            RegistrationCredentialsField.EMAIL -> {
                _state.value = state.value.copy(
                    credentials = state.value.credentials.copy(email = normalizedValue)
                )
                registrationDataViewModel.setEmail(normalizedValue, onPersisted)
            }
            RegistrationCredentialsField.PASSWORD -> {
                _state.value = state.value.copy(
                    credentials = state.value.credentials.copy(password = normalizedValue)
                )
                registrationDataViewModel.setPassword(normalizedValue, onPersisted)
            }
        }
    }

    /**
     * Consents live only in the UI state; this method persists nothing.
     */
    fun onConsentChanged(consent: RegistrationConsent, isAccepted: Boolean) {
        val currentState = state.value
        val consents = currentState.credentials.consents
        val updatedConsents = when (consent) {
            RegistrationConsent.TERMS -> consents.copy(hasAcceptedTerms = isAccepted)
            RegistrationConsent.SENSITIVE_DATA -> consents.copy(hasAcceptedSensitiveData = isAccepted)
        }
        _state.value = currentState.copy(
            credentials = currentState.credentials.copy(consents = updatedConsents)
        )
    }

    fun showMissingTermsConsentDialog() {
        showDialog(RegistrationDialog.MissingTermsConsent)
    }

    fun showMissingSensitiveDataConsentDialog() {
        showDialog(RegistrationDialog.MissingSensitiveDataConsent)
    }

    fun showPrivacyDetailsDialog(supportEmail: String) {
        showDialog(RegistrationDialog.PrivacyDetails(supportEmail))
    }

    /**
     * The bring-into-view id rises only when a consent is given, so asking for the same consent
     * twice still changes the state. Example: id 2 with TERMS becomes 3 with TERMS. With null, the
     * earlier target and id are kept.
     */
    fun onEmailPasswordSubmissionChanged(
        isLoading: Boolean,
        consentToBringIntoView: RegistrationConsent? = null,
    ) {
        val currentState = state.value
        val credentials = currentState.credentials
        val updatedConsents = credentials.consents.copy(
            toBringIntoView = consentToBringIntoView ?: credentials.consents.toBringIntoView,
            bringIntoViewRequestId = if (consentToBringIntoView == null) {
                credentials.consents.bringIntoViewRequestId
            } else {
                credentials.consents.bringIntoViewRequestId + 1
            },
        )
        _state.value = currentState.copy(
            credentials = credentials.copy(
                isLoading = isLoading,
                consents = updatedConsents,
            ),
        )
    }

    /**
     * Enables submit from the length alone: at least max(1, minLength), with no upper bound
     * checked here. Example: with minLength 3, "ab" keeps it off and "abc" turns it on.
     */
    fun updatePseudoState(
        pseudo: String,
        minLength: Int = state.value.pseudo.minLength,
        maxLength: Int = state.value.pseudo.maxLength,
    ) {
        val currentState = state.value
        _state.value = currentState.copy(
            pseudo = currentState.pseudo.copy(
                value = pseudo,
                isSubmitEnabled = pseudo.length >= max(1, minLength),
                minLength = minLength,
                maxLength = maxLength,
            ),
        )
    }

    // The geolocation step is skipped when a location is already known
    fun getOrderedRegistrationSteps(): List<RegistrationStep> {
        // Reads the location at call time, so a later call can return a different list.
        val hasLocation = LocationHelper.getLocation() != null
        return orderedRegistrationSteps.filter { step ->
            !(hasLocation && step == RegistrationStep.Geolocation)
        }
    }

    /**
     * Returns false when the position is out of range or a deferred transition is pending. An
     * immediate move sets currentStep, counts progress only when the step changes and emits on
     * stepEntered. A deferred move only sets pendingStep and leaves the rest to
     * onStepTransitionFinished.
     */
    fun goTo(
        position: Int,
        deferUntilTransition: Boolean = false,
        isForward: Boolean = false,
        stepToRemoveOnTransition: RegistrationStep? = null,
    ): Boolean {
        val currentState = state.value
        val step = currentState.steps.getOrNull(position) ?: return false
        if (currentState.pendingStep != null) return false
        if (!deferUntilTransition && step != currentState.currentStep) {
            stepProgress.onStepEntered()
        }
        pendingStepRemoval = stepToRemoveOnTransition
        _state.value = if (deferUntilTransition) {
            currentState.copy(
                pendingStep = step,
                isStepEnteredForward = isForward,
            )
        } else {
            currentState.copy(
                currentStep = step,
                pendingStep = null,
                isStepEnteredForward = isForward,
            )
        }
        if (!deferUntilTransition) {
            _stepEntered.trySend(step)
        }
        return true
    }

    companion object {
        /**
         * Full step order; getOrderedRegistrationSteps may drop Geolocation from it.
         */
        internal val orderedRegistrationSteps = listOf(
            RegistrationStep.Gender,
            RegistrationStep.Birthdate,
            RegistrationStep.Pseudo,
            RegistrationStep.Pictures,
            RegistrationStep.Geolocation,
            RegistrationStep.EmailPassword,
        )
    }
}
