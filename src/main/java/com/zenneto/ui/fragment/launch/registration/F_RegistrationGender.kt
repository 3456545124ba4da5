/*
 * Asks for a gender with two radio buttons and stores it as an Int under "sex" in the host
 * activity's paramsInscription: 0 when the male button is checked, 1 otherwise. The next button
 * starts disabled and is enabled by the radio group listener that init installs. With fast
 * registration on, 0 is submitted after 300 ms, and init never runs.
 */
package com.zenneto.ui.fragment.launch.registration

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.zenneto.R
import com.zenneto.helper.event.LoggerFirebaseHelper
import com.zenneto.ui.activity.main.Ac_Launch
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils

class F_RegistrationGender : F_Base() {

	private lateinit var mActivity: Ac_Launch
	private lateinit var layoutView: View

    companion object {
        fun newInstance(): F_RegistrationGender {
            return F_RegistrationGender()
        }
    }

	override fun initOnClickListeners() {
		// 0 when male is checked, 1 otherwise
		layoutView.findViewById<TextView>(R.id.next).setOnClickListener { next(if (layoutView.findViewById<RadioButton>(R.id.inscription_male).isChecked) 0 else 1) }
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_registration_gender, container, false)
		return layoutView
	}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mActivity = activity as Ac_Launch
        super.onActivityCreated(savedInstanceState)

	    // Disabled on each onActivityCreated. Only the listener set in init enables it, so on the
	    // fast path it stays disabled while next(0) is called directly.
	    layoutView.findViewById<TextView>(R.id.next).isEnabled = false

        if (!isHidden) {
            if (Utils.isFastRegistration(sharedPref)) {
                Handler().postDelayed({ next(0) }, 300)
            }
            else init()
        }
    }

	public override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		if (!hidden) init()
    }
	
	private fun init() {
		LoggerFirebaseHelper.logRegistration("Registration_Gender")
		mActivity.hideLogo(false)

		// Enables the button once the newly checked radio reports isChecked. Nothing here disables
		// it again after that.
		layoutView.findViewById<RadioGroup>(R.id.inscription_gender).setOnCheckedChangeListener { group, checkedId ->
			if ((group.findViewById<View>(checkedId) as RadioButton).isChecked) {
				layoutView.findViewById<TextView>(R.id.next).isEnabled = true
			}
		}
	}

	private fun next(gender: Int) {
		// Stored as an Int, unlike the string values the other registration steps put in the same
		// map.
		mActivity.paramsInscription["sex"] = gender
        mActivity.registrationNext("Registration_Gender")
    }
}
