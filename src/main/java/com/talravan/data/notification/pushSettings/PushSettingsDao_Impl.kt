package com.talravan.data.notification.pushSettings

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@SuppressWarnings(value = ["unchecked", "deprecation"])
@Generated(value = ["androidx.room.RoomProcessor"])
public class PushSettingsDao_Impl(
  __db: RoomDatabase,
) : PushSettingsDao() {
  private val __db: RoomDatabase

  private val __upsertAdapterOfPushSettingsEntity: EntityUpsertAdapter<PushSettingsEntity>

  private val __pushSettingsConverters: PushSettingsConverters = PushSettingsConverters()
  init {
    this.__db = __db
    this.__upsertAdapterOfPushSettingsEntity = EntityUpsertAdapter<PushSettingsEntity>(object :
        EntityInsertAdapter<PushSettingsEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `push_settings` (`unique`,`token`,`pushTypes`,`isSyncWithAccount`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PushSettingsEntity) {
        statement.bindText(1, entity.unique)
        val _tmpToken: String? = entity.token
        if (_tmpToken == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpToken)
        }
        val _tmp: String = __pushSettingsConverters.fromPushTypeList(entity.pushTypes)
        statement.bindText(3, _tmp)
        val _tmp_1: Int = if (entity.isSyncWithAccount) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<PushSettingsEntity>() {
      protected override fun createQuery(): String = "UPDATE `push_settings` SET `unique` = ?,`token` = ?,`pushTypes` = ?,`isSyncWithAccount` = ? WHERE `unique` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PushSettingsEntity) {
        statement.bindText(1, entity.unique)
        val _tmpToken: String? = entity.token
        if (_tmpToken == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpToken)
        }
        val _tmp: String = __pushSettingsConverters.fromPushTypeList(entity.pushTypes)
        statement.bindText(3, _tmp)
        val _tmp_1: Int = if (entity.isSyncWithAccount) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        statement.bindText(5, entity.unique)
      }
    })
  }

  public override suspend fun upsertInternal(entity: PushSettingsEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPushSettingsEntity.upsert(_connection, entity)
  }

  public override suspend fun getInternal(): PushSettingsEntity? {
    val _sql: String = "SELECT * FROM push_settings LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUnique: Int = getColumnIndexOrThrow(_stmt, "unique")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfPushTypes: Int = getColumnIndexOrThrow(_stmt, "pushTypes")
        val _columnIndexOfIsSyncWithAccount: Int = getColumnIndexOrThrow(_stmt,
            "isSyncWithAccount")
        val _result: PushSettingsEntity?
        if (_stmt.step()) {
          val _tmpUnique: String
          _tmpUnique = _stmt.getText(_columnIndexOfUnique)
          val _tmpToken: String?
          if (_stmt.isNull(_columnIndexOfToken)) {
            _tmpToken = null
          } else {
            _tmpToken = _stmt.getText(_columnIndexOfToken)
          }
          val _tmpPushTypes: List<PushType>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfPushTypes)
          _tmpPushTypes = __pushSettingsConverters.toPushTypeList(_tmp)
          val _tmpIsSyncWithAccount: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsSyncWithAccount).toInt()
          _tmpIsSyncWithAccount = _tmp_1 != 0
          _result = PushSettingsEntity(
            unique = _tmpUnique,
            token = _tmpToken,
            pushTypes = _tmpPushTypes,
            isSyncWithAccount = _tmpIsSyncWithAccount,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllInternal() {
    val _sql: String = "DELETE FROM push_settings"
    performSuspending(__db, false, true) { _connection: SQLiteConnection ->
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
