/*
 * Checks what the app schedules for itself through AlarmManager, using the local backend and the
 * AlarmManager shadow. signInMember1 drives the real launch and sign-in screens and returns the
 * running LoggedActivity. alarmFor picks out a scheduled alarm by the receiver class its
 * PendingIntent targets. Robolectric never fires alarms on its own, so each test sends the alarm's
 * operation by hand, then polls until the notification or the preference change appears.
 */
package com.talravan.helper.notification.push

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.R
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.tracking.ActivityScoreBroadcastReceiver
import com.talravan.helper.tracking.ActivityScoreHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import com.talravan.ui.news.NewsListFragment
import java.net.HttpURLConnection
import java.net.URI
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/**
 * What the app schedules for itself with AlarmManager, for a member signed in against the backend stand-in:
 * local push notifications and the activity score event.
 */
@RunWith(RobolectricTestRunner::class)
class LocalPushNotificationTest {
    /**
     * Seed 2 gives a store with member1 and member2. The getters search the accounts on every
     * access instead of caching them.
     */
    private val server = stubs.backend.start(8080, seed = 2)
    private val member1 get() = server.store.accounts.values.first { it.email == "member1@example.invalid" }
    private val member2 get() = server.store.accounts.values.first { it.email == "member2@example.invalid" }

    @After
    fun stop() = server.stop()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each access reads the current application's AlarmManager shadow.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    private fun signInMember1(): ActivityController<LoggedActivity> {
        startAndroidEnvironment()
        // Frames wait for the clock instead of moving it on, so an endless animation can't keep the looper busy.
        ShadowChoreographer.setPaused(true)
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        // idleMainLooper runs only the tasks already due and does not move the clock, unlike
        // waitFor.
        ShadowLooper.idleMainLooper()
        val fragment = launch.get().supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        credentials.onEmailChanged("member1@example.invalid")
        credentials.onPasswordChanged("secret123")
        fragment.trySignIn()
        waitFor { shadowOf(launch.get()).peekNextStartedActivity() != null }
        // Pausing before LoggedActivity is built follows Android's order: the old activity pauses,
        // the new one starts, then the old one stops.
        launch.pause()
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, shadowOf(launch.get()).nextStartedActivity).setup()
        // The launch screen finished when it started the logged area.
        launch.stop().destroy()
        return logged
    }

    /** Lets the main thread's clock run on 50 ms at a time (the screens' loading shimmer never stops). */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            // 600 rounds of 50 ms on the main clock plus 50 ms of sleep cap each wait at about 60
            // seconds of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * Matches on the component class name of the intent saved in each alarm's PendingIntent. It
     * returns null until such an alarm is scheduled, which is what waitFor polls on.
     */
    private fun alarmFor(receiver: Class<*>): ShadowAlarmManager.ScheduledAlarm? =
        alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.component?.className == receiver.name }

    @Test
    fun reengagePushScheduledAtHomeFiresOnceTheAppIsLeftAndShows() {
        val logged = signInMember1()
        // Home schedules the re-engage push (by profile field) a day ahead.
        waitFor { alarmFor(LocalPushNotificationDelayBroadcastReceiver::class.java) != null }
        val alarm = alarmFor(LocalPushNotificationDelayBroadcastReceiver::class.java)
        assertNotNull(alarm)
        // 23 * 3600 * 1000 = 82,800,000 ms, so the trigger must be more than 23 hours from now.
        // This leaves an hour of slack under a full day for the time the test itself takes.
        assertTrue(alarm!!.triggerAtTime > System.currentTimeMillis() + 23 * 3600 * 1000L)

        // The member leaves the app; the day passes and AlarmManager fires.
        logged.pause().stop()
        // Sending the operation does what AlarmManager would do at the trigger time.
        alarm.operation!!.send()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor { notifications.allNotifications.isNotEmpty() }

        // The title may come from either array, so any entry of both is accepted.
        val titles = app.resources.getStringArray(R.array.push_reengage_by_profile_field_title).toList() +
            app.resources.getStringArray(R.array.push_reengage_by_profile_field_empty_title)
        assertEquals(1, notifications.allNotifications.size)
        assertTrue(shadowOf(notifications.allNotifications.single()).contentTitle.toString() in titles)
    }

    @Test
    fun visitingAProfilePreparesTheActivityScoreEventThatItsAlarmSends() {
        // member2's visit to member1 is recorded before member1 signs in, so the News list holds
        // exactly this one visit. 204 is the empty success answer the server returns.
        server.store.issueTokens(member2).first.let { token ->
            val connection = URI("http://127.0.0.1:8080/api/visits").toURL().openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write("id_to=${member1.id}".toByteArray()) }
            assertEquals(204, connection.responseCode)
        }
        val logged = signInMember1().get()

        // member1 (a confirmed girl's account) opens her visitor's profile from the News tab.
        logged.bind.bottomNavigation.selectedItemId = R.id.bottom_navigation_news
        waitFor { logged.supportFragmentManager.findFragmentByTag("News_List") != null }
        val news = (logged.supportFragmentManager.findFragmentByTag("News_List") as NewsListFragment).newsListViewModel
        waitFor { !news.state.value.news.isNullOrEmpty() }
        // single() also checks that the visit is the only news item. Clicking it opens the
        // visitor's profile.
        news.state.value.news!!.single().onClick()
        waitFor { alarmFor(ActivityScoreBroadcastReceiver::class.java) != null }
        val preferences = SharedPreferencesHelper.get()
        // Before the alarm fires, the stored points equal one VISIT's worth, read with 0 as the
        // default.
        assertEquals(ActivityScoreHelper.ActivityScoreAction.VISIT.points, preferences.getInt(Preference.ACTIVITY_SCORE_POINTS.key, 0))

        alarmFor(ActivityScoreBroadcastReceiver::class.java)!!.operation!!.send()
        // The default of true keeps the loop waiting while the key is absent. Only an explicit
        // false ends it.
        waitFor { !preferences.getBoolean(Preference.ACTIVITY_SCORE_EVENT_PREPARED.key, true) }

        // The event went out with the points, which start again from zero.
        assertEquals(0, preferences.getInt(Preference.ACTIVITY_SCORE_POINTS.key, -1))
        assertEquals(false, preferences.getBoolean(Preference.ACTIVITY_SCORE_EVENT_PREPARED.key, true))
    }
}
