/*
 * Declares access to the email_setting table as protected abstract Room queries, each reached
 * through a public suspend wrapper that runs it inside safeRoomWrite or safeRoomRead.
 */
package com.talravan.data.notification.emailSettings

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class EmailSettingsDao {

    @Upsert
    protected abstract suspend fun upsertInternal(entity: EmailSettingEntity)

    @Upsert
    protected abstract suspend fun upsertAllInternal(list: List<EmailSettingEntity>)

    @Query(value = "SELECT * FROM email_setting")
    protected abstract suspend fun getAllInternal(): List<EmailSettingEntity>

    @Query(value = "DELETE FROM email_setting")
    protected abstract suspend fun deleteAllInternal()

    suspend fun upsert(entity: EmailSettingEntity) {
        safeRoomWrite { upsertInternal(entity) }
    }

    suspend fun upsertAll(list: List<EmailSettingEntity>) {
        safeRoomWrite { upsertAllInternal(list) }
    }

    suspend fun getAll(): List<EmailSettingEntity> {
        // An empty list goes to safeRoomRead together with the query lambda.
        return safeRoomRead(emptyList()) { getAllInternal() }
    }

    suspend fun deleteAll() {
        safeRoomWrite { deleteAllInternal() }
    }
}
