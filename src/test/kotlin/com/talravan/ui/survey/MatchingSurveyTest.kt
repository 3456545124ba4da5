/*
 * Drives the matching survey sheet end to end under Robolectric, against a backend started
 * in-process on port 8080. A member signs in through the launch screen, and the logged activity is
 * built from the intent the launch activity started. The survey is then opened through
 * MatchingSurveyHelper. Every wait goes through waitFor, which advances the paused main looper in
 * 50 ms steps and polls a condition, so server replies and view-model state reach the assertions.
 * signIn must run before restored, because restored reuses the controller that signIn stores.
 */
package com.talravan.ui.survey

import android.os.Bundle
import android.os.Looper
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.user.profile.staticfield.MatchingSurveyHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.show
import com.talravan.ui.compose.UiState
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import com.talravan.ui.picture.edit.PictureEditRulesBSD
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The matching survey sheet: the answers reach the stand-in and show again when it reopens. */
@RunWith(RobolectricTestRunner::class)
class MatchingSurveyTest {
    /**
     * Built in a field initializer, so each test instance gets its own server with the same seed,
     * and stop() shuts it down after each test.
     */
    private val server = stubs.backend.start(8080, seed = 3)
    /**
     * Set by signIn; restored drives its lifecycle and reuses its intent, so restored throws if
     * signIn has not run.
     */
    private lateinit var controller: ActivityController<LoggedActivity>

    @After
    fun stop() = server.stop()

    /**
     * Signs in the member whose email carries the given number, then builds LoggedActivity from
     * the intent that LaunchActivity started.
     */
    private fun signIn(member: Int): LoggedActivity {
        startAndroidEnvironment()
        // Frames only as the clock moves: endless animations would otherwise never let the looper idle.
        ShadowChoreographer.setPaused(true)
        // Written before LaunchActivity is built, so the preference is already in place when the
        // activity sets itself up.
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        idle()
        val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        // Taking the ViewModel from the fragment's own store yields the same instance the fragment
        // uses, so the email and password set here are what trySignIn reads.
        val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        credentials.onEmailChanged("member$member@example.invalid")
        credentials.onPasswordChanged("secret123")
        fragment.trySignIn()
        // peek leaves the intent queued; nextStartedActivity on the next line consumes it.
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(LoggedActivity::class.java, shadowOf(launch).nextStartedActivity).setup().also { controller = it }.get()
    }

    /** The logged screen as the system brings it back after ending the app in the background. */
    private fun restored(): LoggedActivity {
        val state = Bundle()
        controller.pause().stop().saveInstanceState(state).destroy()
        return Robolectric.buildActivity(LoggedActivity::class.java, controller.intent).setup(state).get()
    }

    /**
     * Runs main-looper tasks due within the next 50 ms of shadow time; with the choreographer
     * paused, this is also what lets frames advance.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Polls done for up to 30 seconds of wall time (30_000_000_000 ns), idling before each check
     * and sleeping 50 ms between checks so server threads can answer. On timeout it returns
     * quietly, and the assertion that follows fails instead.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.nanoTime() + 30_000_000_000
        while (System.nanoTime() < end) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** Opens the sheet the way a profile's survey field does and waits for its first question. */
    private fun openSurvey(logged: LoggedActivity): SurveyScreenViewModel {
        MatchingSurveyHelper.openMatchingSurveyBSD(logged, "1002")
        // Assigned inside the lambda, so the sheet seen when the condition first holds is the one
        // returned.
        var sheet: MatchingSurveyBSD? = null
        waitFor {
            // lastOrNull takes the most recently added MatchingSurveyBSD when more than one is
            // attached.
            sheet = logged.supportFragmentManager.fragments.filterIsInstance<MatchingSurveyBSD>().lastOrNull()
            // Requires both a created view and SUCCESS, so questionTitle and choices are loaded by
            // the time the caller reads them.
            sheet?.view != null && sheet!!.surveyScreenViewModel.state.value.uiState.state == UiState.State.SUCCESS
        }
        return sheet!!.surveyScreenViewModel
    }

    @Test
    fun answersAreSavedAndReadBack() {
        val logged = signIn(1)
        val survey = openSurvey(logged)
        assertEquals("An ideal evening?", survey.state.value.questionTitle)

        // One answer at a time, as a person taps: each is saved before the next question shows.
        listOf("112", "123", "131").forEachIndexed { i, choice ->
            survey.selectAnswer(choice)
            // The saved answers grow by one entry per choice, so the count i + 1 shows this answer
            // reached the server before the next one is selected.
            waitFor { server.store.accounts["1001"]!!.surveyAnswers["1"]?.size == i + 1 }
        }
        assertEquals(mapOf("11" to listOf("112"), "12" to listOf("123"), "13" to listOf("131")), server.store.accounts["1001"]!!.surveyAnswers["1"])

        // Dismisses every attached survey sheet, so the reopened sheet has to load the saved
        // answers from the server.
        logged.supportFragmentManager.fragments.filterIsInstance<MatchingSurveyBSD>().forEach { it.dismiss() }
        val again = openSurvey(logged)
        // Moves to index 1, the second question, where only "123" should come back selected.
        again.moveTo(1)
        assertEquals(listOf("123"), again.state.value.choices.filter { it.isSelected }.map { it.id })
    }

    @Test
    fun surveyWaitingBehindAnotherSheetIsShownAgainAfterARestore() {
        val logged = signIn(1)
        // A sheet already showing makes the survey opened next wait behind it instead of appearing
        // at once.
        PictureEditRulesBSD().show(logged)
        waitFor { logged.supportFragmentManager.fragments.any { it is PictureEditRulesBSD && it.view != null } }
        MatchingSurveyHelper.openMatchingSurveyBSD(logged, "1002")

        // Leaving the screen closes the rules sheet, which shows the waiting survey before the state is saved.
        val again = restored()
        // A lambda rather than a value, so each poll looks the sheet up again in the restored
        // activity's fragment manager.
        val survey = { again.supportFragmentManager.fragments.filterIsInstance<MatchingSurveyBSD>().firstOrNull()?.surveyScreenViewModel }
        waitFor { survey()?.state?.value?.uiState?.state == UiState.State.SUCCESS }

        assertEquals("An ideal evening?", survey()?.state?.value?.questionTitle)
    }
}
