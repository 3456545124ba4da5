package com.talravan.data.user.hashtag

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@Generated(value = ["androidx.room.RoomProcessor"])
class HashtagDao_Impl(
  __db: RoomDatabase,
) : HashtagDao() {
  private val __db: RoomDatabase

  private val __upsertAdapterOfHashtagEntity: EntityUpsertAdapter<HashtagEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfHashtagEntity = EntityUpsertAdapter<HashtagEntity>(object : EntityInsertAdapter<HashtagEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `hashtag` (`id`,`label`,`isShared`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HashtagEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.label)
        val _tmp: Int = if (entity.isShared) 1 else 0
        statement.bindLong(3, _tmp.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<HashtagEntity>() {
      protected override fun createQuery(): String = "UPDATE `hashtag` SET `id` = ?,`label` = ?,`isShared` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HashtagEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.label)
        val _tmp: Int = if (entity.isShared) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindText(4, entity.id)
      }
    })
  }

  override suspend fun upsertAllInternal(list: List<HashtagEntity>) = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfHashtagEntity.upsert(_connection, list)
  }

  override suspend fun getInternal(id: String?): HashtagEntity? {
    val _sql: String = "SELECT * FROM hashtag WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (id == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, id)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfIsShared: Int = getColumnIndexOrThrow(_stmt, "isShared")
        val _result: HashtagEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpIsShared: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsShared).toInt()
          _tmpIsShared = _tmp != 0
          _result = HashtagEntity(
            id = _tmpId,
            label = _tmpLabel,
            isShared = _tmpIsShared,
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

  override suspend fun deleteAllInternal() {
    val _sql: String = "DELETE FROM hashtag"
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
