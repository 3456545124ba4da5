/*
 * Builds the shop's in-app product catalogue from server JSON and prepares it for display.
 * fromJson parses with Gson and tags every product in the four attribute groups with a numeric
 * type, cleans its text and formats its durations. It then orders each group and appends the
 * groups to the flat inapp list, optionally keeping only requested types. getCleanedInAppProducts
 * later matches that list against billing ProductDetails, returns a new Inapp with the products to
 * show, and gives them animation resources through setLottieFiles. setSelected and selectedProduct
 * keep at most one product flagged as selected.
 */
package com.zenneto.data.shop.inapp

import androidx.annotation.Keep
import com.adopteunmec.androidbr.R
import com.android.billingclient.api.ProductDetails
import com.zenneto.AumApp
import com.zenneto.data.api.BaseApiObject
import com.zenneto.data.shop.CleanProductDetails
import com.zenneto.extension.StringExtension
import com.zenneto.helper.shop.ContextualShopHelper.ContextualShopType
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class Inapp : BaseApiObject() {
    var attributes: Attributes? = null
    var inapp: ArrayList<InappProduct> = arrayListOf()

    val selectedProduct: InappProduct?
        get() {
            return inapp.firstOrNull { it.selected }
        }

    /**
     * Clears every flag first so at most one product ends up selected; if no id matches, including
     * a null id, the first product is selected instead, and an empty list leaves nothing selected.
     */
    fun setSelected(inappProductId: String?) {
        inapp.forEach { it.selected = false }

        inapp.firstOrNull { it.id == inappProductId }?.let { product ->
            product.selected = true
            // Returns from setSelected itself, so the first-product fallback below is skipped.
            return
        }

        inapp.firstOrNull()?.let { product ->
            product.selected = true
        }
    }

    fun getInappProduct(productId: String): InappProduct? {
        return inapp.firstOrNull { it.id == productId }
    }

    @Keep
    inner class Attributes {
        @SerializedName("passes")
        val passes: ArrayList<InappProduct> = arrayListOf()

        @SerializedName("subs")
        val subs: ArrayList<InappProduct> = arrayListOf()

        @SerializedName("packs")
        val packs: ArrayList<InappProduct> = arrayListOf()

        @SerializedName("boosts")
        val boosts: ArrayList<InappProduct> = arrayListOf()
    }

    /**
     * When both inventories are null or empty, every product is kept as is; otherwise a product
     * survives only if a ProductDetails with the same id exists and its CleanProductDetails is
     * valid. The returned Inapp holds the same product objects as this one, so the details set
     * here appear on both, while attributes are not carried over.
     */
    fun getCleanedInAppProducts(inventoryInApps: ArrayList<ProductDetails>?, inventorySubs: ArrayList<ProductDetails>?): Inapp {
        val inventory = arrayListOf<ProductDetails>()
        if (!inventoryInApps.isNullOrEmpty()) { inventory.addAll(inventoryInApps) }
        if (!inventorySubs.isNullOrEmpty()) { inventory.addAll(inventorySubs) }

        val inapp = Inapp()
        inapp.let {
            for (product in this.inapp) {
                if (inventory.isNotEmpty()) {
                    val inappProductDetails = inventory.firstOrNull { it.productId == product.id }
                    inappProductDetails?.let {
                        product.productDetails = it
                        product.cleanProductDetails = CleanProductDetails(it)

                        if (product.cleanProductDetails?.isValid == true) {
                            inapp.inapp.add(product)
                        }
                    }
                } else {
                    inapp.inapp.add(product)
                }
            }
        }

        setLottieFiles(inapp)

        return inapp
    }

    // Product types: 0 packs, 1 passes, 2 subs, 3 boosts
    fun setLottieFiles(inapp: Inapp) {
        // Passes and subs share one counter in list order, without sorting: a pass followed by two
        // subs gets charms 1, 2 and 3, and a fifth product onward gets charms 4.
        inapp.inapp.filter { it.type == 2 || it.type == 1 }.forEachIndexed { index, inappProduct ->
            inappProduct.lottieFile = when(index) {
                0 -> R.raw.lottie_shop_charms_1
                1 -> R.raw.lottie_shop_charms_2
                2 -> R.raw.lottie_shop_charms_3
                else -> R.raw.lottie_shop_charms_4
            }
        }

        // Boosts are ranked by price ascending, with null prices sorting first, so the cheapest
        // boost gets boost 1.
        inapp.inapp.filter { it.type == 3 }.sortedBy { it.cleanProductDetails?.priceMicro }.forEachIndexed { index: Int, inappProduct: InappProduct ->
            inappProduct.lottieFile = when(index) {
                0 -> R.raw.lottie_shop_boost_1
                1 -> R.raw.lottie_shop_boost_2
                2 -> R.raw.lottie_shop_boost_3
                else -> R.raw.lottie_shop_boost_4
            }
        }

        // Packs are also ranked by price; with more than three packs the cheapest starts at charms
        // 1, otherwise numbering starts at charms 2, so two packs get charms 2 and 3.
        inapp.inapp.filter { it.type == 0 }.sortedBy { it.cleanProductDetails?.priceMicro }.let { packs ->
            packs.forEachIndexed {index: Int, inappProduct: InappProduct ->
                if (packs.size > 3) {
                    inappProduct.lottieFile = when(index) {
                        0 -> R.raw.lottie_shop_charms_1
                        1 -> R.raw.lottie_shop_charms_2
                        2 -> R.raw.lottie_shop_charms_3
                        else -> R.raw.lottie_shop_charms_4
                    }
                } else {
                    inappProduct.lottieFile = when(index) {
                        0 -> R.raw.lottie_shop_charms_2
                        1 -> R.raw.lottie_shop_charms_3
                        else -> R.raw.lottie_shop_charms_4
                    }
                }
            }
        }
    }

    /**
     * Keeps the order of the inapp list.
     */
    fun getFilteredTypeInapp(types: ArrayList<Int>) = inapp.filter { types.contains(it.type) }

    companion object {
        /**
         * Groups are appended in the fixed order packs, passes, subs, boosts, each ordered by
         * getOrderedProducts; a null filteredTypes keeps everything, while an empty one removes
         * every product.
         */
        fun fromJson(json: String, filteredTypes: ArrayList<Int>?, contextualShopType: ContextualShopType?): Inapp {
            val inapp = Gson().fromJson(json, Inapp::class.java)

            // Pack labels use the 1-based position in the JSON, taken before cost ordering, so
            // labels can appear out of sequence after sorting.
            inapp.attributes?.packs?.forEachIndexed { index, inappProduct ->
                parseInappProduct(inappProduct, 0, index.plus(1))
            }

            inapp.attributes?.packs?.let { inapp.inapp.addAll(getOrderedProducts(it, contextualShopType)) }

            inapp.attributes?.passes?.forEach { inappProduct ->
                parseInappProduct(inappProduct, 1)
            }

            inapp.attributes?.passes?.let { inapp.inapp.addAll(getOrderedProducts(it, contextualShopType)) }

            inapp.attributes?.subs?.forEach { inappProduct ->
                parseInappProduct(inappProduct, 2)
            }

            inapp.attributes?.subs?.let { inapp.inapp.addAll(getOrderedProducts(it, contextualShopType)) }

            inapp.attributes?.boosts?.forEach { inappProduct ->
                parseInappProduct(inappProduct, 3)
            }

            inapp.attributes?.boosts?.let { inapp.inapp.addAll(getOrderedProducts(it, contextualShopType)) }

            filteredTypes?.let {
                // The filtered copy is taken before clearing because getFilteredTypeInapp reads
                // the same list that is cleared next.
                val filteredInapp = inapp.getFilteredTypeInapp(it)
                inapp.inapp.clear()
                inapp.inapp.addAll(filteredInapp)
            }

            return inapp
        }

        fun parseInappProduct(inappProduct: InappProduct, type: Int, index: Int? = null) {
            // Only packs pass an index, so only they receive a formatted pack name.
            index?.let { inappProduct.index = AumApp.getString(R.string.shop_pack_name, it) }
            inappProduct.type = type

            // Keeps the original text when cleaning returns null.
            inappProduct.legalNotices = StringExtension.cleanStringOld(inappProduct.legalNotices) ?: inappProduct.legalNotices

            // getDurationString may rewrite the unit and value of the duration it is given, not
            // only fill its string.
            inappProduct.duration?.let { it.durationString = getDurationString(inappProduct.duration) }
            inappProduct.charms?.duration?.let { it.durationString = getDurationString(inappProduct.charms?.duration) }
            inappProduct.boosts?.duration?.let { it.durationString = getDurationString(inappProduct.boosts?.duration) }
        }

        fun getOrderedProducts(inappProducts: ArrayList<InappProduct>, contextualShopType: ContextualShopType?) : ArrayList<InappProduct> {
            return when (contextualShopType) {
                // BOOST lists the most expensive first, SUB keeps the server order and returns the
                // same list object, and any other type, including null, lists the cheapest first.
                ContextualShopType.BOOST -> ArrayList(inappProducts.sortedByDescending { it.cost })
                ContextualShopType.SUB -> inappProducts
                else -> ArrayList(inappProducts.sortedBy { it.cost })
            }

        }

        /**
         * Returns null for a null duration or for any unit other than days, months or weeks. Day
         * counts divisible by 7 are rewritten in place as weeks, so 14 days becomes 2 weeks; a
         * null value counts as 0, which is also divisible by 7 and becomes 0 weeks.
         */
        fun getDurationString(duration: InappProduct.Duration?): String? {
            if (duration == null) return null

            val resPeriod = when(duration.unit) {
                "days" -> {
                    (duration.value ?: 0).let { days ->
                        if (days % 7 == 0) {
                            duration.unit = "weeks"
                            duration.value = days / 7
                            R.plurals.week_legal
                        } else {
                            R.plurals.day_legal
                        }
                    }
                }
                "months" -> R.plurals.month_legal
                "weeks" -> R.plurals.week_legal
                else -> return null
            }

            (duration.value ?: 0).let {
                // A value of 1 formats only the plural unit into shop_period, while any other
                // count, e.g. 3 weeks, is also passed as a number to shop_period_with_units.
                return if (it == 1) {
                    val periodUnit = AumApp.getQuantityString(resPeriod, it)
                    AumApp.getString(R.string.shop_period, periodUnit)
                } else {
                    val periodUnit = AumApp.getQuantityString(resPeriod, it)
                    AumApp.getString(R.string.shop_period_with_units, it, periodUnit)
                }
            }
        }
    }
}
