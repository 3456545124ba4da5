/*
 * Collects an email address, checks it against a pattern, and stores it URL-encoded in the host
 * activity's paramsInscription under "email" before advancing the registration flow. Validation
 * runs from the next button or from the keyboard's done or enter key. Until the field holds more
 * than two characters, the next button stays disabled. A rejected address shows a disclaimer that
 * hides itself after six seconds. With fast registration on, a generated address is submitted
 * after 300 ms, and the pattern check is skipped.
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
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import com.zenneto.AumApp
import com.zenneto.R
import com.zenneto.helper.event.LoggerFirebaseHelper
import com.zenneto.ui.activity.main.Ac_Launch
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.ui.UIUtils

class F_RegistrationEmail : F_Base() {

	private lateinit var mActivity: Ac_Launch

	private lateinit var layoutView: View

    companion object {
        fun newInstance(): F_RegistrationEmail {
            return F_RegistrationEmail()
        }
    }

	override fun initOnClickListeners() {
		layoutView.findViewById<TextView>(R.id.next).setOnClickListener { verifMail() }
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_registration_email, container, false)
		return layoutView
	}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mActivity = activity as Ac_Launch
        super.onActivityCreated(savedInstanceState)

	    // For IME actions the event can be null, hence the safe call. Returning false leaves the
	    // editor's own action handling in place after verifMail runs.
	    layoutView.findViewById<EditText>(R.id.inscription_mail).setOnEditorActionListener({ _, actionId, event -> if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) verifMail(); false })
        
        if (!isHidden) {
            // The address comes from a string resource formatted with the current time in
            // milliseconds, so each run submits a different value. It bypasses verifMail and its
            // pattern check.
            if (Utils.isFastRegistration(sharedPref)) {
                Handler().postDelayed({ next(AumApp.getString(com.adopteunmec.androidbr.R.string.debug_fast_mail, System.currentTimeMillis())) }, 300)
            }
            else init()
        }
    }

	public override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		if (!hidden) init()
		// Runs on every visibility change, both hiding and showing, so the keyboard never stays
		// open across a switch.
		UIUtils.closeKeyboard(activity, layoutView.findViewById<EditText>(R.id.inscription_mail))
    }
	
	private fun init() {
		LoggerFirebaseHelper.logRegistration("Registration_Email")
		mActivity.hideLogo(false)

		initScreenListener(layoutView, layoutView.findViewById<ScrollView>(R.id.layout), arrayOf<View>(mActivity.findViewById(R.id.empty_space_top), layoutView.findViewById(R.id.empty_space_bottom)))

		// Sets the initial state for text already present, and the watcher below keeps it updated.
		// For example, "ab" (2 characters) leaves the button disabled, while "abc" enables it.
		layoutView.findViewById<TextView>(R.id.next).isEnabled = layoutView.findViewById<EditText>(R.id.inscription_mail).text.toString().length > 2
		layoutView.findViewById<EditText>(R.id.inscription_mail).addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable) { layoutView.findViewById<TextView>(R.id.next).isEnabled = layoutView.findViewById<EditText>(R.id.inscription_mail).text.toString().length > 2 }
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
		})
	}
	
	private fun verifMail() {
		UIUtils.closeKeyboard(activity, layoutView.findViewById<EditText>(R.id.inscription_mail))
		
		val email = layoutView.findViewById<EditText>(R.id.inscription_mail).text.toString()

		if (!email.matches(Regex("[a-zA-Z0-9._%+-]{3,}+@[a-zA-Z0-9.-]+.[a-zA-Z]{2,}"))) {
			temporaryDisclaimer(getString(com.adopteunmec.androidbr.R.string.mail_pattern))
			return
		}

		next(email)
    }
	
	private fun temporaryDisclaimer(msg: String) {
		layoutView.findViewById<TextView>(R.id.disclaimer).text = msg
		layoutView.findViewById<TextView>(R.id.disclaimer).visibility = View.VISIBLE
		// Hides the message 6000 ms after it is shown, whatever has happened to the field since.
		Handler().postDelayed({ layoutView.findViewById<TextView>(R.id.disclaimer).visibility = View.GONE }, 6000)
	}
	
	private fun next(mail: String) {
		mActivity.paramsInscription["email"] = Uri.encode(mail)
		mActivity.registrationNext("Registration_Email")
    }
}
