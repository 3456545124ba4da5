/*
 * Drives the account screen's deactivation confirmation for member1 against a stubs.backend server
 * on port 8080 with seed 1. It then checks the server's account flags, that the launch screen was
 * started and that the access token is cleared.
 */
package com.talravan.ui.account

import com.talravan.helper.preferences.PreferencesCredentialsHelper
import com.talravan.ui.LaunchActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Deactivation, in a process of its own: a deletion tested before it in the same process can sign it out early. */
@RunWith(RobolectricTestRunner::class)
class AccountDeactivationTest {
    private val server = stubs.backend.start(8080, seed = 1)
    /**
     * first throws at construction if the seed has no account with this email. The object is the
     * server's own record, so the assertions read server state directly.
     */
    private val member = server.store.accounts.values.first { it.email == "member1@example.invalid" }

    @After
    fun stop() = server.stop()

    @Test
    fun deactivationSignsOutWithTheAccountDeactivated() {
        val activity = signedIn()
        // YES on "Do you really want to deactivate your account?".
        accountScreen(activity).onDeactivateConfirmed()
        // Other screens may be started first (the logged area's own start-up): wait for the launch screen.
        val started = mutableListOf<String?>()
        // nextStartedActivity removes one intent on each poll, so every class name is collected
        // instead of only the latest being checked.
        waitFor { shadowOf(activity).nextStartedActivity?.let { started += it.component?.className }; LaunchActivity::class.java.name in started }

        assertTrue(member.deactivated)
        assertFalse(member.deleted)
        assertTrue(LaunchActivity::class.java.name in started)
        // Signing out leaves no access token stored.
        assertNull(PreferencesCredentialsHelper.accessToken)
    }
}
