/*
 * Implements the DAO's two writes against a RoomDatabase. The constructor builds one upsert
 * adapter from an INSERT and an UPDATE-by-id statement, and both bind the ten entity columns in
 * the same order. upsertAllInternal runs that adapter over the whole list, while
 * deleteByUserInternal prepares and steps a single DELETE. Both writes run through
 * performSuspending as non-read-only work inside a transaction, so a failing statement does not
 * commit a partial batch.
 */
package com.talravan.data.user.picture

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class UserPictureDao_Impl(
  __db: RoomDatabase,
) : UserPictureDao() {
  /**
   * Database handle shared by both write methods; it is assigned once in init.
   */
  private val __db: RoomDatabase

  private val __upsertAdapterOfUserPictureEntity: EntityUpsertAdapter<UserPictureEntity>
  init {
    this@UserPictureDao_Impl.__db = __db
    // The upsert adapter runs the INSERT for each entity and falls back to the UPDATE when the
    // insert hits a unique-constraint conflict on the primary key.
    this.__upsertAdapterOfUserPictureEntity = EntityUpsertAdapter<UserPictureEntity>(object : EntityInsertAdapter<UserPictureEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `user_picture` (`id`,`externalId`,`userId`,`isCover`,`isValid`,`urlSmall`,`urlLarge`,`localPath`,`localPictureMimeType`,`isUploading`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 10 follow the column list in createQuery. Nullable columns bind SQL NULL
      // when absent, and the id and externalId columns are always bound as text.
      protected override fun bind(statement: SQLiteStatement, entity: UserPictureEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.externalId)
        val _tmpUserId: String? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpUserId)
        }
        // Booleans are stored as INTEGER, so isCover = true binds 1L and false binds 0L; isValid
        // and isUploading follow the same rule.
        val _tmp: Int = if (entity.isCover) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.isValid) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmpUrlSmall: String? = entity.urlSmall
        if (_tmpUrlSmall == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUrlSmall)
        }
        val _tmpUrlLarge: String? = entity.urlLarge
        if (_tmpUrlLarge == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpUrlLarge)
        }
        val _tmpLocalPath: String? = entity.localPath
        if (_tmpLocalPath == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLocalPath)
        }
        val _tmpLocalPictureMimeType: String? = entity.localPictureMimeType
        if (_tmpLocalPictureMimeType == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpLocalPictureMimeType)
        }
        val _tmp_2: Int = if (entity.isUploading) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<UserPictureEntity>() {
      // The SET clause also writes id, but it gets the same value as the WHERE clause, so the key
      // never changes.
      protected override fun createQuery(): String = "UPDATE `user_picture` SET `id` = ?,`externalId` = ?,`userId` = ?,`isCover` = ?,`isValid` = ?,`urlSmall` = ?,`urlLarge` = ?,`localPath` = ?,`localPictureMimeType` = ?,`isUploading` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserPictureEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.externalId)
        val _tmpUserId: String? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpUserId)
        }
        val _tmp: Int = if (entity.isCover) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.isValid) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmpUrlSmall: String? = entity.urlSmall
        if (_tmpUrlSmall == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUrlSmall)
        }
        val _tmpUrlLarge: String? = entity.urlLarge
        if (_tmpUrlLarge == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpUrlLarge)
        }
        val _tmpLocalPath: String? = entity.localPath
        if (_tmpLocalPath == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLocalPath)
        }
        val _tmpLocalPictureMimeType: String? = entity.localPictureMimeType
        if (_tmpLocalPictureMimeType == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpLocalPictureMimeType)
        }
        val _tmp_2: Int = if (entity.isUploading) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
        // Parameter 11 is the WHERE id and repeats parameter 1, so the row whose id matches the
        // entity is the one overwritten.
        statement.bindText(11, entity.id)
      }
    })
  }

  /**
   * An empty list still opens the transaction but writes nothing.
   */
  protected override suspend fun upsertAllInternal(pictures: List<UserPictureEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfUserPictureEntity.upsert(_connection, pictures)
  }

  /**
   * Removes every picture row for one user in a single statement; if no row matches, nothing is
   * deleted and no error is raised.
   */
  protected override suspend fun deleteByUserInternal(userId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM user_picture WHERE userId = ?"
    // use closes the prepared statement after step, even if step throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      if (userId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, userId)
      }
      // A DELETE returns no rows, so one step executes it completely.
      _stmt.step()
    }
  }

  public companion object {
    /**
     * No type converters are listed for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
