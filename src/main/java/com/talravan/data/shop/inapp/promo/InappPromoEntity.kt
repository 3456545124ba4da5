package com.talravan.data.shop.inapp.promo

/**
 * Promo identified by id; expireAt is a raw Long whose unit is not fixed here.
 */
data class InappPromoEntity(
    val id: String,
    val expireAt: Long
) {
    companion object
}
