/*
 * Covers what the signed-in app does beside its screens, against the local backend with seed 1.
 * signIn drives the launch screen and returns the intent that opens LoggedActivity, so each test
 * can change the clock, the store or the locale before building it. The review tests show that the
 * question needs both the APP_REVIEW broadcast and five seconds more on the clock. The shortcut
 * test seeds a correspondent straight into the store. The language tests change the JVM default
 * Locale, which stop puts back.
 */
package com.talravan.platform

import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.talravan.Constants.Preference
import com.talravan.R
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.FragmentHelper
import com.talravan.helper.LocaleHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.network.NetworkHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.dialog.AppReviewQuestionDialog
import com.talravan.ui.base.dialog.MultipleChoiceDialog
import com.talravan.ui.base.webview.WebViewFragment
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

/** What the signed-in app does around its screens: the review question, the thread shortcuts, a language change. */
@RunWith(RobolectricTestRunner::class)
class AppHelpersTest {
    private val server = stubs.backend.start(8080, seed = 1)
    /**
     * The device's Locale is captured when the test instance is built, before any test changes it.
     */
    private val deviceLocale = Locale.getDefault()

    @After
    fun stop() {
        server.stop()
        Locale.setDefault(deviceLocale)
        // Recomputed after the Locale reset, so later tests don't send the changed language.
        NetworkHelper.refreshAcceptLanguageHeader()
    }

    /**
     * This helper never moves the clock, because idleMainLooper only runs tasks already due.
     * Delayed work here waits for ShadowSystemClock.advanceBy.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** member1 signs in on the launch screen; returns the intent that opens the logged area. */
    private fun signIn(): Intent {
        startAndroidEnvironment()
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java].apply {
            onEmailChanged("member1@example.invalid")
            onPasswordChanged("secret123")
        }
        fragment.trySignIn()
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        // nextStartedActivity consumes the recorded intent, which the caller then uses to build
        // LoggedActivity.
        return shadowOf(launch).nextStartedActivity
    }

    @Test
    fun reviewQuestionAppearsFiveSecondsAfterItsTrigger() {
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, signIn()).setup().get()
        ShadowLooper.idleMainLooper()
        // Installed four days ago, never asked.
        SharedPreferencesHelper.get().edit { putLong(Preference.APPREVIEW_FIRST_LAUNCH.key, System.currentTimeMillis() - Duration.ofDays(4).toMillis()) }
        val question = { logged.supportFragmentManager.fragments.filterIsInstance<AppReviewQuestionDialog>() }

        // What a rated profile or an answered thread sends.
        BroadcastHelper.throwBroadcast("APP_REVIEW")
        ShadowLooper.idleMainLooper()
        // Nothing is shown right after the trigger, which shows that the question is delayed and
        // not immediate.
        assertTrue(question().isEmpty())
        // Five seconds later (the clock jumps; the screens' endless animations are not played through).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        waitFor { question().isNotEmpty() }

        assertEquals(1, question().size)
        assertTrue(question().single().dialog!!.isShowing)
    }

    @Test
    fun contactSupportAfterANoOnTheReviewQuestionOpensTheContactPage() {
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, signIn()).setup().get()
        ShadowLooper.idleMainLooper()
        SharedPreferencesHelper.get().edit { putLong(Preference.APPREVIEW_FIRST_LAUNCH.key, System.currentTimeMillis() - Duration.ofDays(4).toMillis()) }
        BroadcastHelper.throwBroadcast("APP_REVIEW")
        ShadowLooper.idleMainLooper()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        val question = { logged.supportFragmentManager.fragments.filterIsInstance<AppReviewQuestionDialog>().firstOrNull() }
        // The test waits for the dialog's view, not just the fragment, because the no button is
        // looked up inside it.
        waitFor { question()?.view != null }

        question()!!.requireView().findViewById<View>(R.id.appreview_no)!!.performClick()
        val support = { logged.supportFragmentManager.fragments.filterIsInstance<MultipleChoiceDialog>().firstOrNull() }
        // Answering no leads to a MultipleChoiceDialog. Its first button is the contact-support
        // choice this test follows.
        waitFor { support()?.view != null }
        // Frames only as the clock moves from here: the web page's endless progress animation would otherwise never let the looper idle.
        ShadowChoreographer.setPaused(true)
        support()!!.requireView().findViewById<View>(R.id.first_button)!!.performClick()
        val page = { FragmentHelper.findFragment(logged, "Minor_Webview") as WebViewFragment? }
        // Polls like waitFor but moves the clock 50 ms per round, because with frames paused only
        // clock movement delivers them. It stops idling once the web view reports a URL.
        repeat(600) { if (page()?.webView?.url == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) } }

        val url = URL(page()!!.webView!!.url)
        assertEquals("/help/contact", url.path)
        // The contact path must also exist on the local server: opening it must answer 200.
        assertEquals(200, (url.openConnection() as HttpURLConnection).responseCode)
    }

    @Test
    fun threadListPublishesAShortcutPerCorrespondent() {
        val intent = signIn()
        val store = server.store
        // Another man (so not among member1's matches on Home), with a photo, writes to member1.
        val writer = synchronized(store) {
            // With seed 1, member1 is the store's only account, so single() finds member1.
            val me = store.accounts.values.single()
            store.register(mapOf("email" to "writer@example.invalid", "pass" to "secret123", "pseudo" to "Writer", "sex" to "1", "birthdate" to "1990-01-01")).also {
                // The writer's picture reuses the file of member1's first picture. The message
                // names the writer as sender and member1 as recipient.
                it.pictures += stubs.backend.Picture(store.seq("p"), me.pictures.first().file, true, stubs.backend.now())
                store.messages += stubs.backend.Message(store.nextMessageId(), it.id, me.id, "mail", "Hello", stubs.backend.now())
            }
        }
        // LoggedActivity is built only after the store change, so its first loads already include
        // the writer.
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java)!!

        logged.toThreads()
        waitFor { shortcuts.dynamicShortcuts.isNotEmpty() }

        // There is one shortcut per correspondent, with the id "thread" followed by the
        // correspondent's id and the pseudo as its label.
        assertEquals(listOf("thread${writer.id}"), shortcuts.dynamicShortcuts.map { it.id })
        assertEquals(writer.pseudo, shortcuts.dynamicShortcuts.single().shortLabel)
    }

    @Test
    fun languageChangeRestartsTheLoggedAreaAndQueuesTheApplicationRefresh() {
        val intent = signIn()

        // Chooses a language the device does not use: French, or US English if the device is
        // already French. The logged area therefore always sees a change.
        Locale.setDefault(if (deviceLocale.language == "fr") Locale.US else Locale.FRANCE)
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, intent).setup().get()
        waitFor { shadowOf(logged).peekNextStartedActivity() != null }

        val restart = shadowOf(logged).nextStartedActivity
        assertEquals(LoggedActivity::class.java.name, restart.component?.className)
        // The restart clears the task, so the old logged area does not stay below the new one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        assertTrue(logged.isFinishing)
        // The forced application refresh is queued (BackgroundWorkTest shows the worker storing the config).
        val refresh = WorkManager.getInstance(logged).getWorkInfosForUniqueWork("refreshApplicationOnLocaleChange").get().single()
        // Any of these states passes, since the worker may already have run by the time of the
        // check.
        assertTrue(refresh.state in listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.SUCCEEDED))
        // The restart has already consumed the pending language change, so consuming it again
        // returns false.
        assertTrue(!LocaleHelper.consumePendingLanguageChange())
    }

    @Test
    fun theLoggedAreaRestartingForANewLanguageClosesWithoutError() {
        val intent = signIn()

        Locale.setDefault(if (deviceLocale.language == "fr") Locale.US else Locale.FRANCE)
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, intent).setup()
        waitFor { shadowOf(logged.get()).peekNextStartedActivity() != null }

        // The replaced instance never set up its receivers; pausing and closing it must not read them.
        logged.pause().stop().destroy()
        // Reaching the destroyed state means pause, stop and destroy all completed without
        // throwing.
        assertTrue(logged.get().isDestroyed)
    }
}
