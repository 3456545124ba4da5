package com.talravan.ui.search

import android.os.Looper
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/** The search settings opened from Home, saved on the backend stand-in and read back. */
@RunWith(RobolectricTestRunner::class)
class SearchSettingsTest {
    private val server = stubs.backend.start(8080, seed = 3)
    /**
     * A getter, not a stored value, so each read finds the account as the store holds it then.
     */
    private val member1 get() = server.store.accounts.values.first { it.email == "member1@example.invalid" }

    @After
    fun stop() = server.stop()

    /** Signs member1 in from the launch screen and waits for its Home tab. */
    private fun home(): HomeFragment {
        startAndroidEnvironment()
        // Frames only as the clock moves: Home's endless animations would otherwise never let the looper idle.
        ShadowChoreographer.setPaused(true)
        // Home shows its settings button when the loop module is off: the developer setting turns the stand-in's off.
        SharedPreferencesHelper.get().edit {
            putBoolean(Preference.APP_ALREADY_LAUNCH.key, true)
            putBoolean(Preference.DEBUG_MODULE_INVERSE_LOOP.key, true)
        }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        credentials.onEmailChanged("member1@example.invalid")
        credentials.onPasswordChanged("secret123")
        fragment.trySignIn()
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        // The cast fails at once if Home is not attached right after setup. Only its products are
        // awaited.
        val home = logged.supportFragmentManager.findFragmentByTag("Home") as HomeFragment
        waitFor { home.homeScreenViewModel.state.value.home?.products?.isNotEmpty() == true }
        return home
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** Taps Home's settings button and waits for the settings loaded from the stand-in. */
    private fun openSettings(home: HomeFragment): SearchSettingsScreenViewModel {
        assertEquals(View.VISIBLE, home.bind.searchSettingButton.visibility)
        home.bind.searchSettingButton.performClick()
        // Assigned inside the wait in every round where the fragment exists. If the wait times out
        // before that, reading it throws.
        lateinit var settings: SearchSettingsScreenViewModel
        waitFor {
            val fragment = home.mActivity.supportFragmentManager.findFragmentByTag("Minor_search_settings") as SearchSettingsFragment?
            fragment?.isVisible == true &&
                ViewModelProvider(fragment)[SearchSettingsScreenViewModel::class.java].also { settings = it }.state.value.items.isNotEmpty()
        }
        return settings
    }

    private fun ageRange(settings: SearchSettingsScreenViewModel) =
        settings.state.value.items.filterIsInstance<SearchSettingItemUi.RangeSlider>().single { it.setting.id == "age" }.value

    @Test
    fun changedAgeRangeIsSavedOnTheServerAndReadBack() {
        val home = home()
        val settings = openSettings(home)
        assertEquals(18f..99f, ageRange(settings))

        settings.onRangeChanged("age", 25f..40f)
        // Back to Home: leaving the screen posts the changed settings.
        home.mActivity.onBackPressedDispatcher.onBackPressed()
        waitFor { member1.search["age"]?.toString() == """{"min":25,"max":40}""" }
        assertEquals("""{"min":25,"max":40}""", member1.search["age"].toString())

        // Opening the settings again shows the saved range.
        assertEquals(25f..40f, ageRange(openSettings(home)))
    }
}
