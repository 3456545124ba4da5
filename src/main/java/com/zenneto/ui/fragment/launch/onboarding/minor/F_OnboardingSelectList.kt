/*
 * Shows a titled wheel of strings and passes the chosen entry back to the confirm screen as a
 * country, region or city, depending on the list type. newInstance reads the title, type, values
 * and default from a Bundle, and returns null if the type or the list is missing.
 * onActivityCreated calls init only when the fragment is visible; init fills the label and the
 * wheel and moves to the default entry. When the fragment is hidden, onHiddenChanged reads the
 * wheel's position, indexes mValues with it and calls the setter on the confirm fragment that
 * matches mType.
 */
package com.zenneto.ui.fragment.launch.onboarding.minor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.aigestudio.wheelpicker.WheelPicker
import com.zenneto.helper.WheelPickerHelper
import com.zenneto.ui.activity.main.Ac_Launch
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.ui.fragment.launch.onboarding.F_OnboardingConfirmCity

import kotlinx.android.synthetic.main.f_onboarding_minor_select_from_list.view.*

class F_OnboardingSelectList : F_Base() {
    private lateinit var layoutView                 : View
    private var mActivity                           : Ac_Launch? = null

    private var mTitle                              : String? = null
    private var mType                               : String? = null
    // The wheel is given this same list, so a wheel position is also an index into it.
    private var mValues                             : ArrayList<String>? = arrayListOf()
    private var mDefaultValue                       : String? = null

    override fun initOnClickListeners() {
        layoutView.select_validate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The button only navigates back; the value is handed over when the fragment is
                // hidden.
                mActivity?.onBackPressed()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_onboarding_minor_select_from_list, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mActivity = activity as? Ac_Launch
        super.onActivityCreated(savedInstanceState)

        // onHiddenChanged never calls init(), so setup happens only if the fragment is visible at
        // this point.
        if (!isHidden)
            init()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // On leaving, hand the selected value back to the confirm screen according to the list type
        if (hidden) {
            // An empty wheel hands nothing over, which avoids indexing an empty list.
            if (mValues != null && layoutView.select_list.data.size > 0) {
                val s = mValues?.get(layoutView.select_list.selectedItemPosition)
                val f = mActivity?.supportFragmentManager?.findFragmentByTag("Onboarding_ConfirmCity") as? F_OnboardingConfirmCity
                // Only the three exact type strings are handled; any other type hands nothing
                // over.
                when (mType) {
                    "TYPE_COUNTRY"  -> f?.setSelectedCountry(s)
                    "TYPE_REGION"   -> f?.setSelectedRegion(s)
                    "TYPE_CITY"     -> f?.setSelectedCity(s)
                }
            }
        }
    }

    private fun init() {
        layoutView.select_label.text = mTitle

        layoutView.select_list.data = mValues

        layoutView.select_list.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelSelected(position: Int) {
                // Sets the position again without animation, so selectedItemPosition matches the
                // wheel when it is read later.
                layoutView.select_list.setSelectedItemPosition(position, false)
            }
            override fun onWheelScrollStateChanged(state: Int) {

            }
            override fun onWheelScrolled(offset: Int) {

            }
        })
        // A null or empty default is skipped, which leaves the wheel at its current position.
        if (mDefaultValue != null && mDefaultValue!!.isNotEmpty())
            layoutView.select_list.setSelectedItemPosition(WheelPickerHelper.getPosition(mValues, mDefaultValue), false)
    }

    companion object {

        fun newInstance(args: Bundle?): F_OnboardingSelectList? {
            val fragment = F_OnboardingSelectList()

            if (null != args) {
                fragment.mTitle         = args.getString("EXTRA_TITLE")
                fragment.mType          = args.getString("EXTRA_TYPE")
                fragment.mValues        = args.getStringArrayList("EXTRA_LIST")
                fragment.mDefaultValue  = args.getString("EXTRA_DEFAULT_VALUE")
            }

            // Title and default may be missing, but without a type or a list there is nothing to
            // choose or hand over.
            if (fragment.mType == null || fragment.mValues == null)
                return null

            return fragment
        }
    }
}
