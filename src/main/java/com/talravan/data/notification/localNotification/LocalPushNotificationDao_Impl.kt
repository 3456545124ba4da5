/*
 * Implements the DAO's abstract queries against a RoomDatabase using prepared SQLite statements.
 * Upsert goes through a shared adapter that pairs an INSERT with an UPDATE keyed on type. Get and
 * delete each prepare, bind, step and close their own statement. Every call runs inside
 * performSuspending, whose flags mark it read-only or transactional.
 */
package com.talravan.data.notification.localNotification

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ArrayInDataClass", "REDUNDANT_PROJECTION",
    "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER"])
public class LocalPushNotificationDao_Impl(
  __db: RoomDatabase,
) : LocalPushNotificationDao() {
  private val __db: RoomDatabase

  /**
   * Room's upsert adapter runs the insert first and falls back to the update when the insert hits
   * a unique-key conflict, so an existing row of the same type is rewritten rather than
   * duplicated.
   */
  private val __upsertAdapterOfLocalPushNotificationEntity:
      EntityUpsertAdapter<LocalPushNotificationEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfLocalPushNotificationEntity = EntityUpsertAdapter<LocalPushNotificationEntity>(object : EntityInsertAdapter<LocalPushNotificationEntity>()
        {
      protected override fun createQuery(): String =
          "INSERT INTO `local_push_notification` (`type`,`productId`) VALUES (?,?)"

      // bindText takes no null, so a missing productId is bound as SQL NULL instead.
      protected override fun bind(statement: SQLiteStatement, entity: LocalPushNotificationEntity) {
        statement.bindText(1, entity.type)
        if (entity.productId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.productId)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<LocalPushNotificationEntity>()
        {
      protected override fun createQuery(): String =
          "UPDATE `local_push_notification` SET `type` = ?,`productId` = ? WHERE `type` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LocalPushNotificationEntity) {
        statement.bindText(1, entity.type)
        if (entity.productId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.productId)
        }
        // The third placeholder is the WHERE key. For example, upserting type "A" with productId
        // null sets productId to NULL on the row whose type is "A".
        statement.bindText(3, entity.type)
      }
    })
  }

  /**
   * Not read-only and inside a transaction, so the insert attempt and any fallback update apply
   * together.
   */
  public override suspend fun upsertInternal(localPushNotification: LocalPushNotificationEntity):
      Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfLocalPushNotificationEntity.upsert(_connection, localPushNotification)
  }

  public override suspend fun getInternal(type: String): LocalPushNotificationEntity? {
    val _sql: String = "SELECT * FROM local_push_notification WHERE type = ? LIMIT 1"
    // Read-only and outside a transaction, since this only selects.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        // SELECT * gives no fixed column order, so indexes are looked up by name; this throws if a
        // column is absent.
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _result: LocalPushNotificationEntity?
        if (_stmt.step()) {
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpProductId: String?
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          }
          _result = LocalPushNotificationEntity(
            type = _tmpType,
            productId = _tmpProductId,
          )
        } else {
          _result = null
        }
        // The lambda's last expression is what performSuspending returns.
        _result
      } finally {
        // Runs even when binding or reading throws, so the statement is never left open.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteInternal(type: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM local_push_notification WHERE type = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, type)
      // A single step executes the delete. It removes every row of this type, and matching nothing
      // is not an error.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Both columns are plain text, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
