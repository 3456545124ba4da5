package com.talravan.data.reward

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
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class RewardDao_Impl(
  __db: RoomDatabase,
) : RewardDao() {
  private val __db: RoomDatabase

  private val __upsertAdapterOfRewardEntity: EntityUpsertAdapter<RewardEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfRewardEntity = EntityUpsertAdapter<RewardEntity>(object :
        EntityInsertAdapter<RewardEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `reward` (`type`,`count`,`progress`,`expireAt`,`maxTtl`,`isNinjaEnabled`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RewardEntity) {
        statement.bindText(1, entity.type)
        statement.bindLong(2, entity.count.toLong())
        statement.bindDouble(3, entity.progress.toDouble())
        statement.bindLong(4, entity.expireAt)
        statement.bindLong(5, entity.maxTtl)
        val _tmp: Int = if (entity.isNinjaEnabled) 1 else 0
        statement.bindLong(6, _tmp.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<RewardEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `reward` SET `type` = ?,`count` = ?,`progress` = ?,`expireAt` = ?,`maxTtl` = ?,`isNinjaEnabled` = ? WHERE `type` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RewardEntity) {
        statement.bindText(1, entity.type)
        statement.bindLong(2, entity.count.toLong())
        statement.bindDouble(3, entity.progress.toDouble())
        statement.bindLong(4, entity.expireAt)
        statement.bindLong(5, entity.maxTtl)
        val _tmp: Int = if (entity.isNinjaEnabled) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindText(7, entity.type)
      }
    })
  }

  protected override suspend fun upsertInternal(reward: RewardEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRewardEntity.upsert(_connection, reward)
  }

  protected override suspend fun getInternal(type: String): RewardEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM reward WHERE type = ? LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, type)
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfExpireAt: Int = getColumnIndexOrThrow(_stmt, "expireAt")
      val _columnIndexOfMaxTtl: Int = getColumnIndexOrThrow(_stmt, "maxTtl")
      val _columnIndexOfIsNinjaEnabled: Int = getColumnIndexOrThrow(_stmt, "isNinjaEnabled")
      val _result: RewardEntity?
      if (_stmt.step()) {
        val _tmpType: String
        _tmpType = _stmt.getText(_columnIndexOfType)
        val _tmpCount: Int
        _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
        val _tmpProgress: Float
        _tmpProgress = _stmt.getDouble(_columnIndexOfProgress).toFloat()
        val _tmpExpireAt: Long
        _tmpExpireAt = _stmt.getLong(_columnIndexOfExpireAt)
        val _tmpMaxTtl: Long
        _tmpMaxTtl = _stmt.getLong(_columnIndexOfMaxTtl)
        val _tmpIsNinjaEnabled: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsNinjaEnabled).toInt()
        _tmpIsNinjaEnabled = _tmp != 0
        _result = RewardEntity(_tmpType,_tmpCount,_tmpProgress,_tmpExpireAt,_tmpMaxTtl,_tmpIsNinjaEnabled)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun deleteAllExpiredInternal(now: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM reward WHERE expireAt <= ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, now)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun deleteAllInternal(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM reward"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
