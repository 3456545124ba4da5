/*
 * Sets up an activity for locale, edge-to-edge insets and phone-only portrait lock, and turns
 * events from a shared view model into navigation. It keeps its own fragment back stack next to
 * the fragment manager's, and saves it with any pending permission request code when the activity
 * is recreated. Fragments added through addFragment update that stack, and then onFragmentShown
 * logs the screen. askPermissions stores the request code before launching, so the result callback
 * can choose the follow-up check and record in shared preferences whether the user denied it.
 * Keyboard visibility is worked out from the height of the visible window frame.
 */
package com.talravan.ui.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.WindowInsetsCompat
import com.talravan.App
import com.talravan.R
import com.talravan.data.FragmentBackStack
import com.talravan.extension.BundleExtension.getParcelableCompat
import com.talravan.extension.BundleExtension.getSerializableCompat
import com.talravan.helper.ActionLimiterHelper
import com.talravan.helper.FragmentHelper
import com.talravan.helper.LocaleHelper
import com.talravan.helper.PermissionHelper
import com.talravan.helper.bsd.BottomSheetDialogManager
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.tracking.TrackingHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.helper.tracking.firebase.FirebaseEventHelper
import com.talravan.ui.GlobalViewModel
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.account.AccountBannedFragment
import com.talravan.ui.base.customView.LottieAnimationViewCustom
import com.talravan.ui.base.dialog.BaseDialog
import com.talravan.ui.base.webview.WebViewFragment
import com.talravan.ui.home.HomeFragment
import com.talravan.ui.tracking.TrackingConsentFragment
import com.talravan.util.event.Events
import com.talravan.util.ui.UIUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
open class BaseActivity : Hilt_BaseActivity() {

    /**
     * Scoped to this activity by viewModels(). initObservers feeds its events LiveData into
     * handleAction.
     */
    val globalViewModel: GlobalViewModel by viewModels()

    /**
     * Holds each shown fragment's tag and bundle in order. addFragment changes its list in place,
     * and onRestoreInstanceState can replace the whole object.
     */
    var fragmentBackStack: FragmentBackStack = FragmentBackStack()
        private set
    /**
     * Each entry is a stack name followed by a fragment tag. For example, a stack named HOME
     * opening tag Home gives "HOMEHome", and addFragment then clears that stack before showing the
     * screen.
     */
    private val baseFragmentStack = arrayOf(
        "HOMEHome",
        "THREADSThread_List",
        "NEWSNews_List",
        "PROFILEMy_Profile"
    )

    /**
     * Built again in every onResume and used by onPause to dismiss bottom sheets. It stays null
     * until the first resume.
     */
    var bsdManager: BottomSheetDialogManager? = null
        private set
    /**
     * Last keyboard height measured by keyboardEvent, so the callbacks run only when the height
     * changes.
     */
    private var lastKeyboardHeightDiff = 0
    /**
     * Set by askPermissions and read by the permission result callback. It is saved in instance
     * state so it is still there if the activity is recreated while the system dialog is open.
     */
    private var permissionRequestCode: PermissionHelper.PermissionRequestCode? = null

    companion object {
        private const val SAVEINSTANCE_BACKSTACK = "SAVEINSTANCE_BACKSTACK"
        private const val SAVEINSTANCE_PERMISSION_REQUEST_CODE = "SAVEINSTANCE_PERMISSION_REQUEST_CODE"
    }

    /**
     * Each value is taken only if its key holds something. Otherwise the defaults from the field
     * initializers stay.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState.getParcelableCompat<FragmentBackStack>(SAVEINSTANCE_BACKSTACK)?.let { fragmentBackStack = it }
        savedInstanceState.getSerializableCompat<PermissionHelper.PermissionRequestCode>(SAVEINSTANCE_PERMISSION_REQUEST_CODE)?.let { permissionRequestCode = it }
    }

    override fun attachBaseContext(newBase: Context) {
        // The context is wrapped before it reaches super, so resources are resolved with the
        // locale chosen by LocaleHelper.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    //region Activity lifecycle

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Makes insets dispatch to child views behave the same on older API levels, which the
        // listeners installed by setEdgeToEdge depend on.
        ViewGroupCompat.installCompatInsetsDispatch(this.window.decorView)

        // savedInstanceState is non-null only when the activity is being recreated, so a fresh
        // launch keeps its limiters.
        savedInstanceState?.apply {
            /**
             * Clear all action limiters when the activity is recreated.
             */
            ActionLimiterHelper.clearAll()
        }

        // Phones are locked to portrait, while tablets keep the orientation from the manifest.
        if (!UIUtils.isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        initObservers()
    }

    override fun onResume() {
        super.onResume()
        // The visibility flag is true only between onResume and onPause.
        App.setActivityVisibility(true)
        bsdManager = BottomSheetDialogManager(this)
    }

    override fun onPause() {
        super.onPause()
        App.setActivityVisibility(false)
        // Every fragment that is a BaseDialog is told the activity is pausing, and every open
        // bottom sheet is dismissed.
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is BaseDialog) {
                fragment.dismissOnPauseActivity()
            }
        }
        bsdManager?.dismissAllBSD()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(SAVEINSTANCE_BACKSTACK, fragmentBackStack)
        // permissionRequestCode may be null here, and the restore step then leaves the field at
        // its default.
        outState.putSerializable(SAVEINSTANCE_PERMISSION_REQUEST_CODE, permissionRequestCode)
    }

    //endregion

    fun canGoBack(): Boolean {
        // Returns false when a visible fragment must keep the back action: the tracking consent
        // screen while consent is still needed, a ban screen that cannot be left yet, or a web
        // view that handles back itself. In all other cases it returns true.
        val trackingConsentFragment = FragmentHelper.findFragment(this, "Minor_Tracking_Consent") as TrackingConsentFragment?
        if (trackingConsentFragment != null) {
            if (trackingConsentFragment.isVisible) {
                if (TrackingHelper.isTrackingConsentNeeded()) {
                    return false
                }
            }
        }

        val accountBannedFragment = FragmentHelper.findFragment(this, "Minor_BannedAccount") as AccountBannedFragment?
        if (accountBannedFragment != null) {
            if (accountBannedFragment.isVisible) {
                if (!accountBannedFragment.determineIfBannedStateCanBeQuit()) {
                    return false
                }
            }
        }
        val webViewFragment = FragmentHelper.findFragment(this, "Minor_Webview") as WebViewFragment?
        if (webViewFragment != null) {
            if (webViewFragment.isVisible) {
                if (webViewFragment.canHandleBackByHisOwn()) {
                    return false
                }
            }
        }
        return true
    }

    //region Observers

    private fun initObservers() {
        // Events whose contentIfNotHandled is null are skipped.
        globalViewModel.events.observe(this) { state ->
            state.contentIfNotHandled?.let { handleAction(it) }
        }
    }

    /**
     * Shop and tracking-settings events act only in LoggedActivity. A link event opens the web
     * view in LoggedActivity or LaunchActivity, and any other subclass ignores every event.
     */
    fun handleAction(action: Events) {
        if (action is Events.ClickOnShop) {
            if (this is LoggedActivity) {
                toShop(BiTrackerHelper.BuySourceValue.CLICK)
            }
        } else if (action is Events.ClickOnTrackingSettings) {
            if (this is LoggedActivity) {
                toMinorFrag("Minor_Tracking_Settings", null, false)
            }
        } else if (action is Events.ClickOnLink) {
            val bundle = Bundle()
            bundle.putString("URL", action.url)
            // The web view always opens translucent. URL and IS_FAQ come from the event.
            bundle.putBoolean("TRANSLUCENT", true)
            bundle.putBoolean("IS_FAQ", action.isFAQ)
            if (this is LoggedActivity) {
                toMinorFrag("Minor_Webview", bundle)
            } else if (this is LaunchActivity) {
                toMinorFrag("Minor_Webview", bundle)
            }
        }
    }

    //endregion

    fun setEdgeToEdge(layout: View, imageView: LottieAnimationViewCustom?) {
        // In LoggedActivity, the layout's bottom margin is set to the system bar's bottom inset
        // and the insets are consumed, so children don't pad for them again. Other activities pass
        // the insets through unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(layout) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Keep the layout above the bottom system bar
            if (this is LoggedActivity) {
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = insets.bottom
                view.layoutParams = params
                WindowInsetsCompat.CONSUMED
            } else {
                windowInsets
            }
        }

        // The view's height becomes the top inset plus the toolbar dimension. For example, a 24 px
        // top inset and a 56 px toolbar give 80 px, and the float dimension is truncated by toInt.
        imageView?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { view, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Stretch the view over the status bar and the toolbar
                val size = insets.top + App.resources.getDimension(R.dimen.toolbarHeightSize).toInt()
                val params = view.layoutParams
                params.height = size
                view.layoutParams = params
                windowInsets
            }
        }
    }

    //region Fragment handling

    fun showFragmentFromBackstack(tag: String, bundle: Bundle?, layout: View, animated: Boolean = true) {
        // Shows a fragment without changing fragmentBackStack, but still logs the screen.
        FragmentHelper.showFragment(tag, bundle, supportFragmentManager, layout, false, animated)
        onFragmentShown(tag)
    }

    fun addFragment(tag: String, bundle: Bundle? = null, layout: View, animated: Boolean = false, addToBackstack: Boolean = true) {
        // Passes no stack, so no stack is cleared.
        addFragment(tag, null, bundle, layout, animated, addToBackstack)
    }

    fun addFragment(tag: String, stack: FragmentHelper.Stack?, bundle: Bundle?, layout: View, animated: Boolean = false, addToBackstack: Boolean = true) {
        stack?.let {
            val stackName = it.name + tag
            // Opening one of the root screens clears its stack first, so the stack starts again
            // from that screen.
            if (baseFragmentStack.contains(stackName)) {
                fragmentBackStack.removeStack(it)
            }
        }

        // lastPosition is the stack size, so the top entry is at size-1 and the one below it at
        // size-2. With fewer entries, those fragments are null.
        val lastPosition = fragmentBackStack.fragmentBackStack.size
        val previousFragment = if (fragmentBackStack.fragmentBackStack.size > 1) fragmentBackStack.fragmentBackStack[lastPosition-2] else null
        val previousBundle = previousFragment?.bundle
        val previousFragmentId = previousBundle?.getString("ID", "")
        val previousTagAndId = previousFragment?.tag + previousFragmentId
        val lastFragment = if (fragmentBackStack.fragmentBackStack.size > 0) fragmentBackStack.fragmentBackStack[lastPosition-1] else null
        val lastBundle = lastFragment?.bundle
        val lastFragmentId = lastBundle?.getString("ID", "")
        val lastTagAndId = lastFragment?.tag + lastFragmentId
        val fragmentId = bundle?.getString("ID", "")
        val tagAndId = tag + fragmentId

        /** Opening the previous screen again --> go back instead of adding a new one */
        if (this is LoggedActivity && fragmentId != null && fragmentId.isNotEmpty() && tagAndId == previousTagAndId) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            val showedFragment = FragmentHelper.showFragment(tag, bundle, supportFragmentManager, layout, animated, addToBackstack)
            // fragmentBackStack is updated only when FragmentHelper reports that the fragment was
            // shown.
            if (showedFragment) {
                // Opening the same tag and ID as the top entry replaces that entry instead of
                // stacking a duplicate.
                if (tagAndId == lastTagAndId) {
                    fragmentBackStack.fragmentBackStack.removeAt(fragmentBackStack.fragmentBackStack.size - 1)
                }
                fragmentBackStack.addFragment(stack, tag, bundle)
                // Receives the entry that was on top before this addition.
                saveActualState(lastFragment)
                onFragmentShown(tag)
            }
        }
    }

    fun saveActualState(lastFragment: FragmentBackStack.Fragment?) {
        // Only the Home fragment saves its state when another screen is opened over it.
        if (lastFragment?.tag == "Home") {
            (FragmentHelper.findFragment(this, "Home") as HomeFragment?)?.saveActualState()
        }
    }

    fun addSecondFragment(tag: String, bundle: Bundle?, layout: View, animated: Boolean = false) {
        // The second fragment is not added to fragmentBackStack and its screen is not logged.
        FragmentHelper.showSecondFragment(tag, bundle, supportFragmentManager, layout, animated)
    }

    fun onFragmentShown(tag: String) {
        // In LaunchActivity, showing any screen other than Registration clears the session-end
        // screen in the global view model.
        if (this is LaunchActivity && tag != "Registration") {
            globalViewModel.clearSessionEndScreen()
        }
        logActualScreen(tag)
    }

    fun logActualScreen(tag: String) {
        FirebaseCrashlyticsHelper.logInfo("screen", tag)
        // Registration is still logged to Crashlytics above, but it sends no screen event.
        if (tag == "Registration") return
        FirebaseEventHelper.screenEvent(this, tag)
    }

    //endregion

    fun askPermissions(newPermissionRequestCode: PermissionHelper.PermissionRequestCode, permissions: Array<String>) {
        // The code must be stored before launching, because the result callback branches on it.
        permissionRequestCode = newPermissionRequestCode
        permissionsRequestLauncher.launch(permissions)
    }

    /**
     * Registered as a property initializer, so it exists before the activity is started, which
     * registerForActivityResult requires.
     */
    private val permissionsRequestLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        var permissionDenied = false
        // A single false entry marks the whole request as denied. An empty result map counts as
        // not denied.
        for (entry in permissions.entries) {
            if (!entry.value) {
                permissionDenied = true
            }
        }

        val permissionPref = PermissionHelper.getPermissionPref(permissionRequestCode)
        // Whether this request was already denied last time, read from the preference tied to the
        // request code.
        val isPermissionAlreadyDenied = SharedPreferencesHelper.get().getBoolean(permissionPref?.key, false)

        when (permissionRequestCode) {
            // After a denial, the geo-registration follow-up runs only the first time. A repeated
            // denial skips it, while GEO, storage and camera always run their check again.
            PermissionHelper.PermissionRequestCode.GEO_REGISTRATION -> {
                if (permissionDenied) {
                    if (!isPermissionAlreadyDenied) {
                        PermissionHelper.checkGeoRegistrationPermission()
                    }
                }
            }

            PermissionHelper.PermissionRequestCode.GEO -> {
                PermissionHelper.checkGeoPermission()
            }

            PermissionHelper.PermissionRequestCode.READ_EXTERNAL_STORAGE -> {
                PermissionHelper.checkSelectionPicturePermission(this)
            }
            PermissionHelper.PermissionRequestCode.CAMERA -> {
                PermissionHelper.checkCameraPermission(this)
            }
            else -> {}
        }

        // Stores this result's denial flag, which the next GEO_REGISTRATION result reads as the
        // earlier denial.
        permissionPref?.let {
            SharedPreferencesHelper.get().edit {
                putBoolean(it.key, permissionDenied)
            }
        }
    }

    //region Events related to keyboard

    fun keyboardEvent(layout: View, keyboardObservedView: View?, onKeyboardShown: ((keyBoardTotalHeight: Int) -> Unit)?, onKeyboardHidden: (() -> Unit)?) {
        // Each call adds another listener, and all of them share lastKeyboardHeightDiff. The
        // keyboard height is the root height minus the visible frame height: for example, 2000
        // minus 1200 gives 800, which is above 500, so onKeyboardShown gets 800. A result of 300
        // calls onKeyboardHidden.
        keyboardObservedView?.viewTreeObserver?.addOnGlobalLayoutListener {
            val r = Rect()
            layout.getWindowVisibleDisplayFrame(r)
            val totalHeight = layout.rootView.height
            val keyboardHeight = totalHeight - (r.bottom - r.top)

            if (keyboardHeight != lastKeyboardHeightDiff) {
                lastKeyboardHeightDiff = keyboardHeight
                if (keyboardHeight > 500) {
                    onKeyboardShown?.invoke(keyboardHeight)
                } else {
                    onKeyboardHidden?.invoke()
                }
            }
        }
    }

    //endregion
}
