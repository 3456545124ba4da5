/*
 * Keeps promo records in the inapp_promo table. Each public suspend method reads, upserts or
 * clears all rows by wrapping a protected query, which Room implements, in safeRoomRead or
 * safeRoomWrite.
 */
package com.talravan.data.shop.inapp.promo

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class InappPromoDao {

    @Upsert
    protected abstract suspend fun upsertInternal(list: List<InappPromoEntity>)

    suspend fun getAll() = safeRoomRead(emptyList()) { getAllInternal() }

    @Query("SELECT * FROM inapp_promo")
    protected abstract suspend fun getAllInternal(): List<InappPromoEntity>

    /**
     * Upsert inserts rows with new ids and updates rows whose id already exists.
     */
    suspend fun upsert(list: List<InappPromoEntity>) = safeRoomWrite { upsertInternal(list) }

    suspend fun deleteAll() = safeRoomWrite { deleteAllInternal() }

    @Query("DELETE FROM inapp_promo")
    protected abstract suspend fun deleteAllInternal()
}
