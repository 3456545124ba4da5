/*
 * Wraps a Play Billing ProductDetails and, during construction, extracts prices for display.
 * Subscriptions take their regular price from the base plan and check one offer for intro pricing
 * or a free trial. Other product types take their price from the one-time purchase offer. Both
 * paths finish in setMoreInformationsForPrice, which derives the currency symbol, a price string
 * without the symbol and the symbol's position. The applicable-price accessors then prefer a free
 * trial, then the intro price, then the regular price.
 */
package com.talravan.data.shop

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import java.util.Currency

class CleanProductDetails(private val productDetails: ProductDetails) {

    var price: String? = null
        private set
    var priceCurrencySymbol: String = ""
        private set
    private var priceWithoutCurrency: String? = null
    var priceMicro: Long? = null
        private set
    var priceCurrencyCode: String? = null
        private set
    var priceCurrencyLeft: Boolean = false
        private set

    private var introductoryPriceWithoutCurrency: String? = null
    private var introductoryPriceMicro: Long? = null

    var type: String = productDetails.productType
        private set
    var hasFreeTrial: Boolean = false
        private set
    var hasIntroPricing: Boolean = false
        private set

    val productId: String
        get() = productDetails.productId

    /**
     * The intro and trial lookups each inspect only the first offer with a non-null offerId, and
     * the two flags are set independently of each other.
     */
    fun setPriceForSubscription() {
        // Base plan (no offer id): regular recurring price
        productDetails.subscriptionOfferDetails?.find { it.offerId == null }?.let { offerDetails ->
            offerDetails.pricingPhases?.pricingPhaseList?.find { it.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING }?.let { pp ->
                price = pp.formattedPrice
                priceMicro = pp.priceAmountMicros
                priceCurrencyCode = pp.priceCurrencyCode
                setMoreInformationsForPrice()
            }
        }
        // Offer with a paid finite phase: introductory price
        productDetails.subscriptionOfferDetails?.find { it.offerId != null }?.let { offerDetails ->
            offerDetails.pricingPhases?.pricingPhaseList?.find { it.priceAmountMicros != 0L && it.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING }?.let { pp ->
                hasIntroPricing = true
                // This depends on priceCurrencySymbol, which is only set when a base-plan price
                // was found; otherwise the result is null.
                introductoryPriceWithoutCurrency = cleanPriceString(pp.formattedPrice)
                introductoryPriceMicro = pp.priceAmountMicros
            }
        }
        // Offer with a free finite phase: free trial
        productDetails.subscriptionOfferDetails?.find { it.offerId != null }?.let { offerDetails ->
            offerDetails.pricingPhases?.pricingPhaseList?.find { it.priceAmountMicros == 0L && it.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING }?.let {
                hasFreeTrial = true
            }
        }
    }

    fun setPriceForOneTimePurchase() {
        productDetails.oneTimePurchaseOfferDetails?.let { oneTimePurchaseOfferDetails ->
            price = oneTimePurchaseOfferDetails.formattedPrice
            priceMicro = oneTimePurchaseOfferDetails.priceAmountMicros
            priceCurrencyCode = oneTimePurchaseOfferDetails.priceCurrencyCode
            setMoreInformationsForPrice()
        }
    }

    fun setMoreInformationsForPrice() {
        // Currency.getInstance throws for a null or unrecognised code, so priceCurrencyCode must
        // be assigned before this call.
        priceCurrencySymbol = Currency.getInstance(priceCurrencyCode).symbol
        priceWithoutCurrency = cleanPriceString(price)
        // For example, "$4.99" with symbol "$" gives index 0, so true; "4,99 €" gives false.
        priceCurrencyLeft = price?.indexOf(priceCurrencySymbol) == 0
    }

    fun cleanPriceString(priceString: String?): String? {
        return if (priceString == null || priceCurrencySymbol.isEmpty()) null else priceString.replace(
            "\u00A0",
            ""
        ).replace(priceCurrencySymbol, "")
    }

    /**
     * This is false when no matching offer was found, for example a subscription with no
     * infinitely recurring base-plan phase.
     */
    fun isValid(): Boolean {
        return price != null && priceMicro != null && priceCurrencyCode != null
    }

    /**
     * The init block must stay below the property declarations, because initializers and init
     * blocks run in order, and later initializers would reset the values it sets.
     */
    init {
        if (type == BillingClient.ProductType.SUBS) {
            setPriceForSubscription()
        } else {
            setPriceForOneTimePurchase()
        }
    }

    companion object {}

    val applicablePriceToDisplay: String? get() {
        return when {
            // This is a fixed comma-decimal string, whatever the currency.
            hasFreeTrial -> "0,00"
            hasIntroPricing -> introductoryPriceWithoutCurrency
            else -> priceWithoutCurrency
        }
    }

    /**
     * Returns raw micros as a Double, so 4990000 stays 4990000.0, and a missing value becomes 0.0.
     */
    fun getApplicablePriceMicro(): Double {
        return when {
            hasFreeTrial -> 0.0
            hasIntroPricing -> introductoryPriceMicro?.toDouble() ?: 0.0
            else -> priceMicro?.toDouble() ?: 0.0
        }
    }

    override fun toString(): String = productDetails.toString()
}
