/*
 * Shows several profile fields as tappable rows and marks each one as pending, counted, saved or
 * missing. newInstance fills parallel label, key and value lists from pipe-separated arguments.
 * onActivityCreated replaces those lists with any saved state, sets up the toolbar and calls init
 * to build the rows while the fragment is visible. Each row looks up its field config by key, the
 * account's stored profile item and the activity's shared paramsProfileEdit map. A tap passes the
 * editor type, title, key, current value and limit to the activity's sub-editor, and hiding the
 * fragment writes adapter values back into that map.
 */
package com.zenneto.ui.fragment.logged.acount.edit

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmConfig.ConfigDisplay
import com.zenneto.data.realmConfig.ConfigField
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.adapter.edit.Ad_EditPicker
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.f_profile_edit_multifields.view.*

class F_ProfileEditMultifields : F_Base() {

    companion object {
        fun newInstance(bundle: Bundle?): F_ProfileEditMultifields {
            val fragment = F_ProfileEditMultifields()
            fragment.mKey.clear()
            fragment.mValue.clear()
            if (bundle != null) {
                fragment.mTitle = bundle.getString("EXTRA_TITLE")
                // The regex matches a literal pipe, and dropLastWhile removes trailing empty
                // pieces, so "a|b|" gives [a, b]; when a bundle is given, EXTRA_LABEL and
                // EXTRA_KEY must be present, since !! throws otherwise.
                fragment.mLabel.addAll(bundle.getString("EXTRA_LABEL")!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() })
                fragment.mKey.addAll(bundle.getString("EXTRA_KEY")!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() })
                fragment.mValue.addAll(bundle.getString("EXTRA_VALUE")!!.split("\\|").dropLastWhile { it.isEmpty() })
            }
            return fragment
        }
    }

    private val mAdapter = arrayListOf<Ad_EditPicker>()

    private var mTitle: String? = null
    private lateinit var layoutView: View
    private lateinit var mActivity: Ac_Logged
    // Indexed in parallel with mKey: init reads mKey[i] for every label index, so mKey needs at
    // least as many entries as mLabel.
    private val mLabel = arrayListOf<String>()

    private var mKey: MutableList<String> = arrayListOf()
    private var mValue: MutableList<String> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(R.layout.f_profile_edit_multifields, container, false)
        return layoutView
    }

    override fun onActivityCreated(bundle: Bundle?) {
        // Assigned before super and setToolbar, which use it; the cast throws if the host is not
        // Ac_Logged.
        mActivity = activity as Ac_Logged
        super.onActivityCreated(bundle)

        mActivity.setBottomNavigationVisibility(false)

        setToolbar()

        // Keys, values, labels and title restored after recreation replace those filled from the arguments.
        if (bundle != null) {
            bundle.getStringArrayList("SAVEINSTANCE_VALUE")?.let {
                mValue = it
            }
            bundle.getStringArrayList("SAVEINSTANCE_KEY")?.let {
                mKey = it
            }
            bundle.getStringArrayList("SAVEINSTANCE_LABEL")?.let {
                mLabel.clear()
                mLabel.addAll(it)
            }
            bundle.getString("SAVEINSTANCE_TITLE")?.let {
                mTitle = it
                layoutView.toolbar_title.text = it
            }
        }

        // A hidden fragment builds no rows here.
        if (!isHidden) init()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Copies into new ArrayLists because putStringArrayList takes an ArrayList, not a
        // MutableList.
        savedInstanceState.putStringArrayList("SAVEINSTANCE_VALUE", ArrayList(mValue))
        savedInstanceState.putStringArrayList("SAVEINSTANCE_KEY", ArrayList(mKey))
        savedInstanceState.putStringArrayList("SAVEINSTANCE_LABEL", ArrayList(mLabel))
        savedInstanceState.putString("SAVEINSTANCE_TITLE", mTitle)
    }

    private fun setToolbar(){
        mActivity.setSupportActionBar(layoutView.toolbar)
        layoutView.toolbar.title = null

        layoutView.toolbar.navigationIcon = Utils.getVectorDrawable(R.drawable.ic_arrow_left)
        layoutView.toolbar.setNavigationOnClickListener {
            mActivity.onBackPressed()
        }
        setHasOptionsMenu(false)

        layoutView.toolbar_title.text = mTitle
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding stores edits in the shared map and shows the bottom navigation again, undoing the
        // change made in onActivityCreated.
        if (hidden) {
            onBackPressed()
            mActivity.setBottomNavigationVisibility(true)
        }
    }

    private fun init() {

        // May be null; later profile lookups use safe calls, so a missing account is treated like
        // a missing profile item.
        val realm = mActivity.realm.where(Account::class.java).findFirst()

        mLabel.indices.forEach { i ->

            val bloc = LayoutInflater.from(context).inflate(R.layout.bloc_profile_edit_value, null)

            val value = bloc.findViewById<TextView>(R.id.value)
            val valueNumber = bloc.findViewById<TextView>(R.id.value_number)
            val valueCheck = bloc.findViewById<View>(R.id.value_check)

            value.text = mLabel[i].toLowerCase()

            val configField = mActivity.realmConfig.where(ConfigField::class.java).equalTo("id", mKey[i]).findFirst()

            configField?.let {

                // Size and weight are only listed once their setup values exist
                val doAdd = !((it.id == "size" || it.id == "weight") && it.valueSetup == null)

                val configEdit : ConfigDisplay? = it.displayEdit
                val configFieldId : String? = it.id

                // Fields without a display config or id get no row at all.
                if (configEdit != null && configFieldId != null) {

                    val profileItem = realm?.user?.profile?.getItem(mKey[i])

                    // Branches are checked in order and only the first match styles the row, so a
                    // pending edit in the map always wins over the stored profile item.
                    when {
                        // Multi-value fields are marked by an "id[]" key, with each entry under
                        // another key containing the id; for "hobby[]", "hobby[0]"="a" and
                        // "hobby[1]"="" the count is 1 and that number is shown, while a count of
                        // 0 marks the row pink and bold.
                        mActivity.paramsProfileEdit.containsKey("$configFieldId[]") -> {

                            var cmp = 0

                            for ((key, param) in mActivity.paramsProfileEdit) {
                                if (key != "$configFieldId[]" && key.contains(configFieldId) && param != null && param.isNotEmpty()) cmp++
                            }

                            if (cmp < 1) {
                                value.setTextColor(AumApp.getColor(R.color.pink))
                                value.setTypeface(null, Typeface.BOLD)
                            } else {
                                valueNumber.text = cmp.toString()
                            }
                        }
                        // A non-empty pending single value shows the check mark.
                        mActivity.paramsProfileEdit.containsKey(configFieldId) && mActivity.paramsProfileEdit[configFieldId] != null && (mActivity.paramsProfileEdit[configFieldId] as String).isNotEmpty() -> {
                            valueCheck.visibility = View.VISIBLE
                        }
                        // These three branches mark the field as missing: nothing stored and
                        // nothing pending, or a pending entry that is null or empty.
                        profileItem == null && !mActivity.paramsProfileEdit.containsKey(configFieldId) -> {
                            value.setTextColor(AumApp.getColor(R.color.pink))
                            value.setTypeface(null, Typeface.BOLD)
                        }
                        mActivity.paramsProfileEdit.containsKey(configFieldId) && mActivity.paramsProfileEdit[configFieldId] == null -> {
                            value.setTextColor(AumApp.getColor(R.color.pink))
                            value.setTypeface(null, Typeface.BOLD)
                        }
                        mActivity.paramsProfileEdit.containsKey(configFieldId) && (mActivity.paramsProfileEdit[configFieldId] as String).isEmpty() -> {
                            value.setTextColor(AumApp.getColor(R.color.pink))
                            value.setTypeface(null, Typeface.BOLD)
                        }
                        profileItem != null -> {
                            try {
                                // A stored JSON array shows its length, so "[1,4,7]" shows 3; JSON
                                // that is not an array throws and shows the check mark instead.
                                val json = Gson().fromJson<Array<Any>>(profileItem.json, Array<Any>::class.java)
                                valueNumber.text = json.size.toString()
                            } catch (e: Exception) {
                                valueCheck.visibility = View.VISIBLE
                            }
                        }
                    }

                    bloc.setOnClickListener {

                        val bundle = Bundle()

                        // Size and weight always open the wheel editor, whatever type their config
                        // gives.
                        when (configFieldId) {
                            "size",
                            "weight" -> bundle.putString("EXTRA_TYPE", "wheel")
                            else -> bundle.putString("EXTRA_TYPE", configEdit.type)
                        }
                        bundle.putString("EXTRA_TITLE", configEdit.label)
                        bundle.putString("EXTRA_KEY", configFieldId)

                        when {
                            // A pending single value is passed as is, possibly null.
                            mActivity.paramsProfileEdit.containsKey(configFieldId) -> bundle.putString("EXTRA_VALUE", mActivity.paramsProfileEdit[configFieldId] as String?)
                            mActivity.paramsProfileEdit.containsKey("$configFieldId[]") -> {
                                // Joins every map value whose key contains the id, including the
                                // "id[]" marker, each followed by a pipe, so the string ends with
                                // "|"; their order follows the map's iteration.
                                val value = StringBuilder()
                                for ((key, param) in mActivity.paramsProfileEdit) {
                                    if (key.contains(configFieldId)) {
                                        value.append(param).append('|')
                                    }
                                }
                                bundle.putString("EXTRA_VALUE", value.toString())
                            }
                            else -> {
                                // With no pending edit and no stored item, EXTRA_VALUE is left
                                // unset.
                                if (profileItem != null) {
                                    bundle.putString("EXTRA_VALUE", profileItem.json)
                                }
                            }
                        }

                        // The limit is only passed when the config gives a positive maxChecked.
                        if (configEdit.maxChecked > 0) { bundle.putInt("EXTRA_MAX", configEdit.maxChecked) }

                        mActivity.toProfileEditSub(bundle)

                    }

                    // Size and weight rows without setup values are built but never added to the
                    // layout.
                    if (doAdd) layoutView.content.addView(bloc)
                }
            }
        }
    }

    // Not an override: called from onHiddenChanged, it writes adapter i's value into the shared
    // map under mKey[i], replacing any value already there.
    private fun onBackPressed() {
        mAdapter.indices.forEach { i ->
            mActivity.paramsProfileEdit[mKey[i]] = mAdapter[i].value
        }
    }
}
