package com.talravan.data.notification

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
import com.talravan.data.user.hashtag.HashtagEntity
import com.talravan.data.user.picture.UserPictureEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Suppress("ktlint:standard:class-naming")
@Generated(value = ["androidx.room.RoomProcessor"])
public class NotificationDao_Impl(
  __db: RoomDatabase,
) : NotificationDao() {
  private val __db: RoomDatabase

  private val __userConverters: UserConverters = UserConverters()

  private val __roomConverters: RoomConverters = RoomConverters()

  private val __deleteAdapterOfNotificationEntity: EntityDeleteOrUpdateAdapter<NotificationEntity>

  private val __upsertAdapterOfNotificationEntity: EntityUpsertAdapter<NotificationEntity>
  init {
    this.__db = __db
    this.__deleteAdapterOfNotificationEntity = object : EntityDeleteOrUpdateAdapter<NotificationEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `notification` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: NotificationEntity) {
        statement.bindText(1, entity.id)
      }
    }
    this.__upsertAdapterOfNotificationEntity = EntityUpsertAdapter<NotificationEntity>(object : EntityInsertAdapter<NotificationEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `notification` (`id`,`timestamp`,`fromUserId`,`toUserId`,`title`,`label`,`type`,`productType`,`mail`,`redirect`,`visible`,`source`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: NotificationEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.timestamp)
        val _tmpFromUserId: String? = entity.fromUserId
        if (_tmpFromUserId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFromUserId)
        }
        val _tmpToUserId: String? = entity.toUserId
        if (_tmpToUserId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpToUserId)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTitle)
        }
        val _tmpLabel: String? = entity.label
        if (_tmpLabel == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLabel)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpType)
        }
        val _tmpProductType: String? = entity.productType
        if (_tmpProductType == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpProductType)
        }
        val _tmpMail: String? = entity.mail
        if (_tmpMail == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpMail)
        }
        val _tmpRedirect: String? = entity.redirect
        if (_tmpRedirect == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpRedirect)
        }
        val _tmp: Int = if (entity.visible) 1 else 0
        statement.bindLong(11, _tmp.toLong())
        val _tmpSource: String? = entity.source
        if (_tmpSource == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpSource)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<NotificationEntity>() {
      protected override fun createQuery(): String = "UPDATE `notification` SET `id` = ?,`timestamp` = ?,`fromUserId` = ?,`toUserId` = ?,`title` = ?,`label` = ?,`type` = ?,`productType` = ?,`mail` = ?,`redirect` = ?,`visible` = ?,`source` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: NotificationEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.timestamp)
        val _tmpFromUserId: String? = entity.fromUserId
        if (_tmpFromUserId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFromUserId)
        }
        val _tmpToUserId: String? = entity.toUserId
        if (_tmpToUserId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpToUserId)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTitle)
        }
        val _tmpLabel: String? = entity.label
        if (_tmpLabel == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLabel)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpType)
        }
        val _tmpProductType: String? = entity.productType
        if (_tmpProductType == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpProductType)
        }
        val _tmpMail: String? = entity.mail
        if (_tmpMail == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpMail)
        }
        val _tmpRedirect: String? = entity.redirect
        if (_tmpRedirect == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpRedirect)
        }
        val _tmp: Int = if (entity.visible) 1 else 0
        statement.bindLong(11, _tmp.toLong())
        val _tmpSource: String? = entity.source
        if (_tmpSource == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpSource)
        }
        statement.bindText(13, entity.id)
      }
    })
  }

  public override suspend fun upsertWithCleanTransaction(entity: NotificationEntity): Unit = performInTransactionSuspending(__db, {
    super@NotificationDao_Impl.upsertWithCleanTransaction(entity)
  })

  protected override suspend fun upsertInternal(entity: NotificationEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfNotificationEntity.upsert(_connection, entity)
  }

  protected override suspend fun getInternal(id: String?): PopulatedNotification? {
    val _sql: String = "SELECT * FROM notification WHERE id = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (id == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, id)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFromUserId: Int = getColumnIndexOrThrow(_stmt, "fromUserId")
        val _columnIndexOfToUserId: Int = getColumnIndexOrThrow(_stmt, "toUserId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfProductType: Int = getColumnIndexOrThrow(_stmt, "productType")
        val _columnIndexOfMail: Int = getColumnIndexOrThrow(_stmt, "mail")
        val _columnIndexOfRedirect: Int = getColumnIndexOrThrow(_stmt, "redirect")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        // First pass collects the sender ids so their users can be loaded in one query.
        val _collectionfromUser: ArrayMap<String, UserEntity?> = ArrayMap<String, UserEntity?>()
        while (_stmt.step()) {
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfFromUserId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfFromUserId)
          }
          if (_tmpKey != null) {
            _collectionfromUser.put(_tmpKey, null)
          }
        }
        _stmt.reset()
        __fetchRelationshipuserAscomTalravanDataUserUserEntity(_connection, _collectionfromUser)
        val _result: PopulatedNotification?
        if (_stmt.step()) {
          val _tmpNotification: NotificationEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpFromUserId: String?
          if (_stmt.isNull(_columnIndexOfFromUserId)) {
            _tmpFromUserId = null
          } else {
            _tmpFromUserId = _stmt.getText(_columnIndexOfFromUserId)
          }
          val _tmpToUserId: String?
          if (_stmt.isNull(_columnIndexOfToUserId)) {
            _tmpToUserId = null
          } else {
            _tmpToUserId = _stmt.getText(_columnIndexOfToUserId)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpProductType: String?
          if (_stmt.isNull(_columnIndexOfProductType)) {
            _tmpProductType = null
          } else {
            _tmpProductType = _stmt.getText(_columnIndexOfProductType)
          }
          val _tmpMail: String?
          if (_stmt.isNull(_columnIndexOfMail)) {
            _tmpMail = null
          } else {
            _tmpMail = _stmt.getText(_columnIndexOfMail)
          }
          val _tmpRedirect: String?
          if (_stmt.isNull(_columnIndexOfRedirect)) {
            _tmpRedirect = null
          } else {
            _tmpRedirect = _stmt.getText(_columnIndexOfRedirect)
          }
          val _tmpVisible: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp != 0
          val _tmpSource: String?
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmpSource = null
          } else {
            _tmpSource = _stmt.getText(_columnIndexOfSource)
          }
          _tmpNotification = NotificationEntity(_tmpId,_tmpTimestamp,_tmpFromUserId,_tmpToUserId,_tmpTitle,_tmpLabel,_tmpType,_tmpProductType,_tmpMail,_tmpRedirect,_tmpVisible,_tmpSource)
          val _tmpFromUserKey: String?
          if (_stmt.isNull(_columnIndexOfFromUserId)) {
            _tmpFromUserKey = null
          } else {
            _tmpFromUserKey = _stmt.getText(_columnIndexOfFromUserId)
          }
          val _tmpFromUser_1: UserEntity?
          if (_tmpFromUserKey != null) {
            _tmpFromUser_1 = _collectionfromUser.get(_tmpFromUserKey)
          } else {
            _tmpFromUser_1 = null
          }
          _result = PopulatedNotification(_tmpNotification,_tmpFromUser_1)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun getAllVisibleInternal(): List<PopulatedNotification> {
    val _sql: String = "SELECT * FROM notification WHERE visible = 1"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFromUserId: Int = getColumnIndexOrThrow(_stmt, "fromUserId")
        val _columnIndexOfToUserId: Int = getColumnIndexOrThrow(_stmt, "toUserId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfProductType: Int = getColumnIndexOrThrow(_stmt, "productType")
        val _columnIndexOfMail: Int = getColumnIndexOrThrow(_stmt, "mail")
        val _columnIndexOfRedirect: Int = getColumnIndexOrThrow(_stmt, "redirect")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _collectionfromUser: ArrayMap<String, UserEntity?> = ArrayMap<String, UserEntity?>()
        while (_stmt.step()) {
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfFromUserId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfFromUserId)
          }
          if (_tmpKey != null) {
            _collectionfromUser.put(_tmpKey, null)
          }
        }
        _stmt.reset()
        __fetchRelationshipuserAscomTalravanDataUserUserEntity(_connection, _collectionfromUser)
        val _result: MutableList<PopulatedNotification> = mutableListOf<PopulatedNotification>()
        while (_stmt.step()) {
          val _item: PopulatedNotification
          val _tmpNotification: NotificationEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpFromUserId: String?
          if (_stmt.isNull(_columnIndexOfFromUserId)) {
            _tmpFromUserId = null
          } else {
            _tmpFromUserId = _stmt.getText(_columnIndexOfFromUserId)
          }
          val _tmpToUserId: String?
          if (_stmt.isNull(_columnIndexOfToUserId)) {
            _tmpToUserId = null
          } else {
            _tmpToUserId = _stmt.getText(_columnIndexOfToUserId)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpProductType: String?
          if (_stmt.isNull(_columnIndexOfProductType)) {
            _tmpProductType = null
          } else {
            _tmpProductType = _stmt.getText(_columnIndexOfProductType)
          }
          val _tmpMail: String?
          if (_stmt.isNull(_columnIndexOfMail)) {
            _tmpMail = null
          } else {
            _tmpMail = _stmt.getText(_columnIndexOfMail)
          }
          val _tmpRedirect: String?
          if (_stmt.isNull(_columnIndexOfRedirect)) {
            _tmpRedirect = null
          } else {
            _tmpRedirect = _stmt.getText(_columnIndexOfRedirect)
          }
          val _tmpVisible: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp != 0
          val _tmpSource: String?
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmpSource = null
          } else {
            _tmpSource = _stmt.getText(_columnIndexOfSource)
          }
          _tmpNotification = NotificationEntity(_tmpId,_tmpTimestamp,_tmpFromUserId,_tmpToUserId,_tmpTitle,_tmpLabel,_tmpType,_tmpProductType,_tmpMail,_tmpRedirect,_tmpVisible,_tmpSource)
          val _tmpFromUserKey: String?
          if (_stmt.isNull(_columnIndexOfFromUserId)) {
            _tmpFromUserKey = null
          } else {
            _tmpFromUserKey = _stmt.getText(_columnIndexOfFromUserId)
          }
          val _tmpFromUser_1: UserEntity?
          if (_tmpFromUserKey != null) {
            _tmpFromUser_1 = _collectionfromUser.get(_tmpFromUserKey)
          } else {
            _tmpFromUser_1 = null
          }
          _item = PopulatedNotification(_tmpNotification,_tmpFromUser_1)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun getAllInternal(): List<PopulatedNotification> {
    val _sql: String = "SELECT * FROM notification"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFromUserId: Int = getColumnIndexOrThrow(_stmt, "fromUserId")
        val _columnIndexOfToUserId: Int = getColumnIndexOrThrow(_stmt, "toUserId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfProductType: Int = getColumnIndexOrThrow(_stmt, "productType")
        val _columnIndexOfMail: Int = getColumnIndexOrThrow(_stmt, "mail")
        val _columnIndexOfRedirect: Int = getColumnIndexOrThrow(_stmt, "redirect")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _collectionfromUser: ArrayMap<String, UserEntity?> = ArrayMap<String, UserEntity?>()
        while (_stmt.step()) {
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfFromUserId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfFromUserId)
          }
          if (_tmpKey != null) {
            _collectionfromUser.put(_tmpKey, null)
          }
        }
        _stmt.reset()
        __fetchRelationshipuserAscomTalravanDataUserUserEntity(_connection, _collectionfromUser)
        val _result: MutableList<PopulatedNotification> = mutableListOf<PopulatedNotification>()
        while (_stmt.step()) {
          val _item: PopulatedNotification
          val _tmpNotification: NotificationEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpFromUserId: String?
          if (_stmt.isNull(_columnIndexOfFromUserId)) {
            _tmpFromUserId = null
          } else {
            _tmpFromUserId = _stmt.getText(_columnIndexOfFromUserId)
          }
          val _tmpToUserId: String?
          if (_stmt.isNull(_columnIndexOfToUserId)) {
            _tmpToUserId = null
          } else {
            _tmpToUserId = _stmt.getText(_columnIndexOfToUserId)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpProductType: String?
          if (_stmt.isNull(_columnIndexOfProductType)) {
            _tmpProductType = null
          } else {
            _tmpProductType = _stmt.getText(_columnIndexOfProductType)
          }
          val _tmpMail: String?
          if (_stmt.isNull(_columnIndexOfMail)) {
            _tmpMail = null
          } else {
            _tmpMail = _stmt.getText(_columnIndexOfMail)
          }
          val _tmpRedirect: String?
          if (_stmt.isNull(_columnIndexOfRedirect)) {
            _tmpRedirect = null
          } else {
            _tmpRedirect = _stmt.getText(_columnIndexOfRedirect)
          }
          val _tmpVisible: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp != 0
          val _tmpSource: String?
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmpSource = null
          } else {
            _tmpSource = _stmt.getText(_columnIndexOfSource)
          }
          _tmpNotification = NotificationEntity(_tmpId,_tmpTimestamp,_tmpFromUserId,_tmpToUserId,_tmpTitle,_tmpLabel,_tmpType,_tmpProductType,_tmpMail,_tmpRedirect,_tmpVisible,_tmpSource)
          val _tmpFromUserKey: String?
          if (_stmt.isNull(_columnIndexOfFromUserId)) {
            _tmpFromUserKey = null
          } else {
            _tmpFromUserKey = _stmt.getText(_columnIndexOfFromUserId)
          }
          val _tmpFromUser_1: UserEntity?
          if (_tmpFromUserKey != null) {
            _tmpFromUser_1 = _collectionfromUser.get(_tmpFromUserKey)
          } else {
            _tmpFromUser_1 = null
          }
          _item = PopulatedNotification(_tmpNotification,_tmpFromUser_1)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun hideAllVisibleInternal(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE notification SET visible = 0 WHERE visible = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun hideInternal(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE notification SET visible = 0 WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun deleteByIdInternal(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM notification WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun deleteByUserIdAndTypeInternal(fromUserId: String?, type: String?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM notification WHERE fromUserId IS ? AND type IS ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (fromUserId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, fromUserId)
      }
      _argIndex = 2
      if (type == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, type)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  protected override suspend fun deleteAllInternal(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM notification"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun __fetchRelationshipuserAscomTalravanDataUserUserEntity(_connection: SQLiteConnection, _map: ArrayMap<String, UserEntity?>) {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay under the bind-argument limit.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipuserAscomTalravanDataUserUserEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`me`,`summary`,`profile`,`fields`,`more`,`rating`,`fromRecommendations`,`needSilent`,`alreadyVisited`,`alreadyCharmed`,`isHidden`,`createdDateHashtags`,`createdDatePictures`,`hashtags`,`pictures` FROM `user` WHERE `id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: UserEntity?
          val _tmpId: String
          _tmpId = _stmt.getText(0)
          val _tmpMe: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(1).toInt()
          _tmpMe = _tmp != 0
          val _tmpSummary: UserSummary?
          val _tmp_1: String?
          if (_stmt.isNull(2)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(2)
          }
          _tmpSummary = __userConverters.toSummary(_tmp_1)
          val _tmpProfile: UserProfile?
          val _tmp_2: String?
          if (_stmt.isNull(3)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(3)
          }
          _tmpProfile = __userConverters.toProfile(_tmp_2)
          val _tmpFields: UserFields?
          val _tmp_3: String?
          if (_stmt.isNull(4)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(4)
          }
          _tmpFields = __userConverters.toFields(_tmp_3)
          val _tmpMore: UserMore?
          val _tmp_4: String?
          if (_stmt.isNull(5)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(5)
          }
          _tmpMore = __userConverters.toMore(_tmp_4)
          val _tmpRating: Rating?
          val _tmp_5: String?
          if (_stmt.isNull(6)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(6)
          }
          _tmpRating = __userConverters.toRating(_tmp_5)
          val _tmpFromRecommendations: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(7).toInt()
          _tmpFromRecommendations = _tmp_6 != 0
          val _tmpNeedSilent: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(8).toInt()
          _tmpNeedSilent = _tmp_7 != 0
          val _tmpAlreadyVisited: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(9).toInt()
          _tmpAlreadyVisited = _tmp_8 != 0
          val _tmpAlreadyCharmed: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(10).toInt()
          _tmpAlreadyCharmed = _tmp_9 != 0
          val _tmpIsHidden: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(11).toInt()
          _tmpIsHidden = _tmp_10 != 0
          val _tmpCreatedDateHashtags: Long
          _tmpCreatedDateHashtags = _stmt.getLong(12)
          val _tmpCreatedDatePictures: Long
          _tmpCreatedDatePictures = _stmt.getLong(13)
          val _tmpHashtags: List<HashtagEntity>
          val _tmp_11: String
          _tmp_11 = _stmt.getText(14)
          _tmpHashtags = __userConverters.toHashtags(_tmp_11)
          val _tmpPictures: List<UserPictureEntity>
          val _tmp_12: String
          _tmp_12 = _stmt.getText(15)
          _tmpPictures = __roomConverters.toPictures(_tmp_12)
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
