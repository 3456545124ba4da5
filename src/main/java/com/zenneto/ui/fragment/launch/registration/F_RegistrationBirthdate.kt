/*
 * Collects a birthdate from three year, month and day views and writes it into the host activity's
 * paramsInscription under "birthdate", then asks the activity to move to the next registration
 * step. The view is inflated in onCreateView, and the activity reference is set in
 * onActivityCreated. When fast registration is on, the step submits itself after 300 ms without
 * user input.
 */
package com.zenneto.ui.fragment.launch.registration

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenneto.R
import com.zenneto.helper.event.LoggerFirebaseHelper
import com.zenneto.ui.activity.main.Ac_Launch
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.edit.DateUtils

class F_RegistrationBirthdate : F_Base() {

    /**
     * Set by an unchecked cast in onActivityCreated, so hosting this fragment in anything other
     * than Ac_Launch throws ClassCastException.
     */
    private lateinit var mActivity: Ac_Launch
	private lateinit var layoutView: View

    companion object {
        fun newInstance(): F_RegistrationBirthdate {
            return F_RegistrationBirthdate()
        }
    }

	override fun initOnClickListeners() {
		layoutView.findViewById<TextView>(R.id.next).setOnClickListener { next() }
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_registration_birthdate, container, false)
		return layoutView
	}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mActivity = activity as Ac_Launch
        super.onActivityCreated(savedInstanceState)

	    // The same three views are read back by DateUtils.getDate in next(), so both calls must
	    // keep the year, month, day order.
	    DateUtils.init(layoutView.findViewById(R.id.inscription_date_years),
			    layoutView.findViewById(R.id.inscription_date_months),
			    layoutView.findViewById(R.id.inscription_date_days), "")

	    // Only a visible fragment acts now; a hidden one runs init later from
	    // onHiddenChanged(false). The fast path skips init, so no registration event is logged and
	    // hideLogo is not called.
	    if (!isHidden) {
            if (Utils.isFastRegistration(sharedPref)) {
                Handler().postDelayed({ next() }, 300)
            }
            else init()
        }
    }
	
	public override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
        if (!hidden) init()
    }
	
    private fun init() {
        LoggerFirebaseHelper.logRegistration("Registration_Birthdate")
        mActivity.hideLogo(false)
    }
	
	private fun next() {
		// Stored before registrationNext so that the value is already in paramsInscription when
		// the activity advances.
		mActivity.paramsInscription["birthdate"] = DateUtils.getDate(layoutView.findViewById(R.id.inscription_date_years),
		                                                             layoutView.findViewById(R.id.inscription_date_months),
		                                                             layoutView.findViewById(R.id.inscription_date_days))
        mActivity.registrationNext("Registration_Birthdate")
    }
}
