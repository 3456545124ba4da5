/*
 * Shows a wheel picker of strings passed in a Bundle and hands the chosen one back when the
 * fragment is hidden. newInstance copies the bundle extras into fields. init then fills the picker
 * and preselects a default, and it runs from onActivityCreated or from onHiddenChanged(false).
 * onHiddenChanged(true) reads the picker's position and passes the value to the search filter or
 * profile edit fragment found by tag. Ac_Logged's bottom navigation is hidden while the list is
 * shown and restored when it is hidden.
 */
package com.zenneto.ui.fragment.minor.selectValueForEditOrFilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.adopteunmec.androidbr.R
import com.aigestudio.wheelpicker.WheelPicker
import com.zenneto.helper.WheelPickerHelper
import com.zenneto.ui.activity.base.Ac_Aum
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.ui.fragment.logged.acount.edit.F_ProfileEdit
import com.zenneto.ui.fragment.logged.secondary.F_SearchFilter
import com.zenneto.util.Utils

import kotlinx.android.synthetic.main.f_minor_filter_select_from_list.view.*

import java.util.ArrayList

class F_SelectValueFromList : F_Base() {

    private lateinit var mActivity: Ac_Aum;
    private lateinit var layoutView: View;
    private var mTitle : String? = null;
    private var mType : String? = null;
    private var mValues: ArrayList<String>? = ArrayList()
    private var mDefaultValue : String? = null;
    /**
     * mAddAll asks for an "all" entry at index 0. mAllAdded records that the entry has already
     * been inserted, because init runs every time the fragment is shown.
     */
    private var mAddAll : Boolean = false;
    private var mAllAdded : Boolean = false;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(R.layout.f_minor_filter_select_from_list, container, false);
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // mActivity is set first because setToolbar, init and onHiddenChanged all depend on it.
        mActivity = activity as Ac_Aum;
        super.onActivityCreated(savedInstanceState);
        if (mActivity is Ac_Logged)
            (mActivity as Ac_Logged).setBottomNavigationVisibility(false);
        // init runs here only when the fragment is visible; a fragment added hidden is initialised
        // later by onHiddenChanged.
        if (!isHidden)
            init();
    }

    companion object {
        fun newInstance(extras: Bundle?): F_SelectValueFromList? {
            val fragment = F_SelectValueFromList();
            if (extras != null) {
                fragment.mTitle = extras.getString("EXTRA_TITLE");
                fragment.mType = extras.getString("EXTRA_TYPE");
                fragment.mValues = extras.getStringArrayList("EXTRA_LIST");
                fragment.mDefaultValue = extras.getString("EXTRA_DEFAULT_VALUE");
                fragment.mAddAll = extras.getBoolean("EXTRA_ADD_ALL", false)
            }

            // Returns null instead of a fragment when extras are null or lack the type or list, so
            // callers must check the result before showing it.
            return if (fragment.mType == null || fragment.mValues == null)
                null;
            else
                fragment
        }
    }

    private fun setToolbar() {
        mActivity.setSupportActionBar(layoutView.toolbar);
        layoutView.toolbar.title = null;
        layoutView.toolbar.navigationIcon = Utils.getVectorDrawable(R.drawable.ic_arrow_left);
        layoutView.toolbar.setNavigationOnClickListener {
            mActivity.onBackPressed();
        }

        layoutView.toolbar_title.text = mTitle;
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (mActivity is Ac_Logged)
                (mActivity as Ac_Logged).setBottomNavigationVisibility(false);
            init();
        } else {
            if (mActivity is Ac_Logged) {
                (mActivity as Ac_Logged).setBottomNavigationVisibility(true);

                // Hand the selected value back to whichever screen opened this list
                val firstSelected : Boolean = if (mAddAll) layoutView.select_list.selectedItemPosition != 0 else false;
                // The position counts any inserted entry. For example, list [A, B] with mAddAll
                // becomes [all, A, B], so position 2 returns B and position 0 returns the "all"
                // label itself.
                val selectedValue : String? = mValues?.get(layoutView.select_list.selectedItemPosition);

                // Both tag lookups run independently. TYPE_COUNTRY and TYPE_REGION_ID reach
                // whichever of the two fragments exists, TYPE_REGION reaches only the filter,
                // TYPE_CITY reaches only profile edit, and any other type is ignored.
                val fragment = mActivity.supportFragmentManager.findFragmentByTag("Logged_Search_Filter") as? F_SearchFilter;
                if (fragment != null && mType != null) {
                    when (mType) {
                        "TYPE_REGION" -> {
                            fragment.setSelectedRegion(firstSelected, selectedValue);
                        }
                        "TYPE_COUNTRY" -> {
                            fragment.setSelectedCountry(firstSelected, selectedValue);
                        }
                        "TYPE_REGION_ID" -> {
                            fragment.setSelectedRegionId(firstSelected, selectedValue);
                        }
                    }
                }

                val profileEditFragment = mActivity.supportFragmentManager.findFragmentByTag("Logged_Profile_Edit") as? F_ProfileEdit;
                if (profileEditFragment != null && mType != null) {
                    when (mType) {
                        "TYPE_CITY" -> {
                            profileEditFragment.setSelectedCity(selectedValue);
                        }
                        "TYPE_COUNTRY" -> {
                            profileEditFragment.setSelectedCountry(selectedValue);
                        }
                        "TYPE_REGION_ID" -> {
                            profileEditFragment.setSelectedRegionId(selectedValue);
                        }
                    }
                }
            }
        }
    }

    private fun init() {
        setToolbar();

        // The guard stops later shows from inserting the "all" entry a second time.
        if (mAddAll && !mAllAdded) {
            mValues?.add(0, getString(R.string.all));
            mAllAdded = true;
        }
        layoutView.select_list.data = mValues;
        layoutView.select_list.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(scrollOffset: Int) {
            }

            override fun onWheelScrollStateChanged(state: Int) {
            }

            override fun onWheelSelected(position: Int) {
                // Sets the settled position again without animation, so the selectedItemPosition
                // read on hide matches where the user stopped.
                layoutView.select_list.setSelectedItemPosition(position, false);
            }
        })

        // A null or empty default leaves the picker's position unchanged. Otherwise
        // WheelPickerHelper looks up its index in the list, including any "all" entry.
        if (mDefaultValue != null && mDefaultValue!!.isNotEmpty()) {
            layoutView.select_list.setSelectedItemPosition(WheelPickerHelper.getPosition(mValues, mDefaultValue),false)
        }
    }
}
