/*
 * Room access to loop example rows; callers use the public wrappers, which run the protected Room
 * queries inside safeRoomWrite or safeRoomRead.
 */
package com.talravan.data.search.magicSearch.example

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class MagicSearchExampleDao {
    /**
     * Inserts rows with new ids and updates the rows whose id already exists.
     */
    @Upsert
    protected abstract suspend fun upsertInternal(exampleList: List<LoopExampleEntity>)

    @Query("SELECT * FROM loop_example")
    protected abstract suspend fun getAllInternal(): List<LoopExampleEntity>

    @Query("DELETE FROM loop_example")
    protected abstract suspend fun deleteAllInternal()

    suspend fun upsert(loopExamples: List<LoopExampleEntity>) {
        safeRoomWrite {
            upsertInternal(loopExamples)
        }
    }

    /**
     * Returns every row, in no set order, since the query has no ORDER BY.
     */
    suspend fun getAll(): List<LoopExampleEntity> {
        return safeRoomRead(emptyList()) {
            getAllInternal()
        }
    }

    suspend fun deleteAll() {
        safeRoomWrite {
            deleteAllInternal()
        }
    }
}
