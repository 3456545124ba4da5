/*
 * Tests the tracking consent and settings against a local backend on port 8080 seeded with 1. The
 * first test refuses consent through the fragment, checks the stored flags, and relaunches to see
 * that the consent screen is not added again. The second taps Accept through Compose semantics and
 * checks that Facebook and AppsFlyer are running. The third signs a member in, opens Account and
 * then the tracking settings, changes both switches through the screen's view model, and reads the
 * choices back from a new view model. launch() must follow startAndroidEnvironment in each test.
 */
package com.talravan.ui.tracking

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.content.edit
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.talravan.R
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.helper.FragmentHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.tracking.TrackingHelper
import com.talravan.helper.tracking.appsflyer.AppsFlyerHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import com.talravan.ui.tracking.settings.TrackingSettingsFragment
import com.talravan.ui.tracking.settings.TrackingSettingsScreenViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The tracking consent over the launch screen, and the tracking settings opened from Account. */
@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    private val server = stubs.backend.start(8080, seed = 1)

    @After
    fun stop() = server.stop()

    /** A returning user opens the app. */
    private fun launch(): LaunchActivity {
        // Written before the activity is built, so LaunchActivity reads it during setup and treats
        // the user as returning.
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        // Idling runs the main-thread work that setup posted, so fragments added during launch
        // exist on return.
        return Robolectric.buildActivity(LaunchActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    @Test
    fun consentChoiceIsStoredAndNotAskedAgain() {
        startAndroidEnvironment()
        val first = launch()
        // Waits only for the fragment to exist, not to be visible, because the next step calls it
        // directly.
        waitFor { FragmentHelper.findFragment(first, "Minor_Tracking_Consent") != null }
        // A ClassCastException here means another fragment type holds the consent tag.
        val consent = FragmentHelper.findFragment(first, "Minor_Tracking_Consent") as TrackingConsentFragment

        // The screen's Refuse button.
        consent.redirectAfterTrackingConsent(false)
        // Runs the work the refusal posted, so the flags and fragment state below reflect it.
        ShadowLooper.idleMainLooper()

        assertFalse(TrackingHelper.isTrackingConsentNeeded())
        assertFalse(TrackingHelper.isConversionTrackingEnable())
        // Passes whether the fragment was removed or only hidden.
        assertTrue(FragmentHelper.findFragment(first, "Minor_Tracking_Consent")?.isVisible != true)
        // The second launch runs in the same environment, so it sees the preferences the refusal
        // stored.
        val again = launch()
        waitFor { FragmentHelper.findFragment(again, "Launch") != null }
        // Checked only after the Launch fragment appears. assertNull requires that consent was
        // never added, not just hidden.
        assertNull(FragmentHelper.findFragment(again, "Minor_Tracking_Consent"))
    }

    @Test
    fun acceptTappedOnTheConsentScreenTurnsBothTrackersOn() {
        startAndroidEnvironment()
        val activity = launch()
        waitFor { FragmentHelper.findFragment(activity, "Minor_Tracking_Consent") != null }

        // Found by the Accept label's text, ignoring case, and triggered through the nearest
        // clickable node's OnClick action.
        clickable(activity.window.decorView, activity.getString(R.string.tracking_btn_accept)).config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { FragmentHelper.findFragment(activity, "Minor_Tracking_Consent")?.isVisible != true }

        assertTrue(FragmentHelper.findFragment(activity, "Minor_Tracking_Consent")?.isVisible != true)
        assertTrue(TrackingHelper.isConversionTrackingEnable())
        // Accepting must both initialise Facebook's SDK and give AppsFlyer an ID with its tracker
        // not stopped.
        assertTrue(FacebookSdk.isFullyInitialized())
        assertNotNull(AppsFlyerHelper.getAppsFlyerID())
        assertFalse(AppsFlyerLib.getInstance().isStopped)
    }

    @Test
    fun trackingSettingsFromAccountAreStoredAndReadBack() {
        startAndroidEnvironment()
        // With consent marked as no longer needed, the launch goes straight to the Launch
        // fragment, which the next lines fetch without waiting.
        TrackingHelper.setTrackingConsentNeeded(false)
        val launch = launch()
        val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        // ViewModelProvider on the fragment returns the view model already held in the fragment's
        // store, so these setters feed the screen itself.
        val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        credentials.onEmailChanged("member1@example.invalid")
        credentials.onPasswordChanged("secret123")
        fragment.trySignIn()
        // peekNextStartedActivity leaves the intent queued. The next line consumes it with
        // nextStartedActivity.
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        val intent: Intent? = shadowOf(launch).nextStartedActivity
        // Robolectric does not start the next activity itself, so LoggedActivity is built from the
        // captured intent.
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, intent).setup().get()
        logged.toAccount()
        waitFor { FragmentHelper.findFragment(logged, "Account") != null }

        // The Account screen's tracking settings row.
        logged.globalViewModel.onClickTrackingSettings()
        // Opening the settings is asynchronous, so the fragment is waited for before it is cast.
        waitFor { FragmentHelper.findFragment(logged, "Minor_Tracking_Settings") != null }
        val settings = FragmentHelper.findFragment(logged, "Minor_Tracking_Settings") as TrackingSettingsFragment
        val viewModel = ViewModelProvider(settings)[TrackingSettingsScreenViewModel::class.java]
        // The switch's state only changes once the view model has processed the update, hence the
        // wait on its state.
        viewModel.onAnalyticChanged(false)
        waitFor { !viewModel.state.value.isAnalyticEnabled }

        // The advertising switch turned on starts both conversion trackers.
        viewModel.onConversionChanged(true)
        // Waiting here also lets the trackers start before the assertions below.
        waitFor { viewModel.state.value.isConversionEnabled }

        // Analytics off and conversion on must both hold together, showing that one switch does
        // not overwrite the other.
        assertFalse(TrackingHelper.isAnalyticTrackerEnable())
        assertTrue(TrackingHelper.isConversionTrackingEnable())
        assertTrue(FacebookSdk.isFullyInitialized())
        assertNotNull(AppsFlyerHelper.getAppsFlyerID())
        assertFalse(AppsFlyerLib.getInstance().isStopped)
        // Opened again, the screen starts from the stored choices.
        val reopened = ViewModelProvider(logged)[TrackingSettingsScreenViewModel::class.java]
        // The activity's ViewModelStore is separate from the settings fragment's, so a fresh view
        // model is created whose first state comes from what was stored.
        assertEquals(false, reopened.state.value.isAnalyticEnabled)
        assertEquals(true, reopened.state.value.isConversionEnabled)
    }
}
