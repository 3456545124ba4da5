package com.talravan.data.util.utilTimer

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
public class UtilTimerDao_Impl(
  __db: RoomDatabase,
) : UtilTimerDao() {
  private val __db: RoomDatabase

  private val __upsertAdapterOfUtilTimerEntity: EntityUpsertAdapter<UtilTimerEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfUtilTimerEntity = EntityUpsertAdapter<UtilTimerEntity>(object : EntityInsertAdapter<UtilTimerEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `util_timer` (`id`,`interval`,`lastCall`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UtilTimerEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.interval)
        statement.bindLong(3, entity.lastCall)
      }
    }, object : EntityDeleteOrUpdateAdapter<UtilTimerEntity>() {
      protected override fun createQuery(): String = "UPDATE `util_timer` SET `id` = ?,`interval` = ?,`lastCall` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UtilTimerEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.interval)
        statement.bindLong(3, entity.lastCall)
        statement.bindText(4, entity.id)
      }
    })
  }

  public override suspend fun upsertInternal(utilTimerEntity: UtilTimerEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfUtilTimerEntity.upsert(_connection, utilTimerEntity)
  }

  public override suspend fun getInternal(id: String): UtilTimerEntity? {
    val _sql: String = "SELECT * FROM util_timer WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfInterval: Int = getColumnIndexOrThrow(_stmt, "interval")
        val _columnIndexOfLastCall: Int = getColumnIndexOrThrow(_stmt, "lastCall")
        val _result: UtilTimerEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpInterval: Long
          _tmpInterval = _stmt.getLong(_columnIndexOfInterval)
          val _tmpLastCall: Long
          _tmpLastCall = _stmt.getLong(_columnIndexOfLastCall)
          _result = UtilTimerEntity(_tmpId,_tmpInterval,_tmpLastCall)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteInternal(id: String): Unit {
    val _sql: String = "DELETE FROM util_timer WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllInternal(): Unit {
    val _sql: String = "DELETE FROM util_timer"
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
