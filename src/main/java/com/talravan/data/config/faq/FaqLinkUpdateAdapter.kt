/*
 * Supplies the UPDATE half of link upserts. Parameters 1 to 3 set every column and parameter 4
 * repeats id for the WHERE clause, so the row keyed by the entity's id is overwritten.
 */
package com.talravan.data.config.faq

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

public class FaqLinkUpdateAdapter() : EntityDeleteOrUpdateAdapter<FaqLinkEntity>() {
  protected override fun createQuery(): String =
      "UPDATE `faq_link` SET `id` = ?,`url` = ?,`configId` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: FaqLinkEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.url)
    statement.bindText(3, entity.configId)
    statement.bindText(4, entity.id)
  }
}
