/*
 * Wraps thread and message API calls so that each one runs inside the shared callback's
 * getResponse, which turns the service call into a Result<ApiReturn>. Listing builds a query map
 * from an optional filter and pseudo. Paging follows a next URL. Single-thread fetches and posts
 * all send the same includes and supported message types.
 */
package com.zenneto.data.thread

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.thread.messages.ThreadMessage
import com.zenneto.network.NetworkHelper
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService

class ThreadDataSource (private val apiService: ApiService, private val callback: BaseSuspendCallback) {

    suspend fun getThreads(filter: Thread.Companion.ThreadListFilter?, pseudo: String?): Result<ApiReturn> {

        return callback.getResponse({

            // Starts empty, so a null filter and a null pseudo send the request with no query
            // parameters.
            val params: MutableMap<String, Any> = HashMap()

            // Each filter maps to its own query flag
            if (filter != null) {
                // A filter value other than NEW, READ or REPLIED falls to the empty branch and
                // adds nothing.
                when (filter) {
                    Thread.Companion.ThreadListFilter.NEW -> params["new"] = "1"
                    Thread.Companion.ThreadListFilter.READ -> params["read"] = "1"
                    Thread.Companion.ThreadListFilter.REPLIED -> params["replied"] = "1"
                    else -> { }
                }
            }

            if (pseudo != null) {
                params["pseudo"] = pseudo
            }

            apiService.getThreads(params)
        })
    }

    /**
     * No filter or pseudo is added here, so the request depends only on nextUrl.
     */
    suspend fun getThreadsNext(nextUrl: String): Result<ApiReturn> {
        return callback.getResponse({
            apiService.getNext(nextUrl)
        })
    }

    suspend fun getThread(distantUserId: Long): Result<ApiReturn> {
        return callback.getResponse({
            apiService.getThread( distantUserId,
                NetworkHelper.threadsIncludes,
                ThreadMessage.supportTypes )
        })
    }

    suspend fun postThreadMessage(distantUserId: Long, message: String, type: String): Result<ApiReturn> {
        return callback.getResponse({
            apiService.postThreadMessage(distantUserId,
                NetworkHelper.threadsIncludes,
                ThreadMessage.supportTypes,
                message, type )
        })
    }

    suspend fun postThreadFile(distantUserId: Long, type: String, token: String, duration: Int): Result<ApiReturn> {
        return callback.getResponse({
            // Arguments reach the service as token, type, duration, which is not this method's own
            // parameter order.
            apiService.postThreadFile(distantUserId,
                NetworkHelper.threadsIncludes,
                ThreadMessage.supportTypes,
                token, type, duration )
        })
    }
}
