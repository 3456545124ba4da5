/*
 * Wraps a billing library SKU and works out all display fields once, in the constructor. The title
 * is split into a type word and a name. The name loses its accents and any store app name suffix.
 * Both prices lose their currency symbol and non-breaking spaces, and the class records which side
 * of the price the symbol was on.
 */
package com.zenneto.util.shop.inapp

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.util.Utils
import java.util.Currency

class SkuDetails(private val skuDetails: com.android.billingclient.api.SkuDetails) {

    private var type: String
    var price: String
        private set
    private var priceAmountMicros: Long = 0
    var introductoryPrice: String
        private set
    private val priceCurrencyCode: String
    private val title: String
    var nameType: String
        private set
    var name: String
        private set
    var priceCurrencySymbol: String
        private set
    var priceCurrencyLeft: Boolean = false
        private set

    init {
        this.type = skuDetails.type
        this.price = skuDetails.price
        this.priceAmountMicros = skuDetails.priceAmountMicros
        this.introductoryPrice = skuDetails.introductoryPrice

        this.priceCurrencyCode = skuDetails.priceCurrencyCode
        this.title = skuDetails.title

        // Expects a space in the title. For "Gold 1 month (X)", nameType is "Gold" and name is "1
        // month (X)".
        val indexParenthesis = title.indexOf(" ")
        this.nameType = title.substring(0, indexParenthesis)
        // For name, remove type and space before
        this.name = title.substring(title.indexOf(" ") + 1, title.length)

        this.name = Utils.getStringWithoutAccent(this.name)

        // If the name contains " (" plus the store app name plus ")", everything from that point
        // on is cut off, so "1 month (X)" becomes "1 month".
        val app_name = " (" + AumApp.getString(R.string.app_name_store) + ")"
        if (this.name.contains(app_name)) {
            val indexApp = this.name.indexOf(app_name)
            this.name = this.name.substring(0, indexApp)
        }

        this.priceCurrencySymbol = Currency.getInstance(priceCurrencyCode).symbol
        // This must run before cleanPriceString, because cleaning removes the symbol. "€4,99"
        // gives true and "4,99 €" gives false.
        this.priceCurrencyLeft = this.price.indexOf(this.priceCurrencySymbol) == 0

        this.price = cleanPriceString(this.price)
        this.introductoryPrice = cleanPriceString(this.introductoryPrice)
    }

    private fun cleanPriceString(price: String): String {
        var formattedPrice = price
        formattedPrice = formattedPrice.replace("\u00A0", "")
        formattedPrice = formattedPrice.replace(priceCurrencySymbol, "")
        return formattedPrice
    }

    override fun toString(): String {
        return "SkuDetails:" + this.skuDetails.originalJson
    }

    companion object
}
