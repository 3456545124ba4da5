/*
 * Turns the data source results into Result<LegalTerms> values, each wrapped in a flow that emits
 * once and then completes. The flow's work, including reading the response body, runs on
 * Dispatchers.IO, and the given action is passed into every Result built.
 */
package com.zenneto.data.legalTerms

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.api.ApiReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody

class LegalTermsRepository(private val legalTermsDataSource: LegalTermsDataSource) {
    suspend fun getLegalTerms(action: ResultState.Action): Flow<Result<LegalTerms>> {
        return flow {
            emit(parseLegalTerms(legalTermsDataSource.getLegalTerms(), action))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun postLegalTerms(action: ResultState.Action): Flow<Result<LegalTerms>> {
        return flow {
            emit(parsePostLegalTerms(legalTermsDataSource.postLegalTerms(), action))
        }.flowOn(Dispatchers.IO)
    }

    fun parseLegalTerms(
        result: Result<ResponseBody>,
        action: ResultState.Action
    ): Result<LegalTerms> {
        return when (result.status) {
            ResultState.Status.SUCCESS -> {
                // A successful fetch needs a Last-Modified header to build LegalTerms. Without
                // that header, the result is still a success but with null data, and the body is
                // left unread.
                result.headers?.get("Last-Modified")?.let { lastModified ->
                    Result.success(
                        LegalTerms(
                            (result.data as ResponseBody).string(),
                            lastModified
                        ), result.headers, action
                    )
                } ?: Result.success(null, result.headers, action)
            }
            else -> result.updateAndRetrieve<LegalTerms>(action = action)
        }
    }

    fun parsePostLegalTerms(
        result: Result<ApiReturn>,
        action: ResultState.Action
    ): Result<LegalTerms> {
        // No data from ApiReturn is parsed here. The Result is rebuilt as Result<LegalTerms>
        // through updateAndRetrieve with the given action.
        return result.updateAndRetrieve<LegalTerms>(action = action)
    }
}
