/*
 * Binds an entity to a plain INSERT for boost_duration, which the upsert adapter uses for ids not
 * yet stored.
 */
package com.talravan.data.boost

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class BoostDurationInsertAdapter : EntityInsertAdapter<BoostDurationEntity>() {
  protected override fun createQuery(): String = "INSERT INTO `boost_duration` (`id`,`count`,`ttl`) VALUES (?,?,?)"

  /**
   * Positions 1 to 3 follow the placeholder order id, count, ttl, and null values bind SQL NULL.
   */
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
  }
}
