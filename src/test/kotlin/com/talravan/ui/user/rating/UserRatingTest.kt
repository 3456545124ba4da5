/*
 * Signs member 1 in against a local backend seeded with 3, then opens the rating sheet on user
 * 1002 and checks that no vote exists yet. It picks the SOFT criterion and waits until the
 * server's store records it under account 1001's given ratings. A second sheet must then load
 * hasVoted and the same criterion from the server. signIn pauses the choreographer so idle and
 * waitFor can settle with a fixed 50 ms step.
 */
package com.talravan.ui.user.rating

import android.os.Looper
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.data.user.rating.Rating.Companion.Criteria
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.show
import com.talravan.ui.compose.UiState
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The rating sheet a thread opens on its member: a criterion is saved on the stand-in and read back. */
@RunWith(RobolectricTestRunner::class)
class UserRatingTest {
    /**
     * Seed 3 gives the accounts this test reads, under the keys "1001" and "1002".
     */
    private val server = stubs.backend.start(8080, seed = 3)

    @After
    fun stop() = server.stop()

    /**
     * The member number is placed into the sign-in email, so signIn(1) uses member 1's account.
     * The password is the same for every member.
     */
    private fun signIn(member: Int): LoggedActivity {
        startAndroidEnvironment()
        // Frames only as the clock moves: endless animations would otherwise never let the looper idle.
        ShadowChoreographer.setPaused(true)
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // One 50 ms step is enough for the Launch fragment to be added before it is fetched by
        // tag.
        idle()
        val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        credentials.onEmailChanged("member$member@example.invalid")
        credentials.onPasswordChanged("secret123")
        fragment.trySignIn()
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        // Builds LoggedActivity from the intent the sign-in queued, consuming it.
        return Robolectric.buildActivity(LoggedActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
    }

    /**
     * With frames paused, moving the clock 50 ms is what lets pending frames and posted work run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun waitFor(done: () -> Boolean) {
        // Unlike the package's count-based waitFor, this one is bounded by 30 s of wall-clock time
        // (30_000_000_000 ns). It still returns silently on timeout.
        val end = System.nanoTime() + 30_000_000_000
        while (System.nanoTime() < end) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** Opens the sheet as ThreadFragment.showRatingBSD does and waits for the rated state. */
    private fun openRating(logged: LoggedActivity, userId: String): RatingScreenViewModel {
        // A new sheet instance each call, so every opening loads its state afresh.
        val sheet = UserRatingBSD.newInstance(userId, false)
        sheet.show(logged)
        // The view check comes first, so the sheet's view model is only read once the sheet has a
        // view.
        waitFor { sheet.view != null && sheet.ratingScreenViewModel.state.value.uiState.state == UiState.State.SUCCESS }
        return sheet.ratingScreenViewModel
    }

    @Test
    fun criterionPickedIsSavedAndReadBack() {
        val logged = signIn(1)
        val rating = openRating(logged, "1002")
        // A null ratingData also fails here, because null does not equal false.
        assertEquals(false, rating.state.value.ratingData?.hasVoted)

        rating.onCriteriaSelected(Criteria.SOFT)
        // The `!!` throws inside the lambda if account 1001 is missing, which fails the test at
        // once.
        waitFor { server.store.accounts["1001"]!!.ratingsGiven["1002"] != null }
        // SOFT reaches the server as the lowercase string "soft", as the single entry for user
        // 1002.
        assertEquals(listOf("soft"), server.store.accounts["1001"]!!.ratingsGiven["1002"])

        val again = openRating(logged, "1002")
        // The second sheet reads the vote back from the server, not from the first sheet's state.
        assertEquals(true, again.state.value.ratingData?.hasVoted)
        assertEquals(Criteria.SOFT, again.state.value.ratingData?.ratedCriteria)
    }
}
