/*
 * Forwards a product query's response code and a copy of its product details to the callback, then
 * may schedule a shop reminder when a purchase source is given.
 */
package com.zenneto.helper.shop

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.zenneto.helper.notification.push.ShopLocalPushNotificationHelper
import com.zenneto.network.TrackerHelper

fun getProductsResult(onQueryResult: (responseCode: Int, productDetailsList: ArrayList<ProductDetails>) -> Unit, billingResult: BillingResult, productDetailsList: List<ProductDetails>, buySourceValue: TrackerHelper.BuySourceValue?) {
    // The callback always runs before any reminder check.
    onQueryResult(billingResult.responseCode, ArrayList(productDetailsList))
    // A null source skips the reminder entirely.
    if (buySourceValue != null) {
        // Schedules the shop reminder when the purchase source asks for one
        if (ShopLocalPushNotificationHelper.needFutureShopLocalPushNotification(buySourceValue)) {
            ShopLocalPushNotificationHelper.setShopRemindNotification()
        }
    }
}
