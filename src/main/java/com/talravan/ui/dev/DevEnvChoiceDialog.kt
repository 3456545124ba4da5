/*
 * A non-cancelable developer dialog for choosing the API environment. A switch toggles between
 * prod and preprod and writes the choice to shared preferences at once. It also shows or hides a
 * preprod panel holding value and country fields and a PHP 7 switch. The stored choice is read
 * once, at construction, into preProdSelected, which sets up the starting state in onCreateView.
 * The validate button dismisses the dialog and passes the stored environment and the field texts
 * to the listener.
 */
package com.talravan.ui.dev

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.talravan.Constants
import com.talravan.R
import com.talravan.databinding.DevEnvChoiceDialogBinding
import com.talravan.helper.animation.AnimationHelper
import com.talravan.helper.dev.DevSettingsHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.ui.base.TalravanActivity
import com.talravan.ui.base.dialog.BaseDialog

class DevEnvChoiceDialog(
    activity: TalravanActivity,
    var listener: OnActionListener
) : BaseDialog(activity) {

    lateinit var bind: DevEnvChoiceDialogBinding

    private var sharedPref = SharedPreferencesHelper.get()

    /**
     * Any stored value other than "prod" counts as preprod, and a missing key counts as prod.
     */
    private var preProdSelected =
        sharedPref.getString(Constants.Preference.API_ENVIRONMENT_WAY.key, "prod") != "prod"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = DevEnvChoiceDialogBinding.inflate(inflater, container, false)

        // Listeners are attached before the switch is checked below, so when the switch starts
        // unchecked, that check runs the switch listener, which fills the fields from preferences.
        initOnClickListeners()
        initOtherListener()

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)
        isCancelable = false

        if (!preProdSelected) {
            // In prod mode the preprod panel starts collapsed.
            AnimationHelper.expandOrCollapseViewVertically(bind.preprodContainer, false, 200L)
        } else {
            bind.envSwitch.isChecked = true
        }

        return bind.root
    }

    private fun initOnClickListeners() {
        bind.envDefaultValue.setOnClickListener {
            bind.envValue.setText("preprod")
        }

        bind.envDefaultCountry.setOnClickListener {
            bind.envCountry.setText("br")
        }

        bind.validateButton.setOnClickListener {
            dismissAllowingStateLoss()

            if (bind.envValue.text.isNullOrBlank()) {
                bind.envValue.setText("preprod")
            }

            if (bind.envCountry.text.isNullOrBlank()) {
                bind.envCountry.setText("br")
            }

            // The environment comes from preferences, which the switch keeps in step, not from the
            // switch itself. The value and country fields are never empty here. With blank fields
            // in prod mode, this sends ("prod", "preprod", "br").
            listener.onValidate(
                sharedPref.getString(Constants.Preference.API_ENVIRONMENT_WAY.key, "prod"),
                bind.envValue.text.toString(),
                bind.envCountry.text.toString()
            )
        }
    }

    fun initOtherListener() {
        bind.envSwitch.setOnCheckedChangeListener { _, isChecked ->
            preProdSelected = isChecked

            val editor = sharedPref.edit()
            editor.putString(
                Constants.Preference.API_ENVIRONMENT_WAY.key,
                if (preProdSelected) "preprod" else "prod"
            )
            editor.apply()

            AnimationHelper.expandOrCollapseViewVertically(bind.preprodContainer, preProdSelected, 200L)
            if (preProdSelected) {
                // These fields are only loaded from preferences. The dialog never writes edits to
                // them back, but hands them to the listener.
                bind.envValue.setText(sharedPref.getString(Constants.Preference.API_ENVIRONMENT_VALUE.key, "preprod"))
                bind.envCountry.setText(sharedPref.getString(Constants.Preference.API_ENVIRONMENT_COUNTRY.key, "br"))
                bind.preprodPhp7Switch.isChecked = DevSettingsHelper.isPreprodPhp7()
            }
        }

        bind.preprodPhp7Switch.setOnCheckedChangeListener { _, isChecked ->
            val editor = sharedPref.edit()
            // The PHP 7 flag is saved on every toggle, whether or not validate is pressed.
            editor.putBoolean(Constants.Preference.API_ENVIRONMENT_PREPROD_PHP_7.key, isChecked)
            editor.apply()
        }
    }

    interface OnActionListener {
        fun onValidate(environment: String?, value: String, country: String)
    }
}
