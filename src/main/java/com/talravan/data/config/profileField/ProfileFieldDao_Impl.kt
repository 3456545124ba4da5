package com.talravan.data.config.profileField

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated

import com.talravan.data.room.RoomConverters
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ProfileFieldDao_Impl(
  __db: RoomDatabase,
) : ProfileFieldDao() {
  private val __db: RoomDatabase

  private val __upsertAdapterOfProfileFieldConfigEntity: EntityUpsertAdapter<ProfileFieldConfigEntity>

  private val __upsertAdapterOfProfileFieldEntity: EntityUpsertAdapter<ProfileFieldEntity>

  private val __profileFieldConverters: ProfileFieldConverters = ProfileFieldConverters()

  private val __roomConverters: RoomConverters = RoomConverters()
  init {
    this.__db = __db
    this.__upsertAdapterOfProfileFieldConfigEntity = EntityUpsertAdapter<ProfileFieldConfigEntity>(object : EntityInsertAdapter<ProfileFieldConfigEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `profile_field_config` (`unique`,`etag`,`profileFieldConfigWithHashtags`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProfileFieldConfigEntity) {
        statement.bindText(1, entity.unique)
        val _tmpEtag: String? = entity.etag
        if (_tmpEtag == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpEtag)
        }
        val _tmp: Int = if (entity.profileFieldConfigWithHashtags) 1 else 0
        statement.bindLong(3, _tmp.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ProfileFieldConfigEntity>() {
      protected override fun createQuery(): String = "UPDATE `profile_field_config` SET `unique` = ?,`etag` = ?,`profileFieldConfigWithHashtags` = ? WHERE `unique` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ProfileFieldConfigEntity) {
        statement.bindText(1, entity.unique)
        val _tmpEtag: String? = entity.etag
        if (_tmpEtag == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpEtag)
        }
        val _tmp: Int = if (entity.profileFieldConfigWithHashtags) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindText(4, entity.unique)
      }
    })
    this.__upsertAdapterOfProfileFieldEntity = EntityUpsertAdapter<ProfileFieldEntity>(object : EntityInsertAdapter<ProfileFieldEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `profile_field` (`id`,`type`,`label`,`subtitle`,`values`,`visibilities`,`minLength`,`maxLength`,`maxSelected`,`minValue`,`maxValue`,`step`,`unit`,`legends`,`orderBy`,`endpoint`,`configId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProfileFieldEntity) {
        statement.bindText(1, entity.id)
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpType)
        }
        val _tmpLabel: String? = entity.label
        if (_tmpLabel == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLabel)
        }
        val _tmpSubtitle: String? = entity.subtitle
        if (_tmpSubtitle == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSubtitle)
        }
        val _tmp: String = __profileFieldConverters.fromProfileFieldValueList(entity.values)
        statement.bindText(5, _tmp)
        val _tmp_1: String = __roomConverters.fromStringList(entity.visibilities)
        statement.bindText(6, _tmp_1)
        val _tmpMinLength: Int? = entity.minLength
        if (_tmpMinLength == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpMinLength.toLong())
        }
        val _tmpMaxLength: Int? = entity.maxLength
        if (_tmpMaxLength == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpMaxLength.toLong())
        }
        val _tmpMaxSelected: Int? = entity.maxSelected
        if (_tmpMaxSelected == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpMaxSelected.toLong())
        }
        val _tmpMinValue: Int? = entity.minValue
        if (_tmpMinValue == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpMinValue.toLong())
        }
        val _tmpMaxValue: Int? = entity.maxValue
        if (_tmpMaxValue == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpMaxValue.toLong())
        }
        val _tmpStep: Int? = entity.step
        if (_tmpStep == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpStep.toLong())
        }
        val _tmpUnit: String? = entity.unit
        if (_tmpUnit == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpUnit)
        }
        val _tmp_2: String = __roomConverters.fromStringList(entity.legends)
        statement.bindText(14, _tmp_2)
        val _tmpOrderBy: String? = entity.orderBy
        if (_tmpOrderBy == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpOrderBy)
        }
        val _tmpEndpoint: String? = entity.endpoint
        if (_tmpEndpoint == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpEndpoint)
        }
        statement.bindText(17, entity.configId)
      }
    }, object : EntityDeleteOrUpdateAdapter<ProfileFieldEntity>() {
      protected override fun createQuery(): String = "UPDATE `profile_field` SET `id` = ?,`type` = ?,`label` = ?,`subtitle` = ?,`values` = ?,`visibilities` = ?,`minLength` = ?,`maxLength` = ?,`maxSelected` = ?,`minValue` = ?,`maxValue` = ?,`step` = ?,`unit` = ?,`legends` = ?,`orderBy` = ?,`endpoint` = ?,`configId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ProfileFieldEntity) {
        statement.bindText(1, entity.id)
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpType)
        }
        val _tmpLabel: String? = entity.label
        if (_tmpLabel == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLabel)
        }
        val _tmpSubtitle: String? = entity.subtitle
        if (_tmpSubtitle == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSubtitle)
        }
        val _tmp: String = __profileFieldConverters.fromProfileFieldValueList(entity.values)
        statement.bindText(5, _tmp)
        val _tmp_1: String = __roomConverters.fromStringList(entity.visibilities)
        statement.bindText(6, _tmp_1)
        val _tmpMinLength: Int? = entity.minLength
        if (_tmpMinLength == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpMinLength.toLong())
        }
        val _tmpMaxLength: Int? = entity.maxLength
        if (_tmpMaxLength == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpMaxLength.toLong())
        }
        val _tmpMaxSelected: Int? = entity.maxSelected
        if (_tmpMaxSelected == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpMaxSelected.toLong())
        }
        val _tmpMinValue: Int? = entity.minValue
        if (_tmpMinValue == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpMinValue.toLong())
        }
        val _tmpMaxValue: Int? = entity.maxValue
        if (_tmpMaxValue == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpMaxValue.toLong())
        }
        val _tmpStep: Int? = entity.step
        if (_tmpStep == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpStep.toLong())
        }
        val _tmpUnit: String? = entity.unit
        if (_tmpUnit == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpUnit)
        }
        val _tmp_2: String = __roomConverters.fromStringList(entity.legends)
        statement.bindText(14, _tmp_2)
        val _tmpOrderBy: String? = entity.orderBy
        if (_tmpOrderBy == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpOrderBy)
        }
        val _tmpEndpoint: String? = entity.endpoint
        if (_tmpEndpoint == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpEndpoint)
        }
        statement.bindText(17, entity.configId)
        statement.bindText(18, entity.id)
      }
    })
  }

  public override suspend fun saveFullConfigTransaction(config: ProfileFieldConfigEntity, profileFields: List<ProfileFieldEntity>): Unit = performInTransactionSuspending(__db) {
    super.saveFullConfigTransaction(config, profileFields)
  }

  protected override suspend fun upsertConfigInternal(config: ProfileFieldConfigEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfProfileFieldConfigEntity.upsert(_connection, config)
  }

  protected override suspend fun upsertInternal(items: List<ProfileFieldEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfProfileFieldEntity.upsert(_connection, items)
  }

  protected override suspend fun getConfigInternal(): ProfileFieldConfigEntity? {
    val _sql: String = "SELECT * FROM profile_field_config LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUnique: Int = getColumnIndexOrThrow(_stmt, "unique")
        val _columnIndexOfEtag: Int = getColumnIndexOrThrow(_stmt, "etag")
        val _columnIndexOfProfileFieldConfigWithHashtags: Int = getColumnIndexOrThrow(_stmt, "profileFieldConfigWithHashtags")
        val _result: ProfileFieldConfigEntity?
        if (_stmt.step()) {
          val _tmpUnique: String
          _tmpUnique = _stmt.getText(_columnIndexOfUnique)
          val _tmpEtag: String?
          if (_stmt.isNull(_columnIndexOfEtag)) {
            _tmpEtag = null
          } else {
            _tmpEtag = _stmt.getText(_columnIndexOfEtag)
          }
          val _tmpProfileFieldConfigWithHashtags: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfProfileFieldConfigWithHashtags).toInt()
          _tmpProfileFieldConfigWithHashtags = _tmp != 0
          _result = ProfileFieldConfigEntity(_tmpUnique, _tmpEtag, _tmpProfileFieldConfigWithHashtags)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun getAllInternal(): List<ProfileFieldEntity> {
    val _sql: String = "SELECT * FROM profile_field"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfSubtitle: Int = getColumnIndexOrThrow(_stmt, "subtitle")
        val _columnIndexOfValues: Int = getColumnIndexOrThrow(_stmt, "values")
        val _columnIndexOfVisibilities: Int = getColumnIndexOrThrow(_stmt, "visibilities")
        val _columnIndexOfMinLength: Int = getColumnIndexOrThrow(_stmt, "minLength")
        val _columnIndexOfMaxLength: Int = getColumnIndexOrThrow(_stmt, "maxLength")
        val _columnIndexOfMaxSelected: Int = getColumnIndexOrThrow(_stmt, "maxSelected")
        val _columnIndexOfMinValue: Int = getColumnIndexOrThrow(_stmt, "minValue")
        val _columnIndexOfMaxValue: Int = getColumnIndexOrThrow(_stmt, "maxValue")
        val _columnIndexOfStep: Int = getColumnIndexOrThrow(_stmt, "step")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfLegends: Int = getColumnIndexOrThrow(_stmt, "legends")
        val _columnIndexOfOrderBy: Int = getColumnIndexOrThrow(_stmt, "orderBy")
        val _columnIndexOfEndpoint: Int = getColumnIndexOrThrow(_stmt, "endpoint")
        val _columnIndexOfConfigId: Int = getColumnIndexOrThrow(_stmt, "configId")
        val _result: MutableList<ProfileFieldEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProfileFieldEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          val _tmpSubtitle: String?
          if (_stmt.isNull(_columnIndexOfSubtitle)) {
            _tmpSubtitle = null
          } else {
            _tmpSubtitle = _stmt.getText(_columnIndexOfSubtitle)
          }
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfValues)
          val _tmpValues: List<ProfileFieldValue>
          _tmpValues = __profileFieldConverters.toProfileFieldValueList(_tmp)
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfVisibilities)
          val _tmpVisibilities: List<String>
          _tmpVisibilities = __roomConverters.toStringList(_tmp_1)
          val _tmpMinLength: Int?
          if (_stmt.isNull(_columnIndexOfMinLength)) {
            _tmpMinLength = null
          } else {
            _tmpMinLength = _stmt.getLong(_columnIndexOfMinLength).toInt()
          }
          val _tmpMaxLength: Int?
          if (_stmt.isNull(_columnIndexOfMaxLength)) {
            _tmpMaxLength = null
          } else {
            _tmpMaxLength = _stmt.getLong(_columnIndexOfMaxLength).toInt()
          }
          val _tmpMaxSelected: Int?
          if (_stmt.isNull(_columnIndexOfMaxSelected)) {
            _tmpMaxSelected = null
          } else {
            _tmpMaxSelected = _stmt.getLong(_columnIndexOfMaxSelected).toInt()
          }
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
          val _tmpStep: Int?
          if (_stmt.isNull(_columnIndexOfStep)) {
            _tmpStep = null
          } else {
            _tmpStep = _stmt.getLong(_columnIndexOfStep).toInt()
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfLegends)
          val _tmpLegends: List<String>
          _tmpLegends = __roomConverters.toStringList(_tmp_2)
          val _tmpOrderBy: String?
          if (_stmt.isNull(_columnIndexOfOrderBy)) {
            _tmpOrderBy = null
          } else {
            _tmpOrderBy = _stmt.getText(_columnIndexOfOrderBy)
          }
          val _tmpEndpoint: String?
          if (_stmt.isNull(_columnIndexOfEndpoint)) {
            _tmpEndpoint = null
          } else {
            _tmpEndpoint = _stmt.getText(_columnIndexOfEndpoint)
          }
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          _item = ProfileFieldEntity(_tmpId,_tmpType,_tmpLabel,_tmpSubtitle,_tmpValues,_tmpVisibilities,_tmpMinLength,_tmpMaxLength,_tmpMaxSelected,_tmpMinValue,_tmpMaxValue,_tmpStep,_tmpUnit,_tmpLegends,_tmpOrderBy,_tmpEndpoint,_tmpConfigId)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun getByIdsInternal(ids: List<String>): List<ProfileFieldEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM profile_field WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfSubtitle: Int = getColumnIndexOrThrow(_stmt, "subtitle")
        val _columnIndexOfValues: Int = getColumnIndexOrThrow(_stmt, "values")
        val _columnIndexOfVisibilities: Int = getColumnIndexOrThrow(_stmt, "visibilities")
        val _columnIndexOfMinLength: Int = getColumnIndexOrThrow(_stmt, "minLength")
        val _columnIndexOfMaxLength: Int = getColumnIndexOrThrow(_stmt, "maxLength")
        val _columnIndexOfMaxSelected: Int = getColumnIndexOrThrow(_stmt, "maxSelected")
        val _columnIndexOfMinValue: Int = getColumnIndexOrThrow(_stmt, "minValue")
        val _columnIndexOfMaxValue: Int = getColumnIndexOrThrow(_stmt, "maxValue")
        val _columnIndexOfStep: Int = getColumnIndexOrThrow(_stmt, "step")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfLegends: Int = getColumnIndexOrThrow(_stmt, "legends")
        val _columnIndexOfOrderBy: Int = getColumnIndexOrThrow(_stmt, "orderBy")
        val _columnIndexOfEndpoint: Int = getColumnIndexOrThrow(_stmt, "endpoint")
        val _columnIndexOfConfigId: Int = getColumnIndexOrThrow(_stmt, "configId")
        val _result: MutableList<ProfileFieldEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ProfileFieldEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          val _tmpSubtitle: String?
          if (_stmt.isNull(_columnIndexOfSubtitle)) {
            _tmpSubtitle = null
          } else {
            _tmpSubtitle = _stmt.getText(_columnIndexOfSubtitle)
          }
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfValues)
          val _tmpValues: List<ProfileFieldValue>
          _tmpValues = __profileFieldConverters.toProfileFieldValueList(_tmp)
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfVisibilities)
          val _tmpVisibilities: List<String>
          _tmpVisibilities = __roomConverters.toStringList(_tmp_1)
          val _tmpMinLength: Int?
          if (_stmt.isNull(_columnIndexOfMinLength)) {
            _tmpMinLength = null
          } else {
            _tmpMinLength = _stmt.getLong(_columnIndexOfMinLength).toInt()
          }
          val _tmpMaxLength: Int?
          if (_stmt.isNull(_columnIndexOfMaxLength)) {
            _tmpMaxLength = null
          } else {
            _tmpMaxLength = _stmt.getLong(_columnIndexOfMaxLength).toInt()
          }
          val _tmpMaxSelected: Int?
          if (_stmt.isNull(_columnIndexOfMaxSelected)) {
            _tmpMaxSelected = null
          } else {
            _tmpMaxSelected = _stmt.getLong(_columnIndexOfMaxSelected).toInt()
          }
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
          val _tmpStep: Int?
          if (_stmt.isNull(_columnIndexOfStep)) {
            _tmpStep = null
          } else {
            _tmpStep = _stmt.getLong(_columnIndexOfStep).toInt()
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfLegends)
          val _tmpLegends: List<String>
          _tmpLegends = __roomConverters.toStringList(_tmp_2)
          val _tmpOrderBy: String?
          if (_stmt.isNull(_columnIndexOfOrderBy)) {
            _tmpOrderBy = null
          } else {
            _tmpOrderBy = _stmt.getText(_columnIndexOfOrderBy)
          }
          val _tmpEndpoint: String?
          if (_stmt.isNull(_columnIndexOfEndpoint)) {
            _tmpEndpoint = null
          } else {
            _tmpEndpoint = _stmt.getText(_columnIndexOfEndpoint)
          }
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          _item_1 = ProfileFieldEntity(_tmpId,_tmpType,_tmpLabel,_tmpSubtitle,_tmpValues,_tmpVisibilities,_tmpMinLength,_tmpMaxLength,_tmpMaxSelected,_tmpMinValue,_tmpMaxValue,_tmpStep,_tmpUnit,_tmpLegends,_tmpOrderBy,_tmpEndpoint,_tmpConfigId)
          _result.add(_item_1)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun getInternal(id: String?): ProfileFieldEntity? {
    val _sql: String = "SELECT * FROM profile_field WHERE id = ? LIMIT 1"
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
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfSubtitle: Int = getColumnIndexOrThrow(_stmt, "subtitle")
        val _columnIndexOfValues: Int = getColumnIndexOrThrow(_stmt, "values")
        val _columnIndexOfVisibilities: Int = getColumnIndexOrThrow(_stmt, "visibilities")
        val _columnIndexOfMinLength: Int = getColumnIndexOrThrow(_stmt, "minLength")
        val _columnIndexOfMaxLength: Int = getColumnIndexOrThrow(_stmt, "maxLength")
        val _columnIndexOfMaxSelected: Int = getColumnIndexOrThrow(_stmt, "maxSelected")
        val _columnIndexOfMinValue: Int = getColumnIndexOrThrow(_stmt, "minValue")
        val _columnIndexOfMaxValue: Int = getColumnIndexOrThrow(_stmt, "maxValue")
        val _columnIndexOfStep: Int = getColumnIndexOrThrow(_stmt, "step")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfLegends: Int = getColumnIndexOrThrow(_stmt, "legends")
        val _columnIndexOfOrderBy: Int = getColumnIndexOrThrow(_stmt, "orderBy")
        val _columnIndexOfEndpoint: Int = getColumnIndexOrThrow(_stmt, "endpoint")
        val _columnIndexOfConfigId: Int = getColumnIndexOrThrow(_stmt, "configId")
        val _result: ProfileFieldEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          val _tmpSubtitle: String?
          if (_stmt.isNull(_columnIndexOfSubtitle)) {
            _tmpSubtitle = null
          } else {
            _tmpSubtitle = _stmt.getText(_columnIndexOfSubtitle)
          }
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfValues)
          val _tmpValues: List<ProfileFieldValue>
          _tmpValues = __profileFieldConverters.toProfileFieldValueList(_tmp)
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfVisibilities)
          val _tmpVisibilities: List<String>
          _tmpVisibilities = __roomConverters.toStringList(_tmp_1)
          val _tmpMinLength: Int?
          if (_stmt.isNull(_columnIndexOfMinLength)) {
            _tmpMinLength = null
          } else {
            _tmpMinLength = _stmt.getLong(_columnIndexOfMinLength).toInt()
          }
          val _tmpMaxLength: Int?
          if (_stmt.isNull(_columnIndexOfMaxLength)) {
            _tmpMaxLength = null
          } else {
            _tmpMaxLength = _stmt.getLong(_columnIndexOfMaxLength).toInt()
          }
          val _tmpMaxSelected: Int?
          if (_stmt.isNull(_columnIndexOfMaxSelected)) {
            _tmpMaxSelected = null
          } else {
            _tmpMaxSelected = _stmt.getLong(_columnIndexOfMaxSelected).toInt()
          }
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
          val _tmpStep: Int?
          if (_stmt.isNull(_columnIndexOfStep)) {
            _tmpStep = null
          } else {
            _tmpStep = _stmt.getLong(_columnIndexOfStep).toInt()
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfLegends)
          val _tmpLegends: List<String>
          _tmpLegends = __roomConverters.toStringList(_tmp_2)
          val _tmpOrderBy: String?
          if (_stmt.isNull(_columnIndexOfOrderBy)) {
            _tmpOrderBy = null
          } else {
            _tmpOrderBy = _stmt.getText(_columnIndexOfOrderBy)
          }
          val _tmpEndpoint: String?
          if (_stmt.isNull(_columnIndexOfEndpoint)) {
            _tmpEndpoint = null
          } else {
            _tmpEndpoint = _stmt.getText(_columnIndexOfEndpoint)
          }
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          _result = ProfileFieldEntity(_tmpId,_tmpType,_tmpLabel,_tmpSubtitle,_tmpValues,_tmpVisibilities,_tmpMinLength,_tmpMaxLength,_tmpMaxSelected,_tmpMinValue,_tmpMaxValue,_tmpStep,_tmpUnit,_tmpLegends,_tmpOrderBy,_tmpEndpoint,_tmpConfigId)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun deleteConfigInternal(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM profile_field_config"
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
