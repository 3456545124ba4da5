/*
 * Runs the password step of registration inside the launch activity. It checks the typed password
 * for length, a digit and an uppercase letter, then requires two consent checkboxes before calling
 * the activity's trySignUp. The accepted password is written into the activity's paramsInscription
 * map under "pass". When the fragment is visible, setup runs through init from onActivityCreated,
 * and it runs again through onHiddenChanged each time the fragment is shown. In fast registration
 * mode, init is skipped: both boxes are pre-checked and a debug password is submitted after a
 * short delay. setLoader lets the activity swap the Next button for a loader while sign-up runs.
 */
package com.zenneto.ui.fragment.launch.registration

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.helper.event.LoggerFirebaseHelper
import com.zenneto.ui.activity.main.Ac_Launch
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.ui.UIUtils

import kotlinx.android.synthetic.main.f_registration_password.view.*

class F_RegistrationPassword : F_Base() {

    // Assigned in onActivityCreated; it is lateinit, so reading it before then throws.
    private lateinit var mActivity : Ac_Launch
    // Assigned in onCreateView; onHiddenChanged and setLoader read it, so they need the view to
    // exist first.
    private lateinit var layoutView : View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(R.layout.f_registration_password, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The cast assumes the host is Ac_Launch; any other host throws ClassCastException.
        mActivity = activity as Ac_Launch
        super.onActivityCreated(savedInstanceState)
        // A fragment added hidden defers its setup until onHiddenChanged(false).
        if (!isHidden) {
            if (Utils.isFastRegistration(sharedPref)) {
                layoutView.registration_terms_privacy_check.isChecked = true
                layoutView.registration_privacy_sensible_data_check.isChecked = true
                // The no-argument Handler posts to the current thread's looper. The password rules
                // in verifyPassword are bypassed here; the consent check then passes because both
                // boxes were just checked.
                Handler().postDelayed({
                    mActivity.paramsInscription["pass"] = AumApp.getString(R.string.debug_password)
                    verifyTermsPrivacyCheck()
                }, 300)
            } else {
                init()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The keyboard is closed on both show and hide.
        if (!hidden) init()
        UIUtils.closeKeyboard(activity, layoutView.inscription_password)
    }

    private fun init() {
        initView()

        LoggerFirebaseHelper.logRegistration("Registration_Password")

        mActivity.hideLogo(false)
        initScreenListener(layoutView, layoutView.layout, arrayOf<View>(mActivity.findViewById(com.zenneto.R.id.empty_space_top), layoutView.empty_space_bottom,
            layoutView.registration_terms_privacy_bloc, layoutView.registration_privacy_sensible_data_bloc))

        // Enable or Disable "Next" button
        layoutView.next.isEnabled = layoutView.inscription_password!!.text.toString().length > 2
        // Next is enabled from 3 characters, so "abc" enables it, but verifyPassword still rejects
        // anything under 8.
        layoutView.inscription_password!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                layoutView.next.isEnabled = layoutView.inscription_password!!.text.toString().length > 2
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    override fun initOnClickListeners() {
        layoutView.next.setOnClickListener {
            verifyPassword()
            layoutView.inscription_password!!.clearFocus()
        }
    }

    private fun verifyPassword() {
        UIUtils.closeKeyboard(activity, layoutView.inscription_password)
        val password = layoutView.inscription_password!!.text.toString()
        // Rules are checked in order and only the first failure is shown: "abcdefg" fails length,
        // "abcdefgh" fails digit, "abcdefg1" fails uppercase, and "Abcdefg1" is stored.
        if (password.length < 8) {
            val errorMessage = getString(R.string.error_length_password)
            temporaryDisclaimer(errorMessage)
        } else if (!".*[0-9]+.*".toRegex().matches(password)) {
            val errorMessage = getString(R.string.password_pattern_num)
            temporaryDisclaimer(errorMessage)
        } else if (!".*[A-Z]+.*".toRegex().matches(password)) {
            val errorMessage = getString(R.string.password_pattern_maj)
            temporaryDisclaimer(errorMessage)
        } else {
            mActivity.paramsInscription["pass"] = password
            verifyTermsPrivacyCheck()
        }
    }

    // The terms box is checked before the sensitive-data box. Each failure shows an OK-only
    // dialog, and any password already stored in paramsInscription stays there.
    private fun verifyTermsPrivacyCheck() {
        if (!layoutView.registration_terms_privacy_check.isChecked) {
            val builder = AlertDialog.Builder(mActivity)
            builder.setMessage(getString(R.string.privacy_checkbox_need_terms_privacy))
            builder.setPositiveButton(getString(R.string.dialog_ok)) { _, _ -> }
            builder.show()
        } else if (!layoutView.registration_privacy_sensible_data_check.isChecked) {
            val builder = AlertDialog.Builder(mActivity)
            builder.setMessage(getString(R.string.privacy_checkbox_need_sensible_data))
            builder.setPositiveButton(getString(R.string.dialog_ok)) { _, _ -> }
            builder.show()
        } else {
            mActivity.trySignUp()
        }
    }

    private fun temporaryDisclaimer(disclaimer: String) {
        layoutView.disclaimer.text = disclaimer
        layoutView.disclaimer.visibility = View.VISIBLE
        // Each call posts its own 6-second hide, so the message disappears 6 seconds after it was
        // set.
        Handler().postDelayed({
            layoutView.disclaimer.visibility = View.GONE
        }, 6000)
    }

    private fun initView() {
        val defaultTermsTextView = AumApp.getString(R.string.registration_termsPrivacy_terms)
        val defaultPrivacyTextView = AumApp.getString(R.string.registration_termsPrivacy_privacy)
        val text = SpannableStringBuilder(AumApp.getString(R.string.registration_termsPrivacy_start))
        text.append(defaultTermsTextView)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle().apply {
                    // The URL resource is formatted with host_domain_text and opened in the
                    // Minor_Webview fragment with the translucent flag.
                    putString("EXTRA_URL", AumApp.getString(R.string.terms_url, AumApp.getString(R.string.host_domain_text)))
                    putBoolean("EXTRA_TRANSLUCENT", true)
                }
                mActivity.toMinorFrag("Minor_Webview", bundle)
            }
        }, text.length - defaultTermsTextView.length, text.length, 0)
        text.append(AumApp.getString(R.string.registration_termsPrivacy_and))
        text.append(defaultPrivacyTextView)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle().apply {
                    putString("EXTRA_URL", AumApp.getString(R.string.privacy_url, AumApp.getString(R.string.host_domain_text)))
                    putBoolean("EXTRA_TRANSLUCENT", true)
                }
                mActivity.toMinorFrag("Minor_Webview", bundle)
            }
        }, text.length - defaultPrivacyTextView.length, text.length, 0)
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan onClick
        // handlers.
        layoutView.registration_terms_privacy_text.movementMethod = LinkMovementMethod.getInstance()
        layoutView.registration_terms_privacy_text.setText(text, TextView.BufferType.SPANNABLE)
    }

    fun setLoader(isLoading: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
        // loading.
        layoutView.next.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        layoutView.loader.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        fun newInstance(): F_RegistrationPassword {
            return F_RegistrationPassword()
        }
    }
}
