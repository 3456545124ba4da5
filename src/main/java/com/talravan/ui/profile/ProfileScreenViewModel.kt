/*
 * Drives one profile card during swiping. Loading and visit tracking go through an embedded
 * UserDataViewModel. Each load Result becomes a ProfileState plus derived flows for blur, the
 * magic-mode button and matching-survey info. User taps become Events posted on eventsLiveData.
 * initForSwipe must run before any tracking call or button getter, because it sets the lateinit
 * trackHeader and swipeType and starts the first fetch. Most handlers read data, the user held by
 * the embedded model, and do nothing when it is null.
 */
package com.talravan.ui.profile

import javax.inject.Inject

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.talravan.Constants.SwipeType
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState.Action
import com.talravan.data.ResultState.Status
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.data.config.profileField.ProfileFieldRepository
import com.talravan.data.reward.RewardRepository
import com.talravan.data.survey.SurveyEntity
import com.talravan.data.survey.SurveyEntity.MatchingSurveyState
import com.talravan.data.survey.SurveyRepository
import com.talravan.data.user.UserDataViewModel
import com.talravan.data.user.UserEntity
import com.talravan.data.user.UserFieldsRequest
import com.talravan.data.user.UserRepository
import com.talravan.data.user.rating.RatingRepository
import com.talravan.data.util.ratingCondition.RatingConditionRepository
import com.talravan.helper.ActionLimiterHelper
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper.SourceValue
import com.talravan.helper.tracking.bi.BiTrackerHelper.Track
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState
import com.talravan.ui.profile.common.BaseProfileScreenViewModel
import com.talravan.ui.profile.common.ProfileActionListener
import com.talravan.ui.swipe.ButtonAction
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProfileScreenViewModel @Inject constructor(
    context: Context,
    userRepository: UserRepository,
    ratingRepository: RatingRepository,
    ratingConditionRepository: RatingConditionRepository,
    private val surveyRepository: SurveyRepository,
    private val profileFieldRepository: ProfileFieldRepository,
    private val rewardRepository: RewardRepository
) : BaseProfileScreenViewModel<ProfileState>(context), ProfileActionListener {

    /**
     * Each instance owns its own embedded model, so loading and visit posting for one card never
     * share state with another card.
     */
    val userDataViewModel = UserDataViewModel(userRepository, ratingRepository, ratingConditionRepository)
    /**
     * This and swipeType are set only by initForSwipe, and reading either one before that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var trackHeader: Track
    lateinit var swipeType: SwipeType

    private val _profileFieldMap = MutableStateFlow<Map<String, ProfileFieldEntity>>(emptyMap())
    val profileFieldMap = _profileFieldMap.asStateFlow()

    /**
     * This acts as a latch, so the scroll visit is posted at most once per instance.
     */
    var hasScrolledEnough = false
        private set

    private val _needBlurView = MutableStateFlow(false)
    val needBlurView = _needBlurView.asStateFlow()

    private val _isMagicModeButtonVisible = MutableStateFlow(false)
    val isMagicModeButtonVisible = _isMagicModeButtonVisible.asStateFlow()

    private val _matchingSurveyInfo = MutableStateFlow<SurveyEntity.MatchingSurveyProfileFieldInfo?>(null)
    val matchingSurveyInfo = _matchingSurveyInfo.asStateFlow()

    init {
        forwardStateFrom(userDataViewModel)
        viewModelScope.launch {
            // The profile field map loads once per instance, and the flow stays an empty map until
            // the repository returns.
            _profileFieldMap.value = profileFieldRepository.getProfileFieldMap()
        }
    }

    /**
     * The model starts in LOADING with no user, so later reads of _state.value!! have a value
     * before the first Result arrives.
     */
    override fun provideInitialState() = ProfileState(
        uiState = UiState(UiState.State.LOADING)
    )

    fun initForSwipe(user: UserEntity, swipeType: SwipeType, trackHeader: Track) {
        // updateUi is handed over before the user is set and the fetch starts, so the first load's
        // results can reach it.
        userDataViewModel.setUpdateScreenViewModel(::updateUi)
        // This must be assigned before updateDataForView, which passes trackHeader to getUser.
        this.trackHeader = trackHeader
        this.swipeType = swipeType
        userDataViewModel.dataLiveData.value = user

        updateDataForView(user)
    }

    /**
     * This casts the embedded model's current value and is null until initForSwipe has stored a
     * user.
     */
    val data: UserEntity?
        get() = userDataViewModel.data.value as UserEntity?

    override fun userFromState(state: BaseUiState): UserEntity? {
        return (state as ProfileState).user
    }

    // Action Listener
    override fun onClickOnGallery(picturePosition: Int?) {
        // Proceeds only for a visible user with a picture. For example, a hidden user with
        // pictures gets no broadcast and no visit.
        data?.takeUnless { !it.hasPicture() || it.isHidden }?.run {
            BroadcastHelper.throwBroadcast("TO_PICTURE_GALLERY", hashMapOf(
                "PICTURES_POS" to picturePosition,
                "ID" to id
            ))
            userDataViewModel.postVisit(trackHeader.type, SourceValue.CLICK_GALLERY)
        }
    }

    override fun onLongPressOnPicturePreview() {
        if (data?.isHidden == true) {
            // do not track clicks for hidden user
            return
        }
        userDataViewModel.postVisit(trackHeader.type, SourceValue.CLICK_PICTURE_PREVIEW)
    }

    fun onScrolledEnough() {
        if (!hasScrolledEnough) {
            hasScrolledEnough = true
            userDataViewModel.postVisit(trackHeader.type, SourceValue.SCROLL)
        }
    }

    fun onClickMagicModeButton() {
        data?.let {
            eventsLiveData.postValue(Event(Events.ClickOnMagicModeButtonProfileOther(it)))
        }
    }

    fun onClickOnFreemiumRestrictedProfile() {
        data ?: return
        // data is read again through the getter, and the non-null assertion relies on it still
        // returning the user checked above.
        if (data!!.isHidden) {
            eventsLiveData.postValue(Event(Events.ClickOnFreemiumRestrictedProfile()))
        }
    }

    fun onClickLeftButton() {
        eventsLiveData.postValue(Event(Events.ClickOnLeftButtonProfileOther()))
    }

    fun onClickRightButton() {
        eventsLiveData.postValue(Event(Events.ClickOnRightButtonProfileOther()))
    }

    override fun onMatchingSurveyClicked() {
        data ?: return
        // Once both sides have completed, a click does nothing.
        if (data!!.getMatchingSurveyProfileFieldInfo().isCompletedBothSides) return

        val surveyState = data!!.getMatchingSurveyProfileFieldInfo().state
        when (surveyState) {
            // For REQUEST_OTHER_COMPLETION, the request is sent directly from here. Every other
            // state is passed to the UI as an event carrying the state.
            MatchingSurveyState.REQUEST_OTHER_COMPLETION -> postSurveyRequest(data!!)
            else -> eventsLiveData.postValue(Event(Events.ClickOnMatchingSurvey(data!!, data!!.getMatchingSurveyProfileFieldInfo().state)))
        }
    }

    fun postSurveyRequest(user: UserEntity) {
        val hasBlockedButton = ActionLimiterHelper.blockButton(user.id, "SURVEY_ASK")
        // The request is sent only when blockButton returns true for this user id and the
        // SURVEY_ASK key.
        if (!hasBlockedButton) return
        viewModelScope.launch {
            surveyRepository.postSurveyRequest(Action.POST_SURVEY_REQUEST, 1, user.id)
                .collect {
                    // SUCCESS shows a confirmation and ERROR or FAILURE shows the result's
                    // message. Any other status emitted by the flow is ignored.
                    when (it.status) {
                        Status.SUCCESS -> NotificationHelper.displayNotification(R.string.matching_survey_ask_to_complete_confirmation)
                        Status.ERROR, Status.FAILURE -> NotificationHelper.displayNotification(it.errorMessage)
                        else -> Unit
                    }
                }
        }
    }

    override fun onAstroLoveClicked() {
        data?.let {
            eventsLiveData.postValue(Event(Events.ClickOnAstroLove(it)))
        }
    }

    fun updateDataForView(user: UserEntity) {
        // Field includes are requested only for visible users, so a hidden user is fetched with
        // null includes.
        val includes = if (!user.isHidden) {
            user.getFieldsAndIncludes(UserFieldsRequest(true, true, true, true, true, true))
        } else null

        // The second argument is true only when the user has no profile loaded yet.
        userDataViewModel.getUser(user, user.profile == null, includes, trackHeader)
    }

    fun refreshCardsUi() {
        // No refresh happens while in an error state. Otherwise the current user is reloaded with
        // false and no includes.
        if (!_state.value!!.uiState.isErrorType()) {
            data?.run {
                userDataViewModel.getUser(this, false, null, trackHeader)
            }
        }
    }

    val leftButtonAction: ButtonAction
        get() = ButtonAction.getLeft(data, swipeType)

    /**
     * In an error state both buttons perform the left action.
     */
    val rightButtonAction: ButtonAction
        get() = if (_state.value!!.uiState.isErrorType()) leftButtonAction else ButtonAction.getRight(data, swipeType)

    /**
     * Only LOADING, SUCCESS and ERROR change anything. Any other status returns early, without
     * touching state or posting the result. On SUCCESS with null data, the previous user is kept.
     */
    private fun updateUi(result: Result) {
        var user = _state.value!!.user
        var uiState: UiState? = null
        when (result.status) {
            Status.LOADING -> uiState = UiState(UiState.State.LOADING)
            Status.SUCCESS -> {
                uiState = UiState(UiState.State.SUCCESS)
                user = result.data as UserEntity? ?: user
            }
            Status.ERROR -> uiState = UiState(UiState.State.COMMON_ERROR)
            else -> Unit
        }
        if (uiState == null) return
        _state.value = ProfileState(uiState, user)

        // The view is blurred on an error, or when the loaded user is unavailable.
        _needBlurView.value = (uiState.state == UiState.State.COMMON_ERROR) || user?.isUnavailable() == true

        user?.run {
            // Visibility is computed in a coroutine after the magic reward is fetched, so it can
            // update after the new state has been published.
            viewModelScope.launch {
                _isMagicModeButtonVisible.value = isMagicModeButtonVisible(rewardRepository.getMagic()?.isActivated == true)
            }
            _matchingSurveyInfo.value = getMatchingSurveyProfileFieldInfo()
        }

        // The raw result is forwarded to resultStateLiveData observers only for the three handled
        // statuses.
        resultStateLiveData.postValue(result)
    }
}
