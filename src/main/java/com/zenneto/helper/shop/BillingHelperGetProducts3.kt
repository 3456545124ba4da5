/*
 * Hands the callback code 0 and an empty product list, without suspending.
 */
package com.zenneto.helper.shop

import com.android.billingclient.api.ProductDetails

suspend fun getSharedProducts(onQueryResult: (responseCode: Int, productDetailsList: ArrayList<ProductDetails>) -> Unit) {
    onQueryResult(0, ArrayList())
}
