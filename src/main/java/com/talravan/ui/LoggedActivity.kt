/*
 * Hosts the signed-in part of the app: a bottom navigation bar, a main content area and, on
 * tablets in landscape, a second pane that shows a thread beside the thread list. Intents, push
 * notifications and broadcasts all end in the `to*` destination methods. Those methods hide the
 * second pane, add a fragment under a `Stack`, and keep `mCurrentStack` and the selected bar item
 * in step through `updateBottomNavigation`. The six broadcast receivers are built in `onCreate`,
 * registered in `onResume` and unregistered in `onPause`. Sign-out is staged:
 * `actionBeforeSignOut` stores the next step in `signOutNextAction`, asks for the device to be
 * deleted, and the device observer (or a missing push token) runs that step. A pending language
 * change swaps the whole activity for a fresh instance before any of this setup happens.
 */
package com.talravan.ui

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
import androidx.lifecycle.lifecycleScope
import com.talravan.App
import com.talravan.Constants.Preference
import com.talravan.Constants.Redirect
import com.talravan.Constants.Redirect.*
import com.talravan.Constants.SwipeType
import com.talravan.R
import com.talravan.data.FragmentBackStack
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.account.AccountEntity
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.reward.RewardEntity
import com.talravan.data.thread.ThreadRepository
import com.talravan.data.user.UserEntity
import com.talravan.data.user.UserRepository
import com.talravan.data.util.metaNotification.MetaNotificationCache
import com.talravan.data.reminder.Reminder
import com.talravan.databinding.BadgeBottomNavigationBinding
import com.talravan.databinding.LoggedActivityBinding
import com.talravan.domain.notification.Notification
import com.talravan.extension.DevExtension
import com.talravan.helper.AppReviewHelper
import com.talravan.helper.AppShortcutHelper
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.DebugFeature
import com.talravan.helper.FragmentHelper
import com.talravan.helper.FragmentHelper.Stack
import com.talravan.helper.ListHelper
import com.talravan.helper.LocaleHelper
import com.talravan.helper.MagicModeHelper
import com.talravan.helper.SoundHelper
import com.talravan.helper.boost.BoostHelper
import com.talravan.helper.log.LogHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.notification.push.LocalPushNotificationHelper
import com.talravan.helper.notification.push.PushNotificationHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.shop.ContextualShopBSDHelper
import com.talravan.helper.shop.ContextualShopHelper
import com.talravan.helper.thread.SendingThreadHelper
import com.talravan.helper.tracking.ActivityScoreHelper
import com.talravan.helper.tracking.TrackingHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper.BaseSourceType
import com.talravan.helper.tracking.bi.BiTrackerHelper.BaseSourceValue
import com.talravan.helper.tracking.bi.BiTrackerHelper.BuySourceValue
import com.talravan.helper.tracking.bi.BiTrackerHelper.MagicSearchSourceValue
import com.talravan.helper.tracking.bi.BiTrackerHelper.SessionSourceType
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.helper.tracking.gtm.GTMEventHelper
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.base.CoreActivity
import com.talravan.ui.base.dialog.AppReviewQuestionDialog
import com.talravan.ui.base.dialog.CancelableDialog
import com.talravan.ui.base.dialog.ProgressDialog
import com.talravan.ui.home.HomeFragment
import com.talravan.ui.news.NewsListFragment
import com.talravan.ui.profile.MyProfileFragment
import com.talravan.ui.shop.ShopFragment
import com.talravan.ui.swipe.SwipeFragment
import com.talravan.ui.thread.list.ThreadListFragment
import com.talravan.util.broadcast.BroadcastLoggedListener
import com.talravan.util.broadcast.BroadcastThreadListener
import com.talravan.util.ui.UIUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Forwards the answers of the app review question dialog to `AppReviewHelper`; everything else is
 * navigation, badges, broadcasts and sign-out for the signed-in session.
 */
@AndroidEntryPoint(CoreActivity::class)
class LoggedActivity :
    Hilt_LoggedActivity(),
    AppReviewQuestionDialog.OnActionListener {
    /**
     * Activity-scoped view model whose data drives the Shop badge (in-app promo count) and which
     * refreshes the notification counters.
     */
    val loggedViewModel: LoggedViewModel by viewModels()
    /**
     * Snapshot of the cached account, read again in `onCreate`, `onResume` and `toShop`; when
     * null, the Shop item is hidden and `toShop` does nothing.
     */
    var mAccount: AccountEntity? = null

    /* Bind */
    lateinit var bind: LoggedActivityBinding

    /**
     * Wanted visibility of the bar, kept apart from what is shown: the keyboard hides the bar for
     * a while, and on close it is shown again only if this flag is true.
     */
    var isBottomNavigationVisible = true
    /**
     * Stack of the tab being used; the `to*` methods pass it to `addFragment`, `toProfileOther`
     * and `toMinorFrag` derive their stack from it, and `updateBottomNavigation` maps it to a
     * selected item.
     */
    var mCurrentStack: Stack? = Stack.HOME

    /* Dialog */
    var dialogProgress: ProgressDialog? = null
    /**
     * Set only on the language-change restart path; that path returns from `onCreate` before
     * `initHandlers`, so `onResume` and `onPause` must skip the lateinit receivers or reading them
     * would throw.
     */
    private var isRestartingForLanguageChange = false
    /**
     * Step to run after the device deletion finishes, either a caller's action or `signOut`; it is
     * cleared after each call so it runs at most once per sign-out attempt.
     */
    private var signOutNextAction: (() -> Unit?)? = null

    /* Broadcast Handlers */
    private lateinit var mHandleNotificationCountersUpdate: BroadcastReceiver
    /**
     * These receivers, together with the counters receiver above, are assigned in `initHandlers`
     * and exist only after a normal `onCreate`.
     */
    private lateinit var mHandleShopRedirection: BroadcastReceiver
    private lateinit var mHandleContextualShopRedirection: BroadcastReceiver
    private lateinit var mHandleReward: BroadcastReceiver
    private lateinit var mHandleMagicModeStatusUpdate: BroadcastReceiver
    private lateinit var mHandleProfileEditRedirection: BroadcastReceiver

    /* Reads a Serializable extra, using the typed API when available */
    private inline fun <reified T : Serializable> Bundle.serializable(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializable(key, T::class.java) else getSerializable(key) as? T

    /* LIFECYCLE */
    override fun onCreate(savedInstanceState: Bundle?) {
        // When a language change is pending, the activity is replaced before any view, handler or
        // observer is set up.
        if (LocaleHelper.consumePendingLanguageChange()) {
            // Passing null as the saved state keeps the old fragments from being restored into an
            // instance that is about to be replaced.
            super.onCreate(null)
            restartAfterLanguageChange()
            return
        }

        super.onCreate(savedInstanceState)

        bind = LoggedActivityBinding.inflate(layoutInflater)
        setContentView(bind.root)
        super.setEdgeToEdge(bind.bottomNavigation, bind.toolbarAnimation.animation)

        // Read before the handlers, observers and `toHome` run, so that the later steps see the
        // current account.
        mAccount = AccountCache.get()

        // Must run before the first `onResume`, which registers these receivers by reference.
        initHandlers()
        initObservers()

        title = null

        // Installed before `toHome`, because `toHome` only changes the selected item and relies on
        // this listener to add the Home fragment.
        initBottomNavigationListener()
        Reminder.setReminderVisibilityBySession()

        // On recreation, the fragment manager brings back the saved fragments, so Home is added
        // and Play Services are checked only on a fresh start.
        if (savedInstanceState == null) {
            /* The user arrives for the first time */
            toHome()
            // `checkPlayServices` may already have shown a dialog or finished the activity; here
            // the failure is only logged.
            if (!checkPlayServices()) {
                FirebaseCrashlyticsHelper.logError(
                    DebugFeature.GOOGLE_PLAY_SERVICE, toString(),
                    Exception("No valid Google Play Services APK found."),
                )
            }
        }

        // The first lambda runs when the keyboard opens and the second when it closes.
        keyboardEvent(bind.root, window.decorView.rootView,
            {
                /* Keyboard opens, hide Bottom Navigation */
                updateBottomNavigationVisibility(false)
            },
            {
                /* Keyboard closes, show Bottom Navigation */
                if (isBottomNavigationVisible) {
                    // Example: a fragment that called `setBottomNavigationVisibility(false)` keeps
                    // the bar hidden after the keyboard closes.
                    updateBottomNavigationVisibility(true)
                }
            },
        )

        PushNotificationHelper.sendAcceptedLog()
        updateDeviceTokens()

        // These observers follow the activity lifecycle, so their broadcast handling starts and
        // stops with it.
        lifecycle.addObserver(BroadcastLoggedListener(this))
        lifecycle.addObserver(BroadcastThreadListener(this))

        /* Back Pressed Dispatcher */
        onBackPressedDispatcher.addCallback(this) { onBackPressedCallback() }

        bind.debugCompose.run { DevExtension.setupLogScreen(this) }
    }

    /**
     * Cleans the language-dependent data of both databases, then starts a fresh `LoggedActivity`
     * and finishes this one. The cleaners run first so that the new instance reads cleaned data.
     * Because the work runs in `lifecycleScope`, it is cancelled if this activity is destroyed
     * before it completes.
     */
    fun restartAfterLanguageChange() {
        // Set before the coroutine starts, so any `onResume` or `onPause` in between skips the
        // uninitialized receivers.
        isRestartingForLanguageChange = true
        lifecycleScope.launch {
            configDatabaseCleaner.runOnLanguageChange()
            talravanDatabaseCleaner.runOnLanguageChange()

            startActivity(Intent(this@LoggedActivity, LoggedActivity::class.java).apply {
                // `CLEAR_TASK` together with `NEW_TASK` empties the whole task, so the new
                // instance becomes its only activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            finish()
        }
    }

    /* Special initialization after creation on resume */
    override fun onResume() {
        super.onResume()

        // Same guard as in `onPause`: on the restart path the receivers and views were never
        // created.
        if (isRestartingForLanguageChange) return

        /* Reload InApp Promos */
        loggedViewModel.getInappPromos()

        /* Reset the drafts loading state and check the pending thread messages */
        lifecycleScope.launch {
            // One coroutine runs both calls in order, so the draft loading flag is reset before
            // pending messages are checked.
            ThreadRepository.getThreadRepository(this@LoggedActivity).run {
                unsetLoadingThreadMessagesDraft()
                SendingThreadHelper.checkPendingThreadMessage(this)
            }
        }

        // Runs in its own coroutine, independently of the thread repository work above.
        lifecycleScope.launch { talravanDatabaseCleaner.runOnResume() }

        updateNotificationReceiverForLoggedActivity()

        // Each map pairs a receiver with its action name; broadcasts thrown while the activity is
        // paused reach none of these receivers.
        BroadcastHelper.registerBroadcast(
            hashMapOf(mHandleNotificationCountersUpdate to "NOTIFICATION_COUNTERS_UPDATE"),
            hashMapOf(mHandleShopRedirection to "SHOP_REDIRECTION"),
            hashMapOf(mHandleContextualShopRedirection to "CONTEXTUAL_SHOP_REDIRECTION"),
            hashMapOf(mHandleReward to "REWARD"),
            hashMapOf(mHandleMagicModeStatusUpdate to "MAGICMODE_STATUS_UPDATE"),
            hashMapOf(mHandleProfileEditRedirection to "PROFILE_EDIT_REDIRECTION"),
        )

        // Started on every resume; `onDestroy` tears the sound service down.
        initAudioService()

        BroadcastHelper.throwBroadcast("BOOST_RESULT")

        /* Sync Account and Bottom Navigation (maybe Shop) */
        mAccount = AccountCache.get()
        // `setShopNavigationVisibility` also redraws all badges, after which
        // `setNotificationsBadges` updates the thread and news counts.
        setShopNavigationVisibility(mAccount)
        setNotificationsBadges()
    }

    override fun onPause() {
        super.onPause()
        if (isRestartingForLanguageChange) return
        // Mirrors the registration in `onResume`; all six receivers are released together.
        BroadcastHelper.unregisterBroadcast(
            mHandleNotificationCountersUpdate, mHandleShopRedirection,
            mHandleContextualShopRedirection, mHandleReward, mHandleMagicModeStatusUpdate,
            mHandleProfileEditRedirection,
        )
    }

    override fun onDestroy() {
        // Released before `super.onDestroy()`, while the activity is still fully alive.
        SoundHelper.destroySoundService()
        super.onDestroy()
    }

    /**
     * Back navigation over the shared fragment back stack. Example: [Home, Thread_List, Thread]
     * drops Thread, shows Thread_List and sets the stack to THREADS. Example with Home on top:
     * [My_Profile, Home] first becomes [Home, My_Profile, Home] and then [Home, My_Profile], so
     * My_Profile is shown and Home stays at the bottom.
     */
    private fun onBackPressedCallback() {
        val canGoBack = canGoBack()

        try {
            // The press is consumed without navigating when going back is not allowed or a feature
            // handled it.
            if (!canGoBack || specificFeaturesOnBackPressedAndReturnBlockNeed()) {
                return
            }

            // The second pane is hidden first and re-shown below only for the thread list on a
            // tablet in landscape.
            bind.contentSecondBloc.visibility = View.GONE

            // With one entry or none left, back leaves the activity instead of popping.
            if (fragmentBackStack.fragmentBackStack.size > 1) {
                // A Home entry on top is copied to the bottom before it is popped, so Home remains
                // as the last entry to return to.
                if (fragmentBackStack.fragmentBackStack.last().getStackAndTag() == "HOMEHome") {
                    fragmentBackStack.fragmentBackStack.add(0, fragmentBackStack.fragmentBackStack.last())
                }
                fragmentBackStack.fragmentBackStack.removeAt(fragmentBackStack.fragmentBackStack.lastIndex)
                // After the pop, the new top entry is shown again with the bundle saved for it.
                val fragment = fragmentBackStack.fragmentBackStack.last()

                showFragmentFromBackstack(fragment.tag, fragment.bundle, bind.content)

                /* If Home, restore last state */
                restoreLastState(fragment)

                if (fragment.tag == "Thread_List" && UIUtils.isTabletLandscape()) {
                    bind.contentSecondBloc.visibility = View.VISIBLE
                    addSecondFragment("Thread", null, bind.contentSecond)
                }

                // The tab follows the shown entry; `updateBottomNavigation` changes the selection
                // without adding a fragment.
                mCurrentStack = fragment.stack
                updateBottomNavigation()
            } else {
                finish()
            }
        } catch (e: Exception) {
            // Any failure during back navigation is logged and the press ends there.
            LogHelper.e(e = e)
        }
    }

    /**
     * Returns true when the back press must stop here. Home is found by tag whether or not it is
     * visible; when its method returns false, navigation is blocked. A visible `SwipeFragment`
     * gets the press too, but navigation then continues.
     */
    fun specificFeaturesOnBackPressedAndReturnBlockNeed(): Boolean {

        /* If Home Fragment, clean the search query or needed to go to the mBackStack */
        (FragmentHelper.findFragment(this, "Home") as HomeFragment?)?.let {
            if (!it.needBackPressedOtherwiseCleanSearchQuery()) {
                return true
            }
        }

        /* If Swipe Fragment (from right) */
        (FragmentHelper.getFirstVisibleFragment(this) as? SwipeFragment)?.apply { onBackPressed() }

        return false
    }

    fun restoreLastState(fragment: FragmentBackStack.Fragment?) {
        // Only entries tagged Home have saved state to restore and drop.
        if (fragment?.tag == "Home") {
            (FragmentHelper.findFragment(this, "Home") as HomeFragment?)?.restoreLastStateAndDropIt()
        }
    }

    /* REDIRECTIONS FROM OTHER ACTIVITIES */
    /* Check the redirection carried by the intent of the activity */
    fun checkRedirectionFromIntent() {
        (intent.getStringExtra("ID") ?: "-1").let { redirectedUserId ->
            if (!handleRedirection(
                    intent.extras?.serializable<Redirect>("REDIRECT"),
                    redirectedUserId,
                    intent = intent,
                )
            ) {
                // Reached only when the intent carried no redirect that `handleRedirection`
                // handles; a missing `ID` extra becomes "-1", which the profile and thread routes
                // ignore.
                val metaNotification = MetaNotificationCache.get()

                /* At the end, we do lower priority ... */
                val currentTime = System.currentTimeMillis()
                // Defaults to 0 when the carousel was never forced, so the first check passes on
                // time alone.
                val lastCarouselLaunch = SharedPreferencesHelper.get().getLong(Preference.CAROUSEL_FORCING_LAUNCH.key, 0L)

                /* Do not display anything else before the user has given their consent */
                if (TrackingHelper.isTrackingConsentNeeded()) {
                    // The consent screen wins over the charm carousel, which then waits for a
                    // later check.
                    toMinorFrag("Minor_Tracking_Consent")
                    return
                }

                /* Open the charms carousel at most once a day */
                if ((metaNotification?.counterCharms ?: 0) >= 1 && currentTime >= (lastCarouselLaunch + 86_400_000)) {
                    // 86,400,000 ms is 24 hours. Example: a last launch at 1,000,000 allows the
                    // next one from 87,400,000 on. A null meta notification counts as zero charms.
                    // The timestamp is stored before navigating.
                    SharedPreferencesHelper.get().edit().run {
                        putLong(Preference.CAROUSEL_FORCING_LAUNCH.key, currentTime)
                        apply()
                    }
                    /* + + + + TO CAROUSEL CHARM + + + + */
                    toCharmCarousel()
                }
            }
        }
    }

    /**
     * Called through the base activity; the view model performs the actual refresh.
     */
    override fun onRefreshNotificationCounters() {
        loggedViewModel.refreshNotificationCounters()
    }

    /**
     * Ends the session locally and returns to `LaunchActivity`; this instance is finished at the
     * end.
     */
    fun signOut() {
        loggedViewModel.restartSessionOnSignOut()
        // Closes the progress dialog shown by `actionBeforeSignOut`, if any.
        dialogProgress?.dismissAllowingStateLoss()

        AppShortcutHelper.removeAll()
        ActivityScoreHelper.setAccountIsConfirmed(false)

        removePref()
        cleanLocalDataBaseOnSignOut()

        /* Stop the magic mode & boost counters */
        MagicModeHelper.counterAnimator?.removeAllListeners()
        // Listeners are removed before `end()` because ending an animator notifies its listeners,
        // which would run their end callbacks after sign-out.
        MagicModeHelper.counterAnimator?.end()

        BoostHelper.counterAnimator?.removeAllListeners()
        BoostHelper.counterAnimator?.end()

        /* Cancel all notifications */
        LocalPushNotificationHelper.cancelAll()

        // Written after `removePref()`, so this value is set whatever that call removed.
        SharedPreferencesHelper.get().edit().run { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true); apply() }

        startActivity(Intent(this, LaunchActivity::class.java))
        finish()
    }

    fun initBottomNavigationListener() {
        bind.bottomNavigation.setOnItemSelectedListener { item ->
            toFragment()

            // Every item first hides the second pane. The cast yields null when the visible
            // fragment is of another type, and the elvis branch then adds the tab's fragment under
            // its stack.
            when (item.itemId) {
                R.id.bottom_navigation_home -> {
                    // Reselecting Home while it is visible scrolls it to the top instead of adding
                    // a new Home.
                    mCurrentStack = Stack.HOME
                    (FragmentHelper.getFirstVisibleFragment(this) as? HomeFragment)?.toTop()
                        ?: addFragment("Home", mCurrentStack, null, bind.content)
                }
                R.id.bottom_navigation_threads -> {
                    mCurrentStack = Stack.THREADS
                    (FragmentHelper.getFirstVisibleFragment(this) as? ThreadListFragment)?.toTop()
                        ?: addFragment("Thread_List", mCurrentStack, null, bind.content)

                    /* If landscape && tablet */
                    if (UIUtils.isTabletLandscape()) {
                        // Tablet landscape: the Thread fragment also opens in the second pane,
                        // with the extra flag set to true.
                        bind.contentSecondBloc.visibility = View.VISIBLE
                        addSecondFragment("Thread", null, bind.contentSecond, true)
                    }
                }
                R.id.bottom_navigation_news -> {
                    mCurrentStack = Stack.NEWS
                    (FragmentHelper.getFirstVisibleFragment(this) as? NewsListFragment)?.toTop()
                        ?: addFragment("News_List", mCurrentStack, null, bind.content)
                }
                R.id.bottom_navigation_shop -> {
                    // Shop is opened only when it is not already the visible fragment, and
                    // `mCurrentStack` is left as it was.
                    if ((FragmentHelper.getFirstVisibleFragment(this) as? ShopFragment) == null) {
                        /* IMPORTANT: no stack, no reselected immediately */
                        toShop(BuySourceValue.CLICK_MENU)
                    }
                }
                R.id.bottom_navigation_profile -> {
                    mCurrentStack = Stack.PROFILE
                    (FragmentHelper.getFirstVisibleFragment(this) as? MyProfileFragment)?.toTop()
                        ?: addFragment("My_Profile", mCurrentStack, null, bind.content)
                }
            }

            // Returning true lets the navigation bar show the item as selected.
            true
        }
    }

    /**
     * Creates the six receivers; each one maps an action thrown through `BroadcastHelper` to a
     * destination or a refresh in this activity.
     */
    fun initHandlers() {
        mHandleNotificationCountersUpdate = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                (FragmentHelper.findFragment(this@LoggedActivity, "Home") as HomeFragment?)?.apply {
                    // The toolbar counters are refreshed only on a visible Home, but the bar
                    // badges always are.
                    if (isVisible) updateToolbarCounters()
                }
                setNotificationsBadges()
            }
        }

        mHandleShopRedirection = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val sourceValue = intent.extras?.serializable<BaseSourceValue>("SOURCE_VALUE")

                val shopFragment = FragmentHelper.findFragment(this@LoggedActivity, "Shop") as ShopFragment?
                if (shopFragment?.isVisible == true) {
                    /* Shop is already visible, nothing to do here */
                } else {
                    // Without a source extra, the shop opens as a forced visit.
                    toShop(sourceValue ?: BuySourceValue.FORCE_SHOP)
                }
            }
        }

        mHandleContextualShopRedirection = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val shopFragment = FragmentHelper.findFragment(this@LoggedActivity, "Shop") as ShopFragment?
                if (shopFragment?.isVisible == true) {
                    /* Shop is already visible, nothing to do here */
                } else {
                    val contextualShopType =
                        intent.extras?.serializable<ContextualShopHelper.ContextualShopType>("CONTEXTUAL_SHOP_TYPE")
                    val sourceValue = intent.extras?.serializable<BaseSourceValue>("SOURCE_VALUE")

                    // Both extras are needed; when either is missing, the request falls back to
                    // the plain shop redirection, whose receiver defaults the source to a forced
                    // visit.
                    if (contextualShopType == null || sourceValue == null) {
                        /* Redirect to SHOP_REDIRECTION by default in case of missing elements */
                        BroadcastHelper.throwBroadcast("SHOP_REDIRECTION")
                    } else {
                        // Defaults to false when the intent has no extras or no `FREEMIUM` entry.
                        val isFreemiumAction = intent.extras?.getBoolean("FREEMIUM", false) ?: false
                        ContextualShopBSDHelper.setShopContextualBSD(
                            this@LoggedActivity, contextualShopType, sourceValue, isFreemiumAction,
                        ) {
                            // Only a BOOST contextual shop releases the boost action pending on
                            // Home when the sheet's callback runs.
                            if (contextualShopType == ContextualShopHelper.ContextualShopType.BOOST) {
                                (FragmentHelper.findFragment(this@LoggedActivity, "Home") as HomeFragment?)
                                    ?.releaseBoostAction()
                            }
                        }
                    }
                }
            }
        }

        mHandleReward = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts without a reward extra are ignored; the reward is handled in a
                // coroutine tied to this activity.
                intent.extras?.serializable<RewardEntity>("REWARD")?.let { reward ->
                    lifecycleScope.launch { handleReceivedReward(this@LoggedActivity, reward) }
                }
            }
        }

        mHandleMagicModeStatusUpdate = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                lifecycleScope.launch { refreshHomeAndSwipe(this@LoggedActivity) }
            }
        }

        mHandleProfileEditRedirection = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                val sourceType = intent.extras?.serializable<BaseSourceType>("SOURCE_TYPE")

                // A null source type still opens profile editing, without setting the tracking
                // source.
                toEditProfile(sourceType)
            }
        }
    }

    /**
     * Shop badge count is the size of the promo list; any null link gives 0, which removes the
     * badge. The device observer continues a staged sign-out.
     */
    private fun initObservers() {
        /* Badge on the Shop with the number of InApp Promos */
        loggedViewModel.data.observe(this) { data ->
            setBadge(R.id.bottom_navigation_shop, ((data as LoggedViewModel.LoggedData?)?.inappPromo?.data?.value as List<*>?)?.size ?: 0)
        }

        /* Continue the sign out once the device is deleted */
        globalViewModel.deviceDataViewModel.resultState.observe(this) { state ->
            if (state.action == ResultState.Action.DELETE_DEVICE) {
                // Run once and then cleared, so a later DELETE_DEVICE result does not repeat the
                // sign-out; with nothing pending it does nothing.
                signOutNextAction?.invoke()
                signOutNextAction = null
            }
        }
    }

    /**
     * An unknown or missing backend redirect name gives null, which `handleRedirection` treats as
     * not handled; that result is not used here.
     */
    fun checkRedirectionFromPush(notification: Notification) {
        (notification.userId ?: "-1").let { redirectedUserId ->
            handleRedirection(notification.redirect?.let { Redirect.getByBackendName(it) }, redirectedUserId, notification.user)
        }
    }

    /* Centralizes the redirection shared by push notifications and intents */
    fun handleRedirection(
        baseRedirect: Redirect?,
        redirectedUserId: String,
        user: UserEntity? = null, // User to open directly, when already available
        intent: Intent? = null, // Carries extra payload such as the magic search query
    ): Boolean {

        // Returns true for every listed redirect, even when its branch does nothing, such as a
        // magic search with no query extra; it returns false only for null or unlisted values.
        when (baseRedirect) {
            HOME_MAGIC_SEARCH_BY_REENGAGE_BY_PROFILE_FIELD -> {
                intent?.getStringExtra("MAGIC_SEARCH_QUERY")?.let {
                    /* Set Magic Search Payload and execute */
                    toMagicSearch(
                        it,
                        BiTrackerHelper.MagicSearchSourceValue.PUSH_REENGAGE_BY_PROFILE_FIELD,
                    )
                }
            }
            // With a user in hand, that user's profile opens; otherwise the visits list opens.
            VISITS -> toVisits(user)
            THREADS -> toThreads()
            THREAD -> toThreadOverThreadList(redirectedUserId)
            CAROUSEL_CHARMS -> toCharms()
            CAROUSEL_SECRET_ADMIRERS -> toSecretAdmirersCarousel()
            PROFILE -> handleProfileRedirection(redirectedUserId)
            SHOP -> {
                toShop(BuySourceValue.PUSH_NOTIFICATION)
            }
            // All six local push shop redirects go to a contextual shop sheet chosen in
            // `toShopFromLocalPushNotification`.
            SHOP_BASKET_LEFT_SUB, SHOP_BASKET_LEFT_PACK, SHOP_BASKET_LEFT_BOOST,
            SHOP_REMIND_SUB, SHOP_REMIND_PACK, SHOP_REMIND_BOOST,
            -> {
                toShopFromLocalPushNotification(baseRedirect)
            }
            SHOP_DEEPLINK -> {
                toShop(BuySourceValue.DEEPLINK)
            }
            VOUCHER_DEEPLINK -> {
                toShop(BuySourceValue.VOUCHER_DEEPLINK)
            }
            PROFILE_EDITION_BY_PUSH_REENGAGE_BY_PROFILE_FIELD -> {
                toEditProfile(SessionSourceType.PROFILE_EDITION_BY_PUSH_REENGAGE_BY_PROFILE_FIELD)
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Ignores the "-1" placeholder. Otherwise it loads the stored user or builds one from the id
     * alone, saves it, and then opens that profile from "deeplink".
     */
    fun handleProfileRedirection(redirectedUserId: String) {
        if (redirectedUserId != "-1") {
            lifecycleScope.launch {
                val userRepository = UserRepository.getUserRepository(this@LoggedActivity)
                val userNotification = userRepository.get(redirectedUserId) ?: UserEntity(redirectedUserId)
                /* Because the notification can stay visible */
                userRepository.update(userNotification)
                /* OK to go to profile */
                toProfileOther(userNotification, "deeplink")
            }
        }
    }

    /* LOGGING */
    fun sendLoggingEvent(mAccount: AccountEntity?) {
        /* Log */
        if (intent.getBooleanExtra("SIGN_IN", false)) {
            // The flag is then set to false on this activity's intent, so a second call with the
            // same intent sends nothing.
            GTMEventHelper.sendLoggingEvent(mAccount)
            intent.putExtra("SIGN_IN", false)
        }
    }

    /* DESTINATIONS */
    fun toHome() {
        // Setting the selected item fires the navigation listener, which adds or scrolls Home;
        // `toThreads` and `toProfile` work the same way.
        bind.bottomNavigation.selectedItemId = R.id.bottom_navigation_home
    }

    fun initAudioService() {
        /* Init sound service */
        SoundHelper.initSoundService()
    }

    /**
     * A null id opens nothing. The given bundle receives the `ID` entry. Tablet landscape keeps
     * the list in the main area and shows the thread in the second pane; other devices put the
     * thread itself in the main area under THREADS.
     */
    fun toThread(id: String?, bundle: Bundle = Bundle()) {
        if (id == null) return
        bundle.putString("ID", id)

        toFragment()

        /* If landscape && tablet */
        if (UIUtils.isTabletLandscape()) {
            // `!= true` also covers no fragment at all, so the list is added when it is missing or
            // not visible.
            if ((FragmentHelper.findFragment(this, "Thread_List") as ThreadListFragment?)?.isVisible != true) {
                addFragment("Thread_List", Stack.THREADS, bundle, bind.content)
            }

            bind.contentSecondBloc.visibility = View.VISIBLE
            addSecondFragment("Thread", bundle, bind.contentSecond)
        } else {
            addFragment("Thread", Stack.THREADS, bundle, bind.content)
        }

        mCurrentStack = Stack.THREADS
        // Syncs the selected item to Threads without firing the listener again.
        updateBottomNavigation()
    }

    fun toThreads() {
        bind.bottomNavigation.selectedItemId = R.id.bottom_navigation_threads
    }

    fun toThreadOverThreadList(id: String) {
        /* Open Threads and go to the thread*/
        toThreads()
        if (id != "-1") {
            // Posted to the main thread queue so the thread opens after the Threads tab selection
            // above has been handled; "-1" stops at the list.
            bind.root.post { toThread(id) }
        }
    }

    fun toMagicSearch(query: String, sourceValue: MagicSearchSourceValue) {
        toHome()
        // With the loop module off, only Home is shown and the query is dropped.
        if (ApplicationCache.isModuleLoopEnabled) {
            (FragmentHelper.findFragment(this, "Home") as HomeFragment?)?.run {
                /* Reset stored Magic Search Intent Extra */
                resetSearchBar()
                /* Set Search Query */
                bind?.searchBar?.bind?.searchQueryText?.setText(query)
            }

            /* Payload Enqueuing */
            (FragmentHelper.findFragment(this, "Home") as HomeFragment?)?.enqueueMagicSearch(query, sourceValue)
        }
    }

    fun toProfile() {
        bind.bottomNavigation.selectedItemId = R.id.bottom_navigation_profile
    }

    fun toEditProfile(type: BaseSourceType?) {
        type?.let { BiTrackerHelper.setSessionProfileEditionSourceType(it) }

        // Selecting the tab adds or scrolls the profile; the delayed step below runs against
        // whatever fragment is then visible.
        toProfile()
        /* Required to avoid concurrent sequence and have Profile fully initialized
         * We don't give any guarantees after another action / destination modifying the current Fragment
         * TODO: better solution? */
        CoroutineScope(Dispatchers.Main).launch {
            // This scope is not `lifecycleScope`, so the delayed call is not cancelled with the
            // activity; `showFirstEmptyField` runs only if My_Profile is visible after 500 ms.
            delay(500)
            (FragmentHelper.findFragment(this@LoggedActivity, "My_Profile") as MyProfileFragment?)?.run {
                if (isVisible) {
                    showFirstEmptyField()
                }
            }
        }
    }

    /**
     * The bar is shown even when the method then returns early. Users with no id or bot users open
     * nothing; blocked or dead users get a message instead.
     */
    fun toProfileOther(user: UserEntity?, from: String, bundle: Bundle = Bundle()) {
        /* We consider that's the exception */
        updateBottomNavigationVisibility(true)

        if (user?.id == null || user.isBotUser()) return

        if (user.summary?.isBlocked == true || user.summary?.dead == true) {
            NotificationHelper.displayNotification(R.string.thread_error_user_not_available)
            return
        }

        // The caller's bundle is filled with `ID` and `FROM`, and `SWIPE_TYPE` is added below.
        bundle.putString("ID", user.id)
        bundle.putString("FROM", from)

        toFragment()

        /* Opened from Home, the profile goes to its own stack, otherwise it stays in the current one */
        val stack = if (mCurrentStack == Stack.HOME) Stack.PROFILE_OTHER else mCurrentStack
        // Example: opened from THREADS, the profile stays on THREADS so back returns there; from
        // HOME it goes to PROFILE_OTHER, which still highlights Home.
        bundle.putSerializable("SWIPE_TYPE", SwipeFragment.getSwipeTypeWithFromValue(ListHelper.getShortUserType(from)))

        CoroutineScope(Dispatchers.Main).launch {
            // The fragment is added 50 ms later on a scope not tied to this activity, with
            // animation.
            delay(50)
            addFragment("Swipe", stack, bundle, bind.content, true)
        }
    }

    fun toAccount() {
        toFragment()
        addFragment("Account", Stack.PROFILE, null, bind.content)
    }

    /**
     * Unlike the other profile sub-screens, this one also switches the tab to Profile.
     */
    fun toPicturesEdit() {
        toFragment()
        addFragment("Pictures_Edit", Stack.PROFILE, null, bind.content)
        mCurrentStack = Stack.PROFILE
        updateBottomNavigation()
    }

    fun toBirthdateEdit() {
        toFragment()
        addFragment("Birthdate_Edit", Stack.PROFILE, null, bind.content)
    }

    fun toAddressEdit() {
        toFragment()
        addFragment("Address_Edit", Stack.PROFILE, null, bind.content)
    }

    /**
     * The list always goes on the HOME stack, whatever tab is current, and opens with animation.
     */
    fun toUserList(userType: String, id: String? = null) {
        val bundle = Bundle()
        bundle.putString("USER_TYPE", userType)
        id?.let { bundle.putString("ID", it) }

        toFragment()
        addFragment("User_List", Stack.HOME, bundle, bind.content, true)
    }

    fun toCharms() {
        /* If the user has charms, redirection to the carousel
         * otherwise redirection to the default page (list of users available) */
        MetaNotificationCache.get()?.run {
            // The carousel opens only with at least one charm; with no meta notification cached,
            // or zero charms, the charm user list opens.
            if (counterCharms > 0) {
                toCharmCarousel()
                return
            }
        }
        toUserList("user_charms")
    }

    fun toCharmCarousel() {
        val bundle = Bundle()
        bundle.putSerializable("SWIPE_TYPE", SwipeType.CHARMS_CAROUSEL)
        toFragment()
        addFragment("Swipe", Stack.HOME, bundle, bind.content, true)
    }

    fun toSecretAdmirersCarousel() {
        // With the secret admirers module disabled, this redirect opens nothing.
        if (!ApplicationCache.isModuleSecretAdmirersEnabled) return
        val bundle = Bundle()
        bundle.putSerializable("SWIPE_TYPE", SwipeType.SECRET_ADMIRERS)
        toFragment()
        addFragment("Swipe", Stack.HOME, bundle, bind.content, true)
    }

    fun toVisits(user: UserEntity? = null) {
        if (user != null) {
            toProfileOther(user, "user_visits")
        } else {
            toUserList("user_visits")
        }
    }

    fun toMinorFrag(
        tag: String,
        bundle: Bundle? = null,
        addWithAnimation: Boolean = false,
    ) {
        // Minor screens stay on the current tab's stack.
        toFragment()
        addFragment(tag, mCurrentStack, bundle, bind.content, addWithAnimation)
    }

    /**
     * Only hides the second pane; every destination calls it before adding its fragment.
     */
    fun toFragment() {
        bind.contentSecondBloc.visibility = View.GONE
    }

    /**
     * The account is read again; with no account, or one that cannot go to the shop, nothing
     * happens.
     */
    fun toShop(source: BaseSourceValue, forceVoucherFocus: Boolean = false) {
        mAccount = AccountCache.get()
        mAccount?.let { account ->
            if (account.canGoShop()) {
                val bundle = Bundle()
                bundle.putSerializable("SOURCE_VALUE", source)
                bundle.putSerializable("FORCE_VOUCHER_FOCUS", forceVoucherFocus)

                // `mCurrentStack` is not changed here, so `updateBottomNavigation` selects the
                // item of the tab already in use.
                addFragment("Shop", Stack.SHOP, bundle, bind.content)
                updateBottomNavigation()
            }
        }
    }

    fun openContextualShop(
        contextualShopType: ContextualShopHelper.ContextualShopType,
        source: BaseSourceValue,
        isFreemiumAction: Boolean = false,
    ) {
        // Goes through the broadcast, so the receiver's checks apply (no sheet over a visible
        // Shop, fallback on missing values); the receiver is registered only while the activity is
        // resumed.
        BroadcastHelper.throwBroadcast(
            "CONTEXTUAL_SHOP_REDIRECTION",
            hashMapOf(
                "CONTEXTUAL_SHOP_TYPE" to contextualShopType,
                "SOURCE_VALUE" to source,
                "FREEMIUM" to isFreemiumAction,
            ),
        )
    }

    /**
     * Maps each local push redirect to a contextual shop type and a tracking source: SUB to SUB,
     * PACK to CHARM, BOOST to BOOST. Any other redirect gives null and opens nothing.
     */
    fun toShopFromLocalPushNotification(baseRedirect: Redirect) {
        /* Redirect to Shop Contextual BSD based on local push notification */
        val contextualShopInformation = when (baseRedirect) {
            SHOP_BASKET_LEFT_SUB -> Pair(
                ContextualShopHelper.ContextualShopType.SUB,
                BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_SUB,
            )
            SHOP_BASKET_LEFT_PACK -> Pair(
                ContextualShopHelper.ContextualShopType.CHARM,
                BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_PACK,
            )
            SHOP_BASKET_LEFT_BOOST -> Pair(
                ContextualShopHelper.ContextualShopType.BOOST,
                BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_BOOST,
            )
            SHOP_REMIND_SUB -> Pair(
                ContextualShopHelper.ContextualShopType.SUB,
                BuySourceValue.PUSH_NOTIFICATION_REMIND_SUB,
            )
            SHOP_REMIND_PACK -> Pair(
                ContextualShopHelper.ContextualShopType.CHARM,
                BuySourceValue.PUSH_NOTIFICATION_REMIND_PACK,
            )
            SHOP_REMIND_BOOST -> Pair(
                ContextualShopHelper.ContextualShopType.BOOST,
                BuySourceValue.PUSH_NOTIFICATION_REMIND_BOOST,
            )
            else -> null
        }

        contextualShopInformation?.let { information ->
            /* Opened after a short delay */
            CoroutineScope(Dispatchers.Main).launch {
                // The sheet is requested after one second, on a scope not tied to this activity.
                delay(1000)
                openContextualShop(information.first, information.second)
            }
        }
    }

    fun toolbarAnimationForceRefresh() {
        /* For the Home Page, interactions with the ToolbarAnimation are single and specific
         * We call them directly by calling setToolbar()
         * Otherwise, we call setToolbar() on the Fragment implementing it that is visible
         * This takes into account cases of nested redirection
         *
         * TODO: a common interface for this function? or simply InAppPromo to pass through setToolbar()?
         * */
        (FragmentHelper.findFragment(this, "Home") as HomeFragment?)?.apply {
            // A visible Home alone owns the toolbar and stops the search; otherwise every visible
            // `BaseFragment` is asked to set it.
            if (this.isVisible) {
                setToolbar()
                return
            }
        }

        // Several fragments may be visible at once, such as both tablet panes, and each one then
        // sets the toolbar.
        supportFragmentManager.fragments.forEach {
            (it as? BaseFragment)?.let { fragment ->
                if (fragment.isVisible) {
                    fragment.setToolbar()
                }
            }
        }
    }

    fun updateBottomNavigation() {
        // The listener is removed while the selection changes, so syncing the bar adds or scrolls
        // no fragment; it is installed again at the end.
        bind.bottomNavigation.setOnItemSelectedListener(null)
        bind.bottomNavigation.selectedItemId = when (mCurrentStack) {
            Stack.HOME -> R.id.bottom_navigation_home
            // A profile opened from Home keeps Home highlighted; a null or unlisted stack also
            // falls back to Home.
            Stack.PROFILE_OTHER -> R.id.bottom_navigation_home
            Stack.THREADS -> R.id.bottom_navigation_threads
            Stack.NEWS -> R.id.bottom_navigation_news
            Stack.PROFILE -> R.id.bottom_navigation_profile
            Stack.SHOP -> R.id.bottom_navigation_shop
            else -> R.id.bottom_navigation_home
        }
        initBottomNavigationListener()
    }

    /* STATES */
    fun setBottomNavigationVisibility(isVisible: Boolean) {
        // Stores the wanted state so the keyboard-close callback respects it, then applies it
        // right away.
        isBottomNavigationVisible = isVisible
        updateBottomNavigationVisibility(isVisible)

        updateNotificationReceiverForLoggedActivity()
    }

    fun updateBottomNavigationVisibility(isVisible: Boolean) {
        // The separator and the bar are shown or hidden together.
        bind.bottomNavigationSeparator.visibility = if (isVisible) View.VISIBLE else View.GONE
        bind.bottomNavigation.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The Shop item is visible only for a non-null account that can go to the shop; badges are
     * redrawn after the menu change.
     */
    fun setShopNavigationVisibility(account: AccountEntity?) {
        /* Show Shop Menu Item if the account can go to the shop */
        bind.bottomNavigation.menu.findItem(R.id.bottom_navigation_shop).isVisible =
            account?.canGoShop() ?: false

        /* badge to view promos */
        applyBadges()
    }

    fun setNotificationsBadges() {
        // With no meta notification cached, the thread and news badges are left as they are.
        val metaNotification = MetaNotificationCache.get() ?: return
        DebugFeature.NOTIFICATION.debug("badge", "mails: ${metaNotification.counterMails} | news: ${metaNotification.counterNews}")


        setBadge(R.id.bottom_navigation_threads, metaNotification.counterMails)
        setBadge(R.id.bottom_navigation_news, metaNotification.counterNews)
    }

    /**
     * Badge counts keyed by menu item id; only counts above zero are kept.
     */
    private val badgeCounts = mutableMapOf<Int, Int>()
    fun setBadge(id: Int, count: Int) {
        // Example: `setBadge(threads, 3)` stores 3, and a later `setBadge(threads, 0)` removes the
        // entry; every call redraws all the badges.
        if (count > 0) badgeCounts[id] = count else badgeCounts.remove(id)
        applyBadges()
    }

    /**
     * Badges are matched to bar item views by view id against the stored menu ids. Each item's old
     * badge view is removed first, so redrawing never stacks two badges on one item.
     */
    fun applyBadges() {
        (bind.bottomNavigation.getChildAt(0) as? BottomNavigationMenuView)?.children
            ?.filterIsInstance<BottomNavigationItemView>()?.forEach { item ->

                /* Remove existing badges (Reusing items) */
                item.children.find { it.id == R.id.badge_bottom_navigation }?.let(item::removeView)

                /* Apply a badge only if count > 0 */
                badgeCounts[item.id]?.takeIf { it > 0 }?.let { count ->
                    BadgeBottomNavigationBinding.inflate(LayoutInflater.from(this), item, false).apply {
                        badgeBottomNavigationText.text = count.toString()
                        // `inflate(..., false)` creates the badge unattached, so it is added to
                        // the item once, here.
                        item.addView(root)
                    }
                }
            }
    }

    /* SIGN OUT */
    fun askLogOut(needCheckBeforeSignOutAction: Boolean = true) {
        // Accepting the dialog starts the staged sign-out; cancelling does nothing.
        CancelableDialog(
            this, object : CancelableDialog.OnActionListener {
                override fun onAccepted() {
                    actionBeforeSignOut(needCheckBeforeSignOutAction)
                }
            }, getString(R.string.dialog_profile_disconnect),
        )
    }

    /**
     * The progress text is the logout text when no action is given; with an action it is the
     * deletion text for `delete == true` and the deactivation text otherwise.
     */
    fun actionBeforeSignOut(
        needCheckBeforeSignOutAction: Boolean = true,
        delete: Boolean? = null,
        action: (() -> Unit?)? = null,
    ) {
        // The progress message depends on the kind of sign out: logout, deletion or deactivation
        dialogProgress = ProgressDialog(
            this,
            App.getString(
                if (action == null) R.string.account_logout_loading
                else if (delete == true) R.string.account_deletion_loading
                else R.string.account_deactivation_loading,
            ),
        )

        // Skips the device deletion and signs out at once.
        if (!needCheckBeforeSignOutAction) {
            return signOut()
        }

        // The caller's action replaces `signOut`, so that action must finish the sign-out itself.
        signOutNextAction = action ?: { signOut() }

        lifecycleScope.launch {
            /* Try to delete current device */
            globalViewModel.getPushSettings()?.token?.let { token ->
                globalViewModel.deviceDataViewModel.deleteDevice(token)
            } ?: run {
                // Without a push token there is no device to delete, so the next step runs at once
                // and is cleared.
                signOutNextAction?.invoke()
                signOutNextAction = null
            }
        }
    }

    /**
     * Only closes the progress dialog; a pending `signOutNextAction` stays set.
     */
    fun failedSignOut() {
        dialogProgress?.dismissAllowingStateLoss()
    }

    /**
     * Returns true only when Play Services report success.
     */
    fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)

        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                // 9000 is the request code passed to the error dialog.
                googleAPI.getErrorDialog(this, result, 9000)?.show()
            } else {
                DebugFeature.GOOGLE_PLAY_SERVICE.debug(message = "This device is not supported.")
                // The device cannot resolve the error, so the activity closes.
                finish()
            }
            // Both failure branches return false; only the non-resolvable one finishes the
            // activity.
            return false
        }
        return true
    }

    /**
     * Both answers are handled by `AppReviewHelper` with this activity as context.
     */
    override fun onAppReviewQuestionYes() {
        AppReviewHelper.onAppReviewQuestionYes(this)
    }

    override fun onAppReviewQuestionNo() {
        AppReviewHelper.onAppReviewQuestionNo(this)
    }
}
