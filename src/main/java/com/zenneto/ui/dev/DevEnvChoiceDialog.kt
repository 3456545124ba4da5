/*
 * Shows a non-cancelable developer dialog for choosing between the production API environment and
 * a pre-production one, with the choice kept in shared preferences. The stored environment way
 * decides at construction whether the pre-production section starts open. Flipping the switch
 * saves the choice, expands or collapses that section, and reloads its saved value, country and
 * PHP 7 flag. On validation, blank fields get defaults and the listener receives the stored way
 * plus both field texts. Listener setup depends on bind, which is only assigned in onCreateView.
 */
package com.zenneto.ui.dev

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.adopteunmec.androidbr.R
import com.zenneto.Constants
import com.zenneto.databinding.DevEnvChoiceDialogBinding
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.base.dialog.BaseDialog

class DevEnvChoiceDialog(activity: TalravanActivity, private val listener: OnActionListener): BaseDialog(activity) {

    private lateinit var bind: DevEnvChoiceDialogBinding
    private var sharedPref: SharedPreferences
    /**
     * A missing preference reads as "prod", so this starts false; any other stored string, not
     * only "preprod", makes it true.
     */
    private var preProdSelected: Boolean

    interface OnActionListener {
        fun onValidate(envChoice: String?, value: String?, country: String?)
    }

    init {
        sharedPref = SharedPreferencesHelper.get()
        preProdSelected = sharedPref.getString(Constants.Preference.API_ENVIRONMENT_WAY.key, "prod") != "prod"
    }

    private fun initOnClickListeners() {
        bind.envDefaultValue.setOnClickListener {
            bind.envValue.setText("preprod")
        }

        bind.envDefaultCountry.setOnClickListener {
            bind.envCountry.setText("br")
        }

        bind.validateButton.setOnClickListener {
            // The dialog is dismissed first, and the field texts are still read afterwards through
            // bind.
            dismissAllowingStateLoss()

            if (bind.envValue.text.isNullOrBlank()) {
                bind.envValue.setText("preprod") // default value
            }

            if (bind.envCountry.text.isNullOrBlank()) {
                bind.envCountry.setText("br")
            }

            // The way comes from preferences, not from the switch, so it reflects whatever the
            // switch listener last saved.
            val envWay = sharedPref.getString(Constants.Preference.API_ENVIRONMENT_WAY.key, "prod")
            val envValue = bind.envValue.text.toString()
            val envCountry = bind.envCountry.text.toString()

            listener.onValidate(envWay, envValue, envCountry)
        }
    }

    fun initOtherListener() {
        bind.envSwitch.setOnCheckedChangeListener { _, isChecked ->
            preProdSelected = isChecked
            // Each toggle is saved at once with apply(), so the way is stored even if the user
            // never validates.
            sharedPref.edit().putString(
                Constants.Preference.API_ENVIRONMENT_WAY.key,
                if (preProdSelected) "preprod" else "prod"
            ).apply()

            AnimationHelper.expandOrCollapseViewVertically(bind.preprodContainer, preProdSelected, 200L)
            // Saved values are only loaded when turning pre-production on, and turning it off
            // leaves the field texts unchanged.
            if (preProdSelected) {
                bind.envValue.setText(sharedPref.getString(Constants.Preference.API_ENVIRONMENT_VALUE.key, "preprod"))
                bind.envCountry.setText(sharedPref.getString(Constants.Preference.API_ENVIRONMENT_COUNTRY.key, "br"))
                bind.preprodPhp7Switch.isChecked = sharedPref.getBoolean(Constants.Preference.API_ENVIRONMENT_PREPROD_PHP_7.key, false)
            }
        }
        bind.preprodPhp7Switch.setOnCheckedChangeListener { _, isChecked ->
            sharedPref.edit().putBoolean(Constants.Preference.API_ENVIRONMENT_PREPROD_PHP_7.key, isChecked).apply()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = DevEnvChoiceDialogBinding.inflate(inflater, container, false)

        initOnClickListeners()
        initOtherListener()

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)
        this.isCancelable = false


        // Setting isChecked to true fires the switch listener, which expands the section and loads
        // the saved values; otherwise the section is collapsed.
        if (!preProdSelected) {
            AnimationHelper.expandOrCollapseViewVertically(bind.preprodContainer, false, 200L)
        } else {
            bind.envSwitch.isChecked = true
        }

        return bind.root
    }
}
