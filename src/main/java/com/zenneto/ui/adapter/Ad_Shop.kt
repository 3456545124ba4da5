/*
 * Builds one ViewPager page per in-app product, picking a layout by product type and filling it
 * through ShopViewHolder with name, charm count, period, price and currency symbol. Each page's
 * click forwards its product to the listener given to setListener. The page View itself serves as
 * the page key, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.zenneto.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.model.inapp.InappProduct
import com.zenneto.ui.customView.TextViewCustomFont

class Ad_Shop(private val mDataset: List<InappProduct>) : PagerAdapter() {

    private var mListener: OnActionListener? = null
    fun setListener(listener: OnActionListener) {
        mListener = listener
    }

    interface OnActionListener {
        fun onClick(item: InappProduct)
    }

    inner class ShopViewHolder(private val itemView: View) {

        fun bind(inappProduct: InappProduct) {
            // Only some layouts contain the name views, so both must be found before either is
            // written.
            if (itemView.findViewById<TextViewCustomFont?>(com.zenneto.R.id.item_shop_name_type) != null && itemView.findViewById<TextViewCustomFont?>(
                    com.zenneto.R.id.item_shop_name
                ) != null
            ) {
                itemView.findViewById<TextViewCustomFont?>(com.zenneto.R.id.item_shop_name_type)?.text =
                    inappProduct.mySkuDetails?.nameType
                itemView.findViewById<TextViewCustomFont?>(com.zenneto.R.id.item_shop_name)?.text =
                    inappProduct.mySkuDetails?.name
            }
            // A missing charms object shows 0, and the same 0 picks the plural form, so the count
            // and its label always agree.
            itemView.findViewById<TextViewCustomFont>(com.zenneto.R.id.item_shop_charms_nbr).text =
                (inappProduct.charms?.count ?: 0).toString()
            itemView.findViewById<TextViewCustomFont>(com.zenneto.R.id.item_shop_charms).text =
                AumApp.getQuantityString(R.plurals.charm, inappProduct.charms?.count ?: 0)
            // The period view is optional, so it is written only when the inflated layout has it.
            if (itemView.findViewById<TextViewCustomFont?>(com.zenneto.R.id.item_shop_period) != null) itemView.findViewById<TextViewCustomFont?>(
                com.zenneto.R.id.item_shop_period
            )?.text = inappProduct.charms?.durationString
            // The intro price wins only when the product is eligible and the intro price is
            // non-empty: eligible with an empty intro price still shows the regular price. Without
            // SKU details the price text is left as inflated.
            if (inappProduct.mySkuDetails != null) {
                itemView.findViewById<TextViewCustomFont>(com.zenneto.R.id.item_shop_price).text =
                    if (inappProduct.isIntroPricingEligible
                        && !inappProduct.mySkuDetails?.introductoryPrice.isNullOrEmpty()
                    ) inappProduct.mySkuDetails?.introductoryPrice else inappProduct.mySkuDetails?.price
            }

            // False or missing SKU details both fall to the else branch and write the symbol into
            // item_shop_currency.
            if (inappProduct.mySkuDetails?.priceCurrencyLeft == true) {
                itemView.findViewById<TextViewCustomFont>(com.zenneto.R.id.item_shop_currency_rtl).text =
                    inappProduct.mySkuDetails?.priceCurrencySymbol
            } else {
                itemView.findViewById<TextViewCustomFont>(com.zenneto.R.id.item_shop_currency).text =
                    inappProduct.mySkuDetails?.priceCurrencySymbol
            }
            // The listener is read at click time, so setting it after pages exist still works.
            itemView.findViewById<LinearLayout>(com.zenneto.R.id.layout).setOnClickListener{
                mListener?.onClick(inappProduct)
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = mDataset[position]
        // Types 1 and 2 use item_shop_abo; any other type, including unknown ones, uses
        // item_shop_pack.
        val layout = when (item.type) {
            1, 2 -> R.layout.item_shop_abo
            else -> R.layout.item_shop_pack
        }
        val view = LayoutInflater.from(container.context).inflate(layout, container, false)
        ShopViewHolder(view).bind(item)
        container.addView(view)
        return view
    }

    /**
     * Removes the view that instantiateItem returned as this page's key.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount() = mDataset.size

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
