/*
 * Provides the UPDATE step of the DAO upsert, rewriting the row whose id matches the entity.
 */
package com.talravan.data.shop.inapp.promo

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("DEPRECATION")
public class InappPromoUpdateAdapter : EntityDeleteOrUpdateAdapter<InappPromoEntity>() {
  protected override fun createQuery(): String = "UPDATE `inapp_promo` SET `id` = ?,`expireAt` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: InappPromoEntity) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.expireAt)
    // Parameter 3 fills the WHERE clause, so the id is bound twice.
    statement.bindText(3, entity.id)
  }
}
