/*
 * Binds a FaqConfigEntity into a parameterized INSERT on faq_config. FaqDao_Impl's upsert adapter
 * uses it as the insert half of each config upsert.
 */
package com.talravan.data.config.faq

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

public class FaqConfigInsertAdapter() : EntityInsertAdapter<FaqConfigEntity>() {
  protected override fun createQuery(): String =
      "INSERT INTO `faq_config` (`unique`,`etag`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: FaqConfigEntity) {
    statement.bindText(1, entity.unique)
    val _tmpEtag: String? = entity.etag
    if (_tmpEtag == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpEtag)
    }
  }
}
