/*
 * Checks the app's background work, started the way Android starts the app: the launcher intent
 * opens DispatchActivity. The first test stores tokens as a signed-in member would have them. It
 * then expects the server's application to reach Room and a periodic refresh to be queued in
 * WorkManager. The second test runs the androidx.startup provider so that process lifecycle events
 * reach the app. It then expects the SESSION broadcast at launch and a session BI event on the
 * server once the UI is hidden.
 */
package com.talravan.platform

import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.talravan.data.room.TalravanDatabaseModule
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.preferences.PreferencesCredentialsHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.DispatchActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The work the app does in the background: the hourly application refresh and the session's BI event. */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    private val server = stubs.backend.start(8080, seed = 1)

    @After
    fun stop() = server.stop()

    /**
     * ACTION_MAIN with CATEGORY_LAUNCHER aimed at DispatchActivity is the same intent a
     * home-screen tap sends.
     */
    private fun launcher(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(RuntimeEnvironment.getApplication(), DispatchActivity::class.java.name)

    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun startScheduledRefreshWorkerStoresTheStandInsApplication() = runBlocking {
        startAndroidEnvironment()
        val app = RuntimeEnvironment.getApplication()
        // A signed-in member: the tokens stored as sign-in stores them.
        val (access, refresh) = synchronized(server.store) { server.store.issueTokens(server.store.accounts.values.first()) }
        PreferencesCredentialsHelper.saveAccessToken(access)
        PreferencesCredentialsHelper.saveRefreshToken(refresh)
        val applications = TalravanDatabaseModule.provideApplicationDao(TalravanDatabaseModule.provideTalravanDatabase(app))

        Robolectric.buildActivity(DispatchActivity::class.java, launcher()).setup()
        // runBlocking inside the predicate lets waitFor poll the suspending get. The row appears
        // once the refresh has stored the server's application.
        waitFor { runBlocking { applications.get() } != null }

        assertEquals("support@example.invalid", applications.get()?.configSupportEmail)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("refreshApplicationConfig").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // TimeUnit.MINUTES.toMillis(60) is 3,600,000 ms, an hourly repeat.
        assertEquals(TimeUnit.MINUTES.toMillis(60), work.periodicityInfo?.repeatIntervalMillis)
    }

    @Test
    fun sessionStartedAtLaunchSendsItsBiEventWhenTheUiIsHidden() {
        startAndroidEnvironment()
        // The manifest's androidx.startup provider, which Android runs with the process: it attaches
        // ProcessLifecycleOwner, whose start begins the session.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.talravan.androidx-startup")
        val app = RuntimeEnvironment.getApplication()
        var started = false
        // The receiver is registered before the activity starts, so a SESSION broadcast sent
        // during launch is not missed.
        BroadcastHelper.registerBroadcast(hashMapOf<BroadcastReceiver, String>(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { started = true }
        } to "SESSION"))
        Robolectric.buildActivity(DispatchActivity::class.java, launcher()).setup()
        waitFor { started }
        assertTrue(started)

        // TRIM_MEMORY_UI_HIDDEN is the callback the system sends once none of the app's UI is
        // visible. Here it triggers the session's event.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        val events = { synchronized(server.store) { server.store.biEvents.filter { it["category"] == "session" } } }
        waitFor { events().isNotEmpty() }

        val event = events().single()
        // The action holds semicolon-separated key=value fields. logged=0 because no member signed
        // in, while duration, launch and screen may take any value.
        assertTrue(event["action"]!!.matches(Regex("duration=\\d+;launch=\\d+;logged=0;screen=.*")))
    }
}
