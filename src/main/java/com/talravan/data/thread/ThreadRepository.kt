/*
 * Combines local DAOs and a remote thread data source to read, store and refresh conversation
 * threads, their messages and the current account's message drafts. Local reads attach stored
 * messages and drafts to a Thread. The network methods return cold flows that run on
 * Dispatchers.IO. getThread and getThreadNextMessages send each remote page through parseMessages,
 * which merges it into the given Thread or builds a new one. The posting methods check the draft's
 * fields, call the data source, and map the outcome through parsePostMessage.
 */
package com.talravan.data.thread

import javax.inject.Inject

import android.content.Context

import com.talravan.App
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.ResultState.Status
import com.talravan.data.account.AccountCache
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.thread.ThreadEntity.Companion.ThreadListFilter
import com.talravan.data.thread.messages.ThreadMessageDao
import com.talravan.data.user.UserRepository
import com.talravan.di.RepositoryEntryPoint
import com.talravan.domain.thread.Thread
import com.talravan.domain.thread.ThreadMessageDraft
import com.talravan.helper.parser.Parser
import com.talravan.helper.thread.audio.ThreadMessageFileHelper
import com.talravan.helper.tracking.ActivityScoreHelper
import com.talravan.helper.tracking.ActivityScoreHelper.ActivityScoreAction

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ThreadRepository @Inject constructor(
    private val threadDataSource: ThreadDataSource,
    private val threadDao: ThreadDao,
    private val threadMessageDao: ThreadMessageDao,
    private val userRepository: UserRepository,
) {

    /**
     * Mutates and returns the same instance. Messages are looked up by thread.id, while drafts are
     * looked up by the thread's userId together with the current account id, which is null when
     * AccountCache holds no account.
     */
    suspend fun withMessages(thread: Thread): Thread {
        thread.messages = threadMessageDao.getMessages(thread.id).map { it.toDomain() }.toMutableList()
        thread.messagesDraft = threadMessageDao.getMessageDrafts(thread.userId, AccountCache.get()?.id).map { m -> m.toDomain() }.toMutableList()
        return thread
    }

    suspend fun getFromUserId(userId: String): Thread? {
        // Yields null when no thread is stored for this user; otherwise the thread comes back with
        // its messages and drafts already attached.
        return threadDao.getPopulatedFromUserId(userId)?.toDomain()?.let { withMessages(it) }
    }

    suspend fun getVisibleThreads(readUserIds: List<String>): List<Thread> {
        return threadDao.getVisibleThreads(readUserIds).map { it.toDomain() }
    }

    /**
     * A null thread is ignored. The user is persisted before the thread row, and messages are
     * written only when the list is non-empty.
     */
    suspend fun save(thread: Thread?) {
        if (thread == null) return
        thread.user?.let { userRepository.persist(it) }
        threadDao.upsert(thread.toEntity())

        if (thread.messages.isEmpty()) return
        // Every message is stamped with this thread's id before conversion, so the stored message
        // rows point to this thread whatever threadId they carried.
        thread.messages.forEach { it.threadId = thread.id }
        threadMessageDao.upsertMessages(thread.messages.map { it.toEntity() })
    }

    suspend fun setStatusFromUserId(userId: String, status: String) {
        // Read, copy, upsert: an unknown userId changes nothing, and only status differs from the
        // stored row.
        threadDao.getFromUserId(userId)?.let { threadDao.upsert(it.copy(status = status)) }
    }

    suspend fun setStatusWithNewMessageFromNotification(threadId: Long, status: String) {
        threadDao.setStatusWithNewMessageFromNotification(threadId, status)
    }

    suspend fun deleteByUserId(userId: String) {
        threadDao.deleteByUserId(userId)
    }

    suspend fun getMessageDraft(draftId: Long?): ThreadMessageDraft? {
        return threadMessageDao.getMessageDraft(draftId)?.toDomain()
    }

    suspend fun getFirstPendingMessageDraft(): ThreadMessageDraft? {
        // The lookup is scoped to the current account id, read at call time from AccountCache.
        return threadMessageDao.getFirstPendingMessageDraft(AccountCache.get()?.id)?.toDomain()
    }

    suspend fun saveMessageDraft(threadMessageDraft: ThreadMessageDraft) {
        threadMessageDao.upsertMessageDraft(threadMessageDraft.toEntity())
    }

    suspend fun removeMessageDraft(threadMessageDraftId: Long) {
        threadMessageDao.removeMessageDraft(threadMessageDraftId)
    }

    suspend fun unsetLoadingThreadMessagesDraft() {
        threadMessageDao.unsetLoadingThreadMessagesDraft()
    }

    /**
     * Collectors receive cached data first when it exists, then the remote result. The loading
     * state is emitted only in the branches shown below.
     */
    suspend fun getThread(distantUserId: String, action: ResultState.Action, forceRefresh: Boolean): Flow<Result> {
        return flow {
            val thread = getFromUserId(distantUserId)
            // Taken when no thread is stored or the stored one has no messages. The literal "-1"
            // id ends the flow with an error that carries no message and makes no request.
            if (thread?.messages.isNullOrEmpty()) { // si pas chargé ou pas de message
                if (distantUserId == "-1") {
                    emit(Result.error(action = action, errorMessage = null))
                    return@flow
                }

                // Initialise un thread depuis les messages et update
                emit(Result.loading(action = action))
                // The thread may be null here; parseMessages then builds a new Thread from the
                // response's meta.
                emit(threadDataSource.getThread(distantUserId).parseMessages(action, thread))
                return@flow
            }

            // Only GET_THREAD without forceRefresh stops at the cached copy. For example,
            // GET_THREAD_ON_INIT emits success(cached), then loading, then the parsed remote
            // result.
            if (action == ResultState.Action.GET_THREAD && !forceRefresh) {
                emit(Result.success(thread, action = action))
            } else {
                emit(Result.success(thread, action = action))
                if (action == ResultState.Action.GET_THREAD_ON_INIT) {
                    emit(Result.loading(action = action))
                }

                // Initialise un thread depuis les messages et update
                emit(threadDataSource.getThread(distantUserId).parseMessages(action, thread))
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getThreadNextMessages(thread: Thread, action: ResultState.Action): Flow<Result> {
        return flow {
            // Loading is emitted first in every case. A thread with no nextUrl then gets back
            // unchanged as success, with no request made.
            emit(Result.loading(true, action))
            val nextUrl = thread.nextUrl
            if (nextUrl == null) {
                emit(Result.success(thread, action = action))
                return@flow
            }

            emit(threadDataSource.getThreadsNext(nextUrl).parseMessages(action, thread))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun postThreadMessage(draft: ThreadMessageDraft, action: ResultState.Action): Flow<Result> {
        return flow {
            val targetId = draft.sendTo
            val text = draft.content
            val type = draft.type
            // All three fields are required; if any one is missing, the generic error string is
            // emitted and nothing is sent.
            if (targetId == null || text == null || type == null) {
                emit(Result.error(action = action, errorMessage = App.getString(R.string.error)))
                return@flow
            }

            val res = threadDataSource.postThreadMessage(targetId, text, type)
            emit(res.parsePostMessage(action))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun postThreadFile(draft: ThreadMessageDraft, action: ResultState.Action): Flow<Result> {
        return flow {
            val targetId = draft.sendTo
            val fileUploadToken = draft.uploadToken
            val type = draft.type
            val fileUri = draft.content
            if (targetId == null || fileUploadToken == null || type == null || fileUri == null) {
                emit(Result.error(action = action, errorMessage = App.getString(R.string.error)))
                return@flow
            }

            // The draft content is read as the file's URI string, and its duration in seconds is
            // sent along with the upload token.
            val audioDuration = ThreadMessageFileHelper.getAudioFileDurationInSec(fileUri.toString())
            val res = threadDataSource.postThreadFile(targetId, type, fileUploadToken, audioDuration)
            emit(res.parsePostMessage(action))
        }.flowOn(Dispatchers.IO)
    }


    /** region HELPERS **/
    fun Result.parseMessages(action: ResultState.Action, thread: Thread?): Result {
        // A success whose data is null, or whose list is null or fails to parse, makes the inner
        // let yield null, so the elvis falls back to updateAndRetrieve. Every other status goes
        // there directly.
        return when (status) {
            Status.SUCCESS -> {
                (data as ApiReturnDto?)?.let {
                    val messagesEntity = it.data?.let { list -> Parser.parseThreadMessages(list, it.included) }
                    if (messagesEntity != null) {
                        // An existing thread is updated in place from meta.thread, so the caller's
                        // instance is the one returned; otherwise a fresh Thread is built from
                        // that meta.
                        val retrievedThread = thread?.apply { update(it.meta?.thread) } ?: Thread(it.meta?.thread)
                        // Fetching a thread whose status is NEW moves it to READ.
                        if (retrievedThread.status == ThreadListFilter.NEW.filter) retrievedThread.status = ThreadListFilter.READ.filter
                        // The returned flag reports whether recent messages were added, and it
                        // decides below whether the notification flag is cleared.
                        val recentMessagesAdded = retrievedThread.addLatestMessages(messagesEntity.map {  m -> m.toDomain()})

                        // While the notification flag is set, the existing next-page URL is kept
                        // rather than replaced by this page's next link.
                        if (!retrievedThread.hasNewMessageFromNotification) {
                            retrievedThread.nextUrl = it.next
                        }

                        // Aucun nouveau message ajouté : on retire le flag de notification
                        if (retrievedThread.hasNewMessageFromNotification && !recentMessagesAdded) {
                            retrievedThread.hasNewMessageFromNotification = false
                        }

                        // The server's meta message, possibly null, is passed on as the success
                        // message.
                        Result.success(retrievedThread, action = action, successMessage = it.meta?.message)
                    } else null
                } ?: this.updateAndRetrieve(action = action)
            }
            else -> this.updateAndRetrieve(action = action)
        }
    }

    /**
     * On success with non-null data, one SEND_MESSAGE activity point is added and the whole
     * original Result, not just its data, becomes the new success payload. Success with null data
     * becomes a generic error, and all other statuses go through updateAndRetrieve.
     */
    fun Result.parsePostMessage(action: ResultState.Action): Result {
        return when (status) {
            Status.SUCCESS -> {
                when {
                    data != null -> {
                        ActivityScoreHelper.addPointForActivityScore(ActivityScoreAction.SEND_MESSAGE)
                        Result.success(this, action = action)
                    }
                    else -> Result.error(action = action, errorMessage = App.getString(R.string.error))
                }
            }
            else -> updateAndRetrieve(action = action)
        }
    }
    /** end region **/


    companion object {
        /**
         * Any Context works, because the entry point is resolved from its application context; the
         * instance returned is whatever RepositoryEntryPoint provides.
         */
        fun getThreadRepository(context: Context): ThreadRepository {
            val appContext = context.applicationContext
            val repositoryEntryPoint =
                EntryPointAccessors.fromApplication(appContext, RepositoryEntryPoint::class.java)
            return repositoryEntryPoint.threadRepository()
        }
    }
}
