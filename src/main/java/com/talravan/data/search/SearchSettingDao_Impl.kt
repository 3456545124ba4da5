/*
 * Maps each SearchSettingEntity to and from the thirteen columns of search_settings through Room's
 * SQLite driver API. Writes bind entity fields by position into prepared statements: nullable
 * fields become SQL NULL, the Boolean becomes 1 or 0, and the setupValues list becomes text
 * through one shared SearchSettingConverters instance. Reads reverse this and look each column up
 * by name. Each query runs inside performSuspending on the database passed to the constructor.
 */
package com.talravan.data.search

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class SearchSettingDao_Impl(
  __db: RoomDatabase,
) : SearchSettingDao() {
  /**
   * Database that every statement runs against; it is set once in init.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance, shared by both bind methods and the read loop, for the setupValues
   * column.
   */
  private val __searchSettingConverters: SearchSettingConverters = SearchSettingConverters()

  /**
   * Pairs an INSERT adapter with an UPDATE adapter. Room's upsert tries the insert for each entity
   * and, on a primary-key or unique conflict, runs the update instead. It is built once and reused
   * by every upsert call.
   */
  private val __upsertAdapterOfSearchSettingEntity: EntityUpsertAdapter<SearchSettingEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfSearchSettingEntity = EntityUpsertAdapter<SearchSettingEntity>(object : EntityInsertAdapter<SearchSettingEntity>() {
      // The placeholder order here fixes the indexes used in bind: id is 1, type is 2, and so on
      // up to orderBy at 13.
      protected override fun createQuery(): String = "INSERT INTO `search_settings` (`id`,`type`,`intValue`,`boolValue`,`minValue`,`maxValue`,`setupMin`,`setupMax`,`step`,`minRange`,`unit`,`setupValues`,`orderBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SearchSettingEntity) {
        // id and setupValues are the only columns bound without a null check, which matches their
        // non-null types.
        statement.bindText(1, entity.id)
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpType)
        }
        // Each nullable Int column is bound through bindLong as a widened Long, or as NULL when
        // the field is null.
        val _tmpIntValue: Int? = entity.intValue
        if (_tmpIntValue == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpIntValue.toLong())
        }
        val _tmp: Int?
        val _tmpBoolValue: Boolean? = entity.boolValue
        // Booleans are stored as integers: true binds 1, false binds 0, and null stays NULL.
        _tmp = _tmpBoolValue?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp.toLong())
        }
        val _tmpMinValue: Int? = entity.minValue
        if (_tmpMinValue == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpMinValue.toLong())
        }
        val _tmpMaxValue: Int? = entity.maxValue
        if (_tmpMaxValue == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpMaxValue.toLong())
        }
        val _tmpSetupMin: Int? = entity.setupMin
        if (_tmpSetupMin == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpSetupMin.toLong())
        }
        val _tmpSetupMax: Int? = entity.setupMax
        if (_tmpSetupMax == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpSetupMax.toLong())
        }
        val _tmpStep: Int? = entity.step
        if (_tmpStep == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpStep.toLong())
        }
        val _tmpMinRange: Int? = entity.minRange
        if (_tmpMinRange == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpMinRange.toLong())
        }
        val _tmpUnit: String? = entity.unit
        if (_tmpUnit == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpUnit)
        }
        // The list is serialized to a single text value; since fromSetupValueList returns a
        // non-null String, there is no NULL branch.
        val _tmp_1: String = __searchSettingConverters.fromSetupValueList(entity.setupValues)
        statement.bindText(12, _tmp_1)
        val _tmpOrderBy: String? = entity.orderBy
        if (_tmpOrderBy == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpOrderBy)
        }
      }
    }
    , object : EntityDeleteOrUpdateAdapter<SearchSettingEntity>() {
      // SET rewrites every column including id, and WHERE matches the same id, so the row key
      // never changes.
      protected override fun createQuery(): String = "UPDATE `search_settings` SET `id` = ?,`type` = ?,`intValue` = ?,`boolValue` = ?,`minValue` = ?,`maxValue` = ?,`setupMin` = ?,`setupMax` = ?,`step` = ?,`minRange` = ?,`unit` = ?,`setupValues` = ?,`orderBy` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SearchSettingEntity) {
        // Positions 1 to 13 mirror the insert binding, so an entity produces the same column
        // values whether it is inserted or updated.
        statement.bindText(1, entity.id)
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpType)
        }
        val _tmpIntValue: Int? = entity.intValue
        if (_tmpIntValue == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpIntValue.toLong())
        }
        val _tmp: Int?
        val _tmpBoolValue: Boolean? = entity.boolValue
        _tmp = _tmpBoolValue?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp.toLong())
        }
        val _tmpMinValue: Int? = entity.minValue
        if (_tmpMinValue == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpMinValue.toLong())
        }
        val _tmpMaxValue: Int? = entity.maxValue
        if (_tmpMaxValue == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpMaxValue.toLong())
        }
        val _tmpSetupMin: Int? = entity.setupMin
        if (_tmpSetupMin == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpSetupMin.toLong())
        }
        val _tmpSetupMax: Int? = entity.setupMax
        if (_tmpSetupMax == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpSetupMax.toLong())
        }
        val _tmpStep: Int? = entity.step
        if (_tmpStep == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpStep.toLong())
        }
        val _tmpMinRange: Int? = entity.minRange
        if (_tmpMinRange == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpMinRange.toLong())
        }
        val _tmpUnit: String? = entity.unit
        if (_tmpUnit == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpUnit)
        }
        val _tmp_1: String = __searchSettingConverters.fromSetupValueList(entity.setupValues)
        statement.bindText(12, _tmp_1)
        val _tmpOrderBy: String? = entity.orderBy
        if (_tmpOrderBy == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpOrderBy)
        }
        // The fourteenth placeholder is the WHERE id; binding entity.id again targets the row
        // whose key conflicted on insert.
        statement.bindText(14, entity.id)
      }
    }
    )
  }

  /**
   * Uses a writable connection inside a transaction (false, true), so an exception partway through
   * the list rolls back the rows already written in this call.
   */
  override suspend fun upsertInternal(searchSettings: List<SearchSettingEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfSearchSettingEntity.upsert(_connection, searchSettings)
  }

  override suspend fun getAllInternal(): List<SearchSettingEntity> {
    val _sql: String = "SELECT * FROM search_settings"
    // Opens a read-only connection without a transaction for this single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name, so the column order of SELECT * does not matter; a missing
        // column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfIntValue: Int = getColumnIndexOrThrow(_stmt, "intValue")
        val _columnIndexOfBoolValue: Int = getColumnIndexOrThrow(_stmt, "boolValue")
        val _columnIndexOfMinValue: Int = getColumnIndexOrThrow(_stmt, "minValue")
        val _columnIndexOfMaxValue: Int = getColumnIndexOrThrow(_stmt, "maxValue")
        val _columnIndexOfSetupMin: Int = getColumnIndexOrThrow(_stmt, "setupMin")
        val _columnIndexOfSetupMax: Int = getColumnIndexOrThrow(_stmt, "setupMax")
        val _columnIndexOfStep: Int = getColumnIndexOrThrow(_stmt, "step")
        val _columnIndexOfMinRange: Int = getColumnIndexOrThrow(_stmt, "minRange")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfSetupValues: Int = getColumnIndexOrThrow(_stmt, "setupValues")
        val _columnIndexOfOrderBy: Int = getColumnIndexOrThrow(_stmt, "orderBy")
        val _result: MutableList<SearchSettingEntity> = mutableListOf()
        // step returns false once the rows run out, so an empty table yields an empty list.
        while (_stmt.step()) {
          val _item: SearchSettingEntity
          val _tmpId: String
          // id is read without a null check, matching its non-null binding on write.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpIntValue: Int?
          if (_stmt.isNull(_columnIndexOfIntValue)) {
            _tmpIntValue = null
          } else {
            // Stored integers come back as Long and are narrowed to Int.
            _tmpIntValue = _stmt.getLong(_columnIndexOfIntValue).toInt()
          }
          val _tmpBoolValue: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfBoolValue)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfBoolValue).toInt()
          }
          // Any nonzero stored integer reads as true: 1 gives true, 0 gives false, 2 gives true,
          // and NULL gives null.
          _tmpBoolValue = _tmp?.let { it != 0 }
          val _tmpMinValue: Int?
          if (_stmt.isNull(_columnIndexOfMinValue)) {
            _tmpMinValue = null
          } else {
            _tmpMinValue = _stmt.getLong(_columnIndexOfMinValue).toInt()
          }
          val _tmpMaxValue: Int?
          if (_stmt.isNull(_columnIndexOfMaxValue)) {
            _tmpMaxValue = null
          } else {
            _tmpMaxValue = _stmt.getLong(_columnIndexOfMaxValue).toInt()
          }
          val _tmpSetupMin: Int?
          if (_stmt.isNull(_columnIndexOfSetupMin)) {
            _tmpSetupMin = null
          } else {
            _tmpSetupMin = _stmt.getLong(_columnIndexOfSetupMin).toInt()
          }
          val _tmpSetupMax: Int?
          if (_stmt.isNull(_columnIndexOfSetupMax)) {
            _tmpSetupMax = null
          } else {
            _tmpSetupMax = _stmt.getLong(_columnIndexOfSetupMax).toInt()
          }
          val _tmpStep: Int?
          if (_stmt.isNull(_columnIndexOfStep)) {
            _tmpStep = null
          } else {
            _tmpStep = _stmt.getLong(_columnIndexOfStep).toInt()
          }
          val _tmpMinRange: Int?
          if (_stmt.isNull(_columnIndexOfMinRange)) {
            _tmpMinRange = null
          } else {
            _tmpMinRange = _stmt.getLong(_columnIndexOfMinRange).toInt()
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmp_1: String
          // setupValues is read as text with no null check and rebuilt into a list by the same
          // converter used on write.
          _tmp_1 = _stmt.getText(_columnIndexOfSetupValues)
          val _tmpSetupValues = __searchSettingConverters.toSetupValueList(_tmp_1)
          val _tmpOrderBy: String?
          if (_stmt.isNull(_columnIndexOfOrderBy)) {
            _tmpOrderBy = null
          } else {
            _tmpOrderBy = _stmt.getText(_columnIndexOfOrderBy)
          }
          // Constructor arguments are positional and must follow the entity's parameter order.
          _item = SearchSettingEntity(_tmpId,_tmpType,_tmpIntValue,_tmpBoolValue,_tmpMinValue,_tmpMaxValue,_tmpSetupMin,_tmpSetupMax,_tmpStep,_tmpMinRange,_tmpUnit,_tmpSetupValues,_tmpOrderBy)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or read throws.
        _stmt.close()
      }
    }
  }

  override suspend fun deleteAllInternal(): Unit {
    val _sql: String = "DELETE FROM search_settings"
    // Uses a writable connection in a transaction; a single step runs the DELETE, which removes
    // every row and changes nothing on an empty table.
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
    /**
     * Returns no classes; the only converter used here is constructed by this class itself.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
