package com.talravan.ui.account

import android.content.Intent
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.dialog.WebViewDialog
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Updated terms: an account with display_cgu is shown the terms on Home and accepts them. */
@RunWith(RobolectricTestRunner::class)
class LegalTermsTest {
    private val server = stubs.backend.start(8080, seed = 1)

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun homeShowsTheUpdatedTermsAndAcceptingReachesTheServer() {
        val member = server.store.accounts.values.first { it.email == "member1@example.invalid" }
        member.termsAccepted = false
        startAndroidEnvironment()
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        credentials.onEmailChanged("member1@example.invalid")
        credentials.onPasswordChanged("secret123")
        fragment.trySignIn()
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        val intent: Intent? = shadowOf(launch).nextStartedActivity
        val activity = Robolectric.buildActivity(LoggedActivity::class.java, intent).setup().get()

        val terms = { activity.supportFragmentManager.fragments.filterIsInstance<WebViewDialog>().firstOrNull() }
        waitFor { terms()?.view != null }
        terms()!!.bind.acceptButton.performClick()
        waitFor { member.termsAccepted }

        assertTrue(member.termsAccepted)
    }
}
