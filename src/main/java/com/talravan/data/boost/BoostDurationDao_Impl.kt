/*
 * Reads and writes boost_duration rows through a Room database, offering a batched upsert, a
 * full-table read into entities and a full-table delete. Each call runs through performSuspending,
 * with writes inside a transaction and the read marked read-only. Upserts reuse the insert and
 * update adapters, whose column order matches the read.
 */
package com.talravan.data.boost

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName",
	"REDUNDANT_PROJECTION")
public class BoostDurationDao_Impl(
  __db: RoomDatabase,
) : BoostDurationDao() {
  private val __db: RoomDatabase

  /**
   * Room tries the insert first and falls back to the update when the id already exists, so new
   * and existing ids can be mixed in one call.
   */
  private val __upsertAdapterOfBoostDurationEntity:
      EntityUpsertAdapter<BoostDurationEntity> =
      EntityUpsertAdapter<BoostDurationEntity>(BoostDurationInsertAdapter(),
      BoostDurationUpdateAdapter())
  init {
    this.__db = __db
  }

  protected override suspend fun upsertAllInternal(boostDuration: List<BoostDurationEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfBoostDurationEntity.upsert(_connection, boostDuration)
  }

  protected override suspend fun getAllInternal(): List<BoostDurationEntity> {
    val _sql: String = "SELECT * FROM boost_duration"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are resolved once before stepping, and a missing column throws rather than
        // reading the wrong slot.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _columnIndexOfTtl: Int = getColumnIndexOrThrow(_stmt, "ttl")
        val _result: MutableList<BoostDurationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BoostDurationEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCount: Int?
          if (_stmt.isNull(_columnIndexOfCount)) {
            _tmpCount = null
          } else {
            _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          }
          val _tmpTtl: Int?
          if (_stmt.isNull(_columnIndexOfTtl)) {
            _tmpTtl = null
          } else {
            _tmpTtl = _stmt.getLong(_columnIndexOfTtl).toInt()
          }
          _item = BoostDurationEntity(_tmpId,_tmpCount,_tmpTtl)
          _result.add(_item)
        }
        _result
      } finally {
        // Releases the statement even when a column lookup or step throws.
        _stmt.close()
      }
    }
  }

  protected override suspend fun deleteAllInternal(): Unit {
    val _sql: String = "DELETE FROM boost_duration"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the delete, which returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
