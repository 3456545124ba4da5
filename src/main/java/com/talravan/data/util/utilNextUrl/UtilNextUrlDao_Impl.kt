/*
 * Room implementation of UtilNextUrlDao that runs each query on the database connection through
 * performSuspending. Writes use an upsert adapter built once in init: it inserts, and falls back
 * to an update when the key conflicts. Reads prepare, bind and step a statement, mapping at most
 * one row to an entity. Every prepared statement is closed in a finally block.
 */
package com.talravan.data.util.utilNextUrl

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class UtilNextUrlDao_Impl(
    __db: RoomDatabase,
) : UtilNextUrlDao() {
    private val __db: RoomDatabase

    private val __upsertAdapterOfUtilNextUrlEntity: EntityUpsertAdapter<UtilNextUrlEntity>
    init {
        this.__db = __db
        // Room's upsert adapter tries this insert first and uses the update adapter below when the
        // insert hits a primary key conflict.
        this.__upsertAdapterOfUtilNextUrlEntity = EntityUpsertAdapter<UtilNextUrlEntity>(object : EntityInsertAdapter<UtilNextUrlEntity>() {
            protected override fun createQuery(): String = "INSERT INTO `util_next_url` (`id`,`nextUrl`) VALUES (?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: UtilNextUrlEntity) {
                statement.bindText(1, entity.id)
                val _tmpNextUrl: String? = entity.nextUrl
                if (_tmpNextUrl == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpNextUrl)
                }
            }
        }, object : EntityDeleteOrUpdateAdapter<UtilNextUrlEntity>() {
            // Slot 3 repeats the id for the WHERE clause, so the update rewrites the row whose id
            // matches the entity's own id.
            protected override fun createQuery(): String = "UPDATE `util_next_url` SET `id` = ?,`nextUrl` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: UtilNextUrlEntity) {
                statement.bindText(1, entity.id)
                val _tmpNextUrl: String? = entity.nextUrl
                if (_tmpNextUrl == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpNextUrl)
                }
                statement.bindText(3, entity.id)
            }
        })
    }

    protected override suspend fun upsertInternal(utilNextUrlEntity: UtilNextUrlEntity) {
        // The arguments mark this as a write, not read-only, that runs inside a transaction.
        return performSuspending(__db, false, true) { _connection ->
            __upsertAdapterOfUtilNextUrlEntity.upsert(_connection, utilNextUrlEntity)
            Unit
        }
    }

    protected override suspend fun getInternal(id: String): UtilNextUrlEntity? {
        val _sql: String = "SELECT * FROM util_next_url WHERE id = ? LIMIT 1"
        // Read-only, and outside a transaction.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                // Column positions are looked up by name and throw if the result lacks a column.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfNextUrl: Int = getColumnIndexOrThrow(_stmt, "nextUrl")
                val _result: UtilNextUrlEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpNextUrl: String?
                    if (_stmt.isNull(_columnIndexOfNextUrl)) {
                        _tmpNextUrl = null
                    } else {
                        _tmpNextUrl = _stmt.getText(_columnIndexOfNextUrl)
                    }
                    _result = UtilNextUrlEntity(_tmpId, _tmpNextUrl)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    protected override suspend fun deleteAllInternal() {
        val _sql: String = "DELETE FROM util_next_url"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A single step runs the delete; there are no rows to read.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * The list is empty because both columns are plain strings that need no type converter.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
