package com.talravan.data.config.picture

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
public class PictureConfigDao_Impl(
  __db: RoomDatabase,
) : PictureConfigDao() {
  private val __db: RoomDatabase

  private val __upsertAdapterOfPictureConfigEntity:
      EntityUpsertAdapter<PictureConfigEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfPictureConfigEntity = EntityUpsertAdapter<PictureConfigEntity>(object : EntityInsertAdapter<PictureConfigEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `profile_picture_config` (`id`,`maxCount`,`minSize`,`quality`,`resizeSize`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PictureConfigEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.maxCount.toLong())
        statement.bindLong(3, entity.minSize)
        statement.bindLong(4, entity.quality.toLong())
        statement.bindLong(5, entity.resizeSize)
      }
    }, object : EntityDeleteOrUpdateAdapter<PictureConfigEntity>() {
      protected override fun createQuery(): String = "UPDATE `profile_picture_config` SET `id` = ?,`maxCount` = ?,`minSize` = ?,`quality` = ?,`resizeSize` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PictureConfigEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.maxCount.toLong())
        statement.bindLong(3, entity.minSize)
        statement.bindLong(4, entity.quality.toLong())
        statement.bindLong(5, entity.resizeSize)
        statement.bindText(6, entity.id)
      }
    })
  }

  protected override suspend fun upsertInternal(config: PictureConfigEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPictureConfigEntity.upsert(_connection, config)
  }

  protected override suspend fun getInternal(): PictureConfigEntity? {
    val _sql: String = "SELECT * FROM profile_picture_config LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMaxCount: Int = getColumnIndexOrThrow(_stmt, "maxCount")
        val _columnIndexOfMinSize: Int = getColumnIndexOrThrow(_stmt, "minSize")
        val _columnIndexOfQuality: Int = getColumnIndexOrThrow(_stmt, "quality")
        val _columnIndexOfResizeSize: Int = getColumnIndexOrThrow(_stmt, "resizeSize")
        val _result: PictureConfigEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpMaxCount: Int
          _tmpMaxCount = _stmt.getLong(_columnIndexOfMaxCount).toInt()
          val _tmpMinSize: Long
          _tmpMinSize = _stmt.getLong(_columnIndexOfMinSize)
          val _tmpQuality: Int
          _tmpQuality = _stmt.getLong(_columnIndexOfQuality).toInt()
          val _tmpResizeSize: Long
          _tmpResizeSize = _stmt.getLong(_columnIndexOfResizeSize)
          _result = PictureConfigEntity(_tmpId,_tmpMaxCount,_tmpMinSize,_tmpQuality,_tmpResizeSize)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun deleteInternal() {
    val _sql: String = "DELETE FROM profile_picture_config"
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
