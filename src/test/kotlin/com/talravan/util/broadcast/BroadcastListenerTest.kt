/*
 * Robolectric tests that sign the seeded member in through LaunchActivity and then change the
 * in-process backend under that session. JUnit builds a new instance for each test, so each test
 * starts its own backend on port 8080 with one seeded member. signInMember1 carries the sign-in up
 * to a running LoggedActivity. The test then changes the backend (a ban flag, or a restart that
 * drops every token) and switches to the News tab to force a request. waitFor then polls until the
 * expected screen or activity start appears. The server field is reassigned in the restart test,
 * so member1 and the @After stop always act on whichever instance is current.
 */
package com.talravan.util.broadcast

import android.os.Looper
import android.webkit.WebView
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.R
import com.talravan.helper.preferences.PreferencesCredentialsHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.account.AccountBannedFragment
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/**
 * What a signed-in member sees when the backend stand-in bans the account or ends the session. The tests share one
 * JVM: the refused refresh runs last, since its requests' late 401s (on background threads) can reach the next test's
 * sign-in and sign it out.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class BroadcastListenerTest {
    private var server = stubs.backend.start(8080, seed = 1)
    /**
     * This is a getter rather than a stored value so that it reads the store of the server the
     * field holds at that moment.
     */
    private val member1 get() = server.store.accounts.values.first { it.email == "member1@example.invalid" }

    /**
     * This stops only the server the field holds when the test ends; the restart test stops the
     * first one itself before replacing it.
     */
    @After
    fun stop() = server.stop()

    private fun signInMember1(): LoggedActivity {
        startAndroidEnvironment()
        // Frames wait for the clock instead of moving it on, so an endless animation can't keep the looper busy.
        ShadowChoreographer.setPaused(true)
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        // Runs the fragment transactions posted during setup, so that the "Launch" fragment can be
        // found by tag on the next line.
        ShadowLooper.idleMainLooper()
        val fragment = launch.get().supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        credentials.onEmailChanged("member1@example.invalid")
        credentials.onPasswordChanged("secret123")
        fragment.trySignIn()
        waitFor { shadowOf(launch.get()).peekNextStartedActivity() != null }
        launch.pause()
        // nextStartedActivity consumes the recorded intent, and LoggedActivity is built from it so
        // that it receives the same extras the app sent.
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, shadowOf(launch.get()).nextStartedActivity).setup()
        // The launch screen finished when it started the logged area.
        launch.stop().destroy()
        return logged.get()
    }

    /** Lets the main thread's clock run on 50 ms at a time (the screens' loading shimmer never stops). */
    private fun waitFor(done: () -> Boolean) {
        // waitFor runs at most 600 rounds of 50 ms looper time plus 50 ms of real sleep, about 30
        // s in all. The sleep gives the network threads time to answer. If the condition never
        // holds it returns silently, and the assertions that follow then fail.
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun bannedAccountOpensTheBannedScreenOnItsRecoveryPage() {
        val logged = signInMember1()
        // The Account object is shared with the running server, so the flag takes effect on the
        // next authenticated call without any request to the backend.
        member1.banned = true

        // The next call (the News tab) is answered 409 with the recovery page in its headers.
        logged.bind.bottomNavigation.selectedItemId = R.id.bottom_navigation_news
        waitFor { logged.supportFragmentManager.findFragmentByTag("Minor_BannedAccount")?.isVisible == true }

        val banned = logged.supportFragmentManager.findFragmentByTag("Minor_BannedAccount") as AccountBannedFragment
        val page = shadowOf(banned.requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl
        // The host part depends on the base URL the app used, so only the suffix is checked; page
        // is passed as the failure message so the URL that was actually loaded is shown.
        assertTrue(page, page.endsWith("/_recovery?account=${member1.id}"))
    }

    @Test
    fun refusedRefreshSignsTheMemberOut() {
        val logged = signInMember1()
        // The stand-in starts again: it knows neither the access token nor the refresh token any more.
        server.stop()
        // The same port is used so that the base URL the app is configured with reaches the new
        // server.
        server = stubs.backend.start(8080, seed = 1)

        logged.bind.bottomNavigation.selectedItemId = R.id.bottom_navigation_news
        waitFor { shadowOf(logged).peekNextStartedActivity() != null }

        // A sign-out is shown by three signs together: LaunchActivity is started, LoggedActivity
        // is finishing, and the stored access token is cleared.
        assertEquals(LaunchActivity::class.java.name, shadowOf(logged).nextStartedActivity?.component?.className)
        assertTrue(logged.isFinishing)
        assertNull(PreferencesCredentialsHelper.accessToken)
    }
}
