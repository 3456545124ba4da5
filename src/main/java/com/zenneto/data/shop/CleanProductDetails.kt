/*
 * Wraps a Play Billing ProductDetails and, in init, pulls out its display price, micro amount and
 * currency, taking the subscription or one-time path by product type. Both paths finish in
 * setMoreInformationsForPrice, which derives the currency symbol, the symbol-free price and
 * whether the symbol leads. For subscriptions, the base offer with a null offerId gives the
 * regular price, and the first offer with an offerId is checked for a paid intro phase and a free
 * trial phase. The getApplicable methods then choose free trial first, then intro, then regular
 * price.
 */
package com.zenneto.data.shop

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import java.util.Currency
import org.json.JSONException

class CleanProductDetails @Throws(JSONException::class) constructor(val productDetails: ProductDetails) {
    var price: String? = null
        private set
    var priceMicro: Long? = null
        private set
    private var priceWithoutCurrency: String? = null
    var priceCurrencyCode: String? = null
        private set
    var priceCurrencySymbol: String = ""
        private set
    var priceCurrencyLeft: Boolean = false
        private set
    val type: String
    var hasIntroPricing = false
        private set
    var hasFreeTrial = false
        private set
    private var introductoryPriceWithoutCurrency: String? = null
    private var introductoryPriceMicro: Long? = null


    init {
        this.type = productDetails.productType
        if (type == BillingClient.ProductType.SUBS) {
            setPriceForSubscription()
        } else {
            setPriceForOneTimePurchase()
        }
    }

    val productId: String
        get() =
            productDetails.productId

    fun setPriceForSubscription() {
        //Extract the regular price
        productDetails.subscriptionOfferDetails?.firstOrNull { it.offerId == null }?.pricingPhases?.pricingPhaseList?.firstOrNull {
            // The base plan's infinite-recurring phase is the ongoing renewal price.
            it.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING
        }?.let {
            //if there is a matching pricing phase let's save the price
            this.price = it.formattedPrice
            this.priceMicro = it.priceAmountMicros
            this.priceCurrencyCode = it.priceCurrencyCode
            setMoreInformationsForPrice()
        }

        //Extract the intro pricing (non zero amount and finite recurring)
        productDetails.subscriptionOfferDetails?.firstOrNull { it.offerId != null }?.pricingPhases?.pricingPhaseList?.firstOrNull {
            // This runs after the regular price is read, so priceCurrencySymbol is already set;
            // cleanPriceString returns null while the symbol is still empty. Only the first offer
            // with an offerId is searched.
            it.priceAmountMicros != 0L && (it.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING)
        }?.let {
            //if there is a matching pricing phase let's save the price
            this.hasIntroPricing = true
            this.introductoryPriceWithoutCurrency = cleanPriceString(it.formattedPrice)
            this.introductoryPriceMicro = it.priceAmountMicros
        }

        //Extract if there is a free trial
        productDetails.subscriptionOfferDetails?.firstOrNull { it.offerId != null }?.pricingPhases?.pricingPhaseList?.firstOrNull {
            // A zero-priced finite phase marks a free trial, which wins over intro pricing in both
            // getApplicable methods.
            it.priceAmountMicros == 0L && it.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING
        }?.let {
            //a free finite phase means a free trial
            this.hasFreeTrial = true
        }
    }

    fun setPriceForOneTimePurchase() {
        productDetails.oneTimePurchaseOfferDetails?.let {
            this.price = it.formattedPrice
            this.priceMicro = it.priceAmountMicros
            this.priceCurrencyCode = it.priceCurrencyCode

            setMoreInformationsForPrice()
        }
    }

    fun setMoreInformationsForPrice() {
        // Currency.getInstance throws IllegalArgumentException for a code that isn't an ISO 4217
        // currency, and symbol is localized to the default locale.
        this.priceCurrencySymbol =
        Currency.getInstance(priceCurrencyCode!!).symbol
        this.priceWithoutCurrency = cleanPriceString(price)
        // For example, "€4.99" gives index 0, so the symbol is on the left, while "4,99 €" gives
        // false.
        this.priceCurrencyLeft = price?.indexOf(priceCurrencySymbol) == 0
    }

    fun cleanPriceString(string: String?): String? {
        if (string == null || priceCurrencySymbol.isEmpty()) {
            return null
        }

        return string.replace("\u00a0", "").replace(priceCurrencySymbol, "")
    }

    /**
     * False when no infinite-recurring base phase or one-time offer was found, because none of the
     * three fields is then set.
     */
    val isValid: Boolean
        get() = price != null && priceMicro != null && priceCurrencyCode != null

    fun getApplicablePriceToDisplay(): String? {
        return if (hasFreeTrial) {
            "0,00"
        } else {
            if (hasIntroPricing) {
                introductoryPriceWithoutCurrency
            } else {
                priceWithoutCurrency
            }
        }
    }

    /**
     * Micros come back as a Double, so 4.99 gives 4990000.0, and a missing amount falls back to
     * 0.0.
     */
    fun getApplicablePriceMicro(): Double {
        return if (hasFreeTrial) {
            0.0
        } else {
            if (hasIntroPricing) {
                introductoryPriceMicro?.toDouble() ?: 0.0
            } else {
                priceMicro?.toDouble() ?: 0.0
            }
        }
    }

    override fun toString(): String {
        return productDetails.toString()
    }

    companion object
}
