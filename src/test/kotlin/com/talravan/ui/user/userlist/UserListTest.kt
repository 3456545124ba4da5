/*
 * Checks the visits and charms lists reached from Home's icons, under Robolectric against an
 * in-process backend. Each test first seeds the backend, through server.calls or by editing its
 * store. It then signs member1 in, waits for Home's products, taps an icon, and waits for the
 * fragment tagged "User_List". openList returns once the list holds users or has reached NEED_SUB
 * or COMMON_ERROR, so the assertions read a settled state. Subscription and seen flags are set
 * before home(), so the first loads already see them. The last test saves and restores the
 * activity, checking that the list keeps both its type and its content.
 */
package com.talravan.ui.user.userlist

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.testing.calls
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.compose.UiState
import com.talravan.ui.home.HomeFragment
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/** The visits and charms lists opened from Home's icons, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserListTest {
    /**
     * Built per test instance and stopped after each test by stop().
     */
    private val server = stubs.backend.start(8080, seed = 2)
    /**
     * Getters, not stored values: each read searches the current store by email, so changes such
     * as member1.sub are seen, and first throws if no account matches.
     */
    private val member1 get() = server.store.accounts.values.first { it.email == "member1@example.invalid" }
    private val member2 get() = server.store.accounts.values.first { it.email == "member2@example.invalid" }
    /**
     * Set in home(); the restore test drives its lifecycle and reuses its intent.
     */
    private lateinit var controller: ActivityController<LoggedActivity>

    @After
    fun stop() = server.stop()

    /** Signs member1 in from the launch screen and waits for its Home tab. */
    private fun home(): HomeFragment {
        startAndroidEnvironment()
        // Frames only as the clock moves: Home's endless animations would otherwise never let the looper idle.
        ShadowChoreographer.setPaused(true)
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Runs only the tasks already due, without moving the shadow clock forward as waitFor
        // does.
        ShadowLooper.idleMainLooper()
        val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        credentials.onEmailChanged("member1@example.invalid")
        credentials.onPasswordChanged("secret123")
        fragment.trySignIn()
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, shadowOf(launch).nextStartedActivity).setup().also { controller = it }.get()
        val home = logged.supportFragmentManager.findFragmentByTag("Home") as HomeFragment
        // Waits until Home's products are non-empty, which is taken as the sign that Home has
        // loaded before any icon is tapped.
        waitFor { home.homeScreenViewModel.state.value.home?.products?.isNotEmpty() == true }
        return home
    }

    /**
     * At most 600 rounds of 50 ms looper time plus a 50 ms sleep, about 30 seconds; on timeout it
     * returns quietly and the next assertion fails.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** Taps one of Home's icons and waits for the user list it opens to show members or an error. */
    private fun openList(home: HomeFragment, icon: View): UserListViewModel {
        icon.performClick()
        // If waitFor times out before a visible fragment is found, list stays unassigned, and
        // returning it throws UninitializedPropertyAccessException.
        lateinit var list: UserListViewModel
        waitFor {
            val fragment = home.mActivity.supportFragmentManager.findFragmentByTag("User_List") as UserListFragment?
            fragment?.isVisible == true && fragment.userListViewModel.also { list = it }.state.value
                .let { !it.users.isNullOrEmpty() || it.uiState.state == UiState.State.NEED_SUB || it.uiState.state == UiState.State.COMMON_ERROR }
        }
        return list
    }

    /**
     * Null users give an empty list; each entry maps to its pseudo, or to null where data or
     * summary is missing.
     */
    private fun pseudos(list: UserListViewModel) = list.state.value.users.orEmpty().map { it.data?.summary?.pseudo }

    @Test
    fun visitsListShowsWhoVisited() {
        // member2 records a visit to member1 before sign-in, so the first visits load already
        // contains it.
        server.calls(member2, "POST", "visits", "id_to=${member1.id}")
        // Who visited is shown to subscribers.
        member1.sub = stubs.backend.Sub("premium", "Premium", "monthly", System.currentTimeMillis() / 1000 + 86400, null)
        val home = home()

        val visits = openList(home, home.bind.homeVisit)

        // userListType is what tells the two lists apart; the visits icon must yield
        // "user_visits".
        assertEquals("user_visits", visits.userListType)
        assertEquals(listOf(member2.pseudo), pseudos(visits))
    }

    @Test
    fun charmsListShowsWhoCharmed() {
        server.calls(member2, "POST", "charms/${member1.id}")
        // A charm already seen: the charm icon then opens the list rather than the carousel of new charms.
        server.store.charms.forEach { it.seen = true }
        val home = home()

        val charms = openList(home, home.bind.homeCharm)

        assertEquals("user_charms", charms.userListType)
        assertEquals(listOf(member2.pseudo), pseudos(charms))
    }

    @Test
    fun visitsWithoutSubscriptionAskForOne() {
        // Unlike visitsListShowsWhoVisited, member1.sub is left as seeded here.
        server.calls(member2, "POST", "visits", "id_to=${member1.id}")
        val home = home()

        val visits = openList(home, home.bind.homeVisit)

        // The stand-in answers 402: the list shows the subscription state with its shop button, under the server's text.
        assertEquals(UiState.State.NEED_SUB, visits.state.value.uiState.state)
        assertEquals("Subscribe to see who visited you", visits.state.value.uiState.errorMessage)
        // No users are shown in the NEED_SUB state; listOf<String?>() matches the element type
        // that pseudos returns.
        assertEquals(listOf<String?>(), pseudos(visits))
    }

    @Test
    fun charmsListIsStillTheCharmsListAfterARestore() {
        server.calls(member2, "POST", "charms/${member1.id}")
        server.store.charms.forEach { it.seen = true }
        val home = home()
        openList(home, home.bind.homeCharm)

        // The system brings the screen back after ending the app in the background.
        val state = Bundle()
        // Saving into a Bundle and rebuilding from the same intent with setup(state) recreates the
        // fragments from saved state, so "User_List" is found without tapping again.
        controller.pause().stop().saveInstanceState(state).destroy()
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, controller.intent).setup(state).get()
        // A non-null cast, so this line throws if the list fragment was not restored.
        val list = (logged.supportFragmentManager.findFragmentByTag("User_List") as UserListFragment).userListViewModel
        // Unlike openList, this wait does not stop on COMMON_ERROR.
        waitFor { !list.state.value.users.isNullOrEmpty() || list.state.value.uiState.state == UiState.State.NEED_SUB }

        // The restored list must still report "user_charms" as its type.
        assertEquals("user_charms", list.userListType)
        assertEquals(listOf(member2.pseudo), pseudos(list))
    }
}
