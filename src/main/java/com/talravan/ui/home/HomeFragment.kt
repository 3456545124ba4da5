/*
 * Runs the home screen: it hosts a Compose HomeScreen bound to the activity-scoped
 * HomeScreenViewModel, and drives the toolbar counters, the boost and magic-mode icons and the
 * search bar around it. Results posted on the view model's resultState are routed by status and
 * action, so successes go to per-action handlers (account, users, legal terms, search examples,
 * boost) and failures go to notifications, search-bar audio feedback or the screen's error state.
 * One-shot events open profiles, threads, the shop or boost dialogs. A magic search asked for
 * before any product list exists is parked in deferMagicSearchQuery and run when GET_USERS next
 * succeeds. A stack of HomeState entries lets callers save the list type and query and later
 * restore it.
 */
package com.talravan.ui.home

import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.talravan.App
import com.talravan.Constants.SwipeType
import com.talravan.R
import com.talravan.data.ResultState
import com.talravan.data.ResultState.Action.GET_ACCOUNT_TRIGGER
import com.talravan.data.ResultState.Action.GET_BOOST
import com.talravan.data.ResultState.Action.GET_BOOST_DURATIONS
import com.talravan.data.ResultState.Action.GET_LEGAL_TERMS
import com.talravan.data.ResultState.Action.GET_MAGIC_SEARCH_EXAMPLES
import com.talravan.data.ResultState.Action.GET_MORE_USERS
import com.talravan.data.ResultState.Action.GET_USERS
import com.talravan.data.ResultState.Action.GET_USERS_BY_MAGIC_SEARCH
import com.talravan.data.ResultState.Action.GET_USERS_BY_MAGIC_SEARCH_FROM_AUDIO
import com.talravan.data.ResultState.Action.POST_BOOST
import com.talravan.data.ResultState.Action.POST_CHARM
import com.talravan.data.ResultState.Action.POST_DEVICE
import com.talravan.data.ResultState.Action.POST_LEGAL_TERMS
import com.talravan.data.account.AccountCache
import com.talravan.data.account.AccountEntity
import com.talravan.data.device.DeviceDataViewModel
import com.talravan.data.home.HomeDataViewModel
import com.talravan.data.boost.BoostDataViewModel.BoostData
import com.talravan.data.shop.inapp.promo.InappPromoEntity
import com.talravan.data.search.magicSearch.example.LoopExampleEntity
import com.talravan.ui.LoggedViewModel
import com.talravan.data.boost.BoostDataViewModel
import com.talravan.data.boost.BoostEntity
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.legalTerms.LegalTerms
import com.talravan.data.notification.localNotification.LocalPushNotificationEntity
import com.talravan.data.reminder.Reminder
import com.talravan.data.search.magicSearch.MagicSearchQuery
import com.talravan.data.util.metaNotification.MetaNotificationCache
import com.talravan.databinding.HomeFragmentBinding
import com.talravan.helper.ActionLimiterHelper
import com.talravan.helper.CounterHelper
import com.talravan.helper.DelayHelper
import com.talravan.helper.KeyboardHelper
import com.talravan.helper.MagicModeHelper
import com.talravan.helper.boost.BoostBSDHelper
import com.talravan.helper.boost.BoostHelper
import com.talravan.helper.error.ErrorHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.notification.push.LocalPushNotificationHelper
import com.talravan.helper.search.SpeechRecognizerHelper
import com.talravan.helper.shop.ClaimPurchaseHelper
import com.talravan.helper.shop.ContextualShopHelper
import com.talravan.helper.shop.InappPromoHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper.BaseSourceValue
import com.talravan.helper.tracking.bi.BiTrackerHelper.MagicSearchSourceValue
import com.talravan.helper.tracking.gtm.GTMEventHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.customView.MagicSearchView
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.util.broadcast.BroadcastAccountSubStateListener
import com.talravan.util.broadcast.BroadcastBoostListener
import com.talravan.util.broadcast.BroadcastHomeListener
import com.talravan.util.event.Events
import com.talravan.util.event.Events.BoostOpenShop
import com.talravan.util.event.Events.BoostReleaseAction
import com.talravan.util.event.Events.BoostShowConfirmDialog
import com.talravan.util.event.Events.BoostShowMultipleChoiceDialog
import com.talravan.util.event.Events.ClickOnThread
import com.talravan.util.event.Events.ClickOnUser
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The fragment registers itself as the search bar's MagicSearchView listener in onViewCreated only
 * when ApplicationCache.isModuleLoopEnabled, and its onError is also reached from the Compose
 * screen's refresh-error callback.
 */
@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment(), ErrorHelper.OnErrorActionListener, MagicSearchView.OnActionListener {

    /**
     * Also passed to CounterHelper.getFormattedCount when the toolbar counters are formatted.
     */
    override var fragmentTag: String = "Home"

    /**
     * When true, the next initUi call that does not come from view creation reloads local products
     * and resets it, unless the search input holds text, in which case it stays true for a later
     * call.
     */
    var needUpdateLocalProductList = false
    /**
     * Stays true until GTMEventHelper.sendAccountConfirmationEvent returns true, so the event is
     * tried again on each account success until it reports being sent.
     */
    private var sendingConfirmationEventNeeded: Boolean = true
    /**
     * Guards against opening the legal terms twice: set just before showTerms, and reset by the
     * dismiss callback of showTerms or by a failed GET_LEGAL_TERMS.
     */
    private var isShowingTerms = false

    /**
     * Holds at most one pending query, so a newer call to enqueueMagicSearch replaces an older one
     * that has not run yet.
     */
    private var deferMagicSearchQuery: MagicSearchQuery? = null

    /**
     * Assigned in onCreateView, and any access before that throws because it is lateinit.
     */
    lateinit var bind: HomeFragmentBinding
    /**
     * Assigned in onViewCreated by casting the host activity.
     */
    lateinit var mActivity: LoggedActivity
    /**
     * Shared with the host activity, so it outlives this fragment's view, which is why observers
     * tied to mActivity are removed in onDestroy.
     */
    val homeScreenViewModel: HomeScreenViewModel by activityViewModels()

    /**
     * Used as a stack: saveActualState pushes, and restoreLastStateAndDropIt reads and then pops
     * the last entry.
     */
    private val homeStates: ArrayList<HomeState> = ArrayList()

    /**
     * In this class stateType is either "magic_search" paired with its query or "local_products"
     * paired with null.
     */
    class HomeState(val stateType: String, val magicSearchQuery: MagicSearchQuery?)

    //********************************************************************************** base *********************************************************************************

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(needToolbar = true, needBottomNavigation = true)
    }

    /**
     * The magic mode and boost handlers are launched in the view lifecycle scope, so they are
     * cancelled if the view is destroyed while they are still running.
     */
    override fun initOnClickListeners() {
        bind.homeVisit.setOnClickListener { mActivity.toVisits() }
        bind.homeCharm.setOnClickListener { mActivity.toCharms() }
        bind.homeMagicmodeIcon.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { HomeFragmentClickHelper.magicModeIconClick(this@HomeFragment) }
        }
        bind.homeBoostIcon.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { HomeFragmentClickHelper.boostIconClick(this@HomeFragment) }
        }
        bind.searchSettingButton.setOnClickListener {
            mActivity.toMinorFrag("Minor_search_settings", null, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view itself.
        bind = HomeFragmentBinding.inflate(inflater, container, false)
        // Lets data-binding expressions in the layout observe LiveData against the fragment's
        // lifecycle.
        bind.lifecycleOwner = this
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The cast throws ClassCastException if the host is not a LoggedActivity.
        mActivity = activity as LoggedActivity

        // These broadcast listeners observe the fragment's own lifecycle rather than the view
        // lifecycle.
        lifecycle.addObserver(BroadcastHomeListener(this))
        lifecycle.addObserver(BroadcastAccountSubStateListener(this))
        lifecycle.addObserver(BroadcastBoostListener(this))

        super.onViewCreated(view, savedInstanceState)

        // With the loop module on, the search bar reports queries, audio and errors back here;
        // otherwise the search settings button and subtitle are shown instead.
        if (ApplicationCache.isModuleLoopEnabled) {
            bind.searchBar.setListener(this)
        } else {
            bind.searchSettingButton.visibility = View.VISIBLE
            bind.subtitle.visibility = View.VISIBLE
        }

        mActivity.checkRedirectionFromIntent()

        // retrieve existing view models datas in case fragment has been re created (eg: screen rotation)
        savedInstanceState?.let {
            // A non-null bundle means the fragment was recreated, so the account is fetched again
            // with GET_ACCOUNT_TRIGGER, whose success runs handleSucceedAccountResultAction, and
            // local products are reloaded.
            homeScreenViewModel.data?.account?.getAccount(false, false, false, false, false, action = GET_ACCOUNT_TRIGGER)
            homeScreenViewModel.homeDataViewModel.getLocalProducts()
        }

        homeScreenViewModel.programReengageByProfileFieldPush()
    }

    override fun onStart() {
        super.onStart()
        // Paired with stopSpeechRecognizer in onStop, so the recognizer only runs while the
        // fragment is started.
        bind.searchBar.startSpeechRecognizer()
    }

    override fun onResume() {
        super.onResume()

        // update header counters
        updateToolbarCounters()

        // A missing or unconfirmed account triggers a forced refresh; its success path updates
        // counters, visibility and products through handleSucceedAccountResultAction.
        val account = homeScreenViewModel.data?.account?.data?.value as AccountEntity?
        if (account == null || !account.isConfirmed) {
            homeScreenViewModel.data?.account?.getAccount(false, false, false, false, false, forceRefresh = true, action = GET_ACCOUNT_TRIGGER)
        }

        KeyboardHelper.forceHideKeyboard(mActivity)

        // refresh geo permission
        homeScreenViewModel.homeDataViewModel.searchSettingsDataViewModel.synchronizedGeoPermission()

        // Launched on a standalone main-thread scope rather than viewLifecycleOwner; after a 1000
        // ms delay it fetches the boost and the magic reward, both through suspending calls, and
        // restarts their countdowns.
        CoroutineScope(Dispatchers.Main).launch {

            delay(1000)

            // re activate boost countdown
            val boostEntity = homeScreenViewModel.getBoost()
            BoostHelper.reactivateBoost(this@HomeFragment, boostEntity, homeScreenViewModel.homeDataViewModel.boostDataViewModel)

            // re activate magic mode countdown
            val magicReward = homeScreenViewModel.getMagicReward()
            MagicModeHelper.reactivate(mActivity, bind, magicReward)
        }
    }

    override fun onPause() {
        super.onPause()
        // always close keyboard
        KeyboardHelper.closeKeyboard(bind.searchBar)
    }

    override fun onStop() {
        super.onStop()

        // close microphone if opened
        bind.searchBar.stopSpeechRecognizer()
    }

    override fun onDestroy() {
        super.onDestroy()

        // These two LiveData were observed with mActivity as owner, so they outlive the view;
        // removeObservers(mActivity) drops every observer that the activity owns on them.
        homeScreenViewModel.resultState.removeObservers(mActivity)
        homeScreenViewModel.events.removeObservers(mActivity)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only hiding acts here; when the fragment is shown again the keyboard is left as it is.
        if (hidden) KeyboardHelper.closeKeyboard(bind.searchBar)
    }

    override fun initObservers() {
        super.initObservers()

        // global resultState
        mActivity.globalViewModel.resultState.observe(viewLifecycleOwner, { globalResultState ->
            handleGlobalResultAction(globalResultState)
        })

        // homeScreenViewModel resultState
        homeScreenViewModel.resultState.observe(mActivity, { resultState ->

            when (resultState.status) {

                // Every success, whatever its action, is dispatched through
                // handleSucceedAccountResultAction-style handlers chosen by action in
                // handleSucceedResultAction.
                ResultState.Status.SUCCESS -> handleSucceedResultAction(resultState)

                ResultState.Status.FAILURE, ResultState.Status.ERROR, ResultState.Status.NEED_SUB -> {

                    // Resetting the flag lets a later account success request the terms again
                    // through getLegalTerms.
                    if(resultState.action == GET_LEGAL_TERMS) {
                        isShowingTerms = false
                    }

                    // error falls back to a generic string and feeds the audio feedback and
                    // setErrorState, while the two notification calls below pass
                    // resultState.errorMessage itself.
                    val error = resultState.errorMessage ?: App.getString(R.string.error)

                    // In magic search mode every failure other than a boost one is reported to the
                    // search bar or as a notification, before the list checks below are reached.
                    if (homeScreenViewModel.homeDataViewModel.userListType == "magic_search"
                        && resultState.action != POST_BOOST && resultState.action != GET_BOOST && resultState.action != GET_BOOST_DURATIONS) {
                        // Audio searches get spoken feedback, an explanation shown for 4000 ms and
                        // a search-bar reset that refreshes the UI without forcing a reload.
                        if (resultState.action == GET_USERS_BY_MAGIC_SEARCH_FROM_AUDIO) {
                            bind.searchBar.ttsPlay(error)
                            SpeechRecognizerHelper.showAudioExplain(bind.searchAudioRetryExplain, bind.audioRetryExplainMessage, error, 4000L)
                            bind.searchBar.resetMagicSearchState(forceRefresh = false, uiRefresh = true)
                        } else {
                            NotificationHelper.displayNotification(resultState.errorMessage)
                        }

                    } else if (resultState.action == POST_BOOST || resultState.action == GET_BOOST || resultState.action == GET_BOOST_DURATIONS) {
                        // Boost failures are handled the same way whether or not magic search is
                        // active.
                        handleErroredBoostResultAction(resultState)
                    } else if (resultState.action == GET_USERS
                        || resultState.action == GET_MORE_USERS
                        || resultState.action == GET_USERS_BY_MAGIC_SEARCH
                        || resultState.action == GET_USERS_BY_MAGIC_SEARCH_FROM_AUDIO
                        || resultState.action == POST_CHARM
                        || resultState.action == GET_MAGIC_SEARCH_EXAMPLES) {

                        // When the list already shows an error UI, no notification is stacked on
                        // top of it.
                        if (homeScreenViewModel.state.value.uiState.isErrorType()) return@observe

                        NotificationHelper.displayNotification(resultState.errorMessage)
                    } else {
                        // Any other failed action, for example a failed GET_ACCOUNT_TRIGGER, puts
                        // the whole screen into its error state with the message.
                        homeScreenViewModel.setErrorState(error)
                    }
                }

                // Loading statuses are ignored here; the Compose screen reads progress from the
                // view model's state.
                ResultState.Status.LOADING, ResultState.Status.LOADING_REFRESH, ResultState.Status.LOADING_MORE -> { }
            }
        })

        // homeScreenViewModel events
        homeScreenViewModel.events.observe(mActivity, { event ->
            event.contentIfNotHandled?.let {
                // Only events whose content comes back non-null are dispatched.
                handleAction(it)
            }
        })
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)

        // The content is set once per view; later initUi calls skip this, and the composition is
        // disposed when the view tree's lifecycle is destroyed.
        if(!bind.homeCompose.hasComposition) {
            val composeView = bind.homeCompose
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                TalravanTheme {
                    // Compose callbacks: the banner opens the confirm-account screen, and a
                    // non-null refresh error type is routed to onError, while a null one is
                    // ignored.
                    HomeScreen(model = homeScreenViewModel,
                        onConfirmAccountBannerClicked = { mActivity.toMinorFrag("Minor_ConfirmAccount") },
                        onRefreshError = { errorType -> errorType?.let { onError(it) } })
                }
            }
        }

        // Runs only on calls that do not come from onViewCreated: the reminder is checked and the
        // account is fetched with the first four flags set.
        if(!fromViewCreated) {
            refreshReminderIfNecessary()
            homeScreenViewModel.data?.account?.getAccount(true, true, true, true, false, action = GET_ACCOUNT_TRIGGER)

            // reload local products unless a search query is typed
            if (needUpdateLocalProductList) {
                val query = bind.searchBar.bind.searchQueryText.text
                // This return leaves initUi entirely, keeping needUpdateLocalProductList true
                // until a call arrives with an empty input.
                if(!query.isNullOrEmpty()) return
                needUpdateLocalProductList = false
                homeScreenViewModel.homeDataViewModel.getLocalProducts()
                // Switches the screen back to its success state once the local product reload is
                // requested.
                homeScreenViewModel.toggleSuccessState()
            }
        }
    }

    //********************************************************************************* resultState ******************************************************************************

    fun handleGlobalResultAction(resultState: ResultState) {
        // Only POST_DEVICE is handled; on success the push token and forceUpdate are forwarded,
        // both null when no device data is cached.
        when (resultState.action) {
            POST_DEVICE -> {
                if (resultState.status == ResultState.Status.SUCCESS) {
                    val deviceData = mActivity.globalViewModel.deviceDataViewModel.data.value as DeviceDataViewModel.DeviceData?
                    homeScreenViewModel.homeDataViewModel.accountDataViewModel.pushSettingsDataViewModel
                        .handlePostDevice(deviceData?.pushToken, deviceData?.forceUpdate)
                }
            }
            else -> {}
        }
    }

    fun handleSucceedResultAction(resultState: ResultState) {

        when (resultState.action) {

            GET_ACCOUNT_TRIGGER -> handleSucceedAccountResultAction()

            // All three user-list actions share one handler, which then tells them apart by
            // action.
            GET_USERS, GET_USERS_BY_MAGIC_SEARCH, GET_USERS_BY_MAGIC_SEARCH_FROM_AUDIO -> handleSucceedUsersResultAction(resultState)

            GET_LEGAL_TERMS -> {
                // Skips the dialog if one is already up, and does nothing when the terms data is
                // null.
                if (!isShowingTerms) {
                    (homeScreenViewModel.data?.legalTerms?.data?.value as LegalTerms?)?.let {
                        isShowingTerms = true
                        // The first callback accepts the terms; the second resets isShowingTerms
                        // so the terms can be requested again later.
                        LegalTerms.showTerms(mActivity, it, { homeScreenViewModel.homeDataViewModel.acceptLegalTerms() }, { isShowingTerms = false })
                    }
                }
            }

            POST_LEGAL_TERMS -> {
                // Stores a copy of the account with needDisplayCgu false, so the next account
                // success does not request the terms again; a null account is passed through as
                // null.
                homeScreenViewModel.data?.account?.let {
                    val account = it.data.value as AccountEntity?
                    it.setAccount(account?.withNeedDisplayCgu(needDisplay = false))
                }
            }

            GET_MAGIC_SEARCH_EXAMPLES -> {
                (homeScreenViewModel.homeDataViewModel.magicSearchExampleDataViewModel.data.value as List<LoopExampleEntity>?)?.let {
                    // The fetched examples are handed to the search text view, and nothing happens
                    // while the list is null.
                    bind.searchBar.bind.searchQueryText.init(it)
                }
            }

            // The boost successes first need the boost entity, which
            // handleSucceedBoostResultAction fetches asynchronously.
            POST_BOOST, GET_BOOST, GET_BOOST_DURATIONS -> handleSucceedBoostResultAction(resultState)

            else -> {}
        }
    }

    fun handleSucceedAccountResultAction() {
        // Runs on each GET_ACCOUNT_TRIGGER success and refreshes logging, shop visibility,
        // counters, the magic-mode and boost icons, and the subscription check.
        val account = homeScreenViewModel.data?.account?.data?.value as AccountEntity?
        mActivity.sendLoggingEvent(account)
        mActivity.setShopNavigationVisibility(account)
        updateToolbarCounters()
        setVisibility()
        ClaimPurchaseHelper.needCheckSubscription(mActivity)

        // request local products when none were retrieved or when the list is in error
        if (homeScreenViewModel.data?.products == null || homeScreenViewModel.state.value.uiState.state.type == UiState.Type.ERROR) {
            // Triggered either when there is no product list at all or when the list is in its
            // error state, so a retry can recover it.
            homeScreenViewModel.homeDataViewModel.getLocalProducts()
        }

        (homeScreenViewModel.data?.account?.data?.value as AccountEntity?)?.let {
            if (sendingConfirmationEventNeeded) {
                // For example, if the helper returns false the flag stays true and the event is
                // sent again on the next account success.
                sendingConfirmationEventNeeded = !GTMEventHelper.sendAccountConfirmationEvent(it)
            }
            // Requests the terms only when the account asks for them and none are on screen; the
            // GET_LEGAL_TERMS success then shows them.
            if (!isShowingTerms && it.needDisplayCgu) {
                homeScreenViewModel.homeDataViewModel.getLegalTerms()
            }
            // The examples are fetched once, while no example data is cached yet.
            if (homeScreenViewModel.homeDataViewModel.magicSearchExampleDataViewModel.data.value == null) {
                // Get magic search examples
                homeScreenViewModel.homeDataViewModel.magicSearchExampleDataViewModel.getMagicSearchExamples()
            }
        }
    }

    fun handleSucceedUsersResultAction(resultState: ResultState) {

        // make magic search when GET_USERS succeeded and deferMagicSearchQuery was previously asked because there was no list
        if (resultState.action == GET_USERS) {

            deferMagicSearchQuery?.apply {
                // Runs the parked query now that a product list exists, then clears it so it runs
                // only once.
                toMagicSearch(this.query, sourceValue = this.sourceValue)
                deferMagicSearchQuery = null
            }
        }

        if (resultState.action == GET_USERS_BY_MAGIC_SEARCH || resultState.action == GET_USERS_BY_MAGIC_SEARCH_FROM_AUDIO)
            // A fresh magic search result list is scrolled back to the top.
            toTop()

        if (resultState.action == GET_USERS_BY_MAGIC_SEARCH_FROM_AUDIO) {
            homeScreenViewModel.homeDataViewModel.magicSearchQuery?.let {
                // Audio searches also get a spoken confirmation that includes the query text.
                bind.searchBar.ttsPlay(App.getString(R.string.search_audio_tts_success, it.query))
            }
        }

        // A null or empty product list after any of the three actions turns into the error state
        // with the no-results message.
        if (homeScreenViewModel.data?.products.isNullOrEmpty()) {
            homeScreenViewModel.setErrorState(App.getString(R.string.no_results_search))
        }
    }

    fun handleSucceedBoostResultAction(resultState: ResultState) {
        // getBoost suspends, so the work runs in the view lifecycle scope and stops if the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val boost = homeScreenViewModel.getBoost()
            handleSucceedBoostResultAction(resultState, boost)
        }
    }

    /**
     * Handles each successful boost action once the current boost entity is known.
     */
    fun handleSucceedBoostResultAction(resultState: ResultState, boost : BoostEntity?) {
        when (resultState.action) {
            POST_BOOST -> {
                // Refreshes the account without the GET_ACCOUNT_TRIGGER action, so
                // handleSucceedAccountResultAction is not run for it.
                homeScreenViewModel.data?.account?.getAccount(false, false, false, false, false, forceRefresh = true)
                BoostHelper.setActionByState(this, boost, withAnimation = true)
                BoostBSDHelper.setBoostBSD(mActivity, BaseBSD.Companion.BSDType.BOOST_ACTIVATED)
                // A null boost or null remaining duration counts as 0, so no end-of-boost local
                // notification is scheduled.
                if ((boost?.remainingDuration() ?: 0) > 0) {
                    LocalPushNotificationHelper.createLocalPushNotificationWithDelay(LocalPushNotificationEntity.Type.BOOST_FINISH, DelayHelper.DelayKey.LOCAL_PUSH_BOOST_END)
                }
            }

            GET_BOOST -> {
                val isCounterVisible = bind.homeBoostCounter.visibility == View.VISIBLE
                // The icon blinks only when the boost counter is not already visible.
                BoostHelper.setActionByState(this, boost, withBlink = !isCounterVisible, withAnimation = true)
            }

            GET_BOOST_DURATIONS -> {
                // Tells the boost model that the duration list is ready, so it can continue the
                // activation it started.
                homeScreenViewModel.homeDataViewModel.boostDataViewModel.onDurationsReady()
            }

            else -> {}
        }
    }

    fun handleErroredBoostResultAction(resultState: ResultState) {
        when(resultState.action) {
            POST_BOOST -> {
                // A failed activation resets the boost UI, releases the "BOOST" action limiter,
                // then re-fetches the boost to restart any running countdown.
                BoostHelper.comeBackToInitialState(bind)
                ActionLimiterHelper.releaseButton("BOOST")
                viewLifecycleOwner.lifecycleScope.launch {
                    val boost = homeScreenViewModel.getBoost()
                    BoostHelper.reactivateBoost(this@HomeFragment, boost, homeScreenViewModel.homeDataViewModel.boostDataViewModel)
                }
            }

            GET_BOOST_DURATIONS -> {
                // A failed durations fetch only releases the limiter and redraws the icon from the
                // current boost.
                releaseBoostAction()
            }

            else -> {}
        }
        // in case of error, display the error message
        NotificationHelper.displayNotification(resultState.errorMessage)
    }

    fun refreshReminderIfNecessary() {

        // Nothing is refreshed while the screen is in an error state.
        if (homeScreenViewModel.state.value.uiState.isErrorType()) return

        // Only PROMO and PROFILE_COMPLETION reminders can lead to a refresh; any other type, or no
        // reminder, returns at once.
        when ((homeScreenViewModel.state.value.home?.reminder?.data?.value as Reminder?)?.type) {
            Reminder.ReminderType.PROMO -> {
                // For PROMO, missing logged data or a missing promo list ends the check without
                // refreshing.
                val loggedData = mActivity.loggedViewModel.data.value as LoggedViewModel.LoggedData? ?: return
                val inappPromo = loggedData.inappPromo?.data?.value as List<InappPromoEntity>? ?: return
                val newPromo = inappPromo.let { InappPromoHelper.getNextExpirePromo(it) }
                // For example, if the next expiring promo has the same expireAt as the reminder's
                // promoExpireAt, the reminder is current and no refresh is made; a different date,
                // or a null on one side only, refreshes it.
                if (newPromo?.expireAt == (homeScreenViewModel.state.value.home?.reminder?.data?.value as Reminder?)?.promoExpireAt) return
            }
            Reminder.ReminderType.PROFILE_COMPLETION -> {
                val account = homeScreenViewModel.data?.account?.data?.value as AccountEntity?
                account?.completionRate?.let {
                        val cachedCompletionRate = AccountCache.get()?.completionRate
                        // This return leaves the whole method, so an unchanged completion rate
                        // skips the refresh, while a null completion rate falls through to it.
                        if (it == cachedCompletionRate) return
                }
            }
            else -> return
        }
        // Reached only when the reminder looks out of date for its type.
        homeScreenViewModel.data?.reminder?.getReminder(forceRefresh = true)
    }

    fun refreshProducts(cancelMagicSearch: Boolean) {
        // The cached user list is deleted first, and the reload runs in the callback only after
        // the deletion.
        homeScreenViewModel.homeDataViewModel.deleteUserList(SwipeType.USER_AND_RECOMMENDATIONS.key) {
            if (cancelMagicSearch && ApplicationCache.isModuleLoopEnabled)
                // With cancelMagicSearch and the loop module on, the search bar reset performs the
                // forced reload; otherwise the current search type is fetched again with
                // forceRefresh.
                bind.searchBar.resetMagicSearchState(forceRefresh = true, uiRefresh = true)
            else
                homeScreenViewModel.homeDataViewModel.getProductsByCurrentSearchType(forceRefresh = true)
        }
    }

    //*********************************************************************************** logic **********************************************************************************

    fun updateToolbarCounters() {

        val metaNotification = MetaNotificationCache.get()
        // A missing cache counts as zero for both counters.
        val counterVisits = metaNotification?.counterVisits ?: 0
        val counterCharms = metaNotification?.counterCharms ?: 0

        bind.homeVisitNb.visibility = if (counterVisits > 0) View.VISIBLE else View.GONE
        // The text is only set for positive counts, so a hidden badge keeps its old text.
        if (counterVisits > 0) bind.homeVisitNb.text = CounterHelper.getFormattedCount(counterVisits, fragmentTag)

        bind.homeCharmNb.visibility = if (counterCharms > 0) View.VISIBLE else View.GONE
        if (counterCharms > 0) bind.homeCharmNb.text = CounterHelper.getFormattedCount(counterCharms, fragmentTag)

        // Exactly one of the two margin views is visible: for example, counterVisits 3 shows the
        // center margin and hides the big one, while 0 does the reverse.
        bind.homeCounterMarginCenter.visibility = if (counterVisits > 0) View.VISIBLE else View.GONE
        bind.homeCounterMarginCenterBig.visibility = if (counterVisits > 0) View.GONE else View.VISIBLE

    }

    fun setVisibility() {
        // Both entities come from suspending calls; each icon blinks only when its counter view is
        // not already visible.
        viewLifecycleOwner.lifecycleScope.launch {
            val magicRewardEntity = homeScreenViewModel.getMagicReward()
            MagicModeHelper.setActionByState(mActivity, bind, magicRewardEntity, bind.homeMagicmodeCounter.visibility != View.VISIBLE)

            val boostEntity = homeScreenViewModel.getBoost()
            BoostHelper.setActionByState(this@HomeFragment, boost = boostEntity, withBlink = bind.homeBoostCounter.visibility != View.VISIBLE)
        }
    }

    fun activateBoost(sourceValue: BaseSourceValue, forceSingleBoost: Boolean = false) {
        // Starts the activation flow in the boost model, which may later send the confirm,
        // multiple-choice, shop or release events handled in handleBoostEvent.
        homeScreenViewModel.homeDataViewModel.boostDataViewModel.activateBoost(sourceValue, forceSingleBoost)
    }

    fun releaseBoostAction() {
        // Frees the "BOOST" limiter so the button accepts taps again, then redraws the icon from
        // the current boost.
        ActionLimiterHelper.releaseButton("BOOST")
        viewLifecycleOwner.lifecycleScope.launch {
            val boost = homeScreenViewModel.getBoost()
            BoostHelper.setActionByState(this@HomeFragment, boost, withBlink = bind.homeBoostCounter.visibility != View.VISIBLE)
        }
    }

    fun toTop() {
        homeScreenViewModel.toTop()
    }

    //******************************************************************************* TalravanEvents *******************************************************************************

    private fun handleAction(action: Events) {
        when (action) {
            is ClickOnUser -> mActivity.toProfileOther(action.user, homeScreenViewModel.homeDataViewModel.userListType)
            is ClickOnThread -> mActivity.toThread(action.user.id)
            is BoostShowConfirmDialog, is BoostShowMultipleChoiceDialog, is BoostOpenShop, is BoostReleaseAction -> {
                // Every boost event goes through handleBoostEvent, which may first close the
                // keyboard.
                handleBoostEvent(event = action)
            }
            else -> {}
        }
    }

    fun handleBoostEvent(event: Events) {
        // Local helper so both the immediate path and the delayed path below dispatch in the same
        // way.
        fun dispatch(event: Events, fragment: HomeFragment, model : BoostDataViewModel) {
            if (event is BoostOpenShop)
                fragment.mActivity.openContextualShop(ContextualShopHelper.ContextualShopType.BOOST, event.sourceValue)
            else if (event is BoostShowConfirmDialog) {
                // A single-boost confirmation activates with 1, and cancelling tells the model to
                // abandon the activation.
                BoostHelper.askForUseOneBoost(
                    fragment.mActivity,
                    onPositiveCb = { model.confirmBoostActivation(1) },
                    onCancelCb = { model.cancelBoostActivation() }
                )
            } else if (event is BoostShowMultipleChoiceDialog) {
                // The choice dialog lists the cached durations, or an empty list when there is no
                // boost data, and activates with the chosen value.
                BoostHelper.askForUseSeveralBoost(
                    fragment.mActivity,
                    (model.data.value as BoostData?)?.durations ?: emptyList(),
                    onPositiveCb = { time -> model.confirmBoostActivation(time) },
                    onCancelCb = { model.cancelBoostActivation() }
                )
            } else if (event is BoostReleaseAction)
                fragment.releaseBoostAction()
        }

        val model = homeScreenViewModel.homeDataViewModel.boostDataViewModel
        // close the keyboard first when it is open
        if(KeyboardHelper.isKeyboardOpen(mActivity) && isVisible){
            viewLifecycleOwner.lifecycleScope.launch {
                KeyboardHelper.closeKeyboard(bind.searchBar)
                delay(100)
                dispatch(event, this@HomeFragment, model)
            }
        } else {
            dispatch(event, this, model)
        }

    }

    //********************************************************************************* magic search *************************************************************************

    fun resetSearchBar() {
        bind.searchBar.resetSelection()
    }

    fun enqueueMagicSearch(query: String, sourceValue: MagicSearchSourceValue) {
        // With a non-empty product list the search runs at once; otherwise the query is parked and
        // run by handleSucceedUsersResultAction on the next GET_USERS success.
        if (!(homeScreenViewModel.homeDataViewModel.data.value as HomeDataViewModel.Home?)?.products.isNullOrEmpty()) {
            toMagicSearch(query, sourceValue = sourceValue)
        } else {
            deferMagicSearchQuery = MagicSearchQuery(query, sourceValue)
        }
    }

    override fun cleanMagicSearch(forceRefresh: Boolean, uiRefresh: Boolean) {
        // Clearing the search goes back to local products with the given refresh flags and scrolls
        // to the top.
        homeScreenViewModel.homeDataViewModel.getLocalProducts(forceRefresh, uiRefresh)
        toTop()
    }

    override fun toMagicSearch(query: String, fromAudio: Boolean, sourceValue: MagicSearchSourceValue) {
        // Audio queries are also written into the input and use the audio action, so their success
        // and failure take the spoken-feedback branches.
        val getUserAction: ResultState.Action
        if (fromAudio) {
            bind.searchBar.bind.searchQueryText.setText(query)
            getUserAction = GET_USERS_BY_MAGIC_SEARCH_FROM_AUDIO
        } else
            getUserAction = GET_USERS_BY_MAGIC_SEARCH

        homeScreenViewModel.homeDataViewModel.getMagicSearchProducts(query, getUserAction, sourceValue)
    }

    override fun setMicrophoneButtonTouchListener(view: View, event: MotionEvent): Boolean {
        // The touch handling and the recognizer both come from the search bar, while
        // SpeechRecognizerHelper interprets the touch.
        return SpeechRecognizerHelper.setMicrophoneButtonTouchListener(mActivity, event, bind.searchBar.speechRecognizer, view)
    }

    override fun errorMessageAudio(startTimeOfSpeech: Long, speechRecognizerError: Int) {
        var errorMessage: String? = null
        // For example, speech that ended 400 ms after it started shows the instruction message;
        // after 1000 ms any error except ERROR_CLIENT shows the message built with the account
        // pseudo, and ERROR_CLIENT shows nothing.
        if (System.currentTimeMillis() - startTimeOfSpeech < 1000L)
            errorMessage = App.getString(R.string.thread_audio_instruction)
        else if (speechRecognizerError != SpeechRecognizer.ERROR_CLIENT)
            errorMessage = App.getString(
                R.string.error_cyril,
                (homeScreenViewModel.data?.account?.data?.value as AccountEntity?)?.user?.summary?.pseudo
            )

        // The explanation is shown only when a message was chosen above.
        if (errorMessage != null) SpeechRecognizerHelper.showAudioExplain(
            bind.searchAudioRetryExplain,
            bind.audioRetryExplainMessage,
            errorMessage
        )
    }

    override fun onError(errorType: ErrorHelper.ErrorType) {
        // A payment retry opens the shop; every other error type forces a full account refresh
        // through GET_ACCOUNT_TRIGGER.
        when(errorType) {
            ErrorHelper.ErrorType.ERROR_TYPE_RETRY_PAYMENT -> {
                mActivity.toShop(BiTrackerHelper.BuySourceValue.FORCE_SHOP)
            }
            else -> {
                homeScreenViewModel.data?.account?.getAccount(true, true, true, true, false, forceRefresh = true, action = GET_ACCOUNT_TRIGGER)
            }
        }

    }

    //******************************************************************************* ContextualShop *******************************************************************************

    fun refreshAfterSubPurchasedFromContextualShop() {
        // A forced full account refresh, so handleSucceedAccountResultAction updates the
        // visibility and counters after the purchase.
        homeScreenViewModel.data?.account?.getAccount(true, true, true, true, false, forceRefresh = true, action = GET_ACCOUNT_TRIGGER)
    }

    //******************************************************************************* HomeFrag contextual state *******************************************************************************

    fun saveActualState() {
        // Only "magic_search" keeps its query; any other list type is saved as "local_products"
        // with a null query.
        val stateType = homeScreenViewModel.homeDataViewModel.userListType
        val querySaved: HomeState = if (stateType == "magic_search")
            HomeState(stateType, homeScreenViewModel.homeDataViewModel.magicSearchQuery)
        else
            HomeState("local_products", null)

        homeStates.add(querySaved)
    }

    fun restoreLastStateAndDropIt() {
        // With an empty stack this falls back to local products with no query.
        val stateToRestore = homeStates.lastOrNull() ?: HomeState("local_products", null)

        // keep the current query to know whether products must be reloaded
        val cachedQuery = homeScreenViewModel.homeDataViewModel.magicSearchQuery

        homeScreenViewModel.homeDataViewModel.userListType = stateToRestore.stateType
        // update query, when null clear also input text
        homeScreenViewModel.homeDataViewModel.magicSearchQuery = stateToRestore.magicSearchQuery
        // A restored query is written into the input, while a null one clears it with
        // setText(null).
        stateToRestore.magicSearchQuery?.let {
            bind.searchBar.bind.searchQueryText.setTextWithoutNotifyTextChanged(it.query)
        }?:run { bind.searchBar.bind.searchQueryText.setText(null) }

        // Products are reloaded only when the query changed, for example going back from a magic
        // search query to local products; if only the list type differs, nothing is reloaded.
        if (cachedQuery != homeScreenViewModel.homeDataViewModel.magicSearchQuery) {
            homeScreenViewModel.homeDataViewModel.getProductsByCurrentSearchType()
        }

        // The restored entry is popped afterwards, and this is a no-op when the stack was empty.
        homeStates.removeLastOrNull()
    }

    fun needBackPressedOtherwiseCleanSearchQuery(): Boolean {
        // Returns false, so back is consumed by resetting the search without reloading, only when
        // the fragment is added, visible, alone in the back stack and showing magic search;
        // otherwise true lets the caller handle back.
        return if (isAdded && isVisible
            && mActivity.fragmentBackStack.fragmentBackStack.size == 1
            && homeScreenViewModel.homeDataViewModel.userListType == "magic_search")
        {
            bind.searchBar.resetMagicSearchState(uiRefresh = false, forceRefresh = false)
            false
        } else
            true
    }
}
