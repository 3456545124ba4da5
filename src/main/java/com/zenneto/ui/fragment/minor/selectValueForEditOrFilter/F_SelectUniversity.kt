/*
 * Lets the user pick a university for one country from an autocomplete field, with an optional
 * pair of radio buttons for a working or not-working answer. newInstance fills the fields from a
 * bundle, and onActivityCreated then sets up the toolbar, the radio buttons, the prefilled text
 * and the adapter, in that order. Picking a suggestion only triggers back navigation. When the
 * fragment becomes hidden, it reads the field text, looks up its key through the adapter, and
 * passes the result on. It writes to the search filter preferences if that fragment exists, and
 * hands the label and working flag to the profile edit fragment if that one exists.
 */
package com.zenneto.ui.fragment.minor.selectValueForEditOrFilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.RadioGroup

import androidx.appcompat.widget.Toolbar

import com.adopteunmec.androidbr.R
import com.zenneto.helper.preferences.PreferencesAccountHelper
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.adapter.Ad_University
import com.zenneto.ui.customView.RadioButtonCustom
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.ui.fragment.logged.acount.edit.F_ProfileEdit
import com.zenneto.ui.fragment.logged.secondary.F_SearchFilter
import com.zenneto.util.Utils
import com.zenneto.util.ui.UIUtils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.f_minor_select_university.view.*

class F_SelectUniversity : F_Base()
{
    companion object
    {
        // Returns null when the bundle is null or has no EXTRA_COUNTRY string, so callers must be
        // ready for no fragment.
        fun newInstance(bundle: Bundle?) : F_SelectUniversity?
        {
            val university = F_SelectUniversity()

            if (bundle != null)
            {
                university.mCountry = bundle.getString("EXTRA_COUNTRY")
                university.mValue = bundle.getString("EXTRA_VALUE")
                // Both flags default to false, which hides the radio group and checks the "false"
                // button.
                university.mWorking = bundle.getBoolean("EXTRA_WORKING", false)
                university.mWorkingValue = bundle.getBoolean("EXTRA_WORKING_VALUE", false)
            }

            if (university.mCountry == null)
                return null

            return university
        }
    }

    // Assigned in onCreateView; onHiddenChanged and the init methods read it, so they must run
    // only after the view exists.
    private lateinit var layoutView : View
    private var             mAdapter: Ad_University? = null
    private var             mCountry: String? = null
    private var             mValue: String? = null
    private var mWorking : Boolean = false
    private var mWorkingValue : Boolean = false
    private var             mActivity: Ac_Logged? = null

    /********************************
     * Init
     ********************************/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        layoutView = inflater.inflate(R.layout.f_minor_select_university, container, false)

        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        // Stays null if the host is not Ac_Logged; every later use is null-safe, so those calls
        // then do nothing.
        mActivity = activity as? Ac_Logged
        super.onActivityCreated(savedInstanceState)

        mActivity?.setBottomNavigationVisibility(false)
        setToolbar()
        initView()
        init()
    }

    private fun setToolbar()
    {
        mActivity?.setSupportActionBar(layoutView.toolbar)
        layoutView.toolbar.title = null
        layoutView.toolbar.navigationIcon = Utils.getVectorDrawable(R.drawable.ic_arrow_left)
        layoutView.toolbar.setNavigationOnClickListener {
            mActivity?.onBackPressed()
        }
    }

    override fun onHiddenChanged(hidden: Boolean)
    {
        super.onHiddenChanged(hidden)

        if (hidden)
        {
            mActivity?.setBottomNavigationVisibility(true)
            var label = layoutView.university.text.toString()
            // The key is looked up before the label may be blanked below, so the "no result" text
            // is also passed to the adapter.
            val key = mAdapter?.getUniversityKey(label)

            if (label.isEmpty() || label == getString(R.string.no_result))
                label = ""

            val fragment = mActivity?.supportFragmentManager?.findFragmentByTag("Logged_Search_Filter")
            if (fragment is F_SearchFilter)
            {
                val prefEditor = getSharedPref().edit()
                // A non-empty label with no matching key, such as freely typed text, writes
                // nothing and leaves the previous filter values in place; only an empty label
                // clears both entries.
                if (label != "" && key != null)
                {
                    prefEditor.putString("Pref_Filter_university", key)
                    prefEditor.putString("Pref_No_Filter_Uninversity_Label", label)
                }
                else if (label == "")
                {
                    prefEditor.putString("Pref_Filter_university", "")
                    prefEditor.putString("Pref_No_Filter_Uninversity_Label", "")
                }

                prefEditor.apply()
            }

            val fragmentEdit = mActivity?.supportFragmentManager?.findFragmentByTag("Logged_Profile_Edit")

            if (fragmentEdit is F_ProfileEdit)
                // Sends "1" when the "true" button is checked, otherwise "2", even when the radio
                // group is hidden.
                fragmentEdit.setSelectedUniversity(label,if (layoutView.findViewById<RadioButtonCustom>(R.id.university_working_true).isChecked) "1" else "2" )

            UIUtils.closeKeyboard(activity, layoutView.findViewById<AutoCompleteTextView>(R.id.university))
            mActivity?.setBottomNavigationVisibility(true)
        }
    }

    private fun initView()
    {
        layoutView.university_working.visibility = if (mWorking) View.VISIBLE else View.GONE
        layoutView.findViewById<RadioButtonCustom>(R.id.university_working_true).isChecked = mWorkingValue
        layoutView.findViewById<RadioButtonCustom>(R.id.university_working_false).isChecked = mWorkingValue.not()
        layoutView.findViewById<RadioButtonCustom>(R.id.university_working_false).setText(if(PreferencesAccountHelper.userSexIsBoy(getSharedPref())) R.string.working_false_boy else R.string.working_false_girl)
        layoutView.findViewById<RadioButtonCustom>(R.id.university_working_true).setText(if(PreferencesAccountHelper.userSexIsBoy(getSharedPref())) R.string.working_true_boy else R.string.working_true_girl)

        // Runs before the null check because setValue may replace mValue with its decoded form.
        setValue()

        if (mValue == null)
        {
            layoutView.findViewById<AutoCompleteTextView>(R.id.university).requestFocus()
            UIUtils.openKeyboard(mActivity, layoutView.findViewById<AutoCompleteTextView>(R.id.university))
        }
    }

    private fun setValue()
    {
        // mValue may be a JSON-encoded string, e.g. "\"Abc\"" decodes to Abc. A null value decodes
        // to null and leaves the field empty, so initView then opens the keyboard. If parsing
        // throws, the assignment is skipped and the raw text is shown unchanged.
        try {
            mValue = Gson().fromJson(mValue, String::class.java)

            layoutView.findViewById<AutoCompleteTextView>(R.id.university).setText(mValue)

        }
        catch (e: Exception) {
            layoutView.findViewById<AutoCompleteTextView>(R.id.university).setText(mValue)
        }
    }

    private fun init()
    {
        mAdapter = Ad_University(mCountry)

        layoutView.findViewById<AutoCompleteTextView>(R.id.university).setAdapter(mAdapter)

        // Selecting any suggestion only navigates back; the chosen value is read later from the
        // field text in onHiddenChanged.
        layoutView.findViewById<AutoCompleteTextView>(R.id.university).setOnItemClickListener { _, _, _, _ ->

            mActivity?.onBackPressed()
        }


    }
}
