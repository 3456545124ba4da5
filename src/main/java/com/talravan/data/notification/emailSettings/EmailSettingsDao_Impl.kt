/*
 * Implements the email settings DAO against a RoomDatabase. Writes share one upsert adapter that
 * pairs an INSERT with an UPDATE keyed on id. Reads turn each email_setting row into an
 * EmailSettingEntity, and deleteAll empties the table. Every query runs through performSuspending,
 * with reads flagged read-only and writes run in a transaction.
 */
package com.talravan.data.notification.emailSettings

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = ["ktlint:standard:no-wildcard-imports"])
public class EmailSettingsDao_Impl(
    __db: RoomDatabase,
) : EmailSettingsDao() {
    private val __db: RoomDatabase

    private val __upsertAdapterOfEmailSettingEntity: EntityUpsertAdapter<EmailSettingEntity>
    init {
        this.__db = __db
        // EntityUpsertAdapter tries the INSERT first and, on a unique-key conflict, runs the
        // UPDATE for that entity instead.
        this.__upsertAdapterOfEmailSettingEntity = EntityUpsertAdapter<EmailSettingEntity>(object :
                EntityInsertAdapter<EmailSettingEntity>() {
            protected override fun createQuery(): String =
                    "INSERT INTO `email_setting` (`id`,`label`,`isEnabled`) VALUES (?,?,?)"

            // Parameters bind by position to the column list: 1 is id, 2 is label or NULL, and 3
            // is isEnabled stored as 1 or 0, since SQLite has no boolean type.
            protected override fun bind(statement: SQLiteStatement, entity: EmailSettingEntity) {
                statement.bindText(1, entity.id)
                val _tmpLabel: String? = entity.label
                if (_tmpLabel == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpLabel)
                }
                val _tmp: Int = if (entity.isEnabled) 1 else 0
                statement.bindLong(3, _tmp.toLong())
            }
        }, object : EntityDeleteOrUpdateAdapter<EmailSettingEntity>() {
            protected override fun createQuery(): String =
                    "UPDATE `email_setting` SET `id` = ?,`label` = ?,`isEnabled` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: EmailSettingEntity) {
                statement.bindText(1, entity.id)
                val _tmpLabel: String? = entity.label
                if (_tmpLabel == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpLabel)
                }
                val _tmp: Int = if (entity.isEnabled) 1 else 0
                statement.bindLong(3, _tmp.toLong())
                // The fourth parameter fills WHERE id, so the row is found by the entity's own id.
                statement.bindText(4, entity.id)
            }
        })
    }

    protected override suspend fun upsertInternal(entity: EmailSettingEntity) {
        // The flags are read-only false and in-transaction true, so the write is atomic.
        performSuspending(__db, false, true) { _connection ->
            __upsertAdapterOfEmailSettingEntity.upsert(_connection, entity)
        }
    }

    protected override suspend fun upsertAllInternal(list: List<EmailSettingEntity>) {
        // The list is upserted inside one transaction, so a failure partway does not commit the
        // rows before it.
        performSuspending(__db, false, true) { _connection ->
            __upsertAdapterOfEmailSettingEntity.upsert(_connection, list)
        }
    }

    protected override suspend fun getAllInternal(): List<EmailSettingEntity> {
        val _sql: String = "SELECT * FROM email_setting"
        // The read runs without a transaction, and the statement is closed in finally even if a
        // column lookup throws.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column indices are resolved by name once, before stepping; getColumnIndexOrThrow
                // throws if a column is missing.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "isEnabled")
                val _result: MutableList<EmailSettingEntity> = mutableListOf<EmailSettingEntity>()
                while (_stmt.step()) {
                    val _item: EmailSettingEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpLabel: String?
                    if (_stmt.isNull(_columnIndexOfLabel)) {
                        _tmpLabel = null
                    } else {
                        _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                    }
                    val _tmpIsEnabled: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
                    // Any nonzero stored value reads as true, for example 1 gives true and 0 gives
                    // false.
                    _tmpIsEnabled = _tmp != 0
                    _item = EmailSettingEntity(_tmpId,_tmpLabel,_tmpIsEnabled)
                    _result.add(_item)
                }
                // An empty table yields an empty list.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    protected override suspend fun deleteAllInternal() {
        val _sql: String = "DELETE FROM email_setting"
        performSuspending<Unit>(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // One step runs the DELETE, which returns no rows.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * The list is empty because each column maps to a String or Boolean that is handled
         * inline.
         */
        public fun getRequiredConverters(): List<KClass<out Any>> = emptyList()
    }
}
