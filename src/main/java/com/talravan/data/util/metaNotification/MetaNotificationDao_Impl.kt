/*
 * Keeps a notification-summary record in the `meta_notification` table of a Room database and
 * reads it back. The constructor builds an upsert adapter that pairs an INSERT with an UPDATE
 * keyed on `unique`, and `upsertInternal` runs that adapter inside a write transaction.
 * `getInternal` maps at most one row back into a `MetaNotificationEntity`, or returns null when
 * the table is empty. `deleteInternal` empties the whole table. All three methods run through
 * `performSuspending` on the same database, so they suspend instead of blocking their caller.
 */
package com.talravan.data.util.metaNotification

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class MetaNotificationDao_Impl(
  __db: RoomDatabase,
) : MetaNotificationDao() {
  /**
   * Database that each of the three queries runs on.
   */
  private val __db: RoomDatabase

  private val __upsertAdapterOfMetaNotificationEntity: EntityUpsertAdapter<MetaNotificationEntity>
  init {
    this.__db = __db
    // The insert adapter comes first and the update adapter second: the upsert tries the insert,
    // and on a primary-key or unique conflict it runs the update instead.
    this.__upsertAdapterOfMetaNotificationEntity = EntityUpsertAdapter<MetaNotificationEntity>(object : EntityInsertAdapter<MetaNotificationEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `meta_notification` (`unique`,`counterMails`,`counterNews`,`counterCharms`,`counterVisits`,`type`,`redirect`,`productType`,`message`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions 1 to 10 follow the column order in the INSERT text. The Int counters
      // are widened to Long because SQLite stores integers as 64-bit.
      protected override fun bind(statement: SQLiteStatement, entity: MetaNotificationEntity) {
        statement.bindText(1, entity.unique)
        statement.bindLong(2, entity.counterMails.toLong())
        statement.bindLong(3, entity.counterNews.toLong())
        statement.bindLong(4, entity.counterCharms.toLong())
        statement.bindLong(5, entity.counterVisits.toLong())
        // Nullable strings are bound as SQL NULL instead of text, so `getInternal`'s `isNull`
        // checks read them back as Kotlin null.
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpType)
        }
        val _tmpRedirect: String? = entity.redirect
        if (_tmpRedirect == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpRedirect)
        }
        val _tmpProductType: String? = entity.productType
        if (_tmpProductType == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpProductType)
        }
        val _tmpMessage: String? = entity.message
        if (_tmpMessage == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpMessage)
        }
        val _tmpUserId: String? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUserId)
        }
      }
    }
    , object : EntityDeleteOrUpdateAdapter<MetaNotificationEntity>() {
      // The UPDATE also sets `unique` to the same value it matches on, so a row keeps its key. If
      // no row matches, the statement changes nothing.
      protected override fun createQuery(): String = "UPDATE `meta_notification` SET `unique` = ?,`counterMails` = ?,`counterNews` = ?,`counterCharms` = ?,`counterVisits` = ?,`type` = ?,`redirect` = ?,`productType` = ?,`message` = ?,`userId` = ? WHERE `unique` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MetaNotificationEntity) {
        statement.bindText(1, entity.unique)
        statement.bindLong(2, entity.counterMails.toLong())
        statement.bindLong(3, entity.counterNews.toLong())
        statement.bindLong(4, entity.counterCharms.toLong())
        statement.bindLong(5, entity.counterVisits.toLong())
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpType)
        }
        val _tmpRedirect: String? = entity.redirect
        if (_tmpRedirect == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpRedirect)
        }
        val _tmpProductType: String? = entity.productType
        if (_tmpProductType == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpProductType)
        }
        val _tmpMessage: String? = entity.message
        if (_tmpMessage == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpMessage)
        }
        val _tmpUserId: String? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUserId)
        }
        // Parameter 11 fills the WHERE clause. It gets the same value as parameter 1.
        statement.bindText(11, entity.unique)
      }
    })
  }

  public override suspend fun upsertInternal(entity: MetaNotificationEntity) {
    // The arguments mean writable and in a transaction, so an insert that falls back to an update
    // happens as one unit.
    return performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfMetaNotificationEntity.upsert(_connection, entity)
    }
  }

  public override suspend fun getInternal(): MetaNotificationEntity? {
    // There is no ORDER BY, so if the table ever holds several rows, SQLite decides which one
    // comes back.
    val _sql: String = "SELECT * FROM meta_notification LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each lookup throws if its column is missing from the result, which keeps the mapping
        // below from reading the wrong index.
        val _columnIndexOfUnique: Int = getColumnIndexOrThrow(_stmt, "unique")
        val _columnIndexOfCounterMails: Int = getColumnIndexOrThrow(_stmt, "counterMails")
        val _columnIndexOfCounterNews: Int = getColumnIndexOrThrow(_stmt, "counterNews")
        val _columnIndexOfCounterCharms: Int = getColumnIndexOrThrow(_stmt, "counterCharms")
        val _columnIndexOfCounterVisits: Int = getColumnIndexOrThrow(_stmt, "counterVisits")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfRedirect: Int = getColumnIndexOrThrow(_stmt, "redirect")
        val _columnIndexOfProductType: Int = getColumnIndexOrThrow(_stmt, "productType")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _result: MetaNotificationEntity?
        if (_stmt.step()) {
          val _tmpUnique: String
          // `unique` is read without a null check, unlike the optional columns further down.
          _tmpUnique = _stmt.getText(_columnIndexOfUnique)
          val _tmpCounterMails: Int
          // `toInt()` keeps only the low 32 bits of the stored Long. For example, a stored
          // 4294967301 (2^32 + 5) is read as 5.
          _tmpCounterMails = _stmt.getLong(_columnIndexOfCounterMails).toInt()
          val _tmpCounterNews: Int
          _tmpCounterNews = _stmt.getLong(_columnIndexOfCounterNews).toInt()
          val _tmpCounterCharms: Int
          _tmpCounterCharms = _stmt.getLong(_columnIndexOfCounterCharms).toInt()
          val _tmpCounterVisits: Int
          _tmpCounterVisits = _stmt.getLong(_columnIndexOfCounterVisits).toInt()
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpRedirect: String?
          if (_stmt.isNull(_columnIndexOfRedirect)) {
            _tmpRedirect = null
          } else {
            _tmpRedirect = _stmt.getText(_columnIndexOfRedirect)
          }
          val _tmpProductType: String?
          if (_stmt.isNull(_columnIndexOfProductType)) {
            _tmpProductType = null
          } else {
            _tmpProductType = _stmt.getText(_columnIndexOfProductType)
          }
          val _tmpMessage: String?
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          }
          val _tmpUserId: String?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          }
          // The arguments are passed by position in the entity's constructor order, matching the
          // column order used in the INSERT.
          _result = MetaNotificationEntity(_tmpUnique,_tmpCounterMails,_tmpCounterNews,_tmpCounterCharms,_tmpCounterVisits,_tmpType,_tmpRedirect,_tmpProductType,_tmpMessage,_tmpUserId)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        // The statement is closed in `finally`, so it is released even if a column lookup or a
        // read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteInternal() {
    // The DELETE has no WHERE clause, so it removes every row. A later `getInternal` then returns
    // null.
    val _sql: String = "DELETE FROM meta_notification"
    // Like the upsert, this runs writable and inside a transaction.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step executes the DELETE. The statement yields no rows, so its result is not
        // checked.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column is bound and read directly as text or integer, with
     * no custom type conversion.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
