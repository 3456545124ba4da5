/*
 * Stores one account record in the `account` table and reads back either that record or the user
 * row linked to it through `account.userId`. Writes go through an upsert adapter built once in the
 * constructor from an insert statement and an update statement keyed on `unique`. Each read
 * prepares a statement, looks up every column index by name, steps at most once, and closes the
 * statement in a `finally` block. Structured columns are converted to and from text by three
 * converter instances held as fields. Every operation runs inside `performSuspending` on the same
 * database passed to the constructor.
 */
package com.talravan.data.account

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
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

/**
 * Implements the protected operations declared by `AccountDao`, so callers reach these queries
 * only through that class's own methods.
 */
@Suppress("name_shadowing", "unused")
public class AccountDao_Impl(
  __db: RoomDatabase,
) : AccountDao() {
  /**
   * Assigned once in `init`, and every operation below passes it to `performSuspending`, so all
   * reads and writes share this database's connections.
   */
  private val __db: RoomDatabase

  /**
   * Serves both directions for the `subscription` and `features` columns:
   * `fromSubscription`/`fromFeatures` when binding, `toSubscription`/`toFeatures` when reading.
   */
  private val __accountConverters: AccountConverters = AccountConverters()

  /**
   * Used only by `getUserInternal`, to turn the text stored in `summary`, `profile`, `fields`,
   * `more`, `rating` and `hashtags` back into objects.
   */
  private val __userConverters: UserConverters = UserConverters()

  /**
   * Used only by `getUserInternal`, for the `pictures` column.
   */
  private val __roomConverters: RoomConverters = RoomConverters()

  /**
   * Pairs the insert and update statements so one call can either create the account row or
   * overwrite it.
   */
  private val __upsertAdapterOfAccountEntity: EntityUpsertAdapter<AccountEntity>
  init {
    this.__db = __db
    // The upsert adapter first tries the insert and, if that fails on a unique-key conflict, runs
    // the update with the same entity. A second upsert with an existing `unique` value therefore
    // replaces that row rather than adding one.
    this.__upsertAdapterOfAccountEntity = EntityUpsertAdapter<AccountEntity>(object :
        EntityInsertAdapter<AccountEntity>() {
      // The 17 placeholders follow the column order listed here, and `bind` must use the same 1–17
      // positions. Adding or moving a column means changing both places.
      protected override fun createQuery(): String =
          "INSERT INTO `account` (`unique`,`id`,`birthdate`,`email`,`phone`,`createdDatePhone`,`subscription`,`features`,`geolocEvent`,`isConfirmed`,`completionRate`,`needDisplayCgu`,`country`,`zip`,`regionId`,`region`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Nullable fields are checked one by one and bound as SQL NULL when absent. `unique`, `id`,
      // `createdDatePhone`, the two booleans and `userId` are non-null and are bound directly.
      protected override fun bind(statement: SQLiteStatement, entity: AccountEntity) {
        statement.bindText(1, entity.unique)
        statement.bindText(2, entity.id)
        val _tmpBirthdate: String? = entity.birthdate
        if (_tmpBirthdate == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpBirthdate)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpEmail)
        }
        val _tmpPhone: String? = entity.phone
        if (_tmpPhone == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPhone)
        }
        statement.bindLong(6, entity.createdDatePhone)
        // The converter's output decides between NULL and text, so a subscription that converts to
        // null is stored as NULL. `getInternal` then hands that null back to `toSubscription`.
        val _tmp: String? = __accountConverters.fromSubscription(entity.subscription)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp)
        }
        val _tmp_1: String? = __accountConverters.fromFeatures(entity.features)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_1)
        }
        val _tmpGeolocEvent: String? = entity.geolocEvent
        if (_tmpGeolocEvent == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpGeolocEvent)
        }
        // Booleans are stored as 1 or 0 in an integer column. Reads treat any non-zero value as
        // true.
        val _tmp_2: Int = if (entity.isConfirmed) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
        // The Float is widened to Double for binding and narrowed back with `toFloat` on read. For
        // example, 0.75f is stored as 0.75 and returns as 0.75f.
        val _tmpCompletionRate: Float? = entity.completionRate
        if (_tmpCompletionRate == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _tmpCompletionRate.toDouble())
        }
        val _tmp_3: Int = if (entity.needDisplayCgu) 1 else 0
        statement.bindLong(12, _tmp_3.toLong())
        val _tmpCountry: String? = entity.country
        if (_tmpCountry == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpCountry)
        }
        val _tmpZip: String? = entity.zip
        if (_tmpZip == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpZip)
        }
        val _tmpRegionId: String? = entity.regionId
        if (_tmpRegionId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpRegionId)
        }
        val _tmpRegion: String? = entity.region
        if (_tmpRegion == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpRegion)
        }
        // `userId` is the column `getUserInternal` joins on to find the matching `user.id`.
        statement.bindText(17, entity.userId)
      }
    }
    , object : EntityDeleteOrUpdateAdapter<AccountEntity>() {
      // Sets the same 17 columns in the same order as the insert, with an 18th placeholder in the
      // WHERE clause that selects the row by `unique`.
      protected override fun createQuery(): String =
          "UPDATE `account` SET `unique` = ?,`id` = ?,`birthdate` = ?,`email` = ?,`phone` = ?,`createdDatePhone` = ?,`subscription` = ?,`features` = ?,`geolocEvent` = ?,`isConfirmed` = ?,`completionRate` = ?,`needDisplayCgu` = ?,`country` = ?,`zip` = ?,`regionId` = ?,`region` = ?,`userId` = ? WHERE `unique` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AccountEntity) {
        statement.bindText(1, entity.unique)
        statement.bindText(2, entity.id)
        val _tmpBirthdate: String? = entity.birthdate
        if (_tmpBirthdate == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpBirthdate)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpEmail)
        }
        val _tmpPhone: String? = entity.phone
        if (_tmpPhone == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPhone)
        }
        statement.bindLong(6, entity.createdDatePhone)
        val _tmp: String? = __accountConverters.fromSubscription(entity.subscription)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp)
        }
        val _tmp_1: String? = __accountConverters.fromFeatures(entity.features)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_1)
        }
        val _tmpGeolocEvent: String? = entity.geolocEvent
        if (_tmpGeolocEvent == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpGeolocEvent)
        }
        val _tmp_2: Int = if (entity.isConfirmed) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
        val _tmpCompletionRate: Float? = entity.completionRate
        if (_tmpCompletionRate == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _tmpCompletionRate.toDouble())
        }
        val _tmp_3: Int = if (entity.needDisplayCgu) 1 else 0
        statement.bindLong(12, _tmp_3.toLong())
        val _tmpCountry: String? = entity.country
        if (_tmpCountry == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpCountry)
        }
        val _tmpZip: String? = entity.zip
        if (_tmpZip == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpZip)
        }
        val _tmpRegionId: String? = entity.regionId
        if (_tmpRegionId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpRegionId)
        }
        val _tmpRegion: String? = entity.region
        if (_tmpRegion == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpRegion)
        }
        statement.bindText(17, entity.userId)
        // The WHERE key is the entity's own `unique` value, which position 1 also writes. The
        // update therefore targets the row whose insert conflicted and leaves its key unchanged.
        statement.bindText(18, entity.unique)
      }
    }
    )
  }

  /**
   * Runs as a writable operation inside a transaction, so the insert attempt and any fallback
   * update happen together on one connection.
   */
  protected override suspend fun upsertInternal(entity: AccountEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAccountEntity.upsert(_connection, entity)
  }

  /**
   * Returns the first row the query yields, or null when the table is empty. With no ORDER BY, SQL
   * does not fix which row comes back if there are several.
   */
  protected override suspend fun getInternal(): AccountEntity? {
    val _sql: String = "SELECT * FROM account LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each lookup throws if the named column is missing from the result, so a table that lacks
        // any expected column fails here before any value is read.
        val _columnIndexOfUnique: Int = getColumnIndexOrThrow(_stmt, "unique")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBirthdate: Int = getColumnIndexOrThrow(_stmt, "birthdate")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfCreatedDatePhone: Int = getColumnIndexOrThrow(_stmt, "createdDatePhone")
        val _columnIndexOfSubscription: Int = getColumnIndexOrThrow(_stmt, "subscription")
        val _columnIndexOfFeatures: Int = getColumnIndexOrThrow(_stmt, "features")
        val _columnIndexOfGeolocEvent: Int = getColumnIndexOrThrow(_stmt, "geolocEvent")
        val _columnIndexOfIsConfirmed: Int = getColumnIndexOrThrow(_stmt, "isConfirmed")
        val _columnIndexOfCompletionRate: Int = getColumnIndexOrThrow(_stmt, "completionRate")
        val _columnIndexOfNeedDisplayCgu: Int = getColumnIndexOrThrow(_stmt, "needDisplayCgu")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfZip: Int = getColumnIndexOrThrow(_stmt, "zip")
        val _columnIndexOfRegionId: Int = getColumnIndexOrThrow(_stmt, "regionId")
        val _columnIndexOfRegion: Int = getColumnIndexOrThrow(_stmt, "region")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _result: AccountEntity?
        if (_stmt.step()) {
          val _tmpUnique: String
          // Non-null properties are read without an `isNull` check, unlike the nullable ones
          // below.
          _tmpUnique = _stmt.getText(_columnIndexOfUnique)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpBirthdate: String?
          if (_stmt.isNull(_columnIndexOfBirthdate)) {
            _tmpBirthdate = null
          } else {
            _tmpBirthdate = _stmt.getText(_columnIndexOfBirthdate)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpCreatedDatePhone: Long
          // Read as a plain Long with no null check, matching the direct `bindLong` used when
          // writing.
          _tmpCreatedDatePhone = _stmt.getLong(_columnIndexOfCreatedDatePhone)
          val _tmpSubscription: AccountSubscription?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfSubscription)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfSubscription)
          }
          // The converter always runs, receiving null when the column is NULL, so what it returns
          // for null becomes the entity's subscription.
          _tmpSubscription = __accountConverters.toSubscription(_tmp)
          val _tmpFeatures: AccountFeatures?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfFeatures)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfFeatures)
          }
          _tmpFeatures = __accountConverters.toFeatures(_tmp_1)
          val _tmpGeolocEvent: String?
          if (_stmt.isNull(_columnIndexOfGeolocEvent)) {
            _tmpGeolocEvent = null
          } else {
            _tmpGeolocEvent = _stmt.getText(_columnIndexOfGeolocEvent)
          }
          val _tmpIsConfirmed: Boolean
          val _tmp_2: Int
          // Any non-zero stored value maps to true. For example, a stored 1 or 2 gives true and 0
          // gives false.
          _tmp_2 = _stmt.getLong(_columnIndexOfIsConfirmed).toInt()
          _tmpIsConfirmed = _tmp_2 != 0
          val _tmpCompletionRate: Float?
          if (_stmt.isNull(_columnIndexOfCompletionRate)) {
            _tmpCompletionRate = null
          } else {
            // Narrows the stored Double back to the entity's Float type, mirroring the widening
            // done in `bind`.
            _tmpCompletionRate = _stmt.getDouble(_columnIndexOfCompletionRate).toFloat()
          }
          val _tmpNeedDisplayCgu: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfNeedDisplayCgu).toInt()
          _tmpNeedDisplayCgu = _tmp_3 != 0
          val _tmpCountry: String?
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          }
          val _tmpZip: String?
          if (_stmt.isNull(_columnIndexOfZip)) {
            _tmpZip = null
          } else {
            _tmpZip = _stmt.getText(_columnIndexOfZip)
          }
          val _tmpRegionId: String?
          if (_stmt.isNull(_columnIndexOfRegionId)) {
            _tmpRegionId = null
          } else {
            _tmpRegionId = _stmt.getText(_columnIndexOfRegionId)
          }
          val _tmpRegion: String?
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion)
          }
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          // Arguments are passed by position, so their order must follow `AccountEntity`'s
          // constructor parameters exactly.
          _result = AccountEntity(_tmpUnique,_tmpId,_tmpBirthdate,_tmpEmail,_tmpPhone,_tmpCreatedDatePhone,_tmpSubscription,_tmpFeatures,_tmpGeolocEvent,_tmpIsConfirmed,_tmpCompletionRate,_tmpNeedDisplayCgu,_tmpCountry,_tmpZip,_tmpRegionId,_tmpRegion,_tmpUserId)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        // Closing in `finally` releases the prepared statement even when a column lookup or
        // converter throws.
        _stmt.close()
      }
    }
  }

  /**
   * Yields the user row whose `id` equals `account.userId`. The result is null when there is no
   * account or no matching user row, and at most one row is read.
   */
  protected override suspend fun getUserInternal(): UserEntity? {
    // `user.*` limits the columns to the user table, so the `id` index below is the user's id and
    // not the account's.
    val _sql: String = "SELECT user.* FROM user user INNER JOIN account account ON user.id = account.userId LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // As in `getInternal`, every expected user column must be present or this lookup throws
        // before reading starts.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMe: Int = getColumnIndexOrThrow(_stmt, "me")
        val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
        val _columnIndexOfProfile: Int = getColumnIndexOrThrow(_stmt, "profile")
        val _columnIndexOfFields: Int = getColumnIndexOrThrow(_stmt, "fields")
        val _columnIndexOfMore: Int = getColumnIndexOrThrow(_stmt, "more")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfFromRecommendations: Int = getColumnIndexOrThrow(_stmt,
            "fromRecommendations")
        val _columnIndexOfNeedSilent: Int = getColumnIndexOrThrow(_stmt, "needSilent")
        val _columnIndexOfAlreadyVisited: Int = getColumnIndexOrThrow(_stmt, "alreadyVisited")
        val _columnIndexOfAlreadyCharmed: Int = getColumnIndexOrThrow(_stmt, "alreadyCharmed")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfCreatedDateHashtags: Int = getColumnIndexOrThrow(_stmt,
            "createdDateHashtags")
        val _columnIndexOfCreatedDatePictures: Int = getColumnIndexOrThrow(_stmt,
            "createdDatePictures")
        val _columnIndexOfHashtags: Int = getColumnIndexOrThrow(_stmt, "hashtags")
        val _columnIndexOfPictures: Int = getColumnIndexOrThrow(_stmt, "pictures")
        val _result: UserEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpMe: Boolean
          val _tmp: Int
          // `me` and the other flags below are stored as integers, where any non-zero value
          // becomes true.
          _tmp = _stmt.getLong(_columnIndexOfMe).toInt()
          _tmpMe = _tmp != 0
          val _tmpSummary: UserSummary?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfSummary)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfSummary)
          }
          // The converter receives null for a NULL `summary`, and its return value, null or not,
          // becomes the property. `profile`, `fields`, `more` and `rating` follow the same
          // pattern.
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
          // Both creation timestamps are read as plain Longs with no null check.
          _tmpCreatedDateHashtags = _stmt.getLong(_columnIndexOfCreatedDateHashtags)
          val _tmpCreatedDatePictures: Long
          _tmpCreatedDatePictures = _stmt.getLong(_columnIndexOfCreatedDatePictures)
          val _tmpHashtags: List<HashtagEntity>
          val _tmp_11: String
          // `hashtags` is read with no null check and the converter always gets a string.
          // `pictures` below is handled the same way.
          _tmp_11 = _stmt.getText(_columnIndexOfHashtags)
          _tmpHashtags = __userConverters.toHashtags(_tmp_11)
          val _tmp_12: String
          _tmp_12 = _stmt.getText(_columnIndexOfPictures)
          // Unlike the other structured columns, pictures go through the room converters instead
          // of the user converters.
          val _tmpPictures = __roomConverters.toPictures(_tmp_12)
          // Sixteen values passed by position, whose order must match `UserEntity`'s constructor.
          _result = UserEntity(_tmpId,_tmpMe,_tmpSummary,_tmpProfile,_tmpFields,_tmpMore,_tmpRating,_tmpFromRecommendations,_tmpNeedSilent,_tmpAlreadyVisited,_tmpAlreadyCharmed,_tmpIsHidden,_tmpCreatedDateHashtags,_tmpCreatedDatePictures,_tmpHashtags,_tmpPictures)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list. The converter fields above are created directly in this class rather
     * than supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
