package com.talravan.ui.account

import android.content.Intent
import android.os.Looper
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.data.ResultState
import com.talravan.data.notification.emailSettings.EmailSettingEntity
import com.talravan.data.notification.pushSettings.PushSettingsEntity
import com.talravan.helper.FragmentHelper
import com.talravan.helper.preferences.PreferencesCredentialsHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.network.RequestQueueManager
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/** Account screen: email settings, password change, confirmation mail, deletion. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private var server = stubs.backend.start(8080, seed = 1)
    /**
     * first throws if the seed made no such member. The restarted server in the push test is given
     * the same store, so this record stays the one the assertions read.
     */
    private val member = server.store.accounts.values.first { it.email == "member1@example.invalid" }

    @After
    fun stop() = server.stop()

    @Test
    fun emailSettingSwitchReachesTheServer() {
        val model = accountScreen(signedIn()).accountScreenViewModel.accountDataViewModel.emailSettingsDataViewModel
        @Suppress("UNCHECKED_CAST")
        val settings = { model.data.value as List<EmailSettingEntity>? }
        // The email settings section asks for them once it is composed; a second fetch of the test's own could answer
        // after the toggle and put the server's old values back before they are sent.
        waitFor(clockMoves = true) { !settings().isNullOrEmpty() }
        // Setting "4" is asserted off before the toggle, so the true read later can only come from
        // the toggle.
        val newsletter = settings()!!.first { it.id == "4" }
        assertFalse(newsletter.isEnabled)

        model.onEmailSettingToggled(newsletter, true)
        // Waits on the store rather than the model, so the assertions run after the post has
        // reached the server.
        waitFor(clockMoves = true) { member.emailSettings["4"] == true }

        assertEquals(true, member.emailSettings["4"])
        // Checks that setting "1" is still on after the toggle of "4" was posted.
        assertEquals(true, member.emailSettings["1"])
    }

    @Test
    fun pushTypeToggledWhileTheServerIsDownIsSentByTheForcedRepost() {
        val model = accountScreen(signedIn()).accountScreenViewModel.accountDataViewModel.pushSettingsDataViewModel
        // What the home screen does once the device's push token is known.
        model.handlePostDevice("device-1", false)
        waitFor(clockMoves = true) { !(model.data.value as PushSettingsEntity?)?.pushTypes.isNullOrEmpty() }
        // first throws if the loaded settings have no push type "5".
        val offers = (model.data.value as PushSettingsEntity).pushTypes.first { it.id == "5" }

        // The toggle below is sent while nothing listens on the port, so its post fails.
        server.stop()
        model.onPushTypeToggled(offers, 1)
        // Only the arrival of a POST_PUSH_SETTINGS result is awaited, whatever its outcome, so the
        // restart happens after the failed attempt.
        waitFor(clockMoves = true) { model.resultState.value?.action == ResultState.Action.POST_PUSH_SETTINGS }
        // A new server on the same port over the same store, so the account and the device's push
        // settings survive the outage.
        server = stubs.backend.start(8080, server.store)
        // The true flag asks for the forced repost. The test passes only if that repost carries
        // the value toggled while the server was down.
        model.handlePostDevice("device-1", true)
        waitFor(clockMoves = true) { server.store.pushSettings["device-1"]?.get("5") == 1 }

        assertEquals(1, server.store.pushSettings["device-1"]?.get("5"))
    }

    @Test
    fun passwordChangeReachesTheServer() {
        val viewModel = accountScreen(signedIn()).accountScreenViewModel
        val before = member.passwordHash

        // "secret123" is the password the sign-in used, given here as the current one.
        viewModel.confirmPasswordChange("secret123", "newSecret456")
        waitFor { member.passwordHash != before }

        // The store's own hash of "newSecret456" for this member's id must equal the stored hash,
        // so the server saved exactly the new password.
        assertEquals(server.store.hash(member.id, "newSecret456"), member.passwordHash)
    }

    @Test
    fun deletionWithTheRightPasswordRemovesTheAccountAndReturnsToLaunch() {
        val activity = signedIn()
        accountScreen(activity).onDeletionConfirmed("secret123")
        // peek leaves the intent queued, so the read on the class name below can still take it
        // with nextStartedActivity.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        assertTrue(member.deleted)
        assertEquals(LaunchActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        // After the deletion, no access token is left on the device.
        assertNull(PreferencesCredentialsHelper.accessToken)
    }

    @Test
    fun deletionWithAWrongPasswordIsRefused() {
        val activity = signedIn()
        val fragment = accountScreen(activity)
        val model = fragment.accountScreenViewModel
        // The screen's own loads (the account, the email settings) answer through the same result state: the password
        // is typed once they are shown, so their answers can't replace the refusal before it is read.
        waitFor(clockMoves = true) {
            model.state.value.account != null &&
                !(model.accountDataViewModel.emailSettingsDataViewModel.data.value as List<*>?).isNullOrEmpty()
        }
        // A password other than "secret123", sent only after the screen's own loads have answered.
        fragment.onDeletionConfirmed("wrong")
        waitFor { fragment.accountScreenViewModel.resultState.value?.errorMessage != null }

        assertEquals("The password is wrong", fragment.accountScreenViewModel.resultState.value?.errorMessage)
        assertFalse(member.deleted)
        // No activity was started, so the member stays in the logged area.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNotNull(PreferencesCredentialsHelper.accessToken)
    }

    @Test
    fun confirmationMailIsResent() {
        // Set on the store before sign-in, so the account the app loads is an unconfirmed one.
        member.confirmed = false
        val activity = signedIn()
        activity.toMinorFrag("Minor_ConfirmAccount")
        waitFor { FragmentHelper.findFragment(activity, "Minor_ConfirmAccount") != null }
        val viewModel = (FragmentHelper.findFragment(activity, "Minor_ConfirmAccount") as AccountConfirmFragment).accountConfirmScreenViewModel
        // The resend is tapped only once the confirm screen's cooldown has loaded.
        waitFor(clockMoves = true) { viewModel.state.value.isCooldownLoaded }

        viewModel.resendConfirmationMail()
        // Waits for both the logged request and the loading flag going down, so the count below is
        // read after the resend has fully answered.
        waitFor { "POST users/resendConfirmationMail" in server.store.requests && !viewModel.state.value.isResendLoading }
        // A single resend call puts exactly one POST users/resendConfirmationMail in the log.
        assertEquals(1, server.store.requests.count { it == "POST users/resendConfirmationMail" })
    }
}
