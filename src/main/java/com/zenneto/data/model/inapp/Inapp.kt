/*
 * Turns a shop JSON payload into one flat product list that can be searched by id. Gson fills the
 * private attributes groups. fromJson then walks packs, passes and subs in that order. It stamps
 * each product with the type code 0, 1 or 2, builds its duration label through parseInappProduct,
 * and appends the group to the inapp list. The lookup methods scan that list and return the first
 * product whose id matches, so they only find products after fromJson has run.
 */
package com.zenneto.data.model.inapp

import android.content.Context
import com.adopteunmec.androidbr.R
import com.android.billingclient.api.SkuDetails
import com.zenneto.AumApp
import com.zenneto.data.model.api.BaseApiObject
import com.google.gson.Gson

class Inapp : BaseApiObject() {

    val inapp: ArrayList<InappProduct> = ArrayList()
    private var attributes: Attributes? = null

    /**
     * Returns the type code of the first product whose id equals sku, or -1 when none match; a
     * null sku matches a product that has no id.
     */
    fun getInappProduct(sku: String?): Int {
        for (inappProduct in inapp)
            if (inappProduct.id == sku)
                return inappProduct.type
        return -1
    }

    /**
     * Gives null both when no product has this id and when the matching product has no billing
     * details attached.
     */
    fun getInappSkuDetails(sku: String): SkuDetails? {
        for (inappProduct in inapp)
            if (inappProduct.id == sku)
                return inappProduct.skuDetails
        return null
    }

    /**
     * Filled only by Gson; a group missing from the JSON stays null, and fromJson skips it like an
     * empty group.
     */
    private class Attributes {

        val packs: ArrayList<InappProduct>? = null
        val passes: ArrayList<InappProduct>? = null
        val subs: ArrayList<InappProduct>? = null
    }

    companion object {

        fun fromJson(json: String): Inapp {
            val context = AumApp.context
            val inapp = Gson().fromJson(
                json,
                Inapp::class.java
            )
            inapp.attributes?.packs?.let { packs ->
                if (packs.size > 0) {
                    packs.forEach { inappProduct ->
                        parseInappProduct(
                            context,
                            inappProduct,
                            0
                        )
                    }
                    inapp.inapp.addAll(packs)
                }
            }
            inapp.attributes?.passes?.let { passes ->
                if (passes.size > 0) {
                    passes.forEach { inappProduct ->
                        parseInappProduct(
                            context,
                            inappProduct,
                            1
                        )
                    }
                    inapp.inapp.addAll(passes)
                }
            }
            inapp.attributes?.subs?.let { subs ->
                if (subs.size > 0) {
                    subs.forEach { inappProduct ->
                        parseInappProduct(
                            context,
                            inappProduct,
                            2
                        )
                    }
                    inapp.inapp.addAll(subs)
                }
            }

            return inapp
        }

        fun parseInappProduct(
            context: Context,
            inappProduct: InappProduct,
            type: Int
        ) {
            inappProduct.type = type
            // Picks the plural resource for the label; an unknown or missing unit leaves
            // durationString unset.
            val unit: Int? = when (inappProduct.charms?.duration?.unit) {
                "months" -> R.plurals.month
                "weeks" -> R.plurals.week
                "days" -> {
                    // Example: 14 days becomes value 2 with the week plural, 10 days stays 10 with
                    // the day plural; a missing value counts as 0, which divides evenly and is
                    // written back as 0 weeks.
                    val days = inappProduct.charms?.duration?.value ?: 0
                    // A whole number of weeks is displayed in weeks
                    if (days % 7 == 0) {
                        // Rewrites the stored value in place, so afterwards it counts weeks while
                        // unit still reads days.
                        inappProduct.charms?.duration?.value = days / 7
                        R.plurals.week
                    } else R.plurals.day
                }
                else -> null
            }
            if (unit != null) {
                val value = inappProduct.charms?.duration?.value ?: 0
                // A count of one shows only the unit word, while other counts also show the
                // number, such as 3 followed by the plural for 3.
                if (value == 1)
                    inappProduct.charms?.durationString =
                        context.getString(
                            R.string.shop_period,
                            AumApp.getQuantityString(unit, value)
                        )
                else
                    inappProduct.charms?.durationString =
                        context.getString(
                            R.string.shop_period_with_units,
                            value,
                            AumApp.getQuantityString(unit, value)
                        )
            }
        }
    }
}
