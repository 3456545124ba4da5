/*
 * Drives the launch screen's hidden developer menu and the developer settings screen under
 * Robolectric, against a backend server started on port 8080. Helpers walk the Compose semantics
 * tree under each window's decor view to find text, bounds and click actions. Where the screen
 * listens to pointer input rather than to semantics clicks, they send raw MotionEvents instead.
 * Every wait idles the main looper and polls a condition, because server answers arrive on other
 * threads. The environment test repoints Interceptors.baseUrl, so stop puts back the value
 * captured when the test instance was built.
 */
package com.talravan.ui.launch

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.core.content.edit
import com.talravan.Constants.Preference
import com.talravan.R
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.network.Interceptors
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.dev.DevEnvChoiceDialog
import com.talravan.ui.dev.DevSettingsActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

/** The developer settings: five taps on the launch screen's hidden band, then Help, then the dev buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class DevSettingsTest {
    /**
     * Started when the test instance is built, so each test method gets its own server with the
     * same seed; stop shuts it down.
     */
    private val server = stubs.backend.start(8080, seed = 1)

    /**
     * Captured at construction, before any test body can change it, so stop can restore the app's
     * base URL afterwards.
     */
    private val baseUrl = Interceptors.baseUrl

    @After
    fun stop() {
        server.stop()
        Interceptors.baseUrl = baseUrl
    }

    /** The launch screen with the dev buttons unlocked the way a developer does it. */
    private fun unlockedLaunchScreen(): LaunchActivity {
        startAndroidEnvironment()
        // The preferences are written before the activity is built, because the launch screen
        // reads them while it is set up.
        SharedPreferencesHelper.get().edit {
            putBoolean(Preference.APP_ALREADY_LAUNCH.key, true)
            // The privacy choice was made on an earlier launch, so its screen does not cover this one.
            putBoolean(Preference.TRACKING_CONSENT_NEEDED.key, false)
            putLong(Preference.TRACKER_CONSENT_RENEWAL_DATE.key, Long.MAX_VALUE)
        }
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Lets the work posted during setup run, so the Compose content exists before its nodes
        // are searched.
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        // The hidden band ends where the screen's title begins.
        val title = node(root, activity.getString(R.string.connexion)).boundsInWindow
        // Five quick taps (the count restarts after 1.5 s without one).
        repeat(5) { tap(root, title.center.x, title.top - 4, thenIdle = false) }
        // The five taps above pass thenIdle = false, so no queued work runs between them and they
        // stay within the counting window. Each tap lands 4 px above the title's top edge. Help is
        // then tapped at its centre through the Pair overload, which does idle.
        tap(root, node(root, activity.getString(R.string.support_faq)).boundsInWindow.center.let { it.x to it.y })
        // The "unlocked" notice covers the bottom of the screen until it goes by itself.
        waitFor {
            // The notice's timeout only fires when the virtual clock moves, so each poll advances
            // it by one second.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            !shows(root, activity.getString(R.string.dev_display))
        }
        return activity
    }

    @Test
    fun fiveTapsThenHelpShowTheDevButtons() {
        val activity = unlockedLaunchScreen()
        val root = activity.window.decorView

        // "prod" is the environment name on the unlocked environment button; the third test
        // expects it to read "preprod br php7" after switching.
        assertTrue(shows(root, "prod"))
        assertTrue(shows(root, activity.getString(R.string.dev_settings)))
    }

    @Test
    fun devSettingsShowAndSetTheirSwitches() {
        startAndroidEnvironment()
        val activity = Robolectric.buildActivity(DevSettingsActivity::class.java).setup().get()
        val root = activity.window.decorView
        val modules = activity.getString(R.string.dev_settings_modules)
        // The modules entry is awaited because it appears only after the first composition has
        // settled.
        waitFor { shows(root, modules) }
        // The modules text has no click action of its own; the nearest ancestor that has OnClick
        // is the row that opens the list.
        click(parentClickable(root, modules))

        waitFor { shows(root, "loop") }
        // Looked up again on every use because recomposition replaces the nodes. It takes the
        // first toggleable node drawn after the "loop" label, which is that label's switch.
        val switch = { nodes(root).dropWhile { !it.hasText("loop") }.first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
        assertEquals(ToggleableState.Off, switch().config[SemanticsProperties.ToggleableState])
        click(switch())
        waitFor { switch().config[SemanticsProperties.ToggleableState] == ToggleableState.On }

        assertEquals(ToggleableState.On, switch().config[SemanticsProperties.ToggleableState])
        // Turning the switch on also persists DEBUG_MODULE_INVERSE_LOOP in shared preferences.
        assertTrue(SharedPreferencesHelper.get().getBoolean(Preference.DEBUG_MODULE_INVERSE_LOOP.key, false))
    }

    @Test
    fun environmentChoiceRepointsTheAppAndFetchesTheApplicationAgain() {
        val activity = unlockedLaunchScreen()
        val root = activity.window.decorView
        // What the environment button runs.
        (activity.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment).openEnvironmentChoice()
        // Fragment commits are asynchronous, so the looper must run before the dialog can be
        // found; single fails if none or several are present.
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DevEnvChoiceDialog>().single()
        // Counted before the choice, so the assertion can require exactly one new application
        // fetch caused by it.
        val fetchesBefore = requests().count { it == "GET applications/android" }

        // The dialog's views are clicked directly: the switch is toggled once, moving the choice
        // to the preprod URL checked below, and validate applies it.
        dialog.bind.envSwitch.performClick()
        dialog.bind.validateButton.performClick()
        val preprod = "http://localhost:8080/preprod-intl/preprod/br/site/api/"
        // Both conditions are awaited because the URL change and the refetch are separate effects,
        // and either may land first.
        waitFor { Interceptors.baseUrl == preprod && requests().count { it == "GET applications/android" } > fetchesBefore }

        assertEquals(preprod, Interceptors.baseUrl)
        assertEquals(fetchesBefore + 1, requests().count { it == "GET applications/android" })
        assertTrue(shows(root, "preprod br php7"))
    }

    /**
     * Copies the request log while holding the store's lock, because the server thread appends to
     * it. Entries read like "GET applications/android".
     */
    private fun requests() = synchronized(server.store) { server.store.requests.toList() }

    /**
     * At most 600 rounds of idle, check and a 50 ms sleep, about 30 s. On timeout it returns
     * silently and leaves the next assertion to report the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The Compose nodes shown in a window, in drawing order. */
    private fun nodes(root: View): List<SemanticsNode> = buildList {
        // Depth-first with each parent before its children, which is why first and dropWhile
        // follow drawing order.
        fun visit(node: SemanticsNode) { add(node); node.children.forEach(::visit) }
        fun walk(view: View) {
            // Uses the unmerged tree so that each text and each switch is its own node. A decor
            // view can hold several Compose roots, and all of them are collected.
            if (view is ViewRootForTest) visit(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
    }

    /**
     * Trimmed and case-insensitive, so "PROD " matches "prod". A node with several text parts
     * matches if any one of them does.
     */
    private fun SemanticsNode.hasText(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text.trim().equals(text, ignoreCase = true) } == true

    private fun shows(root: View, text: String) = nodes(root).any { it.hasText(text) }

    /**
     * Throws NoSuchElementException when no node shows the text.
     */
    private fun node(root: View, text: String) = nodes(root).first { it.hasText(text) }

    /**
     * Climbs from the text's node to the first ancestor that carries OnClick; the !! below fails
     * the test if there is none.
     */
    private fun parentClickable(root: View, text: String): SemanticsNode {
        var n: SemanticsNode? = node(root, text)
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        return n!!
    }

    private fun click(node: SemanticsNode) {
        // Invokes the semantics action directly instead of dispatching touches, then idles so the
        // recomposition can be seen.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /** A finger's tap: the launch screen's band and buttons take clicks through pointer input, at once on release. */
    private fun tap(root: View, x: Float, y: Float, thenIdle: Boolean = true) {
        // Both events share the down time, and the up is stamped 50 ms later without moving the
        // clock.
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        if (thenIdle) ShadowLooper.idleMainLooper()
    }

    private fun tap(root: View, at: Pair<Float, Float>) = tap(root, at.first, at.second)
}
