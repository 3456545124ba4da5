/*
 * Reads, upserts and clears rows of the hashtag table, each public suspend method running its
 * abstract Room query inside safeRoomRead or safeRoomWrite.
 */
package com.talravan.data.user.hashtag

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class HashtagDao {

    /**
     * A null id binds SQL NULL, which never equals any id, so no row is found.
     */
    suspend fun get(id: String?) = safeRoomRead(null) {
        getInternal(id)
    }

    suspend fun upsertAll(list: List<HashtagEntity>) = safeRoomWrite {
        upsertAllInternal(list)
    }

    suspend fun deleteAll() = safeRoomWrite {
        deleteAllInternal()
    }

    @Upsert
    abstract suspend fun upsertAllInternal(list: List<HashtagEntity>)

    @Query("SELECT * FROM hashtag WHERE id = :id")
    abstract suspend fun getInternal(id: String?): HashtagEntity?

    @Query("DELETE FROM hashtag")
    abstract suspend fun deleteAllInternal()
}
