package com.talravan.ui.registration

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import java.time.Duration
import com.talravan.R
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.edit
import com.talravan.Constants.Preference
import com.talravan.helper.FragmentHelper
import com.talravan.helper.ThemeHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.tracking.TrackingConsentFragment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.picture.edit.PictureEditScreenViewModel
import com.talravan.ui.registration.step.RegistrationStep
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** A first launch opens the registration; its steps against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    private val server = stubs.backend.start(8080, seed = 3)

    @After
    fun stop() = server.stop()

    /**
     * Set by firstLaunch. Each test must call it before using these fields, or lateinit throws.
     */
    private lateinit var activity: LaunchActivity
    private lateinit var fragment: RegistrationFragment
    private lateinit var viewModel: RegistrationScreenViewModel

    /** A first launch: LaunchActivity opens "Registration" by itself. */
    private fun firstLaunch() {
        // Frames come with the clock only: the spinners' animations then let the looper go idle.
        ShadowChoreographer.setPaused(true)
        activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Waits for both tags: the consent fragment has to be answered first, and Registration is
        // read right after it.
        waitFor { FragmentHelper.findFragment(activity, "Registration") != null && FragmentHelper.findFragment(activity, "Minor_Tracking_Consent") != null }
        // The tracking consent shows over it first: the user refuses.
        (FragmentHelper.findFragment(activity, "Minor_Tracking_Consent") as TrackingConsentFragment).redirectAfterTrackingConsent(false)
        fragment = activity.supportFragmentManager.findFragmentByTag("Registration") as RegistrationFragment
        // Taken from the activity's store. The picture step's view model is taken the same way
        // later.
        viewModel = ViewModelProvider(activity)[RegistrationScreenViewModel::class.java]
        waitFor { viewModel.state.value.currentStep == RegistrationStep.Gender }
    }

    /** The step's Next button; the screen reports the end of its step transition (its fade-out). */
    private fun next(expected: RegistrationStep) {
        fragment.onNext()
        // The step either changes at once or leaves a pending transition. Only in the pending case
        // does the test end the transition itself, as the end of the fade-out would.
        waitFor { viewModel.state.value.pendingStep != null || viewModel.state.value.currentStep == expected }
        if (viewModel.state.value.pendingStep != null) viewModel.onStepTransitionFinished()
        waitFor { viewModel.state.value.currentStep == expected }
        assertEquals(expected, viewModel.state.value.currentStep)
    }

    /** Next until the step's check shows its message: the step's load, when it ends, clears the messages of a Next pressed before,
     *  so the message must stay over a few steps of the clock. */
    private fun refused(shown: () -> Boolean) {
        var seen = 0
        // seen counts rounds in a row that show the error. A round without it resets seen to 0 and
        // presses Next again. For example, shown, shown, hidden, shown, shown, shown ends at the
        // sixth round.
        waitFor { if (shown()) ++seen >= 3 else run { seen = 0; fragment.onNext(); false } }
    }

    /** One choice of the user, then the wait until the step has stored it. */
    private fun saved(choice: () -> Unit) {
        val before = viewModel.registrationDataViewModel.data.value
        choice()
        // Reference inequality: the wait ends once the holder has a new object, even one equal to
        // the old, so each choice is stored before the next one is made.
        waitFor { viewModel.registrationDataViewModel.data.value !== before }
    }

    /** Waits while the main looper's clock moves on (a bounded idle: spinners keep asking for frames). */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            // idleFor moves the paused clock by 50 ms and runs whatever fell due, so frames and
            // delayed work go ahead one slice per round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The platform knows where the user is, and the user allowed the location. */
    private fun locationFix() {
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions are granted and the network provider gets a fix through the
        // LocationManager shadow, so the app finds a location without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = -22.9; longitude = -43.17 })
    }

    @Test
    fun newAccountRegistersThroughEveryStep() {
        startAndroidEnvironment()
        // The dark theme kept after the registration (no recreation when the onboarding opens).
        SharedPreferencesHelper.get().edit { putString(Preference.THEME_MODE.key, ThemeHelper.ThemeMode.DARK.name) }
        firstLaunch()
        viewModel.onGenderSelected(1)
        next(RegistrationStep.Birthdate)
        // Day 07, month 03 and year 1996 are stored as the birthdate 1996-03-07. Each one waits
        // for its save before the next choice.
        saved { viewModel.onDaySelected("07") }
        saved { viewModel.onMonthSelected("03") }
        saved { viewModel.onYearSelected("1996") }
        next(RegistrationStep.Pseudo)
        viewModel.onPseudoChanged("Newcomer")
        next(RegistrationStep.Pictures)

        // The gallery hands back a picture file (large enough for the picture config's min_size).
        val picture = File.createTempFile("picture", ".jpg").apply {
            ImageIO.write(BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB), "jpg", this)
        }
        val pictures = ViewModelProvider(activity)[PictureEditScreenViewModel::class.java]
        pictures.onPicturesPicked(listOf(picture.path))
        // Waits until the registration's own data holds the picture, so Next is pressed on a
        // filled step.
        waitFor { viewModel.data?.pictures?.isNotEmpty() == true }
        next(RegistrationStep.Geolocation)

        // The step's Allow button, and the user grants the location.
        locationFix()
        // The grant and the fix are in place before Next, so pressing Next on the geolocation step
        // finds the location and moves on.
        next(RegistrationStep.EmailPassword)

        saved { viewModel.onCredentialChanged(RegistrationCredentialsField.EMAIL, "newcomer@example.invalid") }
        saved { viewModel.onCredentialChanged(RegistrationCredentialsField.PASSWORD, "Secret123") }
        viewModel.onConsentChanged(RegistrationConsent.TERMS, true)
        viewModel.onConsentChanged(RegistrationConsent.SENSITIVE_DATA, true)
        fragment.onNext()
        // The last Next sends the registration, and the Onboarding fragment appearing marks that
        // it went through.
        waitFor { activity.supportFragmentManager.findFragmentByTag("Onboarding") != null }

        val account = server.store.accounts.values.single { it.email == "newcomer@example.invalid" }
        assertEquals("Newcomer", account.pseudo)
        assertEquals("1996-03-07", account.birthdate)
        assertEquals(1, account.sex)
        assertEquals(1, account.pictures.size)
        // A stored latitude shows that the simulated fix went along with the registration.
        assertNotNull(account.lat)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("Onboarding"))
        // The reCAPTCHA client's token went along as the nonce.
        assertFalse(account.registerNonce.isNullOrBlank())
    }

    @Test
    fun stepChecksRefuseWithTheScreensMessages() {
        // A location is known already: the geolocation step is left out.
        startAndroidEnvironment()
        locationFix()
        firstLaunch()
        // The fix is set before launch, so Geolocation is dropped from the step list.
        assertFalse(RegistrationStep.Geolocation in viewModel.state.value.steps)
        viewModel.onGenderSelected(0)
        next(RegistrationStep.Birthdate)
        saved { viewModel.onDaySelected("15") }
        saved { viewModel.onMonthSelected("06") }
        saved { viewModel.onYearSelected("1990") }
        next(RegistrationStep.Pseudo)

        // Next on an empty pseudo keeps the Pseudo step, with TOO_SHORT and an empty value.
        refused { viewModel.state.value.pseudo.error != null }
        assertEquals(RegistrationStep.Pseudo, viewModel.state.value.currentStep)
        assertEquals(RegistrationPseudoError.TOO_SHORT, viewModel.state.value.pseudo.error)
        assertEquals("", viewModel.state.value.pseudo.value)

        viewModel.onPseudoChanged("Shorty")
        next(RegistrationStep.Pictures)
        // No picture chosen: the step lets the user go on.
        next(RegistrationStep.EmailPassword)
        saved { viewModel.onCredentialChanged(RegistrationCredentialsField.EMAIL, "shorty@example.invalid") }
        // A three-character password, which the check then refuses with the length message.
        saved { viewModel.onCredentialChanged(RegistrationCredentialsField.PASSWORD, "Ab1") }
        viewModel.onConsentChanged(RegistrationConsent.TERMS, true)
        viewModel.onConsentChanged(RegistrationConsent.SENSITIVE_DATA, true)
        refused { viewModel.state.value.credentials.passwordErrorResource != null }

        assertEquals(R.string.error_length_password, viewModel.state.value.credentials.passwordErrorResource)
        assertFalse("POST users/register" in server.store.requests)
    }
}
