package com.talravan.data.search.magicSearch.example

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
class MagicSearchExampleDao_Impl(
  __db: RoomDatabase,
) : MagicSearchExampleDao() {
  private val __db: RoomDatabase

  private val __upsertAdapterOfLoopExampleEntity: EntityUpsertAdapter<LoopExampleEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfLoopExampleEntity = EntityUpsertAdapter<LoopExampleEntity>(object : EntityInsertAdapter<LoopExampleEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `loop_example` (`id`,`text`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LoopExampleEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.text)
      }
    }, object : EntityDeleteOrUpdateAdapter<LoopExampleEntity>() {
      protected override fun createQuery(): String = "UPDATE `loop_example` SET `id` = ?,`text` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LoopExampleEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.text)
        statement.bindText(3, entity.id)
      }
    })
  }

  protected override suspend fun upsertInternal(exampleList: List<LoopExampleEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfLoopExampleEntity.upsert(_connection, exampleList)
    }
  }

  protected override suspend fun getAllInternal(): List<LoopExampleEntity> {
    val _sql: String = "SELECT * FROM loop_example"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _result: MutableList<LoopExampleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LoopExampleEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          _item = LoopExampleEntity(_tmpId,_tmpText)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun deleteAllInternal() {
    val _sql: String = "DELETE FROM loop_example"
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
    @JvmStatic
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
