/*
 * Supplies report reasons through a flow that emits once, reading the local table first and the
 * remote source only when the table is empty; a successful remote result is parsed, upserted and
 * returned tagged with the caller's action.
 */
package com.talravan.data.report

import javax.inject.Inject
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.api.ApiReturnDto
import com.talravan.helper.parser.Parser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ReportReasonRepository @Inject constructor(
    private val reportReasonDataSource: ReportReasonDataSource,
    private val reportReasonDao: ReportReasonDao
) {
    // Serves the cached reasons when present, otherwise fetches them from the remote source.
    fun getReportReasons(
        action: ResultState.Action
    ): Flow<Result> = flow {
        // Runs on the IO dispatcher because of the flowOn below.
        val reportReasons = reportReasonDao.getAll()
        // Once any reason is stored, this branch is taken and the remote source is not called.
        if (reportReasons.isNotEmpty()) {
            emit(
                Result.success(
                    data = reportReasons,
                    action = action
                )
            )
        } else {
            emit(parseGetReportReasons(reportReasonDataSource.getReportReasons(), action))
        }
    }
        .flowOn(Dispatchers.IO)

    suspend fun parseGetReportReasons(
        result: Result,
        action: ResultState.Action
    ): Result {
        return when (result.status) {
            ResultState.Status.SUCCESS -> {
                // Null response data leaves reportReasons null, so nothing is stored, yet a
                // success with null data is still returned.
                val reportReasons =
                    (result.data as ApiReturnDto?)?.data?.let { Parser.parseReportReasons(it) }
                // Storing the parsed reasons here lets the next getReportReasons call answer from
                // the table.
                reportReasons?.let { reportReasonDao.upsert(it) }
                Result.success(
                    data = reportReasons,
                    action = action
                )
            }

            else -> result.updateAndRetrieve(action = action)
        }
    }
}
