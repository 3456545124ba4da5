/*
 * Turns data-source responses into Result objects on the IO dispatcher, and each flow emits
 * exactly one Result. A successful GET becomes a LegalTerms built from the body text and the
 * Last-Modified header. Other statuses and the POST result are only updated with the caller's
 * action.
 */
package com.talravan.data.legalTerms

import javax.inject.Inject
import com.talravan.data.Result
import com.talravan.data.ResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody

class LegalTermsRepository @Inject constructor(private val legalTermsDataSource: LegalTermsDataSource) {

    fun getLegalTerms(action: ResultState.Action) = flow {
        emit(parseLegalTerms(legalTermsDataSource.getLegalTerms(), action))
    }.flowOn(Dispatchers.IO)

    fun postLegalTerms(action: ResultState.Action) = flow {
        emit(parsePostLegalTerms(legalTermsDataSource.postLegalTerms(), action))
    }.flowOn(Dispatchers.IO)

    fun parseLegalTerms(result: Result, action: ResultState.Action): Result {
        return when (result.status) {
            ResultState.Status.SUCCESS -> {
                val lastModified = result.headers?.get("Last-Modified")
                // Without a Last-Modified header, the success carries null data, so the view model
                // posts only the result state and no terms.
                if (lastModified != null) {
                    val legalTerms = LegalTerms(
                        (result.data as ResponseBody).string(),
                        lastModified
                    )
                    Result.success(legalTerms, result.headers, action)
                } else
                    Result.success(null, result.headers, action)
            }
            else -> {
                result.updateAndRetrieve(action = action)
            }
        }
    }

    fun parsePostLegalTerms(result: Result, action: ResultState.Action): Result {
        return result.updateAndRetrieve(action = action)
    }
}
