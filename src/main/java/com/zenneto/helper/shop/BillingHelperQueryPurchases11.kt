/*
 * Passes the purchase list to the callback; a null list throws.
 */
package com.zenneto.helper.shop

import com.android.billingclient.api.Purchase

suspend fun getPerEntitlements(onQueryPurchasesAsync: (purchases: List<Purchase>) -> Unit, list: List<Purchase>?) {
    onQueryPurchasesAsync(list!!)
}
