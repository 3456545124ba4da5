/*
 * Tests Home's boost icon for member2 against a stubs.backend server with seed 2. tapBoost signs
 * in, shows the logged area, waits until Home has its account and taps the icon. Each test then
 * waits for the dialog or sheet that follows and checks the server's boost fields. Tests that show
 * a sheet dismiss it before they end, because the boost button's limiter outlives a single test.
 */
package com.talravan.ui.boost

import android.os.Looper
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.R
import com.talravan.helper.FragmentHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.shop.ContextualShopBSDHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.dialog.MultipleChoiceDialog
import com.talravan.ui.base.webview.WebViewFragment
import com.talravan.ui.home.HomeFragment
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import com.talravan.ui.shop.ContextualShopBSD
import com.talravan.ui.shop.ProductLegalTextDialog
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/** Home's boost icon against the backend stand-in: a boost in stock starts, none left opens the shop. */
@RunWith(RobolectricTestRunner::class)
class BoostTest {
    /**
     * first throws at construction if seed 2 has no member2.
     */
    private val server = stubs.backend.start(8080, seed = 2)
    private val member = server.store.accounts.values.first { it.email == "member2@example.invalid" }

    @After
    fun stop() = server.stop()

    /** member2 signs in from the launch screen and taps Home's boost icon once Home has its account. */
    private fun tapBoost(): LoggedActivity {
        startAndroidEnvironment()
        // Frames only as the clock moves: the app's endless animations would otherwise never let the looper idle.
        ShadowChoreographer.setPaused(true)
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val viewModel = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        viewModel.onEmailChanged("member2@example.invalid")
        viewModel.onPasswordChanged("secret123")
        fragment.trySignIn()
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        // visible() is added here, unlike in the other sign-in helpers, so the activity's window
        // is attached and shown before the icon is tapped.
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, shadowOf(launch).nextStartedActivity).setup().visible().get()
        // The tap waits for Home's account data, read through its chain of view models; a null
        // anywhere in the chain keeps the wait going.
        waitFor { (logged.supportFragmentManager.findFragmentByTag("Home") as HomeFragment?)?.homeScreenViewModel?.data?.account?.data?.value != null }
        (logged.supportFragmentManager.findFragmentByTag("Home") as HomeFragment).bind.homeBoostIcon.performClick()
        return logged
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            // Every round steps 50 ms of looper time and then sleeps 20 ms of real time, so 600
            // rounds give 30 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Returns the first fragment of type T in the activity's own fragment manager, or null if
     * there is none; the dialogs and sheets shown by the activity are found here.
     */
    private inline fun <reified T> LoggedActivity.shown(): T? = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun boostInStockStartsOnTheServerAndShowsBoostBSD() {
        val logged = tapBoost()

        // Two durations: the choice dialog; its second button uses one boost.
        waitFor { logged.shown<MultipleChoiceDialog>() != null }
        // If the dialog's view has no second button, the !! fails the test here.
        logged.shown<MultipleChoiceDialog>()!!.requireView().findViewById<View>(R.id.second_button)!!.performClick()
        waitFor { logged.shown<BoostBSD>() != null }

        assertNotNull(logged.shown<BoostBSD>())
        assertNotNull(member.boost)
        // The stock ends at 0 after one use, so this expects member2 to start with exactly one
        // boost.
        assertEquals(0, member.boostsStock)
        // Closed, the sheet frees the boost button again (its limiter is process-wide).
        logged.shown<BoostBSD>()!!.dismiss()
        waitFor { logged.shown<BoostBSD>() == null }
    }

    @Test
    fun noBoostLeftOpensTheContextualShop() {
        // The stock is emptied on the server before sign-in, so the app finds no boost left.
        member.boostsStock = 0
        val logged = tapBoost()

        waitFor { logged.shown<ContextualShopBSD>() != null }

        assertNotNull(logged.shown<ContextualShopBSD>())
        // No boost record was created on the server.
        assertNull(member.boost)
        // Closed, the sheet frees the boost button again (its limiter is process-wide).
        logged.shown<ContextualShopBSD>()!!.dismiss()
        waitFor { logged.shown<ContextualShopBSD>() == null }
    }

    @Test
    fun contextualShopTermsLinkOpensTheTermsOfUse() {
        member.boostsStock = 0
        val logged = tapBoost()
        // Also waits until ContextualShopBSDHelper's static mInApp has a selected product before
        // the legal text is tapped.
        waitFor { logged.shown<ContextualShopBSD>()?.view != null && ContextualShopBSDHelper.mInApp?.selectedProduct != null }

        logged.shown<ContextualShopBSD>()!!.requireView().findViewById<View>(R.id.legal_text)!!.performClick()
        waitFor { logged.shown<ProductLegalTextDialog>()?.view != null }
        // What the dialog's "terms of use" link calls.
        logged.shown<ProductLegalTextDialog>()!!.listener.onTermsClick()
        val page = { FragmentHelper.findFragment(logged, "Minor_Webview") as WebViewFragment? }
        waitFor { page()?.webView?.url != null }

        // Built from the loaded URL; only its path and the server's status for it are checked.
        val url = URL(page()!!.webView!!.url)
        assertEquals("/api/legal/8", url.path)
        assertEquals(200, (url.openConnection() as HttpURLConnection).responseCode)
    }
}
