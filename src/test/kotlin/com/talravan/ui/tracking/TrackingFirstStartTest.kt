/*
 * Runs a first launch in a fresh Android environment and waits for the consent fragment to show.
 * It checks that Facebook's SDK is not yet fully initialised, then triggers the Refuse button
 * through its Compose semantics action. Once the fragment is hidden, it checks that consent is no
 * longer needed and that the SDK still never started. It relies on waitFor and clickable from the
 * package's shared test steps.
 */
package com.talravan.ui.tracking

import androidx.compose.ui.semantics.SemanticsActions
import com.facebook.FacebookSdk
import com.talravan.R
import com.talravan.helper.FragmentHelper
import com.talravan.helper.tracking.TrackingHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A first start, in a process of its own: Facebook's SDK stays initialised for the life of the process. */
@RunWith(RobolectricTestRunner::class)
class TrackingFirstStartTest {
    /**
     * Started in the property initialiser, so every test instance gets its own backend on port
     * 8080, seeded with 1. Stopping it after the test frees the port for the next one.
     */
    private val server = stubs.backend.start(8080, seed = 1)

    @After
    fun stop() = server.stop()

    @Test
    fun facebookWaitsForTheConsentAndStaysOffWithoutIt() {
        // Runs before any activity is built, so the launch sees the prepared environment.
        startAndroidEnvironment()
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        waitFor { FragmentHelper.findFragment(activity, "Minor_Tracking_Consent")?.isVisible == true }
        // Repeats the waited condition because waitFor returns silently when its rounds run out.
        // Only this assertion turns a timeout into a failure.
        assertTrue(FragmentHelper.findFragment(activity, "Minor_Tracking_Consent")?.isVisible == true)
        assertFalse(FacebookSdk.isFullyInitialized())

        // Invokes the node's OnClick lambda directly, as a tap would. The `!!` fails the test if
        // the clickable node carries no action.
        clickable(activity.window.decorView, activity.getString(R.string.tracking_btn_refuse)).config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { FragmentHelper.findFragment(activity, "Minor_Tracking_Consent")?.isVisible != true }

        // Refusing still records a choice, so the consent screen is no longer needed while
        // Facebook stays uninitialised.
        assertFalse(TrackingHelper.isTrackingConsentNeeded())
        assertFalse(FacebookSdk.isFullyInitialized())
    }
}
