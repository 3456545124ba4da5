package com.talravan.ui.reward

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.data.reward.RewardEntity
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.home.HomeFragment
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import com.talravan.ui.reward.magicmode.MagicModeScreenViewModel
import com.talravan.ui.reward.magicmode.main.MagicModeBSD
import com.talravan.ui.shop.voucherCode.VoucherCodeScreenViewModel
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

/** Rewards in an answer's meta, and magic mode's ninja switch, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardTest {
    private val server = stubs.backend.start(8080, seed = 2)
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
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private inline fun <reified T> LoggedActivity.shown(): T? = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun rewardInTheVoucherAnswerOpensRewardBSD() {
        val logged = signedIn()

        // The stand-in answers a redeemed voucher with what it gives as meta rewards.
        ViewModelProvider(logged)[VoucherCodeScreenViewModel::class.java].voucherCodeDataViewModel.sendVoucherCode("BOOSTME")
        waitFor { logged.shown<RewardBSD>()?.view != null }

        assertTrue("2 boost" in texts(logged.shown<RewardBSD>()?.view))
    }

    @Test
    fun ninjaModeTogglesOnTheServer() {
        val logged = signedIn()
        // A running magic mode, as an answer's meta reward brings it (the stand-in gives none).
        BroadcastHelper.throwBroadcast("REWARD", hashMapOf("REWARD" to RewardEntity("magic", progress = 50f, expireAt = System.currentTimeMillis() + 3_600_000, maxTtl = 3_600_000)))
        val home = logged.supportFragmentManager.findFragmentByTag("Home") as HomeFragment
        waitFor { home.bind.homeMagicmodeContainer.visibility == View.VISIBLE }
        home.bind.homeMagicmodeIcon.performClick()
        waitFor { logged.shown<MagicModeBSD>()?.isResumed == true }
        val model = ViewModelProvider(logged.shown<MagicModeBSD>()!!)[MagicModeScreenViewModel::class.java]

        val answers = mutableListOf<String>()
        model.resultState.observeForever { answers += "${it.action} ${it.status}" }

        model.onNinjaToggle(true)
        waitFor { "POST_NINJA SUCCESS" in answers }
        assertTrue(member.ninja)
        assertEquals(true, model.state.value.isNinjaEnabled)
        model.onNinjaToggle(false)
        waitFor { "DELETE_NINJA SUCCESS" in answers }
        assertEquals(false, member.ninja)
        assertEquals(false, model.state.value.isNinjaEnabled)
    }
}
