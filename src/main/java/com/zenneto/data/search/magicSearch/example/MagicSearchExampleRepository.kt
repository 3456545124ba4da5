/*
 * Serves magic search examples from the local store first. Stored LoopExamples are emitted if any
 * exist; otherwise the remote call is made, and its parsed result is emitted and saved. Each
 * collection emits exactly one Result.
 */
package com.zenneto.data.search.magicSearch.example

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.api.ApiReturn
import com.zenneto.helper.parser.Parser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MagicSearchExampleRepository(private val magicSearchExampleDataSource: MagicSearchExampleDataSource) {
    suspend fun getMagicSearchExamples(action: ResultState.Action): Flow<Result<List<LoopExample>>> = flow {
        with(MagicSearchExampleDao.getAll()) {
            if (isNotEmpty()) {
                emit(Result.success(this, action = action))
                // Returning here skips the network call, so the cached list is the flow's only
                // emission.
                return@flow
            }
        }
        emit(parseGetMagicSearchExamples(magicSearchExampleDataSource.getMagicSearchExamples(), action))
    }

    fun parseGetMagicSearchExamples(result: Result<ApiReturn>, action: ResultState.Action): Result<List<LoopExample>> {
        return when(result.status) {
            ResultState.Status.SUCCESS -> {
                val loopExamples = result.data?.data?.let { Parser.parseMagicSearchExamples(it) }
                // The save runs without a completion callback, so the Result below does not wait
                // for it, and a null list is not saved.
                MagicSearchExampleDao.update(loopExamples)
                Result.success(loopExamples, action = action)
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }
}
