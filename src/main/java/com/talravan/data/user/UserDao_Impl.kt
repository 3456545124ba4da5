package com.talravan.data.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated

import com.talravan.data.room.RoomConverters
import com.talravan.data.user.rating.Rating
import com.talravan.data.user.user.UserFields
import com.talravan.data.user.user.UserMore
import com.talravan.data.user.user.UserProfile
import com.talravan.data.user.user.UserSummary
import com.talravan.data.user.hashtag.HashtagEntity
import com.talravan.data.user.picture.UserPictureEntity
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao() {
  private val __db: RoomDatabase

  private val __userConverters: UserConverters = UserConverters()

  private val __roomConverters: RoomConverters = RoomConverters()

  private val __upsertAdapterOfUserEntity: EntityUpsertAdapter<UserEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfUserEntity = EntityUpsertAdapter<UserEntity>(object : EntityInsertAdapter<UserEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `user` (`id`,`me`,`summary`,`profile`,`fields`,`more`,`rating`,`fromRecommendations`,`needSilent`,`alreadyVisited`,`alreadyCharmed`,`isHidden`,`createdDateHashtags`,`createdDatePictures`,`hashtags`,`pictures`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
        statement.bindText(1, entity.id)
        val _tmp: Int = if (entity.me) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmpSummary: UserSummary? = entity.summary
        val _tmp_1: String? = __userConverters.fromSummary(_tmpSummary)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp_1)
        }
        val _tmpProfile: UserProfile? = entity.profile
        val _tmp_2: String? = __userConverters.fromProfile(_tmpProfile)
        if (_tmp_2 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp_2)
        }
        val _tmpFields: UserFields? = entity.fields
        val _tmp_3: String? = __userConverters.fromFields(_tmpFields)
        if (_tmp_3 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_3)
        }
        val _tmpMore: UserMore? = entity.more
        val _tmp_4: String? = __userConverters.fromMore(_tmpMore)
        if (_tmp_4 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_4)
        }
        val _tmpRating: Rating? = entity.rating
        val _tmp_5: String? = __userConverters.fromRating(_tmpRating)
        if (_tmp_5 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_5)
        }
        val _tmp_6: Int = if (entity.fromRecommendations) 1 else 0
        statement.bindLong(8, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.needSilent) 1 else 0
        statement.bindLong(9, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.alreadyVisited) 1 else 0
        statement.bindLong(10, _tmp_8.toLong())
        val _tmp_9: Int = if (entity.alreadyCharmed) 1 else 0
        statement.bindLong(11, _tmp_9.toLong())
        val _tmp_10: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(12, _tmp_10.toLong())
        statement.bindLong(13, entity.createdDateHashtags)
        statement.bindLong(14, entity.createdDatePictures)
        val _tmpHashtags: List<HashtagEntity> = entity.hashtags
        val _tmp_11: String = __userConverters.fromHashtags(_tmpHashtags)
        statement.bindText(15, _tmp_11)
        val _tmpPictures: List<UserPictureEntity> = entity.pictures
        val _tmp_12: String = __roomConverters.fromPictures(_tmpPictures)
        statement.bindText(16, _tmp_12)
      }
    }
    , object : EntityDeleteOrUpdateAdapter<UserEntity>() {
      protected override fun createQuery(): String = "UPDATE `user` SET `id` = ?,`me` = ?,`summary` = ?,`profile` = ?,`fields` = ?,`more` = ?,`rating` = ?,`fromRecommendations` = ?,`needSilent` = ?,`alreadyVisited` = ?,`alreadyCharmed` = ?,`isHidden` = ?,`createdDateHashtags` = ?,`createdDatePictures` = ?,`hashtags` = ?,`pictures` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
        statement.bindText(1, entity.id)
        val _tmp: Int = if (entity.me) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmpSummary: UserSummary? = entity.summary
        val _tmp_1: String? = __userConverters.fromSummary(_tmpSummary)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp_1)
        }
        val _tmpProfile: UserProfile? = entity.profile
        val _tmp_2: String? = __userConverters.fromProfile(_tmpProfile)
        if (_tmp_2 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp_2)
        }
        val _tmpFields: UserFields? = entity.fields
        val _tmp_3: String? = __userConverters.fromFields(_tmpFields)
        if (_tmp_3 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_3)
        }
        val _tmpMore: UserMore? = entity.more
        val _tmp_4: String? = __userConverters.fromMore(_tmpMore)
        if (_tmp_4 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_4)
        }
        val _tmpRating: Rating? = entity.rating
        val _tmp_5: String? = __userConverters.fromRating(_tmpRating)
        if (_tmp_5 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_5)
        }
        val _tmp_6: Int = if (entity.fromRecommendations) 1 else 0
        statement.bindLong(8, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.needSilent) 1 else 0
        statement.bindLong(9, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.alreadyVisited) 1 else 0
        statement.bindLong(10, _tmp_8.toLong())
        val _tmp_9: Int = if (entity.alreadyCharmed) 1 else 0
        statement.bindLong(11, _tmp_9.toLong())
        val _tmp_10: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(12, _tmp_10.toLong())
        statement.bindLong(13, entity.createdDateHashtags)
        statement.bindLong(14, entity.createdDatePictures)
        val _tmpHashtags: List<HashtagEntity> = entity.hashtags
        val _tmp_11: String = __userConverters.fromHashtags(_tmpHashtags)
        statement.bindText(15, _tmp_11)
        val _tmpPictures: List<UserPictureEntity> = entity.pictures
        val _tmp_12: String = __roomConverters.fromPictures(_tmpPictures)
        statement.bindText(16, _tmp_12)
        statement.bindText(17, entity.id)
      }
    }
    )
  }

  protected override suspend fun upsertInternal(entity: UserEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfUserEntity.upsert(_connection, entity)
  }

  protected override suspend fun getInternal(id: String?): UserEntity? {
    val _sql: String = "SELECT * FROM user WHERE id = ?"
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
        val _columnIndexOfMe: Int = getColumnIndexOrThrow(_stmt, "me")
        val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
        val _columnIndexOfProfile: Int = getColumnIndexOrThrow(_stmt, "profile")
        val _columnIndexOfFields: Int = getColumnIndexOrThrow(_stmt, "fields")
        val _columnIndexOfMore: Int = getColumnIndexOrThrow(_stmt, "more")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfFromRecommendations: Int = getColumnIndexOrThrow(_stmt, "fromRecommendations")
        val _columnIndexOfNeedSilent: Int = getColumnIndexOrThrow(_stmt, "needSilent")
        val _columnIndexOfAlreadyVisited: Int = getColumnIndexOrThrow(_stmt, "alreadyVisited")
        val _columnIndexOfAlreadyCharmed: Int = getColumnIndexOrThrow(_stmt, "alreadyCharmed")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfCreatedDateHashtags: Int = getColumnIndexOrThrow(_stmt, "createdDateHashtags")
        val _columnIndexOfCreatedDatePictures: Int = getColumnIndexOrThrow(_stmt, "createdDatePictures")
        val _columnIndexOfHashtags: Int = getColumnIndexOrThrow(_stmt, "hashtags")
        val _columnIndexOfPictures: Int = getColumnIndexOrThrow(_stmt, "pictures")
        val _result: UserEntity?
        if (_stmt.step()) {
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
          val _tmpHashtags: List<HashtagEntity>
          val _tmp_11: String
          _tmp_11 = _stmt.getText(_columnIndexOfHashtags)
          _tmpHashtags = __userConverters.toHashtags(_tmp_11)
          val _tmpPictures: List<UserPictureEntity>
          val _tmp_12: String
          _tmp_12 = _stmt.getText(_columnIndexOfPictures)
          _tmpPictures = __roomConverters.toPictures(_tmp_12)
          _result = UserEntity(_tmpId,_tmpMe,_tmpSummary,_tmpProfile,_tmpFields,_tmpMore,_tmpRating,_tmpFromRecommendations,_tmpNeedSilent,_tmpAlreadyVisited,_tmpAlreadyCharmed,_tmpIsHidden,_tmpCreatedDateHashtags,_tmpCreatedDatePictures,_tmpHashtags,_tmpPictures)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun getAllInternal(): List<UserEntity> {
    val _sql: String = "SELECT * FROM user"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMe: Int = getColumnIndexOrThrow(_stmt, "me")
        val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
        val _columnIndexOfProfile: Int = getColumnIndexOrThrow(_stmt, "profile")
        val _columnIndexOfFields: Int = getColumnIndexOrThrow(_stmt, "fields")
        val _columnIndexOfMore: Int = getColumnIndexOrThrow(_stmt, "more")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfFromRecommendations: Int = getColumnIndexOrThrow(_stmt, "fromRecommendations")
        val _columnIndexOfNeedSilent: Int = getColumnIndexOrThrow(_stmt, "needSilent")
        val _columnIndexOfAlreadyVisited: Int = getColumnIndexOrThrow(_stmt, "alreadyVisited")
        val _columnIndexOfAlreadyCharmed: Int = getColumnIndexOrThrow(_stmt, "alreadyCharmed")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfCreatedDateHashtags: Int = getColumnIndexOrThrow(_stmt, "createdDateHashtags")
        val _columnIndexOfCreatedDatePictures: Int = getColumnIndexOrThrow(_stmt, "createdDatePictures")
        val _columnIndexOfHashtags: Int = getColumnIndexOrThrow(_stmt, "hashtags")
        val _columnIndexOfPictures: Int = getColumnIndexOrThrow(_stmt, "pictures")
        val _result: MutableList<UserEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserEntity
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
          val _tmpHashtags: List<HashtagEntity>
          val _tmp_11: String
          _tmp_11 = _stmt.getText(_columnIndexOfHashtags)
          _tmpHashtags = __userConverters.toHashtags(_tmp_11)
          val _tmpPictures: List<UserPictureEntity>
          val _tmp_12: String
          _tmp_12 = _stmt.getText(_columnIndexOfPictures)
          _tmpPictures = __roomConverters.toPictures(_tmp_12)
          _item = UserEntity(_tmpId,_tmpMe,_tmpSummary,_tmpProfile,_tmpFields,_tmpMore,_tmpRating,_tmpFromRecommendations,_tmpNeedSilent,_tmpAlreadyVisited,_tmpAlreadyCharmed,_tmpIsHidden,_tmpCreatedDateHashtags,_tmpCreatedDatePictures,_tmpHashtags,_tmpPictures)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun deleteAllExceptAccountUserInternal(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM user WHERE me = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun deleteAccountUserInternal(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM user WHERE me = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun resetAllCharmedOnSessionInternal(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE user SET alreadyCharmed = 0 WHERE alreadyCharmed = 1"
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
