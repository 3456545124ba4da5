/*
 * Builds the shop's list of in-app products from a DTO and tags each one with a numeric type: 0
 * for packs, 1 for passes, 2 for subs and 3 for boosts. fromDto parses each group in place, orders
 * it and appends it. It can then keep only the requested types. Later, getCleanedInAppProducts
 * attaches store ProductDetails, drops products whose cleaned details are not valid and assigns
 * Lottie animations by rank through setLottieFiles. Selection lives in each product's own selected
 * flag, and setSelected rewrites every flag.
 */
package com.talravan.data.shop.inapp

import com.talravan.App
import com.talravan.R
import com.talravan.data.shop.CleanProductDetails
import com.talravan.extension.StringExtension.cleanStringOld
import com.talravan.helper.shop.ContextualShopHelper
import com.android.billingclient.api.ProductDetails

class Inapp {
    val inapp = arrayListOf<InappProduct>()

    fun getInappProduct(id: String): InappProduct? {
        return inapp.find { it.id == id }
    }

    /**
     * Clears every flag, then marks the product with the matching id. A null or unknown id falls
     * back to the first product. On an empty list nothing ends up selected.
     */
    fun setSelected(productId: String?) {
        inapp.forEach { it.selected = false }
        val product = inapp.find { it.id == productId }
        if (product != null) {
            product.selected = true
        } else {
            inapp.firstOrNull()?.selected = true
        }
    }

    /**
     * Returns the first flagged product, or null when no flag is set.
     */
    val selectedProduct: InappProduct?
        get() = inapp.find { it.selected }

    fun getFirstPromoProductId(): String? {
        return inapp.find { it.isInPromo() }?.id
    }

    companion object {

        /**
         * Groups are appended in a fixed order: packs, passes, subs, then boosts. Each group is
         * sorted on its own, so types never interleave. Pack labels come from the 1-based position
         * in the DTO list before sorting, so a label follows DTO order rather than display order.
         * A null filteredType keeps everything, while an empty list removes everything.
         */
        fun fromDto(inappDto: InappDto, filteredType: ArrayList<Int>?, contextualShopType: ContextualShopHelper.ContextualShopType?): Inapp {
            val inAppList = Inapp()

            // Handle packs
            with(inAppList) {
                inappDto.attributes.packs.forEachIndexed { index, inappProduct ->
                    parseInappProduct(inappProduct, 0, index + 1)
                }
                inapp.addAll(getOrderedProducts(inappDto.attributes.packs, contextualShopType))
            }

            // Handle passes
            inAppList.apply {
                inappDto.attributes.passes.forEach { inappProduct ->
                    parseInappProduct(inappProduct, 1)
                }
                inapp.addAll(getOrderedProducts(inappDto.attributes.passes, contextualShopType))
            }

            // Handle subs
            inAppList.apply {
                inappDto.attributes.subs.forEach { inappProduct ->
                    parseInappProduct(inappProduct, 2)
                }
                inapp.addAll(getOrderedProducts(inappDto.attributes.subs, contextualShopType))
            }

            // Handle boosts
            inAppList.apply {
                inappDto.attributes.boosts.forEach { inappProduct ->
                    parseInappProduct(inappProduct, 3)
                }
                inapp.addAll(getOrderedProducts(inappDto.attributes.boosts, contextualShopType))
            }

            //Get filtered type of product from InAppData
            filteredType?.let {
                val listOfTypes = inAppList.getFilteredTypeInapp(it)
                inAppList.inapp.clear()
                inAppList.inapp.addAll(listOfTypes)
            }

            return inAppList
        }

        /**
         * Mutates the DTO's product object, which is the same object that ends up in the list.
         * fromDto passes an index only for packs. legalNotices stays unchanged when cleanStringOld
         * yields null.
         */
        fun parseInappProduct(parent: InappProduct, type: Int, index: Int? = null) {
            if (index != null)
                parent.index = App.getString(R.string.shop_pack_name, index)
            parent.type = type
            parent.legalNotices = parent.legalNotices.cleanStringOld() ?: parent.legalNotices
            parent.duration?.durationString = getDurationString(parent.duration)
            parent.charms?.duration?.durationString = getDurationString(parent.charms?.duration)
            parent.boosts?.duration?.durationString = getDurationString(parent.boosts?.duration)
        }

        /**
         * BOOST puts the most expensive first, and SUB keeps the DTO order. Any other value,
         * including null, puts the cheapest first. Both sorts are stable, so equal costs keep
         * their DTO order.
         */
        fun getOrderedProducts(products: List<InappProduct>, contextualShopType: ContextualShopHelper.ContextualShopType?): List<InappProduct> {
            return when(contextualShopType) {
                ContextualShopHelper.ContextualShopType.BOOST -> products.sortedByDescending { it.cost }
                ContextualShopHelper.ContextualShopType.SUB -> products
                else -> return products.sortedBy { it.cost }
            }
        }

        /**
         * Returns null for a null duration or for a unit other than months, weeks or days. A day
         * count divisible by 7 is rewritten as weeks on the duration object itself, so 14 days
         * becomes 2 weeks. A missing value counts as 0, and 0 also takes the weeks branch.
         */
        fun getDurationString(duration: InappProduct.Duration?): String? {
            var durationString: Int? = null
            with(duration?.unit) {
                when (this) {
                    "months" -> durationString = R.plurals.month_legal
                    "weeks" -> durationString = R.plurals.week_legal
                    "days" -> {
                        val middleValue = duration?.value ?: 0
                        if (middleValue % 7 == 0) {
                            durationString = R.plurals.week_legal
                            duration?.unit = "weeks"
                            duration?.value = middleValue / 7
                        } else durationString = R.plurals.day_legal

                    }
                }
            }
            // A value of 1 uses shop_period with the unit alone. Any other value uses
            // shop_period_with_units with the number, for example 3 and the months plural.
            return if (durationString != null) {
                val middleValue = duration?.value ?: 0
                if (middleValue == 1) return App.getString(R.string.shop_period, App.getQuantityString(durationString!!, middleValue))
                else return App.getString(R.string.shop_period_with_units, middleValue, App.getQuantityString(durationString!!, middleValue))
            } else return null
        }
    }

    /**
     * The first list is searched before the increase list, so on a duplicate productId the first
     * list's details win. When both lists are null or empty, every product is kept without
     * details. Otherwise a product is dropped if it has no match or its cleaned details fail
     * isValid. Its productDetails are still set on the shared object in that case.
     */
    fun getCleanedInAppProducts(productDetailsList: List<ProductDetails>?, productDetailsListIncrease: List<ProductDetails>?): Inapp {
        val newProductDetailsList = ArrayList<ProductDetails>().apply {
            if (productDetailsList?.isNotEmpty() == true)
                addAll(productDetailsList)
            if (productDetailsListIncrease?.isNotEmpty() == true)
                addAll(productDetailsListIncrease)
        }
        val newInapp = Inapp()
        inapp.forEach { product ->
            if (newProductDetailsList.size > 0) {
                newProductDetailsList.find { it.productId == product.id }?.apply {
                    product.productDetails = this
                    product.cleanProductDetails = CleanProductDetails(this)
                    if (product.cleanProductDetails?.isValid() == true)
                        newInapp.apply {
                            inapp.add(product)
                        }
                }
            }
            else newInapp.apply {
                inapp.add(product)
            }
        }

        // Animations are set only on products that survived cleaning.
        setLottieFiles(newInapp)
        return newInapp
    }


    /**
     * Passes and subs are ranked together by list position, while boosts and packs are ranked by
     * ascending priceMicro. In each group, rank 3 and beyond all share the fourth animation.
     */
    fun setLottieFiles(newInapp: Inapp) {
        // Passes (1) and subs (2)
        newInapp.inapp.filter { it.type == 2 || it.type == 1 }.forEachIndexed { index, inappProduct ->
            inappProduct.lottieFile =
                when (index) {
                    0 -> R.raw.lottie_shop_charms_1
                    1 -> R.raw.lottie_shop_charms_2
                    2 -> R.raw.lottie_shop_charms_3
                    else -> R.raw.lottie_shop_charms_4
                }
        }

        // Boosts (3)
        newInapp.inapp.filter { it.type == 3 }.sortedBy { it.cleanProductDetails?.priceMicro }.forEachIndexed { index, inappProduct ->
            inappProduct.lottieFile =
                when (index) {
                    0 -> R.raw.lottie_shop_boost_1
                    1 -> R.raw.lottie_shop_boost_2
                    2 -> R.raw.lottie_shop_boost_3
                    else -> R.raw.lottie_shop_boost_4
                }
        }

        // Packs (0)
        newInapp.inapp.filter { it.type == 0 }.sortedBy { it.cleanProductDetails?.priceMicro }.forEachIndexed { index, inappProduct ->
            inappProduct.lottieFile =
                with(newInapp.inapp.filter { it.type == 0 }.sortedBy { it.cleanProductDetails?.priceMicro }) {
                    // Counts all packs, not only those before this one. With more than three packs
                    // the ranks start at charms_1. With three or fewer they start at charms_2, so
                    // two packs get charms_2 and charms_3.
                    if (this.size > 3)
                        when (index) {
                            0 -> R.raw.lottie_shop_charms_1
                            1 -> R.raw.lottie_shop_charms_2
                            2 -> R.raw.lottie_shop_charms_3
                            else -> R.raw.lottie_shop_charms_4
                        }
                    else
                        when (index) {
                            0 -> R.raw.lottie_shop_charms_2
                            1 -> R.raw.lottie_shop_charms_3
                            else -> R.raw.lottie_shop_charms_4
                        }
                }
        }
    }

    /**
     * Keeps list order and drops any product whose type is not listed.
     */
    fun getFilteredTypeInapp(filteredType: ArrayList<Int>): List<InappProduct> {
        return inapp.filter { product ->
            filteredType.contains(product.type)
        }
    }

}
