/*
 * Edits one multi-choice profile field as a checkbox list and saves the checked ids into the
 * activity's profile-edit parameter map. newInstance copies the title, key, value and max from a
 * bundle. onActivityCreated sets up the toolbar and, if the fragment is visible, calls init, which
 * builds the adapter from the config options and a "|"-joined id string. Hiding the fragment is
 * the save step: onBackPressed swaps the key's old entries for the checked ids, then the bottom
 * navigation is shown again.
 */
package com.zenneto.ui.fragment.logged.acount.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.adopteunmec.androidbr.R
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmAum.user.UserProfileItem
import com.zenneto.data.realmConfig.ConfigField
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.adapter.edit.Ad_EditCheckbox
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.f_profile_edit_list.view.*

class F_ProfileEditCheckboxes : F_Base() {

    // Set in onActivityCreated and onCreateView; nothing may read them before those run.
    private lateinit var mActivity: Ac_Logged
    private lateinit var layoutView: View

    private var mTitle:                     String? = null
    private var mValue:                     String? = null
    private var mKey:                       String? = null
    private var mAdapter:                   Ad_EditCheckbox? = null
    // Passed to the adapter as maxToCheck; stays 0 when the bundle has no EXTRA_MAX.
    private var mMax:                       Int = 0

    companion object {
        fun newInstance(bundle: Bundle?): F_ProfileEditCheckboxes? {
            val fragment = F_ProfileEditCheckboxes()

            bundle?.let {
                fragment.mTitle = bundle.getString("EXTRA_TITLE")
                fragment.mKey = bundle.getString("EXTRA_KEY")
                fragment.mValue = bundle.getString("EXTRA_VALUE")
                fragment.mMax = bundle.getInt("EXTRA_MAX", 0)
            }


            // Without a key neither the config field nor the parameter names can be built, so a
            // null bundle or a missing EXTRA_KEY yields no fragment.
            if (fragment.mKey == null) {
                return null
            } else {
                return fragment
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(R.layout.f_profile_edit_list, container, false)
        return layoutView
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mActivity = (activity as Ac_Logged)
        super.onActivityCreated(savedInstanceState)

        mActivity.setBottomNavigationVisibility(false)
        setToolbar()

        // init runs only if the fragment is visible at this point.
        if (!isHidden) init()
    }

    private fun setToolbar() {
        mActivity.setSupportActionBar(layoutView.toolbar)
        layoutView.toolbar.title = null
        layoutView.toolbar.navigationIcon = Utils.getVectorDrawable(R.drawable.ic_arrow_left)
        layoutView.toolbar.setNavigationOnClickListener { mActivity.onBackPressed() }

        setHasOptionsMenu(false)
        layoutView.toolbar_title.text = mTitle
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onBackPressed()
            mActivity.setBottomNavigationVisibility(true)
        }
    }

    private fun init() {
        val generic_girl = mActivity.realm.where<Account>(Account::class.java).findFirst()
        // Sex 0 with a non-empty valuesBoy uses valuesBoy, sex 1 with a non-empty valuesGirl uses
        // valuesGirl, and anything else uses valuesBoth; with no matching config field init stops
        // and the adapter stays null.
        val locationRealmList = mActivity.realmConfig.where<ConfigField>(ConfigField::class.java).equalTo("id", mKey).findFirst()?.let {
            when {
                generic_girl?.user?.summary?.sex == 0 && it.valuesBoy.isNotEmpty() -> it.valuesBoy
                generic_girl?.user?.summary?.sex == 1 && it.valuesGirl.isNotEmpty() -> it.valuesGirl
                else -> it.valuesBoth
            }
        } ?: return

        var output = StringBuilder()

        // A JSON array such as [{"id":3},{"id":7}] becomes "3|7|", and items without an id are
        // skipped; if parsing throws, the raw value text is used instead.
        try {
            Gson().fromJson(mValue, Array<UserProfileItem.UserProfileItemValue>::class.java).forEach {
                if (it.id != null) {
                    output.append(it.id.toString())
                    output.append("|")
                }
            }
        } catch (e: Exception) {
            output = StringBuilder(mValue.toString())
        }

        mAdapter = Ad_EditCheckbox(
                list                = layoutView.list,
                checked             = output.toString(),
                origin              = locationRealmList,
                maxToCheck          = mMax,
                toolbarCount        = layoutView.toolbar_count
        )
        layoutView.list.layoutManager = LinearLayoutManager(context)
        layoutView.list.adapter = mAdapter
    }

    private fun onBackPressed() {
        // A null adapter means init never built one, so there is nothing to save.
        if (mAdapter == null) return
        mKey?.let {
            val list = ArrayList<String>()
            // Keys are collected first and removed afterwards, so the entry set is not changed
            // mid-loop; any key containing mKey, such as "eyes[]" or "eyes[4]" for key "eyes", is
            // cleared.
            mActivity.getParamsProfileEdit().entries.forEach {
                if (it.key.contains(mKey!!)) {
                    list.add(it.key)
                }
            }

            list.forEach { mActivity.getParamsProfileEdit().remove(it) }

            // drop trailing empty entries left by the "|" separator
            var list2 = mAdapter?.getChecked().toString().split(Regex("\\|")).toList()
            // For "3|7|" the split gives ["3","7",""], the last non-empty index is 1, and the list
            // becomes ["3","7"]; an empty string gives [""], index -1 and an empty list.
            val last = list2.indexOfLast { it.isNotEmpty() }
            list2 = list2.subList(0, last + 1)

            val listChecked = ArrayList(list2.toMutableList())
            // Both branches write key[] with an empty value; when ids are checked, each one is
            // also written as key[id] = id, e.g. key[3] = "3".
            if (listChecked.size > 0) {
                mActivity.getParamsProfileEdit()[mKey + "[]"] = ""
                listChecked.forEach { mActivity.getParamsProfileEdit()["$mKey[$it]"] = it }
            } else {
                mActivity.getParamsProfileEdit()[mKey + "[]"] = ""
            }
        }
    }
}
