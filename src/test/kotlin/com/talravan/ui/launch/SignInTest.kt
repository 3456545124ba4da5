package com.talravan.ui.launch

import android.content.Intent
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.testing.startAndroidEnvironment
import com.talravan.Constants.Preference
import com.talravan.helper.preferences.PreferencesCredentialsHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Sign-in from the launch screen against the backend stand-in: the Sign-in button's trySignIn. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val server = stubs.backend.start(8080, seed = 1)

    @After
    fun stop() = server.stop()

    private fun signIn(password: String, done: (LaunchActivity, CredentialsScreenViewModel) -> Boolean): Pair<LaunchActivity, CredentialsScreenViewModel> {
        startAndroidEnvironment()
        // A returning user: the launch screen stays, registration is not started.
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val viewModel = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        viewModel.onEmailChanged("member1@example.invalid")
        viewModel.onPasswordChanged(password)
        fragment.trySignIn()
        return activity to viewModel.also { waitFor { done(activity, it) } }
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun rightPasswordStoresTokensAndOpensLoggedArea() {
        val (activity, _) = signIn("secret123") { a, _ -> shadowOf(a).peekNextStartedActivity() != null }

        val next: Intent? = shadowOf(activity).nextStartedActivity
        assertEquals(LoggedActivity::class.java.name, next?.component?.className)
        assertNotNull(PreferencesCredentialsHelper.accessToken)
        assertNotNull(PreferencesCredentialsHelper.refreshToken)
    }

    @Test
    fun signOutFromTheLoggedAreaReturnsToLaunch() {
        val (launch, _) = signIn("secret123") { a, _ -> shadowOf(a).peekNextStartedActivity() != null }
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()

        // What askLogOut's dialog runs when the user accepts.
        logged.actionBeforeSignOut()
        waitFor { shadowOf(logged).peekNextStartedActivity() != null }

        assertEquals(LaunchActivity::class.java.name, shadowOf(logged).nextStartedActivity?.component?.className)
        assertNull(PreferencesCredentialsHelper.accessToken)
    }

    @Test
    fun wrongPasswordShowsTheServerError() {
        val (activity, viewModel) = signIn("wrong") { _, vm -> vm.state.value.errorMessage != null }

        assertEquals("Wrong email or password", viewModel.state.value.errorMessage)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(PreferencesCredentialsHelper.accessToken)
    }
}
