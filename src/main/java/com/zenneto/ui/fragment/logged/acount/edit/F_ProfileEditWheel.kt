/*
 * Lets the user pick one profile value from a wheel of numbers whose range, step and unit come
 * from the Realm config record whose id equals the key. newInstance copies the key, title and
 * stored value into fields and into arguments, and onActivityCreated reads them back from
 * arguments before building the toolbar and, if visible, the wheel. init fills the values list,
 * shows it and preselects the stored value through getPos. When the fragment is hidden,
 * onBackPressed writes the entry under the wheel into the activity's paramsProfileEdit map.
 */
package com.zenneto.ui.fragment.logged.acount.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.adopteunmec.androidbr.R
import com.aigestudio.wheelpicker.WheelPicker
import com.zenneto.data.realmAum.user.UserProfileItem
import com.zenneto.data.realmConfig.ConfigField
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.customView.TextViewCustomFont
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.ui.UIUtils
import com.google.gson.Gson

class F_ProfileEditWheel : F_Base() {

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_KEY = "EXTRA_KEY"
        private const val EXTRA_VALUE = "EXTRA_VALUE"

        fun newInstance(extras: Bundle?): F_ProfileEditWheel? {
            val f = F_ProfileEditWheel()

            extras?.let {
                f.mTitle = it.getString(EXTRA_TITLE)
                f.mKey = it.getString(EXTRA_KEY)
                f.mValue = it.getString(EXTRA_VALUE)
                // Copying extras into arguments lets onActivityCreated read the same key, title
                // and value again, because the framework restores arguments when it recreates the
                // fragment.
                f.arguments = Bundle(it)
            }

            // without a key there is nothing to edit
            return if (f.mKey == null) {
                null
            } else f

        }
    }

    private lateinit var mActivity: Ac_Logged
    private lateinit var layoutView: View

    private var mKey: String? = null
    private var mValue: String? = null
    private var mTitle: String? = null

    private val values: ArrayList<String> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layoutView = inflater.inflate(R.layout.f_profile_edit_wheel, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mActivity = activity as Ac_Logged
        super.onActivityCreated(savedInstanceState)
        mActivity.setBottomNavigationVisibility(false)

        arguments?.let {
            mTitle = it.getString(EXTRA_TITLE)
            mKey = it.getString(EXTRA_KEY)
            mValue = it.getString(EXTRA_VALUE)
        }

        setToolbar()

        if (!isHidden) {
            init()
        }
    }

    private fun setToolbar() {
        val mToolbar = layoutView.findViewById<Toolbar>(com.zenneto.R.id.toolbar)
        mActivity.setSupportActionBar(mToolbar)
        mToolbar.title = null
        mToolbar.navigationIcon = Utils.getVectorDrawable(R.drawable.ic_arrow_left)
        requireView().findViewById<Toolbar>(com.zenneto.R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mActivity.onBackPressed()
            }
        })
        setHasOptionsMenu(false)
        layoutView.findViewById<TextViewCustomFont>(com.zenneto.R.id.toolbar_title).text = mTitle
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            onBackPressed()

            mActivity.setBottomNavigationVisibility(true)
        }
    }

    private fun init() {
        // Init values
        val realmQuery = mActivity.realmConfig!!.where(ConfigField::class.java)
        val field = realmQuery.equalTo("id", mKey).findFirst()

        // A missing record, or one without valueSetup, shows an error and leaves the screen with
        // values still empty.
        if(field?.valueSetup == null) {
            UIUtils.broadcastMessage(R.string.error)
            mActivity.onBackPressed()
            return
        }
        // Builds the entries from min up to and including max in steps of step. For example, min
        // 140, max 150 and step 5 give three entries, for 140, 145 and 150.
        var i = field.valueSetup!!.min
        while (i <= field.valueSetup!!.max) {
            values.add(i.toString())
            i += field.valueSetup!!.step
        }

        // init wheel
        layoutView.findViewById<WheelPicker>(com.zenneto.R.id.doublepicker).data = values
        layoutView.findViewById<TextView>(com.zenneto.R.id.doublepicker_unit).text = field.valueSetup!!.unit
        // take previous selected
        if (getPos(mValue) != -1) {
            layoutView.findViewById<WheelPicker>(com.zenneto.R.id.doublepicker).setSelectedItemPosition(getPos(mValue), false);
        }
        // select the item the wheel stops on
        layoutView.findViewById<WheelPicker>(com.zenneto.R.id.doublepicker).setOnWheelChangeListener(object :
            WheelPicker.OnWheelChangeListener {
            override fun onWheelScrollStateChanged(state: Int) {
            }

            override
            fun onWheelScrolled(offset: Int) {
            }

            override
            fun onWheelSelected(position: Int) {
                layoutView.findViewById<WheelPicker>(com.zenneto.R.id.doublepicker).setSelectedItemPosition(position, false);
            }
        })
    }

    private fun onBackPressed() {
        mKey?.let {
            // The bounds check skips saving when the list is empty, such as after init aborted, so
            // the map keeps whatever it already held for the key.
            if (values.size > layoutView.findViewById<WheelPicker>(com.zenneto.R.id.doublepicker).currentItemPosition) {
                mActivity.paramsProfileEdit[it] = values[layoutView.findViewById<WheelPicker>(com.zenneto.R.id.doublepicker).currentItemPosition]
            }
        }
    }

    /**
     * Returns the index of the last entry that matches the stored value, or -1. A JSON object with
     * an id is matched by the id's string form. A value Gson cannot read as that object, such as
     * plain 145, throws and is compared as raw text, so 145 still finds the entry for 145.
     */
    private fun getPos(value: String?): Int {
        if (value == null)
            return -1

        return try {
            val prof = Gson().fromJson(value, UserProfileItem.UserProfileItemValue::class.java)
            if (prof.id != null) {
                values.indices.lastOrNull { values[it] == prof.id.toString() } ?: -1
            } else {
                -1
            }
        } catch (e: java.lang.Exception) {
            values.indices.lastOrNull { values[it] == value } ?: -1
        }
    }
}
