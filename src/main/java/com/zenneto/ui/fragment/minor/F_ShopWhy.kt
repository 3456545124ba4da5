/*
 * Shows a page of reasons to buy as a pager of six label, text and description entries, built from
 * string resources and given to Ad_ShopWhy. Both the toolbar's back arrow and the shop control go
 * back through the activity. newInstance copies the "EXTRA_FROM_402" flag from its bundle into
 * mFrom402, and when it is true, init reveals an error view. While the page is showing inside
 * Ac_Logged, the bottom navigation is hidden, and it is restored when the fragment is hidden; init
 * runs again each time the page becomes visible.
 */
package com.zenneto.ui.fragment.minor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.zenneto.R
import com.zenneto.ui.activity.base.Ac_Aum
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.adapter.Ad_ShopWhy
import com.zenneto.ui.customView.TextViewCustomFont
import com.zenneto.ui.customView.ViewPagerWrapHeight
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils

class F_ShopWhy : F_Base() {
    private lateinit var mActivity: Ac_Aum
    private lateinit var layoutView: View
    /**
     * Set only by newInstance, before the fragment is attached; it stays false unless the bundle
     * holds true.
     */
    private var mFrom402 = false

    override fun initOnClickListeners() {
        layoutView.findViewById<TextView>(R.id.shop).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // The shop control leaves this page through back handling and does not open
                // anything new.
                mActivity.onBackPressed()
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView= inflater.inflate(com.adopteunmec.androidbr.R.layout.f_minor_shop_why, container, false)

        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Assigned before the super call so the lateinit field is ready for anything the base
        // class triggers; the cast throws if the host is not an Ac_Aum.
        mActivity = activity as Ac_Aum
        super.onActivityCreated(savedInstanceState)

        if (mActivity is Ac_Logged) {
            (mActivity as Ac_Logged).bottomNavigationVisibility = false
        }

        if (!this.isHidden) {
            init()
        }
    }

    /**
     * Each showing runs init again, which makes the toolbar the action bar once more and builds a
     * new adapter for the pager.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (mActivity is Ac_Logged) {
                (mActivity as Ac_Logged).bottomNavigationVisibility = false
            }
            init()
        } else {
            if (mActivity is Ac_Logged) {
                (mActivity as Ac_Logged).bottomNavigationVisibility = true
            }
        }
    }

    private fun setToolbar() {
        // Called on every init, so this fragment's toolbar becomes the activity's action bar again
        // whenever the page is shown; the null title that follows clears any text the action bar
        // would show.
        mActivity.setSupportActionBar(layoutView.findViewById(R.id.toolbar))
        layoutView.findViewById<Toolbar>(R.id.toolbar).title = null
        layoutView.findViewById<Toolbar>(R.id.toolbar).navigationIcon = Utils.getVectorDrawable(com.adopteunmec.androidbr.R.drawable.ic_arrow_left)
        layoutView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                mActivity.onBackPressed()
            }
        })
    }

    private fun init() {
        setToolbar()

        // The error view is only ever switched on here; when the flag is false, it keeps the
        // visibility the layout gives it.
        if (mFrom402) {
            layoutView.findViewById<TextViewCustomFont>(R.id.shop_why_error).visibility = View.VISIBLE
        }

        // Each entry is a triple of string resource ids in the order label, text, description;
        // adding a reason means adding one line below, and the offscreen limit follows the list
        // size automatically.
        val whyList = ArrayList<Ad_ShopWhy.ShopWhyObject>()

        whyList.add(Ad_ShopWhy.ShopWhyObject(com.adopteunmec.androidbr.R.string.shop_why_1_label, com.adopteunmec.androidbr.R.string.shop_why_1_text, com.adopteunmec.androidbr.R.string.shop_why_1_desc))
        whyList.add(Ad_ShopWhy.ShopWhyObject(com.adopteunmec.androidbr.R.string.shop_why_2_label, com.adopteunmec.androidbr.R.string.shop_why_2_text, com.adopteunmec.androidbr.R.string.shop_why_2_desc))
        whyList.add(Ad_ShopWhy.ShopWhyObject(com.adopteunmec.androidbr.R.string.shop_why_3_label, com.adopteunmec.androidbr.R.string.shop_why_3_text, com.adopteunmec.androidbr.R.string.shop_why_3_desc))
        whyList.add(Ad_ShopWhy.ShopWhyObject(com.adopteunmec.androidbr.R.string.shop_why_4_label, com.adopteunmec.androidbr.R.string.shop_why_4_text, com.adopteunmec.androidbr.R.string.shop_why_4_desc))
        whyList.add(Ad_ShopWhy.ShopWhyObject(com.adopteunmec.androidbr.R.string.shop_why_5_label, com.adopteunmec.androidbr.R.string.shop_why_5_text, com.adopteunmec.androidbr.R.string.shop_why_5_desc))
        whyList.add(Ad_ShopWhy.ShopWhyObject(com.adopteunmec.androidbr.R.string.shop_why_6_label, com.adopteunmec.androidbr.R.string.shop_why_6_text, com.adopteunmec.androidbr.R.string.shop_why_6_desc))


        val ad = Ad_ShopWhy(whyList)
        // With six entries the limit is 6, so every page stays alive at once and the pager does
        // not rebuild pages while the user swipes.
        layoutView.findViewById<ViewPagerWrapHeight>(R.id.shop_why_pager).offscreenPageLimit = whyList.size
        layoutView.findViewById<ViewPagerWrapHeight>(R.id.shop_why_pager).adapter = ad
    }

    companion object {
        fun newInstance(bundle: Bundle?): F_ShopWhy {
            val frag = F_ShopWhy()

            bundle?.let {
                // A null bundle or a missing key leaves mFrom402 at its default of false.
                frag.mFrom402 = it.getBoolean("EXTRA_FROM_402", false)
            }

            return frag
        }
    }
}
