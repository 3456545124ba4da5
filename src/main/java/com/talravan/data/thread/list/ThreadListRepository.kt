/*
 * Fetches message threads from the remote source, merges them with locally stored state, saves
 * them and serves them to callers as flows of Result. getThreads chooses between emitting the
 * stored visible threads and fetching, and sends every fetch response through parse;
 * getThreadsNext pages on with the next URL saved under id "threads". parse writes users, thread
 * rows, the list refresh timer, the new-mail counter preference and the next URL, and the
 * staleness check in getThreads reads that timer and counter. All shared state lives in ThreadDao,
 * the timer and next-URL repositories, and shared preferences.
 */
package com.talravan.data.thread.list

import androidx.core.content.edit
import com.talravan.Constants.Interval
import com.talravan.Constants.Preference
import com.talravan.Constants.Timer
import com.talravan.data.Result
import com.talravan.data.ResultState.Action
import com.talravan.data.ResultState.Status
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.thread.ThreadDao
import com.talravan.data.thread.ThreadDataSource
import com.talravan.data.thread.ThreadEntity.Companion.ThreadListFilter
import com.talravan.data.user.UserRepository
import com.talravan.data.util.metaNotification.MetaNotificationCache
import com.talravan.data.util.utilNextUrl.UtilNextUrlRepository
import com.talravan.data.util.utilTimer.UtilTimerRepository
import com.talravan.domain.thread.Thread
import com.talravan.helper.AppShortcutHelper
import com.talravan.helper.parser.Parser
import com.talravan.helper.preferences.SharedPreferencesHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ThreadListRepository @Inject constructor(
    private val threadDataSource: ThreadDataSource,
    private val threadDao: ThreadDao,
    private val utilTimerRepository: UtilTimerRepository,
    private val utilNextUrlRepository: UtilNextUrlRepository,
    private val userRepository: UserRepository
) {
    /**
     * A non-success result is returned with the action attached. A missing body, missing data or a
     * failed parse gives a success with null data, and nothing is written in those cases.
     */
    suspend fun parse(
        result: Result,
        action: Action,
        replaceCurrentList: Boolean = false,
        updateShortcuts: Boolean = false
    ): Result {
        if (result.status != Status.SUCCESS) {
            return result.updateAndRetrieve(
                action = action
            )
        }

        val responseBody = result.data as ApiReturnDto?
        val data = responseBody?.data ?: return Result.success(
            data = null,
            action = action
        )

        val parsedThreads = Parser.parseThreads(data, responseBody.included)
            ?: return Result.success(
                data = null,
                action = action
            )
        // Merging keeps fields held only on the device, such as read date and preface text, so the
        // upsert below does not overwrite them with the remote values.
        val threadsToSave = parsedThreads.map { it.toDomain() }.mergeWithLocal().toMutableList()
        // On a full replace, the fetched ids are passed to hideThreadList. On a page append, the
        // fetched threads are marked visible and the stored visible threads are put in front, so
        // with 20 stored and 20 fetched, 40 threads are upserted and returned, the stored ones
        // first.
        if (replaceCurrentList) {
            threadDao.hideThreadList(threadListId = threadsToSave.map { it.id })
        } else {
            threadsToSave.forEach { thread ->
                thread.visible = true
            }
            threadsToSave.addAll(0, getVisibleThreads())
        }
        // Users embedded in threads are persisted before the thread rows are upserted.
        threadsToSave
            .mapNotNull { thread -> thread.user }
            .forEach { user ->
                userRepository.persist(user)
            }
        threadDao.upsert(
            threadEntities = threadsToSave.map { thread ->
                thread.toEntity()
            }
        )

        // Restarting the timer marks the list as fresh for 20 minutes, which getThreads checks
        // before deciding to fetch.
        utilTimerRepository.update(
            timerType = Timer.THREAD_LIST,
            interval = Interval.MINUTES_20
        )

        if (replaceCurrentList && updateShortcuts) {
            AppShortcutHelper.createThreadShortcuts(threads = threadsToSave)
        }
        // The mail counter from the response meta, or 0 if absent, becomes the baseline that
        // getThreads compares with MetaNotificationCache.
        SharedPreferencesHelper.get().edit {
            putInt(
                Preference.THREADS_NEW.key,
                responseBody.meta?.notifications?.counters?.mails ?: 0
            )
        }
        // The next-page URL from this response is what getThreadsNext reads later.
        utilNextUrlRepository.update(
            id = "threads",
            apiResponse = responseBody
        )

        return Result.success(
            data = threadsToSave,
            action = action
        )
    }

    suspend fun getVisibleThreads(): List<Thread> {
        return threadDao.getVisibleThreads().map { threadEntity ->
            threadEntity.toDomain()
        }
    }

    /**
     * Changes the threads in place and returns the same list. Stored rows are loaded in one query
     * by id, and threads with no stored row are left as parsed.
     */
    suspend fun List<Thread>.mergeWithLocal(): List<Thread> {
        val localThreads = threadDao.getByIds(threadIds = map { thread -> thread.id })
            .associateBy { localThread -> localThread.id }
        forEach { thread ->
            localThreads[thread.id]?.let { localThread ->
                thread.readDate = localThread.readDate
                thread.authorizationAudio = localThread.authorizationAudio
                thread.prefaceText = localThread.prefaceText
                thread.nextUrl = localThread.nextUrl
                thread.hasNewMessageFromNotification = localThread.hasNewMessageFromNotification
            }
        }
        return this
    }

    suspend fun resetThreadListVisibility() {
        threadDao.resetThreadListVisibility()
    }

    /**
     * Removes stored threads of every user that UserRepository reports as blocked.
     */
    suspend fun deleteThreadsOfBlockedUsers() =
        userRepository.getBlockedUserIds().let { userIds ->
            threadDao.deleteByUserIds(userIds = userIds)
        }

    fun getThreads(
        action: Action,
        forceRefresh: Boolean,
        uiRefresh: Boolean,
        filter: ThreadListFilter,
        pseudo: String?
    ): Flow<Result> {
        return flow {
            val localThreads = getVisibleThreads()
            // New mails counted since the last fetch also force a refresh
            val isRefreshTimerExpired = (
                (filter == ThreadListFilter.ALL || filter == ThreadListFilter.NEW) &&
                    SharedPreferencesHelper.get().getInt(
                        Preference.THREADS_NEW.key,
                        0
                    ) < (MetaNotificationCache.get()?.counterMails ?: 0)
                ) || utilTimerRepository.get(timerType = Timer.THREAD_LIST)?.isTimerValid() != true
            // Shortcuts are rebuilt only for the unfiltered list with no pseudo.
            val forceReplace = filter == ThreadListFilter.ALL && pseudo == null
            // Cache hit: the stored threads are emitted once and no request is made.
            if (localThreads.isNotEmpty() && !isRefreshTimerExpired && !forceRefresh) {
                emit(
                    Result.success(
                        data = localThreads,
                        action = action
                    )
                )
            } else {
                // With nothing stored, a loading state is emitted before the fetch.
                if (localThreads.isEmpty()) {
                    emit(Result.loading(action = action))

                    emit(
                        parse(
                            result = threadDataSource.getThreads(
                                filter = filter,
                                pseudo = pseudo
                            ),
                            action = action,
                            replaceCurrentList = true,
                            updateShortcuts = forceReplace
                        )
                    )
                } else {
                    // Stale but non-empty: the stored threads are shown first, then a refresh
                    // indicator if uiRefresh is set, then the fetched result.
                    emit(
                        Result.success(
                            data = localThreads,
                            action = action
                        )
                    )
                    if (uiRefresh) {
                        emit(Result.loadingRefresh(action = action))
                    }
                    emit(
                        parse(
                            result = threadDataSource.getThreads(
                                filter = filter,
                                pseudo = pseudo
                            ),
                            action = action,
                            replaceCurrentList = true,
                            updateShortcuts = forceReplace
                        )
                    )
                }
            }
        }.flowOn(Dispatchers.IO).cancellable()
    }

    fun getThreadsNext(action: Action): Flow<Result> {
        return flow {
            // With no saved next URL, the flow completes without emitting anything.
            val nextUrl = utilNextUrlRepository.getNextUrl(id = "threads")
                ?: return@flow
            emit(Result.loading(more = true, action = action))
            emit(
                parse(
                    result = threadDataSource.getThreadsNext(nextUrl = nextUrl),
                    action = action
                )
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Threads whose status matches the NEW filter come first. The sort is stable, so the other
     * threads keep their existing order.
     */
    fun getOrderedThreadList(threadList: List<Thread>): List<Thread> {
        return threadList.sortedByDescending { thread ->
            thread.status == ThreadListFilter.NEW.filter
        }
    }
}
