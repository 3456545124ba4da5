/*
 * Holds one in-app shop offer, parsed with Gson field names and enriched with Play Billing
 * ProductDetails plus a CleanProductDetails price summary. Its getters turn that state into
 * display values for a shop list: names, colours, prices, currency placement, discount and
 * free-trial texts, and view visibility. The integer type field picks the branch in most methods:
 * types 1 and 2 share one path, while 0 and 3 only matter for naming and unit-price labels.
 * Discount methods build on each other, from needDiscount to isDiscountReferenceCostVisible to
 * getDiscountPriceText. The mutable selected flag drives the colour getters.
 */
package com.zenneto.data.shop.inapp

import android.text.SpannableString
import android.view.View
import androidx.annotation.Keep
import com.adopteunmec.androidbr.R
import com.android.billingclient.api.ProductDetails
import com.zenneto.AumApp
import com.zenneto.data.shop.CleanProductDetails
import com.zenneto.extension.ResourceExtension
import com.zenneto.extension.StringExtension
import com.google.gson.annotations.SerializedName

/**
 * The Int fields holding money (introCost, unitCost, cost, discountReferenceCost) are amounts in
 * cents, as cleanUnitPrice and getDiscountReferenceCostString divide by 100.
 */
class InappProduct(var id: String?,
                   var charms: Product?,
                   var boosts: Product?,
                   var duration: Duration?,
                   @SerializedName("intro_cost") var introCost: Int?,
                   @SerializedName("unit_cost") var unitCost: Int?,
                   var cost: Int?,
                   @SerializedName("legal_notices") var legalNotices: String,
                   var productDetails: ProductDetails?,
                   var cleanProductDetails: CleanProductDetails?,
                   var index: String?,
                   var type: Int,
                   var selected: Boolean,
                   @SerializedName("discount_percent") var discountPercent: Int,
                   @SerializedName("discount_reference_cost") var discountReferenceCost: Int,
                   var lottieFile: Int?) {

    @Keep
    inner class Duration(var unit: String?, var value: Int?) {
        var durationString: String? = null
    }

    @Keep
    inner class Product(var count: Int, durationUnit: String, durationValue: Int) {
        /**
         * Product's constructor always creates its Duration from the two given values, so this
         * field starts non-null.
         */
        var duration: Duration? = Duration(durationUnit, durationValue)
    }

    /**
     * The new object gets the same charms, boosts, duration and detail references, not copies of
     * them. It therefore compares equal to the original until either one's fields are reassigned.
     */
    fun copy(): InappProduct {
        val value = InappProduct(id, charms, boosts, duration, introCost, unitCost, cost, legalNotices, productDetails, cleanProductDetails, index, type, selected, discountPercent, discountReferenceCost, lottieFile)
        return value
    }

    /**
     * For type 0, this keeps the product name up to its first space and appends index: "Pack
     * charms" with index "3" gives "Pack 3". Other types return the full name, or the text "null"
     * when productDetails is absent.
     */
    fun getName(): String {
        return if (type == 0) (if (productDetails?.name?.contains(" ") == true) productDetails?.name?.substringBefore(" ") else productDetails?.name) + " " + index
        else productDetails?.name.toString()
    }

    fun getTextColor(): Int {
        return ResourceExtension.getColor(if (selected) R.color.colorPrimary else R.color.colorPrimaryDark)
    }

    fun getBackgroundColor(): Int {
        return ResourceExtension.getColor(if (selected) R.color.shop_selected_background else R.color.shop_unselected_background)
    }

    /**
     * This returns null unless a product is given and at least one resource id is set. The plural
     * form is looked up first, and the singular string is used when that gives null. Types 1 and 2
     * add a duration text, falling back to a plural free-mention string keyed on the count.
     */
    fun getProductString(product: Product?, pluralResId: Int?, singularResId: Int?): String? {
        if (product == null || pluralResId == null && singularResId == null) {
            return null
        }
        var productName: String? = AumApp.getQuantityString(pluralResId, product.count)
        val toto = AumApp.getString(singularResId)
        if (productName == null) productName = toto
        return if (type == 2 || type == 1) {
            val durationString = product.duration?.durationString ?: AumApp.getQuantityString(R.plurals.shop_free_product_mention, product.count)
            AumApp.getString(R.string.shop_product_with_more, product.count, productName, durationString)
        } else AumApp.getString(R.string.shop_product, product.count, productName)
    }

    fun isProductVisible(product: Product?): Boolean {
        return product != null
    }

    fun isCurrencyRtlVisible(): Boolean {
        return cleanProductDetails != null && cleanProductDetails?.priceCurrencyLeft!!
    }

    fun isCurrencyVisible(): Boolean {
        return !(cleanProductDetails != null && cleanProductDetails?.priceCurrencyLeft!!)
    }

    fun hasFreeTrial(): Boolean {
        return cleanProductDetails != null && cleanProductDetails?.hasFreeTrial!!
    }

    fun hasIntroPricing(): Boolean {
        return cleanProductDetails != null && cleanProductDetails?.hasIntroPricing!!
    }

    /**
     * This only yields text for a single month or a single week, when value is exactly 1 and both
     * the price and durationString are set. A two-week duration returns null.
     */
    fun getFreeTrialPriceExplanation(): String? {
        val phaseRes = when (duration?.unit) {
            "months" ->  R.string.month_freetrial
            "weeks" ->  R.string.week_freetrial
            else -> null
        }
        if (phaseRes == null || duration?.value == null || duration?.value != 1 || cleanProductDetails?.price == null || duration?.durationString == null) {
            return null
        }

        return AumApp.getString(R.string.shop_freetrial, AumApp.getString(phaseRes), cleanProductDetails?.price, duration?.durationString)

    }

    /**
     * A positive discountPercent is required. For type 2 with a positive introCost, the discount
     * also needs the store details to report intro pricing. A null introCost counts as 0.
     */
    fun needDiscount(): Boolean {
        if(discountPercent > 0) {
            return when {
                type == 2 -> {
                    when {
                        (introCost ?: 0) > 0 -> hasIntroPricing()
                        else -> true
                    }
                }
                else -> true
            }
        }
        return false
    }
    fun getDiscountStringSmall(): String? {
        return when(needDiscount()) {
            false -> null
            true -> AumApp.getString(R.string.product_discount_small, discountPercent)
        }
    }
    /**
     * This is true only when needDiscount holds and type is 1 or 2.
     */
    fun isDiscountReferenceCostVisible(): Boolean {
        if(needDiscount()) {
            when (type) {
                2, 1 -> {
                    return true
                }
            }
        }
        return false
    }
    fun getDiscountReferenceCostString(): String {
        // This converts cents to a comma-decimal string through Float: 1999 gives "19,99", and
        // 1000 gives "10,0".
        return  (discountReferenceCost/100f).toString().replace(".", ",")
    }

    fun getBuyButtonString(): String {
        // When unitCost is set, the currency symbol goes on the side priceCurrencyLeft names and
        // the other side gets "". Without cleanProductDetails, the left side is "" and the right
        // is null.
        if(unitCost != null) {
            val currencyleft = cleanProductDetails?.priceCurrencyLeft
            val lcurrency = if (currencyleft == true) cleanProductDetails?.priceCurrencySymbol else ""
            val lprice = cleanProductDetails?.applicablePriceToDisplay
            val rcurrency = if (currencyleft != true) cleanProductDetails?.priceCurrencySymbol else ""
            return AumApp.getString(R.string.shop_buy_btn_and_price, lcurrency, lprice, rcurrency)
        }
        return AumApp.getString(R.string.shop_buy_btn)
    }
    fun getProductTitleText(): String? {
        return if (type == 2 || type == 1) getName()
        else productDetails?.description
    }

    fun getCharmDesc(): String? {
        return if (type == 2 || type == 1) getProductString(charms, R.plurals.charm, null) else null
    }

    fun getBoostDesc(): String? {
        return if (type == 2 || type == 1) getProductString(boosts, null, R.string.boost) else null
    }

    /**
     * For types 1 and 2, INVISIBLE keeps the description's layout space. Other types use GONE to
     * remove it.
     */
    fun getCharmOrBoostDescNonVisible(): Int {
        return if (type == 2 || type == 1) View.INVISIBLE else View.GONE
    }

    /**
     * With details present, exactly one of the two calls (left or right) returns the symbol.
     * Without details, both return null.
     */
    fun getCurrencyText(leftCurrency: Boolean): String? {
        if (leftCurrency && cleanProductDetails != null && cleanProductDetails!!.priceCurrencyLeft) {
            return cleanProductDetails?.priceCurrencySymbol
        }
        return if (!leftCurrency && (cleanProductDetails == null || !cleanProductDetails!!.priceCurrencyLeft)) {
            cleanProductDetails?.priceCurrencySymbol
        } else {
            null
        }
    }

    fun getPriceText(): String? {
        // cleanUnitPrice never returns null here, so the store's display price is used only when
        // unitCost is null.
        unitCost?.let {
            val unitPriceFormat = cleanUnitPrice(it)
            unitPriceFormat?.let {
                return it
            }
        }
        return cleanProductDetails?.applicablePriceToDisplay
    }

    fun getPriceUnitText(): String? {
        // A unit-price label appears only when unitCost differs from cost.
        if(unitCost != cost) {
            val resId = when (type) {
                0 -> R.string.charm_unit_price
                3 -> R.string.boost_unit_price
                else -> null
            }
            return AumApp.getString(resId)
        }
        return null
    }


    fun getDiscountPriceText(): String? {
        return if ((type != 2 && type != 1) || !isDiscountReferenceCostVisible()) null else getDiscountReferenceCostString()
    }

    fun getDiscountExplanation(): String? {
        return if ((type != 2 && type != 1) || !hasFreeTrial()) null else getFreeTrialPriceExplanation()
    }

    fun getLegalButtonText(): SpannableString {
        var textLegal = AumApp.getString(R.string.shop_legal_text)
        // The asterisk marks a legal footnote when a discount applies, or, for types 1 and 2, when
        // charms or boosts exist without a duration.
        if (needDiscount() || ((type == 2 || type == 1) &&
                ((charms != null && charms?.duration == null) || (boosts != null && boosts?.duration == null)))) {
            textLegal = AumApp.getString(R.string.shop_legal_text) + "*"
        }
        return StringExtension.underlineString(textLegal)
    }
    // Formats an amount in cents as a decimal string with a comma separator
    fun cleanUnitPrice(value: Int) : String? {
        val valueStringBuilder = StringBuilder(value.toString())
        when(valueStringBuilder.length) {
            1 -> valueStringBuilder.insert(0, "0,0")
            2 -> valueStringBuilder.insert(0, "0,")
            else -> valueStringBuilder.insert(valueStringBuilder.length-2, ",")
        }
        return valueStringBuilder.toString()
    }
    override fun equals(other: Any?): Boolean {
        return if (other == null || InappProduct::class.java != other.javaClass) false else {
            val value = other as InappProduct
            // Duration and Product do not override equals, so charms, boosts and duration compare
            // by reference. Prices, index and discount fields are not part of equality.
            id == value.id && charms == value.charms && boosts == value.boosts && duration == value.duration && productDetails == value.productDetails && cleanProductDetails == value.cleanProductDetails && type == value.type && selected == value.selected
        }
    }

    override fun toString(): String {
        return "id:$id cost:$cost"
    }

    companion object
}
