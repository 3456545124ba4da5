/*
 * Room entity for the table inapp_promo, keyed by id, with a Long expireAt.
 */
package com.talravan.data.shop.inapp.promo

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "inapp_promo")
data class InappPromoEntity(
    @PrimaryKey val id: String,
    val expireAt: Long
) {
    companion object
}
