/*
 * Supplies the INSERT half of link upserts. It binds id, url and configId in column order, all as
 * non-null text.
 */
package com.talravan.data.config.faq

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

public class FaqLinkInsertAdapter() : EntityInsertAdapter<FaqLinkEntity>() {
  protected override fun createQuery(): String = "INSERT INTO `faq_link` (`id`,`url`,`configId`) VALUES (?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: FaqLinkEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.url)
    statement.bindText(3, entity.configId)
  }
}
