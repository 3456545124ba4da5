/*
 * Builds one analytics event per tracked moment. Each public method fills a Bundle with its own
 * variables and hands it to sendEvent. sendEvent adds the country, gender and consent, logs the
 * event through FirebaseEventHelper and, when the developer display is on, shows it on screen. Two
 * flows keep state in the preferences: the account ids still waiting for a confirmation event, and
 * the activity points, which are reset once sent.
 */
package com.talravan.helper.tracking.gtm

import android.os.Bundle
import androidx.core.content.edit
import com.android.billingclient.api.Purchase
import com.talravan.Constants.Preference
import com.talravan.data.account.AccountEntity
import com.talravan.data.shop.CleanProductDetails
import com.talravan.data.shop.inapp.Inapp
import com.talravan.data.shop.inapp.InappProduct
import com.talravan.extension.StringExtension.sha256
import com.talravan.helper.dev.DevSettingsHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.tracking.TrackingHelper
import com.talravan.helper.tracking.firebase.FirebaseEventHelper

/**
 * Events for the tag manager. They are logged as analytics events, where the tag manager picks
 * them up and forwards them (Facebook, AppsFlyer) with the variables below.
 */
object GTMEventHelper {

    /**
     * Parameter names shared by several events; the string is the name the tag manager reads.
     */
    enum class Variables(val variable: String) {
        ACTIVITY_SCORE_VALUE("activity_score_value"),
        COST("cost"),
        COUNTRY("country"),
        CURRENCY("currency"),
        GENDER("gender"),
        MARKETING_CONSENT("marketing_consent"),
        PRODUCT_TYPE("product_type"),
        UNIQUE("unique"),
        USER_HASHED_ID("user_hashed_id"),
    }

    /**
     * Product type sent with purchase events, chosen by getProductType.
     */
    enum class VariableValue(val variableValue: String) {
        PURCHASE_SUB("sub"),
        PURCHASE_PACK("pack"),
        PURCHASE_BOOST("boost"),
    }

    fun sendLoggingEvent(account: AccountEntity?) {
        sendEvent("android_logged", Bundle().apply {
            // Only a SHA-256 hash of the id is sent, and nothing is sent when there is no account.
            account?.let { putString(Variables.USER_HASHED_ID.variable, it.id.sha256()) }
        })
    }

    fun sendNotLoggedEvent() {
        sendEvent("android_not_logged", Bundle())
    }

    fun sendRegistrationIntentEvent(selectedGender: Int?) {
        sendEvent("android_registration_intent", Bundle().apply {
            // A null gender puts a null string, which sendEvent then replaces with the stored sex.
            putString(Variables.GENDER.variable, selectedGender?.toString())
        })
    }

    fun sendRegistrationEvent() {
        sendEvent("android_registration", Bundle().apply {
            putString(Variables.UNIQUE.variable, "true")
        })
    }

    /**
     * Sent once for an account confirmed after its registration on this device (the ids kept in
     * ACCOUNT_CONFIRMATION_LIST). Returns true when nothing remains to send for this account.
     */
    fun sendAccountConfirmationEvent(account: AccountEntity): Boolean {
        val pendingAccounts = SharedPreferencesHelper.getArrayList(Preference.ACCOUNT_CONFIRMATION_LIST.key)
        // Accounts not in the list, or a missing list, have nothing to send. A listed account that
        // is not confirmed yet returns false, so the call can be made again later.
        if (pendingAccounts?.contains(account.id) != true) return true
        if (!account.isConfirmed) return false

        sendEvent("android_account_confirmation", Bundle().apply {
            putString(Variables.UNIQUE.variable, "true")
            putString(Variables.USER_HASHED_ID.variable, account.id.sha256())
        })
        // Removing the id after sending keeps the event from going out twice.
        SharedPreferencesHelper.removeArrayListValue(Preference.ACCOUNT_CONFIRMATION_LIST.key, account.id)
        return true
    }

    /**
     * Sent for the product selected in the shop; nothing is sent without a selection.
     */
    fun sendPurchaseIntentEvent(inApp: Inapp) {
        val product = inApp.selectedProduct ?: return
        sendEvent("android_purchase_intent", Bundle().apply {
            putString(Variables.PRODUCT_TYPE.variable, getProductType(product.type).variableValue)
            product.cleanProductDetails?.let { putPrice(it) }
        })
    }

    /**
     * Sent once the store purchase is verified by the server; productType is one of the
     * InappProduct types, isLifetime tells a restored or renewed purchase from a new one.
     */
    fun sendPurchaseConfirmedEvent(
        purchase: Purchase,
        cleanProductDetails: CleanProductDetails,
        isLifetime: Boolean,
        transactionId: String?,
        productType: Int,
    ) {
        sendEvent("android_purchase_confirmed_global", Bundle().apply {
            putString(Variables.PRODUCT_TYPE.variable, getProductType(productType).variableValue)
            putPrice(cleanProductDetails)
            putString("product_id", cleanProductDetails.productId)
            // The server's transaction id is preferred; without one, the store's order id is used.
            putString("transaction_id", transactionId ?: purchase.orderId)
            putString("lifetime", isLifetime.toString())
        })
    }

    fun sendVoucherValidationEvent(voucherCode: String, isError: Boolean) {
        sendEvent("android_voucher_validation", Bundle().apply {
            putString("voucher_code", voucherCode)
            putString("error", isError.toString())
        })
    }

    /**
     * Sends the activity points gathered since the last event, once they are prepared; the points
     * start again from zero.
     */
    fun sendActivityScoreEvent() {
        val preferences = SharedPreferencesHelper.get()
        // With no prepared event there is nothing to send, so the call returns.
        if (!preferences.getBoolean(Preference.ACTIVITY_SCORE_EVENT_PREPARED.key, false)) return
        val points = preferences.getInt(Preference.ACTIVITY_SCORE_POINTS.key, 0)

        sendEvent("android_activity_score", Bundle().apply {
            // Sent as a double, so 4 points give 4.0.
            putDouble(Variables.ACTIVITY_SCORE_VALUE.variable, points.toDouble())
        })
        // The reset ends the batch; the next point marks it prepared again and schedules a new
        // alarm.
        preferences.edit {
            putInt(Preference.ACTIVITY_SCORE_POINTS.key, 0)
            putBoolean(Preference.ACTIVITY_SCORE_EVENT_PREPARED.key, false)
        }
    }

    /**
     * Every event carries the country, the gender and the marketing consent.
     */
    private fun sendEvent(eventName: String, bundle: Bundle) {
        bundle.putString(Variables.COUNTRY.variable, DevSettingsHelper.getCountryCode())
        // A gender put by the caller is kept. Otherwise the stored sex is used, or "-1" when none
        // is stored. For example, sendRegistrationIntentEvent(2) sends "2" whatever is stored.
        bundle.putString(
            Variables.GENDER.variable,
            bundle.getString(Variables.GENDER.variable)
                ?: SharedPreferencesHelper.get().getInt(Preference.USER_SEX.key, -1).toString()
        )
        bundle.putString(Variables.MARKETING_CONSENT.variable, TrackingHelper.isConversionTrackingEnable().toString())
        FirebaseEventHelper.logEvent(eventName, bundle)

        if (GTMHelper.needGTMEventDisplayed()) {
            // Every parameter plus the event name is shown, so events can be checked on the
            // device.
            val details = bundle.keySet().associateWith { bundle.get(it) } + ("Event Name" to eventName)
            TrackingHelper.showEventForDebugPurpose("gtm", eventName, TrackingHelper.getDebugEventText(details))
        }
    }

    private fun Bundle.putPrice(cleanProductDetails: CleanProductDetails) {
        // Micros are divided by one million, so 4990000 gives "4.99". With no micro price the cost
        // is left out, but the currency is still put.
        cleanProductDetails.priceMicro?.let { putString(Variables.COST.variable, (it / 1_000_000.0).toString()) }
        putString(Variables.CURRENCY.variable, cleanProductDetails.priceCurrencyCode)
    }

    /**
     * Any type other than boost or charm is reported as a subscription.
     */
    private fun getProductType(type: Int): VariableValue = when (type) {
        InappProduct.BOOST_TYPE -> VariableValue.PURCHASE_BOOST
        InappProduct.CHARM_TYPE -> VariableValue.PURCHASE_PACK
        else -> VariableValue.PURCHASE_SUB
    }
}
