/*
 * Models one in-app shop offer and turns it into display strings, colours and visibility flags for
 * a product view. kotlinx.serialization fills the offer from JSON fields: id, charm and boost
 * bundles, costs, discount and promo data. Play Billing details, which are @Transient, are set on
 * it afterwards. The type constant picks the branch most getters take: CHARM_TYPE and BOOST_TYPE
 * get bundle descriptions, reference prices and free-trial text, while other types get the billing
 * description or null. Price, currency and trial getters only return useful text once
 * cleanProductDetails has been assigned.
 */
package com.talravan.data.shop.inapp

import android.content.Context
import android.view.View
import com.talravan.App
import com.talravan.R
import com.talravan.data.shop.CleanProductDetails
import com.talravan.extension.DataExtension
import com.talravan.extension.ResourceExtension
import com.android.billingclient.api.ProductDetails
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class InappProduct() {
    var id: String? = null
    var charms: Product? = null
    var boosts: Product? = null
    var duration: Duration? = null

    @SerialName("unit_cost")
    var unitCost: Int? = null

    @SerialName("intro_cost")
    var introCost: Int? = null
    var cost: Int? = null

    @SerialName("legal_notices")
    var legalNotices: String = ""

    /**
     * Transient billing fields are never read from or written to JSON, so they stay null after
     * decoding until the caller assigns them; name and description come from productDetails.
     */
    @Transient
    var productDetails: ProductDetails? = null

    @Transient
    var cleanProductDetails: CleanProductDetails? = null

    @Transient
    var index: String? = null

    /**
     * Because type is transient, every decoded product starts as NORMAL_TYPE until the caller sets
     * one of the constants below.
     */
    @Transient
    var type: Int = NORMAL_TYPE

    @Transient
    var selected: Boolean = false

    @SerialName("expire_at")
    var expireAt: Long? = null

    @SerialName("discount_percent")
    var discountPercent: Int = 0

    @SerialName("discount_reference_cost")
    var discountReferenceCost: Int = 0

    @Transient
    var lottieFile: Int? = null

    /**
     * Assigns every property, transient ones included, so an instance built here carries the
     * billing and UI state that decoding would drop.
     */
    constructor(
        id: String?,
        charms: Product?,
        boosts: Product?,
        duration: Duration?,
        introCost: Int?,
        unitCost: Int?,
        cost: Int?,
        legalNotices: String,
        productDetails: ProductDetails?,
        cleanProductDetails: CleanProductDetails?,
        index: String?,
        type: Int,
        selected: Boolean,
        discountPercent: Int,
        discountReferenceCost: Int,
        lottieFile: Int?,
        expireAt: Long?
    ) : this() {
        this.id = id
        this.charms = charms
        this.boosts = boosts
        this.duration = duration
        this.introCost = introCost
        this.unitCost = unitCost
        this.cost = cost
        this.legalNotices = legalNotices
        this.productDetails = productDetails
        this.cleanProductDetails = cleanProductDetails
        this.index = index
        this.type = type
        this.selected = selected
        this.discountPercent = discountPercent
        this.discountReferenceCost = discountReferenceCost
        this.lottieFile = lottieFile
        this.expireAt = expireAt
    }

    companion object {
        const val NORMAL_TYPE = 0
        const val BOOST_TYPE = 1
        const val CHARM_TYPE = 2
        const val DATING_TIP_TYPE = 3
    }

    /**
     * For NORMAL_TYPE only the first word of the billing name is kept and index is appended: name
     * "Gold Pack" with index "2" gives "Gold 2". Other types show the billing name unchanged.
     */
    val name: String
        get() =
            if (type == NORMAL_TYPE) {
                if (productDetails?.name?.contains(
                        " "
                    ) == true
                ) productDetails?.name?.substringBefore(
                    " "
                ) + " " +
                        index else productDetails?.name + " " + index
            } else {
                productDetails?.name.toString()
            }

    /**
     * Selection swaps between colorPrimary and colorPrimaryDark for text, and between
     * themed_gray_90 and themed_gray_10 for background.
     */
    fun getTextColor(context: Context): Int =
        ResourceExtension.getColor(if (selected) R.color.colorPrimary else R.color.colorPrimaryDark, context)

    fun getBackgroundColor(context: Context): Int =
        ResourceExtension.getColor(if (selected) R.color.themed_gray_90 else R.color.themed_gray_10, context)


    /**
     * A bundle of count items; whether duration is null decides the asterisk in legalButtonText.
     */
    @Serializable
    class Product(
        var count: Int = 0,
        var duration: Duration? = null
    )

    /**
     * unit is matched against "months" and "weeks" in getFreeTrialPriceExplanation. durationString
     * is transient and must be filled by the caller before trial and bundle texts can use it.
     */
    @Serializable
    class Duration(
        var unit: String? = null,
        var value: Int? = 0
    ) {
        @Transient
        var durationString: String? = null
    }

    /**
     * Equality ignores costs, legal notices, index, discount fields and lottieFile. Product and
     * Duration define no equals, so nested bundles match only when they are the same instances.
     */
    override fun equals(other: Any?): Boolean {
        return DataExtension.run {
            this@InappProduct === other ||
                    InappProduct::class.java == other?.javaClass &&
                    id == (other as InappProduct).id &&
                    charms == other.charms &&
                    boosts == other.boosts &&
                    duration == other.duration &&
                    productDetails == other.productDetails &&
                    cleanProductDetails == other.cleanProductDetails &&
                    type == other.type &&
                    selected == other.selected &&
                    expireAt == other.expireAt
        }
    }

    /**
     * Shallow copy: charms, boosts, duration and the billing objects are shared references, so
     * mutating them through the copy also changes the original.
     */
    fun copy(): InappProduct {
        return InappProduct(
            id, charms, boosts, duration, introCost, unitCost, cost, legalNotices, productDetails,
            cleanProductDetails, index, type, selected, discountPercent, discountReferenceCost, lottieFile,
            expireAt
        )
    }

    /**
     * Returns null when the bundle is missing or both resources are null. The plural is chosen by
     * count, and the single string is used when the plural lookup yields null.
     */
    fun getProductString(product: Product?, pluralStringRes: Int?, singleStringRes: Int?): String? {
        if (product == null || pluralStringRes == null && singleStringRes == null) {
            return null
        }

        var mainProductStr = App.getQuantityString(pluralStringRes, product.count)
        val singleProductStr = App.getString(singleStringRes)
        if (mainProductStr == null) {
            mainProductStr = singleProductStr
        }
        // Charm and boost types add a third argument: the bundle's durationString, or the
        // free-mention plural for count when no duration text is set.
        return when (type) {
            CHARM_TYPE, BOOST_TYPE -> {
                App.getString(
                    com.talravan.R.string.shop_product_with_more,
                    product.count,
                    mainProductStr,
                    product.duration?.durationString
                        ?: App.getQuantityString(com.talravan.R.plurals.shop_free_product_mention, product.count)
                )
            }
            else -> {
                App.getString(com.talravan.R.string.shop_product, product.count, mainProductStr)
            }
        }
    }

    /**
     * Both trial and intro flags default to false when no clean billing details are attached.
     */
    fun hasFreeTrial(): Boolean = cleanProductDetails?.hasFreeTrial ?: false

    fun hasIntroPricing(): Boolean = cleanProductDetails?.hasIntroPricing ?: false

    fun getFreeTrialPriceExplanation(): String? {
        val freePeriodStringRes = when (duration?.unit) {
            "months" -> {
                com.talravan.R.string.month_freetrial
            }
            "weeks" -> {
                com.talravan.R.string.week_freetrial
            }
            else -> {
                null
            }
        }
        // Text is built only for a one-month or one-week period with a known price and
        // durationString; duration weeks/1 uses week_freetrial, while weeks/2 returns null.
        return if (freePeriodStringRes != null && duration?.value == 1 && cleanProductDetails?.price != null && duration?.durationString != null) {
            App.getString(
                com.talravan.R.string.shop_freetrial,
                App.getString(freePeriodStringRes),
                cleanProductDetails?.price,
                duration?.durationString
            )
        } else {
            null
        }
    }

    fun needDiscount(): Boolean {
        // A CHARM_TYPE discount is also suppressed while an intro cost is set and intro pricing is
        // not active: discount 20 with introCost 199 and no intro pricing gives false.
        return discountPercent > 0 && (type != CHARM_TYPE || (introCost ?: 0) <= 0 || hasIntroPricing())
    }

    fun getDiscountStringSmall(): String? {
        return if (needDiscount()) App.getString(
            com.talravan.R.string.product_discount_small,
            discountPercent
        ) else null
    }

    fun isDiscountReferenceCostVisible(): Boolean {
        return needDiscount() && (type == CHARM_TYPE || type == BOOST_TYPE)
    }

    // expireAt is in seconds
    fun isInPromo(): Boolean =
        expireAt?.let { (it * 1000) > System.currentTimeMillis() } ?: false

    fun getDiscountReferenceCostString(): String? {
        // Divides the cents by 100 as a Float and swaps the dot for a comma: 1999 gives "19,99",
        // and 1900 gives "19,0".
        return (discountReferenceCost / 100F).toString().replace(".", ",")
    }

    val buyButtonString: String get() {
        // With a unitCost, the currency symbol goes on the side given by priceCurrencyLeft and an
        // empty string fills the other slot.
        return if (unitCost != null) {
            App.getString(
                com.talravan.R.string.shop_buy_btn_and_price,
                if (cleanProductDetails?.priceCurrencyLeft == true) cleanProductDetails?.priceCurrencySymbol else "",
                cleanProductDetails?.applicablePriceToDisplay,
                if (cleanProductDetails?.priceCurrencyLeft != true) cleanProductDetails?.priceCurrencySymbol else ""
            )
        } else {
            App.getString(com.talravan.R.string.shop_buy_btn)
        }
    }

    fun getProductTitleText(): String? {
        return if (type == CHARM_TYPE || type == BOOST_TYPE) {
            name
        } else productDetails?.description
    }

    fun getCharmDesc(): String? {
        return if (type == CHARM_TYPE || type == BOOST_TYPE) {
            // Charms are described with the plural resource only, while boosts below use the
            // single string only.
            getProductString(charms, com.talravan.R.plurals.charm, null)
        } else {
            null
        }
    }

    fun getBoostDesc(): String? {
        return if (type == CHARM_TYPE || type == BOOST_TYPE) {
            getProductString(boosts, null, com.talravan.R.string.boost)
        } else {
            null
        }
    }

    /**
     * INVISIBLE keeps the layout space for charm and boost rows, while GONE collapses it for other
     * types.
     */
    fun getCharmOrBoostDescNonVisible(): Int {
        return if (type == CHARM_TYPE || type == BOOST_TYPE) {
            View.INVISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * These two flags are always opposites, so exactly one currency slot is shown, defaulting to
     * the right-hand one.
     */
    fun isCurrencyVisible(): Boolean = !(cleanProductDetails?.priceCurrencyLeft ?: false)

    fun isCurrencyRtlVisible(): Boolean = cleanProductDetails?.priceCurrencyLeft ?: false

    fun getCurrencyText(isLeftPosition: Boolean): String? {
        // The symbol is returned only for the slot matching priceCurrencyLeft, so the other slot
        // gets null.
        return if (isLeftPosition && cleanProductDetails?.priceCurrencyLeft == true) {
            cleanProductDetails?.priceCurrencySymbol
        } else if (!isLeftPosition && cleanProductDetails?.priceCurrencyLeft != true) {
            cleanProductDetails?.priceCurrencySymbol
        } else null
    }

    fun getPriceText(): String? {
        // A unitCost in cents takes priority over the billing price string.
        return unitCost?.let {
            cleanUnitPrice(it)
        } ?: cleanProductDetails?.applicablePriceToDisplay
    }

    fun getPriceUnitText(): String? {
        // A unit label appears only when unitCost differs from cost, so an equal pair returns null
        // before any lookup.
        val resString = if (unitCost != cost) {
            when (type) {
                NORMAL_TYPE -> {
                    com.talravan.R.string.charm_unit_price
                }
                DATING_TIP_TYPE -> {
                    com.talravan.R.string.boost_unit_price
                }
                else -> {
                    null
                }
            }
        } else return null
        return App.getString(resString)
    }

    fun getDiscountPriceText(): String? {
        // Yields the comma-formatted reference cost only for charm and boost types with an active
        // discount.
        return if ((type == CHARM_TYPE || type == BOOST_TYPE) && isDiscountReferenceCostVisible()) {
            getDiscountReferenceCostString()
        } else {
            null
        }
    }

    fun getDiscountExplanation(): String? {
        // Trial text needs a charm or boost type, a free trial in the billing details and the
        // conditions of getFreeTrialPriceExplanation.
        return if ((type == CHARM_TYPE || type == BOOST_TYPE) && hasFreeTrial()) {
            getFreeTrialPriceExplanation()
        } else {
            null
        }
    }

    // Formats an amount in cents as "units,cents"
    fun cleanUnitPrice(number: Int): String? {
        val numberStr = StringBuilder(number.toString())
        // Short values are padded so two digits always follow the comma: 5 gives "0,05", 42 gives
        // "0,42" and 1999 gives "19,99".
        return when (numberStr.length) {
            1 -> numberStr.insert(0, "0,0")
            2 -> numberStr.insert(0, "0,")
            else -> numberStr.insert(numberStr.length - 2, ",")
        }.toString()
    }

    fun isProductVisible(product: Product?): Boolean {
        return product != null
    }

    val legalButtonText: String get() {
        return if (!needDiscount()) {
            if (type == CHARM_TYPE || type == BOOST_TYPE) {
                // For charm and boost types without a discount, the asterisk is added only when a
                // bundle that is present has no duration.
                if ((charms == null || charms?.duration != null) && (boosts == null || boosts?.duration != null)) {
                    App.getString(com.talravan.R.string.shop_legal_text)
                } else {
                    App.getString(com.talravan.R.string.shop_legal_text) + "*"
                }
            } else {
                App.getString(com.talravan.R.string.shop_legal_text)
            }
        } else {
            // Any applicable discount always marks the legal text with an asterisk.
            App.getString(com.talravan.R.string.shop_legal_text) + "*"
        }

    }

    override fun toString(): String {
        // Only id and cost are printed.
        return "id:$id cost:$cost"
    }
}
