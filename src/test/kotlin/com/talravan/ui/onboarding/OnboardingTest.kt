/*
 * Runs the onboarding the way it follows a registration. Member1 is authenticated through the
 * credentials data view model, the application data is fetched, and LaunchActivity's
 * launchOnboarding adds the fragment tagged "Onboarding". The test then drives
 * OnboardingScreenViewModel step by step: it skips, chooses a city from the autocomplete and
 * writes a description. At the end it reads the saved values straight from the server's account
 * store and checks that LoggedActivity was started. stepReady comes before each action, because a
 * step can only be acted on once the view model has loaded it.
 */
package com.talravan.ui.onboarding

import android.os.Looper
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.data.ResultState
import com.talravan.helper.FragmentHelper
import com.talravan.helper.ThemeHelper
import com.talravan.helper.preferences.PreferencesCredentialsHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.tracking.TrackingHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.launch.CredentialsScreenViewModel
import java.time.Duration
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/** The onboarding that follows a registration: its steps save to the account, then the logged area opens. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val server = stubs.backend.start(8080, seed = 1)
    /**
     * Read once at construction; the final assertions read cityId and others from this same
     * object, so they rely on the server updating the account in place.
     */
    private val member = server.store.accounts.values.first { it.email == "member1@example.invalid" }

    @After
    fun stop() = server.stop()

    /** Waits while the main looper's clock moves on (a bounded idle: spinners keep asking for frames). */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            // Advances virtual time 50 ms per round for at most 600 rounds, about 30 s; it returns
            // without failing on timeout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** What the registration's end does once the new account is signed in: the launch screen opens the onboarding. */
    private fun onboarding(): Pair<LaunchActivity, OnboardingScreenViewModel> {
        startAndroidEnvironment()
        // Frames come with the clock only: the spinners' animations then let the looper go idle.
        ShadowChoreographer.setPaused(true)
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        // The dark theme chosen by the user: no recreation when the onboarding opens.
        SharedPreferencesHelper.get().edit { putString(Preference.THEME_MODE.key, ThemeHelper.ThemeMode.DARK.name) }
        // Switches the tracking consent screen off, so it does not open over the onboarding.
        TrackingHelper.setTrackingConsentNeeded(false)
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // The activity-scoped credentials view model's data view model signs in directly, without
        // going through the launch screen's form.
        val credentials = ViewModelProvider(activity)[CredentialsScreenViewModel::class.java].credentialsDataViewModel
        credentials.authenticate("member1@example.invalid", "secret123")
        // The access token appearing in preferences marks the end of authentication.
        waitFor { PreferencesCredentialsHelper.accessToken != null }
        credentials.getApplication()
        // Waits for the GET_APPLICATION success specifically, because resultState also carries the
        // earlier authentication result.
        waitFor { credentials.resultState.value?.action == ResultState.Action.GET_APPLICATION && credentials.resultState.value?.status == ResultState.Status.SUCCESS }
        activity.launchOnboarding()
        // The onboarding fragment is added asynchronously, so it is polled for by its tag.
        waitFor { FragmentHelper.findFragment(activity, "Onboarding") != null }
        val fragment = FragmentHelper.findFragment(activity, "Onboarding") as OnboardingFragment
        return activity to ViewModelProvider(fragment)[OnboardingScreenViewModel::class.java]
    }

    /**
     * Returns null if no step has loaded within the wait; the assertion on the step's style or id
     * then fails.
     */
    private fun OnboardingScreenViewModel.stepReady(): OnboardingStep? {
        waitFor { state.value.current != null }
        return state.value.current
    }

    @Test
    fun stepsSaveTheirFieldsAndEndOnTheLoggedArea() {
        val (activity, viewModel) = onboarding()

        // Pictures: skipped.
        assertEquals("picture_edit", viewModel.stepReady()?.config?.style)
        viewModel.onSkip()
        // City: typed, then a suggestion chosen.
        assertEquals("address", viewModel.stepReady()?.config?.style)
        viewModel.onCityQueryChanged("Rio")
        // The typing pause before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        waitFor { !viewModel.citiesAutocomplete.isNullOrEmpty() }
        // The first suggestion is used; its id is compared with the account's cityId at the end.
        val city = viewModel.citiesAutocomplete!!.first()
        // The chosen city is passed as the step's value map under the key city_id.
        viewModel.onNext(hashMapOf("city_id" to city.id), null)
        // Description: written.
        assertEquals("description", viewModel.stepReady()?.config?.id)
        // The draft is marked as changed and valid, so that the onNext below saves the
        // description.
        viewModel.updateDraft("description", hashMapOf("description" to "I like long walks"), changed = true, isValid = true)
        viewModel.onNext(null, null)
        // The rest is skipped: three skips in a row end the onboarding.
        repeat(3) {
            viewModel.stepReady()
            viewModel.onSkip()
        }
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        // The city and description were saved on the server's account, not only kept in the view
        // model.
        assertEquals(city.id, member.cityId)
        assertEquals("I like long walks", member.others["description"]?.jsonPrimitive?.content)
        assertEquals(LoggedActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
