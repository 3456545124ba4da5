package com.talravan.data.search

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.talravan.data.room.RoomConverters
import com.talravan.data.search.magicSearch.MagicSearchGeneratorProfileCriteriaEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated("androidx.room.RoomProcessor")
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MagicSearchGeneratorProfileCriteriaDao_Impl(
  __db: RoomDatabase,
) : MagicSearchGeneratorProfileCriteriaDao() {
  private val __db: RoomDatabase

  private val __roomConverters: RoomConverters = RoomConverters()

  private val __upsertAdapterOfMagicSearchGeneratorProfileCriteriaEntity:
      EntityUpsertAdapter<MagicSearchGeneratorProfileCriteriaEntity>

  init {
    this.__db = __db
    this.__upsertAdapterOfMagicSearchGeneratorProfileCriteriaEntity = EntityUpsertAdapter<MagicSearchGeneratorProfileCriteriaEntity>(object : EntityInsertAdapter<MagicSearchGeneratorProfileCriteriaEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `magic_search_generator_profile_criteria` (`id`,`type`,`value`,`values`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MagicSearchGeneratorProfileCriteriaEntity) {
        statement.bindText(1, entity.id)
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpType)
        }
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpValue)
        }
        statement.bindText(4, __roomConverters.fromIntList(entity.values))
      }
    }, object : EntityDeleteOrUpdateAdapter<MagicSearchGeneratorProfileCriteriaEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `magic_search_generator_profile_criteria` SET `id` = ?,`type` = ?,`value` = ?,`values` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MagicSearchGeneratorProfileCriteriaEntity) {
        statement.bindText(1, entity.id)
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpType)
        }
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpValue)
        }
        statement.bindText(4, __roomConverters.fromIntList(entity.values))
        statement.bindText(5, entity.id)
      }
    })
  }

  public override suspend fun upsertInternal(entity: MagicSearchGeneratorProfileCriteriaEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfMagicSearchGeneratorProfileCriteriaEntity.upsert(_connection, entity)
  }

  public override suspend fun getInternal(id: String): MagicSearchGeneratorProfileCriteriaEntity? {
    val _sql: String = "SELECT * FROM magic_search_generator_profile_criteria WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfValues: Int = getColumnIndexOrThrow(_stmt, "values")
        val _result: MagicSearchGeneratorProfileCriteriaEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          val _tmpValues: List<Int>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfValues)
          _tmpValues = __roomConverters.toIntList(_tmp)
          _result = MagicSearchGeneratorProfileCriteriaEntity(_tmpId,_tmpType,_tmpValue,_tmpValues)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllInternal(): List<MagicSearchGeneratorProfileCriteriaEntity> {
    val _sql: String = "SELECT * FROM magic_search_generator_profile_criteria"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfValues: Int = getColumnIndexOrThrow(_stmt, "values")
        val _result: MutableList<MagicSearchGeneratorProfileCriteriaEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MagicSearchGeneratorProfileCriteriaEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          val _tmpValues: List<Int>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfValues)
          _tmpValues = __roomConverters.toIntList(_tmp)
          _item = MagicSearchGeneratorProfileCriteriaEntity(_tmpId,_tmpType,_tmpValue,_tmpValues)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteInternal(id: String?) {
    val _sql: String = "DELETE FROM magic_search_generator_profile_criteria WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (id == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, id)
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllInternal() {
    val _sql: String = "DELETE FROM magic_search_generator_profile_criteria"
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
