/*
 * Binds an entity to an UPDATE keyed by id, which the upsert adapter runs when the insert hits an
 * existing id.
 */
package com.talravan.data.boost

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

internal class BoostDurationUpdateAdapter : EntityDeleteOrUpdateAdapter<BoostDurationEntity>() {
  protected override fun createQuery(): String =
      "UPDATE `boost_duration` SET `id` = ?,`count` = ?,`ttl` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: BoostDurationEntity) {
    statement.bindText(1, entity.id)
    val _tmpCount: Int? = entity.count
    if (_tmpCount == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmpCount.toLong())
    }
    val _tmpTtl: Int? = entity.ttl
    if (_tmpTtl == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpTtl.toLong())
    }
    // The fourth placeholder is the WHERE key, bound to the same id written in SET, so the row
    // keeps its key.
    statement.bindText(4, entity.id)
  }
}
