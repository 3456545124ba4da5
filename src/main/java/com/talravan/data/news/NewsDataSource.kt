package com.talravan.data.news

import javax.inject.Inject

import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

/**
 * Wraps ApiService calls in the shared callback, which decides how each response or failure is
 * turned into a result.
 */
class NewsDataSource @Inject constructor(private val apiService: ApiService, private val callback: BaseSuspendCallback) {

    /** Fetches the latest news */
    suspend fun getNews() = callback.getResponse(request = {
        apiService.getNews(NewsEntity.supportTypes)
    })

    /** Fetches the next page of news from [nextUrl] */
    suspend fun getNext(nextUrl: String) = callback.getResponse(request = {
        apiService.getNextDto(nextUrl)
    })
}
