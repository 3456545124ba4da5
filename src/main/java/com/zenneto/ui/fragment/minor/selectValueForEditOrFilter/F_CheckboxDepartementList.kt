/*
 * Shows a titled checkbox list of GeoResult items passed in a Bundle, under a toolbar with a back
 * arrow. newInstance copies the title and list into fields and attaches the bundle as arguments.
 * onActivityCreated falls back to those arguments when the fields are empty, then builds the view
 * through init if the fragment is visible. Hiding or showing the fragment toggles the Ac_Logged
 * bottom navigation, and each show rebuilds the toolbar and adapter.
 */
package com.zenneto.ui.fragment.minor.selectValueForEditOrFilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.adopteunmec.androidbr.R
import com.zenneto.data.model.geo.GeoResult
import com.zenneto.ui.activity.base.Ac_Aum
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.adapter.Ad_DepartementCheckbox
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils

import kotlinx.android.synthetic.main.f_checkboxes.view.*

class F_CheckboxDepartementList : F_Base() {

    private lateinit var mActivity: Ac_Aum
    private lateinit var layoutView: View

    private var mTitle: String? = null
    // Filled once from the bundle, either in newInstance or from the arguments, and handed to the
    // adapter as it stands.
    private val mListValue = ArrayList<GeoResult>()

    companion object {
        fun newInstance(bundle: Bundle?): F_CheckboxDepartementList? {
            val params = F_CheckboxDepartementList()
            bundle?.let {
                params.arguments = bundle
                params.mTitle = bundle.getString("EXTRA_TITLE")
                (bundle.getSerializable("EXTRA_LIST") as List<GeoResult>?)?.apply {
                    params.mListValue.addAll(this)
                }
            }
            // A missing title, or a list that is absent or empty, yields null instead of a
            // fragment; a null bundle also ends here because mTitle stays null.
            if (
                    params.mTitle == null ||
                    params.mListValue.isEmpty()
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
        // A host activity that is not an Ac_Aum throws ClassCastException at this cast.
        mActivity = activity as Ac_Aum
        super.onActivityCreated(savedInstanceState)

        if (mActivity is Ac_Logged) (mActivity as Ac_Logged).setBottomNavigationVisibility(false)

        // mTitle is null after the system recreates the fragment through its empty constructor, so
        // the title and list are reloaded from the saved arguments.
        if (mTitle == null) arguments?.let {
            mTitle = it.getString("EXTRA_TITLE")
            (it.getSerializable("EXTRA_LIST") as List<GeoResult>?)?.let { list -> mListValue.addAll(list) }
        }

        // A fragment added while hidden skips setup here, and onHiddenChanged runs init once it is
        // shown.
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
            // Each time the fragment is shown, the toolbar becomes the action bar again and a new
            // adapter is built from the same list.
            init()
        } else {
            if (mActivity is Ac_Logged) (mActivity as Ac_Logged).setBottomNavigationVisibility(true)
        }
    }

    private fun init() {
        setToolbar()
        layoutView.list.layoutManager = LinearLayoutManager(context)
        layoutView.list.adapter = Ad_DepartementCheckbox(mListValue)
    }
}
