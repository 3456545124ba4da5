/*
 * Hosts the signed-in part of the app. A bottom navigation bar adds tagged fragments into a main
 * container, and on tablet landscape into a second container too. Redirections from the launch
 * intent, push notifications and local broadcasts are routed to shop, thread, profile and carousel
 * screens. Broadcast receivers are built once in onCreate, registered in onResume and unregistered
 * in onPause, so they react only while the activity is in the foreground. mCurrentStack records
 * the active navigation stack, and updateBottomNavigation syncs the bar to it without re-running
 * navigation. Boost and sign-out flows chain API callbacks, DAO reads and dialogs before ending in
 * a fragment, a shop sheet or LaunchActivity.
 */
package com.zenneto.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.children
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.Constants
import com.zenneto.data.FragmentBackStack
import com.zenneto.data.account.Account
import com.zenneto.data.account.AccountDao
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.api.Meta
import com.zenneto.data.boost.BoostDao
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.notification.Notification
import com.zenneto.data.notification.pushSettings.PushSettings
import com.zenneto.data.notification.pushSettings.PushSettingsDao
import com.zenneto.data.registration.RegistrationDao
import com.zenneto.data.reminder.Reminder
import com.zenneto.data.reward.RewardDao
import com.zenneto.data.search.MagicSearchGeneratorProfileCriteriaDao
import com.zenneto.data.search.SearchSettingDao
import com.zenneto.data.thread.messages.ThreadMessageDao
import com.zenneto.data.user.User
import com.zenneto.data.user.hashtag.Hashtag
import com.zenneto.data.util.metaNotification.MetaNotification
import com.zenneto.data.util.metaNotification.MetaNotificationDao
import com.zenneto.data.util.session.Session
import com.zenneto.databinding.BadgeBottomNavigationBinding
import com.zenneto.databinding.LoggedActivityBinding
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.getStatus
import com.zenneto.helper.ActionLimiterHelper
import com.zenneto.helper.AppShortcutHelper
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.FragmentHelper
import com.zenneto.helper.FragmentHelper.Stack
import com.zenneto.helper.KeyboardHelper
import com.zenneto.helper.ListHelper
import com.zenneto.helper.MagicModeHelper
import com.zenneto.helper.RewardHelper
import com.zenneto.helper.SoundHelper
import com.zenneto.helper.boost.BoostHelper
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.notification.push.LocalPushNotificationHelper
import com.zenneto.helper.notification.push.PushNotificationHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.helper.parser.ParserAccountUser
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.helper.realm.TalravanRealmModule
import com.zenneto.helper.shop.ContextualShopBSDHelper
import com.zenneto.helper.shop.ContextualShopHelper.ContextualShopType
import com.zenneto.helper.thread.SendingThreadHelper
import com.zenneto.helper.tracking.ActivityScoreHelper
import com.zenneto.helper.tracking.BiHelper
import com.zenneto.helper.tracking.TrackingHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.zenneto.helper.tracking.firebase.FirebaseEventHelper
import com.zenneto.helper.tracking.gtm.GTMEventHelper
import com.zenneto.network.APIError
import com.zenneto.network.TrackerHelper.BuySourceValue
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.BaseCallback
import com.zenneto.ui.base.BaseFragment
import com.zenneto.ui.base.CoreActivity
import com.zenneto.ui.base.dialog.CancelableDialog
import com.zenneto.ui.base.dialog.ProgressDialog
import com.zenneto.ui.home.HomeFragment
import com.zenneto.ui.news.NewsListFragment
import com.zenneto.ui.profile.MyProfileFragment
import com.zenneto.ui.shop.ShopFragment
import com.zenneto.ui.swipe.SwipeFragment
import com.zenneto.ui.thread.list.ThreadListFragment
import com.zenneto.util.broadcast.BroadcastBoostListener
import com.zenneto.util.broadcast.BroadcastLoggedListener
import com.zenneto.util.broadcast.BroadcastThreadListener
import com.zenneto.util.ui.UIUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.scottyab.rootbeer.RootBeer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoggedActivity : CoreActivity() {

    /**
     * Activity-scoped view model. Its data LiveData drives the shop badge in initObservers, and
     * getInappPromos refreshes it on every onResume.
     */
    val loggedViewModel: LoggedViewModel by viewModels()

    /**
     * Assigned first thing in onCreate. Every navigation and badge method reads it, so none of
     * them may run before onCreate.
     */
    lateinit var bind: LoggedActivityBinding

    /**
     * Each receiver stays null until initHandlers builds it. onResume registers all of them under
     * their action names and onPause unregisters them.
     */
    private var mHandleCountersUpdate: BroadcastReceiver? = null
    private var mHandleBadgeRefresh: BroadcastReceiver? = null
    private var mHandleShopRedirection: BroadcastReceiver? = null
    private var mHandleContextualShopRedirection: BroadcastReceiver? = null
    private var mHandleReward: BroadcastReceiver? = null
    private var mHandleMagicModeStatusUpdate: BroadcastReceiver? = null
    private var mHandleProfileEditRedirection: BroadcastReceiver? = null

    /**
     * Cached account. It is re-read from AccountDao in onCreate and toShop, and by accountCallback
     * on a successful response; onResume uses it to decide whether the shop tab is shown.
     */
    var mAccount: Account? = null

    /**
     * Built in initCallbacks. The parsed account is written to the DAO before the status is
     * checked, while mAccount is refreshed only on SUCCESS.
     */
    private lateinit var accountCallback: BaseCallback<ApiReturn>

    /**
     * The wanted bar visibility, kept apart from the view's actual visibility. The keyboard-closed
     * handler in onCreate restores the bar only while this is true, so a screen that hid the bar
     * keeps it hidden after typing.
     */
    var isBottomNavigationVisible = true
    /**
     * Active stack. Menu selections, toThread, toPicturesEdit and back navigation set it, and
     * updateBottomNavigation maps it to a highlighted tab.
     */
    var mCurrentStack: Stack? = Stack.HOME
    /**
     * Created by actionBeforeSignOut. It is dismissed by signOut on success or by failedSignOut.
     */
    var dialogProgress: ProgressDialog? = null

    /**
     * Called with the launch intent. A redirect extra wins. Without one, the tracking consent
     * screen comes first, and only if consent isn't needed may the charm carousel be forced.
     */
    fun checkRedirectionFromIntent() {
        val redirectionId = intent.getLongExtra("ID", -1L)
        // From API 33 the typed getSerializable is used. Before that, the untyped value goes
        // through a safe cast, so a missing or wrong-typed extra yields null in both branches.
        val redirect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getSerializable(
                "REDIRECT",
                Constants.Redirect::class.java
            )
        } else {
            intent.extras?.getSerializable("REDIRECT") as? Constants.Redirect
        }
        // handleRedirection returns false for a null or unlisted redirect, and only then do the
        // fallback screens apply.
        if (!handleRedirection(redirect, redirectionId)) {
            val metaNotifications = MetaNotificationDao.get()
            val nowMils = System.currentTimeMillis()
            // A default of 0 means the carousel has never been forced, so the time condition
            // passes on the first check.
            val carouselForcingLastLaunch =
                SharedPreferencesHelper.get().getLong(Constants.Preference.CAROUSEL_FORCING_LAUNCH.key, 0L)

            // TRACKING POPUP
            if (TrackingHelper.isTrackingConsentNeeded()) {
                // Returning here keeps the carousel from being pushed over the consent screen.
                toMinorFrag("Minor_Tracking_Consent")
                return
            }

            // CAROUSEL
            if ((metaNotifications?.counterCharms ?: 0) >= 8 && nowMils >= carouselForcingLastLaunch + 24 * 3600 * 1000) {
                // The timestamp is stored before navigating, which caps forced carousels at one
                // per 24 hours.
                val editor = SharedPreferencesHelper.get().edit()
                editor.putLong(Constants.Preference.CAROUSEL_FORCING_LAUNCH.key, nowMils)
                editor.apply()
                toCharmCarousel()
            }
        }
    }

    /**
     * Stores "true"/"false" and sends the event only when the stored value differs. The first run
     * has nothing stored (null), so it always sends once.
     */
    fun sendRootStateLog(isRooted: Boolean) {
        val lastRootDetectedState = SharedPreferencesHelper.get()
            .getString(Constants.Preference.ROOT_DETECTED_STATE.key, null)
        if (lastRootDetectedState != isRooted.toString()) {
            with(SharedPreferencesHelper.get().edit()) {
                putString(Constants.Preference.ROOT_DETECTED_STATE.key, isRooted.toString())
                apply()
            }
            // mAccount may still be null here if AccountDao had no account in onCreate.
            FirebaseEventHelper.sendDeviceRootState(isRooted, mAccount)
        }
    }

    /**
     * Tears down the signed-in state and returns to LaunchActivity. The session is ended and
     * restarted, with a SESSION broadcast saying the user is no longer logged, and then the local
     * data, shortcuts, animators, local notifications and push settings are cleared.
     */
    fun signOut() {
        val accountDao = AccountDao
        // The id is read before accountDao.deleteAll() below, so the session-end callback logs the
        // right account even if it runs after the wipe.
        val accountId = accountDao.get()?.id
        Session.end() {
            BiHelper.logSession(accountId, it)
            Session.start {
                BroadcastHelper.throwBroadcast("SESSION", hashMapOf("SESSION_LOGGED" to 0))
            }
        }
        dialogProgress?.dismissAllowingStateLoss()
        AppShortcutHelper.removeAll()
        ActivityScoreHelper.setAccountIsConfirmed(false)
        // APP_ALREADY_LAUNCH is written further down, after this call and the DAO wipes.
        removePref()
        RegistrationDao.delete()
        accountDao.deleteAll()
        TalravanRealmModule.cleanAllExceptAccount()
        BoostDao.deleteAll()
        SearchSettingDao.deleteAll()
        MagicSearchGeneratorProfileCriteriaDao.deleteAll()
        // Listeners are removed before end(), because Animator.end() notifies listeners of the end
        // and those would otherwise react during sign-out.
        with(MagicModeHelper) {
            counterAnimator?.removeAllListeners()
            counterAnimator?.end()
        }
        with(BoostHelper) {
            counterAnimator?.removeAllListeners()
            counterAnimator?.end()
        }
        LocalPushNotificationHelper.cancelAll()
        PushSettings.deconnectionSettings()
        with(SharedPreferencesHelper.get().edit()) {
            putBoolean(Constants.Preference.APP_ALREADY_LAUNCH.key, true)
            apply()
        }
        // finish() removes this activity, so Back from the launch screen cannot return to the
        // signed-in screens.
        startActivity(Intent(this, LaunchActivity::class.java))
        finish()
    }

    /**
     * Each selection hides the second pane, sets mCurrentStack and then either scrolls the tab's
     * root fragment to its top or adds it. When the visible fragment is not of the expected type,
     * the safe cast yields null and the Elvis branch adds the tagged fragment.
     * updateBottomNavigation detaches this listener while it changes the selection.
     */
    fun initBottomNavigationListener() {
        bind.bottomNavigation.setOnItemSelectedListener { item ->
            toFragment()
            when (item.itemId) {
                R.id.bottom_navigation_home -> {
                    mCurrentStack = Stack.HOME
                    (FragmentHelper.getFirstVisibleFragment(this) as? HomeFragment)?.toTop() ?: addFragment(
                        "Home",
                        mCurrentStack,
                        null,
                        bind.content
                    )
                }

                R.id.bottom_navigation_news -> {
                    mCurrentStack = Stack.NEWS
                    (FragmentHelper.getFirstVisibleFragment(this) as? NewsListFragment)?.toTop() ?: addFragment(
                        "News_List",
                        mCurrentStack,
                        null,
                        bind.content
                    )
                }

                R.id.bottom_navigation_profile -> {
                    mCurrentStack = Stack.PROFILE
                    (FragmentHelper.getFirstVisibleFragment(this) as? MyProfileFragment)?.toTop() ?: addFragment(
                        "My_Profile",
                        mCurrentStack,
                        null,
                        bind.content
                    )
                }

                // The shop tab leaves mCurrentStack alone and does nothing if the shop is already
                // on screen. Otherwise it opens the shop with the menu-click source.
                R.id.bottom_navigation_shop -> {
                    if (FragmentHelper.getFirstVisibleFragment(this) !is ShopFragment) {
                        toShop(BuySourceValue.CLICK_MENU)
                    }
                }

                R.id.bottom_navigation_threads -> {
                    mCurrentStack = Stack.THREADS
                    (FragmentHelper.getFirstVisibleFragment(this) as? ThreadListFragment)?.toTop() ?: addFragment(
                        "Thread_List",
                        mCurrentStack,
                        null,
                        bind.content
                    )
                    // On tablet landscape the thread list gets a companion Thread fragment in the
                    // second pane, made visible first.
                    if (UIUtils.isTabletLandscape()) {
                        bind.contentSecondBloc.visibility = View.VISIBLE
                        addSecondFragment(
                            "Thread",
                            null,
                            bind.contentSecond,
                            true
                        )
                    }
                }
            }
            // Returning true accepts the selection so the tapped item becomes the checked one.
            true
        }
    }

    /**
     * Reaches into the bar's internal views: child 0 is the menu view, and position indexes its
     * item views. Callers pass Stack ids as positions, so those ids must follow the menu order. An
     * existing badge is removed first, so repeated calls replace rather than stack badges.
     * Example: setBadge(THREADS.id, 3) then setBadge(THREADS.id, 0) shows "3" and then no badge.
     */
    fun setBadge(
        position: Int, number: Int
    ) {
        // These are hard casts, so a different bar layout throws ClassCastException here.
        val bottomNavigationMenuView = bind.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
        val itemView = bottomNavigationMenuView.getChildAt(position) as BottomNavigationItemView

        itemView.children.firstOrNull { it.id == R.id.badge_bottom_navigation }?.let {
            itemView.removeView(it)
        }
        if (number > 0) {
            val bindView = BadgeBottomNavigationBinding.inflate(
                LayoutInflater.from(this), itemView, false
            )
            bindView.badgeBottomNavigationText.text = number.toString()
            itemView.addView(bindView.root)
        }
    }

    /**
     * Only creates the receivers. Registration waits for onResume, so none of them fire before the
     * activity is resumed.
     */
    fun initHandlers() {
        mHandleCountersUpdate = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The counters are re-read from the DAO, and the intent's extras are ignored. The
                // home toolbar is refreshed only while Home is visible, but the tab badges always
                // are.
                val metaNotifications = MetaNotificationDao.get()
                val homeFragment = FragmentHelper.findFragment(this@LoggedActivity, "Home") as HomeFragment?
                if (homeFragment?.isVisible == true) {
                    homeFragment.updateToolbarCounters(metaNotifications)
                }
                setNotificationsBadges(metaNotifications)
            }
        }
        mHandleBadgeRefresh = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                setNotificationsBadges(MetaNotificationDao.get())
            }
        }
        mHandleShopRedirection = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val buySourceValue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.extras?.getSerializable(
                        "BUY_SOURCE_VALUE",
                        BuySourceValue::class.java
                    )
                } else {
                    intent.extras?.getSerializable("BUY_SOURCE_VALUE") as? BuySourceValue
                }
                // A shop already on screen swallows the redirection, which avoids stacking a
                // second shop fragment. A missing source defaults to FORCE_SHOP.
                val shopFragment = FragmentHelper.findFragment(this@LoggedActivity, "Shop") as ShopFragment?
                if (shopFragment != null && shopFragment.isVisible) return
                toShop(buySourceValue ?: BuySourceValue.FORCE_SHOP)
            }
        }
        mHandleContextualShopRedirection = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val shopFragment = FragmentHelper.findFragment(this@LoggedActivity, "Shop") as ShopFragment?
                if (shopFragment != null && shopFragment.isVisible) return

                val extras = intent.extras
                val contextualShopType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras?.getSerializable("CONTEXTUAL_SHOP_TYPE", ContextualShopType::class.java)
                } else {
                    extras?.getSerializable("CONTEXTUAL_SHOP_TYPE") as? ContextualShopType
                }
                val buySourceValue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras?.getSerializable("BUY_SOURCE_VALUE", BuySourceValue::class.java)
                } else {
                    extras?.getSerializable("BUY_SOURCE_VALUE") as? BuySourceValue
                }
                // Without both a type and a source, the receiver falls back to the full shop by
                // sending SHOP_REDIRECTION with no source, which mHandleShopRedirection turns into
                // FORCE_SHOP.
                if (contextualShopType == null || buySourceValue == null) {
                    BroadcastHelper.throwBroadcast("SHOP_REDIRECTION")
                    return
                }
                // The sheet's callback only matters for BOOST, where it unlocks the boost button
                // and resets its state through releaseBoostAction.
                val isFreemium = extras?.getBoolean("FREEMIUM") ?: false
                ContextualShopBSDHelper.setShopContextualBSD(
                    this@LoggedActivity,
                    contextualShopType,
                    buySourceValue,
                    isFreemium
                ) {
                    if (contextualShopType == ContextualShopType.BOOST) {
                        val homeFragment = FragmentHelper.findFragment(this@LoggedActivity, "Home") as HomeFragment?
                        releaseBoostAction(homeFragment)
                    }
                }
            }
        }

        mHandleReward = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing or wrong-typed REWARD extra makes the Elvis return, so parseReward
                // only ever receives a reward.
                val reward = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.extras?.getSerializable("REWARD", Meta.Reward::class.java)
                } else {
                    intent.extras?.getSerializable("REWARD") as? Meta.Reward
                } ?: return
                RewardHelper.parseReward(
                    this@LoggedActivity, reward
                )
            }
        }

        mHandleMagicModeStatusUpdate = object : BroadcastReceiver() {
            override fun onReceive(
                context: Context, intent: Intent
            ) {
                // The magic reward's progress is zeroed and saved. Then Home's magic-mode action
                // is reset, with its flag true when the counter isn't shown, and a visible
                // SwipeFragment is re-initialised with forceMagic.
                val magicModeReward = RewardDao.get("magic")
                magicModeReward?.progress = 0f
                RewardDao.update(magicModeReward)

                (FragmentHelper.findFragment(this@LoggedActivity, "Home") as HomeFragment?)?.let {
                    MagicModeHelper.setActionByState(
                        this@LoggedActivity,
                        it.bind,
                        !(it.bind.homeMagicmodeCounter.visibility == View.VISIBLE),
                        true
                    )
                }
                (FragmentHelper.getFirstVisibleFragment(this@LoggedActivity) as? SwipeFragment)?.init(
                    forceMagic = true
                )
            }
        }

        mHandleProfileEditRedirection = object : BroadcastReceiver() {
            // Both parameters are nullable and ignored; any broadcast on this action opens profile
            // editing.
            override fun onReceive(context: Context?, intent: Intent?) {
                toEditProfile()
            }
        }
    }

    fun updateBottomNavigationVisibility(visible: Boolean) {
        // The separator and the bar are always toggled together. This changes only the views, not
        // isBottomNavigationVisible.
        bind.bottomNavigationSeparator.visibility = if (visible) View.VISIBLE else View.GONE
        bind.bottomNavigation.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun initCallbacks() {
        accountCallback = BaseCallback(this, object : Callback<ApiReturn> {

            // The parsed account is null when the body or its first item is missing. mAccount is
            // re-read only on SUCCESS, and other statuses are logged as parsing errors.
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                val accountDao = AccountDao
                accountDao.update(
                    response.body()?.firstItem?.let {
                        ParserAccountUser.parseAccount(it, response.body()?.included)
                    }, true
                )
                val status = getStatus(response)
                when (status) {
                    CallbackStatus.SUCCESS -> {
                        mAccount = accountDao.get()
                    }

                    else -> {
                        APIError.logWrongResponseParsing(status)
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
            }
        })
    }

    private fun initObservers() {
        // The shop badge shows the number of in-app promo values. Any null in the chain gives 0,
        // which removes the badge.
        loggedViewModel.data.observe(this) {
            val shopItemId = Stack.SHOP.id
            setBadge(shopItemId, it.inappPromo?.data?.value?.size ?: 0)
        }
    }

    /**
     * Order matters here. bind must exist before anything else, and the menu listener must be set
     * before toHome(), because setting selectedItemId is what adds the Home fragment through that
     * listener.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bind = LoggedActivityBinding.inflate(layoutInflater)
        setContentView(bind.root)

        setEdgeToEdge(bind.bottomNavigation, bind.toolbarAnimation.animation)

        // Loaded before the handlers so that receivers and onResume can read it.
        mAccount = AccountDao.get()
        initHandlers()
        initCallbacks()
        initObservers()

        title = null
        initBottomNavigationListener()
        Reminder.setReminderVisibilityBySession()
        // Skipped on recreation, where the fragment manager restores existing fragments and adding
        // Home again would duplicate it.
        if (savedInstanceState == null) {
            toHome()
            if (!checkPlayServices()) {
                FirebaseCrashlyticsHelper.logError(
                    this.toString(), Exception("No valid Google Play Services APK found.")
                )
            }
        }
        val activityRootView = window.decorView.rootView
        // The first lambda runs when the keyboard opens and hides the bar. The second runs when it
        // closes and restores the bar only if isBottomNavigationVisible allows it.
        keyboardEvent(activityRootView, bind.root, {
            updateBottomNavigationVisibility(false)
        }, {
            if (isBottomNavigationVisible) {
                updateBottomNavigationVisibility(true)
            }
        })

        PushNotificationHelper.sendAcceptedLog()
        // RootBeer runs its root-detection checks. sendRootStateLog reports the result only when
        // it differs from the stored state.
        val rootBeer = RootBeer(this)
        sendRootStateLog(rootBeer.isRooted)
        sendFCMTokenAndMMPAttributionIds()

        // These observers follow this activity's lifecycle, so their work starts and stops with
        // it.
        lifecycle.addObserver(BroadcastLoggedListener(this))
        lifecycle.addObserver(BroadcastThreadListener(this))
        lifecycle.addObserver(BroadcastBoostListener(this))

        // Tied to this activity as lifecycle owner, so the dispatcher routes back presses here
        // only while the activity is at least started.
        onBackPressedDispatcher.addCallback(this) {
            onBackPressedCallback()
        }
    }

    public override fun onResume() {
        super.onResume()

        // Promos are fetched on every resume, and initObservers updates the shop badge when they
        // arrive.
        loggedViewModel.getInappPromos()

        ThreadMessageDao.unsetLoadingThreadMessagesDraft {
            SendingThreadHelper.checkPendingThreadMessage()
        }
        TalravanRealmModule.cleanResumeApp()

        updateNotificationReceiverForLoggedActivity()

        // Each map pairs a receiver with its action name. onPause unregisters the same seven
        // receivers, so the set stays balanced across resumes.
        BroadcastHelper.registerBroadcast(
            hashMapOf(mHandleCountersUpdate to "COUNTERS_UPDATE"),
            hashMapOf(mHandleBadgeRefresh to "REFRESH_BADGES"),
            hashMapOf(mHandleShopRedirection to "SHOP_REDIRECTION"),
            hashMapOf(mHandleContextualShopRedirection to "CONTEXTUAL_SHOP_REDIRECTION"),
            hashMapOf(mHandleReward to "REWARD"),
            hashMapOf(mHandleMagicModeStatusUpdate to "MAGICMODE_STATUS_UPDATE"),
            hashMapOf(mHandleProfileEditRedirection to "PROFILE_EDIT_REDIRECTION")
        )

        initAudioService()

        // Thrown after registration, so the boost listener attached in onCreate can refresh its
        // state on each resume.
        BroadcastHelper.throwBroadcast("BOOST_RESULT")

        // The shop tab is hidden when mAccount is null or cannot go to the shop.
        bind.bottomNavigation.menu.findItem(R.id.bottom_navigation_shop).isVisible =
            mAccount?.canGoShop() == true
        // Counters may have changed while the receivers were unregistered, so the badges are
        // rebuilt from the DAO.
        setNotificationsBadges(MetaNotificationDao.get())
    }

    public override fun onPause() {
        super.onPause()
        BroadcastHelper.unregisterBroadcast(
            mHandleCountersUpdate,
            mHandleBadgeRefresh,
            mHandleShopRedirection,
            mHandleContextualShopRedirection,
            mHandleReward,
            mHandleMagicModeStatusUpdate,
            mHandleProfileEditRedirection
        )
    }

    public override fun onDestroy() {
        // Releases the sound service started by initAudioService in onResume.
        SoundHelper.destroySoundService()
        super.onDestroy()
    }

    /**
     * Pops the activity's own fragment back stack rather than the fragment manager's. Example:
     * with [HOMEHome, THREADSThread_List, HOMEHome], leaving Home first prepends a Home copy, then
     * drops the top, giving [HOMEHome, HOMEHome, THREADSThread_List], and Thread_List is shown.
     * With one entry left the activity finishes. Exceptions are logged and the press is dropped.
     */
    private fun onBackPressedCallback() {
        if (canGoBack()) {
            try {
                // Spécial Home
                if (!specificFeaturesOnBackPressedAndReturnBlockNeed()) {

                    // Cache le stacked proprement
                    bind.contentSecondBloc.visibility = View.GONE

                    // A size of 1 or less means only the current screen remains, so finish() below
                    // closes the activity.
                    if (fragmentBackStack.fragmentBackStack.size > 1) {
                        // Ajoute le Home au début du back stack s'il vaut repasser dessus
                        if (fragmentBackStack.fragmentBackStack.last().stackAndTag == "HOMEHome") {
                            fragmentBackStack.fragmentBackStack.add(0, fragmentBackStack.fragmentBackStack.last())
                        }

                        // Retirer le fragment courant
                        fragmentBackStack.fragmentBackStack.removeAt(fragmentBackStack.fragmentBackStack.lastIndex)

                        // Récupérer le fragment précédent
                        val previousFragment = fragmentBackStack.fragmentBackStack.last()

                        // The previous entry carries the tag and bundle it was added with, so the
                        // fragment is rebuilt with its original arguments.
                        val tagName = previousFragment.tag
                        val bundle = previousFragment.bundle

                        // Afficher le fragment précédent
                        showFragmentFromBackstack(tagName, bundle, bind.content)

                        // Restaurer l'état
                        restoreLastState(previousFragment)

                        // Vérifier si on doit afficher un fragment secondaire
                        if (previousFragment.tag == "Thread_List" && UIUtils.isTabletLandscape()) {
                            bind.contentSecondBloc.visibility = View.VISIBLE
                            addSecondFragment(
                                "Thread",
                                null,
                                bind.contentSecond
                            )
                        }

                        // Mettre à jour le stack actuel et la navigation
                        mCurrentStack = previousFragment.stack
                        // Resyncs the tab without triggering navigation, because
                        // updateBottomNavigation detaches the listener.
                        updateBottomNavigation()
                    } else {
                        finish()
                    }
                }
            } catch (exception: Exception) {
                LogHelper.e(exception = exception)
            }
        }
    }

    /**
     * Returns true to stop the back press. That happens when a Home fragment exists, even an
     * invisible one, and reports that it used the press to clear its search query. A visible
     * SwipeFragment handles the press itself, yet false is returned so the stack still pops.
     */
    fun specificFeaturesOnBackPressedAndReturnBlockNeed(): Boolean {
        val homeFragment = FragmentHelper.findFragment(this, "Home") as HomeFragment?
        if (homeFragment != null) {
            if (!homeFragment.needBackPressedOtherwiseCleanSearchQuery()) return true
        }
        val swipeFragment = FragmentHelper.getFirstVisibleFragment(this) as? SwipeFragment
        if (swipeFragment != null) {
            swipeFragment.onBackPressed()
            return false
        }
        return false
    }

    /**
     * Only Home has saved state to restore. Any other tag, or a null entry, is a no-op.
     */
    fun restoreLastState(previousFragment: FragmentBackStack.Fragment?) {
        when (previousFragment?.tag) {
            "Home" -> {
                (FragmentHelper.findFragment(this, "Home") as HomeFragment?)?.restoreLastStateAndDropIt()
            }
        }
    }

    fun checkRedirectionFromPush(notification: Notification) {
        // A notification without a user gets -1, and THREAD redirections ignore that id. An
        // unknown backend name maps to whatever getByBackendName returns, and the Boolean result
        // is dropped.
        val userId = notification.user?.id ?: -1L
        val redirection = notification.redirect?.let { Constants.Redirect.getByBackendName(it) }
        handleRedirection(redirection, userId, notification.user)
    }

    /**
     * Returns true for every listed redirect, including cases where the target does nothing, such
     * as THREAD with userId -1 or a disabled secret-admirers module. Only null and unlisted values
     * return false and so leave the intent fallbacks in checkRedirectionFromIntent active.
     */
    fun handleRedirection(redirection: Constants.Redirect?, userId: Long, user: User? = null): Boolean {
        when (redirection) {
            Constants.Redirect.SHOP -> {
                toShop(BuySourceValue.PUSH_NOTIFICATION)
            }
            Constants.Redirect.SHOP_DEEPLINK -> {
                toShop(BuySourceValue.DEEPLINK)
            }
            Constants.Redirect.SHOP_BASKET_LEFT_SUB,
            Constants.Redirect.SHOP_BASKET_LEFT_PACK,
            Constants.Redirect.SHOP_BASKET_LEFT_BOOST,
            Constants.Redirect.SHOP_REMIND_SUB,
            Constants.Redirect.SHOP_REMIND_PACK,
            Constants.Redirect.SHOP_REMIND_BOOST -> {
                toShopFromLocalPushNotification(redirection)
            }
            Constants.Redirect.VOUCHER_DEEPLINK -> {
                toShop(BuySourceValue.VOUCHER_DEEPLINK)
            }
            Constants.Redirect.VISITS -> {
                toVisits(user)
            }
            Constants.Redirect.THREAD -> {
                if (userId != -1L) {
                    toThread(userId)
                }
            }
            Constants.Redirect.CAROUSEL_CHARMS -> {
                toCharms()
            }
            Constants.Redirect.CAROUSEL_SECRET_ADMIRERS -> {
                toSecretAdmirersCarousel()
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * The flag is cleared on the activity's intent after sending, so later calls with the same
     * intent don't send the sign-in event again.
     */
    fun sendLoggingEvent(account: Account?) {
        if (intent.getBooleanExtra("SIGN_IN", false)) {
            GTMEventHelper.sendLoggingEvent(account)
            intent.putExtra("SIGN_IN", false)
        }
    }

    fun toHome() {
        // Setting the selected item runs the menu listener, which adds Home or scrolls it to the
        // top.
        bind.bottomNavigation.selectedItemId = R.id.bottom_navigation_home
    }

    fun initAudioService() {
        SoundHelper.initSoundService()
    }

    /**
     * The id is stored as a string under "ID", and a null id does nothing. On tablet landscape the
     * list stays in the main pane, added only if not already visible, and the conversation goes in
     * the second pane. On phones the Thread fragment is added to the main container. The THREADS
     * tab is then highlighted without re-running navigation.
     */
    fun toThread(
        userId: Long?, bundle: Bundle = Bundle()
    ) {
        if (userId != null) {
            bundle.putString("ID", "$userId")

            toFragment()

            if (UIUtils.isTabletLandscape()) {
                val isStackFragmentIsThreadDiscussion =
                    (FragmentHelper.findFragment(this, "Thread_List") as ThreadListFragment?)?.isVisible == true
                if (!isStackFragmentIsThreadDiscussion) addFragment(
                    "Thread_List",
                    Stack.THREADS,
                    bundle,
                    bind.content
                )
                bind.contentSecondBloc.visibility = View.VISIBLE
                addSecondFragment(
                    "Thread",
                    bundle,
                    bind.contentSecond
                )
            } else {
                addFragment(
                    "Thread", Stack.THREADS, bundle, bind.content
                )
            }
            mCurrentStack = Stack.THREADS
            updateBottomNavigation()
        }
    }

    fun toThreads() {
        bind.bottomNavigation.selectedItemId = R.id.bottom_navigation_threads
    }

    fun toMagicSearch(query: String?) {
        // Does nothing when the loop module is disabled. A null query only resets the search bar
        // before Home is shown.
        if (!ApplicationDao.isModuleLoopEnable()) return
        val homeFragment = FragmentHelper.findFragment(this, "Home") as HomeFragment?
        homeFragment?.resetSearchBar()
        query?.let {
            homeFragment?.toMagicSearch(it)
            homeFragment?.bind?.searchBar?.bind?.searchQueryText?.text = it
        }
        toHome()
        updateBottomNavigation()
    }

    fun toProfile() {
        bind.bottomNavigation.selectedItemId = R.id.bottom_navigation_profile
    }

    fun toEditProfile() {
        toProfile()
        // The 500 ms wait gives the profile tab time to show its fragment. The empty-field prompt
        // runs only if that fragment is then visible.
        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            (FragmentHelper.findFragment(this@LoggedActivity, "My_Profile") as MyProfileFragment?)?.let {
                if (it.isVisible) it.showFirstEmptyField()
            }
        }
    }

    /**
     * The bar is shown first in every case. Null users and ids below 10 are ignored without a
     * message, and blocked or dead profiles give an unavailable notification. From Home the
     * profile goes on PROFILE_OTHER, and from elsewhere on the current stack. SWIPE_TYPE is
     * derived from the from value, and the Swipe fragment is added after 50 ms.
     */
    fun toProfileOther(
        user: User?, from: String, bundle: Bundle = Bundle()
    ) {
        updateBottomNavigationVisibility(true)
        if (user != null && user.id >= 10) {
            if (user.summary?.isBlocked != true && user.summary?.dead != true) {
                bundle.putString("ID", "${user.id}")

                bundle.putString("FROM", from)
                toFragment()
                val profileOtherStack = if (mCurrentStack == Stack.HOME) {
                    Stack.PROFILE_OTHER
                } else {
                    mCurrentStack
                }
                bundle.putSerializable(
                    "SWIPE_TYPE",
                    SwipeFragment.getSwipeTypeWithFromValue(ListHelper.getShortUserType(from))
                )
                CoroutineScope(Dispatchers.Main).launch {
                    delay(50)
                    addFragment(
                        "Swipe", profileOtherStack, bundle, bind.content, true
                    )
                }
            } else {
                NotificationHelper.displayNotification(R.string.thread_error_user_not_available)
            }
        }
    }

    /**
     * Adds to the PROFILE stack but, unlike toPicturesEdit, leaves mCurrentStack and the tab
     * selection unchanged.
     */
    fun toAccount() {
        toFragment()
        addFragment(
            "Account", Stack.PROFILE, null, bind.content
        )
    }

    fun toPicturesEdit() {
        toFragment()
        addFragment(
            "Pictures_Edit", Stack.PROFILE, null, bind.content
        )
        mCurrentStack = Stack.PROFILE
        updateBottomNavigation()
    }

    fun toBirthdateEdit() {
        toFragment()
        addFragment(
            "Birthdate_Edit", Stack.PROFILE, null, bind.content
        )
    }

    /**
     * The hashtag's id, when given, goes under "ID" next to USER_TYPE. The list always opens on
     * the HOME stack.
     */
    fun toUserList(
        userType: String, hashtag: Hashtag? = null
    ) {
        val bundle = Bundle()
        bundle.putString("USER_TYPE", userType)
        hashtag?.let {
            bundle.putString("ID", it.id)
        }
        toFragment()
        addFragment(
            "User_List",
            Stack.HOME,
            bundle,
            bind.content,
            true
        )
    }

    /**
     * Opens the carousel only when there are unread charms. With none, or no meta, it falls back
     * to the userCharms list.
     */
    fun toCharms() {
        val meta = MetaNotificationDao.get()
        if (meta != null && meta.counterCharms > 0) {
            toCharmCarousel()
        } else {
            toUserList("userCharms")
        }
    }

    fun toCharmCarousel() {
        val bundle = Bundle()
        bundle.putSerializable("SWIPE_TYPE", Constants.SwipeType.CHARMS_CAROUSEL)
        toFragment()
        addFragment(
            "Swipe", Stack.HOME, bundle, bind.content, true
        )
    }

    fun toSecretAdmirersCarousel() {
        // Does nothing when the secret-admirers module is disabled.
        if (!ApplicationDao.isModuleSecretAdmirersEnable()) return
        val bundle = Bundle()
        bundle.putSerializable("SWIPE_TYPE", Constants.SwipeType.SECRET_ADMIRERS)
        toFragment()
        addFragment(
            "Swipe",
            Stack.HOME,
            bundle,
            bind.content,
            true
        )
    }

    /**
     * With a user, goes straight to that profile through toProfileOther with the userVisits
     * source; otherwise opens the visits list.
     */
    fun toVisits(user: User? = null) {
        if (user != null) {
            toProfileOther(user, "userVisits")
        } else {
            toUserList("userVisits")
        }
    }

    /**
     * Opens the tagged fragment on whatever stack is current, forwarding killFragment to
     * addFragment.
     */
    fun toMinorFrag(
        tag: String, bundle: Bundle? = null, killFragment: Boolean = false
    ) {
        toFragment()
        addFragment(tag, mCurrentStack, bundle, bind.content, killFragment)
    }

    /**
     * Hides the second pane. Main-container navigations call it first so a leftover thread pane
     * doesn't stay beside an unrelated screen.
     */
    fun toFragment() {
        bind.contentSecondBloc.visibility = View.GONE
    }

    /**
     * The account is re-read from the DAO before the canGoShop check, so a stale mAccount can't
     * open the shop. Nothing happens when the account is missing or not allowed.
     */
    fun toShop(buySourceValue: BuySourceValue, forceVoucherFocus: Boolean = false) {
        mAccount = AccountDao.get()
        if (mAccount != null && mAccount?.canGoShop() == true) {

            // Recharge le compte pour les comptes étudiants
            if (mAccount?.isStudent() == 1) {
                // The refresh runs in the background while the shop opens right away. Its result
                // only reaches AccountDao, and failures are ignored.
                ApiCall.getAccountOld(BaseCallback(this, object : Callback<ApiReturn> {
                    override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                        AccountDao.update(
                            response.body()?.firstItem?.let {
                                ParserAccountUser.parseAccount(it, response.body()?.included)
                            }, true
                        )
                    }

                    override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                    }
                }), false, false, false, false)
            }

            val bundle = Bundle()
            bundle.putSerializable("BUY_SOURCE_VALUE", buySourceValue)
            bundle.putSerializable("FORCE_VOUCHER_FOCUS", forceVoucherFocus)
            addFragment("Shop", Stack.SHOP, bundle, bind.content)
            updateBottomNavigation()
        }
    }

    /**
     * Goes through the CONTEXTUAL_SHOP_REDIRECTION broadcast, so it is handled only while that
     * receiver is registered (onResume to onPause). There it is skipped when the shop is visible,
     * and missing values fall back to the full shop.
     */
    fun openContextualShop(contextualShopType: ContextualShopType, buySourceValue: BuySourceValue, isFreemium: Boolean = false) {
        BroadcastHelper.throwBroadcast(
            "CONTEXTUAL_SHOP_REDIRECTION", hashMapOf(
                "CONTEXTUAL_SHOP_TYPE" to contextualShopType,
                "BUY_SOURCE_VALUE" to buySourceValue,
                "FREEMIUM" to isFreemium
            )
        )
    }

    fun toShopFromLocalPushNotification(to: Constants.Redirect) {
        // Maps each local-push redirect to a sheet type and source. Example: SHOP_REMIND_PACK
        // gives CHARM with PUSH_NOTIFICATION_REMIND_PACK. Other redirects give null and nothing
        // opens.
        val shopSourceInfo = when (to) {
            Constants.Redirect.SHOP_BASKET_LEFT_SUB -> {
                ContextualShopType.SUB to BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_SUB
            }
            Constants.Redirect.SHOP_BASKET_LEFT_PACK -> {
                ContextualShopType.CHARM to BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_PACK
            }
            Constants.Redirect.SHOP_BASKET_LEFT_BOOST -> {
                ContextualShopType.BOOST to BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_BOOST
            }
            Constants.Redirect.SHOP_REMIND_SUB -> {
                ContextualShopType.SUB to BuySourceValue.PUSH_NOTIFICATION_REMIND_SUB
            }
            Constants.Redirect.SHOP_REMIND_PACK -> {
                ContextualShopType.CHARM to BuySourceValue.PUSH_NOTIFICATION_REMIND_PACK
            }
            Constants.Redirect.SHOP_REMIND_BOOST -> {
                ContextualShopType.BOOST to BuySourceValue.PUSH_NOTIFICATION_REMIND_BOOST
            }
            else -> {
                null
            }
        }
        shopSourceInfo?.let {
            CoroutineScope(Dispatchers.Main).launch {
                // The one-second wait postpones the sheet. isFreemium keeps its default of false.
                delay(1_000)
                openContextualShop(it.first, it.second)
            }
        }
    }

    /**
     * Cached durations skip the network. Otherwise they are fetched and must include one with
     * count 1. Without one, an error is shown and the boost button is released; with it, the
     * durations are saved and the flow continues in the DAO callback.
     */
    fun boost(buySourceValue: BuySourceValue, forceSingleBoost: Boolean = false) {
        if (BoostDao.getAllDurations().isNotEmpty()) {
            useBoostOrOpenBoostShop(buySourceValue, forceSingleBoost)
            return
        }
        ApiCall.getBoostDurations(
            BaseCallback(
                this,
                object : Callback<ApiReturn> {
                    override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                        val status = getStatus(response)
                        when (status) {
                            CallbackStatus.SUCCESS -> {
                                val durations = response.body()?.data?.let { Parser.parseBoostDurations(it) }
                                if (durations.isNullOrEmpty() || durations.none { it.count == 1 }) {
                                    APIError.showErrorMessage(response)
                                    val homeFragment = FragmentHelper.findFragment(this@LoggedActivity, "Home") as HomeFragment?
                                    releaseBoostAction(homeFragment)
                                    return
                                }
                                BoostDao.updateDurations(durations) {
                                    useBoostOrOpenBoostShop(buySourceValue, forceSingleBoost)
                                }
                            }

                            CallbackStatus.ERROR -> {
                                APIError.showErrorMessage(response)
                                val homeFragment = FragmentHelper.findFragment(this@LoggedActivity, "Home") as HomeFragment?
                                releaseBoostAction(homeFragment)
                            }

                            else -> {
                                // Statuses other than SUCCESS and ERROR are only logged, and the
                                // boost button stays as it was.
                                APIError.logWrongResponseParsing(status)
                            }
                        }
                    }

                    override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                        APIError.showFailureMessage(t)
                        val homeFragment = FragmentHelper.findFragment(this@LoggedActivity, "Home") as HomeFragment?
                        releaseBoostAction(homeFragment)
                    }
                })
        )
    }

    /**
     * On the main thread, an open keyboard over a visible Home is closed, with 100 ms for it to
     * go. The freshly read subscription then decides: boosting allowed leads to activateBoost,
     * anything else to the boost shop sheet.
     */
    fun useBoostOrOpenBoostShop(buySourceValue: BuySourceValue, forceSingleBoost: Boolean) {
        val homeFragment = FragmentHelper.findFragment(this, "Home") as HomeFragment?
        CoroutineScope(Dispatchers.Main).launch {
            if (KeyboardHelper.isKeyboardOpen(this@LoggedActivity) && homeFragment?.isVisible == true) {
                KeyboardHelper.closeKeyboard(homeFragment.bind.searchBar)
                delay(100)
            }
            val account = AccountDao.get()
            if (account?.subscription?.canBoost() == true) {
                activateBoost(homeFragment, buySourceValue, forceSingleBoost)
            } else {
                openContextualShop(ContextualShopType.BOOST, buySourceValue)
            }
        }
    }

    /**
     * forceSingleBoost uses one boost with no prompt. With more than one duration the user picks a
     * count, and otherwise a single boost is confirmed. Cancelling either dialog releases the
     * boost button.
     */
    fun activateBoost(homeFragment: HomeFragment?, buySourceValue: BuySourceValue, forceSingleBoost: Boolean) {
        if (forceSingleBoost) {
            useBoost(1, homeFragment, buySourceValue)
        } else if (BoostDao.getAllDurations().size > 1) {
            BoostHelper.askForUseSeveralBoost(this, {
                useBoost(it, homeFragment, buySourceValue)
            }, {
                releaseBoostAction(homeFragment)
            })
        } else {
            BoostHelper.askForUseOneBoost(this, {
                useBoost(1, homeFragment, buySourceValue)
            }, {
                releaseBoostAction(homeFragment)
            })
        }
    }

    fun useBoost(count: Int, homeFragment: HomeFragment?, buySourceValue: BuySourceValue) {
        // Re-checks the stored subscription for the requested count. The callback gets Home only
        // if it is visible, and otherwise it gets null.
        val isBoostUsable = AccountDao.get()?.subscription?.hasEnoughBoost(count) == true
        if (isBoostUsable) {
            ApiCall.postBoost(
                count, BoostHelper.boostCallback(
                    this, if (homeFragment?.isVisible == true) homeFragment else null
                )
            )
        } else {
            openContextualShop(ContextualShopType.BOOST, buySourceValue)
        }
    }

    /**
     * Unlocks the "BOOST" action limiter and resets the boost action. Its flag is true when Home's
     * boost counter isn't visible, including when Home is null.
     */
    fun releaseBoostAction(homeFragment: HomeFragment?) {
        ActionLimiterHelper.releaseButton("BOOST")
        BoostHelper.setActionByState(
            this, homeFragment, !(homeFragment?.bind?.homeBoostCounter?.visibility == View.VISIBLE)
        )
    }

    /**
     * A visible Home sets its own toolbar. Otherwise every visible BaseFragment in the fragment
     * manager does.
     */
    fun toolbarAnimationForceRefresh() {
        val homeFragment = FragmentHelper.findFragment(this, "Home") as HomeFragment?
        if (homeFragment?.isVisible == true) {
            homeFragment.setToolbar()
        } else {
            supportFragmentManager.fragments.forEach {
                if (it is BaseFragment && it.isVisible) {
                    it.setToolbar()
                }
            }
        }
    }

    /**
     * The listener is detached so that setting selectedItemId only moves the highlight and doesn't
     * add fragments again. It is reattached afterwards. HOME, PROFILE_OTHER, null and any other
     * stack all map to the home item.
     */
    fun updateBottomNavigation() {
        bind.bottomNavigation.setOnItemSelectedListener(null)
        bind.bottomNavigation.selectedItemId = when (mCurrentStack) {
            Stack.THREADS -> R.id.bottom_navigation_threads
            Stack.NEWS -> R.id.bottom_navigation_news
            Stack.PROFILE -> R.id.bottom_navigation_profile
            Stack.SHOP -> R.id.bottom_navigation_shop
            else -> R.id.bottom_navigation_home
        }
        initBottomNavigationListener()
    }

    fun setBottomNavigationVisibility(visible: Boolean) {
        // Stores the wish first, so the keyboard handler in onCreate honours it later.
        isBottomNavigationVisible = visible
        updateBottomNavigationVisibility(visible)
        updateNotificationReceiverForLoggedActivity()
    }

    fun setNotificationsBadges(notifications: MetaNotification?) {
        // Null counters leave the badges unchanged. The threads tab shows counterMails and the
        // news tab counterNews.
        notifications ?: return
        setBadge(Stack.THREADS.id, notifications.counterMails)
        setBadge(Stack.NEWS.id, notifications.counterNews)
    }

    fun askLogOut() {
        // Only acceptance is handled, and it runs a plain logout with no deactivation call.
        CancelableDialog(this, object : CancelableDialog.OnActionListener {
            override fun onAccepted() {
                actionBeforeSignOut()
            }
        }, getString(R.string.dialog_profile_disconnect))
    }

    /**
     * Picks the loading text: with a deactivation call, permanent gives the deletion text and
     * anything else, null included, the deactivation text; without one, the logout text. The push
     * device is unregistered first when a token exists. Response and failure proceed alike, so
     * network errors never block the next step.
     */
    fun actionBeforeSignOut(
        deactivationPermanently: Boolean? = null,
        deactivateAccountApiCall: (() -> Unit)? = null,
    ) {
        val loadingTextRes = if (deactivateAccountApiCall != null) {
            if (deactivationPermanently == true) {
                R.string.account_deletion_loading
            } else {
                R.string.account_deactivation_loading
            }
        } else {
            R.string.account_logout_loading
        }
        dialogProgress = ProgressDialog(this, AumApp.getString(loadingTextRes))
        PushSettingsDao.get()?.token?.let { token ->
            ApiCall.deleteDevice(token, object : Callback<ApiReturn> {
                override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                    // invoke() returns Unit, which is non-null, so signOut runs only when no
                    // deactivation call was given. Otherwise that call is in charge of what
                    // follows.
                    deactivateAccountApiCall?.invoke() ?: signOut()
                }

                override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                    deactivateAccountApiCall?.invoke() ?: signOut()
                }
            })
        } ?: let {
            deactivateAccountApiCall?.invoke() ?: signOut()
        }
    }

    /**
     * Dismisses the dialog created by actionBeforeSignOut when signing out doesn't go ahead.
     */
    fun failedSignOut() {
        dialogProgress?.dismissAllowingStateLoss()
    }

    fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        // Any result other than SUCCESS returns false. A user-resolvable problem shows the
        // library's dialog with request code 9000 and leaves the activity open, while an
        // unresolvable one finishes it.
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 9000)?.show()
            } else {
                LogHelper.d(message = "This device is not supported.")
                finish()
            }
            return false
        }
        return true
    }
}
