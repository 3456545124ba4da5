/*
 * Reports a product query as code zero with an empty list, and exposes its callback publicly.
 */
package com.talravan.helper.shop

import com.android.billingclient.api.ProductDetails

class EmptyProductsQueryAlt(
    val onQueryResult: (Int?, List<ProductDetails>?) -> Unit
) {

    fun deliver() {
        onQueryResult.invoke(0, ArrayList())
    }
}
