/*
 * Builds coroutine flows that serve news from the local cache in NewsDao and refresh it from
 * newsDataSource. getNews and getNewsNext emit cached or loading states first, then pass the API
 * response to parse. parse merges or replaces the cached items, writes the grouped, sorted list
 * back to NewsDao and stores the response under the "news" id in UtilNextUrlDao, where getNewsNext
 * later reads its next URL. Both flows run on Dispatchers.IO.
 */
package com.zenneto.data.news

import com.zenneto.data.Result
import com.zenneto.data.ResultState.Action
import com.zenneto.data.ResultState.Status
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.util.metaNotification.MetaNotification
import com.zenneto.data.util.metaNotification.MetaNotificationDao
import com.zenneto.data.util.utilNextUrl.UtilNextUrl
import com.zenneto.data.util.utilNextUrl.UtilNextUrlDao
import com.zenneto.helper.parser.Parser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class NewsRepository(val newsDataSource: NewsDataSource) {

    suspend fun getNews(action: Action, forceRefresh: Boolean, uiRefresh: Boolean): Flow<Result<List<News>>> =
        flow {
            val news: List<News> = NewsDao.getAll()
            val metaNotification: MetaNotification? = MetaNotificationDao.get()
            // The cache is returned without a network call only when it is non-empty, the
            // notification counter is zero, negative or missing, and no refresh is forced; a
            // counterNews of 3 triggers a reload even with cached items.
            if (news.isNotEmpty() && (metaNotification?.counterNews ?: 0) <= 0 && !forceRefresh) {
                //-- LE DOC N'A PAS CHANGE ---//
                emit(Result.success(news, action = action))
                return@flow
            }
            // Cached items are emitted before the reload so the screen is not empty, and the
            // refresh indicator is added only when uiRefresh is set.
            if (news.isNotEmpty()) {
                //-- LE DOC A CHANGE / DOC NON PRESENT ? -> CHARGEMENT ---//
                emit(Result.success(news, action = action))

                if (uiRefresh) {
                    emit(Result.loadingRefresh(action = action))
                }
            } else {
                //-- LE DOC A CHANGE / DOC NON PRESENT ? -> CHARGEMENT ---//
                emit(Result.loading(action = action))
            }

            // needDeleteList is true here so a fresh first page replaces the cache instead of
            // being appended to it.
            @Suppress("UNCHECKED_CAST") val result: Result<ApiReturn> = newsDataSource.getNews() as Result<ApiReturn>
            emit(parse(result = result, action = action, needDeleteList = true))

        }.flowOn(Dispatchers.IO)

    suspend fun getNewsNext(action: Action): Flow<Result<List<News>>> =
        flow {
            // A missing record or a null URL ends the flow without emitting anything, not even a
            // loading state.
            val utilNextURL: UtilNextUrl = UtilNextUrlDao.get("news") ?: return@flow
            val nextURL: String = utilNextURL.nextUrl ?: return@flow
            emit(Result.loading(true, action))

            @Suppress("UNCHECKED_CAST") val result: Result<ApiReturn> = newsDataSource.getNext(nextURL) as Result<ApiReturn>
            emit(parse(result = result, action = action))

        }.flowOn(Dispatchers.IO)

    fun parse(result: Result<ApiReturn>, action: Action, needDeleteList: Boolean = false): Result<List<News>> {
        when (result.status) {
            Status.SUCCESS -> {
                val localNews: List<News> = NewsDao.getAll()
                if (result.data?.data != null) {
                    Parser.parseNews(result.data!!.data!!, result.data!!.included)?.let {
                        // With a non-empty parsed page, a first-page load clears the cache, while
                        // a next-page load puts the cached items in front of the new ones.
                        if (it.size > 0) {
                            if (needDeleteList) {
                                NewsDao.deleteAll()
                            } else {
                                it.addAll(0, localNews)
                            }
                        }
                        val finalList: ArrayList<News> = News.getGroupedList(it)
                        // Lists are sorted newest first by timestamp.
                        if (finalList.size > 1) {
                            finalList.sortByDescending { data -> data.timestamp }
                        }
                        NewsDao.update(finalList)
                        // The next-page record is refreshed on every parsed success, even when the
                        // page was empty.
                        UtilNextUrlDao.update(UtilNextUrl(id = "news", incl = result.data!!))
                        return if (finalList.isNotEmpty()) {
                            Result.success(finalList, action = action)
                        } else {
                            Result.success(null, action = action)
                        }
                    }
                }
                // When the response has no data or the parser returns null, the cached list is
                // returned unchanged.
                if (localNews.isNotEmpty()) {
                    return Result.success(localNews, action = action)
                }
                return Result.success(null, action = action)
            }
            else -> {
                // Non-success statuses are passed on through updateAndRetrieve with the caller's
                // action.
                return result.updateAndRetrieve(action = action)
            }
        }
    }
}
