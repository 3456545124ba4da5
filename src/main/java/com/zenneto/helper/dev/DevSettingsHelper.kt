/*
 * Derives the API country, environment label, salt environment and debug flags from stored
 * preferences, where a missing way counts as "prod". It also builds the developer settings screen.
 * Sections are collapsible containers that callers fill with subtitle and item views. Each item
 * view is bound to a DevSettingsItem whose visibility, colour and callbacks follow from which
 * arguments the chosen overload supplied.
 */
package com.zenneto.helper.dev

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.Constants.Preference
import com.zenneto.databinding.DevSettingItemBinding
import com.zenneto.databinding.DevSettingSubtitleBinding
import com.zenneto.databinding.DevSettingsSectionItemBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper

object DevSettingsHelper {

    /**
     * In prod the country is forced to "br" whatever is stored. Otherwise the stored country is
     * used, falling back to "br" when it is missing or null.
     */
    val countryCode: String
        get() {
            val prefs = SharedPreferencesHelper.get()
            return if (prefs.getString(Preference.API_ENVIRONMENT_WAY.key, "prod") == "prod") {
                "br"
            } else {
                prefs.getString(Preference.API_ENVIRONMENT_COUNTRY.key, "br") ?: "br"
            }
        }

    /**
     * In prod the environment_choice format receives ("prod", "", ""). Otherwise it receives the
     * stored value, the country and the php7 text when that flag is on. For example, way "dev",
     * value "preprod", country "br" and the flag off give ("preprod", "br", "").
     */
    val environment: String
        get() {
            val prefs = SharedPreferencesHelper.get()
            val way = prefs.getString(Preference.API_ENVIRONMENT_WAY.key, "prod")
            val value = prefs.getString(Preference.API_ENVIRONMENT_VALUE.key, "preprod")
            val country = prefs.getString(Preference.API_ENVIRONMENT_COUNTRY.key, "br")
            val preprod7 = prefs.getBoolean(Preference.API_ENVIRONMENT_PREPROD_PHP_7.key, false)
            val preprod7Str = if (way != "prod" && preprod7) {
                AumApp.getString(R.string.dev_settings_php7)
            } else {
                ""
            }

            return AumApp.getString(
                R.string.environment_choice,
                if (way == "prod") way else value,
                if (way == "prod") "" else country,
                preprod7Str
            )
        }

    fun getBuildVersion(): String = "br - ${AumApp.getString(R.string.client_version, "5.7.15", 728)}"

    /**
     * Only a non-prod way with a value other than "preprod" selects "pr_dev". For example, way
     * "dev" with value "preprod" still gives "prod_preprod".
     */
    fun getApiSaltEnvironment(): String {
        val prefs = SharedPreferencesHelper.get()
        val way = prefs.getString(Preference.API_ENVIRONMENT_WAY.key, "prod")
        val value = prefs.getString(Preference.API_ENVIRONMENT_VALUE.key, "preprod")
        return if (way == "prod" || value == "preprod") {
            "prod_preprod"
        } else {
            "pr_dev"
        }
    }

    /**
     * Both shortcuts need their flag and a non-prod way, so they stay off in prod even if the flag
     * is left set.
     */
    val isFastRegistration: Boolean
        get() {
            val prefs = SharedPreferencesHelper.get()
            return prefs.getBoolean(Preference.DEBUG_FAST_REGISTRATION.key, false) && prefs.getString(Preference.API_ENVIRONMENT_WAY.key, "prod") != "prod"
        }

    val isCutOnBoarding: Boolean
        get() {
            val prefs = SharedPreferencesHelper.get()
            return prefs.getBoolean(Preference.DEBUG_CUT_ONBOARDING.key, false) && prefs.getString(Preference.API_ENVIRONMENT_WAY.key, "prod") != "prod"
        }

    // Event logging is always on; the preference is read but does not change the result
    fun needLogEvents(): Boolean {
        return SharedPreferencesHelper.get().getBoolean(Preference.DEBUG_LOG_EVENTS.key, false) || true
    }

    /**
     * Unlike the two shortcuts above, this flag and isPreProdPhp7 are read without checking the
     * environment way.
     */
    val isToolbarAnimated: Boolean
        get() = SharedPreferencesHelper.get().getBoolean(Preference.DEBUG_TOOLBAR_ANIMATION.key, false)

    val isPreProdPhp7: Boolean
        get() = SharedPreferencesHelper.get().getBoolean(Preference.API_ENVIRONMENT_PREPROD_PHP_7.key, false)

    /**
     * Inflates a section, adds it to container and returns the binding so the caller can add rows
     * to devSettingChildContainer. The section starts expanded only when open is true.
     */
    fun getDevSettingsSection(container: LinearLayout, @StringRes title: Int, open: Boolean = false): DevSettingsSectionItemBinding {
        val devSettingsSectionItemBinding = DevSettingsSectionItemBinding.inflate(LayoutInflater.from(AumApp.context))
        devSettingsSectionItemBinding.devSettingTitle.setText(title)
        var isChildContainerVisible = open
        // This is applied once before any click, so the first rendered state matches open.
        setTitleView(isChildContainerVisible, devSettingsSectionItemBinding.devSettingChildContainer, devSettingsSectionItemBinding.devSettingChildCollapse)
        // The listener flips the captured local, so each section keeps its own open state.
        devSettingsSectionItemBinding.devSettingTitleBloc.setOnClickListener {
            isChildContainerVisible = !isChildContainerVisible
            setTitleView(isChildContainerVisible, devSettingsSectionItemBinding.devSettingChildContainer, devSettingsSectionItemBinding.devSettingChildCollapse)
        }

        container.addView(devSettingsSectionItemBinding.root)
        return devSettingsSectionItemBinding
    }

    /**
     * Drives the child container toward the open state through AnimationHelper and shows "-" when
     * open and "+" when closed.
     */
    fun setTitleView(open: Boolean, childContainer: LinearLayout, childCollapse: TextView) {
        AnimationHelper.expandOrCollapseViewVertically(childContainer, open, 200L)
        childCollapse.text = if (open) {
            "-"
        } else {
            "+"
        }
    }

    fun getDevSettingSubTitle(@StringRes subtitle: Int): View {
        val devSettingSubtitleBinding = DevSettingSubtitleBinding.inflate(LayoutInflater.from(AumApp.context))
        devSettingSubtitleBinding.subtitle = AumApp.getString(subtitle)
        return devSettingSubtitleBinding.root
    }

    /**
     * Resolves the key text and delegates to the String overload.
     */
    fun getDevSettingItem(
        @StringRes key: Int,
        value: Any? = null,
        switchIsChecked: Boolean = false,
        switchOnChangeAction: ((Boolean) -> Unit)? = null
    ): View = getDevSettingItem(AumApp.getString(key), value, switchIsChecked, switchOnChangeAction)

    /**
     * The switch appears only when switchOnChangeAction is given. switchIsChecked always reaches
     * the model as a non-null Boolean, false by default.
     */
    fun getDevSettingItem(
        key: String,
        value: Any? = null,
        switchIsChecked: Boolean = false,
        switchOnChangeAction: ((Boolean) -> Unit)? = null
    ): View {
        val devSettingsItemBinding = DevSettingItemBinding.inflate(LayoutInflater.from(AumApp.context))
        devSettingsItemBinding.devSettingItem = DevSettingsItem(key, value, switchIsChecked, switchOnChangeAction)
        return devSettingsItemBinding.root
    }

    /**
     * The edit field shows if either editTextValue or editTextOnEditorAction is non-null, so
     * passing both as null leaves a row with only the key.
     */
    fun getDevSettingItem(
        @StringRes key: Int,
        editTextValue: String?,
        editTextOnEditorAction: ((TextView) -> Unit)?
    ): View {
        val devSettingsItemBinding = DevSettingItemBinding.inflate(LayoutInflater.from(AumApp.context))
        devSettingsItemBinding.devSettingItem = DevSettingsItem(
            key = AumApp.getString(key),
            editTextValue = editTextValue,
            editTextOnEditorAction = editTextOnEditorAction
        )
        return devSettingsItemBinding.root
    }

    /**
     * The button title falls back to dev_settings_generate when clickActionTitle is null.
     */
    fun getDevSettingItem(
        @StringRes key: Int,
        onClickAction: () -> Unit,
        @StringRes clickActionTitle: Int? = null
    ): View {
        val devSettingsItemBinding = DevSettingItemBinding.inflate(LayoutInflater.from(AumApp.context))
        devSettingsItemBinding.devSettingItem = DevSettingsItem(
            key = AumApp.getString(key),
            clickAction = { onClickAction() },
            clickActionTitle = clickActionTitle
        )
        return devSettingsItemBinding.root
    }

    /**
     * One model serves value, switch, edit text and button rows. Each part is VISIBLE only when
     * its inputs were supplied and GONE otherwise.
     */
    class DevSettingsItem(
        val key: String,
        private val value: Any? = null,
        val switchIsChecked: Boolean? = null,
        private val switchOnChangeAction: ((Boolean) -> Unit)? = null,
        val editTextValue: String? = null,
        val editTextOnEditorAction: ((TextView) -> Unit)? = null,
        private val clickAction: (() -> Unit)? = null,
        private val clickActionTitle: Int? = null
    ) {
        /**
         * A null value renders as "null", but valueVisibility hides the view in that case.
         */
        val valueString: String
            get() = "$value"

        val valueVisibility: Int
            get() = if (value != null) {
                VISIBLE
            } else {
                GONE
            }

        /**
         * Booleans show green for true and red for false. Any other value, null included, uses
         * colorPrimaryDark.
         */
        val valueColor: Int
            get() {
                return when (value) {
                    is Boolean -> if (value) {
                        ResourceExtension.getColor(R.color.dev_green)
                    } else {
                        ResourceExtension.getColor(R.color.dev_red)
                    }
                    else -> ResourceExtension.getColor(R.color.colorPrimaryDark)
                }
            }

        val switchVisibility: Int
            get() = if (switchOnChangeAction != null) {
                VISIBLE
            } else {
                GONE
            }

        /**
         * Does nothing when the row was built without a switch action.
         */
        fun onCheckedChanged(checked: Boolean) {
            switchOnChangeAction?.invoke(checked)
        }

        val editTextVisibility: Int
            get() = if (editTextOnEditorAction != null || editTextValue != null) {
                VISIBLE
            } else {
                GONE
            }

        val buttonVisibility: Int
            get() = if (clickAction != null) {
                VISIBLE
            } else {
                GONE
            }

        /**
         * Does nothing when no click action was supplied.
         */
        fun onButtonClick() {
            clickAction?.invoke()
        }

        val buttonTitle: String
            get() = AumApp.getString(clickActionTitle ?: R.string.dev_settings_generate)
    }
}
