/*
 * Implements the registration DAO over Room's SQLite statement API. The init block builds one
 * upsert adapter from an INSERT adapter and an UPDATE adapter that bind the entity's ten columns
 * in the same order, and upsertInternal runs it inside a write transaction. getInternal prepares a
 * SELECT, resolves column indices by name and maps at most one row back to a RegistrationEntity.
 * deleteAllInternal simply steps a DELETE. Each method that prepares a statement closes it in a
 * finally block.
 */
package com.talravan.data.registration

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.talravan.data.room.RoomConverters
import com.talravan.data.user.picture.UserPictureEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class RegistrationDao_Impl(
  __db: RoomDatabase,
) : RegistrationDao() {
  private val __db: RoomDatabase

  /**
   * This converters instance is created directly here and is used only to turn the pictures list
   * to and from a single text column.
   */
  private val __roomConverters: RoomConverters = RoomConverters()

  private val __upsertAdapterOfRegistrationEntity: EntityUpsertAdapter<RegistrationEntity>

  init {
    this.__db = __db
    // Room's upsert adapter tries the INSERT first and, when it hits a unique-key conflict, runs
    // the UPDATE below with the same entity.
    this.__upsertAdapterOfRegistrationEntity = EntityUpsertAdapter<RegistrationEntity>(object : EntityInsertAdapter<RegistrationEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `registration` (`unique`,`gender`,`birthdate`,`pseudo`,`geoLat`,`geoLng`,`email`,`password`,`pictures`,`geolocPassed`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Bind indices 1 to 10 follow the INSERT column list. Every nullable field binds SQL NULL
      // when absent, so a null gender is stored as NULL, not 0.
      protected override fun bind(statement: SQLiteStatement, `value`: RegistrationEntity) {
        statement.bindText(1, value.unique)
        if (value.gender == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, value.gender.toLong())
        }
        if (value.birthdate == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, value.birthdate)
        }
        if (value.pseudo == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, value.pseudo)
        }
        if (value.geoLat == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, value.geoLat)
        }
        if (value.geoLng == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, value.geoLng)
        }
        if (value.email == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, value.email)
        }
        if (value.password == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, value.password)
        }
        // pictures is bound as non-null text: the converter serialises the whole list into one
        // string, which getInternal reverses with toPictures.
        val _tmp: String = __roomConverters.fromPictures(value.pictures)
        statement.bindText(9, _tmp)
        // SQLite has no boolean type, so geolocPassed is stored as 1 for true and 0 for false.
        val _tmp_1: Int = if (value.geolocPassed) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<RegistrationEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `registration` SET `unique` = ?,`gender` = ?,`birthdate` = ?,`pseudo` = ?,`geoLat` = ?,`geoLng` = ?,`email` = ?,`password` = ?,`pictures` = ?,`geolocPassed` = ? WHERE `unique` = ?"

      // Parameters 1 to 10 mirror the insert binding, and parameter 11 repeats unique to fill the
      // WHERE clause. The row whose unique matches is overwritten, unique included.
      protected override fun bind(statement: SQLiteStatement, `value`: RegistrationEntity) {
        statement.bindText(1, value.unique)
        if (value.gender == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, value.gender.toLong())
        }
        if (value.birthdate == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, value.birthdate)
        }
        if (value.pseudo == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, value.pseudo)
        }
        if (value.geoLat == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, value.geoLat)
        }
        if (value.geoLng == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, value.geoLng)
        }
        if (value.email == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, value.email)
        }
        if (value.password == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, value.password)
        }
        val _tmp: String = __roomConverters.fromPictures(value.pictures)
        statement.bindText(9, _tmp)
        val _tmp_1: Int = if (value.geolocPassed) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        statement.bindText(11, value.unique)
      }
    })
  }

  /**
   * The false, true arguments request a writable connection run inside a transaction.
   */
  public override suspend fun upsertInternal(registration: RegistrationEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRegistrationEntity.upsert(_connection, registration)
  }

  public override suspend fun getInternal(): RegistrationEntity? {
    val _sql: String = "SELECT * FROM registration LIMIT 1"
    // This uses a read-only connection without a transaction, the opposite flags to the two write
    // methods.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by column name, so a schema missing any of these ten columns
        // throws here rather than reading the wrong field.
        val _columnIndexOfUnique: Int = getColumnIndexOrThrow(_stmt, "unique")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfBirthdate: Int = getColumnIndexOrThrow(_stmt, "birthdate")
        val _columnIndexOfPseudo: Int = getColumnIndexOrThrow(_stmt, "pseudo")
        val _columnIndexOfGeoLat: Int = getColumnIndexOrThrow(_stmt, "geoLat")
        val _columnIndexOfGeoLng: Int = getColumnIndexOrThrow(_stmt, "geoLng")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfPictures: Int = getColumnIndexOrThrow(_stmt, "pictures")
        val _columnIndexOfGeolocPassed: Int = getColumnIndexOrThrow(_stmt, "geolocPassed")
        val _result: RegistrationEntity?
        if (_stmt.step()) {
          val _tmpUnique: String
          // unique and pictures are read without a null check, matching their non-null bindings on
          // write.
          _tmpUnique = _stmt.getText(_columnIndexOfUnique)
          val _tmpGender: Int?
          if (_stmt.isNull(_columnIndexOfGender)) {
            _tmpGender = null
          } else {
            // Gender round-trips through a 64-bit integer; for example, a stored 2 comes back as
            // Int 2 via toInt.
            _tmpGender = _stmt.getLong(_columnIndexOfGender).toInt()
          }
          val _tmpBirthdate: String?
          if (_stmt.isNull(_columnIndexOfBirthdate)) {
            _tmpBirthdate = null
          } else {
            _tmpBirthdate = _stmt.getText(_columnIndexOfBirthdate)
          }
          val _tmpPseudo: String?
          if (_stmt.isNull(_columnIndexOfPseudo)) {
            _tmpPseudo = null
          } else {
            _tmpPseudo = _stmt.getText(_columnIndexOfPseudo)
          }
          val _tmpGeoLat: Double?
          if (_stmt.isNull(_columnIndexOfGeoLat)) {
            _tmpGeoLat = null
          } else {
            _tmpGeoLat = _stmt.getDouble(_columnIndexOfGeoLat)
          }
          val _tmpGeoLng: Double?
          if (_stmt.isNull(_columnIndexOfGeoLng)) {
            _tmpGeoLng = null
          } else {
            _tmpGeoLng = _stmt.getDouble(_columnIndexOfGeoLng)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpPassword: String?
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          }
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfPictures)
          val _tmpPictures: List<UserPictureEntity> = __roomConverters.toPictures(_tmp)
          val _tmpGeolocPassed: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfGeolocPassed).toInt()
          // Any non-zero value counts as true, so 1 gives true and 0 gives false.
          _tmpGeolocPassed = _tmp_1 != 0
          _result = RegistrationEntity(_tmpUnique,_tmpGender,_tmpBirthdate,_tmpPseudo,_tmpGeoLat,_tmpGeoLng,_tmpEmail,_tmpPassword,_tmpPictures,_tmpGeolocPassed)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or the converter
        // throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllInternal(): Unit {
    val _sql: String = "DELETE FROM registration"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step executes the DELETE, removing every row; nothing is read back.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No converter classes are reported as required, since RoomConverters is constructed directly
     * by this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
