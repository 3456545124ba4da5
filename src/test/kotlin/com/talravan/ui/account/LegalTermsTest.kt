/*
 * Tests of the legal pages against a stubs.backend server. They cover accepting updated terms
 * shown in a WebViewDialog, passing terms HTML that contains % and # to the dialog's WebView
 * unchanged, and the account screen's legal and help links each opening a page the server answers
 * with 200. The file has its own waitFor and signedIn. Its signedIn does not pause the
 * Choreographer, so only the link test pauses it itself.
 */
package com.talravan.ui.account

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.data.config.faq.FaqLinkEntity.Companion.FaqLinkId
import com.talravan.data.legalTerms.LegalTerms
import com.talravan.helper.FragmentHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.dialog.WebViewDialog
import com.talravan.ui.base.webview.WebViewFragment
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import java.net.HttpURLConnection
import java.time.Duration
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/** Legal pages: updated terms shown on Home and accepted; the legal and help links of the account screen. */
@RunWith(RobolectricTestRunner::class)
class LegalTermsTest {
    private val server = stubs.backend.start(8080, seed = 1)

    @After
    fun stop() = server.stop()

    /** With [clockMoves], steps the main looper's clock 50 ms at a time (for screens whose frames are paused). */
    private fun waitFor(clockMoves: Boolean = false, done: () -> Boolean) {
        // Without clockMoves it only runs what the main looper has due now. With it, 600 rounds
        // step 30 s of looper time. Either way it returns without failing on timeout.
        repeat(600) {
            if (clockMoves) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) else ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun signedIn(): LoggedActivity {
        startAndroidEnvironment()
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        credentials.onEmailChanged("member1@example.invalid")
        credentials.onPasswordChanged("secret123")
        fragment.trySignIn()
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        val intent: Intent? = shadowOf(launch).nextStartedActivity
        // Unlike the shared account steps, this does not idle the main looper after setup; the
        // callers' waitFor does that.
        return Robolectric.buildActivity(LoggedActivity::class.java, intent).setup().get()
    }

    /** Runs [click] and returns the URL the web page screen it opens loads in its WebView. */
    private fun openedPage(activity: LoggedActivity, click: () -> Unit): String {
        // The page is looked up afresh on every call, because each click may put a new fragment
        // under the same tag.
        val page = { FragmentHelper.findFragment(activity, "Minor_Webview") as WebViewFragment? }
        val before = page()
        click()
        // A page counts as opened only when it is a different fragment object from the one before
        // and its WebView has a URL, so the previous click's page is never read again.
        waitFor(clockMoves = true) { page().let { it !== before && it?.webView?.url != null } }
        // The wait guarantees these are non-null; after a timeout, the !! throws here.
        return page()!!.webView!!.url!!
    }

    /**
     * A plain GET on a new connection; only the status code is kept, and the connection is closed.
     */
    private fun status(url: String) = (URL(url).openConnection() as HttpURLConnection).run { responseCode.also { disconnect() } }

    @Test
    fun homeShowsTheUpdatedTermsAndAcceptingReachesTheServer() {
        val member = server.store.accounts.values.first { it.email == "member1@example.invalid" }
        // The flag is cleared on the server before sign-in, so the app finds the terms not
        // accepted and shows them.
        member.termsAccepted = false
        val activity = signedIn()

        val terms = { activity.supportFragmentManager.fragments.filterIsInstance<WebViewDialog>().firstOrNull() }
        waitFor { terms()?.view != null }
        // Taps the dialog's accept button; the wait polls the server's flag, not the UI.
        terms()!!.bind.acceptButton.performClick()
        waitFor { member.termsAccepted }

        assertTrue(member.termsAccepted)
    }

    @Test
    fun termsWithPercentAndHashSignsReachTheDialogWhole() {
        val activity = signedIn()
        val html = "<p>Up to 100% of your data, see section #2.</p>"
        // Shown directly with empty callbacks and no server involved, so only the HTML's path into
        // the WebView is tested.
        LegalTerms.showTerms(activity, LegalTerms(html, "Mon, 01 Jan 2024 00:00:00 GMT"), {}, {})

        val terms = { activity.supportFragmentManager.fragments.filterIsInstance<WebViewDialog>().firstOrNull() }
        waitFor { terms()?.view != null }
        // What the WebView reads: base64 data decoded, other data taken as URL-encoded up to a '#'.
        val loaded = shadowOf(terms()!!.bind.webview).lastLoadData
        // Decoding covers both ways the data may be passed, so the check holds whichever encoding
        // the dialog uses. If the HTML were passed as plain URL-encoded data, "100% of" would
        // start an escape and "#2." would cut off the rest, and the text would not equal html.
        val shown = if (loaded.encoding == "base64") String(Base64.decode(loaded.data, Base64.DEFAULT), Charsets.UTF_8)
            else Uri.decode(loaded.data.substringBefore('#'))
        assertEquals(html, shown)
    }

    @Test
    fun accountLegalAndHelpLinksOpenPagesTheServerServes() {
        // Frames only as the clock moves: the web page's endless progress animation would otherwise never let the looper idle.
        ShadowChoreographer.setPaused(true)
        val activity = signedIn()
        activity.toAccount()
        // Every link callback goes through the activity's global view model.
        val links = activity.globalViewModel
        // The help rows show once the application sync has stored the FAQ links.
        waitFor(clockMoves = true) { FragmentHelper.findFragment(activity, "Account") != null && links.state.value.isSubscriptionVisible }

        // openedPage runs each callback in this order, so the list holds the loaded URLs in the
        // same order: four legal pages, then two help pages.
        val urls = listOf<() -> Unit>(links::onClickLegalNotices, links::onClickTerms, links::onClickPrivacyPolicy, links::onClickCookiesPolicy,
            { links.onFaqClick(FaqLinkId.HELP_CENTER) }, { links.onFaqClick(FaqLinkId.MANAGE_SUBSCRIPTION) }).map { openedPage(activity, it) }

        // Only the paths are compared, so the host and port the app builds the URLs with do not
        // matter.
        assertEquals(listOf("/api/legal/10", "/api/legal/8", "/api/legal/4", "/api/legal/3", "/help", "/help/subscription"), urls.map { URL(it).path })
        // Each URL is fetched again directly; the URL itself is the failure message.
        urls.forEach { assertEquals(it, 200, status(it)) }
    }
}
