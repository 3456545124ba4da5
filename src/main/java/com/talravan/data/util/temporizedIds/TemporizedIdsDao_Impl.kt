/*
 * Implements the temporized_ids DAO on a RoomDatabase. Each row stores a text key and an id list
 * serialized by RoomConverters into one text column. Upserts and deletes run in a write
 * transaction. The lookup runs read-only and rebuilds the entity from the stored text. The enum
 * key is turned into its text form so it matches the stored primaryKey.
 */
package com.talravan.data.util.temporizedIds

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.talravan.data.room.RoomConverters
import com.talravan.data.util.temporizedIds.TemporizedIdsEntity.Companion.ListType

import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class TemporizedIdsDao_Impl(
  __db: RoomDatabase,
) : TemporizedIdsDao() {
  private val __db: RoomDatabase

  /**
   * The upsert adapter runs the insert first. If the insert hits a conflict on the primary key, it
   * runs the update instead.
   */
  private val __upsertAdapterOfTemporizedIdsEntity: EntityUpsertAdapter<TemporizedIdsEntity>

  /**
   * These converters turn the ids list into one text column and back again.
   */
  private val __roomConverters: RoomConverters = RoomConverters()

  init {
    this.__db = __db
    this.__upsertAdapterOfTemporizedIdsEntity = EntityUpsertAdapter<TemporizedIdsEntity>(object :
        EntityInsertAdapter<TemporizedIdsEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `temporized_ids` (`primaryKey`,`ids`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TemporizedIdsEntity) {
        statement.bindText(1, entity.primaryKey)
        val _tmp: String = __roomConverters.fromStringList(entity.ids)
        statement.bindText(2, _tmp)
      }
    }, object : EntityDeleteOrUpdateAdapter<TemporizedIdsEntity>() {
      // primaryKey is bound at both 1 and 3, so the update rewrites ids on the same row and leaves
      // its key unchanged.
      protected override fun createQuery(): String = "UPDATE `temporized_ids` SET `primaryKey` = ?,`ids` = ? WHERE `primaryKey` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TemporizedIdsEntity) {
        statement.bindText(1, entity.primaryKey)
        val _tmp: String = __roomConverters.fromStringList(entity.ids)
        statement.bindText(2, _tmp)
        statement.bindText(3, entity.primaryKey)
      }
    })
  }

  /**
   * The flags are isReadOnly = false and inTransaction = true.
   */
  public override suspend fun upsertInternal(temporizedIdEntity: TemporizedIdsEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfTemporizedIdsEntity.upsert(_connection, temporizedIdEntity)
  }

  protected override suspend fun getInternal(type: ListType): TemporizedIdsEntity? {
    val _sql: String = "SELECT * FROM temporized_ids WHERE primaryKey = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A row is found only if its stored primaryKey equals this text, for example "SWIPED" for
        // ListType.SWIPED.
        val _tmp: String = __ListType_enumToString(type)
        _stmt.bindText(_argIndex, _tmp)
        val _columnIndexOfPrimaryKey: Int = getColumnIndexOrThrow(_stmt, "primaryKey")
        val _columnIndexOfIds: Int = getColumnIndexOrThrow(_stmt, "ids")
        val _result: TemporizedIdsEntity?
        if (_stmt.step()) {
          val _tmpPrimaryKey: String
          _tmpPrimaryKey = _stmt.getText(_columnIndexOfPrimaryKey)
          val _tmpIds: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfIds)
          _tmpIds = __roomConverters.toStringList(_tmp_2)
          _result = TemporizedIdsEntity(_tmpPrimaryKey,_tmpIds)
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed whether the read succeeds or throws.
        _stmt.close()
      }
    }
  }

  protected override suspend fun deleteAllInternal(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM temporized_ids"
    // A single step deletes every row. use closes the statement afterwards.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * The when covers every ListType value, so adding a new constant needs a new branch here.
   */
  private fun __ListType_enumToString(__value: ListType): String = when (__value) {
    ListType.SWIPED -> "SWIPED"
  }

  public companion object {
    /**
     * RoomConverters is instantiated in this class, so no converter has to be supplied from
     * outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
