/*
 * Runs the home screen: it inflates a data-bound layout, hosts the Compose HomeScreen, and
 * connects the toolbar buttons, the magic search bar and speech input to an activity-scoped
 * HomeScreenViewModel. Account fetches tagged GET_ACCOUNT_TRIGGER come back through the
 * resultState observer into handleResultActionFromSuccess, which refreshes the counters, button
 * visibility, local products, legal terms and search examples. Failures go to one of three places,
 * chosen by list type and action: spoken feedback with an explain banner, a notification banner,
 * or the view model's error state. A small LIFO list of HomeState entries records whether the list
 * showed magic search results or local products, so saveActualState and restoreLastStateAndDropIt
 * work as a pair. The speech recognizer runs between onStart and onStop, and the keyboard is
 * closed on pause and when the fragment is hidden.
 */
package com.zenneto.ui.home

import android.os.Bundle
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.Constants
import com.zenneto.data.ResultState
import com.zenneto.data.ResultState.Status
import com.zenneto.data.account.AccountDao
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.legalTerms.LegalTerms
import com.zenneto.data.reminder.Reminder
import com.zenneto.data.user.userlist.UserListDao
import com.zenneto.data.util.metaNotification.MetaNotification
import com.zenneto.data.util.metaNotification.MetaNotificationDao
import com.zenneto.databinding.HomeFragmentBinding
import com.zenneto.helper.ActionLimiterHelper
import com.zenneto.helper.BadgeHelper
import com.zenneto.helper.KeyboardHelper
import com.zenneto.helper.MagicModeHelper
import com.zenneto.helper.boost.BoostHelper
import com.zenneto.helper.error.ErrorHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.search.SpeechRecognizerHelper
import com.zenneto.helper.shop.ClaimPurchaseHelper
import com.zenneto.helper.tracking.BiHelper
import com.zenneto.helper.tracking.gtm.GTMEventHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.ui.base.customView.MagicSearchView
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.compose.theme.AppTheme
import com.zenneto.util.broadcast.BroadcastAccountSubStateListener
import com.zenneto.util.broadcast.BroadcastHomeListener
import com.zenneto.util.event.Events
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Serves as the error-action listener for the Compose error UI through onError. It becomes the
 * search bar's action listener only when the loop module is enabled, because onViewCreated
 * registers it only in that case.
 */
class HomeFragment : BaseFragment(), ErrorHelper.OnErrorActionListener, MagicSearchView.OnActionListener {

    /**
     * Assigned in onViewCreated, so click handlers and callbacks that use it rely on the view
     * having been created first.
     */
    lateinit var mActivity: LoggedActivity
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bind: HomeFragmentBinding
    /**
     * Scoped to the activity, so its data outlives this fragment's view and is shared with other
     * fragments of the same activity that use activityViewModels.
     */
    val homeScreenViewModel by activityViewModels<HomeScreenViewModel>()

    override var fragmentTag: String = "Home"
    /**
     * Stops the legal terms dialog from opening twice. It is set just before showTerms and cleared
     * on dismiss or when a GET_LEGAL_TERMS request fails.
     */
    private var isShowingTerms: Boolean = false
    /**
     * Set from outside this fragment and consumed at most once by initUi, and only while the
     * search text is empty.
     */
    var needUpdateLocalProductList: Boolean = false
    /**
     * Stays true until sendAccountConfirmationEvent returns true, so each successful account fetch
     * retries the event until it reports it was sent.
     */
    private var sendingConfirmationEventNeeded: Boolean = true

    // KEEP CURRENT STATE IN BACK STACK
    private val homeStates = ArrayList<HomeState>()

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(statusBarVisible = true, navigationBarVisible = true)
    }

    override fun initOnClickListeners() {
        bind.homeVisit.setOnClickListener { mActivity.toVisits() }
        bind.homeCharm.setOnClickListener { mActivity.toCharms() }
        bind.confirmAccount.setOnClickListener { mActivity.toMinorFrag("Minor_ConfirmAccount") }

        bind.homeMagicmodeIcon.setOnClickListener { MagicModeHelper.setActionOnClick(mActivity) }
        bind.homeBoostIcon.setOnClickListener {
            /* Warning, keyboard is smart, he replies after a delay. */
            CoroutineScope(Dispatchers.Main).launch {
                // The 100 ms pause runs only when the keyboard was open, so a click with no
                // keyboard goes straight to the limiter.
                if (KeyboardHelper.isKeyboardOpen(mActivity)) {
                    KeyboardHelper.closeKeyboard(bind.searchBar)
                    delay(100)
                }
                // To avoid to many clicks on the boost button.
                if (ActionLimiterHelper.blockButton("BOOST")) {
                    // Get up to date data, but don't wait for result of the boost request.
                    val subscription = homeScreenViewModel.data?.account?.data?.value?.subscription
                    // A forced refresh happens only when the subscription is null or cannot boost;
                    // an account that can already boost skips the network call.
                    if (subscription == null || !subscription.canBoost()) {
                        homeScreenViewModel.data?.account?.getAccount(forceRefresh = true, withNotification = true, withProducts = true, withUnreadActions = true)
                    }
                    BoostHelper.setActionOnClick(
                        mActivity,
                        TrackerHelper.BuySourceValue.BOOST_ICON,
                        this@HomeFragment
                    )
                    // Reads the account right after the refresh was launched, so the logged value
                    // may still be the account from before the refresh.
                    BiHelper.logBoostEvent(
                        action = BiHelper.BoostActionOrigin.BOOST_CLICK,
                        account = homeScreenViewModel.data?.account?.data?.value
                    )
                }
            }
        }
        bind.searchSettingButton.setOnClickListener { mActivity.toMinorFrag("minor_search_settings", null, isDownToUp = true) }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        bind = HomeFragmentBinding.inflate(inflater, container, false)
        // Lets LiveData expressions in the layout update while this fragment is the owner.
        bind.lifecycleOwner = this
        bind.homeScreenViewModel = homeScreenViewModel
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // LoggedActivity.
        mActivity = (activity as LoggedActivity)
        // Both broadcast listeners are added before super.onViewCreated, so they are observing
        // before the base class setup runs.
        lifecycle.addObserver(BroadcastHomeListener(this))
        lifecycle.addObserver(BroadcastAccountSubStateListener(this))
        super.onViewCreated(view, savedInstanceState)
        // With the loop module on, the search bar reports its actions here; otherwise the classic
        // search settings button and subtitle are shown instead.
        if (ApplicationDao.isModuleLoopEnable()) {
            bind.searchBar.setListener(this)
        } else {
            bind.searchSettingButton.visibility = View.VISIBLE
            bind.subtitle.visibility = View.VISIBLE
        }
        mActivity.checkRedirectionFromIntent()
        // A non-null Bundle means the fragment was restored. The account is then read without
        // forcing a refresh and without notifications, products or unread actions.
        if (savedInstanceState != null) {
            homeScreenViewModel.data?.account?.getAccount(
                forceRefresh = false,
                withNotification = false,
                withProducts = false,
                withUnreadActions = false,
                action = ResultState.Action.GET_ACCOUNT_TRIGGER
            )
            // Get local products if activity was killed
            homeScreenViewModel.homeDataViewModel.getLocalProducts()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with stopSpeechRecognizer in onStop, so recognition is active only while the
        // fragment is started.
        bind.searchBar.startSpeechRecognizer()
    }

    override fun onResume() {
        super.onResume()
        // Counters come from the stored MetaNotification on every resume, before any network
        // refresh arrives.
        updateToolbarCounters(MetaNotificationDao.get())
        KeyboardHelper.forceHideKeyboard(mActivity)

        // Runs on every resume, so a geo permission change made while the fragment was paused is
        // picked up.
        homeScreenViewModel.homeDataViewModel.searchSettingsDataViewModel.synchronizedGeoPermission()

        // Waits one second after resume, then lets BoostHelper and MagicModeHelper restore their
        // state on the toolbar icons.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            BoostHelper.reactivateBoost(context = mActivity, fragment = this@HomeFragment)
            MagicModeHelper.reactivate(activity = mActivity, bind = bind)
        }
    }

    override fun onPause() {
        super.onPause()
        KeyboardHelper.closeKeyboard(bind.searchBar)
    }

    override fun onStop() {
        super.onStop()
        bind.searchBar.stopSpeechRecognizer()
    }

    override fun onDestroy() {
        super.onDestroy()
        homeScreenViewModel.resultState.removeObservers(mActivity)
        homeScreenViewModel.events.removeObservers(mActivity)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Called on show and hide transactions, where onPause does not run, so the keyboard is
        // closed here as well.
        if (hidden) {
            KeyboardHelper.closeKeyboard(bind.searchBar)
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Observing with the view as owner keeps results flowing while the fragment is hidden.
        homeScreenViewModel.resultState.observe(viewLifecycleOwner) { state ->
            when (state.status) {
                Status.LOADING -> Unit
                Status.SUCCESS -> handleResultActionFromSuccess(state)
                // Failure, error and needs-subscription statuses all share one routing path.
                Status.FAILURE,
                Status.ERROR,
                Status.NEED_SUB -> {
                    // Clearing the flag lets the next account success request the terms again when
                    // needDisplayCgu is still true.
                    if (state.action == ResultState.Action.GET_LEGAL_TERMS) isShowingTerms = false
                    // Falls back to the generic error string for speech and the error state; the
                    // notification calls below pass the raw errorMessage, which may be null.
                    val errorString = state.errorMessage ?: AumApp.getString(R.string.error)

                    // Errors in the magic search list are handled here. An audio search speaks the
                    // message, shows the explain banner for 4000 ms and resets the search bar with
                    // resetState = false; any other action only shows a banner.
                    if (homeScreenViewModel.homeDataViewModel.userListType == "magicSearch") {
                        if (state.action == ResultState.Action.GET_USERS_BY_MAGIC_SEARCH_FROM_AUDIO) {
                            bind.searchBar.ttsPlay(errorString)
                            SpeechRecognizerHelper.showAudioExplain(
                                bind.searchAudioRetryExplain,
                                bind.audioRetryExplainMessage,
                                errorString,
                                explainAudioDisplayDuration = 4000L
                            )
                            bind.searchBar.resetMagicSearchState(resetState = false, uiRefresh = true)
                        } else {
                            // If magic search is not working (no result) we display a banner.
                            NotificationHelper.displayNotification(state.errorMessage)
                        }
                    } else if (state.action == ResultState.Action.GET_USERS ||
                        state.action == ResultState.Action.GET_MORE_USERS ||
                        state.action == ResultState.Action.GET_USERS_BY_MAGIC_SEARCH ||
                        state.action == ResultState.Action.GET_USERS_BY_MAGIC_SEARCH_FROM_AUDIO ||
                        state.action == ResultState.Action.POST_CHARM ||
                        state.action == ResultState.Action.AUTHORIZE_CONTACT_USER ||
                        state.action == ResultState.Action.GET_MAGIC_SEARCH_EXAMPLES
                    ) {
                        // Display error state unless it's already done in xml.
                        if (!homeScreenViewModel.state.value.uiState.isErrorType) {
                            // If we failed to display products in HomeFragment or we fail to POST charm in product fragment, we display a banner.
                            NotificationHelper.displayNotification(state.errorMessage)
                        }
                    } else {
                        // Every other action, for example a failed GET_ACCOUNT_TRIGGER outside
                        // magic search, switches the screen to the error state with errorString.
                        homeScreenViewModel.setErrorState(errorString)
                    }
                }
                Status.LOADING_REFRESH,
                Status.LOADING_MORE -> Unit
            }
        }
        // An event is dispatched only when contentIfNotHandled is non-null.
        homeScreenViewModel.events.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { handleAction(it) }
        }
    }

    private fun setVisibility() {
        // The confirm button stays visible unless isConfirmed is exactly true, so a null account
        // also shows it.
        bind.confirmAccount.visibility = if (homeScreenViewModel.data?.account?.data?.value?.isConfirmed == true) GONE else VISIBLE
        MagicModeHelper.setActionByState(mActivity, bind, bind.homeMagicmodeCounter.isVisible.not())
        BoostHelper.setActionByState(mActivity, this@HomeFragment, bind.homeBoostCounter.isVisible.not())
    }

    /**
     * A null notification counts as zero visits and zero charms, which hides both badges.
     */
    fun updateToolbarCounters(notification: MetaNotification?) {
        val nbVisits = notification?.counterVisits ?: 0
        val nbFlash = notification?.counterCharms ?: 0

        if (nbVisits > 0) {
            bind.homeVisitNb.text = BadgeHelper.getCount(nbVisits)
            bind.homeVisitNb.visibility = VISIBLE
        } else bind.homeVisitNb.visibility = GONE
        // The charm button is shown when sex equals 1 or the mutual agreement module is enabled;
        // in any other case only its badge is hidden, and homeCharm keeps its current visibility.
        if (homeScreenViewModel.data?.account?.data?.value?.sex == 1 || ApplicationDao.isModuleMutualAgreementEnabled()) {
            bind.homeCharm.visibility = VISIBLE
            if (nbFlash > 0) {
                bind.homeCharmNb.text = BadgeHelper.getCount(nbFlash)
                bind.homeCharmNb.visibility = VISIBLE
            } else bind.homeCharmNb.visibility = GONE
        } else bind.homeCharmNb.visibility = GONE

        // Chooses the spacer. With charm visible and 3 visits, the small center margin shows; with
        // charm visible and 0 visits, the big margin shows; with charm not visible, neither shows.
        if (bind.homeCharm.isVisible) {
            if (nbVisits > 0) {
                bind.homeCounterMarginCenter.visibility = VISIBLE
                bind.homeCounterMarginCenterBig.visibility = GONE
            } else {
                bind.homeCounterMarginCenter.visibility = GONE
                bind.homeCounterMarginCenterBig.visibility = VISIBLE
            }
        } else {
            bind.homeCounterMarginCenter.visibility = GONE
            bind.homeCounterMarginCenterBig.visibility = GONE
        }
    }

    override fun initUi(isFragmentRecreated: Boolean) {
        super.initUi(isFragmentRecreated)

        // Skips setContent when the ComposeView already holds a composition, so repeated initUi
        // calls do not rebuild the screen.
        if (!bind.homeCompose.hasComposition) {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            bind.homeCompose.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            bind.homeCompose.setContent {
                AppTheme {
                    // Define the onError function to handle error types
                    val onErrorAction = onError@{ errorType: ErrorHelper.ErrorType ->
                        return@onError onError(errorType)
                    }

                    HomeScreen(
                        viewModel = homeScreenViewModel,
                        onError = remember { onErrorAction }
                    )
                }
            }
        }
        // A recreated fragment stops here and skips the reminder check, the forced account fetch
        // and the local product reload.
        if (isFragmentRecreated) return
        refreshReminderIfNecessary()
        // A full forced fetch tagged GET_ACCOUNT_TRIGGER; its success comes back through
        // handleResultActionFromSuccess.
        homeScreenViewModel.data?.account?.getAccount(
            forceRefresh = true,
            withNotification = true,
            withProducts = true,
            withUnreadActions = true,
            action = ResultState.Action.GET_ACCOUNT_TRIGGER
        )
        // The flag is cleared before loading, so the reload happens once. If the search text is
        // not empty, the flag stays true for a later initUi.
        if (needUpdateLocalProductList && bind.searchBar.bind.searchQueryText.text.isNullOrEmpty()) {
            needUpdateLocalProductList = false
            homeScreenViewModel.homeDataViewModel.getLocalProducts()
            homeScreenViewModel.toggleSuccessState()
        }
    }

    fun handleResultActionFromSuccess(resultState: ResultState) {
        when (resultState.action) {
            // Each successful account trigger refreshes logging, counters, visibility and the
            // subscription check, then loads products if needed.
            ResultState.Action.GET_ACCOUNT_TRIGGER -> {
                mActivity.sendLoggingEvent(homeScreenViewModel.data?.account?.data?.value)
                updateToolbarCounters(MetaNotificationDao.get())
                setVisibility()
                ClaimPurchaseHelper.needCheckSubscription(mActivity)
                // display products
                if (homeScreenViewModel.data?.products == null || homeScreenViewModel.state.value.uiState.state.type == UiState.Type.ERROR) {
                    homeScreenViewModel.homeDataViewModel.getLocalProducts()
                }
                homeScreenViewModel.data?.account?.data?.value?.let { account ->
                    if (sendingConfirmationEventNeeded) {
                        sendingConfirmationEventNeeded = !GTMEventHelper.sendAccountConfirmationEvent(account)
                    }
                    // Terms are requested only when needDisplayCgu is exactly true and no terms
                    // dialog is already open.
                    if (!isShowingTerms && account.needDisplayCgu == true) {
                        homeScreenViewModel.homeDataViewModel.getLegalTerms()
                    }
                    // Magic search examples are fetched only while their data is still null, so
                    // later account successes do not repeat the request.
                    if (homeScreenViewModel.homeDataViewModel.magicSearchExampleDataViewModel.data.value == null)
                        homeScreenViewModel.homeDataViewModel.magicSearchExampleDataViewModel.getMagicSearchExamples()
                }
            }
            ResultState.Action.GET_USERS,
            ResultState.Action.GET_USERS_BY_MAGIC_SEARCH,
            ResultState.Action.GET_USERS_BY_MAGIC_SEARCH_FROM_AUDIO -> {
                // Only magic search results, typed or spoken, scroll the list to the top; plain
                // GET_USERS keeps the position.
                if(resultState.action == ResultState.Action.GET_USERS_BY_MAGIC_SEARCH || resultState.action == ResultState.Action.GET_USERS_BY_MAGIC_SEARCH_FROM_AUDIO) {
                    toTop()
                }
                if(resultState.action == ResultState.Action.GET_USERS_BY_MAGIC_SEARCH_FROM_AUDIO) {
                    homeScreenViewModel.homeDataViewModel.query?.let {
                        // Speaks the success message with the query; nothing is spoken when the
                        // query is null.
                        bind.searchBar.ttsPlay(AumApp.getString(R.string.search_audio_tts_success, it))
                    }
                }
                // A success with null or empty products still ends in the error state, showing
                // no_results_search.
                if (homeScreenViewModel.data?.products.isNullOrEmpty()) {
                    homeScreenViewModel.setErrorState(AumApp.getString(R.string.no_results_search))// If products are empty keep state on error.
                }
            }
            ResultState.Action.GET_LEGAL_TERMS -> {
                if (!isShowingTerms) {
                    homeScreenViewModel.data?.legalTerms?.data?.value?.let { legalTerms ->
                        isShowingTerms = true
                        LegalTerms.showTerms(
                            activity = mActivity,
                            terms = legalTerms,
                            onAccept = { homeScreenViewModel.homeDataViewModel.acceptLegalTerms() },
                            onDismissed = { isShowingTerms = false }
                        )
                    }
                }
            }
            ResultState.Action.POST_LEGAL_TERMS -> {
                // Clears the flag in memory and persists it through AccountDao, so the trigger
                // branch reads false until the account is replaced.
                homeScreenViewModel.data?.account?.data?.value?.needDisplayCgu = false
                AccountDao.update(homeScreenViewModel.data?.account?.data?.value)
            }
            ResultState.Action.GET_MAGIC_SEARCH_EXAMPLES -> {
                homeScreenViewModel.homeDataViewModel.magicSearchExampleDataViewModel.data.value?.let {
                    // Fills the search text view with the fetched examples.
                    bind.searchBar.bind.searchQueryText.init(it)
                }
            }
            else -> Unit
        }
    }

    /**
     * Acts only when the UI is not in an error type and the reminder is PROFILE_COMPLETION. It
     * compares the view model account's completionRate with the stored one: 40 against 60, or
     * null, forces a reminder refresh, while 60 against 60 does nothing.
     */
    fun refreshReminderIfNecessary() {
        if (!homeScreenViewModel.state.value.uiState.isErrorType &&
            homeScreenViewModel.state.value.home?.reminder?.data?.value?.type == Reminder.ReminderType.PROFILE_COMPLETION
        ) {
            val values = homeScreenViewModel.data?.account?.data?.value?.completionRate
            val actualValues = AccountDao.get()?.completionRate
            if (values == null || values != actualValues) {
                homeScreenViewModel.data?.reminder?.getReminderModel(forceRefresh = true)
            }
        }
    }

    fun refreshProducts(cancelMagicSearch: Boolean) {
        // Clears the stored list under the USER_AND_RECOMMENDATIONS key. The lambda then either
        // resets magic search (when cancelMagicSearch is set and the loop module is enabled) or
        // reloads the current search type with the swipe animation.
        UserListDao.delete(Constants.SwipeType.USER_AND_RECOMMENDATIONS.key) {
            if (cancelMagicSearch && ApplicationDao.isModuleLoopEnable())
                bind.searchBar.resetMagicSearchState(resetState = true, uiRefresh = true)
            else
                homeScreenViewModel.homeDataViewModel.getProductsByCurrentSearchType(withSwipeStackAnim = true, forceRefresh = true)
        }
    }

    fun toTop() {
        homeScreenViewModel.toTop()
    }

    private fun handleAction(event: Events) {
        when (event) {
            is Events.ClickOnUser -> mActivity.toProfileOther(event.user, homeScreenViewModel.homeDataViewModel.userListType)
            is Events.ClickOnThread -> mActivity.toThread(event.user.id)
            else -> Unit
        }
    }

    fun resetSearchBar() {
        bind.searchBar.resetSelection()
    }

    /**
     * Reloads local products with the given flags and scrolls to the top when the search bar
     * clears magic search.
     */
    override fun cleanMagicSearch(forceRefresh: Boolean, uiRefresh: Boolean) {
        homeScreenViewModel.homeDataViewModel.getLocalProducts(forceRefresh, uiRefresh)
        toTop()
    }

    override fun toMagicSearch(query: String, isFromAudio: Boolean, speechRecognizerToReset: TextToSpeech?) {
        // A spoken query first writes its text into the search field and tags the request
        // FROM_AUDIO, which switches on the spoken success and error handling.
        val action = if (isFromAudio) {
            bind.searchBar.bind.searchQueryText.setText(query)// Update value here in case the text case have changed but it's the same search text.
            ResultState.Action.GET_USERS_BY_MAGIC_SEARCH_FROM_AUDIO
        } else
            ResultState.Action.GET_USERS_BY_MAGIC_SEARCH

        homeScreenViewModel.homeDataViewModel.getMagicSearchProducts(query, action)
    }

    override fun setMicrophoneButtonTouchListener(v: View, event: MotionEvent): Boolean {
        // Delegates the microphone touch to SpeechRecognizerHelper together with the search bar's
        // recognizer.
        return SpeechRecognizerHelper.setMicrophoneButtonTouchListener(mActivity, event, bind.searchBar.speechRecognizer, v)
    }

    /**
     * The parameter is compared with the current time in milliseconds. Under 1000 ms since that
     * time, the instruction text is shown. Later, ERROR_CLIENT shows nothing and any other code
     * shows error_cyril with the pseudo. For example, 600 ms gives the instruction, and 2500 ms
     * with ERROR_NETWORK gives error_cyril.
     */
    override fun errorMessageAudio(timeSinceTheStartOfSpeech: Long, errorCode: Int) {
        val message =
            if (System.currentTimeMillis() - timeSinceTheStartOfSpeech < 1000) {
                AumApp.getString(R.string.thread_audio_instruction)
            } else {
                if (errorCode == SpeechRecognizer.ERROR_CLIENT) {
                    null
                } else AumApp.getString(R.string.error_cyril, homeScreenViewModel.data?.account?.data?.value?.user?.summary?.pseudo)
            }
        if (message != null)
            SpeechRecognizerHelper.showAudioExplain(
                bind.searchAudioRetryExplain,
                bind.audioRetryExplainMessage,
                message,
            )
    }

    /**
     * ERROR_TYPE_RETRY_PAYMENT opens the shop. Any other type forces an account reload tagged
     * GET_ACCOUNT_TRIGGER with ignoreToast, so a success reruns the trigger branch.
     */
    override fun onError(errorType: ErrorHelper.ErrorType) {
        when (errorType) {
            ErrorHelper.ErrorType.ERROR_TYPE_RETRY_PAYMENT -> mActivity.toShop(TrackerHelper.BuySourceValue.FORCE_SHOP)
            else -> homeScreenViewModel.data?.account?.getAccount(withNotification = true, withProducts = true, withUnreadActions = true, forceRefresh = true, ignoreToast = true, action = ResultState.Action.GET_ACCOUNT_TRIGGER)
        }
    }

    /**
     * After bought a product from contextual shop, we may need to refresh account to set it as a [Subscription]
     */
    override fun refreshAfterSubPurchasedFromContextualShop() {
        // Uses the same trigger tag, so a success reapplies the counters, visibility and
        // subscription check.
        homeScreenViewModel.data?.account?.getAccount(forceRefresh = true, withNotification = true, withProducts = true, withUnreadActions = true, ignoreToast = true, action = ResultState.Action.GET_ACCOUNT_TRIGGER)
    }

    /**
     * Pushes "magicSearch" with the current query, or "localProducts" with a null query for any
     * other list type.
     */
    fun saveActualState() {
        homeStates.add(
            if (homeScreenViewModel.homeDataViewModel.userListType == "magicSearch")
                HomeState(stateType = "magicSearch", query = homeScreenViewModel.homeDataViewModel.query)
            else
                HomeState(stateType = "localProducts", query = null)
        )
    }

    fun restoreLastStateAndDropIt() {
        // Reads the top entry without removing it, or falls back to local products when the list
        // is empty; the entry is removed at the end.
        val homeState = homeStates.lastOrNull() ?: HomeState(stateType = "localProducts", query = null)
        val oldQuery = homeScreenViewModel.homeDataViewModel.query
        homeScreenViewModel.homeDataViewModel.userListType = homeState.stateType
        homeScreenViewModel.homeDataViewModel.query = homeState.query
        if (homeState.query != null) {
            // A non-null query is written with setTextWithoutNotifyTextChanged, while a null query
            // clears the field with setText(null).
            bind.searchBar.bind.searchQueryText.setTextWithoutNotifyTextChanged(homeState.query)
        } else {
            bind.searchBar.bind.searchQueryText.setText(null)
        }
        // Reloads only when the query changed. Restoring "localProducts" while the current query
        // is already null skips the reload, even if the list type changed.
        if (oldQuery != homeScreenViewModel.homeDataViewModel.query)
            homeScreenViewModel.homeDataViewModel.getProductsByCurrentSearchType(forceRefresh = true)

        // Drop last state to avoid circle.
        homeStates.removeLastOrNull()
    }

    /**
     * Returns false, meaning the back press was consumed, only when the fragment is added and
     * visible, the back stack holds exactly one fragment and the list is magicSearch. In that case
     * it resets the search bar with both flags false; otherwise it returns true.
     */
    fun needBackPressedOtherwiseCleanSearchQuery(): Boolean {
        // if magic search and home fragment is focused.
        return if (isAdded && isVisible && mActivity.fragmentBackStack.getFragmentBackStack().size == 1 && homeScreenViewModel.homeDataViewModel.userListType == "magicSearch") {
            bind.searchBar.resetMagicSearchState(resetState = false, uiRefresh = false)
            false
        } else
            true
    }

    /**
     * stateType holds "magicSearch" or "localProducts", as written by saveActualState and copied
     * back into userListType on restore.
     */
    class HomeState(val stateType: String, val query: String?)
}
