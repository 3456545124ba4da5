package com.talravan.data.news

import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

/**
 * Wraps ApiService calls in the shared callback, which decides how each response or failure is
 * turned into a result.
 */
class NewsDataSource(private val apiService: ApiService, private val callback: BaseSuspendCallback) {

    /** Fetches the latest news */
    suspend fun getNews() = callback.getResponse(apiCall = {
        apiService.getNews(NewsEntity.supportTypes)
    })

    /** Fetches the next page of news from [nextUrl] */
    suspend fun getNext(nextUrl: String) = callback.getResponse(apiCall = {
        apiService.getNextDto(nextUrl)
    })
}
