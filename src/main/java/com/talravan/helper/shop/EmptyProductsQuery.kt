/*
 * Reports a product query as response code zero with a new, empty product list.
 */
package com.talravan.helper.shop

import com.android.billingclient.api.ProductDetails

class EmptyProductsQuery(
    private val onQueryResult: (Int?, List<ProductDetails>?) -> Unit
) {

    fun deliver() {
        onQueryResult.invoke(0, ArrayList())
    }
}
