/*
 * Gives every screen activity shared behaviour: a portrait lock on phones, a custom fragment back
 * stack that survives recreation, routing of global view-model events to navigation, inset
 * handling, runtime permission requests and keyboard detection. Fragment navigation goes through
 * addFragment, which asks FragmentHelper to show the fragment and, only if that succeeds, records
 * the entry in fragmentBackStack and logs the screen. askPermissions stores the request code that
 * the permission callback later reads. That code and the back stack are written in
 * onSaveInstanceState and read back in onRestoreInstanceState, so a result that arrives after
 * recreation still knows its request.
 */
package com.zenneto.ui.base

import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.talravan.extension.BundleExtension
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.FragmentBackStack
import com.zenneto.data.util.session.Session
import com.zenneto.helper.FragmentHelper
import com.zenneto.helper.PermissionHelper
import com.zenneto.helper.PermissionHelper.PermissionRequestCode.CAMERA
import com.zenneto.helper.PermissionHelper.PermissionRequestCode.GEO
import com.zenneto.helper.PermissionHelper.PermissionRequestCode.GEO_REGISTRATION
import com.zenneto.helper.PermissionHelper.PermissionRequestCode.READ_EXTERNAL_STORAGE
import com.zenneto.helper.bsd.BottomSheetDialogManager
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.helper.tracking.TrackingHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.zenneto.helper.tracking.firebase.FirebaseEventHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.GlobalScreenViewModel
import com.zenneto.ui.LaunchActivity
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.account.AccountBannedFragment
import com.zenneto.ui.base.customView.LottieAnimationViewCustom
import com.zenneto.ui.base.dialog.BaseDialog
import com.zenneto.ui.base.webview.WebViewFragment
import com.zenneto.ui.dev.DevSettingsActivity
import com.zenneto.ui.home.HomeFragment
import com.zenneto.ui.tracking.TrackingConsentFragment
import com.zenneto.util.event.Events
import com.zenneto.util.ui.UIUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class BaseActivity : AppCompatActivity() {

    /**
     * The app-level record of shown fragments, separate from the FragmentManager's own stack; only
     * this class replaces it, on restore.
     */
    var fragmentBackStack: FragmentBackStack = FragmentBackStack()
        private set
    val globalScreenViewModel: GlobalScreenViewModel by viewModels()
    /**
     * The event held by the view model when the activity is recreated, kept so the observer can
     * recognise it by identity and skip it.
     */
    private var restoredEvent: Any? = null
    /**
     * Each entry is a stack name followed by a fragment tag, matching it.name + fragmentTag in
     * addFragment; for example stack HOME with tag Home gives "HOMEHome".
     */
    private val baseFragmentStack = arrayOf("HOMEHome", "THREADSThread_List", "NEWSNews_List", "PROFILEMy_Profile")
    /**
     * A new manager is created on every onResume and its sheets are dismissed in onPause, so it is
     * null only before the first resume.
     */
    var bsdManager: BottomSheetDialogManager? = null
        private set


    @CallSuper
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing key leaves the fresh back stack from the field initializer in place.
        BundleExtension.getParcelable<FragmentBackStack>(savedInstanceState, SAVEINSTANCE_BACKSTACK)?.let {
            fragmentBackStack = it
        }
        // Restoring the request code lets the permission callback branch correctly when the result
        // is delivered to a recreated activity.
        BundleExtension.getSerializable<PermissionHelper.PermissionRequestCode>(savedInstanceState, SAVEINSTANCE_PERMISSION_REQUEST_CODE)?.let {
            permissionRequestCode = it
        }
    }

    @CallSuper
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tablets keep whatever orientation the manifest or system gives them.
        if (!UIUtils.isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // This must run before initObservers, because LiveData hands its current value to a new
        // observer at once and that value would otherwise be handled a second time.
        if (savedInstanceState != null) {
            restoredEvent = globalScreenViewModel.events.value
        }
        initObservers()
    }

    public override fun onResume() {
        super.onResume()
        // Visibility is set true here and false in onPause, so it reflects only the resumed
        // activity.
        AumApp.setActivityVisibility(true)
        bsdManager = BottomSheetDialogManager(this)
    }

    public override fun onPause() {
        super.onPause()
        AumApp.setActivityVisibility(false)
        // Every BaseDialog on the fragment manager is told that the activity is pausing; other
        // fragments are left untouched.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is BaseDialog) {
                fragment.dismissOnPauseActivity()
            }
        }
        bsdManager?.dismissAllBSD()
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved alongside the request code so both come back together in onRestoreInstanceState.
        outState.putParcelable(SAVEINSTANCE_BACKSTACK, fragmentBackStack)
        outState.putSerializable(SAVEINSTANCE_PERMISSION_REQUEST_CODE, permissionRequestCode)
    }

    /**
     * The checks run in order and the first visible blocker decides: tracking consent while
     * consent is still needed, then a banned-account screen that refuses back, then a web view
     * that handles back itself.
     */
    fun canGoBack(): Boolean {
        // Each lookup is by tag, and a fragment that is absent or not visible never blocks back.
        val trackingConsentFragment = FragmentHelper.findFragment(this, "Minor_Tracking_Consent") as TrackingConsentFragment?
        if (trackingConsentFragment != null && trackingConsentFragment.isVisible && TrackingHelper.isTrackingConsentNeeded()) {
            return false
        }
        val accountBannedFragment = FragmentHelper.findFragment(this, "Minor_BannedAccount") as AccountBannedFragment?
        if (accountBannedFragment != null && accountBannedFragment.isVisible && !accountBannedFragment.canGoBack()) {
            return false
        }
        val webViewFragment = FragmentHelper.findFragment(this, "Minor_Webview") as WebViewFragment?
        if (webViewFragment != null && webViewFragment.isVisible) {
            return !webViewFragment.canHandleBackByHisOwn() // return true if canHandleBackByHisOwn() == false
        }

        return true
    }

    private fun initObservers() {
        // peekContent reads the event without consuming it; the event already present when the
        // activity is recreated is skipped so it is not handled again.
        globalScreenViewModel.events.observe(this) { event ->
            if (event !== restoredEvent) {
                // Only the content is read here, so the same event stays readable by other
                // observers.
                handleAction(event.peekContent())
            }
        }
    }

    /**
     * Each navigation branch runs only when the activity is of the type that owns that navigation
     * method; events not listed are ignored.
     */
    fun handleAction(event: Events) {
        when (event) {
            is Events.ClickOnShop -> {
                (this as? LoggedActivity)?.apply {
                    toShop(TrackerHelper.BuySourceValue.CLICK)
                }
            }

            is Events.ToUserListFragment -> {
                (this as? LoggedActivity)?.apply {
                    toUserList(event.key)
                }
            }

            is Events.ClickOnTrackingSettings -> {
                (this as? LoggedActivity)?.apply {
                    toMinorFrag("Minor_Tracking_Settings", null, false)
                }
            }

            is Events.ClickOnLink -> {
                // The web view fragment reads the URL and the translucent and FAQ flags from this
                // bundle.
                val bundle = Bundle()
                bundle.putString("URL", event.url)
                bundle.putBoolean("TRANSLUCENT", true)
                bundle.putBoolean("IS_FAQ", event.isFAQ)

                (this as? LoggedActivity)?.apply {
                    toMinorFrag("Minor_Webview", bundle)
                    // This return leaves handleAction, so the LaunchActivity branch runs only when
                    // the activity is not a LoggedActivity.
                    return
                }

                (this as? LaunchActivity)?.apply {
                    toMinorFrag("Minor_Webview", bundle)
                }
            }
            else -> {}
        }
    }

    //--------------------------------------------------------------------------------------------
    // Edge to Edge
    //--------------------------------------------------------------------------------------------

    fun setEdgeToEdge(view: View, toolbarAnimationView: LottieAnimationViewCustom?) {
        // When edge to edge is disabled, no listener is installed and the window keeps its default
        // insets.
        if (UIUtils.isEdgeToEdgeEnable()) {
            enableEdgeToEdge()

            // Handle edge-to-edge display by applying the system bars insets
            ViewCompat.setOnApplyWindowInsetsListener(view) { viewContainer, windowInsets ->
                val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                // A LoggedActivity only moves its container up by the bottom system bar inset and
                // keeps its other margins; consuming the insets stops child views from applying
                // them again.
                if (this is LoggedActivity) {
                    (viewContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        setMargins(leftMargin, topMargin, rightMargin, systemBars.bottom)
                    }
                    return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
                }

                // The dev settings screen pads all four sides instead of using margins.
                if (this is DevSettingsActivity) {
                    viewContainer.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                    return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
                }

                // Other activities pass the insets on unchanged so child views can handle them.
                return@setOnApplyWindowInsetsListener windowInsets
            }

            if (toolbarAnimationView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(toolbarAnimationView) { viewContainer, windowInsets ->
                    val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                    val toolbarHeight = AumApp.resources.getDimension(R.dimen.toolbarHeightSize)
                    // For example, a top inset of 63 px and a dimension of 168 px give a toolbar
                    // 231 px tall, so its content sits below the status bar.
                    val toolbarHeightWithPadding = systemBars.top + toolbarHeight.toInt()

                    // The new params hold only width and height.
                    viewContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeightWithPadding)

                    return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED // consume system insets
                }
            }
        }
    }



    //--------------------------------------------------------------------------------------------
    // Fragment manager
    //--------------------------------------------------------------------------------------------

    fun showFragmentFromBackstack(fragmentTag: String, bundle: Bundle?, content: View, fadeAnimation: Boolean = true) {
        // The entry is not added to fragmentBackStack here, since it is already there; only the
        // screen is logged.
        FragmentHelper.showFragment(fragmentTag, bundle, supportFragmentManager, content, false, fadeAnimation)
        logActualScreen(fragmentTag)
    }

    /**
     * Convenience overload for fragments that belong to no named stack.
     */
    fun addFragment(fragmentTag: String, bundle: Bundle? = null, content: View, killFragment: Boolean = false, fadeAnimation: Boolean = true) {
        addFragment(fragmentTag, null, bundle, content, killFragment, fadeAnimation)
    }

    fun addFragment(fragmentTag: String, stack: FragmentHelper.Stack?, bundle: Bundle?, content: View, killFragment: Boolean = false, fadeAnimation: Boolean = true) {
        // Opening a stack's root screen hands that stack to removeStack before the new entry is
        // added.
        stack?.let {
            if (baseFragmentStack.contains(it.name + fragmentTag)) {
                fragmentBackStack.removeStack(stack)
            }
        }

        // By default we never allow the same fragment presented twice right next one to each other
        // to not add the same fragment multiple times to the back stack

        val sizeLastFragmentBackStack = fragmentBackStack.fragmentBackStack.size

        // The entry below the top, or null when the stack holds fewer than two entries.
        val previousFragment = fragmentBackStack.fragmentBackStack.getOrNull(sizeLastFragmentBackStack - 2)
        // A key of tag plus the bundle's ID tells two instances of one fragment apart; a null
        // bundle puts the text null in the key.
        val previousFragmentBundleId = previousFragment?.bundle?.getString("ID", "")
        val previousFragmentTagId = "${previousFragment?.tag}$previousFragmentBundleId"

        val lastFragment = fragmentBackStack.fragmentBackStack.lastOrNull()
        val lastFragmentBundleId = lastFragment?.bundle?.getString("ID", "")
        val lastFragmentTagId = "${lastFragment?.tag}$lastFragmentBundleId"

        val newFragmentBundleId = bundle?.getString("ID", "")
        val newFragmentTagId = "${fragmentTag}$newFragmentBundleId"

        // Check if we are trying to show the same Fragment when doing back
        if (this is LoggedActivity && newFragmentBundleId?.isNotEmpty() == true && newFragmentTagId == previousFragmentTagId) {
            // With back stack [Profile5, Chat] and a request for Profile with ID 5, the keys match
            // the entry below the top, so the activity goes back instead of stacking a second
            // copy.
            onBackPressedDispatcher.onBackPressed()
            return
        }

        // The back stack, saved state and logging are updated only when FragmentHelper reports
        // that the fragment was shown.
        if (FragmentHelper.showFragment(fragmentTag, bundle, supportFragmentManager, content, killFragment, fadeAnimation)) {
            // Replace the current entry when the same fragment is shown again
            if (newFragmentTagId == lastFragmentTagId) {
                // Dropping the top entry first means re-showing the top fragment, such as Profile5
                // over Profile5, leaves one entry.
                fragmentBackStack.fragmentBackStack.removeAt(fragmentBackStack.fragmentBackStack.size - 1)
            }

            fragmentBackStack.addFragment(stack, fragmentTag, bundle)
            // Receives the entry that was on top before this call, so the screen being left can
            // save its state.
            saveActualState(lastFragment)
            logActualScreen(fragmentTag)
        }
    }

    /**
     * Only a leaving Home fragment saves anything; other tags are ignored.
     */
    fun saveActualState(fragment: FragmentBackStack.Fragment?) {
        if (fragment?.tag == "Home") {
            val homeFragment = FragmentHelper.findFragment(this, "Home") as HomeFragment?
            homeFragment?.saveActualState()
        }
    }

    /**
     * Nothing is recorded in fragmentBackStack or logged for these fragments.
     */
    fun addSecondFragment(fragmentTag: String, bundle: Bundle?, content: View, killFragment: Boolean = false) {
        FragmentHelper.showSecondFragment(fragmentTag, bundle, supportFragmentManager, content, killFragment)
    }

    fun logActualScreen(fragmentTag: String) {
        // The session end screen is updated only in LaunchActivity; the Firebase event and
        // Crashlytics log are sent from every activity.
        if (this is LaunchActivity) {
            Session.updateEndScreen(fragmentTag)
        }
        FirebaseEventHelper.screenEvent(this, fragmentTag)
        FirebaseCrashlyticsHelper.logInfo("screen", fragmentTag)
    }

    //--------------------------------------------------------------------------------------------
    // Permission
    //--------------------------------------------------------------------------------------------

    private val permissionsRequestLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions: Map<String, Boolean> ->
        val anyIsDenied = permissions.entries.any { !it.value }
        // The request code was stored by askPermissions, or restored after recreation, before this
        // callback runs.
        val permissionPref = PermissionHelper.getPermissionPref(permissionRequestCode)
        val isPermissionAlreadyRequest = SharedPreferencesHelper.get().getBoolean(permissionPref?.key, false)

        when (permissionRequestCode) {
            GEO_REGISTRATION -> {
                // Registration geolocation is checked again only when something was denied and the
                // stored flag for this request is not already true.
                if (anyIsDenied && !isPermissionAlreadyRequest) {
                    PermissionHelper.checkGeoRegistrationPermission()
                }
            }

            // The other known codes are checked again whatever the result was.
            GEO -> PermissionHelper.checkGeoPermission()
            READ_EXTERNAL_STORAGE -> PermissionHelper.checkSelectionPicturePermission(this)
            CAMERA -> PermissionHelper.checkCameraPermission(this)

            else -> {

            }
        }

        // Save permission request already asked
        permissionPref?.let {
            // The stored flag is true when any permission in the request was denied and false when
            // all were granted.
            val editor = SharedPreferencesHelper.get().edit()
            editor.putBoolean(it.key, anyIsDenied)
            editor.apply()
        }
    }
    /**
     * Read by the result callback above; it is only evaluated when the callback runs, after
     * askPermissions has set it.
     */
    private var permissionRequestCode: PermissionHelper.PermissionRequestCode? = null

    /**
     * The code must be stored before launching, because the callback reads it to decide which
     * check to run.
     */
    fun askPermissions(requestCode: PermissionHelper.PermissionRequestCode, permissions: Array<String>) {
        // save permission details about the request
        permissionRequestCode = requestCode

        // check for permission
        permissionsRequestLauncher.launch(permissions)
    }

    //--------------------------------------------------------------------------------------------
    // Keyboard
    //--------------------------------------------------------------------------------------------

    private var lastKeyboardHeightDiff = 0

    /**
     * Each call adds another listener and nothing removes them, and all of them share
     * lastKeyboardHeightDiff.
     */
    fun keyboardEvent(rootView: View, layout: View?, onKeyboardOpen: ((Int) -> Unit)?, onKeyboardClose: (() -> Unit)?) {
        layout?.viewTreeObserver?.addOnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r) // Use the root view to calculate the visible area
            val screenHeight = rootView.rootView.height // Height of the root view
            // For example, a root height of 2400 px with a visible frame from 0 to 1500 gives 900
            // px hidden by the keyboard.
            val keypadHeight = screenHeight - (r.bottom - r.top)

            // Callbacks fire only when the hidden height changes, so repeated layout passes at one
            // height stay silent.
            if (keypadHeight != lastKeyboardHeightDiff) {
                lastKeyboardHeightDiff = keypadHeight
                // Keyboard open or close
                if (keypadHeight > 500) {
                    // A hidden height above 500 px counts as open and is passed on, so 900 px
                    // opens; smaller values, including 0, count as closed.
                    onKeyboardOpen?.invoke(keypadHeight)
                } else {
                    onKeyboardClose?.invoke()
                }
            }
        }
    }

    //--------------------------------------------------------------------------------------------
    // Saved Instances
    //--------------------------------------------------------------------------------------------

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState.
         */
        private const val SAVEINSTANCE_PERMISSION_REQUEST_CODE = "SAVEINSTANCE_PERMISSION_REQUEST_CODE"
        private const val SAVEINSTANCE_BACKSTACK = "SAVEINSTANCE_BACKSTACK"
    }
}
