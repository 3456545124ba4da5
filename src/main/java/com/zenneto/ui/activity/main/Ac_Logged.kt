/*
 * Runs the signed-in screen. A bottom navigation bar switches among five top-level stacks, "0" to
 * "4", and the to* methods push further fragments into the main content frame, or on a tablet in
 * landscape into a second pane. Each fragment is tagged with the stack whose tab should stay
 * highlighted; mCurrentStack tracks that stack, and updateBottomNavigation re-syncs the bar after
 * back presses and programmatic jumps. Three broadcast receivers, live only between onResume and
 * onPause, route thread updates, notification clicks and home-header refreshes to the visible
 * fragment. Sign-out and account deactivation chain network callbacks that end in signoutMore,
 * which wipes local data and opens Ac_Launch.
 */
package com.zenneto.ui.activity.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView

import com.zenneto.AumApp
import com.zenneto.R
import com.zenneto.data.event.PermissionResult
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.model.app.FragmentBackStack
import com.zenneto.data.realmAum.Application
import com.zenneto.data.realmAum.Notification
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmAum.util.UtilNotification
import com.zenneto.helper.LogHelper
import com.zenneto.helper.event.LoggerFirebaseHelper
import com.zenneto.helper.preferences.PreferencesAccountHelper
import com.zenneto.network.HttpsClient
import com.zenneto.network.service.S_User
import com.zenneto.ui.activity.base.Ac_LocationEvent
import com.zenneto.ui.fragment.logged.acount.edit.F_ProfileEdit
import com.zenneto.ui.fragment.logged.menu.F_Home
import com.zenneto.ui.fragment.logged.menu.F_News
import com.zenneto.ui.fragment.logged.menu.F_Profile
import com.zenneto.ui.fragment.logged.menu.F_Search
import com.zenneto.ui.fragment.logged.menu.F_Threads
import com.zenneto.ui.fragment.logged.secondary.F_Thread
import com.zenneto.util.AppReview
import com.zenneto.util.CrashlyticsUtil
import com.zenneto.util.realm.AumModule
import com.zenneto.util.ui.UIShortcut
import com.zenneto.util.ui.UIUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.firebase.iid.FirebaseInstanceId
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx

import java.util.HashMap

import org.greenrobot.eventbus.Subscribe

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Ac_Logged : Ac_LocationEvent() {

    companion object {
        private const val TAG = "Ac_Logged"
    }

    private var mAccount: Account? = null
    private lateinit var mHandleThreadUpdate: BroadcastReceiver
    private lateinit var mHandleNotificationClickReceiver: BroadcastReceiver
    private lateinit var mHandleHomeHeaderUpdate: BroadcastReceiver

    private lateinit var signoutCallback: Callback<ApiReturn>
    private lateinit var desactivAccountCallback: Callback<ApiReturn>
    /**
     * Stack id of the highlighted tab: "0" home, "1" search, "2" threads, "3" news, "4" profile.
     * updateBottomNavigation maps any other value, including null, to home.
     */
    private var mCurrentStack: String? = "0"
    val paramsProfileEdit: HashMap<String, String> = HashMap()

    var toShop = false
    var banView = false
    var waitingQueue = false
    var authentificationDialogShow = false

    /**
     * Every selection first hides the second pane through toFragment, then records the stack.
     * Reselecting a tab whose root fragment is already visible scrolls it to the top, or for
     * search does nothing, instead of pushing a second copy. Returning true lets the bar mark the
     * item as selected.
     */
    private fun initBottomNavigationListener() {
        val bottomNavigation: BottomNavigationViewEx = findViewById(R.id.bottom_navigation)

        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            toFragment()
            when (item.itemId) {
                R.id.bottom_navigation_home -> {
                    mCurrentStack = "0"

                    val fragment = supportFragmentManager.findFragmentByTag("Logged_Home")
                    if (fragment is F_Home && fragment.isVisible) {
                        fragment.toTop()
                        return@setOnNavigationItemSelectedListener true
                    }

                    val bundleHome = Bundle()
                    // Passes -1 when no Account row was loaded in onCreate.
                    bundleHome.putInt("EXTRA_GENDER", mAccount?.sex ?: -1)

                    addFragment("Logged_Home", "0", bundleHome, findViewById<FrameLayout>(R.id.content))
                }
                R.id.bottom_navigation_search -> {
                    mCurrentStack = "1"

                    val fragment = supportFragmentManager.findFragmentByTag("Logged_Search")
                    if (fragment is F_Search && fragment.isVisible)
                        return@setOnNavigationItemSelectedListener true

                    addFragment("Logged_Search", "1", null, findViewById<FrameLayout>(R.id.content))
                }
                R.id.bottom_navigation_threads -> {
                    mCurrentStack = "2"

                    // Unlike the other tabs, threads does not return early when visible, so the
                    // second pane is still opened on a tablet in landscape.
                    val fragment = supportFragmentManager.findFragmentByTag("Logged_Threads")
                    if (fragment is F_Threads && fragment.isVisible)
                        fragment.toTop()
                    else
                        addFragment("Logged_Threads", "2", null, findViewById<FrameLayout>(R.id.content))

                    if (UIUtils.isTabletLandscape()) {
                        val contentSecondBloc: LinearLayout = findViewById(R.id.content_second_bloc)
                        contentSecondBloc.visibility = View.VISIBLE

                        // No bundle is passed here, so the second pane gets no EXTRA_USER_ID,
                        // unlike the pane opened from toThread.
                        addSecondFragment("Logged_Thread", null, findViewById<FrameLayout>(R.id.content_second), true)
                    }
                }
                R.id.bottom_navigation_news -> {
                    mCurrentStack = "3"

                    val fragment = supportFragmentManager.findFragmentByTag("Logged_News")
                    if (fragment is F_News && fragment.isVisible) {
                        fragment.toTop()
                        return@setOnNavigationItemSelectedListener true
                    }

                    addFragment("Logged_News", "3", null, findViewById<FrameLayout>(R.id.content))
                }
                R.id.bottom_navigation_profile -> {
                    mCurrentStack = "4"

                    val fragment = supportFragmentManager.findFragmentByTag("Logged_Profile")
                    if (fragment is F_Profile && fragment.isVisible) {
                        fragment.toTop()
                        return@setOnNavigationItemSelectedListener true
                    }

                    addFragment("Logged_Profile", "4", null, findViewById<FrameLayout>(R.id.content))
                }
            }

            return@setOnNavigationItemSelectedListener true
        }
    }

    /**
     * Only builds the receivers. onResume registers them, so this must run first, which onCreate
     * does.
     */
    private fun initHandlers() {
        mHandleThreadUpdate = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                LogHelper.i("$TAG : mHandleThreadUpdate")
                val extras = intent.extras
                var update = true
                if (extras != null) {
                    // getInt returns 0 when EXTRA_NOTIF_ID is absent, so the Realm lookup then
                    // simply finds no notification or the one with id 0.
                    val notification: Notification? = realm.where(Notification::class.java)?.equalTo("id", extras.getInt("EXTRA_NOTIF_ID"))?.findFirst()
                    if (notification != null) {
                        // Conversation fragments are tagged "Logged_Thread" plus the sender's id.
                        // If the conversation with this sender is on screen, it refreshes itself
                        // and the notification is not forwarded.
                        val fragmentThread: F_Thread? = supportFragmentManager.findFragmentByTag("Logged_Thread" + notification.user?.id) as? F_Thread
                        if (fragmentThread != null && fragmentThread.isVisible) {
                            fragmentThread.onNotif()
                            update = false
                        }
                    }
                }

                // The thread list is reloaded whether or not a conversation handled the
                // notification.
                val fragment: F_Threads? = supportFragmentManager.findFragmentByTag("Logged_Threads") as? F_Threads
                if (fragment != null && fragment.isVisible)
                    fragment.init(true)

                // For example, a notification from user 42 while the conversation with user 7 is
                // open finds no visible "Logged_Thread42", so update stays true and the extras are
                // re-sent as DISPLAY_NOTIFICATION.
                if (update && extras != null) {
                    val notification = realm.where(Notification::class.java)?.equalTo("id", extras.getInt("EXTRA_NOTIF_ID"))?.findFirst()
                    if (notification != null)
                        context.sendBroadcast(Intent(context.packageName + ".DISPLAY_NOTIFICATION").apply { putExtras(extras) })
                }
            }
        }

        mHandleNotificationClickReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                LogHelper.i("$TAG : mHandleNotificationClickReceiver")
                val extras = intent.extras
                if (extras != null) {
                    val notification: Notification? = realm.where(Notification::class.java)?.equalTo("id", extras.getInt("EXTRA_NOTIF_ID"))?.findFirst()
                    if (notification != null) {
                        // Each notification type opens a destination: mail opens the sender's
                        // thread, basket opens the users list with a title chosen by the stored
                        // sex preference, flash opens the carousel or the charms list, and visit
                        // opens the visits list. Other types are ignored.
                        when (notification.typeNotif) {
                            "mail" -> if (notification.user != null) toThread(notification.user!!.id)
                            "basket" -> toUsersList(if (PreferencesAccountHelper.userSexIsBoy(sharedPref)) com.adopteunmec.androidbr.R.string.profile_basket_boy else com.adopteunmec.androidbr.R.string.profile_basket_girl, "usersBaskets")
                            "flash" -> {
                                val utilNotification: UtilNotification? = realm.where(UtilNotification::class.java)?.findFirst()

                                // The carousel opens only when a UtilNotification row exists with
                                // a positive charms count. Otherwise the charms list opens.
                                if (utilNotification != null && utilNotification.charms > 0)
                                    toCarousel()
                                else
                                    toUsersList(com.adopteunmec.androidbr.R.string.title_charms, "usersCharms")
                            }
                            "visit" -> toUsersList(com.adopteunmec.androidbr.R.string.title_visits, "usersVisits")
                        }
                    }
                }
            }
        }

        mHandleHomeHeaderUpdate = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                LogHelper.i("$TAG : mHandleHomeHeaderUpdate")
                // The header is refreshed only while home is visible. A later broadcast is needed
                // to refresh it otherwise.
                val fragmentHome: F_Home? = supportFragmentManager.findFragmentByTag("Logged_Home") as? F_Home
                if (fragmentHome != null && fragmentHome.isVisible)
                    fragmentHome.setHeader()
            }
        }
    }

    /**
     * Each callback treats success and failure alike, so sign-out always reaches its local cleanup
     * even when the server call fails.
     */
    private fun initCallbacks() {
        signoutCallback = object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                signoutMore()
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                signoutMore()
            }
        }
        // Runs after the device deletion and then sends the deactivation request, whose outcome
        // goes to signoutCallback.
        desactivAccountCallback = object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                HttpsClient.getInstance().createApiService(S_User::class.java).desactivAccount().enqueue(signoutCallback)
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                HttpsClient.getInstance().createApiService(S_User::class.java).desactivAccount().enqueue(signoutCallback)
            }
        }
    }
    /**
     * LIFECYCLE
     */

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.adopteunmec.androidbr.R.layout.ac_logged)

        // Takes the first stored Account, which may be null. It is used for the home tab's gender
        // extra and the app review check.
        mAccount = realm.where(Account::class.java)?.findFirst()

        // The receivers and callbacks must exist before onResume registers them and before logOut
        // can enqueue a callback.
        initHandlers()
        initCallbacks()

        setTitle(null)
        findViewById<BottomNavigationViewEx>(R.id.bottom_navigation).setTextVisibility(false)
        findViewById<BottomNavigationViewEx>(R.id.bottom_navigation).enableAnimation(false)
        findViewById<BottomNavigationViewEx>(R.id.bottom_navigation).labelVisibilityMode = 2
        findViewById<BottomNavigationViewEx>(R.id.bottom_navigation).setItemHorizontalTranslationEnabled(false)

        initBottomNavigationListener()
        // Nothing is drawn when no UtilNotification row is stored.
        setNotificationsBadges(realm.where(UtilNotification::class.java)?.findFirst())

        val bundle = Bundle()

        if (intent != null) {
            // -1 marks an absent user id, so a link without an id still sets EXTRA_LINK but no
            // EXTRA_USER_ID.
            val userId = intent.getLongExtra("EXTRA_USER_ID", -1)
            val link = if (intent.hasExtra("EXTRA_LINK")) intent.getStringExtra("EXTRA_LINK") else null

            if (link != null) {
                bundle.putString("EXTRA_LINK", link)

                // The id is stored as a string because toThread and toProfileOther also put
                // EXTRA_USER_ID as a string. A profile link also carries the charmed flag; other
                // link values pass through with only EXTRA_LINK.
                when (link) {
                    "LINK_PROFILE" -> if (userId != -1L) {
                        bundle.putString("EXTRA_USER_ID", userId.toString())
                        bundle.putBoolean("EXTRA_CHARMED", intent.getBooleanExtra("EXTRA_CHARMED", false))
                    }
                    "LINK_THREAD" -> if (userId != -1L) {
                        bundle.putString("EXTRA_USER_ID", userId.toString())
                    }
                }
            }
        }

        // new fragment when open app
        if (savedInstanceState == null) {
            // Runs only on a fresh start. On recreation, onRestoreInstanceState rebuilds the back
            // stack, and adding home again would stack a duplicate root.
            init(bundle)
            AppReview.shouldShowAppReviewDialog(this, mAccount)

            // checkPlayServices may already have called finish; the failure is only logged here.
            if (!checkPlayServices()) {
                CrashlyticsUtil.logError("No valid Google Play Services APK found.")
                LogHelper.i("No valid Google Play Services APK found.")
            }

            UIShortcut.setShortcuts(this, null)
        }

        keyboardEvent(window.decorView.rootView, findViewById<LinearLayout>(R.id.layout))
    }

    public override fun onResume() {
        super.onResume()
        AumModule.cleanResumeApp()
        // setBottomNavigationVisibility also toggles this same flag.
        updateNotificationReceiverForLoggedActivity(true)
        // Actions are prefixed with the package name. Broadcasts sent while the activity is paused
        // reach none of these receivers.
        registerReceiver(mHandleThreadUpdate, IntentFilter(packageName + ".THREAD_UPDATE"))
        registerReceiver(mHandleNotificationClickReceiver, IntentFilter(packageName + ".CLICK_NOTIFICATION"))
        registerReceiver(mHandleHomeHeaderUpdate, IntentFilter(packageName + ".HOME_HEADER_UPDATE"))
    }

    override fun onPause() {
        super.onPause()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that is swallowed here.
        try {
            unregisterReceiver(mHandleThreadUpdate)
            unregisterReceiver(mHandleNotificationClickReceiver)
            unregisterReceiver(mHandleHomeHeaderUpdate)
        } catch (e: IllegalArgumentException) {}
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // saveBundle must run before the back stack is serialized, and restoreBundle after it is
        // read back, so the saved bundles survive the round trip.
        fragmentBackStack.saveBundle()
        outState.putSerializable(saveInstanceBackstack, fragmentBackStack)
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The cast throws if the key is absent. onSaveInstanceState always writes it.
        fragmentBackStack = savedInstanceState.getSerializable(saveInstanceBackstack) as FragmentBackStack
        fragmentBackStack.restoreBundle()
    }

    override fun onBackPressed() {
        // Pops one entry from fragmentBackStack and shows the new top in the main frame. On a
        // tablet in landscape it reopens the conversation pane beside a threads list, then
        // highlights the popped-to entry's stack. For example, [Home "0", Users_List "0", Thread
        // "2"] goes back to Users_List with the home tab selected. NullPointerException and
        // IllegalStateException are logged and the press is dropped.
        try {
            val fragmentProfileEdit = supportFragmentManager.findFragmentByTag("Logged_Profile_Edit")
            // The profile editor can veto the back press by returning false, for example to keep
            // the user on the screen.
            if (fragmentProfileEdit is F_ProfileEdit && fragmentProfileEdit.isAdded && fragmentProfileEdit.isVisible) {
                if (!fragmentProfileEdit.onBackPressed())
                    return
            }

            // The second pane is hidden first and re-shown only when the new top is the threads
            // list in tablet landscape.
            findViewById<LinearLayout>(R.id.content_second_bloc).visibility = View.GONE

            if (fragmentBackStack.fragmentBackStack.size > 1) {
                // remove current fragment --------------------------
                fragmentBackStack.fragmentBackStack.removeAt(fragmentBackStack.fragmentBackStack.size - 1)

                // update current main fragment ---------------------
                val backstackFragment = fragmentBackStack.fragmentBackStack[fragmentBackStack.fragmentBackStack.size - 1]
                showFragmentFromBackstack(backstackFragment.tag, backstackFragment.bundle, findViewById<FrameLayout>(R.id.content))

                // update current second fragment, if main fragment == Logged_Threads -------------------------------
                // put F_Thread only if landscape mode (tablet)
                if (backstackFragment.tag == "Logged_Threads") {
                    if (UIUtils.isTabletLandscape()) {
                        findViewById<LinearLayout>(R.id.content_second_bloc).visibility = View.VISIBLE
                        addSecondFragment("Logged_Thread", null, findViewById<FrameLayout>(R.id.content_second))
                    }
                }

                // update bottom navigation bar
                mCurrentStack = backstackFragment.stack
                updateBottomNavigation()
            } else {
                // With only the root entry left, the press goes to the superclass.
                super.onBackPressed()
            }
        } catch (exception: NullPointerException) { LogHelper.e("onBackPressed: $exception") }
        catch (exception: IllegalStateException) { LogHelper.e("onBackPressed: $exception") }
    }

    /**
     * UTIL
     */

    private fun init(bundle: Bundle?) {
        // Puts home as the root under stack "0", carrying any deep-link extras from onCreate.
        addFragment("Logged_Home", "0", bundle, findViewById<FrameLayout>(R.id.content))
    }

    /**
     * TO
     */

    fun toThread(userId: Long?) {
        toThread(userId.toString())
    }

    /**
     * A null id returns before any view changes.
     */
    fun toThread(userId: String?) {
        if (userId == null)
            return

        val bundle = Bundle()
        bundle.putString("EXTRA_USER_ID", userId)

        toFragment()

        // On a tablet in landscape, the thread list stays in the main frame (added only if not
        // already visible) and the conversation goes to the second pane. Otherwise the
        // conversation itself fills the main frame. Both paths select the threads tab.
        if (UIUtils.isTabletLandscape()) {
            val fragmentThreads = supportFragmentManager.findFragmentByTag("Logged_Threads") as? F_Threads
            if (fragmentThreads == null || !fragmentThreads.isVisible)
                addFragment("Logged_Threads", "2", bundle, findViewById<FrameLayout>(R.id.content))

            findViewById<LinearLayout>(R.id.content_second_bloc).visibility = View.VISIBLE
            addSecondFragment("Logged_Thread", bundle, findViewById<FrameLayout>(R.id.content_second))
        } else {
            addFragment("Logged_Thread", "2", bundle, findViewById<FrameLayout>(R.id.content))
        }

        mCurrentStack = "2"
        updateBottomNavigation()
    }

    fun toSearch() {
        // Setting selectedItemId here fires the installed listener, so this behaves exactly like
        // tapping the search tab.
        findViewById<BottomNavigationViewEx>(R.id.bottom_navigation).selectedItemId = R.id.bottom_navigation_search
    }

    fun toSearch(bundle: Bundle) {
        toFragment()
        // Pushed under stack "1" with the bar synced, unlike toSearchFilter, which leaves the tab
        // unchanged.
        addFragment("Logged_Search_No_Filter", "1", bundle, findViewById<FrameLayout>(R.id.content))
        mCurrentStack = "1"
        updateBottomNavigation()
    }

    fun toSearchFilter() {
        toFragment()
        // Uses the current stack, so the highlighted tab stays where it was and the bar is not
        // touched.
        addFragment("Logged_Search_Filter", mCurrentStack, null, findViewById<FrameLayout>(R.id.content))
    }

    fun toProfileEdit() {
        toFragment()
        addFragment("Logged_Profile_Edit", mCurrentStack, null, findViewById<FrameLayout>(R.id.content))
    }

    fun toProfileEditSub(bundle: Bundle) {
        // EXTRA_TYPE picks the editor fragment. A missing or unknown type pushes nothing, and only
        // a present type hides the second pane.
        val type = bundle.getString("EXTRA_TYPE")
        if (type != null) {
            toFragment()
            when (type) {
                "birthdate" -> {
                    addFragment("Logged_Profile_Edit_Date", mCurrentStack, bundle, findViewById<FrameLayout>(R.id.content))
                }
                "picker" -> {
                    addFragment("Logged_Profile_Edit_Picker", mCurrentStack, bundle, findViewById<FrameLayout>(R.id.content))
                }
                "checkboxes" -> {
                    addFragment("Logged_Profile_Edit_Checkboxes", mCurrentStack, bundle, findViewById<FrameLayout>(R.id.content))
                }
                "multilines" -> {
                    addFragment("Logged_Profile_Edit_Multilines", mCurrentStack, bundle, findViewById<FrameLayout>(R.id.content))
                }
                "text" -> {
                    addFragment("Logged_Profile_Edit_Text", mCurrentStack, bundle, findViewById<FrameLayout>(R.id.content))
                }
                "textfield" -> {
                    addFragment("Logged_Profile_Edit_Textfield", mCurrentStack, bundle, findViewById<FrameLayout>(R.id.content))
                }
                "wheel" -> {
                    addFragment("Logged_Profile_Edit_Wheel", mCurrentStack, bundle, findViewById<FrameLayout>(R.id.content))
                }
                "multifields" -> {
                    addFragment("Logged_Profile_Edit_Multipicker", mCurrentStack, bundle, findViewById<FrameLayout>(R.id.content))
                }
            }
        }
    }

    fun toProfileOther(userId: String?, charmed: Boolean, from: String, secondPosition: View? = null) {
        if (userId == null)
            return

        LoggerFirebaseHelper.sendProfileOtherFrom(from)

        val bundle = Bundle()
        bundle.putString("EXTRA_USER_ID", userId)
        bundle.putBoolean("EXTRA_CHARMED", charmed)

        // Only ids above 10 open a profile. For example, "11" opens one, while "10" returns after
        // the analytics event has already been sent.
        if (userId.toInt() > 10) {
            toFragment()
            if (secondPosition == null)
                addFragment("Logged_Profile_Other", mCurrentStack, bundle, findViewById<FrameLayout>(R.id.content))
            else
                addFragment("Logged_Profile_Other", mCurrentStack!!, bundle, findViewById<FrameLayout>(R.id.content), arrayOf(secondPosition))
        }
    }

    fun toProfileOther(userId: Long?, charmed: Boolean, from: String, secondPosition: View? = null) {
        toProfileOther(userId.toString(), charmed, from, secondPosition)
    }

    fun toContact() {
        toFragment()
        // Contact goes under stack "2" and account under "4" without updating the bar, so the
        // previously highlighted tab stays selected.
        addFragment("Logged_Contact", "2", null, findViewById<FrameLayout>(R.id.content))
    }

    fun toAccount() {
        toFragment()
        addFragment("Logged_Account", "4", null, findViewById<FrameLayout>(R.id.content))
    }

    fun toUserPictures() {
        toFragment()
        addFragment("Logged_User_Pictures", "4", null, findViewById<FrameLayout>(R.id.content))
        // Unlike toAccount, this also switches the bar to the profile tab.
        mCurrentStack = "4"
        updateBottomNavigation()
    }

    fun toUsersList(resTitle: Int, filterType: String, label: String? = null) {
        // Resolves the string resource through AumApp before delegating.
        toUsersList(AumApp.getString(resTitle), filterType, label)
    }

    fun toUsersList(title: String, filterType: String, label: String?) {
        val bundle = Bundle()
        bundle.putString("EXTRA_TITLE", title)
        bundle.putString("EXTRA_FILTER", filterType)
        bundle.putString("EXTRA_LABEL", label)

        toFragment()
        // Lists are always filed under stack "0". A null label is stored as a null string extra.
        addFragment("Logged_Users_List", "0", bundle, findViewById<FrameLayout>(R.id.content), true, arrayOf<View>())
    }

    fun toCarousel() {
        toFragment()
        addFragment("Logged_Carousel", "0", null, findViewById<FrameLayout>(R.id.content))
    }

    /**
     * Pushes any tag under the current stack. Callers must pass a tag that addFragment knows.
     */
    fun toMinorFrag(tag: String, bundle: Bundle? = null) {
        toFragment()
        addFragment(tag, mCurrentStack, bundle, findViewById<FrameLayout>(R.id.content))
    }

    /**
     * Most navigation calls this first, so a conversation left in the second pane does not stay
     * beside an unrelated screen.
     */
    private fun toFragment() {
        findViewById<LinearLayout>(R.id.content_second_bloc).visibility = View.GONE
    }

    fun toShop(fromApiException: Boolean) {
        // Reloads the account instead of reusing the one from onCreate, so the checks below see
        // the values stored now. A missing Application row counts as payment off.
        mAccount = realm.where(Account::class.java)?.findFirst()

        // module payment off
        if (realm.where(Application::class.java)?.findFirst()?.modulePayment != true)
            return
        // boy or unlimited subscription
        else if (mAccount != null && (mAccount!!.sex == 1 || mAccount!!.subscription?.isUnlimited == true))
            return
        else
            redirectToShop(fromApiException)
    }

    private fun redirectToShop(fromApiException: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("EXTRA_FROM_402", fromApiException)

        // Pushed without toFragment, so an open second pane stays visible beside the shop.
        addFragment("Shop", mCurrentStack, bundle, findViewById<FrameLayout>(R.id.content))
    }

    /**
     * BOTTOM NAVIGATION
     */

    private fun updateBottomNavigation() {
        // The listener is detached while selectedItemId changes. Otherwise the change would fire
        // it and push the tab's root fragment over the screen just shown. It is reinstalled
        // afterwards.
        val bottomNavigation: BottomNavigationViewEx = findViewById(R.id.bottom_navigation)
        bottomNavigation.setOnNavigationItemSelectedListener(null)
        findViewById<BottomNavigationViewEx>(R.id.bottom_navigation).selectedItemId = when(mCurrentStack) {
            "2" -> R.id.bottom_navigation_threads
            "1" -> R.id.bottom_navigation_search
            "3" -> R.id.bottom_navigation_news
            "4" -> R.id.bottom_navigation_profile
            "0" -> R.id.bottom_navigation_home
            else -> R.id.bottom_navigation_home
        }

        initBottomNavigationListener()
    }

    fun setBottomNavigationVisibility(visible: Boolean) {
        // Showing or hiding the bar also toggles the notification receiver flag that onResume sets
        // to true.
        findViewById<BottomNavigationViewEx>(R.id.bottom_navigation).visibility = if (visible) View.VISIBLE else View.GONE
        updateNotificationReceiverForLoggedActivity(visible)
    }

    fun setNotificationsBadges(utilNotification: UtilNotification?) {
        if (utilNotification == null)
            return

        LogHelper.d("mails : ${utilNotification.mails} | news: ${utilNotification.news}")

        // Item indexes 2 and 3 match stack ids "2" (threads) and "3" (news), so mail counts badge
        // the threads tab and news counts badge the news tab.
        setBadge("2".toInt(), utilNotification.mails)
        setBadge("3".toInt(), utilNotification.news)
    }

    private fun setBadge(index: Int, count: Int) {
        // The menu view is the navigation view's first child, and the tab items are its children
        // in menu order.
        val bottomNavigationMenu = findViewById<BottomNavigationViewEx>(R.id.bottom_navigation).getChildAt(0) as BottomNavigationMenuView
        val itemView = bottomNavigationMenu.getChildAt(index) as BottomNavigationItemView

        // A positive count inflates and adds a new badge view on each call. A zero or negative
        // count removes every child except the tab icon.
        if (count > 0) {
            val badge = LayoutInflater.from(this).inflate(com.adopteunmec.androidbr.R.layout.badge_bottom_menu, bottomNavigationMenu, false)
            val textView: TextView = badge.findViewById(R.id.badge_notifications)
            textView.text = count.toString()

            itemView.addView(badge)
        } else {
            // remove every badge view, keeping the item icon
            for (i in 0 until itemView.childCount) {
                val child = itemView.getChildAt(i)
                if (child !is AppCompatImageView) {
                    // Removal is posted so the loop's child indexes do not shift while it is still
                    // iterating.
                    itemView.post {
                        itemView.removeView(child)
                    }
                }
            }
        }
    }

    /**
     * DIALOGS
     */

    fun desactivAccount() {
        // Confirming calls logOut(true), which deletes the device and then deactivates the account
        // before the local sign-out.
        val dialog = AlertDialog.Builder(this)
                .setMessage(getString(com.adopteunmec.androidbr.R.string.dialog_account_desactivation))
                .setPositiveButton(getString(com.adopteunmec.androidbr.R.string.dialog_yes)) { _, _ -> logOut(true) }
                .setNegativeButton(getString(com.adopteunmec.androidbr.R.string.dialog_cancel)) { dialogInterface, _ -> dialogInterface.dismiss() }
                .create()

        dialog.show()
        // getButton only returns the button once the dialog has been shown, so the colour is set
        // after show.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AumApp.getColor(com.adopteunmec.androidbr.R.color.pink))
    }

    fun askLogOut() {
        val dialog = AlertDialog.Builder(this)
                .setMessage(getString(com.adopteunmec.androidbr.R.string.dialog_profile_disconnect))
                .setPositiveButton(getString(com.adopteunmec.androidbr.R.string.dialog_yes)) { _, _ -> logOut() }
                .setNegativeButton(getString(com.adopteunmec.androidbr.R.string.dialog_cancel)) { dialogInterface, _ -> dialogInterface.dismiss() }
                .create()

        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AumApp.getColor(com.adopteunmec.androidbr.R.color.pink))
    }

    /**
     * JOBS
     */

    fun logOut(desactivAccount: Boolean = false) {
        // The messaging token is fetched so this device's registration can be deleted. The chain
        // is deleteDevice, then signoutCallback, then signoutMore for a plain logout, or
        // deleteDevice, then desactivAccountCallback, then desactivAccount, then signoutCallback,
        // then signoutMore for deactivation. If no token is available, the deletion is skipped and
        // the chain continues from the next step.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { instanceIdResult ->
            HttpsClient.getInstance().createApiService(S_User::class.java).deleteDevice(instanceIdResult.token).enqueue(if (!desactivAccount) signoutCallback else desactivAccountCallback)
        }.addOnFailureListener {
            if (!desactivAccount) {
                signoutMore()
            } else {
                HttpsClient.getInstance().createApiService(S_User::class.java).desactivAccount().enqueue(signoutCallback)
            }
        }
    }

    private fun signoutMore() {
        // ShortcutManager exists only from API 25 (N_MR1), so older devices skip the shortcut
        // cleanup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = getSystemService(ShortcutManager::class.java)
            shortcutManager?.removeAllDynamicShortcuts()
        }

        // Preferences and both Realm cleanups run before Ac_Launch starts, and finish removes this
        // activity so back cannot return to the signed-in screen.
        removePref()
        AumModule.cleanAccount()
        AumModule.cleanAllExceptAccount()
        startActivity(Intent(this, Ac_Launch::class.java))
        finish()
    }

    /**
     * GEOLOC
     */

    override fun location() {
        setupLocationService()
    }

    /**
     * GOOGLE PLAY SERVICE
     */

    private fun checkPlayServices(): Boolean {
        // A user-resolvable error shows the Play services dialog with request code 9000 and keeps
        // the activity open. Any other error finishes it. Both cases return false.
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 9000).show()
            } else {
                LogHelper.i("This device is not supported.")
                finish()
            }
            return false
        }

        return true
    }

    /**
     * EVENT BUS
     */

    @Subscribe
    fun onPermissionResult(event: PermissionResult) {
        when {
            // Only permission event 101 is handled, and location is started only when geolocReady
            // is false; every other event is ignored.
            event.permission == 101 && !geolocReady -> location()
        }
    }

    /**
     * The keyboard height is estimated as root height minus visible frame height. Above 500
     * pixels, the bottom bar block is hidden. For example, 2000 - 1200 = 800 hides it, while 2000
     * - 1900 = 100 leaves it visible.
     */
    private fun keyboardEvent(rootView: View, viewToLayout: View?) {
        viewToLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                rootView.getWindowVisibleDisplayFrame(r)
                val screenHeight = rootView.rootView.height
                val keypadHeight = screenHeight - (r.bottom - r.top)

                findViewById<LinearLayout>(R.id.bottom_navigation_bloc).visibility = if (keypadHeight > 500) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        })
    }
}
