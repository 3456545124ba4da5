package com.talravan.ui.home

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.edit
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.shape.MaterialShapeDrawable
import com.talravan.Constants.Preference
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.search.magicSearch.example.LoopExampleEntity
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.testing.calls
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.compose.UiState
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import com.talravan.ui.user.UserScreenViewModel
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
import stubs.backend.str

/** Home's grid of members and its magic search, for a signed-in member, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    // More members of the other sex than one page of products (28).
    private val server = stubs.backend.start(8080, seed = 60)
    /**
     * Finds a seeded member by its numbered email. first throws NoSuchElementException if seed 60
     * made no such account.
     */
    private fun member(n: Int) = server.store.accounts.values.first { it.email == "member$n@example.invalid" }
    /**
     * A getter, so each read searches the store again.
     */
    private val member1 get() = member(1)

    @After
    fun stop() = server.stop()

    /** Signs a member (member1 unless told) in from the launch screen and opens the logged area on its Home tab. */
    private fun home(email: String = "member1@example.invalid"): HomeFragment {
        // Resets the Android environment before anything is built, so each sign-in starts from a
        // fresh app state.
        startAndroidEnvironment()
        // Frames only as the clock moves: Home's endless animations would otherwise never let the looper idle.
        ShadowChoreographer.setPaused(true)
        // Written before the launch activity is built, so its start already reads the stored flag.
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Runs the launch activity's posted work, so the "Launch" fragment is attached before it
        // is looked up by tag.
        ShadowLooper.idleMainLooper()
        val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        credentials.onEmailChanged(email)
        credentials.onPasswordChanged("secret123")
        fragment.trySignIn()
        // peek leaves the intent queued for nextStartedActivity on the next line, which takes it.
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        // The logged area is built from the very intent sign-in started, with whatever extras it
        // carries.
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        val home = logged.supportFragmentManager.findFragmentByTag("Home") as HomeFragment
        // Returns only once the grid holds at least one member, so every test starts on a loaded
        // first page.
        waitFor { pseudos(home).isNotEmpty() }
        return home
    }

    /**
     * Up to 600 rounds. Each one moves the looper's clock 50 ms and sleeps 50 ms of real time so
     * the network threads can answer. That is at most about 30 s. On timeout it returns without
     * failing, and the assertions that follow report the mismatch.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The pseudos of the members in Home's grid, in order. */
    private fun pseudos(home: HomeFragment) =
        home.homeScreenViewModel.state.value.home?.products.orEmpty().map { (it as UserScreenViewModel).data?.summary?.pseudo }

    /** The number shown on a bottom navigation tab, null without a badge. */
    private fun badge(logged: LoggedActivity, itemId: Int): String? =
        (logged.bind.bottomNavigation.getChildAt(0) as BottomNavigationMenuView).children
            .filterIsInstance<BottomNavigationItemView>().first { it.id == itemId }
            .findViewById<TextView?>(R.id.badge_bottom_navigation_text)?.text?.toString()

    @Test
    fun homeShowsTheRegisteredMembersAndPagesOn() {
        val home = home()
        // The pseudos of every account of the other sex than member1: the pool the grid is
        // expected to draw from.
        val others = server.store.accounts.values.filter { it.sex != member1.sex }.map { it.pseudo }

        val firstPage = pseudos(home)
        // One page of products holds 28 members.
        assertEquals(28, firstPage.size)
        assertTrue(others.containsAll(firstPage))
        // What the grid asks when its end is reached: the next-page link of GET products.
        home.homeScreenViewModel.homeDataViewModel.getProductsNext()
        // Waits until the second page has been appended after the first 28.
        waitFor { pseudos(home).size > 28 }

        // Compared sorted, so only the membership counts: with this seed the two pages together
        // hold every other-sex member.
        assertEquals(others.sorted(), pseudos(home).map { it!! }.sorted())
        // Once the list is complete, the screen's state is ANIMATE_BOTTOM.
        assertEquals(UiState.State.ANIMATE_BOTTOM, home.homeScreenViewModel.state.value.uiState.state)
    }

    @Test
    fun magicSearchShowsTheMembersMatchingTheTypedWords() {
        val home = home()
        val matches = server.store.accounts.values
            .filter { it.sex != member1.sex && it.others["hobbies"].toString().contains("Cooking") }.map { it.pseudo }

        // The search bar's examples come from GET loop/examples.
        val examples = home.homeScreenViewModel.homeDataViewModel.magicSearchExampleDataViewModel.data.value as List<*>?
        assertEquals(server.store.data.loopExamples.map { it.str("text") }, examples?.map { (it as LoopExampleEntity).text })

        // Text is set directly and the done action is sent, as a keyboard's submit would.
        val field = home.bind.searchBar.bind.searchQueryText
        field.setText("cooking")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Waits both for the list type to switch to "magic_search" and for the size to match. The
        // old grid has a different type, so it can't satisfy the wait.
        waitFor { home.homeScreenViewModel.homeDataViewModel.userListType == "magic_search" && pseudos(home).size == matches.size }

        // Guards against an empty expectation that an empty grid would also match.
        assertTrue(matches.isNotEmpty())
        // The expected set was filtered on "Cooking" while "cooking" was typed, so the match must
        // not depend on letter case.
        assertEquals(matches.sorted(), pseudos(home).map { it!! }.sorted())
    }

    @Test
    fun aListAnswerThatNeedsASubscriptionOffersThePaymentRetryWhenNothingIsShown() {
        val home = home()
        // The Home data view model, whose local products and live data are cleared next.
        val data = home.homeScreenViewModel.homeDataViewModel
        // Empties the grid first: the test covers the case where a need-subscription answer
        // arrives with nothing shown.
        data.forceClearLocalProductsAndLiveData()
        waitFor { pseudos(home).isEmpty() }
        // What the data layer passes on when GET loop answers 402 (payment required).
        data.updateLiveData(Result.needSub(ResultState.Action.GET_USERS_BY_MAGIC_SEARCH, "Subscribe to search"))

        // Read right after updateLiveData, without a wait.
        assertEquals(UiState.State.NEED_SUB, home.homeScreenViewModel.state.value.uiState.state)
    }

    @Test
    fun bottomBarTellsTheSelectedTabFromTheOthersAndFromTheBar() {
        // The logged area that holds the bottom bar.
        val logged = home().requireActivity() as LoggedActivity
        val bar = logged.bind.bottomNavigation
        // The bar's own fill colour, which neither icon colour may equal.
        val background = (bar.background as MaterialShapeDrawable).fillColor!!.defaultColor
        // The icon colour of the selected tab, then the one shared by the other visible tabs.
        fun iconColours() = bar.menu.children.filter { it.isVisible }.partition { it.isChecked }.toList().map { tabs ->
            tabs.map { bar.itemIconTintList!!.getColorForState(bar.findViewById<View>(it.itemId)!!.drawableState, 0) }.distinct().single()
        }

        // The checked tab's colour and the colour shared by the unchecked ones. single() throws if
        // the unchecked tabs don't share one colour.
        val (selected, others) = iconColours()
        // Three distinct values: selected icon, other icons and the bar's background.
        assertEquals(3, setOf(selected, others, background).size)
        // Setting selectedItemId switches tabs as a tap would.
        bar.selectedItemId = R.id.bottom_navigation_threads
        // The switch is done once the "Thread_List" fragment is attached.
        waitFor { logged.supportFragmentManager.findFragmentByTag("Thread_List") != null }
        assertEquals(R.id.bottom_navigation_threads, bar.menu.children.single { it.isChecked }.itemId)
        // After the switch the same two colours come back in the same order, so the colour follows
        // the checked state, not a particular tab.
        assertEquals(listOf(selected, others), iconColours())
    }

    @Test
    fun homeAndTheMessagesTabShowTheCountersWaitingAtSignIn() {
        // member2 is the one signing in; members 3 and 1 act on it before that.
        val member2 = member(2)
        server.calls(member(3), "POST", "visits", "id_to=${member2.id}")
        server.calls(member(3), "POST", "charms/${member2.id}")
        server.calls(member1, "POST", "charms/${member2.id}")
        server.calls(member1, "POST", "threads/${member2.id}", "type=mail&content=Hello")
        // Signs member2 in, so the counters arrive with its first answers.
        val home = home("member2@example.invalid")
        val logged = home.requireActivity() as LoggedActivity
        // No push: the counters come with the answers of the stand-in.
        waitFor { home.bind.homeVisitNb.visibility == View.VISIBLE && home.bind.homeCharmNb.visibility == View.VISIBLE && badge(logged, R.id.bottom_navigation_threads) != null }

        val counters = server.store.counters(member2)
        assertEquals(listOf(counters["visits"], counters["charms"], counters["mails"]).map { it.toString() },
            listOf(home.bind.homeVisitNb.text.toString(), home.bind.homeCharmNb.text.toString(), badge(logged, R.id.bottom_navigation_threads)))
    }
}
