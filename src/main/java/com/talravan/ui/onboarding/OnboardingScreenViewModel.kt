/*
 * Runs a step-by-step onboarding: `load` fetches the account, and the account callback builds an
 * ordered list of profile-field steps and opens one at a time through `goTo`, which builds the
 * step off the main path in a cancellable job. Edits to plain field steps are kept as per-field
 * drafts, compared against a baseline of the field's loaded or last saved params, and replayed
 * when the user returns to that step. `onNext` saves the current step through the account or
 * search-settings data view models, `onSkip` discards the draft, and both move forward. Completion
 * is signalled through a one-slot channel that the screen collects. The top-level functions
 * convert an `EditorState` to a params map and back, so drafts and baselines can be compared and
 * restored.
 */
package com.talravan.ui.onboarding

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.account.AccountDataViewModel
import com.talravan.data.account.AccountDataViewModelFactory
import com.talravan.data.account.geo.CityAutocomplete
import com.talravan.data.account.geo.GeoAddressDataViewModel
import com.talravan.data.account.geo.GeoResultRepository
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.config.profileField.ProfileFieldDataViewModel
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.data.config.profileField.ProfileFieldRepository
import com.talravan.data.config.searchSettings.ConfigSearchSettings
import com.talravan.data.search.SearchSettingEntity
import com.talravan.data.search.SearchSettingsDataViewModel
import com.talravan.data.search.SearchSettingsRepository
import com.talravan.extension.StringExtension
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import com.talravan.ui.profile.edit.ChipOption
import com.talravan.ui.profile.edit.CursorModel
import com.talravan.ui.profile.edit.EditorState
import com.talravan.ui.profile.edit.ProfileFieldLoader
import com.talravan.ui.profile.edit.composable.buildChipParams
import com.talravan.ui.profile.edit.composable.buildCursorsParams
import com.talravan.ui.profile.edit.composable.buildNumberParams
import com.talravan.ui.profile.edit.composable.buildQuestionParams
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Navigation state (`position`, `bypassCounter`, `pendingFinish`) is read and written from UI
 * calls and from coroutines launched in `viewModelScope`, and `_state.value.current` is the step
 * the user currently sees.
 */
@HiltViewModel
class OnboardingScreenViewModel @Inject constructor(
    accountDataViewModelFactory: AccountDataViewModelFactory,
    searchSettingsRepository: SearchSettingsRepository,
    geoResultRepository: GeoResultRepository,
    profileFieldRepository: ProfileFieldRepository,
    private val fieldLoader: ProfileFieldLoader
    ) : BaseScreenViewModel<OnboardingUiState>() {

    /**
     * Assigned in `init` from the factory rather than inline, so the refresh callback can be
     * registered on it before `load` is called.
     */
    val accountDataViewModel: AccountDataViewModel
    /**
     * These data view models are built here from the injected repositories, not injected
     * themselves, so this view model is their only owner.
     */
    private val searchSettingsDataViewModel = SearchSettingsDataViewModel(searchSettingsRepository)
    private val geoAddressDataViewModel = GeoAddressDataViewModel(geoResultRepository, profileFieldRepository)
    private val profileFieldDataViewModel = ProfileFieldDataViewModel(profileFieldRepository)

    /**
     * Reads a snapshot of the current geo data, not a stream. It is null when no geo data has
     * arrived or the data holds no autocomplete list.
     */
    @Suppress("UNCHECKED_CAST")
    val citiesAutocomplete get() = (geoAddressDataViewModel.data.value as GeoAddressDataViewModel.GeoAddress?)?.citiesAutocomplete as List<CityAutocomplete>?

    val soughtGendersSetting: StateFlow<SearchSettingEntity?> = searchSettingsDataViewModel.data.asFlow()
        .map { data ->
            @Suppress("UNCHECKED_CAST")
            val list = data as List<SearchSettingEntity>? ?: emptyList()
            // Finds the configured id of the single sought-genders setting, then picks the
            // matching entity from the loaded list. With `SharingStarted.Eagerly` the flow holds
            // the latest match even before anyone collects it, starting from null.
            val sgSetting = ConfigSearchSettings.getConfigList()?.firstOrNull {
                it.type == ConfigSearchSettings.Type.SINGLE_SOUGHT_GENDERS.type
            }
            list.firstOrNull { it.id == sgSetting?.id }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * With capacity 1, a finish signal sent before the screen collects is buffered rather than
     * lost. Further `trySend` calls while it is still buffered fail and are dropped.
     */
    private val _finish = Channel<Unit>(1)
    val finish = _finish.receiveAsFlow()

    /**
     * Unsaved edits keyed by field config id. An entry exists only while the params differ from
     * the baseline, and `isValid` blocks `onNext` while it is false.
     */
    private val drafts = hashMapOf<String, OnboardingDraft>()
    /**
     * Params of each field as last loaded or successfully saved. `updateDraft` compares against
     * them to decide whether an edit is a real change.
     */
    private val fieldBaselines = hashMapOf<String, Map<String, Any?>>()

    private var steps: List<ConfigProfileField> = emptyList()
    private var buildStepJob: Job? = null
    /**
     * Makes `load` run once per view model, so screen recreation does not refetch the account or
     * reset the position.
     */
    private var isLoadRequested = false

    /**
     * Held until the account result arrives, because the steps they index into are only known
     * then.
     */
    private var initialPosition = 0
    private var initialBypass = 0
    /**
     * True while the save of the last step is in flight. It makes `isCurrentStepReady` return
     * false, so repeated taps cannot start another save or skip.
     */
    private var pendingFinish = false
    private var position = 0
    /**
     * Counts consecutive skips. `onNext` and `onPrevious` reset it, and `onSkip` finishes the
     * onboarding when it reaches 3.
     */
    private var bypassCounter = 0
    private var profileFieldMap: Map<String, ProfileFieldEntity> = emptyMap()
    private var progressValues: List<Double> = listOf(0.0)

    val currentPosition get() = position
    val currentBypassCounter get() = bypassCounter
    val currentSoughtGendersStep get() = _state.value.current as? OnboardingStep.SoughtGendersStep
    val currentAddressStep get() = _state.value.current as? OnboardingStep.AddressStep

    init {
        accountDataViewModel = accountDataViewModelFactory.create()
        // Every account result, including loading states and other actions, is routed to
        // `handleAccountRefreshResult`, which filters them.
        accountDataViewModel.setUpdateScreenViewModel(::handleAccountRefreshResult)
        forwardStateFrom(accountDataViewModel, searchSettingsDataViewModel, geoAddressDataViewModel)
    }

    override fun provideInitialState(): OnboardingUiState = OnboardingUiState()

    /**
     * The arguments allow the flow to resume at a given step with a given skip count. Later calls
     * are ignored even if their arguments differ.
     */
    fun load(initialPosition: Int, initialBypass: Int) {
        if (isLoadRequested) {
            return
        }

        isLoadRequested = true
        this.initialPosition = initialPosition
        this.initialBypass = initialBypass
        accountDataViewModel.getAccount(
            needUser = true,
            needHashtags = false,
            needPictures = true,
            needMatchingSurvey = false,
            needRatings = false,
            needPhone = true,
            action = ResultState.Action.GET_ACCOUNT_ONBOARDING
        )
    }

    private fun handleAccountRefreshResult(result: Result) {
        // Only the final result of the onboarding account fetch builds the steps. A failed fetch
        // still proceeds, with whatever the account cache holds.
        if (result.action != ResultState.Action.GET_ACCOUNT_ONBOARDING || result.status == ResultState.Status.LOADING) {
            return
        }

        viewModelScope.launch {
            profileFieldMap = profileFieldDataViewModel.getProfileFieldMap()
            // Whether the account already has a picture and whether the module is enabled are both
            // read at this moment, so they affect the order and content of the steps only when the
            // steps are built.
            steps = getOrderedOnboardingSteps(
                configProfileFields = ConfigProfileField.getOnboardingConfigList(),
                initPictureFirst = AccountCache.get()?.user?.hasPicture() ?: false,
                soughtGendersEnabled = ApplicationCache.isModuleLgbEnabled
            )
            progressValues = getLogarithmicProgressValues(steps.lastIndex)
            bypassCounter = initialBypass
            // The empty check must come first: with no steps, `lastIndex` is -1 and `coerceIn(0,
            // -1)` would throw. For example, with 5 steps an `initialPosition` of 7 becomes 4 and
            // -2 becomes 0.
            if (steps.isEmpty()) {
                _finish.trySend(Unit)
            } else {
                goTo(initialPosition.coerceIn(0, steps.lastIndex))
            }
        }
    }

    fun onNext(
        addressParams: HashMap<String, Any?>?,
        soughtGendersParams: HashMap<String, Any?>?
    ) {
        // Ignored while a step is still loading, while a final save is pending, or while the
        // current field's draft is invalid.
        if (!isCurrentStepReady() || hasInvalidDraft()) {
            return
        }

        val shouldFinish = position >= steps.lastIndex
        // Set before the save starts, because the save callback may run at any later time and
        // checks this flag.
        pendingFinish = shouldFinish
        val started = saveCurrentStep(
            addressParameters = addressParams,
            soughtGendersParameters = soughtGendersParams
        ) { status ->
            if (shouldFinish) {
                // Only the last step waits for its save result. Earlier steps move on immediately,
                // and their save outcome does not affect navigation here.
                handleFinalSaveResult(status)
            }
        }
        bypassCounter = 0
        if (!shouldFinish) {
            goTo(position + 1)
        } else if (!started) {
            pendingFinish = false
            _finish.trySend(Unit)
        }
    }

    fun onSkip() {
        // The draft is removed so that a skipped edit is not restored when the user comes back.
        // For example, with `bypassCounter` at 2 a third skip finishes the flow even in the middle
        // of the steps.
        if (!isCurrentStepReady()) {
            return
        }

        (_state.value.current as? OnboardingStep.FieldStep)?.config?.id?.let(drafts::remove)
        // Three consecutive skips, or skipping the last step, ends the onboarding.
        bypassCounter++
        if (bypassCounter >= 3 || position >= steps.lastIndex) {
            _finish.trySend(Unit)
        } else {
            goTo(position + 1)
        }
    }

    fun onPrevious() {
        // Going back saves nothing, so any draft stays in `drafts` and is reapplied when its step
        // is rebuilt.
        if (position > 0) {
            bypassCounter = 0
            goTo(position - 1)
        }
    }

    /**
     * When a baseline exists, the caller's `changed` flag is overridden by comparing the params
     * with it. For example, an edit typed back to the loaded value drops the draft. The params are
     * copied, so later changes to the caller's map do not reach the draft.
     */
    fun updateDraft(fieldId: String, params: HashMap<String, Any?>, changed: Boolean, isValid: Boolean) {
        val fieldChanged = fieldBaselines[fieldId]?.let { it != params } ?: changed
        if (fieldChanged) {
            drafts[fieldId] = OnboardingDraft(HashMap(params), isValid)
        } else {
            drafts.remove(fieldId)
        }
    }

    private fun goTo(newPosition: Int) {
        val config = steps.getOrNull(newPosition)
        // Moving past the end of the steps ends the flow instead of failing.
        if (config == null) {
            _finish.trySend(Unit)
            return
        }

        position = newPosition
        // `current` is cleared and the state set to loading first, so `isCurrentStepReady` is
        // false until the new step is built.
        _state.value = _state.value.copy(
            progress = getOnboardingProgressAt(position, progressValues),
            isLastStep = position == steps.lastIndex,
            current = null,
            uiState = UiState(UiState.State.LOADING)
        )
        // Cancels a still-running build for a previous position, so a slow build cannot overwrite
        // the newer step.
        buildStepJob?.cancel()
        buildStepJob = viewModelScope.launch {
            val step = try {
                buildStep(config)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                OnboardingStep.FieldLoadErrorStep(config)
            }
            _state.value = _state.value.copy(
                current = step,
                uiState = UiState(UiState.State.SUCCESS)
            )
        }
    }

    private suspend fun buildStep(config: ConfigProfileField): OnboardingStep? {
        return when (getOnboardingStepKind(config)) {
            OnboardingStepKind.PICTURE -> OnboardingStep.PictureStep(config)
            OnboardingStepKind.SOUGHT_GENDERS -> OnboardingStep.SoughtGendersStep(config)
            OnboardingStepKind.ADDRESS -> OnboardingStep.AddressStep(config)
            OnboardingStepKind.FIELD -> {
                val field = fieldLoader.load(config, profileFieldMap)
                    ?: return OnboardingStep.FieldLoadErrorStep(config)
                // The baseline is refreshed from the freshly loaded field on each visit. A saved
                // draft is then laid over the loaded field, so returning to a step shows the
                // unsaved edit.
                val fieldId = config.id.orEmpty()
                fieldBaselines[fieldId] = getEditParams(field)
                @Suppress("UNCHECKED_CAST")
                val editor = drafts[fieldId]?.params?.let { field.withParams(it as HashMap<String, String?>) } ?: field
                OnboardingStep.FieldStep(config, editor)
            }
        }
    }

    private fun isCurrentStepReady(): Boolean {
        // A step counts as ready only after its build has finished and no final save is pending.
        return !pendingFinish && _state.value.uiState.state == UiState.State.SUCCESS && _state.value.current != null
    }

    fun onCityQueryChanged(query: String) {
        geoAddressDataViewModel.onCityQueryChanged(query)
    }

    fun cancelCityAutocomplete() {
        geoAddressDataViewModel.cancelCityAutocomplete()
    }

    fun getSearchSettings() {
        searchSettingsDataViewModel.getSearchSettings()
    }

    private fun hasInvalidDraft(): Boolean {
        // Only plain field steps have drafts. A missing draft counts as unchanged, not as invalid.
        val fieldId = (_state.value.current as? OnboardingStep.FieldStep)?.config?.id ?: return false
        return drafts[fieldId]?.takeIf { !it.isValid } != null
    }

    private fun saveCurrentStep(
        addressParameters: HashMap<String, Any?>?,
        soughtGendersParameters: HashMap<String, Any?>?,
        onResult: (ResultState.Status) -> Unit
    ): Boolean {
        val current = _state.value.current
        // Returns whether a save request was started. Picture steps, load-error steps and empty
        // input return false, and then `onResult` is never called.
        return when {
            current is OnboardingStep.FieldStep -> saveFieldStep(current, BiTrackerHelper.SourceValue.CLICK, onResult)
            current is OnboardingStep.AddressStep -> saveAddressStep(addressParameters, BiTrackerHelper.SourceValue.CLICK, onResult)
            current is OnboardingStep.SoughtGendersStep -> saveSoughtGendersStep(soughtGendersParameters, onResult)
            else -> false
        }
    }

    private fun saveFieldStep(
        step: OnboardingStep.FieldStep,
        source: BiTrackerHelper.BaseSourceValue,
        onResult: (ResultState.Status) -> Unit
    ): Boolean {
        val fieldId = step.config.id
        // With no draft, or an invalid one, nothing is sent and the step counts as unchanged.
        val draft = fieldId?.let(drafts::get)?.takeIf { it.isValid }
        if (fieldId == null || draft == null) {
            return false
        }

        // This copy is the exact snapshot that was sent, so the success handler can tell whether
        // the draft changed while the request was running.
        val params = HashMap(draft.params)
        accountDataViewModel.editAccount(
            params = params,
            needEditConfirm = false,
            action = ResultState.Action.EDIT_ACCOUNT,
            track = BiTrackerHelper.Track(
                sourceType = BiTrackerHelper.SourceType.ONBOARDING,
                sourceValue = source
            )
        ) { result ->
            if (result.status == ResultState.Status.SUCCESS) {
                // The draft is removed only if it still equals what was sent. An edit made during
                // the request stays as a newer draft, and the two-argument `remove` leaves the
                // entry alone if it was replaced meanwhile.
                drafts[fieldId]?.takeIf { it.params == params }?.let { drafts.remove(fieldId, it) }
                // The sent params become the new baseline, so re-entering the same values no
                // longer counts as a change.
                fieldBaselines[fieldId] = params
            }
            onResult(result.status)
        }
        return true
    }

    private fun saveAddressStep(
        parameters: HashMap<String, Any?>?,
        source: BiTrackerHelper.BaseSourceValue,
        onResult: (ResultState.Status) -> Unit
    ): Boolean {
        // Null or empty address input means nothing to save, so no request is made.
        val params = parameters
            ?.takeIf { it.isNotEmpty() }
            ?: return false

        accountDataViewModel.editAccount(
            params = params,
            needEditConfirm = false,
            action = ResultState.Action.EDIT_ACCOUNT,
            track = BiTrackerHelper.Track(
                sourceType = BiTrackerHelper.SourceType.ONBOARDING,
                sourceValue = source
            )
        ) { result -> onResult(result.status) }
        return true
    }

    private fun saveSoughtGendersStep(
        parameters: HashMap<String, Any?>?,
        onResult: (ResultState.Status) -> Unit
    ): Boolean {
        val parameters = parameters
            ?.takeIf { it.isNotEmpty() }
            ?: return false

        // The sought-genders picker only reports a value once one is chosen, so no value is null.
        @Suppress("UNCHECKED_CAST")
        searchSettingsDataViewModel.postSearchSettings(parameters as HashMap<String, Any>) { result ->
            onResult(result.status)
        }
        return true
    }

    private fun handleFinalSaveResult(status: ResultState.Status) {
        // Ignores results when no final save is pending. Whether a status ends the flow is decided
        // by `shouldFinishOnboardingAfterSave`.
        if (!pendingFinish || !shouldFinishOnboardingAfterSave(status)) {
            return
        }

        pendingFinish = false
        _finish.trySend(Unit)
    }

    override fun onCleared() {
        // Stops the geo lookups before the scope is torn down in `super`.
        geoAddressDataViewModel.cancelJobs()
        super.onCleared()
    }
}

/**
 * Build the edit params for one field's current state, delegating to the
 * matching editor's params builder.
 */
fun getEditParams(state: EditorState): Map<String, Any?> =
    when (state) {
        is EditorState.Text -> hashMapOf(state.fieldId to StringExtension.cleanString(state.currentValue))
        is EditorState.Chip ->
            buildChipParams(
                fieldIds = state.choiceFieldIds,
                isSingle = state.isSingle,
                selections = state.selectedValues.toList(),
                openFieldId = state.openFieldId,
                openValues = state.openValues,
                openValuesChanged = false,
            )
        is EditorState.Question ->
            buildQuestionParams(
                choiceFieldId = state.choiceFieldId,
                openFieldId = state.openFieldId,
                choiceId = state.initialChoiceId,
                openText = state.initialOpenText ?: "",
            )
        is EditorState.Number ->
            buildNumberParams(state.fieldId, state.currentInt)
        is EditorState.Cursors ->
            buildCursorsParams(
                fieldIds = state.cursors.map(CursorModel::fieldId),
                seekbarValues =
                    state.cursors.mapNotNull { c ->
                        c.initialValue?.let { c.fieldId to it }
                    }.toMap(mutableMapOf()),
            )
    }

/**
 * Apply a field map back to this state. For numeric values, `-1` is
 * treated as "no value".
 */
fun EditorState.withParams(params: HashMap<String, String?>): EditorState =
    when (this) {
        is EditorState.Text -> copy(currentValue = params[fieldId].orEmpty())
        is EditorState.Chip -> {
            // Single-choice chips read the option's value under its plain field id, while
            // multi-choice chips read it under the indexed key. For example, with `fieldId` "x"
            // and `valueId` 5, a multi-choice option is selected when `params["x[5]"]` is "5".
            val selected =
                options
                    .filter { option ->
                        if (isSingle) {
                            params[option.fieldId]?.toIntOrNull() == option.valueId
                        } else {
                            val indexed = params["${option.fieldId}[${option.valueId}]"]
                            indexed?.toIntOrNull() == option.valueId
                        }
                    }.mapTo(mutableSetOf(), ChipOption::selection)
            // Free-text values come from the comma-separated `"key[]"` entry, trimmed, with blanks
            // dropped, so "a, ,b" becomes ["a", "b"].
            val freeFromParams =
                openFieldId?.let { key ->
                    params["$key[]"]?.split(",")?.map(String::trim)?.filterNot(String::isBlank)
                }
            // When the params hold no free-text entry, the existing open values are kept rather
            // than cleared.
            copy(
                selectedValues = selected,
                openValues = freeFromParams ?: openValues,
            )
        }
        is EditorState.Question ->
            copy(
                initialChoiceId = params[choiceFieldId]?.toIntOrNull()?.takeIf { it != -1 },
                initialOpenText = openFieldId?.let { params[it] },
            )
        is EditorState.Number ->
            copy(currentInt = params[fieldId]?.toIntOrNull()?.takeIf { it != -1 })
        is EditorState.Cursors ->
            copy(
                cursors =
                    cursors.map { cursor ->
                        val raw = params[cursor.fieldId]?.toIntOrNull()
                        // A cursor value of -1, or one that is missing or not a number, leaves the
                        // cursor without an initial value.
                        cursor.copy(initialValue = raw?.takeIf { it != -1 })
                    },
            )
    }
