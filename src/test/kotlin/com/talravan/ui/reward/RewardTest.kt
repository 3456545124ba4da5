package com.talravan.ui.reward

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.edit
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.data.reward.RewardEntity
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.home.HomeFragment
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import com.talravan.ui.reward.magicmode.MagicModeScreenViewModel
import com.talravan.ui.reward.magicmode.main.MagicModeBSD
import com.talravan.ui.reward.magicmode.status.MagicModeStatusBSD
import com.talravan.ui.shop.voucherCode.VoucherCodeScreenViewModel
import com.talravan.ui.user.UserScreenViewModel
import java.time.Duration
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/** Rewards in an answer's meta, and magic mode with its ninja switch, against the backend stand-in (member2 and five women). */
@RunWith(RobolectricTestRunner::class)
// Magic mode's sheets follow their animations, whose frames stop coming once an earlier test in the same JVM has run.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class RewardTest {
    private val server = stubs.backend.start(8080, seed = 10)
    /**
     * Looked up once from this test's fresh store. Its fields, such as magicUntil and ninja, later
     * show what the app sent.
     */
    private val member = server.store.accounts.values.first { it.email == "member2@example.invalid" }

    @After
    fun stop() = server.stop()

    /** member2 signs in from the launch screen; the logged area is shown once Home is there. */
    private fun signedIn(): LoggedActivity {
        startAndroidEnvironment()
        // Frames only as the clock moves: the app's endless animations would otherwise never let the looper idle.
        ShadowChoreographer.setPaused(true)
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val viewModel = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        viewModel.onEmailChanged("member2@example.invalid")
        viewModel.onPasswordChanged("secret123")
        fragment.trySignIn()
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        // visible() makes the activity's window visible, so its views are shown and not just
        // created.
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, shadowOf(launch).nextStartedActivity).setup().visible().get()
        waitFor { logged.supportFragmentManager.findFragmentByTag("Home") != null }
        return logged
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun texts(view: View?): List<String> = when {
        // A view that is not VISIBLE hides its whole subtree. The recursion stops there, so the
        // texts of a hidden part never count.
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * reified T lets filterIsInstance pick the first attached fragment of that class. The result
     * is null when there is none.
     */
    private inline fun <reified T> LoggedActivity.shown(): T? = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun rewardInTheVoucherAnswerOpensRewardBSD() {
        val logged = signedIn()

        // The stand-in answers a redeemed voucher with what it gives as meta rewards.
        ViewModelProvider(logged)[VoucherCodeScreenViewModel::class.java].voucherCodeDataViewModel.sendVoucherCode("BOOSTME")
        // The sheet's view exists once it has been inflated, and its texts are read right away.
        waitFor { logged.shown<RewardBSD>()?.view != null }

        // Looks for an exact text line among the sheet's visible texts.
        assertTrue("2 boost" in texts(logged.shown<RewardBSD>()?.view))
    }

    @Test
    fun magicModeReachedFromHomeCountsDownAndItsNinjaSwitchReachesTheServer() {
        val logged = signedIn()
        val home = logged.supportFragmentManager.findFragmentByTag("Home") as HomeFragment
        // Home must show the magic-mode container and at least five products, since the test sends
        // charms to five of them.
        waitFor { home.bind.homeMagicmodeContainer.visibility == View.VISIBLE && home.homeScreenViewModel.state.value.home?.products.orEmpty().size >= 5 }
        assertEquals(View.VISIBLE, home.bind.homeMagicmodeContainer.visibility)

        // Before any profile is decided on, the button shows the progress toward magic mode.
        home.bind.homeMagicmodeIcon.performClick()
        waitFor { logged.shown<MagicModeStatusBSD>()?.isResumed == true }
        val status = logged.shown<MagicModeStatusBSD>()!!
        // The status sheet receives its reward as a serializable argument, and its progress is 0
        // before any decision.
        assertEquals(0f, BundleCompat.getSerializable(status.requireArguments(), "ARG_REWARD", RewardEntity::class.java)!!.progress)
        status.dismiss()
        waitFor { logged.shown<MagicModeStatusBSD>() == null }

        // Each charm sent from Home's grid is a profile decided on; the fifth starts magic mode, whose sheet follows its progress sheet.
        val userListType = home.homeScreenViewModel.homeDataViewModel.userListType
        home.homeScreenViewModel.state.value.home!!.products!!.take(5).forEachIndexed { i, user ->
            (user as UserScreenViewModel).onClickOnCharm(userListType)
            // Answers are handled one at a time, as a person taps once the grid has answered.
            waitFor { i == 4 || runBlocking { home.homeScreenViewModel.getMagicReward() }?.progress?.roundToInt() == (i + 1) * 20 }
        }
        waitFor { logged.shown<MagicModeBSD>()?.isResumed == true && home.bind.homeMagicmodeCounter.visibility == View.VISIBLE }
        // magicUntil is compared with the current time in seconds, so magic mode must end in the
        // future.
        assertTrue(member.magicUntil > System.currentTimeMillis() / 1000)
        assertEquals(View.VISIBLE, home.bind.homeMagicmodeCounter.visibility)
        assertEquals(3_600_000, home.bind.homeMagicmodeCounter.max)
        logged.shown<MagicModeBSD>()!!.dismiss()
        waitFor { logged.shown<MagicModeBSD>() == null }

        // While it runs, the button opens the magic-mode sheet.
        home.bind.homeMagicmodeIcon.performClick()
        waitFor { logged.shown<MagicModeBSD>()?.isResumed == true }
        val model = ViewModelProvider(logged.shown<MagicModeBSD>()!!)[MagicModeScreenViewModel::class.java]
        // Null until the sheet has read the ninja state, and false at first for member2.
        waitFor { model.state.value.isNinjaEnabled != null }
        assertEquals(false, model.state.value.isNinjaEnabled)

        val answers = mutableListOf<String>()
        // Every result is kept as "ACTION STATUS" text, so each toggle's answer can be awaited
        // even after later ones arrive.
        model.resultState.observeForever { answers += "${it.action} ${it.status}" }

        model.onNinjaToggle(true)
        waitFor { "POST_NINJA SUCCESS" in answers }
        assertTrue(member.ninja)
        assertEquals(true, model.state.value.isNinjaEnabled)
        model.onNinjaToggle(false)
        waitFor { "DELETE_NINJA SUCCESS" in answers }
        // The DELETE answer turns it off in both places again.
        assertEquals(false, member.ninja)
        assertEquals(false, model.state.value.isNinjaEnabled)
    }
}
