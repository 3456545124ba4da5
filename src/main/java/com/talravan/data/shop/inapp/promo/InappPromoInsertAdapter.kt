/*
 * Binds a promo entity's id and expiry to the positional parameters of an INSERT into inapp_promo
 * for the DAO's upsert path.
 */
package com.talravan.data.shop.inapp.promo

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("DEPRECATION")
public class InappPromoInsertAdapter : EntityInsertAdapter<InappPromoEntity>() {
  protected override fun createQuery(): String = "INSERT INTO `inapp_promo` (`id`,`expireAt`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: InappPromoEntity) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.expireAt)
  }
}
