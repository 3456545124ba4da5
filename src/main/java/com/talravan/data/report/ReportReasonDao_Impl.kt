package com.talravan.data.report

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
public class ReportReasonDao_Impl(
  __db: RoomDatabase,
) : ReportReasonDao() {
  private val __db: RoomDatabase

  private val __upsertAdapterOfReportReasonEntity: EntityUpsertAdapter<ReportReasonEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfReportReasonEntity = EntityUpsertAdapter<ReportReasonEntity>(object : EntityInsertAdapter<ReportReasonEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `report_reason` (`id`,`title`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ReportReasonEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
      }
    }, object : EntityDeleteOrUpdateAdapter<ReportReasonEntity>() {
      protected override fun createQuery(): String = "UPDATE `report_reason` SET `id` = ?,`title` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ReportReasonEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.id)
      }
    })
  }

  override suspend fun upsertInternal(reportReasons: List<ReportReasonEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfReportReasonEntity.upsert(_connection, reportReasons)
  }

  override suspend fun getAllInternal(): List<ReportReasonEntity> {
    val _sql: String = "SELECT * FROM report_reason"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _result: MutableList<ReportReasonEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReportReasonEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          _item = ReportReasonEntity(_tmpId,_tmpTitle)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun deleteAllInternal() {
    val _sql: String = "DELETE FROM report_reason"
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
