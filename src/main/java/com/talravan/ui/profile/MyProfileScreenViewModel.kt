/*
 * Backs the user's own profile screen by wrapping an AccountDataViewModel and turning its results
 * into MyProfileState, an editing status and matching-survey info. Every account result reaches
 * updateUi through the callback set in init, and edit-account results also move editingState out
 * of LOADING. saveField starts an edit and reports the outcome for that field on one of two
 * buffered channels. The edit target is kept both in a StateFlow and in SavedStateHandle so an
 * open edit sheet can be restored, and updateEditTarget is the one place that writes both. Profile
 * field config is loaded once, asynchronously, when the view model is built.
 */
package com.talravan.ui.profile

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountDataViewModel
import com.talravan.data.account.AccountDataViewModelFactory
import com.talravan.data.account.AccountEntity
import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.data.config.profileField.ProfileFieldRepository
import com.talravan.data.survey.SurveyEntity
import com.talravan.data.user.UserEntity
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.InAppUpdateHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState
import com.talravan.ui.profile.common.BaseProfileScreenViewModel
import com.talravan.ui.profile.common.ProfileActionListener
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MyProfileScreenViewModel @Inject constructor(
    @ApplicationContext context: Context,
    accountDataViewModelFactory: AccountDataViewModelFactory,
    profileFieldRepository: ProfileFieldRepository,
    private val savedStateHandle: SavedStateHandle,
) : BaseProfileScreenViewModel<MyProfileState>(context), ProfileActionListener {

    /**
     * Starts empty and is filled by the coroutine in init, so readers must handle an empty map
     * until the repository returns.
     */
    private val _profileFieldMap =
        MutableStateFlow<Map<String, ProfileFieldEntity>>(emptyMap())
    val profileFieldMap: StateFlow<Map<String, ProfileFieldEntity>> = _profileFieldMap.asStateFlow()

    /**
     * onTop sets this and onScrollCompleted clears it; if the screen never calls
     * onScrollCompleted, later onTop calls emit nothing, because a StateFlow skips equal values.
     */
    private val _needScrollToTop = MutableStateFlow(false)
    val needScrollToTop: StateFlow<Boolean> = _needScrollToTop.asStateFlow()

    private val _matchingSurveyInfo =
        MutableStateFlow<SurveyEntity.MatchingSurveyProfileFieldInfo?>(null)
    val matchingSurveyInfo: StateFlow<SurveyEntity.MatchingSurveyProfileFieldInfo?> =
        _matchingSurveyInfo.asStateFlow()

    /**
     * Goes from EDITING to LOADING in saveField, then to SAVED or ERROR in the init callback, and
     * back to EDITING only through resetEditingState.
     */
    private val _editingState =
        MutableStateFlow<AccountDataViewModel.EditingState>(AccountDataViewModel.EditingState.EDITING)
    val editingState: StateFlow<AccountDataViewModel.EditingState> = _editingState.asStateFlow()

    /**
     * A channel rather than a StateFlow, so each outcome is delivered once even when two saves
     * carry equal values; receiveAsFlow hands each value to a single collector.
     */
    private val savedFieldsChannel = Channel<ProfileFieldSave>(Channel.BUFFERED)
    val savedFields: Flow<ProfileFieldSave> = savedFieldsChannel.receiveAsFlow()

    private val failedFieldSavesChannel = Channel<ProfileFieldSave>(Channel.BUFFERED)
    val failedFieldSaves: Flow<ProfileFieldSave> = failedFieldSavesChannel.receiveAsFlow()

    /**
     * Rebuilt from SavedStateHandle on creation: if the field id key exists, the target is
     * restored with whatever redirection id was stored, which may be null.
     */
    private val _editTarget = MutableStateFlow(
        if (savedStateHandle.contains(EDIT_TARGET_CONFIG_PROFILE_FIELD_ID_ARG)) {
            EditTarget(
                savedStateHandle.get<String>(EDIT_TARGET_CONFIG_PROFILE_FIELD_ID_ARG),
                savedStateHandle[EDIT_TARGET_REDIRECTION_FIELD_ID_ARG]
            )
        } else {
            null
        }
    )
    val editTarget: StateFlow<EditTarget?> = _editTarget.asStateFlow()

    val inAppUpdateBanner = InAppUpdateHelper.banner

    val accountDataViewModel: AccountDataViewModel = accountDataViewModelFactory.create()

    /**
     * The latest account held by the wrapped view model, or null before any successful load.
     */
    val data: AccountEntity? get() = accountDataViewModel.data.value as AccountEntity?

    init {
        accountDataViewModel
            .setUpdateScreenViewModel { results ->
                updateUi(results)

                // A LOADING edit result leaves editingState at LOADING; SUCCESS gives SAVED and
                // any other final status gives ERROR.
                if (results.action == ResultState.Action.EDIT_ACCOUNT) {
                    when (results.status) {
                        ResultState.Status.LOADING -> Unit
                        else -> {
                            _editingState.value = if (results.status == ResultState.Status.SUCCESS) {
                                AccountDataViewModel.EditingState.SAVED
                            } else {
                                AccountDataViewModel.EditingState.ERROR
                            }
                        }
                    }
                }
            }
        forwardStateFrom(accountDataViewModel)

        viewModelScope.launch {
            _profileFieldMap.value = profileFieldRepository.getProfileFieldMap()
        }
    }

    override fun provideInitialState() = MyProfileState(
        uiState = UiState(UiState.State.LOADING),
    )

    override fun onClickOnGallery(position: Int?) {
        // Own profile without a picture opens the picture editor instead of the gallery
        data?.user?.let {
            if (it.me && data?.user?.hasPicture() != true) {
                BroadcastHelper.throwBroadcast("TO_PICTURE_EDIT")
                return
            }
        }
        // Another user's profile, or your own with a picture, opens the gallery at the tapped
        // position; another user without pictures gets no action.
        if (data?.user?.hasPicture() == true) {
            BroadcastHelper.throwBroadcast(
                "TO_PICTURE_GALLERY",
                hashMapOf(
                    "PICTURES_POS" to position,
                    "ID" to data?.user?.id,
                )
            )
        }
    }

    override fun onLongPressOnPicturePreview() {
        super<ProfileActionListener>.onLongPressOnPicturePreview()
    }

    /**
     * Casts to MyProfileState and uses the overload below; any other BaseUiState subtype throws
     * ClassCastException.
     */
    override fun userFromState(state: BaseUiState): UserEntity? = userFromState(state as MyProfileState)

    fun onClickOnEditPicture() {
        eventsLiveData.postValue(Event(Events.ClickOnEditPicture()))
    }

    override fun onClickEditProfile(configProfileField: ConfigProfileField) {
        updateEditTarget(EditTarget(configProfileFieldId = configProfileField.id))
    }

    fun onClickCompletionRate() {
        // Only the first entry of the returned map is used: its key's id is the field to edit and
        // its value the redirection field id; a null result leaves the target unchanged.
        val nextEmptySection = ConfigProfileField.getFirstUneditedSection()

        if (nextEmptySection != null) {
            updateEditTarget(EditTarget(
                nextEmptySection.keys.first().id,
                nextEmptySection.values.first()
            ))
        }
    }

    fun onEditSheetDismissed() {
        updateEditTarget(null)
    }

    override fun onMatchingSurveyClicked() {
        data?.user?.let { user ->
            eventsLiveData.postValue(
                Event(
                    Events.ClickOnMatchingSurvey(
                        user,
                        user.getMatchingSurveyProfileFieldInfo().state
                    )
                )
            )
        }
    }

    override fun onAstroLoveClicked() {
        data?.user?.let { user ->
            eventsLiveData.postValue(Event(Events.ClickOnAstroLove(user)))
        }
    }

    fun saveField(
        fieldId: String,
        params: HashMap<String, String>,
        source: BiTrackerHelper.SourceValue,
    ) {
        // Copies the caller's map so later changes to it alter neither the request nor the params
        // echoed back in ProfileFieldSave.
        val params = HashMap(params)

        // Set before the request; the init callback moves it to SAVED or ERROR when the
        // EDIT_ACCOUNT result arrives.
        _editingState.value = AccountDataViewModel.EditingState.LOADING

        accountDataViewModel.editAccount(
            params = params,
            needEditConfirm = false,
            action = ResultState.Action.EDIT_ACCOUNT,
            track = BiTrackerHelper.Track(
                sourceType = BiTrackerHelper.sessionProfileEditionSourceType
                    ?: BiTrackerHelper.SourceType.PROFILE,
                sourceValue = source,
            ),
            onResult = {
                when (it.status.type) {
                    // trySend does not suspend, so if the buffer is full the outcome is dropped
                    // instead of blocking the callback.
                    ResultState.StatusType.TYPE_SUCCESS -> savedFieldsChannel.trySend(
                        ProfileFieldSave(fieldId, params)
                    )

                    ResultState.StatusType.TYPE_ERROR -> failedFieldSavesChannel.trySend(
                        ProfileFieldSave(fieldId, params)
                    )

                    ResultState.StatusType.TYPE_LOADER -> Unit
                }
            }
        )
    }

    fun resetEditingState() {
       _editingState.value = AccountDataViewModel.EditingState.EDITING
    }

    fun onTop() {
        _needScrollToTop.value = true
    }

    fun onScrollCompleted() {
        _needScrollToTop.value = false
    }

    /**
     * Null closes the edit sheet and removes both saved keys; otherwise both keys are written, a
     * null redirection id included, before the flow is updated.
     */
    fun updateEditTarget(editTarget: EditTarget?) {
        if (editTarget == null) {
            savedStateHandle.remove<String>(EDIT_TARGET_CONFIG_PROFILE_FIELD_ID_ARG)
            savedStateHandle.remove<String>(EDIT_TARGET_REDIRECTION_FIELD_ID_ARG)
        } else {
            savedStateHandle[EDIT_TARGET_CONFIG_PROFILE_FIELD_ID_ARG] =
                editTarget.configProfileFieldId
            savedStateHandle[EDIT_TARGET_REDIRECTION_FIELD_ID_ARG] = editTarget.redirectionFieldId
        }
        _editTarget.value = editTarget
    }

    fun userFromState(state: MyProfileState) = state.account?.user

    /**
     * Example: a LOADING result keeps the previous account and shows loading; an ERROR result
     * keeps it too but shows SUCCESS; a SUCCESS result replaces it with results.data, even when
     * that is null.
     */
    fun updateUi(results: Result) {
        val account: AccountEntity? = if (results.status == ResultState.Status.SUCCESS) {
            results.data as AccountEntity?
        } else {
            _state.value.account
        }

        _state.value = MyProfileState(
            uiState = when (results.status) {
                ResultState.Status.LOADING -> UiState(UiState.State.LOADING)
                else -> UiState(UiState.State.SUCCESS)
            },
            account = account,
        )

        // Updated only when the new state has a user; otherwise it keeps its last value.
        account?.user?.let { user ->
            _matchingSurveyInfo.value = user.getMatchingSurveyProfileFieldInfo()
        }

        // The raw result is also posted for observers of resultStateLiveData.
        resultStateLiveData.postValue(results)
    }

    /**
     * SavedStateHandle keys that hold the edit target so it can be restored.
     */
    companion object {
        private const val EDIT_TARGET_CONFIG_PROFILE_FIELD_ID_ARG =
            "editTargetConfigProfileFieldId"
        private const val EDIT_TARGET_REDIRECTION_FIELD_ID_ARG = "editTargetRedirectionFieldId"
    }
}
