/*
 * Signs member1 in through the launch screen, builds LoggedActivity from the intent it starts, and
 * checks the News tab and the bottom navigation badges against a backend server on port 8080
 * seeded with 2. Another member's actions are first sent to the server with server.calls, acting
 * as member2, so that member1 has news and counters to load. Waiting advances the paused main
 * looper's clock in 50 ms steps instead of idling it fully, because the loading shimmer keeps
 * scheduling frames.
 */
package com.talravan.ui.news

import android.os.Looper
import android.widget.TextView
import androidx.core.content.edit
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.talravan.Constants.Preference
import com.talravan.R
import com.talravan.data.news.NewsEntity
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.testing.calls
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import java.time.Duration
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

/** The News tab and the tab badges of a signed-in member, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    private val server = stubs.backend.start(8080, seed = 2)
    /**
     * Getters, so each read looks the account up in the server's current store.
     */
    private val member1 get() = server.store.accounts.values.first { it.email == "member1@example.invalid" }
    private val member2 get() = server.store.accounts.values.first { it.email == "member2@example.invalid" }

    @After
    fun stop() = server.stop()

    private fun signInMember1(): LoggedActivity {
        startAndroidEnvironment()
        // Frames wait for the clock instead of moving it on, so an endless animation can't keep the looper busy.
        ShadowChoreographer.setPaused(true)
        // Only APP_ALREADY_LAUNCH is set here, so the launch screen stays instead of starting
        // registration.
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        val fragment = launch.get().supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        credentials.onEmailChanged("member1@example.invalid")
        credentials.onPasswordChanged("secret123")
        fragment.trySignIn()
        waitFor { shadowOf(launch.get()).peekNextStartedActivity() != null }
        // The launch activity is paused before the logged one is built, in the order of a real
        // switch between activities; afterwards it is stopped and destroyed.
        launch.pause()
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, shadowOf(launch.get()).nextStartedActivity).setup()
        // The launch screen finished when it started the logged area.
        launch.stop().destroy()
        return logged.get()
    }

    /** Lets the main thread's clock run on 50 ms at a time (the screens' loading shimmer never stops). */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            // idleFor runs only the tasks due within the next 50 ms of virtual time, so repeating
            // frame callbacks can't keep it looping. The 600 rounds allow at most about 30 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The number shown on a bottom navigation tab, null without a badge. */
    private fun badge(logged: LoggedActivity, itemId: Int): String? =
        (logged.bind.bottomNavigation.getChildAt(0) as BottomNavigationMenuView).children
            .filterIsInstance<BottomNavigationItemView>().first { it.id == itemId }
            .findViewById<TextView?>(R.id.badge_bottom_navigation_text)?.text?.toString()

    @Test
    fun newsTabListsTheVisitAndTheCharmOfAnotherMember() {
        // Member2's visit and charm are created before sign-in, so the first news load already
        // includes them.
        server.calls(member2, "POST", "visits", "id_to=${member1.id}")
        server.calls(member2, "POST", "charms/${member1.id}")
        val logged = signInMember1()

        // Setting selectedItemId triggers the navigation's selection handling, after which the
        // list fragment appears under the tag News_List.
        logged.bind.bottomNavigation.selectedItemId = R.id.bottom_navigation_news
        waitFor { logged.supportFragmentManager.findFragmentByTag("News_List") != null }
        val fragment = logged.supportFragmentManager.findFragmentByTag("News_List") as NewsListFragment
        val model = fragment.newsListViewModel
        waitFor { !model.state.value.news.isNullOrEmpty() }

        val news = model.state.value.news.orEmpty().mapNotNull { it.data }
        assertEquals(setOf(NewsEntity.Type.VISIT_RECEIVED, NewsEntity.Type.CHARM_RECEIVED), news.map { it.type }.toSet())
        // Both items are titled with member2's pseudo, one title per item.
        assertEquals(listOf(member2.pseudo, member2.pseudo), news.map { it.getTitle() })

        // Tapping the visit opens the visitor's profile.
        model.state.value.news!!.first { it.data?.type == NewsEntity.Type.VISIT_RECEIVED }.onClick()
        // The profile opens as a fragment tagged "Swipe" followed by the member's id.
        waitFor { logged.supportFragmentManager.findFragmentByTag("Swipe" + member2.id)?.isVisible == true }
        assertTrue(logged.supportFragmentManager.findFragmentByTag("Swipe" + member2.id)?.isVisible == true)
    }

    @Test
    fun tabBadgesShowTheCountersOfTheStandIn() {
        val logged = signInMember1()
        // These calls happen after sign-in, so the counters can only pick them up through the
        // refresh below.
        server.calls(member2, "POST", "visits", "id_to=${member1.id}")
        server.calls(member2, "POST", "charms/${member1.id}")
        server.calls(member2, "POST", "threads/${member1.id}", "type=mail&content=Hello")

        // What the notification display runs when a notification from the server comes in.
        logged.onRefreshNotificationCounters()
        waitFor { badge(logged, R.id.bottom_navigation_news) != null }

        // Three events were sent and the News badge shows 3, while the Threads badge shows 1 for
        // the single thread message.
        assertEquals("3", badge(logged, R.id.bottom_navigation_news))
        assertEquals("1", badge(logged, R.id.bottom_navigation_threads))
    }
}
