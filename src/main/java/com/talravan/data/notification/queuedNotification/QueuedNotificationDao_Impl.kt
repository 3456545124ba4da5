package com.talravan.data.notification.queuedNotification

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
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"])
public class QueuedNotificationDao_Impl(
    __db: RoomDatabase,
) : QueuedNotificationDao() {
  private val __db: RoomDatabase

  private val __deleteAdapterOfQueuedNotificationEntity: EntityDeleteOrUpdateAdapter<QueuedNotificationEntity>

  private val __upsertAdapterOfQueuedNotificationEntity: EntityUpsertAdapter<QueuedNotificationEntity>

  init {
    this.__db = __db
    this.__deleteAdapterOfQueuedNotificationEntity = object :
        EntityDeleteOrUpdateAdapter<QueuedNotificationEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `queued_notification` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QueuedNotificationEntity) {
        statement.bindText(1, entity.id)
      }
    }
    this.__upsertAdapterOfQueuedNotificationEntity = EntityUpsertAdapter<QueuedNotificationEntity>(
        entityInsertAdapter = object : EntityInsertAdapter<QueuedNotificationEntity>() {
          protected override fun createQuery(): String =
              "INSERT INTO `queued_notification` (`id`,`message`,`notificationId`,`needUpdateNotificationCounters`) VALUES (?,?,?,?)"

          protected override fun bind(statement: SQLiteStatement, entity: QueuedNotificationEntity) {
            statement.bindText(1, entity.id)
            val _tmpMessage: String? = entity.message
            if (_tmpMessage == null) {
              statement.bindNull(2)
            } else {
              statement.bindText(2, _tmpMessage)
            }
            val _tmpNotificationId: String? = entity.notificationId
            if (_tmpNotificationId == null) {
              statement.bindNull(3)
            } else {
              statement.bindText(3, _tmpNotificationId)
            }
            val _tmp: Int = if (entity.needUpdateNotificationCounters) 1 else 0
            statement.bindLong(4, _tmp.toLong())
          }
        },
        updateAdapter = object : EntityDeleteOrUpdateAdapter<QueuedNotificationEntity>() {
          protected override fun createQuery(): String =
              "UPDATE `queued_notification` SET `id` = ?,`message` = ?,`notificationId` = ?,`needUpdateNotificationCounters` = ? WHERE `id` = ?"

          protected override fun bind(statement: SQLiteStatement, entity: QueuedNotificationEntity) {
            statement.bindText(1, entity.id)
            val _tmpMessage: String? = entity.message
            if (_tmpMessage == null) {
              statement.bindNull(2)
            } else {
              statement.bindText(2, _tmpMessage)
            }
            val _tmpNotificationId: String? = entity.notificationId
            if (_tmpNotificationId == null) {
              statement.bindNull(3)
            } else {
              statement.bindText(3, _tmpNotificationId)
            }
            val _tmp: Int = if (entity.needUpdateNotificationCounters) 1 else 0
            statement.bindLong(4, _tmp.toLong())
            statement.bindText(5, entity.id)
          }
        }
    )
  }

  protected override suspend fun deleteInternal(entity: QueuedNotificationEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfQueuedNotificationEntity.handle(_connection, entity)
  }

  protected override suspend fun upsertInternal(entity: QueuedNotificationEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfQueuedNotificationEntity.upsert(_connection, entity)
  }

  protected override suspend fun getAllInternal(): List<QueuedNotificationEntity> {
    val _sql: String = "SELECT * FROM queued_notification"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfNotificationId: Int = getColumnIndexOrThrow(_stmt, "notificationId")
        val _columnIndexOfNeedUpdateNotificationCounters: Int =
            getColumnIndexOrThrow(_stmt, "needUpdateNotificationCounters")
        val _result: MutableList<QueuedNotificationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: QueuedNotificationEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpMessage: String?
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          }
          val _tmpNotificationId: String?
          if (_stmt.isNull(_columnIndexOfNotificationId)) {
            _tmpNotificationId = null
          } else {
            _tmpNotificationId = _stmt.getText(_columnIndexOfNotificationId)
          }
          val _tmpNeedUpdateNotificationCounters: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNeedUpdateNotificationCounters).toInt()
          _tmpNeedUpdateNotificationCounters = _tmp != 0
          _item = QueuedNotificationEntity(_tmpId,_tmpMessage,_tmpNotificationId,_tmpNeedUpdateNotificationCounters)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun deleteAllInternal(): Unit {
    val _sql: String = "DELETE FROM queued_notification"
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
