/*
 * Exposes the report_reason table through public methods that each run their abstract
 * Room-implemented Internal counterpart inside safeRoomRead or safeRoomWrite, so reads, upserts
 * and full deletes all pass through one wrapper.
 */
package com.talravan.data.report

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class ReportReasonDao {
    /**
     * emptyList() is the default value handed to safeRoomRead.
     */
    suspend fun getAll() = safeRoomRead(emptyList()) { getAllInternal() }

    @Query("SELECT * FROM report_reason")
    abstract suspend fun getAllInternal(): List<ReportReasonEntity>

    suspend fun upsert(reportReasons: List<ReportReasonEntity>) =
        safeRoomWrite { upsertInternal(reportReasons) }

    @Upsert
    abstract suspend fun upsertInternal(reportReasons: List<ReportReasonEntity>)

    suspend fun deleteAll() = safeRoomWrite { deleteAllInternal() }

    @Query("DELETE FROM report_reason")
    abstract suspend fun deleteAllInternal()
}
