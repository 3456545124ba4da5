package com.talravan.data.util.ratingCondition

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["NAME_SHADOWING", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "RemoveRedundantQualifierName"])
public class RatingConditionDao_Impl(
    __db: RoomDatabase,
) : RatingConditionDao() {
    private val __db: RoomDatabase

    private val __upsertAdapterOfRatingConditionEntity:
        EntityUpsertAdapter<RatingConditionEntity>
    init {
        this.__db = __db
        this.__upsertAdapterOfRatingConditionEntity = EntityUpsertAdapter<RatingConditionEntity>(object : EntityInsertAdapter<RatingConditionEntity>() {
            protected override fun createQuery(): String =
                    "INSERT INTO `rating_condition` (`unique`,`refuseCount`,`referenceDate`) VALUES (?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: RatingConditionEntity) {
                statement.bindText(1, entity.unique)
                statement.bindLong(2, entity.refuseCount.toLong())
                statement.bindLong(3, entity.referenceDate)
            }
        }, object : EntityDeleteOrUpdateAdapter<RatingConditionEntity>() {
            protected override fun createQuery(): String =
                    "UPDATE `rating_condition` SET `unique` = ?,`refuseCount` = ?,`referenceDate` = ? WHERE `unique` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: RatingConditionEntity) {
                statement.bindText(1, entity.unique)
                statement.bindLong(2, entity.refuseCount.toLong())
                statement.bindLong(3, entity.referenceDate)
                statement.bindText(4, entity.unique)
            }
        })
    }

    public override suspend fun upsertInternal(condition: RatingConditionEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __upsertAdapterOfRatingConditionEntity.upsert(_connection, condition)
    }

    public override suspend fun getInternal(): RatingConditionEntity? {
        val _sql: String = "SELECT * FROM rating_condition LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _cursorIndexOfUnique: Int = getColumnIndexOrThrow(_stmt, "unique")
                val _cursorIndexOfRefuseCount: Int = getColumnIndexOrThrow(_stmt, "refuseCount")
                val _cursorIndexOfReferenceDate: Int = getColumnIndexOrThrow(_stmt, "referenceDate")
                val _result: RatingConditionEntity?
                if (_stmt.step()) {
                    val _tmpUnique: String
                    _tmpUnique = _stmt.getText(_cursorIndexOfUnique)
                    val _tmpRefuseCount: Int
                    _tmpRefuseCount = _stmt.getLong(_cursorIndexOfRefuseCount).toInt()
                    val _tmpReferenceDate: Long
                    _tmpReferenceDate = _stmt.getLong(_cursorIndexOfReferenceDate)
                    _result = RatingConditionEntity(_tmpUnique,_tmpRefuseCount,_tmpReferenceDate)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
