package com.talravan.data.util.session

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Suppress("Unchecked_Cast", "LocalVariableName")
@Generated(value = ["androidx.room.RoomProcessor"])
internal class SessionDao_Impl(
  __db: RoomDatabase,
) : SessionDao() {
  private val __db: RoomDatabase

  private val __sessionConverters: SessionConverters = SessionConverters()

  private val __upsertAdapterOfSessionEntity: EntityUpsertAdapter<SessionEntity>

  init {
    this.__db = __db
    this.__upsertAdapterOfSessionEntity = EntityUpsertAdapter<SessionEntity>(object : EntityInsertAdapter<SessionEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `session` (`unique`,`start`,`end`,`startLaunch`,`endLaunch`,`startLogged`,`endLogged`,`sessionMisc`,`endScreen`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SessionEntity) {
        statement.bindText(1, entity.unique)
        statement.bindLong(2, entity.start)
        statement.bindLong(3, entity.end)
        statement.bindLong(4, entity.startLaunch)
        statement.bindLong(5, entity.endLaunch)
        statement.bindLong(6, entity.startLogged)
        statement.bindLong(7, entity.endLogged)
        val _tmp: String? = __sessionConverters.fromSessionMisc(entity.sessionMisc)
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp)
        }
        val _tmpEndScreen: String? = entity.endScreen
        if (_tmpEndScreen == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpEndScreen)
        }
      }
    }
    , object : EntityDeleteOrUpdateAdapter<SessionEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `session` SET `unique` = ?,`start` = ?,`end` = ?,`startLaunch` = ?,`endLaunch` = ?,`startLogged` = ?,`endLogged` = ?,`sessionMisc` = ?,`endScreen` = ? WHERE `unique` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SessionEntity) {
        statement.bindText(1, entity.unique)
        statement.bindLong(2, entity.start)
        statement.bindLong(3, entity.end)
        statement.bindLong(4, entity.startLaunch)
        statement.bindLong(5, entity.endLaunch)
        statement.bindLong(6, entity.startLogged)
        statement.bindLong(7, entity.endLogged)
        val _tmp: String? = __sessionConverters.fromSessionMisc(entity.sessionMisc)
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp)
        }
        val _tmpEndScreen: String? = entity.endScreen
        if (_tmpEndScreen == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpEndScreen)
        }
        statement.bindText(10, entity.unique)
      }
    }
    )
  }

  override suspend fun upsertInternal(session: SessionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfSessionEntity.upsert(_connection, session)
  }

  override suspend fun getInternal(): SessionEntity? {
    val _sql: String = "SELECT * FROM session LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUnique: Int = getColumnIndexOrThrow(_stmt, "unique")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
        val _columnIndexOfStartlaunch: Int = getColumnIndexOrThrow(_stmt, "startLaunch")
        val _columnIndexOfEndlaunch: Int = getColumnIndexOrThrow(_stmt, "endLaunch")
        val _columnIndexOfStartlogged: Int = getColumnIndexOrThrow(_stmt, "startLogged")
        val _columnIndexOfEndlogged: Int = getColumnIndexOrThrow(_stmt, "endLogged")
        val _columnIndexOfSessionmisc: Int = getColumnIndexOrThrow(_stmt, "sessionMisc")
        val _columnIndexOfEndscreen: Int = getColumnIndexOrThrow(_stmt, "endScreen")
        val _result: SessionEntity?
        if (_stmt.step()) {
          val _tmpUnique: String
          _tmpUnique = _stmt.getText(_columnIndexOfUnique)
          val _tmpStart: Long
          _tmpStart = _stmt.getLong(_columnIndexOfStart)
          val _tmpEnd: Long
          _tmpEnd = _stmt.getLong(_columnIndexOfEnd)
          val _tmpStartLaunch: Long
          _tmpStartLaunch = _stmt.getLong(_columnIndexOfStartlaunch)
          val _tmpEndLaunch: Long
          _tmpEndLaunch = _stmt.getLong(_columnIndexOfEndlaunch)
          val _tmpStartLogged: Long
          _tmpStartLogged = _stmt.getLong(_columnIndexOfStartlogged)
          val _tmpEndLogged: Long
          _tmpEndLogged = _stmt.getLong(_columnIndexOfEndlogged)
          val _tmpSessionMisc: Map<String, Int>
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfSessionmisc)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfSessionmisc)
          }
          _tmpSessionMisc = __sessionConverters.toSessionMisc(_tmp)
          val _tmpEndScreen: String?
          if (_stmt.isNull(_columnIndexOfEndscreen)) {
            _tmpEndScreen = null
          } else {
            _tmpEndScreen = _stmt.getText(_columnIndexOfEndscreen)
          }
          _result = SessionEntity(_tmpUnique, _tmpStart, _tmpEnd, _tmpStartLaunch, _tmpEndLaunch, _tmpStartLogged, _tmpEndLogged, _tmpSessionMisc, _tmpEndScreen)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun deleteInternal(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM session"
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
