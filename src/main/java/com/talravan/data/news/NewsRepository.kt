/*
 * Serves a news list from a local cache and refreshes it from the network, emitting results as a
 * Flow on the IO dispatcher. getNews uses the cached grouped list, the news counter in the meta
 * notification and forceRefresh to decide between returning the cache alone and fetching.
 * getNewsNext fetches the stored next-page URL. Both pass the response through parse. On success,
 * parse persists included users, replaces or appends cached news, and stores the next URL under
 * the key "news". Non-success results pass through with the action updated.
 */
package com.talravan.data.news

import javax.inject.Inject

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.user.UserRepository
import com.talravan.data.util.metaNotification.MetaNotificationRepository
import com.talravan.data.util.utilNextUrl.UtilNextUrlRepository
import com.talravan.domain.news.News
import com.talravan.helper.parser.Parser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class NewsRepository @Inject constructor(
    val newsDataSource: NewsDataSource,
    val newsDao: NewsDao,
    val utilNextUrlRepository: UtilNextUrlRepository,
    val userRepository: UserRepository,
    val metaNotificationRepository: MetaNotificationRepository
) {

    suspend fun getGroupedNews(): List<News> {
        return News.getGroupedList(newsDao.getAll().map { it.toDomain() })
    }

    fun getNews(
        action: ResultState.Action,
        forceRefresh: Boolean,
        uiRefresh: Boolean
    ): Flow<Result> = flow {

        val currentNews = getGroupedNews()
        val metaNotification = metaNotificationRepository.get()

        // The cache alone is returned only when it is non-empty, the counter is null or at most 0,
        // and forceRefresh is false. For example, with cached news and a counter of 3, the cache
        // is emitted first and then a fetch follows.
        when {
            currentNews.isNotEmpty()
                    && (metaNotification?.counterNews ?: 0) <= 0
                    && !forceRefresh -> {
                /* cached news are up to date, no network call */
                emit(Result.success(data = currentNews, action = action))
                return@flow
            }
            currentNews.isEmpty() -> {
                emit(Result.loading(action = action))
            }
            else -> {
                emit(Result.success(data = currentNews, action = action))
                // uiRefresh only adds a refresh indicator after the cached emission; without it
                // the fetch runs with no loading state.
                if (uiRefresh) emit(Result.loadingRefresh(action = action))
            }
        }

        val response = newsDataSource.getNews()

        // shouldDelete is true, so a successful first page replaces the whole cache.
        emit(parse(response, action, shouldDelete = true))

    }.flowOn(Dispatchers.IO)


    fun getNewsNext(action: ResultState.Action) = flow {
        // With no stored next URL, the flow completes without emitting anything, not even loading.
        val nextUrl = utilNextUrlRepository.getNextUrl("news") ?: return@flow
        emit(Result.loading(more = true, action = action))
        val response = newsDataSource.getNext(nextUrl)
        emit(parse(response, action, shouldDelete = false))
    }.flowOn(Dispatchers.IO)

    suspend fun parse(
        result: Result,
        action: ResultState.Action,
        shouldDelete: Boolean = false
    ): Result {
        return when (result.status) {
            ResultState.Status.SUCCESS -> parseSuccess(result, action, shouldDelete)
            else -> result.updateAndRetrieve(action = action)
        }
    }

    suspend fun parseSuccess(
        result: Result,
        action: ResultState.Action,
        shouldDelete: Boolean
    ): Result {
        val response = result.data as ApiReturnDto?
        val data = response?.data
        val pagedNews = data?.let {
            Parser.parseNews(data, (result.data as ApiReturnDto).included)
        }

        return when {
            // A missing body or missing data falls back to the cached grouped list.
            pagedNews == null -> newsResult(getGroupedNews(), action)
            pagedNews.isEmpty() -> {
                // An empty page still updates the next URL, and newsResult turns the empty list
                // into null data.
                utilNextUrlRepository.update("news", response)
                newsResult(emptyList(), action)
            }
            else -> {

                /* persist included users */
                pagedNews.forEach { populatedNews ->
                    populatedNews.from?.let {
                        userRepository.persist(it)
                    }
                }

                // Deletion happens only after parsing yields a non-empty page, so an empty or
                // failed refresh keeps the old cache.
                if (shouldDelete) newsDao.deleteAll()

                val onlyNews = pagedNews.map { it.news }
                newsDao.upsert(onlyNews)

                /** compute next url & persist **/
                utilNextUrlRepository.update("news", response)

                // Reading back from the DAO lets the grouping cover both earlier pages and the
                // newly upserted ones when paging.
                newsResult(getGroupedNews(), action)
            }
        }
    }

    fun newsResult(data: List<News>, action: ResultState.Action): Result {
        // An empty list becomes null data, so callers receive a success carrying no data rather
        // than an empty list.
        return Result.success(data = if (data.isEmpty()) null else data, action = action)
    }
}
