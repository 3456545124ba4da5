/*
 * Runs the screens shown before a user is signed in. It swaps fragments in and out of
 * bind.content, steps through registration and onboarding, and then opens LoggedActivity. A fresh
 * start shows the "Launch" fragment and clears stored account data, and checkRedirection then
 * decides whether registration must begin. The voucher reminder banner depends on shared state:
 * redirection (read from the "REDIRECT" intent extra and kept across recreation) and
 * firstOnboardingTag. registrationStart, registrationNext and registrationEnd each recompute the
 * banner, as does going back.
 */
package com.zenneto.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.Constants
import com.zenneto.Constants.Redirect
import com.zenneto.data.FragmentBackStack
import com.zenneto.data.account.AccountDao
import com.zenneto.data.registration.Registration
import com.zenneto.data.registration.RegistrationDao
import com.zenneto.databinding.LaunchActivityBinding
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.DelayHelper
import com.zenneto.helper.FragmentHelper
import com.zenneto.helper.dev.DevSettingsHelper
import com.zenneto.helper.location.LocationHelper
import com.zenneto.helper.notification.push.LocalPushNotificationHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.helper.realm.TalravanRealmModule
import com.zenneto.helper.registration.RegistrationHelper
import com.zenneto.helper.shop.VoucherHelper
import com.zenneto.helper.test.fetcher.EspressoIdlingResource
import com.zenneto.helper.tracking.TrackingHelper
import com.zenneto.helper.tracking.gtm.GTMEventHelper
import com.zenneto.ui.base.CoreActivity
import com.zenneto.ui.launch.CredentialsScreenViewModel
import com.zenneto.ui.onboarding.OnboardingFragment

class LaunchActivity : CoreActivity() {
    lateinit var bind: LaunchActivityBinding
    /**
     * Nothing in this class assigns this; while it stays null, a voucher deeplink can show the
     * banner.
     */
    var firstOnboardingTag: String? = null
    /**
     * Kept in the saved-instance bundle and passed on to LoggedActivity as the "REDIRECT" extra.
     */
    var redirection: Redirect? = null

    val credentialsScreenViewModel: CredentialsScreenViewModel by viewModels()
    private val saveInstanceRedirect = "saveInstanceRedirect"

    fun checkRedirection(alreadyOnRegistration: Boolean = false) {
        val extras = intent.extras
        // From API 33 the typed getSerializable is used; older versions use the deprecated call
        // with a safe cast, so a missing or foreign value gives null.
        redirection = if (Build.VERSION.SDK_INT >= 33) {
            extras?.getSerializable("REDIRECT", Redirect::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras?.getSerializable("REDIRECT") as? Redirect
        }

        // Callers that are already inside registration skip this check so registration does not
        // restart.
        if (!alreadyOnRegistration) {
            val preference = Constants.Preference.APP_ALREADY_LAUNCH
            // Registration starts on the first launch (flag unset), when an unfinished
            // Registration is stored, or for a voucher deeplink. For example, a second launch with
            // no stored Registration and no redirect falls through to the consent check.
            if (!SharedPreferencesHelper.get().getBoolean(preference.key, false)
                || RegistrationDao.get() != null
                || redirection == Redirect.VOUCHER_DEEPLINK
            ) {
                registrationStart()
                val editor = SharedPreferencesHelper.get().edit()
                editor.putBoolean(preference.key, true)
                editor.apply()
                // Returning here means the tracking consent screen is never added on top of
                // registration.
                return
            }
        }

        // The consent fragment goes into bind.content, and the banner shows the registration
        // wording only for a voucher deeplink.
        if (TrackingHelper.isTrackingConsentNeeded()) {
            toMinorFrag("Minor_Tracking_Consent")
            setPromotionalMessage(redirection == Redirect.VOUCHER_DEEPLINK, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bind = LaunchActivityBinding.inflate(layoutInflater)
        setContentView(bind.root)

        super.setEdgeToEdge(bind.root, null)

        // When the activity is recreated, no fragment is added, because the fragment manager
        // restores its own; only the banner state is rebuilt from the saved redirect.
        if (savedInstanceState != null) {
            redirection = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getSerializable(saveInstanceRedirect, Redirect::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable(saveInstanceRedirect) as? Redirect
            }
            setPromotionalMessage(
                redirection == Redirect.VOUCHER_DEEPLINK && firstOnboardingTag == null, false)
        } else {
            // A fresh start shows "Launch", reports a not-logged event and deletes stored account
            // data.
            toFragment("Launch")
            GTMEventHelper.sendNotLoggedEvent()
            AccountDao.deleteAll()
            TalravanRealmModule.cleanAllExceptAccount()
        }

        onBackPressedDispatcher.addCallback(this) {
            onBackPressedCallback()
        }
    }

    fun onBackPressedCallback() {
        // Back does nothing while canGoBack is false.
        if (!canGoBack()) return

        // A visible onboarding fragment handles back itself by going to its previous page.
        val onboardingFragment = FragmentHelper.findFragment(this, "Onboarding") as OnboardingFragment?
        if (onboardingFragment?.isVisible == true) {
            onboardingFragment.onPrevious()
        } else if (fragmentBackStack.fragmentBackStack.size > 1) {
            // The top entry is dropped and the new top is shown again. For example, [Launch, A, B]
            // becomes [Launch, A] and shows A.
            fragmentBackStack.fragmentBackStack.removeAt(fragmentBackStack.fragmentBackStack.size - 1)
            val lastFragment = fragmentBackStack.fragmentBackStack[fragmentBackStack.fragmentBackStack.size - 1] as FragmentBackStack.Fragment
            showFragmentFromBackstack(
                tag = lastFragment.tag,
                bundle = lastFragment.bundle,
                container = bind.content,
                killBackStack = false)
            // The banner is recomputed for the fragment now shown, with the sign-in wording only
            // when it is "Launch".
            setPromotionalMessage(isPromotionalMessageVisible(lastFragment.tag), lastFragment.tag == "Launch")
        } else {
            // With one or no entries left, the activity closes.
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This keeps the redirect through recreation; onCreate reads it back under the same key.
        outState.putSerializable(saveInstanceRedirect, redirection)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // When a registration CRM key exists, leaving the screen schedules a delayed local push
        // for it.
        LocalPushNotificationHelper.registrationActualCRMKey?.let { LocalPushNotificationHelper.createLocalPushNotificationWithDelay(it, DelayHelper.DelayKey.LOCAL_PUSH_REGISTRATION_AFTER_CLOSE) }
    }

    /*
     * Navigation
     */
    fun registrationStart() {
        // An existing Registration is reused, so progress made in a past session survives.
        RegistrationDao.update(RegistrationDao.get() ?: Registration())

        registrationNext()
        setPromotionalMessage(redirection == Redirect.VOUCHER_DEEPLINK, false)
    }

    fun registrationNext(currentFragmentTag: String? = null) {
        // The banner is updated for the next step before its fragment is added, without a fade.
        val nextFragment = RegistrationHelper.registrationNextFragmentTag(currentFragmentTag)
        bind.launchPromotionalMessage.visibility =
            if (isPromotionalMessageVisible(nextFragment)) View.VISIBLE else View.GONE
        toFragment(nextFragment, null, false)
    }

    fun registrationEnd() {
        GTMEventHelper.sendRegistrationEvent()

        // The account id is appended to the saved confirmation list.
        AccountDao.get()?.let {
            SharedPreferencesHelper.saveArrayList(
                Constants.Preference.ACCOUNT_CONFIRMATION_LIST.key,
                it.id.toString()
            )
        }

        //Clean useless Realm's items
        RegistrationDao.delete()
        // Onboarding is added before RegistrationHelper removes the registration fragments.
        launchOnboarding()
        RegistrationHelper.removeAllRegistrationFragments(this)

        setPromotionalMessage(false, false)
    }

    //Launch Onboarding
    fun launchOnboarding() {
        // When the dev setting is on, onboarding is skipped and the user goes straight to
        // LoggedActivity.
        if (DevSettingsHelper.isCutOnBoarding) toLoggedActivity()
        else {
            killRegistrationFragments()
            toFragment("Onboarding")
            // This signals to the Espresso idling resource that this step is done.
            EspressoIdlingResource.decrement()
        }
    }

    fun setPromotionalMessage(isVisible: Boolean, isLaunchFragment: Boolean) {
        // The listener is set again on each call and replaces the previous one. It sets the top
        // padding to the system bar inset and consumes the insets so child views get none.
        ViewCompat.setOnApplyWindowInsetsListener(bind.launchPromotionalContainer) { view: View, windowInsets: WindowInsetsCompat ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                view.paddingLeft,
                insets.top,
                view.paddingRight,
                view.paddingBottom
            )
            WindowInsetsCompat.CONSUMED
        }

        bind.launchPromotionalMessage.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The wording is picked by the fragment type, and both strings are formatted with the
        // deeplink voucher code.
        bind.launchPromotionalMessage.text = when (isLaunchFragment) {
            true -> AumApp.getString(R.string.connexion_voucher_reminder, VoucherHelper.deeplinkVoucherCode)
            false -> AumApp.getString(R.string.registration_voucher_reminder, VoucherHelper.deeplinkVoucherCode)
        }
    }

    fun toFragment(
        fragmentTag: String,
        bundle: Bundle? = null,
        fadeAnimation: Boolean = true
    ) {
        // "Reg_Geolocation" is routed through toInscriptionGeoloc; every other tag is added with
        // the requested animation.
        when (fragmentTag) {
            "Reg_Geolocation" -> toInscriptionGeoloc()
            else -> {
                addFragment(fragmentTag, bundle, bind.content, fadeAnimation = fadeAnimation)
            }
        }
    }

    fun toInscriptionGeoloc() {
        if (LocationHelper.location != null) {
            // When a location is already known, the geolocation step is skipped by asking for the
            // step after it.
            registrationNext("Reg_Geolocation")
        } else {
            addFragment("Reg_Geolocation", null, bind.content, fadeAnimation = false)
        }
    }

    fun toMinorFrag(tag: String, bundle: Bundle? = null, killFragment: Boolean = false) {
        addFragment(tag, bundle, bind.content, killFragment)
    }

    fun hideLogo(hide: Boolean) {
        // The logo is hidden first and shown again only when hide is false.
        bind.logo.visibility = View.GONE
        if (!hide) bind.logo.visibility = View.VISIBLE
    }

    fun isPromotionalMessageVisible(fragmentTag: String?): Boolean {
        // The camera and picture screens suppress the banner. For example, with a voucher redirect
        // and a null firstOnboardingTag, "Reg_Pictures" gives false and "Launch" gives true.
        val fragmentNotWantedForPrompotional = when (fragmentTag) {
            "Minor_Camera", "Reg_Pictures", "Minor_Camera_Analyse" -> false
            else -> true
        }
        return redirection == Redirect.VOUCHER_DEEPLINK && firstOnboardingTag == null && fragmentNotWantedForPrompotional
    }

    fun killRegistrationFragments() {
        /**
         * Remove the registration fragments.
         */
        supportFragmentManager.beginTransaction().apply {
            // Only fragments whose tag is in RegistrationHelper.registrationOrder are removed;
            // commitAllowingStateLoss avoids the exception thrown after state has been saved.
            supportFragmentManager.fragments
                .filter { RegistrationHelper.registrationOrder.contains(it.tag) }
                .forEach { remove(it) }
            commitAllowingStateLoss()
        }
    }

    /**
     * View transition
     */
    fun toLoggedActivity(fromSignIn: Boolean = false) {
        // The notification display manager is told that an activity transition is under way, and a
        // SESSION broadcast then reports SESSION_LOGGED as 1.
        notificationDisplayManager?.setOnActivityTransition(true)
        BroadcastHelper.throwBroadcast(
            "SESSION",
            hashMapOf("SESSION_LOGGED" to 1)
        )
        Intent(this, LoggedActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK starts LoggedActivity in a fresh task, so nothing from the
            // launch flow stays behind it; finish also ends this activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            redirection?.let { putExtra("REDIRECT", it) }
            putExtra("SIGN_IN", fromSignIn)
            startActivity(this)
        }
        finish()
    }
}
