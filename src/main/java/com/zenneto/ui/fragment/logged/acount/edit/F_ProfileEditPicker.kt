/*
 * Shows a single-choice list for one profile field and writes the chosen value into the hosting
 * activity's shared paramsProfileEdit map. newInstance copies the title, key and current value
 * from the arguments and returns no fragment when there is no key. onActivityCreated then sets up
 * the toolbar, and init runs if the fragment is visible. init reads the account and the field's
 * config to pick which value list to show. The adapter holds the selection until the fragment is
 * hidden, and then onBackPressed copies it into the map under the key.
 */
package com.zenneto.ui.fragment.logged.acount.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adopteunmec.androidbr.R
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmAum.user.UserProfileItem
import com.zenneto.data.realmConfig.ConfigField
import com.zenneto.data.realmConfig.ConfigValue
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.adapter.edit.Ad_EditPicker
import com.zenneto.ui.customView.TextViewCustomFont
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.ui.UIUtils
import com.google.gson.Gson
import io.realm.RealmList

class F_ProfileEditPicker : F_Base()
{
    private lateinit var layoutView: View
    private lateinit var mActivity: Ac_Logged

    private var mTitle: String? = null
    private var mValue: String? = null
    private var mKey: String? = null

    private var mAdapter: Ad_EditPicker? = null

    companion object
    {
        // Returns null when args is null or has no EXTRA_KEY, so callers must handle a null
        // result.
        fun newInstance(args: Bundle?): F_ProfileEditPicker?
        {
            val fragment = F_ProfileEditPicker()
            if (args != null)
            {
                fragment.mTitle = args.getString("EXTRA_TITLE")
                fragment.mKey = args.getString("EXTRA_KEY")
                fragment.mValue = args.getString("EXTRA_VALUE")
            }

            return if (fragment.mKey == null) null else fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        layoutView = inflater.inflate(R.layout.f_profile_edit_list, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        // Assigned before setToolbar and init, which both use it; the cast throws if the host is
        // not an Ac_Logged.
        mActivity = activity as Ac_Logged

        super.onActivityCreated(savedInstanceState)

        mActivity.setBottomNavigationVisibility(false)
        setToolbar()

        if (!isHidden)
        {
            init()
        }
    }


    private fun setToolbar()
    {
        mActivity.setSupportActionBar(layoutView.findViewById(com.zenneto.R.id.toolbar))
        layoutView.findViewById<Toolbar>(com.zenneto.R.id.toolbar).title = null
        layoutView.findViewById<Toolbar>(com.zenneto.R.id.toolbar).navigationIcon = Utils.getVectorDrawable(R.drawable.ic_arrow_left)
        layoutView.findViewById<Toolbar>(com.zenneto.R.id.toolbar).setNavigationOnClickListener { mActivity.onBackPressed() }
        setHasOptionsMenu(false)

        layoutView.findViewById<TextViewCustomFont>(com.zenneto.R.id.toolbar_title).text = mTitle
    }


    override fun onHiddenChanged(hidden: Boolean)
    {
        super.onHiddenChanged(hidden)

        // Hiding counts as leaving the screen: the selection is saved and the bottom navigation is
        // shown again.
        if (hidden)
        {
            onBackPressed()
            mActivity.setBottomNavigationVisibility(true)
        }
    }


    private fun init()
    {
        // Sex 0 reads valuesBoy and sex 1 reads valuesGirl. Because of the `!= true` test, a null
        // list also passes, not only a non-empty one. For example, with sex 0 and a missing field,
        // values becomes null and the error path below runs instead of falling back to valuesBoth.
        val account = mActivity.realm.where(Account::class.java).findFirst()
        val field = mActivity.realmConfig.where(ConfigField::class.java).equalTo("id", mKey).findFirst()
        val values: RealmList<ConfigValue>?

        // Sex-specific values are used unless that list is empty; otherwise the shared list applies
        if (account != null && account.sex == 0 && field?.valuesBoy?.isEmpty() != true)
        {
            values = field?.valuesBoy
        }
        else if (account != null && account.sex == 1 && field?.valuesGirl?.isEmpty() != true)
        {
            values = field?.valuesGirl
        }
        else
        {
            values = field?.valuesBoth
        }

        // Reached when the field config or the chosen list is missing: an error message is shown
        // and the screen closes without building the list.
        if (values == null)
        {
            UIUtils.broadcastMessage(R.string.error)
            mActivity.onBackPressed()
            return
        }

        // mValue is expected to be JSON for a UserProfileItemValue, and its id is used as a
        // string, or an empty string when the id is null. Any parse failure, including the
        // exception thrown when mValue is null, falls back to the raw mValue.
        val id = try
        {
            Gson().fromJson(mValue, UserProfileItem.UserProfileItemValue::class.java).id?.toString() ?: ""
        }
        catch (e: Exception)
        {
            mValue
        }

        // The adapter gets the preselected id and the options, and it exposes the user's choice
        // through its value.
        mAdapter = Ad_EditPicker(layoutView.findViewById(com.zenneto.R.id.list), id, values)

        layoutView.findViewById<RecyclerView>(com.zenneto.R.id.list).layoutManager = LinearLayoutManager(context)
        layoutView.findViewById<RecyclerView>(com.zenneto.R.id.list).adapter = mAdapter
    }


    private fun onBackPressed()
    {
        // Writes only if init built the adapter and a value is selected; otherwise any earlier
        // entry for the key is left as it was.
        if (mKey != null && mAdapter?.value != null)
        {
            mActivity.paramsProfileEdit[mKey.toString()] = mAdapter!!.value.toString()
        }
    }
}
