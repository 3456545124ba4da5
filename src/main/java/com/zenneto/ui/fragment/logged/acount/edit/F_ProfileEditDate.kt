/*
 * Edits a birth date. The factory copies a title and a starting value from a bundle into fields.
 * Once the activity exists, the year, month and day views are seeded with that value and a toolbar
 * with a back arrow and title is set up. When the fragment is hidden, the chosen date goes into
 * the host's paramsProfileEdit under "birthdate" and bottom navigation comes back. The lateinit
 * fields are set only after the view and activity are created, so hiding must come after that.
 */
package com.zenneto.ui.fragment.logged.acount.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.adopteunmec.androidbr.R
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.customView.TextViewCustomFont
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.edit.DateUtils

class F_ProfileEditDate : F_Base() {

    private lateinit var mActivity: Ac_Logged

    private lateinit var layoutView: View
    private var mValue: String? = null
    private var mTitle: String? = null

    companion object {
        fun newInstance(bundle: Bundle?): F_ProfileEditDate {
            val discover = F_ProfileEditDate()
            // A null bundle leaves title and value null, and DateUtils.init then receives a null
            // value.
            if(bundle != null) {
                discover.mTitle = bundle.getString("EXTRA_TITLE")
                discover.mValue = bundle.getString("EXTRA_VALUE")
            }
            return discover
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.f_profile_edit_date, container, false).apply{ layoutView = this }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if the host is any activity other than Ac_Logged.
        mActivity = activity as Ac_Logged
        super.onActivityCreated(savedInstanceState)

        // Hidden while editing; onHiddenChanged shows it again when this fragment is hidden.
        mActivity.setBottomNavigationVisibility(false)

        DateUtils.init(
            layoutView.findViewById(com.zenneto.R.id.inscription_date_years),
            layoutView.findViewById(com.zenneto.R.id.inscription_date_months),
            layoutView.findViewById(com.zenneto.R.id.inscription_date_days),
            mValue)

        setToolbar()
    }

    private fun setToolbar() {
        mActivity.setSupportActionBar(layoutView.findViewById(com.zenneto.R.id.toolbar))

        // Clears the built-in title; the toolbar_title view shows mTitle instead.
        layoutView.findViewById<Toolbar>(com.zenneto.R.id.toolbar).title = null
        layoutView.findViewById<Toolbar>(com.zenneto.R.id.toolbar).navigationIcon = Utils.getVectorDrawable(R.drawable.ic_arrow_left)
        // Calls the activity's onBackPressed, not this class's private one that saves the date.
        layoutView.findViewById<Toolbar>(com.zenneto.R.id.toolbar).setNavigationOnClickListener {mActivity.onBackPressed()}
        setHasOptionsMenu(false)

        layoutView.findViewById<TextViewCustomFont>(com.zenneto.R.id.toolbar_title).text = mTitle
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if(hidden) {
            // Saving runs only on becoming hidden, not when shown again.
            onBackPressed()

            mActivity.setBottomNavigationVisibility(true)
        }
    }

    private fun onBackPressed() {
        // Overwrites any earlier "birthdate" entry with what DateUtils.getDate reads from the
        // three views.
        mActivity.paramsProfileEdit["birthdate"] = DateUtils.getDate(
            layoutView.findViewById(com.zenneto.R.id.inscription_date_years),
            layoutView.findViewById(com.zenneto.R.id.inscription_date_months),
            layoutView.findViewById(com.zenneto.R.id.inscription_date_days))
    }


}
