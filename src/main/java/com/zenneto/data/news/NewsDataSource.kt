/*
 * Fetches news from the API: the first page is limited to News.supportTypes, and later pages come
 * from a given URL, with each result wrapped by callback.getResponse.
 */
package com.zenneto.data.news

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService

class NewsDataSource(private val apiService: ApiService, private val callback: BaseSuspendCallback) {

    suspend fun getNews(): Result<ApiReturn?> {
        return callback.getResponse { apiService.getNews(News.supportTypes) }
    }

    suspend fun getNext(nextUrl: String): Result<ApiReturn?> {
        return callback.getResponse { apiService.getNext(nextUrl) }
    }
}
