package com.talravan.data.thread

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

import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ThreadDao_Impl(
  __db: RoomDatabase,
) : ThreadDao() {
  private val __userConverters: UserConverters = UserConverters()

  private val __roomConverters: RoomConverters = RoomConverters()

  private val __db: RoomDatabase

  private val __upsertAdapterOfThreadEntity: EntityUpsertAdapter<ThreadEntity>

  init {
    this.__db = __db
    this.__upsertAdapterOfThreadEntity = EntityUpsertAdapter<ThreadEntity>(object :
        EntityInsertAdapter<ThreadEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `thread` (`id`,`title`,`status`,`remoteStatus`,`timestamp`,`readDate`,`isSpecial`,`authorizationAudio`,`hasNewMessageFromNotification`,`userId`,`prefaceText`,`nextUrl`,`visible`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ThreadEntity) {
        statement.bindLong(1, entity.id)
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpTitle)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStatus)
        }
        val _tmpRemoteStatus: String? = entity.remoteStatus
        if (_tmpRemoteStatus == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpRemoteStatus)
        }
        statement.bindLong(5, entity.timestamp)
        statement.bindLong(6, entity.readDate)
        val _tmp: Int = if (entity.isSpecial) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmpAuthorizationAudio: Boolean? = entity.authorizationAudio
        val _tmp_1: Int? = if (_tmpAuthorizationAudio == null) null else if (_tmpAuthorizationAudio) 1 else 0
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_1.toLong())
        }
        val _tmp_2: Int = if (entity.hasNewMessageFromNotification) 1 else 0
        statement.bindLong(9, _tmp_2.toLong())
        val _tmpUserId: String? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUserId)
        }
        val _tmpPrefaceText: String? = entity.prefaceText
        if (_tmpPrefaceText == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpPrefaceText)
        }
        val _tmpNextUrl: String? = entity.nextUrl
        if (_tmpNextUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpNextUrl)
        }
        val _tmp_3: Int = if (entity.visible) 1 else 0
        statement.bindLong(13, _tmp_3.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ThreadEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `thread` SET `id` = ?,`title` = ?,`status` = ?,`remoteStatus` = ?,`timestamp` = ?,`readDate` = ?,`isSpecial` = ?,`authorizationAudio` = ?,`hasNewMessageFromNotification` = ?,`userId` = ?,`prefaceText` = ?,`nextUrl` = ?,`visible` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ThreadEntity) {
        statement.bindLong(1, entity.id)
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpTitle)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStatus)
        }
        val _tmpRemoteStatus: String? = entity.remoteStatus
        if (_tmpRemoteStatus == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpRemoteStatus)
        }
        statement.bindLong(5, entity.timestamp)
        statement.bindLong(6, entity.readDate)
        val _tmp: Int = if (entity.isSpecial) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmpAuthorizationAudio: Boolean? = entity.authorizationAudio
        val _tmp_1: Int? = if (_tmpAuthorizationAudio == null) null else if (_tmpAuthorizationAudio) 1 else 0
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_1.toLong())
        }
        val _tmp_2: Int = if (entity.hasNewMessageFromNotification) 1 else 0
        statement.bindLong(9, _tmp_2.toLong())
        val _tmpUserId: String? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUserId)
        }
        val _tmpPrefaceText: String? = entity.prefaceText
        if (_tmpPrefaceText == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpPrefaceText)
        }
        val _tmpNextUrl: String? = entity.nextUrl
        if (_tmpNextUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpNextUrl)
        }
        val _tmp_3: Int = if (entity.visible) 1 else 0
        statement.bindLong(13, _tmp_3.toLong())
        statement.bindLong(14, entity.id)
      }
    })
  }

  protected override suspend fun upsertInternal(entity: ThreadEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfThreadEntity.upsert(_connection, entity)
  }

  protected override suspend fun upsertInternal(entities: List<ThreadEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfThreadEntity.upsert(_connection, entities)
  }

  protected override suspend fun getFromUserIdInternal(userId: String?): ThreadEntity? {
    val _sql: String = "SELECT * FROM thread WHERE userId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (userId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, userId)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRemoteStatus: Int = getColumnIndexOrThrow(_stmt, "remoteStatus")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfReadDate: Int = getColumnIndexOrThrow(_stmt, "readDate")
        val _columnIndexOfIsSpecial: Int = getColumnIndexOrThrow(_stmt, "isSpecial")
        val _columnIndexOfAuthorizationAudio: Int = getColumnIndexOrThrow(_stmt, "authorizationAudio")
        val _columnIndexOfHasNewMessageFromNotification: Int = getColumnIndexOrThrow(_stmt, "hasNewMessageFromNotification")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfPrefaceText: Int = getColumnIndexOrThrow(_stmt, "prefaceText")
        val _columnIndexOfNextUrl: Int = getColumnIndexOrThrow(_stmt, "nextUrl")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _result: ThreadEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpRemoteStatus: String?
          if (_stmt.isNull(_columnIndexOfRemoteStatus)) {
            _tmpRemoteStatus = null
          } else {
            _tmpRemoteStatus = _stmt.getText(_columnIndexOfRemoteStatus)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpReadDate: Long
          _tmpReadDate = _stmt.getLong(_columnIndexOfReadDate)
          val _tmpIsSpecial: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSpecial).toInt()
          _tmpIsSpecial = _tmp != 0
          val _tmpAuthorizationAudio: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfAuthorizationAudio)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfAuthorizationAudio).toInt()
          }
          _tmpAuthorizationAudio = _tmp_1?.let { it != 0 }
          val _tmpHasNewMessageFromNotification: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfHasNewMessageFromNotification).toInt()
          _tmpHasNewMessageFromNotification = _tmp_2 != 0
          val _tmpUserId: String?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          }
          val _tmpPrefaceText: String?
          if (_stmt.isNull(_columnIndexOfPrefaceText)) {
            _tmpPrefaceText = null
          } else {
            _tmpPrefaceText = _stmt.getText(_columnIndexOfPrefaceText)
          }
          val _tmpNextUrl: String?
          if (_stmt.isNull(_columnIndexOfNextUrl)) {
            _tmpNextUrl = null
          } else {
            _tmpNextUrl = _stmt.getText(_columnIndexOfNextUrl)
          }
          val _tmpVisible: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp_3 != 0
          _result = ThreadEntity(_tmpId,_tmpTitle,_tmpStatus,_tmpRemoteStatus,_tmpTimestamp,_tmpReadDate,_tmpIsSpecial,_tmpAuthorizationAudio,_tmpHasNewMessageFromNotification,_tmpUserId,_tmpPrefaceText,_tmpNextUrl,_tmpVisible)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun getPopulatedFromUserIdInternal(userId: String?): PopulatedThread? {
    val _sql: String = "SELECT * FROM thread WHERE userId = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (userId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, userId)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRemoteStatus: Int = getColumnIndexOrThrow(_stmt, "remoteStatus")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfReadDate: Int = getColumnIndexOrThrow(_stmt, "readDate")
        val _columnIndexOfIsSpecial: Int = getColumnIndexOrThrow(_stmt, "isSpecial")
        val _columnIndexOfAuthorizationAudio: Int = getColumnIndexOrThrow(_stmt, "authorizationAudio")
        val _columnIndexOfHasNewMessageFromNotification: Int = getColumnIndexOrThrow(_stmt, "hasNewMessageFromNotification")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfPrefaceText: Int = getColumnIndexOrThrow(_stmt, "prefaceText")
        val _columnIndexOfNextUrl: Int = getColumnIndexOrThrow(_stmt, "nextUrl")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _collectionUser: ArrayMap<String, UserEntity?> = ArrayMap<String, UserEntity?>()
        while (_stmt.step()) {
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfUserId)
          }
          if (_tmpKey != null) {
            _collectionUser.put(_tmpKey, null)
          }
        }
        _stmt.reset()
        __fetchRelationshipuserAscomTalravanDataUserUserEntity(_connection, _collectionUser)
        val _result: PopulatedThread?
        if (_stmt.step()) {
          val _tmpThreadEntity: ThreadEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpRemoteStatus: String?
          if (_stmt.isNull(_columnIndexOfRemoteStatus)) {
            _tmpRemoteStatus = null
          } else {
            _tmpRemoteStatus = _stmt.getText(_columnIndexOfRemoteStatus)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpReadDate: Long
          _tmpReadDate = _stmt.getLong(_columnIndexOfReadDate)
          val _tmpIsSpecial: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSpecial).toInt()
          _tmpIsSpecial = _tmp != 0
          val _tmpAuthorizationAudio: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfAuthorizationAudio)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfAuthorizationAudio).toInt()
          }
          _tmpAuthorizationAudio = _tmp_1?.let { it != 0 }
          val _tmpHasNewMessageFromNotification: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfHasNewMessageFromNotification).toInt()
          _tmpHasNewMessageFromNotification = _tmp_2 != 0
          val _tmpUserId: String?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          }
          val _tmpPrefaceText: String?
          if (_stmt.isNull(_columnIndexOfPrefaceText)) {
            _tmpPrefaceText = null
          } else {
            _tmpPrefaceText = _stmt.getText(_columnIndexOfPrefaceText)
          }
          val _tmpNextUrl: String?
          if (_stmt.isNull(_columnIndexOfNextUrl)) {
            _tmpNextUrl = null
          } else {
            _tmpNextUrl = _stmt.getText(_columnIndexOfNextUrl)
          }
          val _tmpVisible: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp_3 != 0
          _tmpThreadEntity = ThreadEntity(_tmpId,_tmpTitle,_tmpStatus,_tmpRemoteStatus,_tmpTimestamp,_tmpReadDate,_tmpIsSpecial,_tmpAuthorizationAudio,_tmpHasNewMessageFromNotification,_tmpUserId,_tmpPrefaceText,_tmpNextUrl,_tmpVisible)
          val _tmpUserKey: String?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserKey = null
          } else {
            _tmpUserKey = _stmt.getText(_columnIndexOfUserId)
          }
          val _tmpUserRelation: UserEntity?
          if (_tmpUserKey != null) {
            _tmpUserRelation = _collectionUser.get(_tmpUserKey)
          } else {
            _tmpUserRelation = null
          }
          _result = PopulatedThread(_tmpThreadEntity,_tmpUserRelation)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun getByIdsInternal(ids: List<Long>): List<ThreadEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM thread WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRemoteStatus: Int = getColumnIndexOrThrow(_stmt, "remoteStatus")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfReadDate: Int = getColumnIndexOrThrow(_stmt, "readDate")
        val _columnIndexOfIsSpecial: Int = getColumnIndexOrThrow(_stmt, "isSpecial")
        val _columnIndexOfAuthorizationAudio: Int = getColumnIndexOrThrow(_stmt, "authorizationAudio")
        val _columnIndexOfHasNewMessageFromNotification: Int = getColumnIndexOrThrow(_stmt, "hasNewMessageFromNotification")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfPrefaceText: Int = getColumnIndexOrThrow(_stmt, "prefaceText")
        val _columnIndexOfNextUrl: Int = getColumnIndexOrThrow(_stmt, "nextUrl")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _result: MutableList<ThreadEntity> = mutableListOf<ThreadEntity>()
        while (_stmt.step()) {
          val _item_1: ThreadEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpRemoteStatus: String?
          if (_stmt.isNull(_columnIndexOfRemoteStatus)) {
            _tmpRemoteStatus = null
          } else {
            _tmpRemoteStatus = _stmt.getText(_columnIndexOfRemoteStatus)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpReadDate: Long
          _tmpReadDate = _stmt.getLong(_columnIndexOfReadDate)
          val _tmpIsSpecial: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSpecial).toInt()
          _tmpIsSpecial = _tmp != 0
          val _tmpAuthorizationAudio: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfAuthorizationAudio)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfAuthorizationAudio).toInt()
          }
          _tmpAuthorizationAudio = _tmp_1?.let { it != 0 }
          val _tmpHasNewMessageFromNotification: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfHasNewMessageFromNotification).toInt()
          _tmpHasNewMessageFromNotification = _tmp_2 != 0
          val _tmpUserId: String?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          }
          val _tmpPrefaceText: String?
          if (_stmt.isNull(_columnIndexOfPrefaceText)) {
            _tmpPrefaceText = null
          } else {
            _tmpPrefaceText = _stmt.getText(_columnIndexOfPrefaceText)
          }
          val _tmpNextUrl: String?
          if (_stmt.isNull(_columnIndexOfNextUrl)) {
            _tmpNextUrl = null
          } else {
            _tmpNextUrl = _stmt.getText(_columnIndexOfNextUrl)
          }
          val _tmpVisible: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp_3 != 0
          _item_1 = ThreadEntity(_tmpId,_tmpTitle,_tmpStatus,_tmpRemoteStatus,_tmpTimestamp,_tmpReadDate,_tmpIsSpecial,_tmpAuthorizationAudio,_tmpHasNewMessageFromNotification,_tmpUserId,_tmpPrefaceText,_tmpNextUrl,_tmpVisible)
          _result.add(_item_1)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun getVisibleThreadsInternal(userIds: List<String>): List<PopulatedThread> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM thread WHERE userId NOT IN (")
    val _inputSize: Int = userIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND visible = 1 ORDER BY timestamp DESC")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in userIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRemoteStatus: Int = getColumnIndexOrThrow(_stmt, "remoteStatus")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfReadDate: Int = getColumnIndexOrThrow(_stmt, "readDate")
        val _columnIndexOfIsSpecial: Int = getColumnIndexOrThrow(_stmt, "isSpecial")
        val _columnIndexOfAuthorizationAudio: Int = getColumnIndexOrThrow(_stmt, "authorizationAudio")
        val _columnIndexOfHasNewMessageFromNotification: Int = getColumnIndexOrThrow(_stmt, "hasNewMessageFromNotification")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfPrefaceText: Int = getColumnIndexOrThrow(_stmt, "prefaceText")
        val _columnIndexOfNextUrl: Int = getColumnIndexOrThrow(_stmt, "nextUrl")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _collectionUser: ArrayMap<String, UserEntity?> = ArrayMap<String, UserEntity?>()
        while (_stmt.step()) {
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfUserId)
          }
          if (_tmpKey != null) {
            _collectionUser.put(_tmpKey, null)
          }
        }
        _stmt.reset()
        __fetchRelationshipuserAscomTalravanDataUserUserEntity(_connection, _collectionUser)
        val _result: MutableList<PopulatedThread> = mutableListOf<PopulatedThread>()
        while (_stmt.step()) {
          val _item_1: PopulatedThread
          val _tmpThreadEntity: ThreadEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpRemoteStatus: String?
          if (_stmt.isNull(_columnIndexOfRemoteStatus)) {
            _tmpRemoteStatus = null
          } else {
            _tmpRemoteStatus = _stmt.getText(_columnIndexOfRemoteStatus)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpReadDate: Long
          _tmpReadDate = _stmt.getLong(_columnIndexOfReadDate)
          val _tmpIsSpecial: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSpecial).toInt()
          _tmpIsSpecial = _tmp != 0
          val _tmpAuthorizationAudio: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfAuthorizationAudio)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfAuthorizationAudio).toInt()
          }
          _tmpAuthorizationAudio = _tmp_1?.let { it != 0 }
          val _tmpHasNewMessageFromNotification: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfHasNewMessageFromNotification).toInt()
          _tmpHasNewMessageFromNotification = _tmp_2 != 0
          val _tmpUserId: String?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          }
          val _tmpPrefaceText: String?
          if (_stmt.isNull(_columnIndexOfPrefaceText)) {
            _tmpPrefaceText = null
          } else {
            _tmpPrefaceText = _stmt.getText(_columnIndexOfPrefaceText)
          }
          val _tmpNextUrl: String?
          if (_stmt.isNull(_columnIndexOfNextUrl)) {
            _tmpNextUrl = null
          } else {
            _tmpNextUrl = _stmt.getText(_columnIndexOfNextUrl)
          }
          val _tmpVisible: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp_3 != 0
          _tmpThreadEntity = ThreadEntity(_tmpId,_tmpTitle,_tmpStatus,_tmpRemoteStatus,_tmpTimestamp,_tmpReadDate,_tmpIsSpecial,_tmpAuthorizationAudio,_tmpHasNewMessageFromNotification,_tmpUserId,_tmpPrefaceText,_tmpNextUrl,_tmpVisible)
          val _tmpUserKey: String?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserKey = null
          } else {
            _tmpUserKey = _stmt.getText(_columnIndexOfUserId)
          }
          val _tmpUserRelation: UserEntity?
          if (_tmpUserKey != null) {
            _tmpUserRelation = _collectionUser.get(_tmpUserKey)
          } else {
            _tmpUserRelation = null
          }
          _item_1 = PopulatedThread(_tmpThreadEntity,_tmpUserRelation)
          _result.add(_item_1)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun hideThreadListInternal(ids: List<Long>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE thread SET visible = 0 WHERE id NOT IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun resetThreadListVisibilityInternal(): Unit {
    val _sql: String = "UPDATE thread SET visible = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun setStatusWithNewMessageFromNotificationInternal(id: Long,
      status: String): Unit {
    val _sql: String = "UPDATE thread SET status = ?, hasNewMessageFromNotification = 1 WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, status)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun deleteByUserIdInternal(userId: String): Unit {
    val _sql: String = "DELETE FROM thread WHERE userId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun deleteByUserIdsInternal(userIds: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM thread WHERE userId IN (")
    val _inputSize: Int = userIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in userIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun deleteAllInternal(): Unit {
    val _sql: String = "DELETE FROM thread"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __fetchRelationshipuserAscomTalravanDataUserUserEntity(_connection: SQLiteConnection,
      _map: ArrayMap<String, UserEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipuserAscomTalravanDataUserUserEntity(_connection, _tmpMap)
        Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`me`,`summary`,`profile`,`fields`,`more`,`rating`,`fromRecommendations`,`needSilent`,`alreadyVisited`,`alreadyCharmed`,`isHidden`,`createdDateHashtags`,`createdDatePictures`,`hashtags`,`pictures` FROM `user` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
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
        if (_tmpKey in _map) {
          val _item_1: UserEntity?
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
          val _tmp_11: String
          _tmp_11 = _stmt.getText(_columnIndexOfHashtags)
          val _tmpHashtags = __userConverters.toHashtags(_tmp_11)
          val _tmp_12: String
          _tmp_12 = _stmt.getText(_columnIndexOfPictures)
          val _tmpPictures = __roomConverters.toPictures(_tmp_12)
          _item_1 = UserEntity(_tmpId,_tmpMe,_tmpSummary,_tmpProfile,_tmpFields,_tmpMore,_tmpRating,_tmpFromRecommendations,_tmpNeedSilent,_tmpAlreadyVisited,_tmpAlreadyCharmed,_tmpIsHidden,_tmpCreatedDateHashtags,_tmpCreatedDatePictures,_tmpHashtags,_tmpPictures)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
