/*
 * Registration step where the user enters a nickname, prefilled from an earlier entry or from the
 * part of the e-mail before the encoded "@". The length bounds come from the ConfigField with id
 * "pseudo" in the activity's Realm config. They fill the explanation label and are enforced in
 * verifPseudo, which falls back to 3 and 13 characters when no config is found. Both the keyboard
 * Done/Enter action and the next button run verifPseudo, which stores the URL-encoded nickname in
 * paramsInscription and advances, or shows an error for 6 seconds. Fast registration advances
 * after 300 ms without showing the form.
 */
package com.zenneto.ui.fragment.launch.registration

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import com.zenneto.R
import com.zenneto.data.realmConfig.ConfigField
import com.zenneto.helper.event.LoggerFirebaseHelper
import com.zenneto.ui.activity.main.Ac_Launch
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.ui.UIUtils

import kotlinx.android.synthetic.main.f_registration_nickname.view.*

class F_RegistrationNickname : F_Base()
{
    private lateinit var mActivity: Ac_Launch
    private lateinit var layoutView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_registration_nickname, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        mActivity = activity as Ac_Launch
        super.onActivityCreated(savedInstanceState)

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the check.
        layoutView.pseudo.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                verifPseudo()
            }
            false
        }

        if (!isHidden) {
            if (Utils.isFastRegistration(sharedPref)) {
                Handler().postDelayed({ next() }, 300)
            } else {
                init()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean)
    {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            init()
        }

        // The keyboard is closed on every visibility change, whether the step is being hidden or
        // shown.
        UIUtils.closeKeyboard(activity, layoutView.pseudo)
    }

    private fun init()
    {
        LoggerFirebaseHelper.logRegistration("Registration_Nickname")

        mActivity.hideLogo(false)

        val layout = layoutView.layout
        initScreenListener(layoutView, layout, arrayOf<View>(mActivity.findViewById(R.id.empty_space_top), layoutView.empty_space_bottom))

        // Values in paramsInscription are URL-encoded, as verifPseudo stores them with Uri.encode,
        // so they are decoded before display.
        var pseudo = mActivity.paramsInscription["pseudo"]
        if (pseudo != null) {
            layoutView.pseudo.setText(Uri.decode(pseudo.toString()))
        } else {
            // Suggest the local part of the e-mail address as nickname
            pseudo = mActivity.paramsInscription["email"]
            if (pseudo != null) {
                val email = pseudo.toString()
                if (email.isNotEmpty()) {
                    // The e-mail is stored encoded, so "@" is searched as "%40"; for example
                    // "alex%40example.com" gives "alex". An address with no match leaves the field
                    // empty.
                    val atIndex = email.indexOf(Uri.encode("@"))
                    if (atIndex >= 0) {
                        pseudo = email.substring(0, atIndex)
                        layoutView.pseudo.setText(Uri.decode(pseudo.toString()))
                    }
                }
            }
        }

        val pseudoFormat = mActivity.realmConfig.where(ConfigField::class.java).equalTo("id", "pseudo")?.findFirst()
        if (pseudoFormat != null) {
            // Fills the placeholders with the configured minimum and maximum lengths; the label
            // stays in its layout state when no config row exists.
            layoutView.label_explain.text = getString(com.adopteunmec.androidbr.R.string.inscription_pseudo_text_explain, pseudoFormat.format!!.minLength, pseudoFormat.format!!.maxLength)

            layoutView.label_explain.visibility = View.VISIBLE
        }

        // The button needs at least 3 characters, whatever the configured minimum is; verifPseudo
        // still checks the real bounds. The state is set once now and then again on every edit.
        layoutView.next.isEnabled = layoutView.pseudo.text.toString().length > 2
        // init runs on each show, so a new watcher is added every time; all of them set the same
        // state.
        layoutView.pseudo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                layoutView.next.isEnabled = layoutView.pseudo.text.toString().length > 2
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* Nothing */ }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* Nothing */ }
        })
    }

    override fun initOnClickListeners()
    {
        layoutView.next.setOnClickListener {
            verifPseudo()
        }
    }

    private fun verifPseudo()
    {
        UIUtils.closeKeyboard(activity, layoutView.pseudo)

        val pseudo = layoutView.pseudo.text.toString()

        var isError = false
        val configField = mActivity.realmConfig.where(ConfigField::class.java).equalTo("id", "pseudo")?.findFirst()
        // With no config the limits are 3 and 14 exclusive; for example "Al" (2 chars) fails the
        // minimum and a 14-character name fails the maximum. Because of the else-if, only one
        // error is shown.
        if (pseudo.length < (configField?.format?.minLength ?: 3)) {
            val errorMessage = getString(com.adopteunmec.androidbr.R.string.pseudo_min_length_error)
            temporaryDisclaimer(errorMessage)
            isError = true
        } else if (pseudo.length > (configField?.format?.maxLength ?: 13)) {
            val errorMessage = getString(com.adopteunmec.androidbr.R.string.pseudo_max_length_error)
            temporaryDisclaimer(errorMessage)
            isError = true
        }

        if (!isError) {
            // Stored URL-encoded; init decodes it if the user returns to this step.
            mActivity.paramsInscription["pseudo"] = Uri.encode(pseudo)
            next()
        }
    }

    private fun temporaryDisclaimer(errorMessage: String)
    {
        layoutView.disclaimer.text = errorMessage
        layoutView.disclaimer.visibility = View.VISIBLE

        // Each call schedules its own hide, so a second error shown within 6 seconds can disappear
        // when the first timer fires.
        Handler().postDelayed({
            layoutView.disclaimer.visibility = View.GONE
        }, 6000)
    }

    private fun next() = mActivity.registrationNext("Registration_Nickname")

    companion object {
        fun newInstance() = F_RegistrationNickname()
    }
}
