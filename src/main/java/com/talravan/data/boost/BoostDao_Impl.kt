/*
 * Implements BoostDao against a RoomDatabase, mapping each BoostEntity to the seven columns of the
 * boost table and back. Upserts go through an EntityUpsertAdapter built once in init: it runs the
 * insert statement, and on a unique constraint conflict it runs the update statement keyed by id
 * instead. Every operation runs inside performSuspending; the read is read-only without a
 * transaction, and the writes run in a transaction. Statements prepared here are closed in finally
 * blocks.
 */
package com.talravan.data.boost

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class BoostDao_Impl(
  __db: RoomDatabase,
) : BoostDao() {
  private val __db: RoomDatabase

  private val __upsertAdapterOfBoostEntity: EntityUpsertAdapter<BoostEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfBoostEntity = EntityUpsertAdapter<BoostEntity>(object : EntityInsertAdapter<BoostEntity>() {
      // The placeholder order matches the bind indices below, with id at 1 and isResultShown at 7.
      protected override fun createQuery(): String = "INSERT INTO `boost` (`id`,`createdAt`,`expireAt`,`nextAt`,`performanceIndicator`,`performanceNoise`,`isResultShown`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BoostEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.createdAt)
        statement.bindLong(3, entity.expireAt)
        statement.bindLong(4, entity.nextAt)
        statement.bindDouble(5, entity.performanceIndicator)
        statement.bindDouble(6, entity.performanceNoise)
        val _tmpIsResultShown: Int?
        val _tmp: Boolean? = entity.isResultShown
        // The nullable Boolean is stored as an integer: true binds 1, false binds 0, and null
        // binds SQL NULL.
        _tmpIsResultShown = if (_tmp == null) null else if (_tmp) 1 else 0
        if (_tmpIsResultShown == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpIsResultShown.toLong())
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<BoostEntity>() {
      // There are eight placeholders: the first seven set every column, and the eighth is the id
      // in the WHERE clause, so the row is matched by its id.
      protected override fun createQuery(): String = "UPDATE `boost` SET `id` = ?,`createdAt` = ?,`expireAt` = ?,`nextAt` = ?,`performanceIndicator` = ?,`performanceNoise` = ?,`isResultShown` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BoostEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.createdAt)
        statement.bindLong(3, entity.expireAt)
        statement.bindLong(4, entity.nextAt)
        statement.bindDouble(5, entity.performanceIndicator)
        statement.bindDouble(6, entity.performanceNoise)
        val _tmpIsResultShown: Int?
        val _tmp: Boolean? = entity.isResultShown
        _tmpIsResultShown = if (_tmp == null) null else if (_tmp) 1 else 0
        if (_tmpIsResultShown == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpIsResultShown.toLong())
        }
        // Binds the id a second time, this time for the WHERE clause.
        statement.bindText(8, entity.id)
      }
    })
  }

  /**
   * The flags are isReadOnly = false and inTransaction = true.
   */
  protected override suspend fun upsertInternal(boostEntity: BoostEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfBoostEntity.upsert(_connection, boostEntity)
  }

  protected override suspend fun getInternal(): BoostEntity? {
    val _sql: String = "SELECT * FROM boost LIMIT 1"
    // Uses a read-only connection with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Throws if the result set lacks a named column, so a schema missing one of these columns
        // fails here instead of misreading values.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfExpireAt: Int = getColumnIndexOrThrow(_stmt, "expireAt")
        val _columnIndexOfNextAt: Int = getColumnIndexOrThrow(_stmt, "nextAt")
        val _columnIndexOfPerformanceIndicator: Int = getColumnIndexOrThrow(_stmt, "performanceIndicator")
        val _columnIndexOfPerformanceNoise: Int = getColumnIndexOrThrow(_stmt, "performanceNoise")
        val _columnIndexOfIsResultShown: Int = getColumnIndexOrThrow(_stmt, "isResultShown")
        val _result: BoostEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpExpireAt: Long
          _tmpExpireAt = _stmt.getLong(_columnIndexOfExpireAt)
          val _tmpNextAt: Long
          _tmpNextAt = _stmt.getLong(_columnIndexOfNextAt)
          val _tmpPerformanceIndicator: Double
          _tmpPerformanceIndicator = _stmt.getDouble(_columnIndexOfPerformanceIndicator)
          val _tmpPerformanceNoise: Double
          _tmpPerformanceNoise = _stmt.getDouble(_columnIndexOfPerformanceNoise)
          val _tmpIsResultShown: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfIsResultShown)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfIsResultShown).toInt()
          }
          // Any non-zero integer maps to true, so 2 gives true and 0 gives false; a NULL column
          // stays null.
          _tmpIsResultShown = _tmp?.let { it != 0 }
          // The constructor arguments are positional, so their order must match BoostEntity's
          // declared parameters.
          _result = BoostEntity(_tmpId,_tmpCreatedAt,_tmpExpireAt,_tmpNextAt,_tmpPerformanceIndicator,_tmpPerformanceNoise,_tmpIsResultShown)
        } else {
          _result = null
        }
        _result
      } finally {
        // Runs even when reading or mapping throws, so the statement is not left open.
        _stmt.close()
      }
    }
  }

  protected override suspend fun deleteAllInternal(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM boost"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // A single step executes the DELETE, which returns no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No type converters are listed; every field is bound directly as text, long or double, or as
     * an integer for the Boolean.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
