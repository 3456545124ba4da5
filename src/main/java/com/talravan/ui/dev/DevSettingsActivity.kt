/*
 * Hosts a Compose developer settings screen showing the build version, a list of sections and a
 * row of global actions. Sections come from DevSettingsSections, which reads data through the view
 * model and is given callbacks to rebuild the list and to copy a reCAPTCHA token. Each rebuild
 * writes into one Compose state holder, so the screen redraws whenever refreshSections finishes,
 * including after actions that change stored data.
 */
package com.talravan.ui.dev

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import com.talravan.Constants
import com.talravan.R
import com.talravan.helper.RecaptchaHelper
import com.talravan.helper.dev.DevSettingsHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.test.abtest.ABtestHelper
import com.talravan.ui.base.TalravanActivity
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.dev.composable.DevSettingsGlobalAction
import com.talravan.ui.dev.composable.DevSettingsScreen
import com.talravan.ui.dev.composable.DevSettingsSectionModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(TalravanActivity::class)
class DevSettingsActivity :
    Hilt_DevSettingsActivity() {

    /**
     * Resolved lazily by viewModels(), so it is only requested once the activity is attached.
     */
    val devSettingsScreenViewModel: DevSettingsScreenViewModel by viewModels()

    private val sharedPref = SharedPreferencesHelper.get()
    /**
     * Read inside setContent, so each new list assigned here recomposes the screen; it stays empty
     * until the first build completes.
     */
    private val sections = mutableStateOf(listOf<DevSettingsSectionModel>())
    /**
     * Lazy so the view model is not touched during construction; the two function references let
     * section items trigger a rebuild or the token copy.
     */
    val sectionsBuilder: DevSettingsSections by lazy {
        DevSettingsSections(
            devSettingsScreenViewModel,
            ::refreshSections,
            ::generateRecaptchaTokenToClipboard,
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val buildVersion = DevSettingsHelper.getBuildVersion()
        val globalActions = getGlobalActions()

        setContent {
            TalravanTheme {
                DevSettingsScreen(
                    text = buildVersion,
                    sections = sections.value,
                    actions = globalActions,
                    onBack = { onBackPressedDispatcher.onBackPressed() },
                )
            }
        }

        // Called after setContent, so the screen first renders with no sections and fills in when
        // the build returns.
        refreshSections()
    }

    /**
     * Runs in lifecycleScope, so a pending build is cancelled if the activity is destroyed;
     * overlapping calls each assign their own result, and the last to finish wins.
     */
    fun refreshSections() {
        lifecycleScope.launch {
            sections.value = sectionsBuilder.build(false)
        }
    }

    fun getGlobalActions() =
        listOf(
            DevSettingsGlobalAction(
                requireNotNull(getString(R.string.dev_settings_restore_tutos)),
                onClick = {
                    sharedPref.edit {
                        remove(Constants.Preference.SWIPE_TUTO.key)
                    }
                    NotificationHelper.displayNotification("Done")
                },
            ),
            DevSettingsGlobalAction(
                requireNotNull(getString(R.string.dev_settings_clean_db)),
                onClick = {
                    lifecycleScope.launch {
                        // Both cleaners run in order in the same coroutine, and sections are
                        // rebuilt only after both finish so the list reflects the cleaned data.
                        configDatabaseCleaner.runOnEnvironmentChange()
                        talravanDatabaseCleaner.runOnClean()
                        refreshSections()
                        NotificationHelper.displayNotification("Done")
                    }
                },
            ),
            DevSettingsGlobalAction(
                requireNotNull(getString(R.string.dev_settings_ab_test_new_group)),
                onClick = {
                    sharedPref.edit {
                        // The stored UUID is removed before ABtestHelper.setUUID runs, then
                        // sections are rebuilt to show the state after that call.
                        remove(Constants.Preference.UUID.key)
                    }
                    ABtestHelper.setUUID()
                    refreshSections()
                },
            ),
        )

    fun generateRecaptchaTokenToClipboard() {
        lifecycleScope.launch {
            // On success the token is copied as plain text under the token string label; on
            // failure only an error notification appears and nothing is copied.
            RecaptchaHelper.getRecaptchaToken(
                RecaptchaHelper.RecaptchaCustomAction.TEST,
                onSuccess = { token ->
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(getString(R.string.dev_settings_token), token)
                    clipboard.setPrimaryClip(clip)
                },
                onFailure = {
                    NotificationHelper.displayNotification(R.string.error)
                }
            )
        }
    }
}
