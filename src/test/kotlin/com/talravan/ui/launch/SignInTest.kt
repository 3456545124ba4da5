/*
 * Checks sign-in from the launch screen against a backend server on port 8080, and what follows
 * it: opening LoggedActivity, signing out, the server's error message, the empty-password check,
 * the forgotten-password sheet and the refresh of a refused access token. Each test builds a
 * returning user's launch screen and fills CredentialsScreenViewModel through the fragment's own
 * ViewModelProvider, then calls trySignIn or taps the UI. Results are awaited by polling while the
 * main looper idles. They are read from started intents, PreferencesCredentialsHelper tokens,
 * view-model state and the server's request log.
 */
package com.talravan.ui.launch

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.talravan.testing.startAndroidEnvironment
import com.talravan.Constants.Preference
import com.talravan.R
import com.talravan.data.ResultState.Action
import com.talravan.data.ResultState.Status
import com.talravan.data.account.AccountEntity
import com.talravan.di.RepositoryEntryPoint
import com.talravan.network.NetworkHelper
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import com.talravan.helper.preferences.PreferencesCredentialsHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Sign-in from the launch screen against the backend stand-in: the Sign-in button's trySignIn. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class SignInTest {
    /**
     * A fresh server for each test; every test signs in as the member1 account with the password
     * "secret123".
     */
    private val server = stubs.backend.start(8080, seed = 1)

    @After
    fun stop() = server.stop()

    /**
     * The preferences are written before the activity is built, so setup already sees a returning
     * user with the privacy choice made.
     */
    private fun launchScreen(): Pair<LaunchActivity, LaunchFragment> {
        startAndroidEnvironment()
        // A returning user: the launch screen stays, registration is not started.
        SharedPreferencesHelper.get().edit {
            putBoolean(Preference.APP_ALREADY_LAUNCH.key, true)
            // The privacy choice was made on an earlier launch, so its screen does not cover this one.
            putBoolean(Preference.TRACKING_CONSENT_NEEDED.key, false)
            putLong(Preference.TRACKER_CONSENT_RENEWAL_DATE.key, Long.MAX_VALUE)
        }
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The fragment tagged "Launch" owns the credentials view model that signIn and the other
        // tests fill in.
        return activity to activity.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
    }

    /**
     * Fills the credentials, runs the fragment's trySignIn and waits until done reports that the
     * outcome has arrived, such as a started activity or an error message. It returns the activity
     * and view model either way, even after the wait times out.
     */
    private fun signIn(password: String, done: (LaunchActivity, CredentialsScreenViewModel) -> Boolean): Pair<LaunchActivity, CredentialsScreenViewModel> {
        val (activity, fragment) = launchScreen()
        // Obtained with the fragment as owner, so this is the same fragment-scoped instance the
        // fragment gets when it asks for this class.
        val viewModel = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        viewModel.onEmailChanged("member1@example.invalid")
        viewModel.onPasswordChanged(password)
        fragment.trySignIn()
        return activity to viewModel.also { waitFor { done(activity, it) } }
    }

    /**
     * At most 600 rounds of idle, check and a 50 ms sleep, about 30 s; it returns without failing
     * on timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * Copies the server's request log while holding its lock, because the server thread appends to
     * it during the test.
     */
    private fun requests() = synchronized(server.store) { server.store.requests.toList() }

    /** The Compose nodes shown in a window, in drawing order. */
    private fun nodes(root: View): List<SemanticsNode> = buildList {
        // Depth-first with each parent before its children; every Compose root found under the
        // decor view is included.
        fun visit(node: SemanticsNode) { add(node); node.children.forEach(::visit) }
        fun walk(view: View) {
            if (view is ViewRootForTest) visit(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
    }

    /** The last node showing [text] (buttons show their text in capitals): the Log in button comes after the title. */
    private fun node(root: View, text: String) =
        nodes(root).last { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.equals(text, ignoreCase = true) } == true }

    /** A finger's tap on the node's centre: the app's buttons take clicks through pointer input. */
    private fun tap(root: View, node: SemanticsNode) {
        // The tap lands on the centre of the node's bounds in window coordinates.
        val c = node.boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        // The clock moves 50 ms and the looper runs between down and up, so pointer input sees a
        // press followed by a release rather than both at one instant.
        ShadowSystemClock.advanceBy(Duration.ofMillis(50))
        ShadowLooper.idleMainLooper()
        // The up is stamped with the advanced uptime, so its event time falls after the down's.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, c.x, c.y, 0))
        ShadowSystemClock.advanceBy(Duration.ofMillis(50))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun rightPasswordStoresTokensAndOpensLoggedArea() {
        // Waits with peekNextStartedActivity, which leaves the intent in place for the
        // nextStartedActivity read below.
        val (activity, _) = signIn("secret123") { a, _ -> shadowOf(a).peekNextStartedActivity() != null }

        val next: Intent? = shadowOf(activity).nextStartedActivity
        assertEquals(LoggedActivity::class.java.name, next?.component?.className)
        assertNotNull(PreferencesCredentialsHelper.accessToken)
        assertNotNull(PreferencesCredentialsHelper.refreshToken)
    }

    @Test
    fun signOutFromTheLoggedAreaReturnsToLaunch() {
        val (launch, _) = signIn("secret123") { a, _ -> shadowOf(a).peekNextStartedActivity() != null }
        // The intent LaunchActivity started is passed to the logged activity, so it starts the way
        // sign-in asked it to.
        val logged = Robolectric.buildActivity(LoggedActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()

        // What askLogOut's dialog runs when the user accepts.
        logged.actionBeforeSignOut()
        // Sign-out ends when the logged activity starts the next activity, which is checked to be
        // LaunchActivity.
        waitFor { shadowOf(logged).peekNextStartedActivity() != null }

        assertEquals(LaunchActivity::class.java.name, shadowOf(logged).nextStartedActivity?.component?.className)
        assertNull(PreferencesCredentialsHelper.accessToken)
    }

    @Test
    fun wrongPasswordShowsTheServerError() {
        // The sign-in has settled once the view model holds an error message.
        val (activity, viewModel) = signIn("wrong") { _, vm -> vm.state.value.errorMessage != null }

        assertEquals("Wrong email or password", viewModel.state.value.errorMessage)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(PreferencesCredentialsHelper.accessToken)
    }

    @Test
    fun emptyPasswordIsCaughtBeforeAnyCall() {
        val (activity, fragment) = launchScreen()
        val viewModel = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        // Only the email is set; the password keeps the view model's initial value.
        viewModel.onEmailChanged("member1@example.invalid")
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView

        // The Log in button, then the keyboard's Done on the password field.
        tap(root, node(root, activity.getString(R.string.connexion)))
        // The password field is the node carrying the Password property, and its OnImeAction is
        // the keyboard's Done.
        nodes(root).first { it.config.getOrNull(SemanticsProperties.Password) != null }
            .config[SemanticsActions.OnImeAction].action!!.invoke()
        ShadowLooper.idleMainLooper()

        // The server got no POST authtokens, nothing is left loading and no login was stored, so
        // the check happened before any call was made.
        assertTrue(requests().none { it == "POST authtokens" })
        assertEquals(false, viewModel.state.value.isLoading)
        assertNull(SharedPreferencesHelper.get().getString(Preference.USER_LOGIN.key, null))
    }

    @Test
    fun forgottenPasswordSendsTheTypedEmail() {
        val (activity, fragment) = launchScreen()
        ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java].onEmailChanged("member1@example.invalid")
        ShadowLooper.idleMainLooper()
        // Tapping the lost-password link adds a dialog fragment under the tag FORGOTTEN_PASSWORD.
        tap(activity.window.decorView, node(activity.window.decorView, activity.getString(R.string.password_lost)))
        val sheet = activity.supportFragmentManager.findFragmentByTag("FORGOTTEN_PASSWORD") as DialogFragment
        // The sheet has its own window, so its nodes are searched under the dialog's decor view
        // rather than the activity's.
        val sheetRoot = sheet.requireDialog().window!!.decorView

        tap(sheetRoot, node(sheetRoot, activity.getString(R.string.forgotten_password_send)))
        // The server's answer comes as the app's notification snackbar, over the launch screen once the sheet is closed.
        val answer = "If this address belongs to an account, an email with instructions has been sent"
        val snackbarShown = { nodes(activity.window.decorView).any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.equals(answer, ignoreCase = true) } == true } }
        // Waits for both the sheet to close and the snackbar text to appear, since either may come
        // first.
        waitFor { activity.supportFragmentManager.findFragmentByTag("FORGOTTEN_PASSWORD") == null && snackbarShown() }

        assertTrue("POST users/lostPassword" in requests())
        assertNull(activity.supportFragmentManager.findFragmentByTag("FORGOTTEN_PASSWORD"))
        assertTrue(snackbarShown())
    }

    @Test
    fun refusedAccessTokenIsRefreshedAndTheCallRetried() = runBlocking {
        // A normal sign-in first stores a working pair of access and refresh tokens.
        signIn("secret123") { a, _ -> shadowOf(a).peekNextStartedActivity() != null }
        val refresh = PreferencesCredentialsHelper.refreshToken
        // The server no longer takes this access token (its signature is not the server's).
        val refused = PreferencesCredentialsHelper.accessToken!! + "x"
        PreferencesCredentialsHelper.saveAccessToken(refused)
        // The request count before the call, so only requests made from here on are checked below.
        val before = requests().size
        // The account repository is taken from the application's Hilt graph, so the call goes
        // through the app's own configured repository.
        val accounts = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), RepositoryEntryPoint::class.java).accountRepository()

        // last() collects the flow to completion, so the result is the final emission, after any
        // retry.
        val fetched = accounts.getAccount(Action.GET_ACCOUNT, true, NetworkHelper.getAccountFieldsAndIncludes(true, true, true, true), false).last()

        assertEquals(Status.SUCCESS, fetched.status)
        assertEquals("member1@example.invalid", (fetched.data as AccountEntity).email)
        assertNotEquals(refused, PreferencesCredentialsHelper.accessToken)
        // The refresh token changed too, so the refresh replaced both tokens.
        assertNotEquals(refresh, PreferencesCredentialsHelper.refreshToken)
        // Keeping only these two endpoints makes other calls made after 'before' irrelevant. The
        // order must be: the refused call, the token refresh, then the retry.
        val calls = requests().drop(before).filter { it == "GET users/me" || it == "POST authtokens" }
        assertEquals(listOf("GET users/me", "POST authtokens", "GET users/me"), calls)
    }
}
