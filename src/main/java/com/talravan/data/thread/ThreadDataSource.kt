/*
 * Fetches and posts chat thread data through ApiService, wrapping each request in
 * callback.getResponse so every method returns whatever that wrapper makes of the call. Listing
 * builds a query map, paging follows a given next URL, and single-thread reads and posts all send
 * the same includes and supported message types.
 */
package com.talravan.data.thread

import javax.inject.Inject

import com.talravan.data.thread.messages.ThreadMessageEntity
import com.talravan.network.NetworkHelper
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class ThreadDataSource @Inject constructor(
    val apiService: ApiService,
    val callback: BaseSuspendCallback
) {
    suspend fun getThreads(filter: ThreadEntity.Companion.ThreadListFilter?, pseudo: String?) = callback.getResponse {
        val map = HashMap<String,Any>()
        // At most one filter flag is sent; a null filter or any other value adds none, e.g. READ
        // gives {"read":"1"}.
        when (filter) {
            ThreadEntity.Companion.ThreadListFilter.NEW -> map["new"] = "1"
            ThreadEntity.Companion.ThreadListFilter.READ -> map["read"] = "1"
            ThreadEntity.Companion.ThreadListFilter.REPLIED -> map["replied"] = "1"
            else -> {}
        }
        // With filter NEW and a null pseudo, the map is just {"new":"1"}.
        if(pseudo != null)
            map["pseudo"] = pseudo
        apiService.getThreads(map)
    }

    suspend fun getThreadsNext(nextUrl: String?) = callback.getResponse {
        apiService.getNextDto(nextUrl)
    }

    suspend fun getThread(distantUserId: String?) = callback.getResponse {
        apiService.getThread(distantUserId, NetworkHelper.threadsIncludes, ThreadMessageEntity.supportTypes)
    }

    suspend fun postThreadMessage(distantUserId: String?, message: String?, type: String?) = callback.getResponse {
        apiService.postThreadMessage(distantUserId, NetworkHelper.threadsIncludes, ThreadMessageEntity.supportTypes, message, type)
    }

    /**
     * Sends a token and duration instead of message text.
     */
    suspend fun postThreadFile(distantUserId: String?, type: String?, token: String?, duration: Int) = callback.getResponse {
        apiService.postThreadFile(distantUserId, NetworkHelper.threadsIncludes, ThreadMessageEntity.supportTypes, token, type, duration)
    }
}
