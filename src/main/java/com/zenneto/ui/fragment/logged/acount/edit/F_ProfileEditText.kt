/*
 * Edits one profile field as free text and stores the typed text in the hosting activity's
 * paramsProfileEdit map under the field key when the fragment is hidden. newInstance also keeps
 * the Bundle as the fragment's arguments, so onCreateView can read the title, key and value again
 * when the fields are still unset. init decodes the stored value, fills the EditText, focuses it
 * and opens the keyboard. onHiddenChanged saves the text and closes the keyboard.
 */
package com.zenneto.ui.fragment.logged.acount.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.adopteunmec.androidbr.R
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.customView.TextViewCustomFont
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.ui.UIUtils
import com.google.gson.Gson

class F_ProfileEditText : F_Base()
{
    private lateinit var layoutView: View
    private lateinit var mActivity: Ac_Logged

    private var mTitle: String? = null
    private var mValue: String? = null
    private var mKey: String? = null

    companion object
    {
        // Returns null when args is null or has no EXTRA_KEY.
        fun newInstance(args: Bundle?): F_ProfileEditText?
        {
            val fragment = F_ProfileEditText()
            if (args != null)
            {
                fragment.arguments = args
                fragment.mTitle = args.getString("EXTRA_TITLE")
                fragment.mKey = args.getString("EXTRA_KEY", null)
                fragment.mValue = args.getString("EXTRA_VALUE")
            }

            return if (fragment.mKey == null) null else fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val args = arguments
        // Reads the fields from the arguments only when the key is still null, as on an instance
        // not filled in by newInstance.
        if (mKey == null && args != null)
        {
            mTitle = args.getString("EXTRA_TITLE")
            mKey = args.getString("EXTRA_KEY", null)
            mValue = args.getString("EXTRA_VALUE")
        }

        layoutView = inflater.inflate(R.layout.f_profile_edit_text, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        // Must be set before setToolbar and init, which use it.
        mActivity = activity as Ac_Logged

        super.onActivityCreated(savedInstanceState)

        mActivity.setBottomNavigationVisibility(false)
        setToolbar()
        
        // init runs only if the fragment is visible when its activity is created.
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

        // On hide, the text is saved first, then the keyboard is closed and the bottom navigation
        // is restored.
        if (hidden)
        {
            onBackPressed()
            UIUtils.closeKeyboard(activity, layoutView.findViewById<EditText>(com.zenneto.R.id.edittext))
            mActivity.setBottomNavigationVisibility(true)
        }
    }


    private fun init()
    {
        // A JSON string literal is unquoted: a stored "\"Paris\"" becomes Paris, and mValue keeps
        // that decoded form. If parsing throws, the raw mValue is shown instead.
        try
        {
            mValue = Gson().fromJson(mValue, String::class.java)
            layoutView.findViewById<EditText>(com.zenneto.R.id.edittext).setText(mValue)
        }
        catch (e: Exception)
        {
            layoutView.findViewById<EditText>(com.zenneto.R.id.edittext).setText(mValue)
        }

        layoutView.findViewById<EditText>(com.zenneto.R.id.edittext).hint = mTitle
        layoutView.findViewById<EditText>(com.zenneto.R.id.edittext).requestFocus()
        // Puts the cursor after the last character so typing continues the existing text.
        layoutView.findViewById<EditText>(com.zenneto.R.id.edittext).setSelection(layoutView.findViewById<EditText>(com.zenneto.R.id.edittext).text.length)
        UIUtils.openKeyboard(mActivity, layoutView.findViewById(com.zenneto.R.id.edittext))
    }


    private fun onBackPressed()
    {
        // Always stores the current text, even when it is empty or unchanged, replacing any
        // earlier entry for this key.
        mActivity.paramsProfileEdit[mKey.toString()] = layoutView.findViewById<EditText>(com.zenneto.R.id.edittext).text.toString()
    }
}
