/*
 * Loads thread lists from ThreadDataSource, turns API results into Thread lists and stores them
 * through ThreadDao. getThreads serves the cached list and calls the API only when the cache is
 * empty, the mail counter has grown, or a refresh is forced. getThreadsNext fetches the following
 * page from the next URL that parse saved under "threads". Both flows pass their API result
 * through parse, which uses firstGet to tell a first page from a later one.
 */
package com.zenneto.data.thread.list

import com.zenneto.Constants.Preference.THREADS_NEW
import com.zenneto.data.Result
import com.zenneto.data.ResultState.Action
import com.zenneto.data.ResultState.Status
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.thread.Thread
import com.zenneto.data.thread.Thread.Companion.ThreadListFilter
import com.zenneto.data.thread.Thread.Companion.ThreadListFilter.ALL
import com.zenneto.data.thread.Thread.Companion.ThreadListFilter.NEW
import com.zenneto.data.thread.ThreadDao
import com.zenneto.data.thread.ThreadDataSource
import com.zenneto.data.util.metaNotification.MetaNotificationDao
import com.zenneto.data.util.utilNextUrl.UtilNextUrl
import com.zenneto.data.util.utilNextUrl.UtilNextUrlDao
import com.zenneto.helper.AppShortcutHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.helper.preferences.SharedPreferencesHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ThreadListRepository(val threadDataSource: ThreadDataSource) {

    /**
     * Returns success with a null list when the payload, its data or the parsed list is missing;
     * any non-success status is passed on through updateAndRetrieve.
     */
    fun parse(result: Result<ApiReturn>, action: Action, firstGet: Boolean = false, needShortCut: Boolean = false): Result<List<Thread>> {
        return when (result.status) {
            Status.SUCCESS -> {
                result.data?.let { data ->
                    data.data?.let { dataList ->

                        Parser.parseThreads(dataList, data.included)?.let { list ->

                            if (firstGet) {
                                val threadIdList = mutableListOf<Long>()
                                list.forEach { threadIdList.add(it.id) }
                                // On a first page, the fetched ids go to hideThreadList before
                                // update stores the new list.
                                ThreadDao.hideThreadList(threadIdList)
                            }
                            else {
                                list.forEach { it.visible = true }
                                // For a later page, stored threads are put in front, so with 20
                                // cached and 20 fetched both update and the caller get all 40.
                                list.addAll(0, ThreadDao.getAll())
                            }
                            ThreadDao.update(list)
                            if (firstGet && needShortCut) {
                                AppShortcutHelper.createThreadShortcuts(list)
                            }

                            val editor = SharedPreferencesHelper.get().edit()
                            // Saves the server's mail counter (0 if absent); getThreads compares
                            // it with MetaNotificationDao to decide whether to refetch.
                            editor.putInt(THREADS_NEW.key, data.meta?.notifications?.counterMails ?: 0)
                            editor.apply()

                            // Stores the paging link that getThreadsNext reads back.
                            UtilNextUrlDao.update(UtilNextUrl("threads", data))

                            return Result.success(list, action = action)
                        }
                    }

                }

                Result.success(null, action = action)
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }

    suspend fun getThreads(action: Action, forceRefresh: Boolean, uiRefresh: Boolean, filter: ThreadListFilter?, pseudo: String?): Flow<Result<List<Thread>>> {
        return flow {

            val cachedThreads = ThreadDao.getAll()
            // Example: a stored value of 2 against a meta counter of 3 forces a fetch, but only
            // for the ALL or NEW filters.
            val needNewInboxToRecycler = (filter == ALL || filter == NEW) && SharedPreferencesHelper.get().getInt(THREADS_NEW.key, 0) < (MetaNotificationDao.get()?.counterMails ?: 0)
            // Shortcuts are rebuilt only for the unfiltered ALL list.
            val needShortCut = filter == ALL && pseudo == null

            // Inbox already initialized
            if (cachedThreads.isNotEmpty() && !needNewInboxToRecycler && !forceRefresh) {
                emit(Result.success(cachedThreads, action = action))
            }
            else {
                // Stale cached threads are shown first; loadingRefresh follows only when uiRefresh
                // is set.
                if(cachedThreads.isNotEmpty()) {
                    emit(Result.success(cachedThreads, action = action))
                    if (uiRefresh) {
                        emit(Result.loadingRefresh(action = action))
                    }
                }
                else {
                    // With an empty cache there is nothing to show, so a plain loading state comes
                    // first.
                    emit(Result.loading(action = action))
                }

                // Get Threads from API
                val threads = threadDataSource.getThreads(filter, pseudo)
                emit(parse(threads, action, firstGet = true, needShortCut = needShortCut))
            }

        }.flowOn(Dispatchers.IO).cancellable()
    }

    suspend fun getThreadsNext(action: Action): Flow<Result<List<Thread>>> {
        return flow {

            // With no stored next URL, the flow completes without emitting anything.
            UtilNextUrlDao.get("threads")?.nextUrl?.let { nexUrl ->

                emit(Result.loading(true, action = action))

                val threads = threadDataSource.getThreadsNext(nexUrl)
                emit(parse(threads, action))
            }
        }.flowOn(Dispatchers.IO)
    }
}
