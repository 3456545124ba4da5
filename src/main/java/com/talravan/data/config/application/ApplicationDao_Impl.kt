/*
 * Stores, loads and clears the single configuration record in the `application` table through
 * Room. Construction builds one upsert adapter that pairs an INSERT statement with an UPDATE
 * statement keyed on `unique`, and upsertInternal hands each entity to it inside a write
 * transaction. getInternal reads at most one row back, mapping columns by name into a new
 * ApplicationEntity, or returns null when the table is empty. deleteInternal removes every row.
 * The write and read paths share one column layout: booleans as 0/1 integers, the progress float
 * as a double, and nullable strings and the nullable int as SQL NULL, so adding a field means
 * changing the INSERT list, the UPDATE list, both bind bodies and the read mapping together.
 */
package com.talravan.data.config.application

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Implements the abstract ApplicationDao's internal methods against the database passed to the
 * constructor.
 */
class ApplicationDao_Impl(__db: RoomDatabase) : ApplicationDao() {
    /**
     * Database whose connections each method borrows through performSuspending; it is kept for the
     * lifetime of this object.
     */
    private val __db: RoomDatabase

    /**
     * Built once in init and reused by every upsert, so the insert/update adapter pair is not
     * rebuilt per call.
     */
    private val __upsertAdapterOfApplicationEntity: EntityUpsertAdapter<ApplicationEntity>

    init {
        this.__db = __db
        // Room's upsert adapter runs the insert adapter first. When that insert fails on a
        // uniqueness conflict, it runs the update adapter with the same entity, so one call either
        // adds the row or overwrites the existing one.
        this.__upsertAdapterOfApplicationEntity =
            EntityUpsertAdapter<ApplicationEntity>(object : EntityInsertAdapter<ApplicationEntity>() {
                // Lists 32 columns and 32 placeholders. Placeholder n takes the value bound at
                // index n in bind below, so the column order here and the bind indices must change
                // together.
                override fun createQuery() = "INSERT INTO `application` (`unique`,`configEtagProfileFields`,`configEtagFaqLinks`,`configUploadMaxSize`,`maxMailWithoutAnswer`,`configThreadAudioMaxDuration`,`configThreadAudioVisibleDuration`,`configNinjaEnabled`,`configMagicRewardEnabled`,`configMagicRewardsExpireAt`,`configMagicRewardsProgress`,`configMagicMaxTtl`,`configSupportEmail`,`configOtpCooldown`,`redirectUpgrade`,`modulePayment`,`moduleHashtags`,`moduleLoop`,`moduleCyril`,`moduleFreemium`,`moduleLgb`,`moduleSmartphoto`,`moduleAstroLove`,`moduleUserRating`,`moduleUserRatingStats`,`moduleMatchingSurvey`,`moduleThreadAudio`,`moduleSecretAdmirers`,`moduleBoost`,`moduleVouchers`,`moduleUserCanDeleteAccount`,`moduleOtp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                // Fills the insert's placeholders from the entity, at indices 1 to 32 in
                // column-list order. Non-null Kotlin fields are bound directly, and nullable ones
                // bind SQL NULL when absent.
                override fun bind(statement: SQLiteStatement, entity: ApplicationEntity) {
                    // `unique` is non-null and is also the value the update's WHERE clause matches
                    // on, so it identifies the row that an upsert overwrites.
                    statement.bindText(1, entity.unique)
                    // Copied into a local so the null check and the bind see the same value; a
                    // null etag is stored as SQL NULL.
                    val _tmpConfigEtagProfileFields: String? = entity.configEtagProfileFields
                    if (_tmpConfigEtagProfileFields == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindText(2, _tmpConfigEtagProfileFields)
                    }
                    val _tmpConfigEtagFaqLinks: String? = entity.configEtagFaqLinks
                    if (_tmpConfigEtagFaqLinks == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, _tmpConfigEtagFaqLinks)
                    }
                    // Long fields bind as they are and are stored as 64-bit integers.
                    statement.bindLong(4, entity.configUploadMaxSize)
                    // The nullable Int widens to Long for binding, and null becomes SQL NULL,
                    // which getInternal reads back as null rather than 0.
                    val _tmpMaxMailWithoutAnswer: Int? = entity.maxMailWithoutAnswer
                    if (_tmpMaxMailWithoutAnswer == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindLong(5, _tmpMaxMailWithoutAnswer.toLong())
                    }
                    statement.bindLong(6, entity.configThreadAudioMaxDuration)
                    statement.bindLong(7, entity.configThreadAudioVisibleDuration)
                    // SQLite has no boolean type, so true is stored as 1 and false as 0;
                    // getInternal reverses this with a nonzero test.
                    val _tmp: Int = if (entity.configNinjaEnabled) 1 else 0
                    statement.bindLong(8, _tmp.toLong())
                    val _tmp_1: Int = if (entity.configMagicRewardEnabled) 1 else 0
                    statement.bindLong(9, _tmp_1.toLong())
                    statement.bindLong(10, entity.configMagicRewardsExpireAt)
                    // The Float is widened to Double for binding, and getInternal narrows it back.
                    // Every Float is exactly representable as a Double, so the value survives the
                    // round trip: 0.1f is stored as 0.10000000149011612 and reads back as 0.1f.
                    statement.bindDouble(11, entity.configMagicRewardsProgress.toDouble())
                    // Int fields widen to Long with no loss.
                    statement.bindLong(12, entity.configMagicMaxTtl.toLong())
                    val _tmpConfigSupportEmail: String? = entity.configSupportEmail
                    if (_tmpConfigSupportEmail == null) {
                        statement.bindNull(13)
                    } else {
                        statement.bindText(13, _tmpConfigSupportEmail)
                    }
                    // Another Int widened to Long; getInternal narrows it back with toInt().
                    statement.bindLong(14, entity.configOtpCooldown.toLong())
                    val _tmpRedirectUpgrade: String? = entity.redirectUpgrade
                    if (_tmpRedirectUpgrade == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindText(15, _tmpRedirectUpgrade)
                    }
                    // The module flags from here to index 32 use the same 1/0 encoding, one
                    // placeholder each, in the column order of the INSERT.
                    val _tmp_2: Int = if (entity.modulePayment) 1 else 0
                    statement.bindLong(16, _tmp_2.toLong())
                    val _tmp_3: Int = if (entity.moduleHashtags) 1 else 0
                    statement.bindLong(17, _tmp_3.toLong())
                    val _tmp_4: Int = if (entity.moduleLoop) 1 else 0
                    statement.bindLong(18, _tmp_4.toLong())
                    val _tmp_5: Int = if (entity.moduleCyril) 1 else 0
                    statement.bindLong(19, _tmp_5.toLong())
                    val _tmp_6: Int = if (entity.moduleFreemium) 1 else 0
                    statement.bindLong(20, _tmp_6.toLong())
                    val _tmp_7: Int = if (entity.moduleLgb) 1 else 0
                    statement.bindLong(21, _tmp_7.toLong())
                    val _tmp_8: Int = if (entity.moduleSmartphoto) 1 else 0
                    statement.bindLong(22, _tmp_8.toLong())
                    val _tmp_9: Int = if (entity.moduleAstroLove) 1 else 0
                    statement.bindLong(23, _tmp_9.toLong())
                    val _tmp_10: Int = if (entity.moduleUserRating) 1 else 0
                    statement.bindLong(24, _tmp_10.toLong())
                    val _tmp_11: Int = if (entity.moduleUserRatingStats) 1 else 0
                    statement.bindLong(25, _tmp_11.toLong())
                    val _tmp_12: Int = if (entity.moduleMatchingSurvey) 1 else 0
                    statement.bindLong(26, _tmp_12.toLong())
                    val _tmp_13: Int = if (entity.moduleThreadAudio) 1 else 0
                    statement.bindLong(27, _tmp_13.toLong())
                    val _tmp_14: Int = if (entity.moduleSecretAdmirers) 1 else 0
                    statement.bindLong(28, _tmp_14.toLong())
                    val _tmp_15: Int = if (entity.moduleBoost) 1 else 0
                    statement.bindLong(29, _tmp_15.toLong())
                    val _tmp_16: Int = if (entity.moduleVouchers) 1 else 0
                    statement.bindLong(30, _tmp_16.toLong())
                    val _tmp_17: Int = if (entity.moduleUserCanDeleteAccount) 1 else 0
                    statement.bindLong(31, _tmp_17.toLong())
                    val _tmp_18: Int = if (entity.moduleOtp) 1 else 0
                    statement.bindLong(32, _tmp_18.toLong())
                }
            }, object : EntityDeleteOrUpdateAdapter<ApplicationEntity>() {
                // Sets all 32 columns, including `unique` itself, and adds a 33rd placeholder for
                // the WHERE clause, so the update touches only rows whose `unique` equals the
                // entity's.
                override fun createQuery() = "UPDATE `application` SET `unique` = ?,`configEtagProfileFields` = ?,`configEtagFaqLinks` = ?,`configUploadMaxSize` = ?,`maxMailWithoutAnswer` = ?,`configThreadAudioMaxDuration` = ?,`configThreadAudioVisibleDuration` = ?,`configNinjaEnabled` = ?,`configMagicRewardEnabled` = ?,`configMagicRewardsExpireAt` = ?,`configMagicRewardsProgress` = ?,`configMagicMaxTtl` = ?,`configSupportEmail` = ?,`configOtpCooldown` = ?,`redirectUpgrade` = ?,`modulePayment` = ?,`moduleHashtags` = ?,`moduleLoop` = ?,`moduleCyril` = ?,`moduleFreemium` = ?,`moduleLgb` = ?,`moduleSmartphoto` = ?,`moduleAstroLove` = ?,`moduleUserRating` = ?,`moduleUserRatingStats` = ?,`moduleMatchingSurvey` = ?,`moduleThreadAudio` = ?,`moduleSecretAdmirers` = ?,`moduleBoost` = ?,`moduleVouchers` = ?,`moduleUserCanDeleteAccount` = ?,`moduleOtp` = ? WHERE `unique` = ?"
                // Binds indices 1 to 32 exactly as the insert adapter does, then the WHERE key at
                // 33. The two bind bodies must stay in step, or an upsert that falls back to
                // update would write different values than an insert would.
                override fun bind(statement: SQLiteStatement, entity: ApplicationEntity) {
                    // Index 1 fills the SET for `unique`, and the same value is bound again at 33
                    // for the WHERE.
                    statement.bindText(1, entity.unique)
                    val _tmpConfigEtagProfileFields: String? = entity.configEtagProfileFields
                    if (_tmpConfigEtagProfileFields == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindText(2, _tmpConfigEtagProfileFields)
                    }
                    val _tmpConfigEtagFaqLinks: String? = entity.configEtagFaqLinks
                    if (_tmpConfigEtagFaqLinks == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, _tmpConfigEtagFaqLinks)
                    }
                    statement.bindLong(4, entity.configUploadMaxSize)
                    val _tmpMaxMailWithoutAnswer: Int? = entity.maxMailWithoutAnswer
                    if (_tmpMaxMailWithoutAnswer == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindLong(5, _tmpMaxMailWithoutAnswer.toLong())
                    }
                    statement.bindLong(6, entity.configThreadAudioMaxDuration)
                    statement.bindLong(7, entity.configThreadAudioVisibleDuration)
                    val _tmp: Int = if (entity.configNinjaEnabled) 1 else 0
                    statement.bindLong(8, _tmp.toLong())
                    val _tmp_1: Int = if (entity.configMagicRewardEnabled) 1 else 0
                    statement.bindLong(9, _tmp_1.toLong())
                    statement.bindLong(10, entity.configMagicRewardsExpireAt)
                    statement.bindDouble(11, entity.configMagicRewardsProgress.toDouble())
                    statement.bindLong(12, entity.configMagicMaxTtl.toLong())
                    val _tmpConfigSupportEmail: String? = entity.configSupportEmail
                    if (_tmpConfigSupportEmail == null) {
                        statement.bindNull(13)
                    } else {
                        statement.bindText(13, _tmpConfigSupportEmail)
                    }
                    statement.bindLong(14, entity.configOtpCooldown.toLong())
                    val _tmpRedirectUpgrade: String? = entity.redirectUpgrade
                    if (_tmpRedirectUpgrade == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindText(15, _tmpRedirectUpgrade)
                    }
                    val _tmp_2: Int = if (entity.modulePayment) 1 else 0
                    statement.bindLong(16, _tmp_2.toLong())
                    val _tmp_3: Int = if (entity.moduleHashtags) 1 else 0
                    statement.bindLong(17, _tmp_3.toLong())
                    val _tmp_4: Int = if (entity.moduleLoop) 1 else 0
                    statement.bindLong(18, _tmp_4.toLong())
                    val _tmp_5: Int = if (entity.moduleCyril) 1 else 0
                    statement.bindLong(19, _tmp_5.toLong())
                    val _tmp_6: Int = if (entity.moduleFreemium) 1 else 0
                    statement.bindLong(20, _tmp_6.toLong())
                    val _tmp_7: Int = if (entity.moduleLgb) 1 else 0
                    statement.bindLong(21, _tmp_7.toLong())
                    val _tmp_8: Int = if (entity.moduleSmartphoto) 1 else 0
                    statement.bindLong(22, _tmp_8.toLong())
                    val _tmp_9: Int = if (entity.moduleAstroLove) 1 else 0
                    statement.bindLong(23, _tmp_9.toLong())
                    val _tmp_10: Int = if (entity.moduleUserRating) 1 else 0
                    statement.bindLong(24, _tmp_10.toLong())
                    val _tmp_11: Int = if (entity.moduleUserRatingStats) 1 else 0
                    statement.bindLong(25, _tmp_11.toLong())
                    val _tmp_12: Int = if (entity.moduleMatchingSurvey) 1 else 0
                    statement.bindLong(26, _tmp_12.toLong())
                    val _tmp_13: Int = if (entity.moduleThreadAudio) 1 else 0
                    statement.bindLong(27, _tmp_13.toLong())
                    val _tmp_14: Int = if (entity.moduleSecretAdmirers) 1 else 0
                    statement.bindLong(28, _tmp_14.toLong())
                    val _tmp_15: Int = if (entity.moduleBoost) 1 else 0
                    statement.bindLong(29, _tmp_15.toLong())
                    val _tmp_16: Int = if (entity.moduleVouchers) 1 else 0
                    statement.bindLong(30, _tmp_16.toLong())
                    val _tmp_17: Int = if (entity.moduleUserCanDeleteAccount) 1 else 0
                    statement.bindLong(31, _tmp_17.toLong())
                    val _tmp_18: Int = if (entity.moduleOtp) 1 else 0
                    statement.bindLong(32, _tmp_18.toLong())
                    // Same value as index 1, so the SET leaves `unique` unchanged and the WHERE
                    // targets the row already holding this key.
                    statement.bindText(33, entity.unique)
                }
            })
    }

    /**
     * Opens a writable connection inside a transaction (the false/true flags are read-only and
     * in-transaction), so the insert attempt and any fallback update commit or roll back together.
     */
    public override suspend fun upsertInternal(application: ApplicationEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __upsertAdapterOfApplicationEntity.upsert(_connection, application)
    }

    /**
     * Returns the stored row as an ApplicationEntity, or null when the table has no rows.
     */
    public override suspend fun getInternal(): ApplicationEntity? {
        // LIMIT 1 has no ORDER BY, so if several rows exist the one returned is whichever SQLite
        // yields first.
        val _sql: String = "SELECT * FROM application LIMIT 1"
        // Uses a read-only connection with no transaction, since a single SELECT needs no atomic
        // grouping.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The try/finally closes the prepared statement whether the mapping returns an entity,
            // returns null or throws.
            try {
                // Columns are resolved by name rather than by position because SELECT * follows
                // the table's declared column order. A missing column throws here, before any row
                // is read, instead of filling a field with the wrong value.
                val _columnIndexOfUnique: Int = getColumnIndexOrThrow(_stmt, "unique")
                val _columnIndexOfConfigEtagProfileFields: Int = getColumnIndexOrThrow(_stmt, "configEtagProfileFields")
                val _columnIndexOfConfigEtagFaqLinks: Int = getColumnIndexOrThrow(_stmt, "configEtagFaqLinks")
                val _columnIndexOfConfigUploadMaxSize: Int = getColumnIndexOrThrow(_stmt, "configUploadMaxSize")
                val _columnIndexOfMaxMailWithoutAnswer: Int = getColumnIndexOrThrow(_stmt, "maxMailWithoutAnswer")
                val _columnIndexOfConfigThreadAudioMaxDuration: Int = getColumnIndexOrThrow(_stmt,
                        "configThreadAudioMaxDuration")
                val _columnIndexOfConfigThreadAudioVisibleDuration: Int = getColumnIndexOrThrow(_stmt,
                        "configThreadAudioVisibleDuration")
                val _columnIndexOfConfigNinjaEnabled: Int = getColumnIndexOrThrow(_stmt, "configNinjaEnabled")
                val _columnIndexOfConfigMagicRewardEnabled: Int = getColumnIndexOrThrow(_stmt,
                        "configMagicRewardEnabled")
                val _columnIndexOfConfigMagicRewardsExpireAt: Int = getColumnIndexOrThrow(_stmt,
                        "configMagicRewardsExpireAt")
                val _columnIndexOfConfigMagicRewardsProgress: Int = getColumnIndexOrThrow(_stmt,
                        "configMagicRewardsProgress")
                val _columnIndexOfConfigMagicMaxTtl: Int = getColumnIndexOrThrow(_stmt, "configMagicMaxTtl")
                val _columnIndexOfConfigSupportEmail: Int = getColumnIndexOrThrow(_stmt, "configSupportEmail")
                val _columnIndexOfConfigOtpCooldown: Int = getColumnIndexOrThrow(_stmt, "configOtpCooldown")
                val _columnIndexOfRedirectUpgrade: Int = getColumnIndexOrThrow(_stmt, "redirectUpgrade")
                val _columnIndexOfModulePayment: Int = getColumnIndexOrThrow(_stmt, "modulePayment")
                val _columnIndexOfModuleHashtags: Int = getColumnIndexOrThrow(_stmt, "moduleHashtags")
                val _columnIndexOfModuleLoop: Int = getColumnIndexOrThrow(_stmt, "moduleLoop")
                val _columnIndexOfModuleCyril: Int = getColumnIndexOrThrow(_stmt, "moduleCyril")
                val _columnIndexOfModuleFreemium: Int = getColumnIndexOrThrow(_stmt, "moduleFreemium")
                val _columnIndexOfModuleLgb: Int = getColumnIndexOrThrow(_stmt, "moduleLgb")
                val _columnIndexOfModuleSmartphoto: Int = getColumnIndexOrThrow(_stmt, "moduleSmartphoto")
                val _columnIndexOfModuleAstroLove: Int = getColumnIndexOrThrow(_stmt, "moduleAstroLove")
                val _columnIndexOfModuleUserRating: Int = getColumnIndexOrThrow(_stmt, "moduleUserRating")
                val _columnIndexOfModuleUserRatingStats: Int = getColumnIndexOrThrow(_stmt, "moduleUserRatingStats")
                val _columnIndexOfModuleMatchingSurvey: Int = getColumnIndexOrThrow(_stmt, "moduleMatchingSurvey")
                val _columnIndexOfModuleThreadAudio: Int = getColumnIndexOrThrow(_stmt, "moduleThreadAudio")
                val _columnIndexOfModuleSecretAdmirers: Int = getColumnIndexOrThrow(_stmt, "moduleSecretAdmirers")
                val _columnIndexOfModuleBoost: Int = getColumnIndexOrThrow(_stmt, "moduleBoost")
                val _columnIndexOfModuleVouchers: Int = getColumnIndexOrThrow(_stmt, "moduleVouchers")
                val _columnIndexOfModuleUserCanDeleteAccount: Int = getColumnIndexOrThrow(_stmt,
                        "moduleUserCanDeleteAccount")
                val _columnIndexOfModuleOtp: Int = getColumnIndexOrThrow(_stmt, "moduleOtp")
                // step() advances to the first row and returns false when there is none, which
                // sends control to the null branch below.
                val _result: ApplicationEntity?
                if (_stmt.step()) {
                    val _tmpUnique: String
                    // Read without a null check because the entity field is non-null.
                    _tmpUnique = _stmt.getText(_columnIndexOfUnique)
                    // Each nullable text column is tested with isNull first, so SQL NULL becomes
                    // Kotlin null instead of being read as text.
                    val _tmpConfigEtagProfileFields: String?
                    if (_stmt.isNull(_columnIndexOfConfigEtagProfileFields)) {
                        _tmpConfigEtagProfileFields = null
                    } else {
                        _tmpConfigEtagProfileFields = _stmt.getText(_columnIndexOfConfigEtagProfileFields)
                    }
                    val _tmpConfigEtagFaqLinks: String?
                    if (_stmt.isNull(_columnIndexOfConfigEtagFaqLinks)) {
                        _tmpConfigEtagFaqLinks = null
                    } else {
                        _tmpConfigEtagFaqLinks = _stmt.getText(_columnIndexOfConfigEtagFaqLinks)
                    }
                    // Long columns are read directly with no narrowing.
                    val _tmpConfigUploadMaxSize: Long
                    _tmpConfigUploadMaxSize = _stmt.getLong(_columnIndexOfConfigUploadMaxSize)
                    val _tmpMaxMailWithoutAnswer: Int?
                    if (_stmt.isNull(_columnIndexOfMaxMailWithoutAnswer)) {
                        _tmpMaxMailWithoutAnswer = null
                    } else {
                        // The value is stored as a 64-bit integer and narrowed with toInt(), which
                        // keeps only the low 32 bits: a stored 4294967297 would read back as 1.
                        _tmpMaxMailWithoutAnswer = _stmt.getLong(_columnIndexOfMaxMailWithoutAnswer).toInt()
                    }
                    val _tmpConfigThreadAudioMaxDuration: Long
                    _tmpConfigThreadAudioMaxDuration = _stmt.getLong(_columnIndexOfConfigThreadAudioMaxDuration)
                    val _tmpConfigThreadAudioVisibleDuration: Long
                    _tmpConfigThreadAudioVisibleDuration =
                            _stmt.getLong(_columnIndexOfConfigThreadAudioVisibleDuration)
                    val _tmpConfigNinjaEnabled: Boolean
                    val _tmp: Int
                    // Booleans are read as integers and any nonzero value counts as true, so a
                    // stored 1 or 2 both give true and only 0 gives false.
                    _tmp = _stmt.getLong(_columnIndexOfConfigNinjaEnabled).toInt()
                    _tmpConfigNinjaEnabled = _tmp != 0
                    val _tmpConfigMagicRewardEnabled: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfConfigMagicRewardEnabled).toInt()
                    _tmpConfigMagicRewardEnabled = _tmp_1 != 0
                    val _tmpConfigMagicRewardsExpireAt: Long
                    _tmpConfigMagicRewardsExpireAt = _stmt.getLong(_columnIndexOfConfigMagicRewardsExpireAt)
                    val _tmpConfigMagicRewardsProgress: Float
                    // Narrows the stored double back to Float, undoing the widening done when
                    // binding.
                    _tmpConfigMagicRewardsProgress = _stmt.getDouble(_columnIndexOfConfigMagicRewardsProgress).toFloat()
                    val _tmpConfigMagicMaxTtl: Int
                    // Narrowed with toInt(), mirroring the toLong() used when binding this Int
                    // field.
                    _tmpConfigMagicMaxTtl = _stmt.getLong(_columnIndexOfConfigMagicMaxTtl).toInt()
                    val _tmpConfigSupportEmail: String?
                    if (_stmt.isNull(_columnIndexOfConfigSupportEmail)) {
                        _tmpConfigSupportEmail = null
                    } else {
                        _tmpConfigSupportEmail = _stmt.getText(_columnIndexOfConfigSupportEmail)
                    }
                    val _tmpConfigOtpCooldown: Int
                    _tmpConfigOtpCooldown = _stmt.getLong(_columnIndexOfConfigOtpCooldown).toInt()
                    val _tmpRedirectUpgrade: String?
                    if (_stmt.isNull(_columnIndexOfRedirectUpgrade)) {
                        _tmpRedirectUpgrade = null
                    } else {
                        _tmpRedirectUpgrade = _stmt.getText(_columnIndexOfRedirectUpgrade)
                    }
                    // The module flags below repeat the same integer-to-boolean rule, one column
                    // each, matching bind indices 16 to 32.
                    val _tmpModulePayment: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfModulePayment).toInt()
                    _tmpModulePayment = _tmp_2 != 0
                    val _tmpModuleHashtags: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfModuleHashtags).toInt()
                    _tmpModuleHashtags = _tmp_3 != 0
                    val _tmpModuleLoop: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfModuleLoop).toInt()
                    _tmpModuleLoop = _tmp_4 != 0
                    val _tmpModuleCyril: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfModuleCyril).toInt()
                    _tmpModuleCyril = _tmp_5 != 0
                    val _tmpModuleFreemium: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfModuleFreemium).toInt()
                    _tmpModuleFreemium = _tmp_6 != 0
                    val _tmpModuleLgb: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _stmt.getLong(_columnIndexOfModuleLgb).toInt()
                    _tmpModuleLgb = _tmp_7 != 0
                    val _tmpModuleSmartphoto: Boolean
                    val _tmp_8: Int
                    _tmp_8 = _stmt.getLong(_columnIndexOfModuleSmartphoto).toInt()
                    _tmpModuleSmartphoto = _tmp_8 != 0
                    val _tmpModuleAstroLove: Boolean
                    val _tmp_9: Int
                    _tmp_9 = _stmt.getLong(_columnIndexOfModuleAstroLove).toInt()
                    _tmpModuleAstroLove = _tmp_9 != 0
                    val _tmpModuleUserRating: Boolean
                    val _tmp_10: Int
                    _tmp_10 = _stmt.getLong(_columnIndexOfModuleUserRating).toInt()
                    _tmpModuleUserRating = _tmp_10 != 0
                    val _tmpModuleUserRatingStats: Boolean
                    val _tmp_11: Int
                    _tmp_11 = _stmt.getLong(_columnIndexOfModuleUserRatingStats).toInt()
                    _tmpModuleUserRatingStats = _tmp_11 != 0
                    val _tmpModuleMatchingSurvey: Boolean
                    val _tmp_12: Int
                    _tmp_12 = _stmt.getLong(_columnIndexOfModuleMatchingSurvey).toInt()
                    _tmpModuleMatchingSurvey = _tmp_12 != 0
                    val _tmpModuleThreadAudio: Boolean
                    val _tmp_13: Int
                    _tmp_13 = _stmt.getLong(_columnIndexOfModuleThreadAudio).toInt()
                    _tmpModuleThreadAudio = _tmp_13 != 0
                    val _tmpModuleSecretAdmirers: Boolean
                    val _tmp_14: Int
                    _tmp_14 = _stmt.getLong(_columnIndexOfModuleSecretAdmirers).toInt()
                    _tmpModuleSecretAdmirers = _tmp_14 != 0
                    val _tmpModuleBoost: Boolean
                    val _tmp_15: Int
                    _tmp_15 = _stmt.getLong(_columnIndexOfModuleBoost).toInt()
                    _tmpModuleBoost = _tmp_15 != 0
                    val _tmpModuleVouchers: Boolean
                    val _tmp_16: Int
                    _tmp_16 = _stmt.getLong(_columnIndexOfModuleVouchers).toInt()
                    _tmpModuleVouchers = _tmp_16 != 0
                    val _tmpModuleUserCanDeleteAccount: Boolean
                    val _tmp_17: Int
                    _tmp_17 = _stmt.getLong(_columnIndexOfModuleUserCanDeleteAccount).toInt()
                    _tmpModuleUserCanDeleteAccount = _tmp_17 != 0
                    val _tmpModuleOtp: Boolean
                    val _tmp_18: Int
                    _tmp_18 = _stmt.getLong(_columnIndexOfModuleOtp).toInt()
                    _tmpModuleOtp = _tmp_18 != 0
                    // Arguments are positional and must follow the constructor's parameter order.
                    // Swapping two of the same type, such as two Booleans, would still compile but
                    // put values in the wrong fields.
                    _result =
                            ApplicationEntity(_tmpUnique, _tmpConfigEtagProfileFields, _tmpConfigEtagFaqLinks,
                                    _tmpConfigUploadMaxSize, _tmpMaxMailWithoutAnswer, _tmpConfigThreadAudioMaxDuration,
                                    _tmpConfigThreadAudioVisibleDuration, _tmpConfigNinjaEnabled,
                                    _tmpConfigMagicRewardEnabled, _tmpConfigMagicRewardsExpireAt,
                                    _tmpConfigMagicRewardsProgress, _tmpConfigMagicMaxTtl, _tmpConfigSupportEmail,
                                    _tmpConfigOtpCooldown, _tmpRedirectUpgrade, _tmpModulePayment, _tmpModuleHashtags,
                                    _tmpModuleLoop, _tmpModuleCyril, _tmpModuleFreemium, _tmpModuleLgb,
                                    _tmpModuleSmartphoto, _tmpModuleAstroLove, _tmpModuleUserRating,
                                    _tmpModuleUserRatingStats, _tmpModuleMatchingSurvey, _tmpModuleThreadAudio,
                                    _tmpModuleSecretAdmirers, _tmpModuleBoost, _tmpModuleVouchers,
                                    _tmpModuleUserCanDeleteAccount, _tmpModuleOtp)
                } else {
                    // An empty table yields null rather than an exception, so callers of
                    // getInternal handle the absent case themselves.
                    _result = null
                }
                // This is the value of the try block and therefore of the lambda, which
                // performSuspending returns to the caller.
                _result
            } finally {
                // Releases the prepared statement; the connection is not closed here.
                _stmt.close()
            }
        }
    }

    /**
     * Empties the table, so getInternal returns null until the next upsert.
     */
    public override suspend fun deleteInternal(): Unit {
        // Has no WHERE clause, so every row is removed, not just the one getInternal would return.
        val _sql: String = "DELETE FROM application"
        // Uses a writable connection in a transaction, matching the flags upsertInternal passes.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A single step() runs the DELETE to completion, and its Boolean result is not
                // used.
                _stmt.step()
            } finally {
                // Closes the statement even if the DELETE throws.
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Reports the type converters this DAO needs. The list is empty because every column is
         * bound and read directly as text, integer or real values.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
