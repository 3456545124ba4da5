/*
 * Stores news rows in the `news` table and reads them back, each joined with the user whose id
 * matches its fromId. Writes go through one upsert adapter built in the constructor. It inserts
 * each entity and, if a row with that id already exists, runs the UPDATE adapter instead. Reads
 * make two passes over one statement: the first collects fromId keys, a batched user query fills
 * them, and the second builds PopulatedNews objects. Every operation runs inside
 * performSuspending, which supplies the connection.
 */
package com.talravan.data.news

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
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
import com.talravan.data.user.hashtag.HashtagEntity
import com.talravan.data.user.picture.UserPictureEntity
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION")
public class NewsDao_Impl : NewsDao {
  private val __db: RoomDatabase

  /**
   * Decodes the text columns of user rows into summary, profile, fields, more, rating and hashtag
   * objects; one instance is created per DAO.
   */
  private val __userConverters: UserConverters = UserConverters()

  /**
   * Decodes only the pictures column of user rows.
   */
  private val __roomConverters: RoomConverters = RoomConverters()

  /**
   * Pairs the INSERT and UPDATE adapters below; upsert tries the insert first and falls back to
   * the update, keyed by id, when the row exists.
   */
  private val __upsertAdapterOfNewsEntity: EntityUpsertAdapter<NewsEntity>

  public constructor(__db: RoomDatabase) : super() {
    this.__db = __db
    this.__upsertAdapterOfNewsEntity = EntityUpsertAdapter<NewsEntity>(object :
        EntityInsertAdapter<NewsEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `news` (`id`,`type`,`timestamp`,`label`,`data`,`fromId`) VALUES (?,?,?,?,?,?)"

      // Positions 1 to 6 follow the INSERT column order; nullable label, data and fromId bind SQL
      // NULL when absent, and the Int data is widened to Long because integers bind as Long.
      protected override fun bind(statement: SQLiteStatement, entity: NewsEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.type.toLong())
        statement.bindLong(3, entity.timestamp)
        if (entity.label == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.label)
        }
        val _tmpData: Int? = entity.data
        if (_tmpData == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpData.toLong())
        }
        if (entity.fromId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.fromId)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<NewsEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `news` SET `id` = ?,`type` = ?,`timestamp` = ?,`label` = ?,`data` = ?,`fromId` = ? WHERE `id` = ?"

      // Positions 1 to 6 bind exactly as the insert does; position 7 repeats id for the WHERE
      // clause, so the id column is rewritten to its own value.
      protected override fun bind(statement: SQLiteStatement, entity: NewsEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.type.toLong())
        statement.bindLong(3, entity.timestamp)
        if (entity.label == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.label)
        }
        val _tmpData: Int? = entity.data
        if (_tmpData == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpData.toLong())
        }
        if (entity.fromId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.fromId)
        }
        statement.bindText(7, entity.id)
      }
    })
  }

  /**
   * Runs as a write (not read-only) inside a transaction, so a list is applied as one unit; an
   * empty list writes nothing.
   */
  public override suspend fun upsertInternal(news: List<NewsEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfNewsEntity.upsert(_connection, news)
    }
  }

  /**
   * Returns every news row, newest timestamp first; from is null when fromId is null or when no
   * user row has that id.
   */
  public override suspend fun getAllInternal(): List<PopulatedNews> {
    val _sql: String =
        "SELECT * FROM news ORDER BY timestamp DESC"
    // Read-only but transactional, so the news pass and the user lookup see the same database
    // state.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfFromId: Int = getColumnIndexOrThrow(_stmt, "fromId")
        // Keys are the distinct non-null fromId values, each starting as null. For example, rows
        // with fromId "a", "a" and null give the single key "a", so that user is queried once and
        // both rows get the same UserEntity instance.
        val _collectionFrom: ArrayMap<String, UserEntity?> = ArrayMap<String, UserEntity?>()
        while (_stmt.step()) {
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfFromId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfFromId)
          }
          if (_tmpKey != null) {
            _collectionFrom.put(_tmpKey, null)
          }
        }
        // Rewinds the statement so the second loop reads the same rows again; without this, step
        // would return false at once and the result would be empty.
        _stmt.reset()
        // Must run after the keys are collected and before the second pass, which reads users from
        // the filled map.
        __fetchRelationshipuserAscomTalravanDataUserUserEntity(_connection, _collectionFrom)
        val _result: MutableList<PopulatedNews> = mutableListOf<PopulatedNews>()
        while (_stmt.step()) {
          val _item: PopulatedNews
          val _tmpNews: NewsEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          val _tmpData: Int?
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData = null
          } else {
            _tmpData = _stmt.getLong(_columnIndexOfData).toInt()
          }
          val _tmpFromId: String?
          if (_stmt.isNull(_columnIndexOfFromId)) {
            _tmpFromId = null
          } else {
            _tmpFromId = _stmt.getText(_columnIndexOfFromId)
          }
          _tmpNews = NewsEntity(_tmpId,_tmpType,_tmpTimestamp,_tmpLabel,_tmpData,_tmpFromId)
          // fromId is read again as the lookup key; a key with no matching user row is still
          // mapped to null, so from is null.
          val _tmpKey_1: String?
          if (_stmt.isNull(_columnIndexOfFromId)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfFromId)
          }
          val _tmpFrom: UserEntity?
          if (_tmpKey_1 != null) {
            _tmpFrom = _collectionFrom.get(_tmpKey_1)
          } else {
            _tmpFrom = null
          }
          _item = PopulatedNews(_tmpNews,_tmpFrom)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every news row in a write transaction; the user table is not touched.
   */
  public override suspend fun deleteAllInternal() {
    val _sql: String = "DELETE FROM news"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fills _map in place: each key that matches a user row is given its UserEntity, and keys with
   * no row keep null.
   */
  private fun __fetchRelationshipuserAscomTalravanDataUserUserEntity(_connection: SQLiteConnection,
      _map: ArrayMap<String, UserEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Larger maps are split by recursiveFetchArrayMap into smaller maps, each fetched by this
    // method and copied back; for example, 1500 keys become batches of at most 999, so no IN list
    // exceeds 999 placeholders.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipuserAscomTalravanDataUserUserEntity(_connection, _tmpMap)
      }
      return
    }
    // Builds SELECT ... WHERE id IN (?,?,...) with one placeholder per key; for example, 3 keys
    // give IN (?,?,?).
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`me`,`summary`,`profile`,`fields`,`more`,`rating`,`fromRecommendations`,`needSilent`,`alreadyVisited`,`alreadyCharmed`,`isHidden`,`createdDateHashtags`,`createdDatePictures`,`hashtags`,`pictures` FROM `user` WHERE `id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // Placeholder indexes start at 1 and follow the map's key iteration order.
    var _argIndex: Int = 1
    for (_item in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    // The finally block also closes the statement on the early return below.
    try {
      // If the result has no id column, the method returns and leaves every value in the map null.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed indexes rely on the explicit column order of the SELECT above; reordering
      // either one breaks the other.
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
        // Only keys that were requested are written into the map.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: UserEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpMe: Boolean
          // Booleans are stored as integers, and any nonzero value reads as true.
          _tmpMe = _stmt.getLong(_columnIndexOfMe).toInt() != 0
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfSummary)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfSummary)
          }
          val _tmpSummary: UserSummary?
          _tmpSummary = __userConverters.toSummary(_tmp)
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfProfile)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfProfile)
          }
          val _tmpProfile: UserProfile?
          _tmpProfile = __userConverters.toProfile(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfFields)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfFields)
          }
          val _tmpFields: UserFields?
          _tmpFields = __userConverters.toFields(_tmp_2)
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfMore)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfMore)
          }
          val _tmpMore: UserMore?
          _tmpMore = __userConverters.toMore(_tmp_3)
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfRating)
          }
          val _tmpRating: Rating?
          _tmpRating = __userConverters.toRating(_tmp_4)
          val _tmpFromRecommendations: Boolean
          _tmpFromRecommendations = _stmt.getLong(_columnIndexOfFromRecommendations).toInt() != 0
          val _tmpNeedSilent: Boolean
          _tmpNeedSilent = _stmt.getLong(_columnIndexOfNeedSilent).toInt() != 0
          val _tmpAlreadyVisited: Boolean
          _tmpAlreadyVisited = _stmt.getLong(_columnIndexOfAlreadyVisited).toInt() != 0
          val _tmpAlreadyCharmed: Boolean
          _tmpAlreadyCharmed = _stmt.getLong(_columnIndexOfAlreadyCharmed).toInt() != 0
          val _tmpIsHidden: Boolean
          _tmpIsHidden = _stmt.getLong(_columnIndexOfIsHidden).toInt() != 0
          val _tmpCreatedDateHashtags: Long
          _tmpCreatedDateHashtags = _stmt.getLong(_columnIndexOfCreatedDateHashtags)
          val _tmpCreatedDatePictures: Long
          _tmpCreatedDatePictures = _stmt.getLong(_columnIndexOfCreatedDatePictures)
          // hashtags and pictures are read with no null check, because their converters take
          // non-null text.
          val _tmp_5: String
          _tmp_5 = _stmt.getText(_columnIndexOfHashtags)
          val _tmpHashtags: List<HashtagEntity>
          _tmpHashtags = __userConverters.toHashtags(_tmp_5)
          val _tmp_6: String
          _tmp_6 = _stmt.getText(_columnIndexOfPictures)
          val _tmpPictures: List<UserPictureEntity>
          _tmpPictures = __roomConverters.toPictures(_tmp_6)
          _item_1 =
              UserEntity(_tmpId,_tmpMe,_tmpSummary,_tmpProfile,_tmpFields,_tmpMore,_tmpRating,_tmpFromRecommendations,_tmpNeedSilent,_tmpAlreadyVisited,_tmpAlreadyCharmed,_tmpIsHidden,_tmpCreatedDateHashtags,_tmpCreatedDatePictures,_tmpHashtags,_tmpPictures)
          // Replaces the null placeholder, so the second pass in getAllInternal finds this user.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Reports an empty list: no converter classes are required from outside, because both
     * converters are created as fields above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
