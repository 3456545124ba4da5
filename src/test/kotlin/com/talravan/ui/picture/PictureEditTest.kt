package com.talravan.ui.picture

import android.content.Intent
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.data.ResultState
import com.talravan.data.account.AccountEntity
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.user.picture.UserPictureEntity
import com.talravan.helper.FragmentHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import com.talravan.ui.picture.edit.PictureEditContext
import com.talravan.ui.picture.edit.PictureEditScreenViewModel
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Photos: "Pictures_Edit" uploads a picture picked from the gallery, makes it the cover and deletes it. */
@RunWith(RobolectricTestRunner::class)
class PictureEditTest {
    /**
     * Seed 1 gives member1 a single picture, the one the tests wait to see shown.
     */
    private val server = stubs.backend.start(8080, seed = 1)

    @After
    fun stop() = server.stop()

    private fun signedIn(): LoggedActivity {
        // Resets the Android environment before the launch activity is built.
        startAndroidEnvironment()
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Lets the launch activity attach its "Launch" fragment before the lookup by tag.
        ShadowLooper.idleMainLooper()
        val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        credentials.onEmailChanged("member1@example.invalid")
        credentials.onPasswordChanged("secret123")
        fragment.trySignIn()
        // peek leaves the intent queued for nextStartedActivity below, which takes it.
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        val intent: Intent? = shadowOf(launch).nextStartedActivity
        // Idles once after setup, so the logged area's first posted work has run before it is
        // returned.
        return Robolectric.buildActivity(LoggedActivity::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    /** Signed in, on "Pictures_Edit", which has asked for its pictures as when it is first shown. */
    private fun picturesScreen(): PictureEditScreenViewModel {
        val activity = signedIn()
        activity.toPicturesEdit()
        waitFor { FragmentHelper.findFragment(activity, "Pictures_Edit") != null }
        // Taken from the activity's provider, so this is the instance scoped to LoggedActivity
        // rather than to the fragment.
        val viewModel = ViewModelProvider(activity)[PictureEditScreenViewModel::class.java]
        // What the screen asks for when it is first shown.
        viewModel.initStateAndGetPictures(PictureEditContext.PROFILE_EDIT)
        return viewModel
    }

    /**
     * Unlike a clock-moving wait, this only runs what is already due on the main looper, then
     * sleeps 50 ms so network threads can answer.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** A picture file as the gallery picker hands it over: its path on the device. */
    private fun galleryPicture(): String {
        // A 640×640 image filled with one colour, written as JPEG.
        val image = BufferedImage(640, 640, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color.ORANGE; fillRect(0, 0, 640, 640); dispose() }
        // Always the same "gallery.jpg" in the app's cache directory, overwritten on each call.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "gallery.jpg")
        ImageIO.write(image, "jpg", file)
        return file.absolutePath
    }

    @Test
    fun galleryPictureUploadsBecomesTheCoverAndIsDeleted() {
        val viewModel = picturesScreen()
        val member = server.store.accounts.values.first { it.email == "member1@example.invalid" }
        // Placeholders are the screen's empty slots, so only real pictures are counted.
        val shown = { viewModel.state.value.pictures.orEmpty().filter { !it.isPlaceholder() } }
        // Starts from the single seeded picture.
        waitFor { shown().size == 1 }

        viewModel.onPicturesPicked(listOf(galleryPicture()))
        // Three conditions: the store holds a second picture, the screen shows it by that id, and
        // the modifying flag is down again.
        waitFor { member.pictures.size == 2 && shown().any { it.id == member.pictures[1].id } && !viewModel.state.value.isModifyingPicture }
        val added = shown().first { it.id == member.pictures[1].id }
        // A non-empty large URL shows the shown entry carries what the server answered for the
        // upload.
        assertTrue(added.urlLarge.orEmpty().isNotEmpty())

        viewModel.onSetAsCoverRequested(added)
        // Making it the cover moves it to the first shown position.
        waitFor { shown().first().id == added.id && shown().first().isCover }
        // In the store, the seeded picture lost the cover and the added one holds it.
        assertEquals(listOf(false, true), member.pictures.map { it.cover })

        // The added picture now comes first, so the last shown is the seeded one.
        viewModel.onDeletePictureRequested(shown().last())
        waitFor { shown().size == 1 }
        // Only the added picture is left, still the cover.
        assertEquals(listOf(added.id), member.pictures.map { it.id })
        assertTrue(member.pictures.single().cover)
    }

    @Test
    fun smartChoiceTurnedOffStaysShownAndIsStoredOff() {
        val member = server.store.accounts.values.first { it.email == "member1@example.invalid" }
        // single() throws unless member1 has exactly one picture. The extra non-cover entry reuses
        // that file, so the account has two pictures before the screen loads.
        member.pictures += stubs.backend.Picture("extra", member.pictures.single().file, false, stubs.backend.now())
        // Smart choice starts on in the store.
        member.smartphoto = true
        val viewModel = picturesScreen()
        val accountData = viewModel.pictureEditDataViewModel.accountDataViewModel
        // Waits until the account says the switch is visible and the screen shows it checked.
        waitFor { (accountData.data.value as AccountEntity?)?.isSmartChoiceVisible == true && viewModel.state.value.isSmartPhotoChecked }
        // The account that the post's own result carries, which a late account fetch cannot replace.
        var posted: AccountEntity? = null
        // The current callback is kept and called inside the wrapper, so the screen still gets
        // every result while the post's own account is captured.
        val screenUpdate = accountData.updateScreenViewModel
        accountData.updateScreenViewModel = { result ->
            if (result.action == ResultState.Action.POST_SMARTCHOICE) posted = result.data as AccountEntity?
            screenUpdate?.invoke(result)
        }

        // The view model's handler for unchecking the switch.
        viewModel.onCheckOnSmartChoice(false)
        // Waits for the post's result rather than a later account fetch.
        waitFor { posted != null }

        // The server stored smart choice off.
        assertFalse(member.smartphoto)
        // The posted account carries smartphotoUserEnabled false.
        assertEquals(false, posted?.features?.smartphotoUserEnabled)
        // The switch stays visible after being turned off.
        assertTrue(posted!!.isSmartChoiceVisible)
    }

    @Test
    fun aPictureOverTheUploadLimitAsksTheServerForNoUpload() {
        val viewModel = picturesScreen()
        waitFor { viewModel.state.value.pictures.orEmpty().any { !it.isPlaceholder() } }
        // The cached application config gets a limit of 100, below the size of the generated JPEG.
        ApplicationCache.application = ApplicationCache.application!!.copy(configUploadMaxSize = 100)

        viewModel.onPicturesPicked(listOf(galleryPicture()))
        // Waits for the flag to rise, then to fall, so the check runs after the attempt has ended.
        waitFor { viewModel.state.value.isModifyingPicture }
        waitFor { !viewModel.state.value.isModifyingPicture }
        assertTrue(server.store.uploads.isEmpty())
    }

    @Test
    fun anOldLocalPictureMatchedByIdLendsItsExternalIdOnlyOnce() {
        // One old local picture with id "p1"; the new list has "p1" and "p2".
        val old = listOf(UserPictureEntity("p1", externalId = "local1", localPath = "/gallery.jpg"))
        val new = listOf(UserPictureEntity("p1", externalId = "new1"), UserPictureEntity("p2", externalId = "new2"))

        // The result is forced non-null here.
        val kept = UserPictureEntity.preserveExternalIds(old, new)!!

        // New "p1" matches old "p1" by id and takes "local1", while "p2" has no match and keeps
        // "new2".
        assertEquals(listOf("local1", "new2"), kept.map { it.externalId })
    }
}
