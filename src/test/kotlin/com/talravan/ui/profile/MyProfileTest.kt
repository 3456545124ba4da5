package com.talravan.ui.profile

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.data.account.AccountCache
import com.talravan.data.account.AccountDataViewModel
import com.talravan.data.config.profileField.ConfigProfileField
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.talravan.helper.FragmentHelper
import com.talravan.testing.resumeComposeFrames
import com.talravan.testing.shownTexts
import com.talravan.helper.InAppUpdateHelper
import com.talravan.helper.InAppUpdateHelper.Banner
import com.talravan.helper.InAppUpdateHelper.InAppState
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import com.talravan.ui.profile.common.UserPictureUrl
import com.talravan.ui.profile.common.groupPictures
import com.talravan.ui.profile.composable.StaggeredPicture
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** My profile: the Profile tab shows the signed-in member's fields and pictures; a section edit is saved. */
@RunWith(RobolectricTestRunner::class)
class MyProfileTest {
    /**
     * Seed 1 holds member1 with its pictures and its "description" field.
     */
    private val server = stubs.backend.start(8080, seed = 1)

    @After
    fun stop() = server.stop()

    private fun signedIn(): LoggedActivity {
        // Resets the Android environment before the cache is cleared and the launch activity is
        // built.
        startAndroidEnvironment()
        AccountCache.clear() // a new process: nothing of an earlier test's account in memory
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        credentials.onEmailChanged("member1@example.invalid")
        credentials.onPasswordChanged("secret123")
        fragment.trySignIn()
        // peek leaves the intent queued for nextStartedActivity on the next line.
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        // The logged area is built from the intent sign-in started.
        return loggedActivity(shadowOf(launch).nextStartedActivity)
    }

    /**
     * Idles once after setup, so the activity's first posted work has run. It is also used for the
     * restart, with a plain intent.
     */
    private fun loggedActivity(intent: Intent?): LoggedActivity =
        Robolectric.buildActivity(LoggedActivity::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }

    /**
     * Opens the Profile tab, waits for its fragment, then waits on the fragment's own view model.
     */
    private fun myProfile(activity: LoggedActivity): MyProfileScreenViewModel {
        activity.toProfile()
        waitFor { FragmentHelper.findFragment(activity, "My_Profile") != null }
        val fragment = FragmentHelper.findFragment(activity, "My_Profile") as MyProfileFragment
        // Returns only once the shown user has at least one picture, the mark of a loaded profile.
        return fragment.myProfileScreenViewModel.also { vm -> waitFor { shown(vm)?.pictures?.isNotEmpty() == true } }
    }

    /**
     * The user in the state's account, or null while nothing is loaded. The cast throws if the
     * state is not a MyProfileState.
     */
    private fun shown(viewModel: MyProfileScreenViewModel) = (viewModel.state.value as MyProfileState).account?.user

    /**
     * Runs what is due on the main looper and sleeps 50 ms, up to 600 times. It returns without
     * failing, and the assertions report.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun profileTabShowsTheMembersFieldsAndPictures() {
        // member1's profile on the Profile tab, already loaded.
        val viewModel = myProfile(signedIn())
        val member = server.store.accounts.values.first { it.email == "member1@example.invalid" }

        val user = shown(viewModel)!!
        assertEquals(member.pseudo, user.summary?.pseudo)
        // The same pictures in the same order as the store.
        assertEquals(member.pictures.map { it.id }, user.pictures.map { it.id })
        // The seeded description text, read through getStringValue.
        assertTrue(user.profile!!.profile.any { it.profileFieldId == "description" && it.getStringValue() == "Coffee first, then adventures." })
    }

    // Robolectric's text lines stand taller than a phone's: a tall window lays out the profile down to its appearance section.
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun appearanceShowsHairAndEyeColourUnderTheirLabelsAndHashtagsReadWithOneHash() {
        resumeComposeFrames()
        val activity = signedIn()
        // Opens the Profile tab; the checks below read the window, not the view model.
        myProfile(activity)

        // Labels and values are expected in capitals, and the hashtag with a single "#".
        val wanted = listOf("174 cm", "HAIR COLOUR", "BLACK", "EYES", "GREEN", "#GREENEYES")
        val shown = { shownTexts(activity.window.decorView) }
        waitFor { wanted.all { it in shown() } }
        // The message is the list of texts found, so a failure prints what was on screen.
        assertTrue(shown().toString(), wanted.all { it in shown() })
    }

    @Test
    fun editedFieldIsSavedAndShownAgainAfterARestart() {
        val activity = signedIn()
        val viewModel = myProfile(activity)
        val fragment = FragmentHelper.findFragment(activity, "My_Profile") as MyProfileFragment
        val section = fragment.profileEditSectionViewModel
        // Opens the presentation section for editing, which sets the editTarget read next. The
        // config lookup is forced non-null.
        viewModel.onClickEditProfile(ConfigProfileField.getEditConfigProfileField("presentation_section")!!)
        // What the edit sheet does: load the section, keep the editor's draft, save it on close.
        section.load(viewModel.editTarget.value?.configProfileFieldId)
        // Waits until the loaded section has a page for "description".
        waitFor { section.state.value.pages.any { it.fieldId == "description" } }
        // The draft is marked dirty and valid, which lets takeChangedParams return the changed
        // values.
        section.updateDraft("description", hashMapOf("description" to "Sunsets and samba."), isDirty = true, isValid = true)
        // Saves with CLOSE_BSD as the source, as a close of the edit sheet would.
        viewModel.saveField("description", section.takeChangedParams("description")!!, BiTrackerHelper.SourceValue.CLOSE_BSD)
        // Waits only for LOADING to end, so the assertion can tell SAVED from a failure.
        waitFor { viewModel.editingState.value != AccountDataViewModel.EditingState.LOADING }

        val member = server.store.accounts.values.first { it.email == "member1@example.invalid" }
        assertEquals(AccountDataViewModel.EditingState.SAVED, viewModel.editingState.value)
        // trim removes quote characters around the value's string form, so only the text is
        // compared.
        assertEquals("Sunsets and samba.", member.others["description"]?.toString()?.trim('"'))

        // A restart: the in-memory account is gone, a new activity opens My profile again.
        activity.finish()
        // Clears the in-memory account, so the profile below can only be loaded again from the
        // server.
        AccountCache.clear()
        // A new logged activity from a plain intent: the profile shown there comes from a fresh
        // load.
        val again = myProfile(loggedActivity(Intent(activity, LoggedActivity::class.java)))
        val description = shown(again)?.profile?.profile?.first { it.profileFieldId == "description" }
        assertEquals("Sunsets and samba.", description?.getStringValue())
    }

    @Test
    fun updateBannerFollowsTheStoresUpdateThroughItsDownload() {
        // The fake store reports an available update with version code 2.
        val store = FakeAppUpdateManager(RuntimeEnvironment.getApplication()).apply { setUpdateAvailable(2) }
        // Set before sign-in, so the helper already uses the fake when the profile opens.
        InAppUpdateHelper.appUpdateManager = store
        val activity = signedIn()
        val viewModel = myProfile(activity)
        waitFor { viewModel.inAppUpdateBanner.value != null }
        // The first banner proposes the update.
        assertEquals(Banner.Proposal(InAppState.UPDATE), viewModel.inAppUpdateBanner.value)

        // The banner's click starts the flexible flow; the user accepts and the download runs.
        InAppUpdateHelper.onBannerClick(activity)
        // The confirmation dialog shows that the click started the update flow.
        waitFor { store.isConfirmationDialogVisible }
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.setTotalBytesToDownload(100)
        store.setBytesDownloaded(40)
        // 40 of 100 bytes gives a progress of 0.4f.
        waitFor { viewModel.inAppUpdateBanner.value == Banner.Downloading(0.4f) }
        assertEquals(Banner.Downloading(0.4f), viewModel.inAppUpdateBanner.value)

        store.downloadCompletes()
        // A finished download turns the proposal to a restart.
        waitFor { viewModel.inAppUpdateBanner.value == Banner.Proposal(InAppState.RESTART) }
        assertEquals(Banner.Proposal(InAppState.RESTART), viewModel.inAppUpdateBanner.value)
        InAppUpdateHelper.onBannerClick(activity)
        // The second click asks for the install, which shows the fake's install splash.
        assertTrue(store.isInstallSplashScreenVisible)
    }

    // Five sections, four text anchors before the last: nine pictures grouped in three triples stay in three cards,
    // since a split would make a fifth card that no section takes.
    @Test
    fun ninePicturesInTriplesAllKeepASectionBesideFourTextAnchors() {
        // Nine pictures, each with its own small and large URL.
        val pictures = (1..9).map { UserPictureUrl("small$it", "large$it") }
        // nextBits always returns 0, so every draw from this Random returns its lowest value, and
        // the grouping draws triples every time.
        val alwaysTriples = object : Random() { override fun nextBits(bitCount: Int) = 0 }
        // Four text anchors and at most four cards.
        val cards = groupPictures(pictures, anchorCount = 4, maxCards = 4, priorityIndices = emptySet(), random = alwaysTriples)

        // The card count is the failure message.
        assertTrue(cards.size.toString(), cards.size <= 4)
        // Flattened, the cards give back every picture in its first order: none lost, added or
        // moved.
        assertEquals(pictures, cards.flatten())
    }

    // The list changed under a kept picture slot: a long press there reports the picture now shown.
    @Test
    fun longPressReportsThePictureShownAfterTheSlotChanged() {
        // Called before the activity is built, as the appearance test does.
        resumeComposeFrames()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A Compose state: changing it recomposes the content, so each composition sees the
        // current URL.
        var shown by mutableStateOf("large1")
        var pressed: String? = null
        // The long-press lambda captures the url of the composition that made it, so pressed
        // records what that composition showed.
        activity.setContent { val url = shown; StaggeredPicture(url, Modifier.fillMaxSize(), onLongPress = { pressed = url }, onLongPressRelease = {}) }
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        // Each event is sent at the window's centre with the current uptime as its times.
        val touch = { action: Int -> root.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, root.width / 2f, root.height / 2f, 0)) }
        touch(MotionEvent.ACTION_DOWN); touch(MotionEvent.ACTION_UP) // a first tap starts the gesture detector
        shown = "large2"
        // Runs the recomposition for "large2" before the next press.
        ShadowLooper.idleMainLooper()

        // A down with no up, so the press stays held until the long press fires.
        touch(MotionEvent.ACTION_DOWN)
        waitFor { pressed != null }
        // The slot now shows "large2", and that is the value the long press reports.
        assertEquals("large2", pressed)
    }
}
