/*
 * Shows one text field for editing a single profile value, identified by a key and prefilled with
 * a value passed in at creation. newInstance fills the key, title and value fields.
 * onActivityCreated then hides the bottom navigation, sets up the toolbar and, if the fragment is
 * visible, fills and focuses the field. Done on the keyboard and the toolbar arrow both hand off
 * to the activity's back handling. When the fragment becomes hidden, the current text is stored in
 * the activity's paramsProfileEdit map under the key and the bottom navigation returns.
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

import androidx.appcompat.widget.Toolbar

import com.zenneto.R
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.customView.TextViewCustomFont
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.ui.UIUtils
import com.google.gson.Gson

class F_ProfileEditTextfield : F_Base() {

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_KEY = "EXTRA_KEY"
        private const val EXTRA_VALUE = "EXTRA_VALUE"

        /**
         * Returns null when extras is null or holds no key string, so callers must handle a null
         * fragment.
         */
        fun newInstance(extras: Bundle?): F_ProfileEditTextfield? {
            val f = F_ProfileEditTextfield()

            extras?.let {
                f.mTitle = it.getString(EXTRA_TITLE)
                f.mKey = it.getString(EXTRA_KEY)
                f.mValue = it.getString(EXTRA_VALUE)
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_profile_edit_textfield, container, false)

        return layoutView

    }

    override fun initOtherListeners() {
        // Done on the soft keyboard goes to the activity's back handling and consumes the event;
        // any other action returns false so the default behaviour runs. init installs an
        // equivalent listener on the same field, which replaces this one.
        layoutView.findViewById<EditText>(R.id.edittext).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mActivity.onBackPressed()
                    return true
                }
                return false
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The cast throws if the host activity is not Ac_Logged.
        mActivity = activity as Ac_Logged
        super.onActivityCreated(savedInstanceState)
        mActivity.setBottomNavigationVisibility(false)

        setToolbar()

        // Only a visible fragment fills and focuses the field here; onHiddenChanged does not call
        // init.
        if (!isHidden) {
            init()
        }
    }

    private fun setToolbar() {
        val mToolbar = layoutView.findViewById<Toolbar>(R.id.toolbar)
        mActivity.setSupportActionBar(mToolbar)
        mToolbar.title = null
        mToolbar.navigationIcon = Utils.getVectorDrawable(com.adopteunmec.androidbr.R.drawable.ic_arrow_left)
        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mActivity.onBackPressed()
            }
        })
        setHasOptionsMenu(false)
        layoutView.findViewById<TextViewCustomFont>(R.id.toolbar_title).text = mTitle
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Hiding is treated as leaving the screen: the text is saved and the keyboard closed
        // before the bottom navigation is shown again.
        if (hidden) {
            onBackPressed()

            mActivity.setBottomNavigationVisibility(true)
        }
    }

    private fun init() {
        try {
            // The value may arrive JSON-encoded, so a quoted string such as "Paris" with its
            // quotes decodes to Paris. If parsing throws, the assignment is skipped and mValue
            // keeps its raw text, which the catch shows unchanged.
            mValue = Gson().fromJson(mValue, String::class.java)
            layoutView.findViewById<EditText>(R.id.edittext).setText(mValue)
        } catch (e: Exception) {
            layoutView.findViewById<EditText>(R.id.edittext).setText(mValue)
        }
        layoutView.findViewById<EditText>(R.id.edittext).apply {
            hint = mTitle
            requestFocus()
            // Puts the cursor after the last character. With horizontal scrolling off and maxLines
            // 4, long text wraps onto up to four visible lines.
            setSelection(text.length)
            setHorizontallyScrolling(false)
            maxLines = 4;
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    textView: TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        mActivity.onBackPressed()
                        return true
                    }
                    return false
                }
            })
            UIUtils.openKeyboard(mActivity, this)
        }
    }

    private fun onBackPressed() {
        mKey?.let {
            // The text is saved as plain text, not re-encoded as JSON, and overwrites any earlier
            // entry for the same key.
            mActivity.paramsProfileEdit[it] = layoutView.findViewById<EditText>(R.id.edittext).text.toString()
        }
        UIUtils.closeKeyboard(activity, layoutView.findViewById<EditText>(R.id.edittext))
    }
}
