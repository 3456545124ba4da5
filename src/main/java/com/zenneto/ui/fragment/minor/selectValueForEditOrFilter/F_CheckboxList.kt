/*
 * Shows a titled checkbox list of the values of one ConfigField, looked up by key in the
 * configuration Realm, under a toolbar with a back arrow. newInstance reads the title and key from
 * the bundle and returns null unless a ConfigField with that id exists. onActivityCreated fetches
 * the field again through the activity's config Realm. init then picks the value list that matches
 * the account's sex and passes it, with the field id, to the adapter; this repeats each time the
 * fragment is shown, and hiding or showing also toggles the Ac_Logged bottom navigation.
 */
package com.zenneto.ui.fragment.minor.selectValueForEditOrFilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.adopteunmec.androidbr.R
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmConfig.ConfigField
import com.zenneto.ui.activity.base.Ac_Aum
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.adapter.Ad_SearchFilterCheckbox
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.realm.ConfigModule

import io.realm.Realm

import kotlin.io.use

import kotlinx.android.synthetic.main.f_checkboxes.view.*

class F_CheckboxList : F_Base() {

    private lateinit var mActivity: Ac_Aum
    private lateinit var layoutView: View
    private var mTitle: String? = null
    private var mKey: String? = null
    // Null until onActivityCreated sets it, and init dereferences its id with !!.
    private var mConfigField: ConfigField? = null

    companion object {
        fun newInstance(bundle: Bundle?): F_CheckboxList? {
            val params = F_CheckboxList()
            bundle?.let {
                params.mTitle = bundle.getString("EXTRA_TITLE")
                params.mKey = bundle.getString("EXTRA_KEY")
            }
            // use closes this Realm once the query returns, and the result serves only the null
            // check below.
            val configField = Realm.getInstance(ConfigModule.getConfiguration()).use { realm -> realm.where(ConfigField::class.java).equalTo("id", params.mKey).findFirst() }

            // A missing title or key, or a key that matches no ConfigField, yields null instead of
            // a fragment.
            if (
                params.mTitle == null ||
                params.mKey == null ||
                configField == null
            ) return null
            return params

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {
        layoutView = inflater.inflate(R.layout.f_checkboxes, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mActivity = activity as Ac_Aum
        super.onActivityCreated(savedInstanceState)

        if (mActivity is Ac_Logged) (mActivity as Ac_Logged).setBottomNavigationVisibility(false)

        // Looked up again through the activity's own config Realm rather than the one closed in
        // newInstance.
        mConfigField = mActivity.realmConfig.where(ConfigField::class.java).equalTo("id", mKey).findFirst()

        if (!isHidden) init()
    }

    private fun setToolbar() {
        mActivity.setSupportActionBar(layoutView.toolbar)
        layoutView.toolbar.title = null
        layoutView.toolbar.navigationIcon = Utils.getVectorDrawable(R.drawable.ic_arrow_left)
        layoutView.toolbar.setNavigationOnClickListener { mActivity.onBackPressed() }
        layoutView.toolbar_title.text = mTitle
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (mActivity is Ac_Logged) (mActivity as Ac_Logged).setBottomNavigationVisibility(false)
            init()
        } else {
            if (mActivity is Ac_Logged) (mActivity as Ac_Logged).setBottomNavigationVisibility(true)
        }
    }

    private fun init() {
        setToolbar()
        // Only the first Account object is read; with none, account is null and the shared values
        // are used.
        val account = mActivity.realm.where(Account::class.java).findFirst()
        layoutView.list.layoutManager = LinearLayoutManager(context)
        // Values for the account's sex unless that list is empty, otherwise the shared values
        val listValue = (
                if (account?.sex == 1 && mConfigField?.valuesBoy?.isEmpty() != true) {
                    mConfigField?.valuesBoy
                }
                else if (account?.sex == 0 && mConfigField?.valuesGirl?.isEmpty() != true) {
                    mConfigField?.valuesGirl
                }
                else {
                    mConfigField?.valuesBoth
                })?.toList()
        layoutView.list.adapter = Ad_SearchFilterCheckbox(mConfigField?.id!!, listValue!!)
    }
}
