/*
 * Hosts the signed-out flow: the launch screen, registration, minor screens such as tracking
 * consent, and onboarding, which ends by handing over to LoggedActivity. A redirect value, read
 * from the intent or from saved state, steers the flow: a voucher deeplink forces registration and
 * drives the promotional banner. On a fresh start, onCreate applies the theme, shows the Launch
 * fragment and cleans the database. checkRedirection, or onPostCreate after a restore, then runs
 * redirectToRegistrationOrConsent. The fields redirection, onboardingStarted and
 * needForceDarkTheme are shared across these steps and survive recreation through
 * onSaveInstanceState.
 */
package com.talravan.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.talravan.App
import com.talravan.Constants
import com.talravan.R
import com.talravan.data.account.AccountCache
import com.talravan.databinding.LaunchActivityBinding
import com.talravan.extension.DevExtension
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.DelayHelper
import com.talravan.helper.FragmentHelper
import com.talravan.helper.ThemeHelper
import com.talravan.helper.dev.DevSettingsHelper
import com.talravan.helper.notification.push.LocalPushNotificationHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.registration.RegistrationHelper
import com.talravan.helper.shop.VoucherHelper
import com.talravan.helper.test.fetcher.EspressoIdlingResource
import com.talravan.helper.tracking.TrackingHelper
import com.talravan.helper.tracking.gtm.GTMEventHelper
import com.talravan.ui.account.AccountBannedFragment
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.base.CoreActivity
import com.talravan.ui.onboarding.OnboardingFragment
import com.talravan.ui.registration.RegistrationFragment
import com.talravan.ui.registration.RegistrationScreenViewModel
import com.talravan.ui.registration.step.RegistrationStep
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(CoreActivity::class)
class LaunchActivity : Hilt_LaunchActivity() {

  /**
   * Inflated in onCreate; any access before that throws because it is lateinit.
   */
  lateinit var bind: LaunchActivityBinding
  /**
   * Null means no redirect; only VOUCHER_DEEPLINK is compared anywhere in this class.
   */
  private var redirection: Constants.Redirect? = null
  /**
   * Every promotional-message check requires this to be null.
   */
  private var firstOnboardingTag: String? = null
  /**
   * Set by launchOnboarding and cleared by signOut; after recreation it makes onPostCreate reopen
   * Onboarding instead of rerunning the registration checks.
   */
  private var onboardingStarted = false
  /**
   * One-shot flag set when the Registration fragment is first added, and read through
   * consumeRegistrationTitleEntranceAnimation.
   */
  private var isRegistrationTitleEntranceAnimationPending = false

  private val registrationScreenViewModel: RegistrationScreenViewModel by viewModels()

  /**
   * Re-reads the redirect from the current intent on each call, overwriting any restored value;
   * alreadyOnRegistration true prevents registration from being started again.
   */
  fun checkRedirection(alreadyOnRegistration: Boolean = false) {
    redirection =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From API 33 the typed overload is used; older releases use the untyped call, and the
        // safe cast yields null for any other type.
        intent.extras?.getSerializable(
          "REDIRECT",
          Constants.Redirect::class.java
        )
      } else {
        @Suppress("DEPRECATION")
        intent.extras?.getSerializable("REDIRECT") as? Constants.Redirect
      }

    lifecycleScope.launch {
      redirectToRegistrationOrConsent(alreadyOnRegistration)
    }
  }

  /**
   * The theme is chosen before super.onCreate and before inflation, so the layout is created under
   * it; a missing saved key falls back to forcing dark.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    if (savedInstanceState != null) {
      needForceDarkTheme =
        savedInstanceState.getBoolean(saveInstanceForceDarkTheme, true)
      onboardingStarted =
        savedInstanceState.getBoolean(saveInstanceOnboardingStarted, false)
    }
    ThemeHelper.applyThemeLocally(
      this,
      if (needForceDarkTheme) {
        ThemeHelper.ThemeMode.DARK
      } else {
        ThemeHelper.getSavedMode()
      }
    )
    super.onCreate(savedInstanceState)
    bind = LaunchActivityBinding.inflate(layoutInflater)
    setContentView(bind.root)
    setEdgeToEdge(bind.root, null)
    // The background composition is only set up when App reports AV1 support.
    if (App.isAV1CodecSupported()) {
      launchBackgroundVideo()
    }

    // A restore only rebuilds the redirect and the banner; the Launch fragment, the not-logged
    // event and the database cleanup run on a fresh start only.
    if (savedInstanceState != null) {
      redirection =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          savedInstanceState.getSerializable(
            saveInstanceRedirect,
            Constants.Redirect::class.java
          )
        } else {
          @Suppress("DEPRECATION")
          savedInstanceState.getSerializable(saveInstanceRedirect) as? Constants.Redirect
        }

      setPromotionalMessage(redirection == Constants.Redirect.VOUCHER_DEEPLINK && firstOnboardingTag == null)
    } else {
      toFragment("Launch")

      GTMEventHelper.sendNotLoggedEvent()
      // The database cleanup runs on the IO dispatcher, off the main thread.
      lifecycleScope.launch(Dispatchers.IO) {
        talravanDatabaseCleaner.runOnLaunchNotLogged()
      }
    }

    onBackPressedDispatcher.addCallback(this) {
      onBackPressedCallback()
    }

    with(DevExtension) {
      bind.debugCompose.setupLogScreen()
    }
  }

  /**
   * Registration starts when not already on it and either the app was never launched, a stored
   * registration exists, or a voucher deeplink arrived. Example: flag true, no registration, no
   * redirect gives false, so the consent check runs instead.
   */
  private suspend fun redirectToRegistrationOrConsent(alreadyOnRegistration: Boolean) {
    val launchRegistration =
      alreadyOnRegistration.not() &&
        SharedPreferencesHelper.get()
          .getBoolean(Constants.Preference.APP_ALREADY_LAUNCH.key, false).let { alreadyLaunched ->
            !alreadyLaunched ||
              registrationScreenViewModel.registrationDataViewModel.getCurrentRegistration() != null ||
              redirection == Constants.Redirect.VOUCHER_DEEPLINK
          }

    if (launchRegistration) {
      registrationPersistAndNext()
      // The launch flag is written only after registration starts, so later launches depend on the
      // stored registration or a redirect.
      SharedPreferencesHelper.get().edit {
        putBoolean(Constants.Preference.APP_ALREADY_LAUNCH.key, true)
      }
      return
    }

    // The findFragment guard stops the consent screen being added a second time.
    if (
      TrackingHelper.isTrackingConsentNeeded() &&
      FragmentHelper.findFragment(this, "Minor_Tracking_Consent") == null
    ) {
      toMinorFrag("Minor_Tracking_Consent")
      setPromotionalMessage(
        redirection == Constants.Redirect.VOUCHER_DEEPLINK
      )
    }
  }

  /**
   * Runs only after recreation, restoring either Onboarding or the registration/consent decision.
   */
  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)
    if (savedInstanceState != null) {
      if (onboardingStarted) {
        if (FragmentHelper.findFragment(this, "Onboarding") == null) {
          toFragment("Onboarding")
        }
      } else {
        lifecycleScope.launch {
          redirectToRegistrationOrConsent(FragmentHelper.findFragment(this@LaunchActivity, "Registration") != null)
        }
      }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putSerializable(saveInstanceRedirect, redirection)
    outState.putBoolean(saveInstanceForceDarkTheme, needForceDarkTheme)
    outState.putBoolean(saveInstanceOnboardingStarted, onboardingStarted)
  }

  override fun onResume() {
    super.onResume()
  }

  /**
   * On each pause, if the current registration maps to a CRM key, pending registration reminders
   * are cancelled and a fresh delayed one is scheduled.
   */
  override fun onPause() {
    super.onPause()
    lifecycleScope.launch {
      val registrationActualCRMKey =
        LocalPushNotificationHelper.getRegistrationActualCRMKey(
          registrationScreenViewModel.registrationDataViewModel.getCurrentRegistration()
        )
      // relaunch crm notification losted
      if (registrationActualCRMKey != null) {
        LocalPushNotificationHelper.cancelRegistrationCRMPushNotifications()
        LocalPushNotificationHelper.createLocalPushNotificationWithDelay(
          registrationActualCRMKey,
          DelayHelper.DelayKey.LOCAL_PUSH_REGISTRATION_AFTER_CLOSE
        )
      }
    }
  }

  /**
   * Order matters: the back press is ignored when canGoBack is false, and internal flows get to
   * consume it before this activity pops its own stack.
   */
  private fun onBackPressedCallback() {
    if (!canGoBack() || handleInternalFlowBack()) return

    // Example: with the stack [Launch, Registration], Registration is removed and Launch is shown
    // with the connexion banner text; with one entry left the activity finishes.
    if (fragmentBackStack.fragmentBackStack.size > 1) {
      fragmentBackStack.fragmentBackStack.removeAt(fragmentBackStack.fragmentBackStack.size - 1)
      val previousFragment =
        fragmentBackStack.fragmentBackStack[fragmentBackStack.fragmentBackStack.size - 1]
      showFragmentFromBackstack(
        previousFragment.tag,
        previousFragment.bundle,
        bind.content,
        false
      )
      // The current step is passed only when returning to Registration, so the Pictures step keeps
      // the banner hidden.
      setPromotionalMessage(
        needToShow = isPromotionalMessageVisible(
          if (previousFragment.tag == "Registration") {
            registrationScreenViewModel.state.value.currentStep
          } else {
            null
          }
        ),
        connexion = previousFragment.tag == "Launch"
      )
    } else {
      finish()
    }
  }

  /**
   * A visible Onboarding always consumes back; Registration consumes it only when its onPrevious
   * returns true.
   */
  private fun handleInternalFlowBack(): Boolean {
    val onboardingFragment = FragmentHelper.findFragment(this, "Onboarding") as OnboardingFragment?
    if (onboardingFragment?.isVisible == true) {
      onboardingFragment.onPrevious()
      return true
    }

    val registrationFragment = FragmentHelper.findFragment(this, "Registration") as RegistrationFragment?
    if (registrationFragment?.isVisible == true && registrationFragment.onPrevious()) {
      return true
    }

    return false
  }

  fun registrationStart() {
    lifecycleScope.launch {
      registrationPersistAndNext()
    }
  }

  /**
   * The registration is started in the data view model first; then a visible Registration is
   * advanced a step, or it is added without a back stack entry, with the title animation marked
   * pending.
   */
  private suspend fun registrationPersistAndNext() {
    registrationScreenViewModel.registrationDataViewModel.startRegistration()
    val registrationFragment = FragmentHelper.findFragment(this, "Registration") as RegistrationFragment?
    if (registrationFragment?.isVisible == true) {
      registrationFragment.onNext()
    } else {
      isRegistrationTitleEntranceAnimationPending = true
      toFragment("Registration", addToBackStack = false)
    }
    setPromotionalMessage(
      redirection == Constants.Redirect.VOUCHER_DEEPLINK
    )
  }

  /**
   * Read-and-clear: each time the flag is set, this returns true once only.
   */
  fun consumeRegistrationTitleEntranceAnimation(): Boolean {
    val shouldPlay = isRegistrationTitleEntranceAnimationPending
    isRegistrationTitleEntranceAnimationPending = false
    return shouldPlay
  }

  internal fun onRegistrationStepEntered(step: com.talravan.ui.registration.step.RegistrationStep) {
    logActualScreen(step.analyticsScreenId)
    globalViewModel.updateSessionEndScreen(step)
  }

  /**
   * Records the new account id as confirmed, deletes the stored registration asynchronously, then
   * moves to onboarding and hides the banner.
   */
  fun registrationEnd() {
    GTMEventHelper.sendRegistrationEvent()

    // new confirmed account
    AccountCache.get()?.let { account ->
      SharedPreferencesHelper.saveArrayList(
        Constants.Preference.ACCOUNT_CONFIRMATION_LIST.key,
        account.id
      )
    }

    lifecycleScope.launch {
      registrationScreenViewModel.registrationDataViewModel.deleteRegistration()
    }
    launchOnboarding()
    RegistrationHelper.removeRegistrationFragment(this)
    setPromotionalMessage(false)
  }

  /**
   * A dev setting skips onboarding straight to the logged activity; otherwise forced dark is
   * dropped and the saved theme is reapplied.
   */
  fun launchOnboarding() {
    globalViewModel.clearSessionEndScreen()
    if (DevSettingsHelper.isCutOnBoarding()) {
      toLoggedActivity()
    } else {
      killRegistrationFragments()
      onboardingStarted = true
      needForceDarkTheme = false
      ThemeHelper.applyThemeLocally(this, ThemeHelper.getSavedMode())
      toFragment("Onboarding")
      EspressoIdlingResource.decrement()
    }
  }

  /**
   * Onboarding is not added while the banned-account screen is visible; other tags always go to
   * addFragment.
   */
  fun toFragment(fragmentTag: String, bundle: Bundle? = null, addToBackStack: Boolean = true) {
    if (fragmentTag == "Onboarding") {
      val minorFragment = FragmentHelper.findFragment(this, "Minor_BannedAccount") as AccountBannedFragment?
      if (minorFragment?.isVisible == true) {
        return
      }
    }

    addFragment(fragmentTag, bundle, bind.content, addToBackstack = addToBackStack)
  }

  fun toMinorFrag(fragmentTag: String, bundle: Bundle? = null, isConnected: Boolean = false) {
    addFragment(fragmentTag, bundle, bind.content, isConnected)
  }

  /**
   * The logo is hidden first, then shown again unless needToHide is true.
   */
  fun hideLogo(needToHide: Boolean) {
    bind.logo.visibility = View.GONE
    if (!needToHide) bind.logo.visibility = View.VISIBLE
  }

  /**
   * Example: voucher redirect, no onboarding tag, step not Pictures and neither camera screen
   * visible gives true; any one failing gives false.
   */
  internal fun isPromotionalMessageVisible(currentRegistrationStep: com.talravan.ui.registration.step.RegistrationStep? = null): Boolean {
    return redirection == Constants.Redirect.VOUCHER_DEEPLINK &&
      firstOnboardingTag == null &&
      currentRegistrationStep != com.talravan.ui.registration.step.RegistrationStep.Pictures &&
      (FragmentHelper.findFragment(this, "Minor_Camera") as BaseFragment?)?.isVisible != true &&
      (FragmentHelper.findFragment(this, "Minor_Camera_Analyse") as BaseFragment?)?.isVisible != true
  }

  /**
   * Compose state, so composables reading it recompose when the banner changes.
   */
  private var promotionalMessageShown by mutableStateOf(false)

  fun isPromotionalMessageShown(): Boolean = promotionalMessageShown

  @SuppressLint("SetTextI18n")
  internal fun setPromotionalMessage(needToShow: Boolean, connexion: Boolean = false) {
    promotionalMessageShown = needToShow
    bind.launchPromotionalContainer.apply {
      ViewCompat.setOnApplyWindowInsetsListener(this) { inView, insets ->
        val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        inView.updatePadding(top = top)
        insets
      }
    }
    bind.launchPromotionalMessage.apply {
      visibility = if (needToShow) View.VISIBLE else View.GONE
    }
    bind.launchPromotionalMessage.text =
      if (connexion) {
        App.getString(
          R.string.connexion_voucher_reminder,
          VoucherHelper.deeplinkVoucherCode
        )
      } else {
        App.getString(
          R.string.registration_voucher_reminder,
          VoucherHelper.deeplinkVoucherCode
        )
      }
  }

  /**
   * Removes every fragment tagged Registration in one transaction; commitAllowingStateLoss lets
   * this run even after state has been saved.
   */
  private fun killRegistrationFragments() {
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    supportFragmentManager.fragments.filter {
      it.tag == "Registration"
    }.forEach {
      fragmentTransaction.remove(it)
    }
    fragmentTransaction.commitAllowingStateLoss()
  }

  /**
   * NEW_TASK with CLEAR_TASK leaves LoggedActivity as the only task entry; the redirect and the
   * sign-in flag are forwarded to it.
   */
  fun toLoggedActivity(signIn: Boolean = false) {
    ThemeHelper.unforceDarkTheme()
    notificationDisplayManager?.setOnActivityTransition(true)

    BroadcastHelper.throwBroadcast(
      "SESSION",
      hashMapOf("SESSION_LOGGED" to 1)
    )
    Intent(this, LoggedActivity::class.java).apply {
      flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      redirection?.let { putExtra("REDIRECT", it) }
      putExtra("SIGN_IN", signIn)
      startActivity(this)
      finish()
    }
  }

  /**
   * The hasComposition guard keeps content from being set twice; the composition is disposed with
   * the view tree's lifecycle. The vignette is drawn over the background image.
   */
  private fun launchBackgroundVideo() {
    if (bind.launchCompose.hasComposition.not()) {
      bind.launchCompose.apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
          Box {
            AsyncImage(
              model = ImageRequest.Builder(LocalContext.current)
                .data("file:///android_asset/launch_background.avif")
                .crossfade(false)
                .build(),
              contentDescription = null,
              contentScale = ContentScale.Crop,
              modifier = Modifier
                .fillMaxSize()
            )
            AsyncImage(
              model = ImageRequest.Builder(LocalContext.current)
                .data("file:///android_asset/launch_vignette.png")
                .crossfade(false)
                .build(),
              contentDescription = null,
              contentScale = ContentScale.Crop,
              modifier = Modifier.fillMaxSize()
            )
          }
        }
      }
    }
  }

  /**
   * Resets the onboarding state, removes registration plus the onboarding and camera screens, then
   * clears preferences and local data; from the banned state it also triggers a back press, which
   * runs onBackPressedCallback.
   */
  fun signOut(calledFromBannedState: Boolean) {
    onboardingStarted = false
    RegistrationHelper.removeRegistrationFragment(this)

    listOf(
      "Onboarding",
      "Minor_Camera",
      "Minor_Camera_Analyse"
    ).forEach { screenTag ->
      FragmentHelper.removeFragmentFromBackstack(
        this,
        FragmentHelper.findFragment(this, screenTag) as BaseFragment?
      )
    }

    removePref()
    cleanLocalDataBaseOnSignOut()
    if (calledFromBannedState) onBackPressedDispatcher.onBackPressed()
  }

  companion object {
    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate.
     */
    private const val saveInstanceRedirect = "saveInstanceRedirect"
    private const val saveInstanceForceDarkTheme = "saveInstanceForceDarkTheme"
    private const val saveInstanceOnboardingStarted = "saveInstanceOnboardingStarted"
  }

  /**
   * Starts true so a first launch is forced dark until launchOnboarding clears it.
   */
  private var needForceDarkTheme = true
}
