/*
 * Implements a Room-backed store of user lists. A `user_list` row holds a list id and its creation
 * time, and each `user_list_cross_ref` row places one user in a list at a position, with two
 * flags. Writes go through two upsert adapters that are built once in the constructor. Queries and
 * deletes run through performSuspending, which supplies a connection in read-only or write mode,
 * with or without a transaction. Reading a list's members takes two passes over the same
 * statement: the first collects user ids into a map, the map is then filled from the `user` table,
 * and the second pass pairs each cross-ref row with its user.
 */
package com.talravan.data.user.userlist

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.talravan.data.room.RoomConverters
import com.talravan.data.user.UserConverters
import com.talravan.data.user.UserEntity
import com.talravan.data.user.rating.Rating
import com.talravan.data.user.user.UserFields
import com.talravan.data.user.user.UserMore
import com.talravan.data.user.user.UserProfile
import com.talravan.data.user.user.UserSummary

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "RedundantVisibilityModifier")
public class UserListDao_Impl(
  __db: RoomDatabase,
) : UserListDao() {
  /**
   * Database given to the constructor; every connection used below comes from it through
   * performSuspending or performInTransactionSuspending.
   */
  private val __db: RoomDatabase

  /**
   * Parses the text-stored summary, profile, fields, more, rating and hashtags columns, only while
   * user rows are loaded for a list.
   */
  private val __userConverters: UserConverters = UserConverters()

  /**
   * Used only to turn the `pictures` text column back into a value while user rows are loaded.
   */
  private val __roomConverters: RoomConverters = RoomConverters()

  /**
   * EntityUpsertAdapter tries the INSERT first and runs the UPDATE instead when the insert hits a
   * unique-key conflict, so an existing row is rewritten in place rather than duplicated.
   */
  private val __upsertAdapterOfUserListEntity: EntityUpsertAdapter<UserListEntity>

  private val __upsertAdapterOfUserListCrossRef: EntityUpsertAdapter<UserListCrossRef>
  init {
    this.__db = __db
    // Insert and update bind the same two columns in the same order; the update binds id a third
    // time as its WHERE key.
    this.__upsertAdapterOfUserListEntity = EntityUpsertAdapter<UserListEntity>(
      entityInsertAdapter = object : EntityInsertAdapter<UserListEntity>() {
        protected override fun createQuery(): String = "INSERT INTO `user_list` (`id`,`createdAt`) VALUES (?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: UserListEntity) {
          statement.bindText(1, entity.id)
          statement.bindLong(2, entity.createdAt)
        }
      },
      updateAdapter = object : EntityDeleteOrUpdateAdapter<UserListEntity>() {
        protected override fun createQuery(): String = "UPDATE `user_list` SET `id` = ?,`createdAt` = ? WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: UserListEntity) {
          statement.bindText(1, entity.id)
          statement.bindLong(2, entity.createdAt)
          // The key comes from the entity's own id, so an upsert can rewrite createdAt but never
          // move a row to a different id.
          statement.bindText(3, entity.id)
        }
      }
    )
    // The update matches on the (listId, userId) pair, so re-adding a user to a list rewrites that
    // row's position and flags.
    this.__upsertAdapterOfUserListCrossRef = EntityUpsertAdapter<UserListCrossRef>(
      entityInsertAdapter = object : EntityInsertAdapter<UserListCrossRef>() {
        protected override fun createQuery(): String = "INSERT INTO `user_list_cross_ref` (`listId`,`userId`,`position`,`fromRecommendations`,`needSilent`) VALUES (?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: UserListCrossRef) {
          statement.bindText(1, entity.listId)
          statement.bindText(2, entity.userId)
          // The Int position is stored as a long and read back with toInt() in
          // getListUsersInternal.
          statement.bindLong(3, entity.position.toLong())
          // Booleans are stored as 1 or 0; readers treat any nonzero value as true.
          val _tmp: Int = if (entity.fromRecommendations) 1 else 0
          statement.bindLong(4, _tmp.toLong())
          val _tmp_1: Int = if (entity.needSilent) 1 else 0
          statement.bindLong(5, _tmp_1.toLong())
        }
      },
      updateAdapter = object : EntityDeleteOrUpdateAdapter<UserListCrossRef>() {
        protected override fun createQuery(): String = "UPDATE `user_list_cross_ref` SET `listId` = ?,`userId` = ?,`position` = ?,`fromRecommendations` = ?,`needSilent` = ? WHERE `listId` = ? AND `userId` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: UserListCrossRef) {
          statement.bindText(1, entity.listId)
          statement.bindText(2, entity.userId)
          statement.bindLong(3, entity.position.toLong())
          val _tmp: Int = if (entity.fromRecommendations) 1 else 0
          statement.bindLong(4, _tmp.toLong())
          val _tmp_1: Int = if (entity.needSilent) 1 else 0
          statement.bindLong(5, _tmp_1.toLong())
          // Parameters 6 and 7 repeat the pair as the WHERE key, after the five SET values.
          statement.bindText(6, entity.listId)
          statement.bindText(7, entity.userId)
        }
      }
    )
  }

  /**
   * Runs the superclass body inside one transaction, so its steps commit together or roll back
   * together if any of them throws.
   */
  protected override suspend fun replaceListTransaction(entity: UserListEntity, list: List<UserListCrossRef>) {
    performInTransactionSuspending(__db) {
      super@UserListDao_Impl.replaceListTransaction(entity, list)
    }
  }

  /**
   * Write mode inside a transaction; either inserts the list row or updates the row with the same
   * id.
   */
  protected override suspend fun upsertInternal(entity: UserListEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfUserListEntity.upsert(_connection, entity)
  }

  /**
   * The whole list is upserted in one transaction, element by element. An empty list writes
   * nothing.
   */
  protected override suspend fun upsertCrossRefsInternal(list: List<UserListCrossRef>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfUserListCrossRef.upsert(_connection, list)
  }

  /**
   * Read-only and outside a transaction. Returns the first matching row, or null when no row has
   * this id.
   */
  protected override suspend fun getInternal(id: String): UserListEntity? {
    val _sql: String = "SELECT * FROM user_list WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Throws if the SELECT * result lacks the column, so a schema without `id` or `createdAt`
        // fails here rather than reading a wrong index.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: UserListEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = UserListEntity(
            id = _tmpId,
            createdAt = _tmpCreatedAt
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Read-only but inside a transaction, so the cross-ref rows and the user rows fetched for them
   * come from one consistent view of the database.
   */
  protected override suspend fun getListUsersInternal(listId: String): List<PopulatedUserListCrossRef> {
    val _sql: String =
        "SELECT * FROM user_list_cross_ref WHERE listId = ? ORDER BY position"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, listId)
        val _columnIndexOfListId: Int = getColumnIndexOrThrow(_stmt, "listId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfFromRecommendations: Int = getColumnIndexOrThrow(_stmt,
            "fromRecommendations")
        val _columnIndexOfNeedSilent: Int = getColumnIndexOrThrow(_stmt, "needSilent")
        // Keys are user ids and values start as null placeholders. A repeated id collapses into
        // one key, so each user is fetched once.
        val _collectionuser: ArrayMap<String, UserEntity?> = ArrayMap()
        while (_stmt.step()) {
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          _collectionuser.put(_tmpUserId, null)
        }
        // Rewinds the statement so the second loop rereads the same rows. The bound listId is
        // kept, so no rebinding is needed.
        _stmt.reset()
        // Fills the map's values in place. Ids with no row in `user` keep their null value.
        __fetchRelationshipuserAscomTalravanDataUserUserEntity(_connection, _collectionuser)
        val _result: MutableList<PopulatedUserListCrossRef> = mutableListOf()
        while (_stmt.step()) {
          val _item: PopulatedUserListCrossRef
          val _tmpCrossRef: UserListCrossRef
          val _tmpListId: String
          _tmpListId = _stmt.getText(_columnIndexOfListId)
          val _tmpUserId_1: String
          _tmpUserId_1 = _stmt.getText(_columnIndexOfUserId)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpFromRecommendations: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfFromRecommendations).toInt()
          _tmpFromRecommendations = _tmp != 0
          val _tmpNeedSilent: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNeedSilent).toInt()
          _tmpNeedSilent = _tmp_1 != 0
          _tmpCrossRef = UserListCrossRef(
            listId = _tmpListId,
            userId = _tmpUserId_1,
            position = _tmpPosition,
            fromRecommendations = _tmpFromRecommendations,
            needSilent = _tmpNeedSilent
          )
          // The user stays nullable. For example, if cross-refs name u1 at position 0 and u2 at
          // position 1 but only u1 exists in `user`, the result is [(u1, user1), (u2, null)].
          val _tmpUser: UserEntity?
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfUserId)
          _tmpUser = _collectionuser.get(_tmpKey)
          _item = PopulatedUserListCrossRef(
            crossRef = _tmpCrossRef,
            user = _tmpUser
          )
          _result.add(_item)
        }
        // Rows come in ascending position because of the ORDER BY. A list with no cross-refs
        // yields an empty list, and then the relation fetch returns early.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every membership of the list; the `user_list` row itself stays.
   */
  protected override suspend fun deleteCrossRefsInternal(listId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM user_list_cross_ref WHERE listId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, listId)
      _stmt.step()
    }
  }

  /**
   * Removes one user from one list. When no row matches, the statement changes nothing and does
   * not fail.
   */
  protected override suspend fun deleteCrossRefInternal(listId: String, userId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM user_list_cross_ref WHERE listId = ? AND userId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, listId)
      _argIndex = 2
      _stmt.bindText(_argIndex, userId)
      _stmt.step()
    }
  }

  /**
   * This statement touches only `user_list`; deleteCrossRefsInternal is the call that removes a
   * list's memberships.
   */
  protected override suspend fun deleteInternal(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM user_list WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * The comparison is strict. With time = 1000, a list created at 999 is deleted and one created
   * at 1000 is kept.
   */
  protected override suspend fun removeAllBeforeTimeInternal(time: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM user_list WHERE createdAt < ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, time)
      _stmt.step()
    }
  }

  /**
   * Empties `user_list` only; no cross-ref rows are deleted by this statement.
   */
  protected override suspend fun deleteAllInternal(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM user_list"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Loads the users whose ids are the map's keys and writes each one into its key's slot. Keys
   * with no matching row keep their current value.
   */
  private fun __fetchRelationshipuserAscomTalravanDataUserUserEntity(_connection: SQLiteConnection, _map: ArrayMap<String, UserEntity?>) {
    val _keySet: Set<String> = _map.keys
    // An empty key set would produce "IN ()", so no query is run.
    if (_keySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay under SQLite's bind-variable limit
    if (_map.size > 999) {
      // recursiveFetchArrayMap splits the keys into chunks of at most 999, calls back into this
      // method for each chunk and copies the filled values back. With 2500 keys, three queries
      // run, with 999, 999 and 502 keys.
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipuserAscomTalravanDataUserUserEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`me`,`summary`,`profile`,`fields`,`more`,`rating`,`fromRecommendations`,`needSilent`,`alreadyVisited`,`alreadyCharmed`,`isHidden`,`createdDateHashtags`,`createdDatePictures`,`hashtags`,`pictures` FROM `user` WHERE `id` IN (")
    val _inputSize: Int = _keySet.size
    // Adds one "?" per key, so three keys give "IN (?,?,?)".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Parameters are 1-based. Key order does not matter, because rows are matched back by id.
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 when the column is absent. The early return leaves the map
      // untouched, and the finally block still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed indexes follow the column order written in the SELECT above, so that text and
      // these values must change together.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfMe: Int = 1
      val _columnIndexOfSummary: Int = 2
      val _columnIndexOfProfile: Int = 3
      val _columnIndexOfFields: Int = 4
      val _columnIndexOfMore: Int = 5
      val _columnIndexOfRating: Int = 6
      val _columnIndexOfFromRecommendations: Int = 7
      val _columnIndexOfNeedSilent: Int = 8
      val _columnIndexOfAlreadyVisited: Int = 9
      val _columnIndexOfAlreadyCharmed: Int = 10
      val _columnIndexOfIsHidden: Int = 11
      val _columnIndexOfCreatedDateHashtags: Int = 12
      val _columnIndexOfCreatedDatePictures: Int = 13
      val _columnIndexOfHashtags: Int = 14
      val _columnIndexOfPictures: Int = 15
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Only ids that were requested are written, so stray rows cannot add new keys to the map.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: UserEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpMe: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfMe).toInt()
          _tmpMe = _tmp != 0
          val _tmpSummary: UserSummary?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfSummary)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfSummary)
          }
          _tmpSummary = __userConverters.toSummary(_tmp_1)
          val _tmpProfile: UserProfile?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfProfile)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProfile)
          }
          _tmpProfile = __userConverters.toProfile(_tmp_2)
          val _tmpFields: UserFields?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfFields)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfFields)
          }
          _tmpFields = __userConverters.toFields(_tmp_3)
          val _tmpMore: UserMore?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMore)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMore)
          }
          _tmpMore = __userConverters.toMore(_tmp_4)
          val _tmpRating: Rating?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfRating)
          }
          _tmpRating = __userConverters.toRating(_tmp_5)
          val _tmpFromRecommendations: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfFromRecommendations).toInt()
          _tmpFromRecommendations = _tmp_6 != 0
          val _tmpNeedSilent: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfNeedSilent).toInt()
          _tmpNeedSilent = _tmp_7 != 0
          val _tmpAlreadyVisited: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfAlreadyVisited).toInt()
          _tmpAlreadyVisited = _tmp_8 != 0
          val _tmpAlreadyCharmed: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfAlreadyCharmed).toInt()
          _tmpAlreadyCharmed = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpCreatedDateHashtags: Long
          _tmpCreatedDateHashtags = _stmt.getLong(_columnIndexOfCreatedDateHashtags)
          val _tmpCreatedDatePictures: Long
          _tmpCreatedDatePictures = _stmt.getLong(_columnIndexOfCreatedDatePictures)
          // `hashtags` and `pictures` are read with no null check, so these columns are treated as
          // always holding text.
          val _tmp_11: String
          _tmp_11 = _stmt.getText(_columnIndexOfHashtags)
          val _tmpHashtags = __userConverters.toHashtags(_tmp_11)
          val _tmp_12: String
          _tmp_12 = _stmt.getText(_columnIndexOfPictures)
          val _tmpPictures = __roomConverters.toPictures(_tmp_12)
          _item_1 = UserEntity(
            id = _tmpId,
            me = _tmpMe,
            summary = _tmpSummary,
            profile = _tmpProfile,
            fields = _tmpFields,
            more = _tmpMore,
            rating = _tmpRating,
            fromRecommendations = _tmpFromRecommendations,
            needSilent = _tmpNeedSilent,
            alreadyVisited = _tmpAlreadyVisited,
            alreadyCharmed = _tmpAlreadyCharmed,
            isHidden = _tmpIsHidden,
            createdDateHashtags = _tmpCreatedDateHashtags,
            createdDatePictures = _tmpCreatedDatePictures,
            hashtags = _tmpHashtags,
            pictures = _tmpPictures
          )
          // Replaces the null placeholder, and the caller sees the change through the same map.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Reports no converter classes to be supplied from outside; both converters used here are
     * created directly as fields.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
