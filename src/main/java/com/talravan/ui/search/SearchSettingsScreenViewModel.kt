/*
 * Keeps the search settings screen state in one StateFlow and combines four data view models:
 * search settings, profile fields, magic-search generator criteria and magic-search examples.
 * Settings results arrive through onSearchSettingsResult, registered in init. The first successful
 * load builds the items, starts the profile-field and criteria fetches, and emits
 * SearchSettingsLoaded. Slider and geoloc edits rewrite both the item and searchSettingsParams.
 * Those params are posted only when the screen is hidden; afterwards either a magic search is
 * launched or home products are refreshed. Changes to criteria or examples rebuild the magic
 * generator state once the settings are initialised.
 */
package com.talravan.ui.search

import com.talravan.data.Result
import com.talravan.data.ResultState
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.talravan.App
import com.talravan.R
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.config.profileField.ProfileFieldDataViewModel
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.data.config.profileField.ProfileFieldRepository
import com.talravan.data.config.searchSettings.ConfigSearchSettings
import com.talravan.data.search.SearchSettingsDataViewModel
import com.talravan.data.search.SearchSettingsRepository
import com.talravan.data.search.magicSearch.MagicSearchGeneratorDataViewModel
import com.talravan.data.search.magicSearch.MagicSearchGeneratorProfileCriteriaEntity
import com.talravan.data.search.magicSearch.MagicSearchGeneratorProfileCriteriaEntity.SearchProfileCriteriaType
import com.talravan.data.search.magicSearch.MagicSearchGeneratorRepository
import com.talravan.data.search.magicSearch.example.MagicSearchExampleDataViewModel
import com.talravan.data.search.magicSearch.example.MagicSearchExampleRepository
import com.talravan.extension.StringExtension.getHashtagString
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.network.APIError
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.composable.common.isInfiniteMax
import com.talravan.ui.search.magicSearch.MagicSearchCriteriaEdit
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.talravan.data.search.SearchSettingEntity
import com.talravan.data.search.magicSearch.example.LoopExampleEntity

/**
 * POST errors always need a notification; GET errors need one only when includeGet is true, which
 * the view model passes as whether the screen is shown.
 */
fun Result.needsErrorNotification(includeGet: Boolean): Boolean =
    action == ResultState.Action.POST_SEARCH_SETTINGS ||
        (includeGet && action == ResultState.Action.GET_SEARCH_SETTINGS)

@HiltViewModel
class SearchSettingsScreenViewModel @Inject constructor(
    searchSettingsRepository: SearchSettingsRepository,
    profileFieldRepository: ProfileFieldRepository,
    magicSearchGeneratorRepository: MagicSearchGeneratorRepository,
    magicSearchExampleRepository: MagicSearchExampleRepository,
) : BaseScreenViewModel<SearchSettingsUiState>() {

    val searchSettingsDataViewModel = SearchSettingsDataViewModel(searchSettingsRepository)
    val profileFieldDataViewModel: ProfileFieldDataViewModel =
        ProfileFieldDataViewModel(profileFieldRepository)
    val magicSearchGeneratorDataViewModel = MagicSearchGeneratorDataViewModel(
        magicSearchGeneratorRepository
    )
    val magicSearchExampleDataViewModel = MagicSearchExampleDataViewModel(
        magicSearchExampleRepository
    )

    // Built lazily from remote config. Entries without an id, or whose type matches no
    // ConfigSearchSettings.Type, are dropped, and titles are lowercased.
    val itemConfigs: List<SearchSettingItemConfig> by lazy {
        ConfigSearchSettings.configList
            .orEmpty()
            .mapNotNull { setting ->
                val id = setting.id ?: return@mapNotNull null
                SearchSettingItemConfig(
                    id = id,
                    type = ConfigSearchSettings.Type.entries.firstOrNull { it.type == setting.type } ?: return@mapNotNull null,
                    title = setting.fieldLabel?.lowercase(),
                    maxVisualLimit = setting.setup?.maxVisualLimit,
                )
            }
    }
    val geolocLabel: String by lazy {
        App.getString(R.string.search_setting_geoloc_label)
    }
    val magicGeneratorConfigFields: List<ConfigProfileField> =
        ConfigProfileField.getMagicSearchGeneratorConfigList() ?: emptyList()
    // Stays null until the profile-field fetch completes; rebuildMagicState suspends until it
    // becomes non-null.
    val profileFieldMap: MutableStateFlow<Map<String, ProfileFieldEntity>?> = MutableStateFlow(null)

    // Screen state

    var isSearchSettingsInit = false
    // Once true, onHidden saves the personal wish; it is set by the first magic-state rebuild or
    // by reset.
    var isPersonalWishLoaded = false

    // Screen lifecycle

    /**
     * Called when the screen is shown
     */
    fun onShown() {
        // needMagicSearchOnBack is cleared on every showing, so only a validate during the current
        // showing launches a search.
        isScreenShown = true
        needMagicSearchOnBack = false

        // Fetches until the first successful load sets isSearchSettingsInit; later showings keep
        // the existing items.
        if (!isSearchSettingsInit) {
            // Show loading to signal first call is running
            _state.update { it.copy(uiState = UiState(UiState.State.LOADING)) }
            searchSettingsDataViewModel.getSearchSettings()
        }

        // Load magic search examples once
        if (magicSearchExampleDataViewModel.data.value == null) {
            // Retried on each showing until examples have arrived.
            magicSearchExampleDataViewModel.getMagicSearchExamples()
        }
    }

    /**
     * Marks that a magic search should be launched when the screen is left
     */
    fun onValidate() {
        needMagicSearchOnBack = true
    }

    // Pending params take priority. They are posted, and a needed magic search runs from
    // onSearchSettingsPosted once the post succeeds; with no params, the search is launched
    // directly.
    fun onHidden() {
        isScreenShown = false

        // Post search settings OR launch magic search
        if (_state.value.searchSettingsParams.isNotEmpty()) {
            // Copied into a HashMap so later state updates do not change the map being posted.
            searchSettingsDataViewModel.postSearchSettings(params = HashMap(_state.value.searchSettingsParams))
        } else if (isMagicSearchNecessary) {
            launchMagicSearch()
        }

        if (isPersonalWishLoaded) {
            magicSearchGeneratorDataViewModel.savePersonalWish(personalWish = personalWish)
        }
    }

    fun reset() {
        // Marks the wish as loaded so the cleared wish is saved on the next onHidden.
        isPersonalWishLoaded = true

        // The items' reset returns a pair of reset items and the params to post, and the personal
        // wish is cleared with them.
        _state.update { current ->
            val result = current.items.reset(current.searchSettingsParams)
            current.copy(items = result.first, searchSettingsParams = result.second, personalWish = "")
        }

        // Clear profile criterias
        magicSearchGeneratorDataViewModel.resetMagicSearchGeneratorProfileCriteria()
    }

    // State

    override fun provideInitialState(): SearchSettingsUiState =
        SearchSettingsUiState(uiState = UiState(UiState.State.LOADING))

    // Search settings data

    fun onRangeChanged(id: String, range: ClosedFloatingPointRange<Float>) {
        // Floats are rounded, so a range of 18.4..35.6 is stored as 18 and 36. An unknown id
        // leaves the state unchanged.
        _state.update { current ->
            val item = current.items.filterIsInstance<SearchSettingItemUi.RangeSlider>()
                .firstOrNull { it.setting.id == id } ?: return@update current
            val updated = item.update(
                newStart = range.start.roundToInt(),
                newEnd = range.endInclusive.roundToInt(),
                params = current.searchSettingsParams,
            )
            current.copy(
                items = current.items.map { if (it.setting.id == id) updated.first else it },
                searchSettingsParams = updated.second,
            )
        }
    }

    fun onDistanceChanged(id: String, value: Float) {
        _state.update { current ->
            val item = current.items.filterIsInstance<SearchSettingItemUi.InfiniteSlider>()
                .firstOrNull { it.setting.id == id } ?: return@update current
            // A value at the slider's infinite maximum is stored as -1; any other value is
            // rounded, so 42.6 becomes 43.
            val paramValue = if (isInfiniteMax(value, item.valueRange)) -1 else value.roundToInt()
            val updated = item.update(newSliderValue = paramValue, params = current.searchSettingsParams)
            current.copy(
                items = current.items.map { if (it.setting.id == id) updated.first else it },
                searchSettingsParams = updated.second,
            )
        }
    }

    // Only records the param; the city label is set later through setGeolocCity.
    fun onGeolocParamChanged(id: String, enabled: Boolean) {
        _state.update { current ->
            val item = current.items.filterIsInstance<SearchSettingItemUi.Geoloc>()
                .firstOrNull { it.setting.id == id } ?: return@update current
            val updated = item.toggle(enabled, current.searchSettingsParams)
            current.copy(
                items = current.items.map { if (it.setting.id == id) updated.first else it },
                searchSettingsParams = updated.second,
            )
        }
    }

    // Personal wish (magic search)

    fun onPersonalWishChanged(text: String) {
        _state.update { it.copy(personalWish = text) }
    }

    // Search settings result

    fun onSearchSettingsResult(result: Result) {
        when (result.status) {
            ResultState.Status.SUCCESS -> {
                when (result.action) {
                    ResultState.Action.GET_SEARCH_SETTINGS -> {
                        // A load that arrives while hidden is dropped, so isSearchSettingsInit
                        // stays false and the next onShown fetches again.
                        if (isScreenShown) {
                            @Suppress("UNCHECKED_CAST")
                            onSearchSettingsLoaded(settings = result.data as List<SearchSettingEntity>? ?: emptyList())
                        }
                    }
                    ResultState.Action.POST_SEARCH_SETTINGS -> {
                        onSearchSettingsPosted()
                    }
                    else -> { }
                }
            }
            ResultState.Status.LOADING -> {
                if (isScreenShown && result.action == ResultState.Action.GET_SEARCH_SETTINGS) {
                    _state.update { it.copy(uiState = UiState(UiState.State.LOADING)) }
                }
            }
            ResultState.Status.ERROR, ResultState.Status.FAILURE -> {
                _state.update { current ->
                    val uiState = if (current.items.isNotEmpty()) {
                        UiState(UiState.State.SUCCESS)
                    } else {
                        UiState(UiState.State.COMMON_ERROR, result.errorMessage)
                    }
                    current.copy(uiState = uiState)
                }
                // needsErrorNotification gets isScreenShown, so GET errors notify only while
                // shown, while POST errors, which follow onHidden, always notify.
                if (result.needsErrorNotification(isScreenShown)) {
                    NotificationHelper.displayNotification(result.errorMessage)
                }
            }
            else -> APIError.logWrongResponseParsing(response = result)
        }
    }

    fun setGeolocCity(id: String, city: String?, isChecked: Boolean, fromUser: Boolean) {
        _state.update { current ->
            val item = current.items.filterIsInstance<SearchSettingItemUi.Geoloc>()
                .firstOrNull { it.setting.id == id } ?: return@update current
            // A load-time sync with no resolvable city marks the item unavailable. A user check
            // without permission keeps it checked with a null city.
            val updated = when {
                // Checked without a city and not from user input → mark unavailable
                isChecked && city == null && !fromUser -> item.setUnavailable(current.searchSettingsParams)
                else -> item.setCity(city, isChecked, current.searchSettingsParams)
            }
            current.copy(
                items = current.items.map { if (it.setting.id == id) updated.first else it },
                searchSettingsParams = updated.second,
            )
        }
    }

    fun onRemoveCriteriaValue(configField: ConfigProfileField, hashtag: String) {
        // Range criteria are removed entirely. For hashtag criteria, the shown hashtag is mapped
        // back to its value id through profileFieldMap and filtered out, and the criteria is
        // dropped when no values remain. Other types are saved unchanged.
        val existingCriteria = criteria.find { it.id == configField.id }
        val updatedCriteria: MagicSearchGeneratorProfileCriteriaEntity? = when (existingCriteria?.type) {
            SearchProfileCriteriaType.RANGE_SLIDER.type -> null
            SearchProfileCriteriaType.HASHTAGS.type -> {
                val idInt = profileFieldMap.value?.get(configField.id)
                    ?.values
                    ?.find { it.hashtag?.let { tag -> getHashtagString(tag) } == hashtag }
                    ?.idInt
                // existingCriteria is non-null here because its type matched; if the hashtag is
                // not found, idInt is null and no value is removed.
                existingCriteria!!.copy(values = existingCriteria.values.filter { it != idInt })
                    .takeIf { it.values.isNotEmpty() }
            }
            else -> existingCriteria
        }
        updateAndRefreshProfileCriteria(configFieldId = configField.id, updatedCriteria)
    }

    fun onEditCriteria(configField: ConfigProfileField, maxRemainingCriteria: Int) {
        // No event is posted while profile fields are not loaded or when no label can be built for
        // the field.
        profileFieldMap.value?.get(configField.id)?.let { profileField ->
            configField.getFieldLabel(profileField = profileField)?.also { fieldLabel ->
                val criteriaValue = criteria.find { it.id == configField.id }?.values
                val eventData = MagicSearchCriteriaEdit(
                    label = fieldLabel,
                    configField = configField,
                    profileField = profileField,
                    selectedValues = criteriaValue,
                    maxRemainingCriteria = maxRemainingCriteria,
                )
                eventsLiveData.postValue(Event(Events.OpenMagicSearchCriteriaBSD(eventData)))
            }
        }
    }

    fun updateProfileCriteria(
        configFieldId: String?,
        criteriaType: SearchProfileCriteriaType?,
        criteriaValues: List<Int>,
    ) {
        // An empty selection deletes the criteria. Otherwise, an existing criteria keeps its
        // fields and only its values are replaced, and the personal wish is saved alongside.
        if (configFieldId != null && criteriaType != null) {
            val newCriteria = if (criteriaValues.isEmpty()) {
                null
            } else {
                val existingCriteria = criteria.find { it.id == configFieldId }
                    ?: MagicSearchGeneratorProfileCriteriaEntity(
                        id = configFieldId,
                        type = criteriaType,
                    )
                existingCriteria.copy(values = criteriaValues.toList())
            }
            updateAndRefreshProfileCriteria(configFieldId, newCriteria)
            magicSearchGeneratorDataViewModel.savePersonalWish(personalWish = personalWish)
        }
    }

    // Utils

    val isMagicSearchNecessary: Boolean
        get() = needMagicSearchOnBack && magicQuery.isNotBlank()

    // Internal

    private var isScreenShown = false
    // Set by onValidate and cleared by onShown.
    private var needMagicSearchOnBack = false

    init {
        // Settings results from the data view model are routed to onSearchSettingsResult.
        searchSettingsDataViewModel.setUpdateScreenViewModel(::onSearchSettingsResult)

        forwardStateFrom(
            searchSettingsDataViewModel,
            magicSearchGeneratorDataViewModel,
            magicSearchExampleDataViewModel,
        )

        // Each emission of criteria or examples rebuilds the magic state. Emissions before the
        // first settings load are dropped, and onSearchSettingsLoaded then requests the criteria
        // again.
        viewModelScope.launch {
            magicSearchGeneratorDataViewModel.data.asFlow().collect {
                rebuildMagicState()
            }
        }

        viewModelScope.launch {
            magicSearchExampleDataViewModel.data.asFlow().collect {
                rebuildMagicState()
            }
        }
    }

    private fun onSearchSettingsLoaded(settings: List<SearchSettingEntity>) {
        // Loaded items replace the current list and pending params are cleared, so edits made
        // before a reload are discarded.
        _state.update {
            it.copy(
                uiState = UiState(UiState.State.SUCCESS),
                items = SearchSettingItemUi.build(
                    settings = settings,
                    specs = itemConfigs,
                    geolocLabel = geolocLabel,
                ),
                searchSettingsParams = emptyMap(),
            )
        }

        // Fetch profile fields once
        if (!isSearchSettingsInit) {
            // Profile fields are fetched only on the first load; rebuildMagicState waits for this
            // result.
            viewModelScope.launch {
                profileFieldMap.value = profileFieldDataViewModel.getProfileFieldMap(
                    magicGeneratorConfigFields.mapNotNull { it.id },
                )
            }
        }

        // Set before the event and the criteria fetch, so the geoloc sync and the magic-state
        // rebuild see the settings as initialised.
        isSearchSettingsInit = true

        eventsLiveData.postValue(Event(Events.SearchSettingsLoaded()))

        // Fetch magic search profile criteria
        magicSearchGeneratorDataViewModel.getMagicSearchGeneratorProfileCriteria()
    }

    private fun onSearchSettingsPosted() {
        if (isMagicSearchNecessary) {
            launchMagicSearch()
        } else {
            // cancelMagicSearch is true when the combined query is blank.
            eventsLiveData.postValue(Event(Events.RefreshHomeProducts(magicQuery.isBlank())))
        }
    }

    private fun launchMagicSearch() {
        eventsLiveData.postValue(
            Event(
                Events.LaunchMagicSearch(
                    magicQuery,
                    BiTrackerHelper.MagicSearchSourceValue.SEARCH_SETTINGS_GENERATOR,
                ),
            ),
        )
    }

    /**
     * Derives [SearchSettingsUiState.magicGeneratorState] from config, profile fields, criteria,
     * personal wish and examples. Called by the init collectors.
     */
    private fun rebuildMagicState() {
        // Skipped before the first settings load or when the Loop module is disabled.
        if (!isSearchSettingsInit || !ApplicationCache.isModuleLoopEnabled) {
            return
        }
        viewModelScope.launch {
            // Suspends until profileFieldMap is set, so the first rebuild waits for the
            // profile-field fetch.
            val profileFields = profileFieldMap.first { it != null }.orEmpty()

            // The stored wish is read once and only fills an empty field, so text typed before it
            // arrives is kept.
            if (!isPersonalWishLoaded) {
                isPersonalWishLoaded = true
                val personalWishCriteria = magicSearchGeneratorDataViewModel.getCriteria(
                    "magic_search_personal_wish",
                )
                _state.update {
                    if (it.personalWish.isEmpty()) it.copy(personalWish = personalWishCriteria?.value ?: "") else it
                }
            }

            val magicState = MagicSearchGeneratorUiState.from(
                configFields = magicGeneratorConfigFields,
                fields = profileFields,
                generatorCriteria = criteria,
                examples = magicSearchExampleDataViewModel.data.value as List<LoopExampleEntity>?,
            )
            _state.update { it.copy(magicState = magicState) }
        }
    }

    private fun updateAndRefreshProfileCriteria(
        configFieldId: String?,
        criteria: MagicSearchGeneratorProfileCriteriaEntity?,
    ) {
        // A null field id skips the update. After saving, criteria are fetched again, and that
        // emission rebuilds the magic state through the init collector.
        magicSearchGeneratorDataViewModel.updateMagicSearchGeneratorProfileCriteria(
            criteriaId = configFieldId ?: return,
            criteria = criteria,
            onCriteriaSaved = { magicSearchGeneratorDataViewModel.getMagicSearchGeneratorProfileCriteria() },
        )
    }

    // Typed accessors
    val personalWish: String
        get() = _state.value.personalWish

    // Empty while the generator data is not loaded.
    val criteria: List<MagicSearchGeneratorProfileCriteriaEntity>
        get() = (magicSearchGeneratorDataViewModel.data.value as MagicSearchGeneratorDataViewModel.Data?)?.criteria.orEmpty()

    val magicQuery: String
        get() = _state.value.magicQuery
}
