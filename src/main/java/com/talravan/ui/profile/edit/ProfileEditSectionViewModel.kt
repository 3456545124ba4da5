/*
 * Holds the editing state for one profile section. load fetches the section's field entities,
 * builds one page per editable subfield and publishes them; after that, the other calls track
 * per-field drafts and saves. Drafts keyed by page field id hold the latest dirty params.
 * takeChangedParams hands out a copy of a valid draft and records it in inFlightParams until
 * onSaveSucceeded or onSaveFailed removes it. A save whose params still match the draft clears
 * that draft and reloads that page's editor, and reset clears everything and cancels any pending
 * load.
 */
package com.talravan.ui.profile.edit

import androidx.lifecycle.viewModelScope
import com.talravan.App
import com.talravan.R
import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.config.profileField.ProfileFieldDataViewModel
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.data.config.profileField.ProfileFieldRepository
import com.talravan.extension.StringExtension
import com.talravan.helper.preferences.PreferencesAccountHelper
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProfileEditSectionViewModel @Inject constructor(
    private val fieldLoader: ProfileFieldLoader,
    profileFieldRepository: ProfileFieldRepository
) : BaseScreenViewModel<ProfileEditSectionUiState>() {

    /**
     * Built from the injected repository and used only by load to fetch field entities.
     */
    private val profileFieldDataViewModel = ProfileFieldDataViewModel(profileFieldRepository)

    private var loadJob: Job? = null
    /**
     * The latest section asked for; the load coroutine compares against it so a superseded request
     * never writes state.
     */
    private var requestedSectionId: String? = null
    /**
     * Only dirty edits live here, so a missing key means the editor has nothing unsaved.
     */
    private val drafts = HashMap<String, EditorDraft>()
    /**
     * Per field, the param sets handed out by takeChangedParams that have neither succeeded nor
     * failed yet.
     */
    val inFlightParams = HashMap<String, MutableList<HashMap<String, String>>>()
    private var profileFieldMap: Map<String, ProfileFieldEntity> = emptyMap()
    var currentFieldId: String? = null
        private set

    override fun provideInitialState(): ProfileEditSectionUiState {
        return ProfileEditSectionUiState()
    }

    fun load(sectionId: String?) {
        if (sectionId == null) {
            return
        }
        // While a load is running there are no pages yet, so calling again with the same id
        // restarts the load instead of returning.
        if (sectionId == _state.value.sectionId && _state.value.pages.isNotEmpty()) {
            return
        }

        val section = ConfigProfileField.getEditConfigProfileField(sectionId)
        requestedSectionId = sectionId
        drafts.clear()
        inFlightParams.clear()
        currentFieldId = null
        // Replaces the whole state, dropping the old pages, title and section id until the new
        // load finishes.
        _state.value = ProfileEditSectionUiState(uiState = UiState(UiState.State.LOADING))
        // Cancelling here, together with the id check below, lets only the newest request publish
        // pages.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val loadedProfileFieldMap = profileFieldDataViewModel.getProfileFieldMap(
                section.getSectionFieldIds()
            )
            val pages = buildPages(section, loadedProfileFieldMap)
            // Another section was requested while this one was loading
            if (requestedSectionId != sectionId) {
                return@launch
            }

            // Stored only after the check, so onSaveSucceeded reloads editors against the entities
            // of the section on screen.
            profileFieldMap = loadedProfileFieldMap
            _state.value = ProfileEditSectionUiState(
                sectionId = sectionId,
                title = App.getString(
                    section?.stringRes
                        ?.let(StringExtension::getStringResourceId)
                ),
                pages = pages,
                uiState = UiState(UiState.State.SUCCESS)
            )
        }
    }

    fun buildPages(
        section: ConfigProfileField?,
        loadedProfileFieldMap: Map<String, ProfileFieldEntity>
    ): List<SectionPage> {
        val isAccountBoy = PreferencesAccountHelper.isAccountBoy()
        return section.getEditableSubfields(loadedProfileFieldMap)
            .map { field ->
                val configField = field.subfields?.firstOrNull() ?: field
                val fieldEntity = loadedProfileFieldMap[configField.id]
                SectionPage(
                    fieldId = field.id ?: "",
                    subtitle = if (field.id == "love_cursors") {
                        App.getString(R.string.profile_edit_love_seekbars_label)
                    } else {
                        configField.getFieldLabel(true, fieldEntity)
                    },
                    warning = getSectionWarning(fieldEntity, isAccountBoy),
                    editor = fieldLoader.load(field, loadedProfileFieldMap)
                )
            }
    }

    fun updateDraft(
        fieldId: String,
        params: HashMap<String, String>,
        isDirty: Boolean,
        isValid: Boolean
    ) {
        if (isDirty) {
            // Copying means later changes to the caller's map do not alter the stored draft.
            drafts[fieldId] = EditorDraft(HashMap(params), isValid)
        } else {
            drafts.remove(fieldId)
        }
    }

    fun updateCurrentFieldId(fieldId: String) {
        if (_state.value.pages.any { it.fieldId == fieldId }) {
            currentFieldId = fieldId
        }
    }

    fun takeChangedParams(fieldId: String): HashMap<String, String>? {
        val draft = drafts[fieldId]?.takeIf { it.isValid } ?: return null
        val pendingParams = inFlightParams.getOrPut(fieldId) { mutableListOf() }
        // Maps are compared by content. If {a=1} is already in flight, this returns null. After an
        // edit to {a=2}, a new copy is returned, and both sets are then pending.
        if (pendingParams.any { it == draft.params }) {
            return null
        }
        return HashMap(draft.params).also(pendingParams::add)
    }

    fun onSaveSucceeded(fieldId: String, savedParams: HashMap<String, String>) {
        removeInFlightParams(fieldId, savedParams)
        val currentDraft = drafts[fieldId]
        // If the user edited again during the save, the params differ and the newer draft is kept.
        if (currentDraft != null && currentDraft.params == savedParams) {
            // Removes the entry only while it is still this exact draft.
            drafts.remove(fieldId, currentDraft)
            viewModelScope.launch {
                val state = fieldLoader.load(
                    ConfigProfileField.getEditConfigProfileField(fieldId),
                    profileFieldMap
                )
                // Keeps the user's editor if a new edit arrived while the reload was running.
                if (drafts.containsKey(fieldId)) {
                    return@launch
                }
                _state.value = _state.value.copy(
                    pages = _state.value.pages.map { page ->
                        if (page.fieldId == fieldId) {
                            page.copy(editor = state)
                        } else {
                            page
                        }
                    }
                )
            }
        }
    }

    fun onSaveFailed(fieldId: String, failedParams: HashMap<String, String>) {
        removeInFlightParams(fieldId, failedParams)
    }

    fun removeInFlightParams(fieldId: String, params: HashMap<String, String>) {
        val pendingParams = inFlightParams[fieldId] ?: return
        pendingParams.remove(params)
        if (pendingParams.isEmpty()) {
            // Empty lists are dropped so only fields with pending saves stay as keys.
            inFlightParams.remove(fieldId)
        }
    }

    fun reset() {
        // Clearing the requested id makes a load that is still running fail its check even if it
        // is not cancelled in time.
        requestedSectionId = null
        loadJob?.cancel()
        drafts.clear()
        inFlightParams.clear()
        profileFieldMap = emptyMap()
        currentFieldId = null
        resetState()
    }
}
