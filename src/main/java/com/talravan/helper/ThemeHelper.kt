/*
 * Stores the chosen night mode in shared preferences and applies it through AppCompatDelegate,
 * either for the whole app or for one activity. locallyAppliedMode, when set, overrides the saved
 * mode in isDarkTheme. unforceDarkTheme clears only that field, not the night mode already set on
 * an activity's delegate.
 */
package com.talravan.helper

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import com.talravan.App
import com.talravan.Constants.Preference
import com.talravan.helper.preferences.SharedPreferencesHelper

object ThemeHelper {

    /**
     * nightMode is the AppCompatDelegate constant that applyTheme and applyThemeLocally pass on.
     */
    enum class ThemeMode(val nightMode: Int) {
        LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
        DARK(AppCompatDelegate.MODE_NIGHT_YES),
        SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
    }

    /**
     * Mode forced on the current activity only (the launch screens stay dark until registration
     * ends); null when the saved mode applies.
     */
    private var locallyAppliedMode: ThemeMode? = null

    /**
     * The mode chosen in the account settings; SYSTEM until the user picks one.
     */
    fun getSavedMode(): ThemeMode {
        val savedName = SharedPreferencesHelper.get().getString(Preference.THEME_MODE.key, null)
        // Matched by enum name, so a missing value or a name that no entry has falls back to
        // SYSTEM.
        return ThemeMode.entries.firstOrNull { it.name == savedName } ?: ThemeMode.SYSTEM
    }

    /**
     * Applies the mode to every activity of the app.
     */
    fun applyTheme(mode: ThemeMode) {
        AppCompatDelegate.setDefaultNightMode(mode.nightMode)
    }

    /**
     * Applies the mode to this activity only; must run before its views are inflated.
     */
    fun applyThemeLocally(activity: AppCompatActivity, mode: ThemeMode) {
        locallyAppliedMode = mode
        activity.delegate.localNightMode = mode.nightMode
    }

    /**
     * Ends the dark look forced on the launch screens, so the next screens follow the saved mode.
     */
    fun unforceDarkTheme() {
        locallyAppliedMode = null
    }

    /**
     * Saves the user's choice and applies it at once.
     */
    fun setTheme(mode: ThemeMode) {
        // edit without commit = true writes with apply, and getSavedMode sees the new value at
        // once.
        SharedPreferencesHelper.get().edit {
            putString(Preference.THEME_MODE.key, mode.name)
        }
        applyTheme(mode)
    }

    fun isDarkTheme(): Boolean = when (locallyAppliedMode ?: getSavedMode()) {
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
        // Reads the night bits of the app's current configuration, e.g. UI_MODE_NIGHT_YES gives
        // true.
        ThemeMode.SYSTEM ->
            (App.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
}
