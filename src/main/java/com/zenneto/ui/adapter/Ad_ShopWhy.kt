/*
 * Shows one ViewPager page per ShopWhyObject, each holding three string resource ids that are
 * resolved through AumApp.getString into label, text and description views. instantiateItem
 * inflates, binds, adds the view to the container and returns it as the page key, which
 * isViewFromObject matches by identity and destroyItem removes.
 */
package com.zenneto.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.viewpager.widget.PagerAdapter

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.ui.customView.TextViewCustomFont

class Ad_ShopWhy(private val mDataset: List<ShopWhyObject>) : PagerAdapter() {

    /**
     * Holds resource ids, not text; they are resolved only when a page is bound.
     */
    class ShopWhyObject(
        @StringRes val label: Int,
        @StringRes val text: Int,
        @StringRes val desc: Int
    )

    inner class ShopWhyViewHolder(private val itemView: View) {
        fun bind(shopWhyObject: ShopWhyObject) {
            itemView.findViewById<TextViewCustomFont>(com.zenneto.R.id.item_shop_why_label).text =
                AumApp.getString(shopWhyObject.label)
            itemView.findViewById<TextViewCustomFont>(com.zenneto.R.id.item_shop_why_text).text =
                AumApp.getString(shopWhyObject.text)
            itemView.findViewById<TextViewCustomFont>(com.zenneto.R.id.item_shop_why_desc).text =
                AumApp.getString(shopWhyObject.desc)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.item_shop_why, container, false)
        // Binding happens before the view is added, so it appears already filled.
        ShopWhyViewHolder(view).bind(mDataset[position])
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount() = mDataset.size

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
