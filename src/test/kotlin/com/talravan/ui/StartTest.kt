/*
 * A Robolectric test of the launcher path. It builds DispatchActivity from a launcher intent with
 * no token stored and checks which activity that starts. It then builds that activity from the
 * captured intent and checks that the launch fragment is present.
 */
package com.talravan.ui

import android.content.Intent
import com.talravan.testing.startAndroidEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The launcher start: with no token stored, DispatchActivity hands over to the launch screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherWithoutTokenOpensTheLaunchScreen() {
        // The providers and Play services are set up before any activity exists.
        startAndroidEnvironment()
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, DispatchActivity::class.java.name)
        // setup() drives the activity through create, start and resume, so the dispatch decision
        // has already run when it returns.
        val dispatch = Robolectric.buildActivity(DispatchActivity::class.java, launcher).setup().get()

        // Taking the intent removes it from the shadow's queue; the same intent is then used to
        // build LaunchActivity.
        val next = shadowOf(dispatch).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, next.component?.className)
        assertTrue(dispatch.isFinishing)

        val launch = Robolectric.buildActivity(LaunchActivity::class.java, next).setup().get()
        // Runs the main looper's pending work so that any queued fragment transaction has
        // committed before the lookup by tag.
        ShadowLooper.idleMainLooper()
        assertNotNull(launch.supportFragmentManager.findFragmentByTag("Launch"))
    }
}
