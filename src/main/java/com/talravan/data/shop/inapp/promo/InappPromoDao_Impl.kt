/*
 * Implements the promo DAO queries against a RoomDatabase and runs each one through
 * performSuspending. The read prepares the SELECT, looks up each column index by name once, then
 * steps through the rows and builds one entity per row. Delete prepares and steps a single
 * statement, while upsert goes through an adapter that pairs the insert and update adapters.
 */
package com.talravan.data.shop.inapp.promo

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = arrayOf("CAST_NEVER_SUCCEEDS", "SYNTAX"))
public class InappPromoDao_Impl(
  __db: RoomDatabase,
) : InappPromoDao() {
  private val __db: RoomDatabase

  private val __upsertAdapterOfInappPromoEntity: EntityUpsertAdapter<InappPromoEntity>
  init {
    this.__db = __db
    // EntityUpsertAdapter tries the insert first and falls back to the update statement when the
    // insert fails on a unique-key conflict over id.
    this.__upsertAdapterOfInappPromoEntity = EntityUpsertAdapter<InappPromoEntity>(InappPromoInsertAdapter(),
        InappPromoUpdateAdapter())
  }

  protected override suspend fun upsertInternal(list: List<InappPromoEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfInappPromoEntity.upsert(_connection, list)
  }

  protected override suspend fun getAllInternal(): List<InappPromoEntity> {
    val _sql: String = "SELECT * FROM inapp_promo"
    // Passes read-only and no transaction, while both writes below pass not read-only and in a
    // transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfExpireAt: Int = getColumnIndexOrThrow(_stmt, "expireAt")
        val _result: MutableList<InappPromoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: InappPromoEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpExpireAt: Long
          _tmpExpireAt = _stmt.getLong(_columnIndexOfExpireAt)
          _item = InappPromoEntity(_tmpId,_tmpExpireAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally frees the statement even when a column lookup or a row read throws.
        _stmt.close()
      }
    }
  }

  protected override suspend fun deleteAllInternal(): Unit {
    val _sql: String = "DELETE FROM inapp_promo"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
