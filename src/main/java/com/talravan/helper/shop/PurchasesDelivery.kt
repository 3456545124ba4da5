/*
 * Hands the stored purchase list, uncopied, to its callback when deliver is called.
 */
package com.talravan.helper.shop

import com.android.billingclient.api.Purchase

class PurchasesDelivery(
    private val onQueryPurchasesAsync: (List<Purchase>) -> Unit,
    private val list: List<Purchase>
) {

    fun deliver() {
        onQueryPurchasesAsync.invoke(list)
    }
}
