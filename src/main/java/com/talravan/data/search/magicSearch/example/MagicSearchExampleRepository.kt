/*
 * Serves magic search examples cache first: stored rows are emitted unless a refresh is forced,
 * otherwise the data source is called and its Result parsed. On success the stored rows are
 * replaced with the parsed list; other statuses are passed on with this action attached. The flow
 * runs on the IO dispatcher, so the DAO and network work happen off the collector's thread.
 */
package com.talravan.data.search.magicSearch.example

import javax.inject.Inject
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.api.ApiReturnDto
import com.talravan.helper.parser.Parser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MagicSearchExampleRepository @Inject constructor(private val magicSearchExampleDataSource: MagicSearchExampleDataSource,
                                   private val magicSearchExampleDao: MagicSearchExampleDao) {

    fun getMagicSearchExamples(forceRefresh: Boolean): Flow<Result> {
        return flow {
            val action = ResultState.Action.GET_MAGIC_SEARCH_EXAMPLES
            val magicSearchExamples = magicSearchExampleDao.getAll()

            // With cached rows and forceRefresh false, one success Result is emitted and no
            // request is made; an empty table always leads to a fetch.
            if (magicSearchExamples.isNotEmpty() && !forceRefresh) {
                Result.success(data = magicSearchExamples, action = action).also { emit(it) }
                return@flow
            }

            val response = magicSearchExampleDataSource.getMagicSearchExamples()
            emit(parseGetMagicSearchExamples(response, action))
        }.flowOn(Dispatchers.IO)
    }


    suspend fun parseGetMagicSearchExamples(result: Result, action: ResultState.Action): Result {
        return when (result.status) {
            ResultState.Status.SUCCESS -> {
                val magicSearchExamples = (result.data as ApiReturnDto?)?.data?.let {
                    Parser.parseMagicSearchExamples(it)
                }

                // Rows are cleared before the upsert, so a success without data empties the table
                // and emits a null list.
                magicSearchExampleDao.deleteAll()
                magicSearchExamples?.let { magicSearchExampleDao.upsert(it) }

                Result.success(data = magicSearchExamples, action = action)
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }

}
