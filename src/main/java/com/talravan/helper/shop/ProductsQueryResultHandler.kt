/*
 * Delivers a finished product details query to its callback. When a source value was given, it
 * then may schedule a shop reminder notification.
 */
package com.talravan.helper.shop

import com.talravan.helper.notification.push.crm.ShopLocalPushNotificationHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsResult

class ProductsQueryResultHandler(
    val onQueryResult: (Int?, List<ProductDetails>?) -> Unit,
    val billingResult: BillingResult,
    val productDetailsResult: QueryProductDetailsResult,
    val sourceValue: BiTrackerHelper.BaseSourceValue?
) {

    fun deliver() {
        // The callback gets a fresh ArrayList copy, so changes it makes don't touch the query
        // result's own list.
        onQueryResult.invoke(billingResult.responseCode, ArrayList(productDetailsResult.productDetailsList))
        // With a null sourceValue, no reminder check is made.
        sourceValue?.let {
            if (ShopLocalPushNotificationHelper.needFutureShopLocalPushNotification(it))
                ShopLocalPushNotificationHelper.setShopRemindNotification()
        }
    }
}
