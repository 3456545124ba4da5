/*
 * Runs one push from end to end against the local backend started from stubs.backend. member1
 * signs in and leaves the app. member2 posts a message over HTTP, and the server records the push
 * it would send. The test hands that push's data to MyFcmMessagingService as a RemoteMessage, then
 * reads the resulting notification from the NotificationManager shadow. Finally it fills in the
 * reply action as the notification shade would, which makes the server hold member1's answer to
 * member2.
 */
package com.talravan.helper.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Intent
import android.os.Bundle
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.messaging.RemoteMessage
import com.talravan.Constants.Preference
import com.talravan.fcm.MyFcmMessagingService
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import java.net.HttpURLConnection
import java.time.Duration
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/** A message push from the backend: MyFcmMessagingService shows it, and its reply action answers the sender. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * The server starts on port 8080 with seed 2 when the test instance is built. The member
     * getters look accounts up by email in its store on every access.
     */
    private val server = stubs.backend.start(8080, seed = 2)
    private val member1 get() = server.store.accounts.values.first { it.email == "member1@example.invalid" }
    private val member2 get() = server.store.accounts.values.first { it.email == "member2@example.invalid" }

    @After
    fun stop() = server.stop()

    /**
     * Polls done at most 600 times. Each round advances the main looper by 50 ms and then sleeps
     * 50 ms of real time, so the wait gives up silently after about 60 seconds. The assertions
     * that follow then report the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            runMainLooperTasks()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** 50 ms of the main looper: with vsync paused, frames come only as its clock moves, so endless animations end too. */
    private fun runMainLooperTasks() = ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50))

    /** member1 signs in, then leaves the app for the background. */
    private fun signInMember1() {
        startAndroidEnvironment()
        // The home screen's endless animations would otherwise draw frames for ever in each idle.
        ShadowChoreographer.setPaused(true)
        // Makes both ApplicationInfo and the shadow report the package name as the process name,
        // which is the usual name of an app's main process.
        RuntimeEnvironment.getApplication().let { it.applicationInfo.processName = it.packageName; ShadowApplication.setProcessName(it.packageName) }
        // Written before LaunchActivity starts, so the launch flow finds the app already launched
        // and shows the fragment tagged Launch.
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        runMainLooperTasks()
        val fragment = launch.get().supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        credentials.onEmailChanged("member1@example.invalid")
        credentials.onPasswordChanged("secret123")
        fragment.trySignIn()
        // Sign-in ends by starting LoggedActivity. Robolectric only records that intent, so the
        // test waits for it and builds the activity from it by hand.
        waitFor { shadowOf(launch.get()).peekNextStartedActivity() != null }
        launch.pause().stop()
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, shadowOf(launch.get()).nextStartedActivity).setup()
        // USER_ID matching member1 shows that the logged area has stored the signed-in member.
        waitFor { SharedPreferencesHelper.get().getString(Preference.USER_ID.key, null) == member1.id }
        logged.pause().stop()
    }

    @Test
    fun messagePushShowsANotificationWhoseReplyAnswersTheSender() {
        signInMember1()
        // member2 writes to member1 through the stand-in, which hands the push to FCM.
        val connection = URI("http://127.0.0.1:8080/api/threads/${member1.id}").toURL().openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // issueTokens returns a pair whose first element is the access token, so this POST is made
        // as member2.
        connection.setRequestProperty("Authorization", "Bearer " + server.store.issueTokens(member2).first)
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("type=mail&content=Coffee+on+Sunday%3F".toByteArray()) }
        assertEquals(200, connection.responseCode)
        // The store keeps each push as a recipient and data pair. single() also proves that
        // exactly one push was sent.
        val (to, data) = server.store.pushes.single()
        assertEquals(member1.id, to)

        val app = RuntimeEnvironment.getApplication()
        // The push data is copied key by key into a Bundle, the form RemoteMessage is built from,
        // and passed straight to onMessageReceived.
        Robolectric.setupService(MyFcmMessagingService::class.java)
            .onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor { notifications.allNotifications.isNotEmpty() }

        val shown = notifications.allNotifications.single()
        assertEquals(member2.pseudo, shown.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString())
        // The reply action is the one carrying RemoteInputs. The typed text is stored under its
        // first input's resultKey, inside the fill-in intent.
        val reply = shown.actions.single { it.remoteInputs != null }
        val answer = Intent().also {
            RemoteInput.addResultsToIntent(reply.remoteInputs, it, Bundle().apply { putCharSequence(reply.remoteInputs[0].resultKey, "Sunday is fine") })
        }
        // Sending the PendingIntent with the fill-in intent delivers the reply. The store then
        // holds member2's message plus member1's answer, hence the count of 2.
        reply.actionIntent.send(app, 0, answer)
        waitFor { server.store.messages.size == 2 }

        val sent = server.store.messages.last()
        assertEquals(Triple(member1.id, member2.id, "Sunday is fine"), Triple(sent.from, sent.to, sent.content))
    }
}
