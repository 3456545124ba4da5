/*
 * Loads, pages and sends conversation messages, turning raw data-source results into Result values
 * emitted by flows that run on the IO dispatcher. getThread first checks what ThreadDao holds for
 * the user and may answer from that cache alone; otherwise it fetches and passes the response to
 * parseMessages, which merges cached and fetched messages into one Thread. getThreadNextMessages
 * feeds the page behind the thread's nextUrl through the same parser. Both post methods check the
 * draft, call the data source and wrap the reply with parsePostMessage.
 */
package com.zenneto.data.thread

import android.content.Context
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.thread.messages.ThreadMessageDraft
import com.zenneto.di.RepositoryEntryPoint
import com.zenneto.helper.parser.Parser
import com.zenneto.helper.thread.audio.ThreadMessageFileHelper
import com.zenneto.helper.tracking.ActivityScoreHelper
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ThreadRepository constructor(
    val threadDataSource: ThreadDataSource
) {
    companion object {
        /**
         * Pulls the instance from the Hilt entry point on the application context, so code that is
         * not injected still gets the repository the dependency graph provides.
         */
        fun getThreadRepository(context: Context): ThreadRepository {
            val hiltEntryPoint =  EntryPointAccessors.fromApplication(
                context.applicationContext,
                RepositoryEntryPoint::class.java
            )
            return hiltEntryPoint.threadRepository()

        }
    }

    suspend fun getThread(
        distantUserId: Long, action: ResultState.Action, forceRefresh: Boolean
    ): Flow<Result<Thread>> = flow {

        val localThread = ThreadDao.getFromUserId(distantUserId)
        if(localThread?.messages.orEmpty().isNotEmpty()){
            // With cached messages, a GET_THREAD without forceRefresh gets exactly one success
            // from the cache and no request. Any other case emits the cache first and then
            // refreshes, and GET_THREAD_ON_INIT also emits a loading state in between.
            if(action == ResultState.Action.GET_THREAD && forceRefresh == false){
                emit(Result.success(localThread, null, action, null))
                return@flow
            }else {
                emit(Result.success(localThread, null, action, null))
                if (action == ResultState.Action.GET_THREAD_ON_INIT) {
                    emit(Result.loading(false, action))
                }
            }
        }else if(distantUserId != -1L){
            emit(Result.loading(false, action))
        }else{
            emit(Result.error(null, action, null, false))
            return@flow
        }

        // try to refresh data from api in background.
        val response = threadDataSource.getThread(distantUserId.toLong())
        // localThread is null when nothing was cached, in which case parseMessages builds a new
        // Thread from the response metadata.
        val parsedResult = parseMessages(response, action, localThread)
        emit(parsedResult)

    }.flowOn(Dispatchers.IO)


    suspend fun getThreadNextMessages(thread: Thread, action: ResultState.Action): Flow<Result<Thread>> = flow {
        emit(Result.loading(true, action))
        val nextUrl = thread.nextUrl
        // With no nextUrl there is no further page to load, so the flow re-emits the same thread
        // after the loading state and makes no request.
        if(nextUrl == null){
            emit(Result.success(thread, null, action, null))
            return@flow
        }
        // refresh data from api
        val response = threadDataSource.getThreadsNext(nextUrl)
        val parsedResult = parseMessages(response, action, thread)
        emit(parsedResult)

    }.flowOn(Dispatchers.IO)


    suspend fun postThreadMessage(messageDraft: ThreadMessageDraft, action: ResultState.Action): Flow<Result<Result<ApiReturn>>> = flow{
        // All three fields must be non-null; otherwise a single error with the localized generic
        // message is emitted and the data source is never called.
        if(messageDraft.sendTo != null && messageDraft.content != null && messageDraft.type != null){
            val response = threadDataSource.postThreadMessage(messageDraft.sendTo.toLong(), messageDraft.content.toString(), messageDraft.type.toString())
            val parsedResult = parsePostMessage(response, action)
            emit(parsedResult)
        }else{
            emit(Result.error(null, action, AumApp.getString(R.string.error), false))
            return@flow
        }

    }.flowOn(Dispatchers.IO)


    suspend fun postThreadFile(messageDraft: ThreadMessageDraft, action: ResultState.Action): Flow<Result<Result<ApiReturn>>> = flow{
        if(messageDraft.sendTo != null && messageDraft.uploadToken != null && messageDraft.type != null && messageDraft.content != null){
            // The duration in seconds is worked out from the draft's content and sent with the
            // upload token instead of the content itself.
            val duration: Int = ThreadMessageFileHelper.getAudioFileDurationInSec((messageDraft.content.toString()))
            val response = threadDataSource.postThreadFile(messageDraft.sendTo.toLong(), messageDraft.type.toString(), messageDraft.uploadToken.toString(), duration)
            val parsedResult = parsePostMessage(response, action)
            emit(parsedResult)
        }else{
            emit(Result.error(null, action, AumApp.getString(R.string.error), false))
            return@flow
        }
    }.flowOn(Dispatchers.IO)





























    /**
     * A non-success status, a null payload, null data or a null parse all fall through to
     * updateAndRetrieve on the original result.
     */
    fun parseMessages(result: Result<ApiReturn>, action: ResultState.Action, localThread: Thread?): Result<Thread> {
        return when (result.status) {
            ResultState.Status.SUCCESS -> {
                val data = result.data
                if (data != null) {
                    val json = data.data
                    if (json != null) {
                        val listThreadMessage = Parser.parseThreadMessages(json, result.data.included)
                        if (listThreadMessage != null) {
                            // fusion messages
                            if(localThread?.messages.orEmpty().isNotEmpty()){
                                // Cached messages go in at index 0, so 3 cached and 20 fetched
                                // give a list of 23 with the cached ones first before
                                // addLatestMessages sees it.
                                listThreadMessage.addAll(0,localThread!!.messages.toList())
                            }

                            val thread = if (localThread == null) {
                                // create thread from metadata
                                Thread(result.data.meta?.thread)

                            } else {
                                localThread.update(result.data.meta?.thread)
                                localThread
                            }
                            // set read when just received
                            if (thread.status == Thread.Companion.ThreadListFilter.NEW.filter) {
                                thread.status = Thread.Companion.ThreadListFilter.READ.filter
                            }

                            val notifManagerHasNewMessages = thread.addLatestMessages(listThreadMessage)

                            // While a notification flag is set the existing nextUrl is kept
                            // instead of taking the response's next link.
                            if(!thread.hasNewMessageFromNotification){
                                thread.nextUrl = result.data?.next
                            }

                            // The flag is cleared only when addLatestMessages returns false.
                            if (thread.hasNewMessageFromNotification && notifManagerHasNewMessages.not()) {
                                thread.hasNewMessageFromNotification = false
                            }

                            return Result.success(thread, null, action, result.data.meta?.message)
                        }
                    }
                }
                return result.updateAndRetrieve(null, action)
            }
            else -> {
                return result.updateAndRetrieve(null, action)
            }
        }

    }


    fun parsePostMessage(result: Result<ApiReturn>, action: ResultState.Action): Result<Result<ApiReturn>> {
        return when (result.status) {
            ResultState.Status.SUCCESS -> {
                if (result.data != null) {
                    // One activity-score point is added per successful post whose body is
                    // non-null; a success with null data becomes an error with the generic
                    // message.
                    ActivityScoreHelper.addPointForActivityScore(ActivityScoreHelper.ActivityScoreAction.SEND_MESSAGE)
                    // The whole original Result is nested as the data, which is why the return
                    // type is Result<Result<ApiReturn>>.
                    return Result.success(result, null, action, null)
                }
                return Result.error(null, action, AumApp.getString(R.string.error), false)
            }
            else -> result.updateAndRetrieve(null, action)
        }
    }

}
