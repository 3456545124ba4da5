/*
 * Builds the UPDATE half of a config upsert. Parameters 1 and 2 set the new values, and parameter
 * 3 repeats unique in the WHERE clause, so only the row holding the entity's own unique value
 * changes.
 */
package com.talravan.data.config.faq

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

public class FaqConfigUpdateAdapter() : EntityDeleteOrUpdateAdapter<FaqConfigEntity>() {
  protected override fun createQuery(): String =
      "UPDATE `faq_config` SET `unique` = ?,`etag` = ? WHERE `unique` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: FaqConfigEntity) {
    statement.bindText(1, entity.unique)
    val _tmpEtag: String? = entity.etag
    if (_tmpEtag == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpEtag)
    }
    statement.bindText(3, entity.unique)
  }
}
