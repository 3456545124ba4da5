/*
 * Holds one conversation thread with a distant user for the screen. It loads the thread and its
 * next messages through repository flows handed to collector objects, and turns typed content into
 * drafts that are saved before any send. Text drafts are posted directly, while audio drafts first
 * get an upload token through the embedded upload view model and are then posted as a file. Post
 * results either remove the draft and merge the returned messages into the stored thread, or save
 * the draft as failed or pending and reload it. Each change sets dataLiveData and reaches the
 * screen through updateLiveData, and SendingThreadHelper is then asked to send the next pending
 * draft.
 */
package com.talravan.data.thread

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talravan.App
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState.Action
import com.talravan.data.ResultState.Status
import com.talravan.data.account.AccountCache
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.thread.ThreadEntity.Companion.ThreadListFilter
import com.talravan.data.upload.Upload
import com.talravan.data.upload.UploadDataViewModel
import com.talravan.data.upload.UploadRepository
import com.talravan.data.user.UserEntity
import com.talravan.data.user.UserRepository
import com.talravan.data.util.ratingCondition.RatingConditionEntity
import com.talravan.data.util.ratingCondition.RatingConditionRepository
import com.talravan.domain.thread.Thread
import com.talravan.domain.thread.ThreadMessage
import com.talravan.domain.thread.ThreadMessageDraft
import com.talravan.helper.SoundHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.preferences.PreferencesAccountHelper
import com.talravan.helper.thread.SendingThreadHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt injects the dependencies; the application context is used only to build the nested upload
 * view model.
 */
@HiltViewModel
class ThreadDataViewModel @Inject constructor(
    @ApplicationContext context: Context,
    internal val threadRepository: ThreadRepository,
    private val uploadRepository: UploadRepository,
    internal val userRepository: UserRepository,
    private val ratingConditionRepository: RatingConditionRepository
) : BaseDataViewModel() {

    /**
     * Built here rather than injected, then passed to forwardStateFrom in init so this view
     * model's observers are fed from it too.
     */
    val uploadDataViewModel = UploadDataViewModel(context, uploadRepository)
    /**
     * Assigned in init before any read, so the lateinit never fails; it holds null when no account
     * or subscription is cached.
     */
    private lateinit var _hasSubscription : MutableLiveData<Boolean?>
    val hasSubscription: LiveData<Boolean?> get() = _hasSubscription

    init {
        val accountSubscription = AccountCache.get()?.subscription
        _hasSubscription = MutableLiveData(accountSubscription?.hasSub)
        forwardStateFrom(uploadDataViewModel)
    }

    /**
     * Each call starts a new collection; GetThreadCollector handles the emitted results, and the
     * action travels with the request so each case can be told apart downstream.
     */
    fun getThread(distantUserId: String, forceRefresh: Boolean, action: Action) {
        viewModelScope.launch {
            threadRepository
                .getThread(distantUserId, action, forceRefresh)
                .collect(GetThreadCollector(this@ThreadDataViewModel))
        }
    }

    /**
     * The flag is saved before the forced refresh is launched; when no thread is displayed, no
     * refresh is requested.
     */
    fun getThreadWithoutPushNotificationPermission() {
        viewModelScope.launch {
            val myThread = dataLiveData.value as Thread?
            myThread?.hasNewMessageFromNotification = true
            threadRepository.save(myThread)
            myThread?.user?.id?.let {
                getThread(it,true, Action.GET_THREAD_FROM_RECEIVED_MESSAGE)
            }
        }
    }

    fun getThreadNextMessages(thread: Thread){
        viewModelScope.launch {
            threadRepository
                .getThreadNextMessages(thread, Action.GET_THREAD_NEXT_MESSAGES)
                .collect(GetThreadNextMessagesCollector(this@ThreadDataViewModel))
        }
    }

    /**
     * The collector receives the draft and action so handlePostMessage can update or remove that
     * exact draft.
     */
    private fun postMessage(messageDraft: ThreadMessageDraft, action: Action) {
        viewModelScope.launch {
            threadRepository
                .postThreadMessage(messageDraft, action)
                .collect(PostMessageCollector(this@ThreadDataViewModel, messageDraft, action))
        }
    }

    internal fun postMessageFile(messageDraft: ThreadMessageDraft, action: Action) {
        viewModelScope.launch {
            threadRepository
                .postThreadFile(messageDraft, action)
                .collect(PostMessageFileCollector(this@ThreadDataViewModel, messageDraft, action))
        }
    }

    fun sendingMessageDraftProcedure(content: String, type: String) {
        viewModelScope.launch {
            // Both ids may be null: no thread displayed, or no cached account.
            val distantUserId = (data.value as Thread?)?.user?.id
            val currentUserId = AccountCache.get()?.id
            val messageDraft = ThreadMessageDraft(distantUserId, currentUserId, content, type)

            sendMessageDraftToWorker(messageDraft)
        }
    }

    /**
     * Enregistre en BDD la tentative d'envoi de message puis relance l'envoi des messages en attente
     */
    private suspend fun sendMessageDraftToWorker(messageDraft: ThreadMessageDraft) {
        // The draft is stored first so it survives whatever the send does. Online, the thread is
        // only reread so the draft shows in it. Offline, the loading flags are cleared first so
        // the draft shows as idle, the screen gets UPDATE_THREAD_VIEW and a no-connection notice
        // is shown. Both branches then ask for the pending drafts to be sent.
        threadRepository.saveMessageDraft(messageDraft)
        if (App.hasNetwork()) {
            dataLiveData.value = threadRepository.getFromUserId(messageDraft.sendTo)
        } else {
            threadRepository.unsetLoadingThreadMessagesDraft()
            dataLiveData.value = threadRepository.getFromUserId(messageDraft.sendTo)
            updateLiveData(
                Result.success(
                    dataLiveData.value,
                    action = Action.UPDATE_THREAD_VIEW
                )
            )
            NotificationHelper.displayNotification(R.string.no_connexion)
        }
        SendingThreadHelper.checkPendingThreadMessage(threadRepository)
    }

    fun updateMessageDraftStatus(messageDraft: ThreadMessageDraft) {
        viewModelScope.launch {
            ThreadCommunicationAppHelper.updateMessageDraftStatusTask(messageDraft, this@ThreadDataViewModel)
        }
    }

    fun sendMessage(messageDraft: ThreadMessageDraft) {
        // Audio drafts with blank content, or uploaded but without a token, match neither branch
        // and are left untouched. For example, uploaded = false with content set requests a token,
        // and uploaded = true with a token then posts the file.
        if (messageDraft.type == "audio") {
            if (!messageDraft.uploaded && !messageDraft.content.isNullOrBlank()) {
                requestUploadThreadAudioFile(messageDraft)
            } else if (messageDraft.uploaded && messageDraft.uploadToken != null && !messageDraft.content.isNullOrBlank()) {
                postMessageFile(messageDraft, Action.POST_THREAD_AUDIO)
            }
        } else {
            postMessage(messageDraft, Action.POST_THREAD_MESSAGE)
        }
    }

    /**
     * Gestion du retour API de la requête POST d'envoi d'un message ou d'un fichier audio
     */
    suspend fun handlePostMessage(result: Result, messageDraft: ThreadMessageDraft, action: Action) {
        when (result.status) {
            Status.ERROR, Status.FAILURE, Status.NEED_SUB -> {
                messageDraft.loading = false
                // Only a failure whose message equals the no-connection string keeps the draft
                // pending; any other error leaves it as failed.
                messageDraft.pending = result.errorMessage == App.context.getString(R.string.no_connexion)
                threadRepository.saveMessageDraft(messageDraft)
                onErrorOrFailedPostMessage(messageDraft, action)
            }
            Status.SUCCESS -> {
                if (messageDraft.type == "audio") {
                    SoundHelper.playLocalSound(R.raw.thread_message_send)
                }

                // The draft is removed before the thread is reread, so the returned server message
                // takes its place.
                threadRepository.removeMessageDraft(messageDraft.id)

                val myThread = threadRepository.getFromUserId(messageDraft.sendTo)
                // Parsing runs on the IO dispatcher while the rest of the handler stays on the
                // calling context.
                val messages = withContext(Dispatchers.IO) {
                    parseThreadMessagesFromResult(result)
                }
                // When no messages are parsed, the stored thread is left as is, but the pending
                // check below still runs.
                if (!messages.isNullOrEmpty()) {
                    myThread?.addLatestMessages(messages.map { it.toDomain() })
                    if (action == Action.POST_THREAD_MESSAGE || action == Action.POST_THREAD_AUDIO) {
                        // The thread metadata sits two levels deep: result.data is itself a Result
                        // whose data is the API return object.
                        myThread?.update(((result.data as Result?)?.data as ApiReturnDto?)?.meta?.thread)
                    }
                    // Locally the thread moves to REPLIED while its remote status becomes NEW.
                    myThread?.status = ThreadListFilter.REPLIED.filter
                    myThread?.remoteStatus = ThreadListFilter.NEW.filter

                    threadRepository.save(myThread)
                    dataLiveData.value = myThread
                    updateLiveData(Result.success(myThread, action = action))
                }
                // The next pending draft is started 200 ms later in its own coroutine, so this
                // handler does not wait for it.
                viewModelScope.launch {
                    delay(200)
                    SendingThreadHelper.checkPendingThreadMessage(threadRepository)
                }
            }
            else -> {}
        }
    }

    /**
     * Recharge le fil depuis la BDD puis réinitialise le chargement des brouillons
     */
    suspend fun onErrorOrFailedPostMessage(messageDraft: ThreadMessageDraft, action: Action) {
        // The thread is reread by the draft's recipient, not by the displayed thread. The call
        // below then launches a second reload by the displayed thread, published as UPDATE_THREAD.
        val thread = threadRepository.getFromUserId(messageDraft.sendTo)
        dataLiveData.value = thread
        updateLiveData(Result.success(thread, action = action))
        unsetLoadingThreadMessagesDraft()
    }

    fun unsetLoadingThreadMessagesDraft() {
        viewModelScope.launch {
            val distantUserId = (data.value as Thread?)?.user?.id
            threadRepository.unsetLoadingThreadMessagesDraft()
            // With no displayed thread, dataLiveData becomes null and the update below carries no
            // data.
            dataLiveData.value = distantUserId?.let { threadRepository.getFromUserId(it) }
            updateLiveData(
                Result.success(
                    dataLiveData.value,
                    action = Action.UPDATE_THREAD
                )
            )
        }
    }

    fun resendFailedMessage(message: ThreadMessage) {
        viewModelScope.launch {
            // Only messages still stored as drafts can be resent; others are ignored.
            val draft = threadRepository.getMessageDraft(message.id)
            if (draft != null) {
                // Marked pending and loading, then sent through the same path as a new draft.
                draft.pending = true
                draft.loading = true
                sendMessageDraftToWorker(messageDraft = draft)
            }
        }
    }

    fun deleteDraft(distantUserId: String, message: ThreadMessage) {
        viewModelScope.launch {
            threadRepository.removeMessageDraft(message.id)
            dataLiveData.value = threadRepository.getFromUserId(distantUserId)
            updateLiveData(
                Result.success(
                    dataLiveData.value,
                    action = Action.UPDATE_THREAD
                )
            )
        }
    }

    fun updateReadMessageStatus(distantUserId: String) {
        viewModelScope.launch {
            val myThread = threadRepository.getFromUserId(distantUserId)
            val currentDate = System.currentTimeMillis()
            // Milliseconds are turned into whole seconds by integer division, e.g. 12_345 ms gives
            // 12.
            myThread?.updateReadDate(
                (currentDate / 1000)
            )
            threadRepository.save(myThread)
            dataLiveData.value = myThread
            updateLiveData(
                Result.success(
                    dataLiveData.value,
                    action = Action.UPDATE_THREAD_READ
                )
            )
        }
    }

    /**
     * Obtien un token d'upload
     */
    private fun requestUploadThreadAudioFile(messageDraft: ThreadMessageDraft) {
        // Without a recipient, no upload is requested and the draft stays as it was.
        messageDraft.sendTo?.let {
            uploadDataViewModel.postUploadThreadAudioRequest(it, { upload ->
                if (messageDraft.type == "audio") {
                    // The audio is read into memory before the upload task is launched with the
                    // token result.
                    messageDraft.saveAudioFileIntoByteArray()
                }
                viewModelScope.launch {
                    requestUploadThreadAudioFileTask(
                        this@ThreadDataViewModel,
                        messageDraft,
                        upload as Upload
                    )
                }
            }, {
                NotificationHelper.displayNotification(App.getString(R.string.error))
                onAudioUploadFailed(messageDraft)
            })
        }
    }

    /**
     * Like a failed post: the audio draft is shown as failed, then the other pending drafts are sent.
     * Runs on the main thread, as the upload callbacks may come from an IO thread.
     */
    internal fun onAudioUploadFailed(messageDraft: ThreadMessageDraft) {
        viewModelScope.launch {
            messageDraft.loading = false
            // Pending is cleared whatever the error, unlike a failed post where a no-connection
            // error keeps the draft pending.
            messageDraft.pending = false
            threadRepository.saveMessageDraft(messageDraft)
            onErrorOrFailedPostMessage(messageDraft, Action.POST_THREAD_AUDIO)
            SendingThreadHelper.checkPendingThreadMessage(threadRepository)
        }
    }

    fun reportUser(reportReasonId: String) {
        viewModelScope.launch {
            // No displayed thread means no report is sent.
            val distantUserId = (data.value as Thread?)?.user?.id ?: return@launch
            userRepository
                .postReportReasonFromThread(
                    action = Action.REPORT_USER,
                    distantUserId = distantUserId,
                    reportReasonId = reportReasonId,
                    trackHeader = BiTrackerHelper.Track(BiTrackerHelper.SourceType.THREAD, BiTrackerHelper.SourceValue.CLICK)
                )
                .collect(ReportUserCollector(distantUserId, this@ThreadDataViewModel))
        }
    }

    fun blockUser(distantUser: UserEntity) {
        viewModelScope.launch {
            ThreadCommunicationAppHelper.blockUserTask(distantUser, this@ThreadDataViewModel)
        }
    }

    fun getSubscriptionInfo() {
        // Rereads the cached account, so it reflects any subscription change since init.
        _hasSubscription.value = AccountCache.get()?.subscription?.hasSub
    }

    fun isRatingDistantUserButtonVisible(): Boolean {
        // Needs the rating module, a girl account and at least 12 messages: 11 messages give
        // false.
        return (ApplicationCache.isModuleUserRatingEnabled && PreferencesAccountHelper.isAccountGirl()
                && ((data.value as Thread?)?.messages?.size ?: 0) >= 12)
    }

    suspend fun needShowRatingBloc(): Boolean {
        val ratingConditionEntity = ratingConditionRepository.get()
        val thread = data.value as Thread?
        if (!areRatingPreconditionsMet(ratingConditionEntity, thread)) {
            return false
        }
        val userId = AccountCache.get()?.id
        val newMessageIndex = thread?.getMyMessageLastIndex(userId) ?: -1
        val penultimateDate = thread?.getMyPenultimateMessageDate(userId) ?: 0L
        // Hides the bloc only when the user's last message index is outside 0..11 and their
        // penultimate message is not older than the reference date. For example, index 3 gives
        // true; index -1 with penultimate 500 and reference 400 gives false; index 15 with
        // penultimate 300 and reference 400 gives true. A missing reference date counts as 0.
        return !((newMessageIndex < 0 || newMessageIndex >= 12)
                && penultimateDate >= (ratingConditionEntity?.referenceDate ?: 0L))
    }

    fun areRatingPreconditionsMet(ratingConditionEntity: RatingConditionEntity?, thread: Thread?): Boolean {
        return (
            ratingConditionEntity?.refuseCount ?: 0 < 5
                    && ApplicationCache.isModuleUserRatingEnabled
                    && PreferencesAccountHelper.isAccountGirl()
                    && (thread?.messages?.size ?: 0) >= 12
                )
    }

    fun updateLiveData(result: Result) {
        // Result data, when present, must be a Thread. postValue delivers it later and from any
        // thread, after callers have already set the value synchronously. The screen callback,
        // when set, gets the cleaned result.
        result.data?.let {
            dataLiveData.postValue(it as Thread)
        }
        updateScreenViewModel?.invoke(getCleanedResult(result))
    }

}
