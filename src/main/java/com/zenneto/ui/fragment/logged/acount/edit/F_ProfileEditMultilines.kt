/*
 * Lets the user edit one profile field as up to five lines of text, then writes those lines into
 * the hosting activity's paramsProfileEdit map. newInstance takes a title, key and stored value.
 * onActivityCreated (or onHiddenChanged when the fragment is shown again) fills five EditTexts
 * from that value and focuses the first empty one. Hiding the fragment commits the texts under
 * indexed keys and closes the keyboard. mActivity must be assigned in onActivityCreated before any
 * other method uses it.
 */
package com.zenneto.ui.fragment.logged.acount.edit

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.zenneto.R
import com.zenneto.helper.StringHelper
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.customView.TextViewCustomFont
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.ui.UIUtils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.f_profile_edit_multilines.view.*

class F_ProfileEditMultilines : F_Base() {

    private lateinit var mActivity: Ac_Logged
    private lateinit var layoutView: View
    private var mTitle: String? = null
    private var mKey: String? = null
    private var mValue: String? = null
    // Set true once initView has filled the fields, so showing the fragment again does not
    // overwrite what the user typed.
    private var mFieldsFilled = false

    companion object {

        fun newInstance(bundle: Bundle?): F_ProfileEditMultilines? {
            val f = F_ProfileEditMultilines()
            if (bundle != null) {
                f.mTitle = bundle.getString("EXTRA_TITLE")
                f.mKey = bundle.getString("EXTRA_KEY", "")
                f.mValue = bundle.getString("EXTRA_VALUE")
            }

            // Because EXTRA_KEY defaults to "", mKey is null only when no bundle is given, which
            // is the only case that returns null.
            return if (f.mKey == null) null else f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_profile_edit_multilines, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Assigned first because setToolbar, initView and init all dereference mActivity.
        mActivity = activity as Ac_Logged
        super.onActivityCreated(savedInstanceState)
        mActivity.setBottomNavigationVisibility(false)
        setToolbar()
        // A fragment created hidden defers filling the fields to onHiddenChanged(false).
        if (!isHidden) {
            initView()
            init()
        }
    }

    override fun initOtherListeners() {
        // Pressing Done on the fifth field leaves the screen through the activity's back handling,
        // which ends in the commit in onBackPressed below. Returning true consumes the action.
        layoutView.item_edit_5.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mActivity.onBackPressed()
                    return true
                }
                return false
            }
        })
    }

    private fun setToolbar() {
        mActivity.setSupportActionBar(layoutView.toolbar)
        layoutView.toolbar.title = null
        layoutView.toolbar.navigationIcon =
            Utils.getVectorDrawable(com.adopteunmec.androidbr.R.drawable.ic_arrow_left)
        layoutView.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mActivity.onBackPressed()
            }
        })

        setHasOptionsMenu(false)

        val textView = layoutView.findViewById<TextViewCustomFont>(R.id.toolbar_title)
        textView.setText(mTitle)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Hiding is the commit point. Fields are saved before the bottom navigation, hidden in
            // onActivityCreated, is shown again.
            onBackPressed()
            mActivity.setBottomNavigationVisibility(true)
        } else if (!mFieldsFilled && ::mActivity.isInitialized) {
            initView()
            init()
        }
    }

    private fun initView() {
        val initValues = mutableListOf<String>()
        if (mValue != null && mValue!!.isNotEmpty()) {
            try {
                // Expects a JSON string array such as ["a","b"]. Any parse failure falls back to
                // splitting, e.g. "a|b|" gives ["a","b"] once the trailing empty piece is dropped.
                val values = Gson().fromJson(mValue, Array<String>::class.java)
                initValues.addAll(StringHelper.cleanStringArray(values)!!.toMutableList())
            } catch (e: Exception) {
                // Fallback: values stored as a '|'-separated string
                val values = mValue!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                initValues.addAll(values)
            }
        }

        // Pads to at least five entries so indices 0 to 4 exist, e.g. two values get three ""
        // added. Entries past the fifth are ignored.
        while (initValues.size <= 4) {
            initValues.add("")
        }

        layoutView.item_edit_1.setText(initValues[0])
        layoutView.item_edit_2.setText(initValues[1])
        layoutView.item_edit_3.setText(initValues[2])
        layoutView.item_edit_4.setText(initValues[3])
        layoutView.item_edit_5.setText(initValues[4])
        mFieldsFilled = true

        layoutView.item_edit_1.requestFocus()

        UIUtils.openKeyboard(mActivity, layoutView.item_edit_1)
    }

    private fun init() {
        val items = listOf<EditText>(
            layoutView.item_edit_1,
            layoutView.item_edit_2,
            layoutView.item_edit_3,
            layoutView.item_edit_4,
            layoutView.item_edit_5
        )

        // The net effect is that focus and the keyboard end on the first empty field, or on the
        // fifth field when all five hold text.
        for (item in items) {
            if (item.text.isEmpty()) {
                item.requestFocus()
                UIUtils.openKeyboard(mActivity, item)
                return
            }
            items[items.size - 1].requestFocus()
            UIUtils.openKeyboard(mActivity, items[items.size - 1])
        }
    }

    private fun onBackPressed() {
        if (mKey != null) {
            // Example: key "hobbies" sets hobbies[] to "" and then writes or removes hobbies[1] to
            // hobbies[5].
            mActivity.paramsProfileEdit[mKey + "[]"] = ""
            editParamsProfileEdit(1, layoutView.item_edit_1)
            editParamsProfileEdit(2, layoutView.item_edit_2)
            editParamsProfileEdit(3, layoutView.item_edit_3)
            editParamsProfileEdit(4, layoutView.item_edit_4)
            editParamsProfileEdit(5, layoutView.item_edit_5)
        }
        UIUtils.closeKeyboard(
            activity,
            layoutView.item_edit_1,
            layoutView.item_edit_2,
            layoutView.item_edit_3,
            layoutView.item_edit_4,
            layoutView.item_edit_5
        )
    }

    // Non-empty text is stored under key[itemNb]. Empty text removes that entry, so a line cleared
    // by the user drops a value kept from an earlier edit.
    private fun editParamsProfileEdit(itemNb: Int, item: EditText) {
        if (item.text.isNotEmpty())
            mActivity.paramsProfileEdit[mKey + "[" + itemNb + "]"] = item.text.toString()
        else
            mActivity.paramsProfileEdit.remove(mKey + "[" + itemNb + "]")
    }
}
