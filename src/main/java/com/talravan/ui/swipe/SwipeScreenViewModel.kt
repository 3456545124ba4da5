/*
 * Holds the swipe deck state and moves it through loading, swiping and answering. Deck requests go
 * through swipeDataViewModel, and their results come back through onSwipeDataResult. Each swipe
 * removes its card, stores a pending answer and sends it; onSwipeAnswerApiResult closes that
 * answer. When the last answer of an empty deck arrives, checkAnswer chains between the charms
 * carousel and the secret admirers, falls back from a list to recommendations, or quits. The
 * loadMore flag blocks overlapping user requests, requestedKey ties a result to its request, and
 * quit waits while the transition animation runs.
 */
package com.talravan.ui.swipe

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.talravan.Constants.SwipeType
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.config.profileField.ProfileFieldRepository
import com.talravan.data.report.ReportReasonRepository
import com.talravan.data.reward.RewardRepository
import com.talravan.data.survey.SurveyRepository
import com.talravan.data.swipe.SwipeData
import com.talravan.data.swipe.SwipeDataViewModel
import com.talravan.data.swipe.SwipeRepository
import com.talravan.data.user.UserEntity
import com.talravan.data.user.UserRepository
import com.talravan.data.user.rating.RatingRepository
import com.talravan.data.user.userlist.SwipeOptions
import com.talravan.data.user.userlist.UserListRepository
import com.talravan.data.util.ratingCondition.RatingConditionRepository
import com.talravan.domain.usecase.user.userlist.GetUserListTitleUseCase
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.shop.ContextualShopHelper.ContextualShopType
import com.talravan.helper.swipe.SwipeHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper.SourceType
import com.talravan.helper.tracking.bi.BiTrackerHelper.SourceValue
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import com.talravan.ui.profile.ProfileScreenViewModel
import com.talravan.ui.swipe.composable.SwipeActionIcons
import com.talravan.ui.swipe.composable.SwipeDirection
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Drives the swipe deck: which users are on the cards, the answers sent for swiped cards and the
 * chaining from the charms carousel to the secret admirers.
 */
@HiltViewModel
class SwipeScreenViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userRepository: UserRepository,
    private val ratingRepository: RatingRepository,
    private val ratingConditionRepository: RatingConditionRepository,
    private val surveyRepository: SurveyRepository,
    private val profileFieldRepository: ProfileFieldRepository,
    private val rewardRepository: RewardRepository,
    private val getUserListTitle: GetUserListTitleUseCase,
    userListRepository: UserListRepository,
    reportReasonRepository: ReportReasonRepository,
    swipeRepository: SwipeRepository,
) : BaseScreenViewModel<SwipeState>() {

    /**
     * Built by hand with the shared repositories; init hands it to forwardStateFrom and makes
     * onSwipeDataResult its updateScreenViewModel callback.
     */
    val swipeDataViewModel = SwipeDataViewModel(
        userListRepository, userRepository, ratingRepository, ratingConditionRepository,
        reportReasonRepository, swipeRepository
    )
    val userDataViewModel get() = swipeDataViewModel.userDataViewModel

    /**
     * Card view models by user id; a card keeps its view model while its user stays in the deck.
     */
    internal val cardVmCache = mutableMapOf<String, ProfileScreenViewModel>()

    /**
     * Action sent for each swiped user, until the API answers for that user.
     */
    private val pendingAnswers = mutableMapOf<String, ButtonAction>()

    /**
     * List key of the last users request, so its result is stored under the right swipe type.
     */
    private var requestedKey: String? = null

    /**
     * Set by the first init call and never cleared, so later calls leave the deck alone.
     */
    private var isInitialized = false

    /**
     * The screen starts in LOADING until a deck is loaded or a users result arrives.
     */
    override fun provideInitialState() = SwipeState(uiState = UiState(UiState.State.LOADING))

    /**
     * The collectors start with the view model and live as long as viewModelScope; the deck users
     * flow goes through distinctUntilChanged, so card view models are synced only when its emitted
     * value changes.
     */
    init {
        forwardStateFrom(swipeDataViewModel)
        // Every swipe data result, whatever its action, is routed to onSwipeDataResult, which
        // ignores the actions it does not handle.
        swipeDataViewModel.updateScreenViewModel = ::onSwipeDataResult
        viewModelScope.launch { swipeDataViewModel.counterCharms.collect(CharmCountCollector(this@SwipeScreenViewModel)) }
        viewModelScope.launch { userDataViewModel.swipeAnswerResults.collect(SwipeAnswerCollector(this@SwipeScreenViewModel)) }
        viewModelScope.launch { DeckUsersFlow(state).distinctUntilChanged().collect(CardVmSyncCollector(this@SwipeScreenViewModel)) }
    }

    /**
     * Sets up the deck once; a fragment recreated with the same view model keeps its cards.
     */
    fun init(swipeType: SwipeType, startUserId: String?, listTypeFrom: String) {
        // The guard runs before any state change, so a second call with other arguments is ignored
        // entirely.
        if (isInitialized) return
        isInitialized = true
        _state.value = _state.value.copy(
            swipeType = swipeType,
            startUserId = startUserId,
            listTypeFrom = listTypeFrom,
            loaderVisible = true,
        )
        viewModelScope.launch {
            // An empty listTypeFrom fetches no title; otherwise the title is fetched first, in the
            // same coroutine, before the deck refresh starts.
            if (listTypeFrom.isNotEmpty()) {
                _state.value = _state.value.copy(userListTitle = getUserListTitle(listTypeFrom))
            }
            InitialDeckRefresh(this@SwipeScreenViewModel)()
        }
    }

    // region deck

    /**
     * Loads the deck of the current swipe type: the start user goes first, then the users of its
     * list, the recommendations or the received charms.
     */
    suspend fun refreshDeckAndPreload() {
        // Without a swipe type there is nothing to load, and the screen quits.
        val swipeType = _state.value.swipeType ?: return quit()
        // Delete old lists before the first init
        swipeDataViewModel.deleteUserList(SwipeType.SECRET_ADMIRERS.key)
        swipeDataViewModel.deleteUserList(SwipeType.USER_AND_LIST.key)
        // Only the carousel reuses a stored list; every other type starts from the API or from the
        // start user.
        when (swipeType) {
            SwipeType.CHARMS_CAROUSEL -> {
                // A null or empty stored carousel list goes to the API; a stored list is shown at
                // once and topped up by loadDeckFromList if it is short.
                if (swipeDataViewModel.getListUsers(swipeType.key).isNullOrEmpty()) {
                    requestUsers(ResultState.Action.GET_USERS_FILTER_NON_HIDDEN, swipeType.key)
                } else {
                    loadDeckFromList(swipeType.key)
                }
            }
            SwipeType.SECRET_ADMIRERS -> {
                // No limit is stored on this path, so while secretAdmirersLastRequestedLimit is
                // null, onUsersResult takes the number of users received as the local admirers
                // count.
                requestUsers(ResultState.Action.GET_USERS, swipeType.key, SwipeOptions(recommendationsCount = 4))
            }
            SwipeType.USER_AND_LIST, SwipeType.USER_AND_RECOMMENDATIONS -> {
                // A start user missing from the user cache ends the screen.
                val user = getFirstUser() ?: return quit()
                // The start user is put first so that its card is on top; for USER_AND_LIST the
                // source list is then copied behind it, with the start user's id handed along.
                swipeDataViewModel.addUserAtFirstOnUserList(user, swipeType.key)
                if (swipeType == SwipeType.USER_AND_LIST) {
                    // After adding first user, get all following users
                    swipeDataViewModel.copyUsersToAnOtherList(_state.value.listTypeFrom, swipeType.key, listOf(user.id))
                }
                loadDeckFromList(swipeType.key)
            }
        }
    }

    /**
     * The start user is stored as seen on purpose, so the visit of its card is not silent.
     */
    private suspend fun getFirstUser(): UserEntity? {
        // needSilent is cleared on a copy, and that same copy is both given to persistUser and
        // returned.
        val user = _state.value.startUserId?.let { swipeDataViewModel.getCachedUser(it) }?.copy(needSilent = false)
        user?.let { swipeDataViewModel.persistUser(it) }
        return user
    }

    /**
     * Replaces the deck with the stored list as it is, marks the screen loaded and hides the
     * loader; e.g. a stored list of two users gives two cards and an immediate loadMore.
     */
    private suspend fun loadDeckFromList(key: String) {
        val users = swipeDataViewModel.getListUsers(key).orEmpty()
        _state.value = _state.value.copy(
            uiState = UiState(UiState.State.SUCCESS),
            deckCards = users.map { SwipeCard.ProfileCard(it) },
            loaderVisible = false,
        )
        // fewer than three users left: load more
        if (users.size < 3) loadMore()
    }

    /**
     * Sets the loadMore flag, which loadMore reads as a request in flight, and records the key
     * that onUsersResult judges the answer by. A newer request overwrites requestedKey, so an
     * older result arriving late is read under the newer key.
     */
    private fun requestUsers(action: ResultState.Action, key: String, swipeOptions: SwipeOptions = SwipeOptions()) {
        requestedKey = key
        _state.value = _state.value.copy(loadMore = true)
        swipeDataViewModel.getSwipeUsers(action, key, skipCache = true, swipeOptions = swipeOptions)
    }

    /**
     * Asks the API for the next users of the current swipe type, unless a request is running.
     */
    fun loadMore() {
        val current = _state.value
        val swipeType = current.swipeType ?: return
        // A request in flight blocks a new one; onUsersResult clears the flag on success or
        // failure.
        if (current.loadMore) return
        // Swiped users and users already on cards are both passed as excludeIds; onUsersResult
        // also filters them out of the result.
        val excludeIds = current.excludeUsersIds + current.deckUsers.map { it.id }
        when (swipeType) {
            SwipeType.CHARMS_CAROUSEL ->
                requestUsers(ResultState.Action.GET_USERS_FILTER_NON_HIDDEN, swipeType.key, SwipeOptions(excludeIds = excludeIds))

            SwipeType.SECRET_ADMIRERS -> {
                // Call with a limit computed from the remaining secret admirers count
                val remaining = current.localSecretAdmirersCount - current.deckCards.size
                if (remaining > 0) {
                    val limit = SwipeHelper.getRecommendationsLimit(remaining)
                    // Stored before the request, so onUsersResult can compare the number of users
                    // received with it.
                    _state.value = _state.value.copy(secretAdmirersLastRequestedLimit = limit)
                    requestUsers(ResultState.Action.GET_USERS, swipeType.key, SwipeOptions(recommendationsCount = limit, excludeIds = excludeIds))
                }
            }

            SwipeType.USER_AND_LIST -> {
                // requestedKey and the flag are set by hand because this path calls
                // getSwipeUsersNext directly; no excludeIds are passed, so onUsersResult's filter
                // is what drops known users.
                requestedKey = current.listTypeFrom
                _state.value = _state.value.copy(loadMore = true)
                swipeDataViewModel.getSwipeUsersNext(ResultState.Action.GET_MORE_USERS, current.listTypeFrom)
            }

            SwipeType.USER_AND_RECOMMENDATIONS ->
                requestUsers(ResultState.Action.GET_USERS, swipeType.key, SwipeOptions(recommendationsCount = 10, excludeIds = excludeIds))
        }
    }

    /**
     * Only the admirers limit and the user list actions are handled; every other action is
     * ignored.
     */
    private fun onSwipeDataResult(result: Result) {
        when (result.action) {
            ResultState.Action.GET_SECRET_ADMIRERS_LIMIT -> onSecretAdmirersLimitResult(result)
            ResultState.Action.GET_USERS,
            ResultState.Action.GET_USERS_FILTER_NON_HIDDEN,
            ResultState.Action.GET_MORE_USERS -> onUsersResult(result)
            else -> {}
        }
    }

    private fun onSecretAdmirersLimitResult(result: Result) {
        when (result.status) {
            ResultState.Status.SUCCESS -> {
                // A missing payload counts as zero admirers, which quits.
                val count = (result.data as SwipeData?)?.secretAdmirersCount ?: 0
                if (count > 0) {
                    // The full count goes into both fields: secretAdmirersCount keeps it, while
                    // localSecretAdmirersCount is decremented as admirers are answered or turn out
                    // to be missing.
                    val limit = SwipeHelper.getRecommendationsLimit(count)
                    _state.value = _state.value.copy(
                        secretAdmirersCount = count,
                        localSecretAdmirersCount = count,
                        secretAdmirersLastRequestedLimit = limit,
                    )
                    requestUsers(ResultState.Action.GET_USERS, SwipeType.SECRET_ADMIRERS.key, SwipeOptions(recommendationsCount = limit))
                } else quit()
            }
            // Any failure of the limit request ends the screen; loading states change nothing.
            ResultState.Status.ERROR, ResultState.Status.FAILURE, ResultState.Status.NEED_SUB -> quit()
            else -> {}
        }
    }

    private fun onUsersResult(result: Result) {
        // Read once, before any state change, so the whole result is judged against the request
        // that set the key.
        val key = requestedKey
        when (result.status) {
            ResultState.Status.LOADING, ResultState.Status.LOADING_MORE, ResultState.Status.LOADING_REFRESH -> {
                // The loader shows only while there is no card to look at.
                if (_state.value.deckCards.isEmpty()) _state.value = _state.value.copy(loaderVisible = true)
            }
            ResultState.Status.SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                val users = ((result.data as SwipeData?)?.users as List<UserEntity>?).orEmpty()
                // The in-flight flag is cleared first, so a loadMore call after this result can
                // send a new request.
                var current = _state.value.copy(loadMore = false, loaderVisible = false)
                // The result's key, not the current mode, sets the swipe type; this is how a
                // request for the other list switches the screen between the carousel and the
                // admirers.
                if (key == SwipeType.CHARMS_CAROUSEL.key) {
                    current = current.copy(swipeType = SwipeType.CHARMS_CAROUSEL)
                } else if (key == SwipeType.SECRET_ADMIRERS.key) {
                    current = current.copy(swipeType = SwipeType.SECRET_ADMIRERS, alreadyGetSecretAdmirer = true)
                    // MODE SECRET_ADMIRER
                    val limit = current.secretAdmirersLastRequestedLimit
                    if (limit == null) {
                        // Opened on the secret admirers directly: the count is the users received.
                        current = current.copy(localSecretAdmirersCount = users.size)
                    } else if (users.size < limit) {
                        // Fewer users than asked for means fewer admirers remain: e.g. a local
                        // count of 10, a limit of 5 and 3 users received leave 10 - (5 - 3) = 8.
                        current = current.copy(localSecretAdmirersCount = current.localSecretAdmirersCount - (limit - users.size))
                    }
                }
                // Users already on a card or already swiped are dropped, so overlapping results
                // never produce a second card for the same user.
                val deckIds = current.deckUsers.map { it.id }.toSet()
                val newCards = users
                    .filterNot { deckIds.contains(it.id) || current.excludeUsersIds.contains(it.id) }
                    .map { SwipeCard.ProfileCard(it) }
                // During the transition animation the new cards wait for its end.
                current = current.copy(
                    uiState = UiState(UiState.State.SUCCESS),
                    deckCards = if (current.animationRunning) newCards else current.deckCards + newCards,
                )
                _state.value = current
                // An empty deck after a result ends the screen unless the animation is running; in
                // that case onTransitionAnimationComplete makes the same check.
                if (current.deckCards.isEmpty() && !current.animationRunning) quit()
            }
            ResultState.Status.ERROR, ResultState.Status.FAILURE, ResultState.Status.NEED_SUB -> {
                // A failed request keeps the cards already shown and quits only when there are
                // none.
                _state.value = _state.value.copy(loadMore = false, loaderVisible = false)
                if (_state.value.deckCards.isEmpty()) quit()
            }
        }
    }

    // endregion

    // region swipe

    fun getButtonAction(user: UserEntity, direction: SwipeDirection): ButtonAction {
        // Before init sets a swipe type, actions are picked as for recommendations.
        val swipeType = _state.value.swipeType ?: SwipeType.USER_AND_RECOMMENDATIONS
        return when (direction) {
            SwipeDirection.LEFT -> ButtonAction.getLeft(user, swipeType)
            SwipeDirection.RIGHT -> ButtonAction.getRight(user, swipeType)
        }
    }

    /**
     * Only CHARM_REFUSE gets the refuse icon on the left, and only SEND_CHARM gets the charm icon
     * on the right; e.g. SECRET_ADMIRER_REFUSE shows the pass icon and DISCUSS shows the accept
     * icon.
     */
    fun getActionIcons(user: UserEntity) = SwipeActionIcons(
        left = if (getButtonAction(user, SwipeDirection.LEFT) == ButtonAction.CHARM_REFUSE) R.drawable.ic_swipe_refuse else R.drawable.ic_swipe_pass,
        right = if (getButtonAction(user, SwipeDirection.RIGHT) == ButtonAction.SEND_CHARM) R.drawable.ic_swipe_charm else R.drawable.ic_swipe_accept,
    )

    /**
     * A hidden user of the carousel can't be answered, and a charm needs a subscription allowing
     * it: without one the contextual shop is opened instead.
     */
    fun canSwipe(card: SwipeCard, direction: SwipeDirection): Boolean {
        // A card without a user can always be swiped.
        val user = card.userOrNull() ?: return true
        if (_state.value.swipeType == SwipeType.CHARMS_CAROUSEL) {
            // In the carousel only the hidden flag matters, whatever the direction.
            return !user.isHidden
        }
        if (direction == SwipeDirection.LEFT) return true
        val account = AccountCache.get()
        // An account whose sex is 1 skips the subscription check.
        if (account?.sex == 1) return true
        return when (getButtonAction(user, direction)) {
            ButtonAction.SEND_CHARM -> {
                // A null account or a null subscription fails this check, so the shop is opened.
                if (account?.subscription?.canCharm() == true) {
                    true
                } else {
                    // postValue delivers the event on the main thread later, while the swipe
                    // itself is refused at once.
                    eventsLiveData.postValue(
                        Event(Events.OpenContextualShopFromSwipe(ContextualShopType.CHARM, BiTrackerHelper.BuySourceValue.NOT_ENOUGH_CHARM, false))
                    )
                    false
                }
            }
            else -> true
        }
    }

    fun onSwipe(card: SwipeCard, direction: SwipeDirection) {
        // A card without a user, or a screen without a swipe type, is ignored.
        val user = card.userOrNull() ?: return
        val swipeType = _state.value.swipeType ?: return
        val buttonAction = getButtonAction(user, direction)
        // Recorded before the request is sent, so onSwipeAnswerApiResult can find the action when
        // the API answers.
        pendingAnswers[user.id] = buttonAction
        // sendCount counts answers in flight, and checkAnswer decrements it; excludeUsersIds keeps
        // the user out of later results after the card is gone.
        _state.value = _state.value.copy(
            deckCards = _state.value.deckCards.filterNot { it.id == card.id },
            swipedUserCard = _state.value.swipedUserCard + 1,
            sendCount = _state.value.sendCount + 1,
            excludeUsersIds = _state.value.excludeUsersIds + user.id,
        )
        viewModelScope.launch {
            // The user is removed from its own list and also from the admirers and recommendations
            // lists, so no stored list brings it back.
            swipeDataViewModel.removeUserFromList(swipeType.key, user.id)
            if (swipeType != SwipeType.SECRET_ADMIRERS) {
                swipeDataViewModel.removeUserFromList(SwipeType.SECRET_ADMIRERS.key, user.id)
            }
            if (swipeType != SwipeType.USER_AND_RECOMMENDATIONS) {
                swipeDataViewModel.removeUserFromList(SwipeType.USER_AND_RECOMMENDATIONS.key, user.id)
            }
        }
        sendAnswer(user, buttonAction)
        // Fewer than three cards left triggers loadMore, which does nothing while a request is in
        // flight.
        if (_state.value.deckCards.size < 3) loadMore()
    }

    private fun sendAnswer(user: UserEntity, buttonAction: ButtonAction) {
        // The BI source is the mode's source type, or the user's own source for list modes, always
        // with SWIPE as the value.
        val trackHeader = BiTrackerHelper.Track(getFrom(user), SourceValue.SWIPE)
        when (buttonAction) {
            ButtonAction.CHARM_ACCEPT,
            ButtonAction.SECRET_ADMIRER_ACCEPT,
            ButtonAction.SEND_CHARM -> userDataViewModel.postSwipeCharm(user.id, trackHeader, false)

            // Every action that is neither an acceptance nor a charm, DISCUSS included, is sent as
            // a refusal.
            ButtonAction.CHARM_REFUSE,
            ButtonAction.DISCUSS,
            ButtonAction.SWIPE_PASS,
            ButtonAction.SECRET_ADMIRER_REFUSE -> userDataViewModel.refuseSwipeCharm(user.id, trackHeader, null)
        }
    }

    /**
     * Called once the API answered for a swiped user; loading states are not an answer.
     */
    fun onSwipeAnswerApiResult(distantUserId: String, status: ResultState.Status, errorMessage: String?) {
        if (status.type == ResultState.StatusType.TYPE_LOADER) return
        // An unknown id, or a second answer for the same user, finds no pending action and is
        // dropped, so the counts move once per swipe.
        val buttonAction = pendingAnswers.remove(distantUserId) ?: return
        val answer = CompletedSwipeAnswer(distantUserId, buttonAction, status, errorMessage)
        val isFail = answer.status != ResultState.Status.SUCCESS
        // Any status other than SUCCESS shows the error message as a notification.
        if (isFail) {
            NotificationHelper.displayNotification(answer.errorMessage)
        }
        // The counts change even when the answer failed.
        updateCountAfterApiAnswer(answer)
        checkAnswer(isFail)
    }

    /**
     * treatedCharmsCount is later passed to getSecretAdmirersLimit when the carousel ends; e.g.
     * counterCharms 3 goes to 2, and a null counter goes to 0 rather than -1.
     */
    private fun updateCountAfterApiAnswer(answer: CompletedSwipeAnswer) {
        when (_state.value.swipeType) {
            SwipeType.CHARMS_CAROUSEL -> _state.value = _state.value.copy(
                counterCharms = ((_state.value.counterCharms ?: 0) - 1).coerceAtLeast(0),
                treatedCharmsCount = _state.value.treatedCharmsCount + 1,
            )
            SwipeType.SECRET_ADMIRERS -> _state.value = _state.value.copy(
                localSecretAdmirersCount = (_state.value.localSecretAdmirersCount - 1).coerceAtLeast(0),
            )
            else -> {}
        }
    }

    /**
     * Permit to process at each swipe action.
     * Only processing if we are on last action
     * @param isFail if the action fail or not
     */
    private fun checkAnswer(isFail: Boolean) {
        // sendCount drops first, and the rest runs only for the last answer in flight of an empty
        // deck; e.g. with two answers pending, the first one returns here.
        val current = _state.value.copy(sendCount = _state.value.sendCount - 1)
        _state.value = current
        if (current.sendCount > 0 || current.deckCards.isNotEmpty()) return
        when (current.swipeType) {
            // While counterCharms is above zero, no branch runs.
            SwipeType.CHARMS_CAROUSEL -> if ((current.counterCharms ?: 0) == 0) {
                if (!isFail && ApplicationCache.isModuleSecretAdmirersEnabled) {
                    // Starts the transition; needTerminated is set when the admirers were already
                    // fetched, so the screen quits once the animation ends.
                    _state.value = current.copy(forceTitleLogo = true, animationRunning = true, needTerminated = current.alreadyGetSecretAdmirer)
                    if (!current.alreadyGetSecretAdmirer) {
                        // The admirers limit is requested with the number of charms handled; its
                        // result goes through onSecretAdmirersLimitResult.
                        swipeDataViewModel.getSecretAdmirersLimit(current.treatedCharmsCount)
                    }
                } else quit()
            }

            SwipeType.SECRET_ADMIRERS -> if (current.localSecretAdmirersCount == 0) {
                if (!isFail) {
                    val countCharm = current.counterCharms ?: 0
                    // With no charms left, the screen ends after the animation; otherwise the
                    // carousel is requested, and its result switches the mode back.
                    _state.value = current.copy(forceTitleLogo = true, animationRunning = true, needTerminated = countCharm == 0)
                    if (countCharm != 0) {
                        requestUsers(ResultState.Action.GET_USERS_FILTER_NON_HIDDEN, SwipeType.CHARMS_CAROUSEL.key)
                    }
                } else quit()
            }

            SwipeType.USER_AND_LIST -> {
                // if no users left from list, fall back to recommendations
                _state.value = current.copy(swipeType = SwipeType.USER_AND_RECOMMENDATIONS, loaderVisible = true)
                loadMore()
            }

            else -> {}
        }
    }

    fun onTransitionAnimationComplete() {
        _state.value = _state.value.copy(animationRunning = false, forceTitleLogo = false)
        // A quit deferred during the animation, or a deck that is still empty, ends the screen
        // here.
        if (_state.value.needTerminated || _state.value.deckCards.isEmpty()) quit()
    }

    fun getFrom(user: UserEntity? = null): String {
        return when (_state.value.swipeType) {
            SwipeType.CHARMS_CAROUSEL -> SourceType.CHARM_CAROUSEL.type
            SwipeType.SECRET_ADMIRERS -> SourceType.SECRET_ADMIRER_CAROUSEL.type
            else -> user?.getFrom(_state.value.listTypeFrom) ?: ""
        }
    }

    // endregion

    // region card view models

    internal fun getOrCreateCardVm(user: UserEntity): ProfileScreenViewModel? {
        // A cached card view model is reused whatever the current swipe type.
        cardVmCache[user.id]?.let { return it }
        // Nothing is created or cached before a swipe type is set.
        val swipeType = _state.value.swipeType ?: return null
        val cardVm = ProfileScreenViewModel(
            context, userRepository, ratingRepository, ratingConditionRepository,
            surveyRepository, profileFieldRepository, rewardRepository
        )
        // The start user's card is tracked as a click, and every other card as a swipe.
        val sourceValue = if (user.id == _state.value.startUserId) SourceValue.CLICK else SourceValue.SWIPE
        cardVm.initForSwipe(user, swipeType, BiTrackerHelper.Track(getFrom(user), sourceValue))
        cardVmCache[user.id] = cardVm
        return cardVm
    }

    internal fun evictCardVm(userId: String) {
        cardVmCache.remove(userId)
    }

    /**
     * Reloads the profile of every card, for instance after the matching survey changed.
     */
    fun refreshCardsUi() {
        cardVmCache.values.forEach { it.refreshCardsUi() }
    }

    /**
     * Rebuilds the card view models; with force the deck is loaded again too.
     */
    fun refreshSwipe(force: Boolean = false) {
        // Clearing the cache makes getOrCreateCardVm build new view models; bumping the generation
        // gives the state a new value even when the deck is unchanged.
        cardVmCache.clear()
        _state.value = _state.value.copy(cardVmGeneration = _state.value.cardVmGeneration + 1)
        if (force) {
            viewModelScope.launch {
                // With force, the deck is reloaded from the stored list of the current type, not
                // from the API; loadDeckFromList may still call loadMore.
                _state.value.swipeType?.let { loadDeckFromList(it.key) }
            }
        }
    }

    // endregion

    fun isTutorialSeen() = swipeDataViewModel.isTutorialSeen()

    fun markTutorialAsSeen() = swipeDataViewModel.markTutorialAsSeen()

    fun onBackPressed() {
        val swipeType = _state.value.swipeType ?: return
        when (swipeType) {
            SwipeType.USER_AND_LIST, SwipeType.USER_AND_RECOMMENDATIONS -> {
                // Only the list modes remove the start user, and nothing happens without one.
                val startUserId = _state.value.startUserId ?: return
                viewModelScope.launch { swipeDataViewModel.removeUserFromList(swipeType.key, startUserId) }
            }
            else -> {}
        }
    }

    fun deleteUserList() {
        viewModelScope.launch { swipeDataViewModel.deleteUserList(SwipeType.CHARMS_CAROUSEL.key) }
    }

    fun refreshAfterSubPurchasedFromContextualShop() {
        // Exclusions and cards are cleared so that previously swiped users can come back; the
        // carousel is requested whatever the current mode, and its key switches the mode on
        // success.
        _state.value = _state.value.copy(excludeUsersIds = emptyList(), deckCards = emptyList(), loadMore = false)
        requestUsers(ResultState.Action.GET_USERS_FILTER_NON_HIDDEN, SwipeType.CHARMS_CAROUSEL.key)
    }

    private fun quit() {
        // During the animation the quit waits in needTerminated, which
        // onTransitionAnimationComplete acts on.
        if (_state.value.animationRunning) {
            _state.value = _state.value.copy(needTerminated = true)
        } else {
            eventsLiveData.postValue(Event(Events.QuitSwipeFragment()))
        }
    }
}
