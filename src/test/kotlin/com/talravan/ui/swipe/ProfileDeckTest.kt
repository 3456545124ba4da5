/*
 * Opens a member's profile deck from Home and checks what each deck action sends to the server.
 * member2 signs in, the first user on Home is tapped, and the wait lasts until the SwipeFragment
 * has that user's profile loaded and two users in the deck. Throws go through the deck's view
 * model (canSwipe, then onSwipe), as a finger or button would. The report sheet's choices and the
 * toolbar's overflow actions are reached through reflection on private members. Results are read
 * from the server's store (visits, charms, passed, reports, blocked), from the top of the deck,
 * and from the fragments shown. openFirstMemberFromHome must run first, since it sets logged,
 * which shown() reads.
 */
package com.talravan.ui.swipe

import android.os.Looper
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.R
import com.talravan.data.user.UserEntity
import com.talravan.data.user.UserRepository
import com.talravan.helper.FragmentHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.ChoicesBSD
import com.talravan.ui.base.dialog.CancelableDialog
import com.talravan.ui.home.HomeFragment
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import com.talravan.ui.picture.gallery.PictureGalleryFragment
import com.talravan.ui.picture.gallery.PictureGalleryScreenViewModel
import com.talravan.ui.shop.ContextualShopBSD
import com.talravan.ui.swipe.composable.SwipeDirection
import com.talravan.ui.user.UserScreenViewModel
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
import java.time.Duration
import kotlinx.coroutines.runBlocking

/**
 * The profile deck opened from Home against the backend stand-in: member2 (a man) looks at the
 * women member3 and member1, charms, passes, opens the gallery, reports and blocks.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileDeckTest {
    private val server = stubs.backend.start(8080, seed = 3)
    /**
     * member2's id in the seeded store; the visit, charm, pass, report and block records are
     * compared against it.
     */
    private val me = "1002"
    /**
     * Set only by openFirstMemberFromHome; shown() and acceptDialog() throw
     * UninitializedPropertyAccessException if a test reaches them before.
     */
    private lateinit var logged: LoggedActivity

    @After
    fun stop() = server.stop()

    private fun signIn(member: Int): LoggedActivity {
        startAndroidEnvironment()
        // Frames only as the clock moves: endless animations would otherwise never let the looper idle.
        ShadowChoreographer.setPaused(true)
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        idle()
        val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        credentials.onEmailChanged("member$member@example.invalid")
        credentials.onPasswordChanged("secret123")
        fragment.trySignIn()
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(LoggedActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
    }

    /** Signed in as member2, taps the first member on Home and waits for the deck with their profile. */
    private fun openFirstMemberFromHome(): Pair<SwipeFragment, UserEntity> {
        logged = signIn(2)
        var home: HomeFragment? = null
        waitFor {
            // Reassigned on every poll because Home may not be in the fragment manager yet on the
            // first ones.
            home = logged.supportFragmentManager.findFragmentByTag("Home") as HomeFragment?
            home?.homeScreenViewModel?.state?.value?.home?.products?.isNotEmpty() == true
        }
        // The first Home product must be a user card; any other product type fails this cast.
        val first = home!!.homeScreenViewModel.state.value.home!!.products!!.first() as UserScreenViewModel
        first.onClickOnUser()
        var swipe: SwipeFragment? = null
        waitFor {
            swipe = FragmentHelper.findFragmentStartingWithTag(logged, "Swipe") as SwipeFragment?
            swipe?.swipeScreenViewModel?.cardVmCache?.get(first.data!!.id)?.data?.profile != null &&
                swipe!!.swipeScreenViewModel.state.value.deckUsers.size == 2
        }
        return swipe!! to first.data!!
    }

    /**
     * Fails with a NullPointerException if the user's card view model is not cached yet.
     */
    private fun SwipeFragment.card(user: UserEntity) = swipeScreenViewModel.cardVmCache[user.id]!!

    /** What the deck does once the top card is thrown to [direction] (by a finger or its button). */
    private fun SwipeFragment.throwTopCard(direction: SwipeDirection) {
        val card = swipeScreenViewModel.state.value.deckCards.first()
        // When canSwipe refuses, nothing happens, and the test's waitFor then runs out with the
        // deck unchanged.
        if (swipeScreenViewModel.canSwipe(card, direction)) swipeScreenViewModel.onSwipe(card, direction)
    }

    private fun SwipeFragment.topUserId() = swipeScreenViewModel.state.value.deckUsers.firstOrNull()?.id

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun waitFor(done: () -> Boolean) {
        val end = System.nanoTime() + 30_000_000_000
        while (System.nanoTime() < end) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * reified is needed so filterIsInstance can test the erased type T at run time; the first
     * match wins.
     */
    private inline fun <reified T> shown(): T? = logged.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** What a tap on the sheet's entry [title] runs. */
    private fun ChoicesBSD.choose(title: String) {
        @Suppress("UNCHECKED_CAST")
        val choices = ChoicesBSD::class.java.getDeclaredField("choices").apply { isAccessible = true }.get(this) as Map<String?, () -> Unit>
        choices.getValue(title).invoke()
        // Dismissed after the action runs, so the sheet does not stay in the fragment list, where
        // shown<ChoicesBSD>() would find it first in a later step.
        dismiss()
    }

    /** What the toolbar's overflow menu entries run (the menu opens in a pop-up window). */
    private fun SwipeFragment.menu(name: String, user: UserEntity) =
        SwipeFragment::class.java.getDeclaredMethod(name, UserEntity::class.java).apply { isAccessible = true }.invoke(this, user)

    private fun acceptDialog() {
        // Waits for the dialog's view so requireView() cannot throw, then clicks its accept button
        // by id.
        waitFor { shown<CancelableDialog>()?.view != null }
        shown<CancelableDialog>()!!.requireView().findViewById<View>(R.id.accept_button)!!.performClick()
    }

    @Test
    fun memberTappedOnHomeOpensTheirProfileWithPicturesAndAVisit() {
        val (swipe, user) = openFirstMemberFromHome()

        assertEquals(user.id, swipe.topUserId())
        val shownUser = swipe.card(user).data!!
        assertEquals(server.store.accounts[user.id]!!.pseudo, shownUser.summary?.pseudo)
        assertTrue(shownUser.hasPicture())
        // Exactly one visit, from member2 to the tapped user: opening the profile records it once.
        assertEquals(listOf(me to user.id), server.store.visits.map { it.from to it.to })
    }

    @Test
    fun charmSendsTheCharm() {
        val (swipe, user) = openFirstMemberFromHome()

        swipe.throwTopCard(SwipeDirection.RIGHT)
        // Waits for both the server's record and the deck moving on, so the top-card assertion is
        // not read during the throw.
        waitFor { server.store.charms.isNotEmpty() && swipe.topUserId() != user.id }

        assertEquals(listOf(me to user.id), server.store.charms.map { it.from to it.to })
        assertEquals("1001", swipe.topUserId())
    }

    @Test
    fun charmBackToAMemberWhoCharmedFirstPutsThemInContactAndAsksForAReview() {
        // member3, the first on Home, charmed member2 before they signed in.
        server.store.charms += stubs.backend.Charm(server.store.seq("c"), "1003", me, stubs.backend.now())
        val (swipe, user) = openFirstMemberFromHome()
        val app = RuntimeEnvironment.getApplication()
        // As with the snackbar, the action is the package name directly followed by APP_REVIEW.
        val reviewAsked = { shadowOf(app).broadcastIntents.any { it.action == app.packageName + "APP_REVIEW" } }

        swipe.throwTopCard(SwipeDirection.RIGHT)
        waitFor { reviewAsked() }

        assertTrue(reviewAsked())
        // Reads the app's local user repository, blocking the test thread on the suspend call, to
        // check that the member is now marked as in contact.
        assertEquals(true, runBlocking { UserRepository.getUserRepository(app).get(user.id) }?.summary?.inContact)
    }

    @Test
    fun passMovesToTheNextCard() {
        val (swipe, user) = openFirstMemberFromHome()

        swipe.throwTopCard(SwipeDirection.LEFT)
        // A left throw is recorded in member2's passed list and sends no charm.
        waitFor { user.id in server.store.accounts[me]!!.passed }

        assertEquals("1001", swipe.topUserId())
        assertTrue(server.store.charms.isEmpty())
    }

    @Test
    fun charmRefusedForWantOfCharmsOpensTheShop() {
        val (swipe, user) = openFirstMemberFromHome()
        // The app still counts five charms; the server has none left.
        server.store.accounts[me]!!.charmsStock = "0"

        swipe.throwTopCard(SwipeDirection.RIGHT)
        waitFor { shown<ContextualShopBSD>() != null }

        assertTrue(shown<ContextualShopBSD>() != null)
        assertTrue(server.store.charms.isEmpty())
    }

    @Test
    fun tappedPictureOpensTheGallery() {
        val (swipe, user) = openFirstMemberFromHome()

        // Index 0 is the first picture on the card.
        swipe.card(user).onClickOnGallery(0)
        waitFor { shown<PictureGalleryFragment>() != null }
        // The gallery's view model is scoped to its fragment, so it is looked up after the
        // fragment appears.
        val gallery = ViewModelProvider(shown<PictureGalleryFragment>()!!)[PictureGalleryScreenViewModel::class.java]
        waitFor { gallery.state.value.pictures.isNotEmpty() }

        // The gallery gets the card's large pictures, one for each picture the server stores for
        // that account.
        assertEquals(swipe.card(user).data!!.getPicturesLarge(), gallery.state.value.pictures)
        assertEquals(server.store.accounts[user.id]!!.pictures.size, gallery.state.value.pictures.size)
    }

    @Test
    fun reportAndBlockReachTheServer() {
        val (swipe, user) = openFirstMemberFromHome()

        // reportUser is what the overflow menu's report entry runs; it opens the sheet of report
        // reasons.
        swipe.menu("reportUser", user)
        waitFor { shown<ChoicesBSD>() != null }
        shown<ChoicesBSD>()!!.choose("Fake profile")
        acceptDialog()
        waitFor { server.store.reports.isNotEmpty() }
        // The reason "Fake profile" reaches the server as "1", paired with the reporter and the
        // reported member.
        assertEquals(listOf(Triple(me, user.id, "1")), server.store.reports)

        swipe.menu("blockUser", user)
        acceptDialog()
        // A block asks for no reason, only the confirmation dialog, then shows in member2's
        // blocked list.
        waitFor { user.id in server.store.accounts[me]!!.blocked }
        assertTrue(user.id in server.store.accounts[me]!!.blocked)
    }
}

