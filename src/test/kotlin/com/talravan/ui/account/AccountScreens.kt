/*
 * Shared steps for the account tests. signedIn prepares the platform, sets the already-launched
 * preference, signs member1 in through the launch screen's view model and builds LoggedActivity
 * from the intent that starts. accountScreen switches to the Account tab and returns its fragment.
 * waitFor advances the paused main-looper clock until a condition holds. Each test starts its
 * server as a field before it calls these steps.
 */
package com.talravan.ui.account

import android.content.Intent
import android.os.Looper
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.talravan.Constants.Preference
import com.talravan.helper.FragmentHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.network.RequestQueueManager
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/* The account tests' steps: member1 signs in on the launch screen, then the Account tab. */

internal fun signedIn(): LoggedActivity {
    startAndroidEnvironment()
    // Frames only as the clock moves: the screens' endless animations would otherwise never let the looper idle.
    ShadowChoreographer.setPaused(true)
    // The preference is written before LaunchActivity is built, so the activity reads it as it
    // starts.
    SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
    // The request queue lives as long as the process: an account deleted by an earlier test in this JVM can leave it
    // refusing every request (its unauthorized broadcast unhandled when that test ended); a new process starts it open.
    RequestQueueManager.resetUnauthorizedState()
    val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
    ShadowLooper.idleMainLooper()
    val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
    // With the fragment as owner, ViewModelProvider returns the fragment's own stored view model,
    // so the typed credentials reach what trySignIn reads.
    val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
    credentials.onEmailChanged("member1@example.invalid")
    credentials.onPasswordChanged("secret123")
    fragment.trySignIn()
    // peek leaves the intent in the queue so the next line can take it.
    waitFor { shadowOf(launch).peekNextStartedActivity() != null }
    val intent: Intent? = shadowOf(launch).nextStartedActivity
    // The main looper is idled once after setup, so work posted while the activity started has run
    // before the caller continues.
    return Robolectric.buildActivity(LoggedActivity::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }
}

internal fun accountScreen(activity: LoggedActivity): AccountFragment {
    activity.toAccount()
    // The lookup repeats until a fragment with this tag exists; if the wait times out, the cast
    // below throws on null.
    waitFor { FragmentHelper.findFragment(activity, "Account") != null }
    return FragmentHelper.findFragment(activity, "Account") as AccountFragment
}

/** Steps the main looper's clock 20 ms at a time, or 100 ms with [clockMoves] so debounces and delays run sooner. */
internal fun waitFor(clockMoves: Boolean = false, done: () -> Boolean) {
    // At most 600 rounds: 12 s of looper time at 20 ms a step, or 60 s at 100 ms, each round with
    // 50 ms of real sleep for network threads. On timeout it returns without failing, and the
    // caller's assertion reports the problem.
    repeat(600) {
        // idleFor advances the paused clock, and that also delivers the Choreographer frames
        // paused in signedIn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (clockMoves) 100 else 20))
        if (done()) return
        Thread.sleep(50)
    }
}
