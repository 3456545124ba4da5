package com.zenneto.data.thread

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.ResultState.Action
import com.zenneto.data.ResultState.Status
import com.zenneto.data.account.AccountDao
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.thread.Thread.Companion.ThreadListFilter
import com.zenneto.data.thread.messages.ThreadMessage
import com.zenneto.data.thread.messages.ThreadMessageDao
import com.zenneto.data.thread.messages.ThreadMessageDraft
import com.zenneto.data.upload.UploadDataViewModel
import com.zenneto.data.upload.UploadRepository
import com.zenneto.data.user.User
import com.zenneto.data.user.UserRepository
import com.zenneto.data.util.ratingCondition.RatingConditionDao
import com.zenneto.helper.ActionLimiterHelper
import com.zenneto.helper.SoundHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.helper.preferences.PreferencesAccountHelper
import com.zenneto.helper.thread.SendingThreadHelper
import com.zenneto.helper.thread.audio.ThreadMessageFileHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class ThreadDataViewModel(
    private val threadRepository: ThreadRepository,
    private val uploadRepository: UploadRepository,
    private val userRepository: UserRepository,
) : BaseDataViewModel<Thread>() {
    val uploadDataViewModel = UploadDataViewModel(uploadRepository)

    /**
     * This starts from the cached account when the view model is built. getSubscriptionInfo must
     * be called to pick up later changes.
     */
    private var _hasSubscription = MutableLiveData<Boolean>(AccountDao.get()?.subscription?.hasSub)
    val hasSubscription: LiveData<Boolean>
        get() = _hasSubscription


    override fun setLiveData(
        resultStateLiveData: MutableLiveData<ResultState>,
        eventsLiveData: MutableLiveData<Event<Events>>
    ) {
        // The upload view model shares the same LiveData so that upload errors and events reach
        // the same observers.
        super.setLiveData(resultStateLiveData, eventsLiveData)
        uploadDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
    }

    /**
     * Get thread
     */
    fun getThread(distantUserId: Long, forceRefresh: Boolean, action: Action) {
        viewModelScope.launch {
            threadRepository.getThread(distantUserId, action, forceRefresh).collect { result ->
                if (result.status != Status.SUCCESS) {
                    postViewModelDataToLiveData(result)
                } else {
                    // Save data into Dao and notify UI
                    ThreadDao.update(result.data) {
                        postViewModelDataToLiveData(result)
                    }
                }
            }
        }
    }

    /**
     * Get thread without Push Notification permission
     * This method will first display to the user that there are new messages
     * then, we'll ask the backend to send us new content
     */
    fun getThreadWithoutPushNotificationPermission() {
        val thread = dataLiveData.value
        // Allow the app to properly display if there are new messages in thread from user
        thread?.hasNewMessageFromNotification = true

        // Dispatch data
        ThreadDao.update(thread) {
            thread?.user?.let { distantUser ->
                getThread(
                    distantUserId = distantUser.id,
                    forceRefresh = true,
                    action = Action.GET_THREAD_FROM_RECEIVED_MESSAGE
                )
            }

        }
    }

    /**
     * Get thread on Scroll
     */
    fun getThreadNextMessages(thread: Thread)  {
        viewModelScope.launch {
            threadRepository.getThreadNextMessages(thread, Action.GET_THREAD_NEXT_MESSAGES).collect { result ->
                if (result.status != Status.SUCCESS) {
                    postViewModelDataToLiveData(result)
                } else {
                    // Save data into Dao and notify UI
                    ThreadDao.update(result.data) {
                        postViewModelDataToLiveData(result)
                    }
                }
            }
        }
    }

    /**
     * Post Thread Message
     */
    fun postMessage(messageDraft: ThreadMessageDraft, action: Action) {
        viewModelScope.launch {
            threadRepository.postThreadMessage(messageDraft, action).collect { result ->
                handlePostMessage(result, messageDraft, action)
            }
        }
    }

    /**
     * Post Thread File or Audio
     */
    fun postMessageFile(messageDraft: ThreadMessageDraft, action: Action) {
        viewModelScope.launch {
            threadRepository.postThreadFile(messageDraft, action).collect { result ->
                handlePostMessage(result, messageDraft, action)
            }
        }
    }

     /**
     * Set a Message Draft for a Thread
     */
    fun sendingMessageDraftProcedure(content: String, type: String) {
         // Create draft which will be sent to Repository
         val messageDraft = ThreadMessageDraft(data.value?.user?.id, AccountDao.get()?.id, content, type)
         // Get the current Dao Thread
         val currentThread = ThreadDao.getFromUserId(messageDraft.sendTo)
         // Add messageDraft
         currentThread?.messagesDraft?.add(0, messageDraft) // Add message at first position
         // Update Dao Thread and process draft
         ThreadDao.update(currentThread) { sendMessageDraftToWorker(messageDraft) }
    }

    /**
     * Call SendingThread helper and send the Draft to Repository
     */
    fun sendMessageDraftToWorker(messageDraft: ThreadMessageDraft) {
        // The draft is written first so that the sending helper finds it when it scans for pending
        // messages.
        ThreadMessageDao.updateMessageDraft(messageDraft) {
            if(AumApp.hasNetwork()) {
                dataLiveData.value = ThreadDao.getFromUserId(messageDraft.sendTo)
            } else {
                // When offline, loading flags are cleared so the drafts show as not in progress,
                // and the user is told there is no connection. The pending check below still runs.
                ThreadMessageDao.unsetLoadingThreadMessagesDraft {
                    dataLiveData.value = ThreadDao.getFromUserId(messageDraft.sendTo)
                    postViewModelDataToLiveData(Result.success(ThreadDao.getFromUserId(messageDraft.sendTo), action = Action.UPDATE_THREAD_VIEW))
                }
                NotificationHelper.displayNotification(R.string.no_connexion)
            }
            SendingThreadHelper.checkPendingThreadMessage()
        }
    }

    fun updateMessageDraftStatus(messageDraft: ThreadMessageDraft) {
        // The draft is marked as in flight and no longer pending before it is stored, so the
        // pending scan does not pick it up a second time.
        messageDraft.loading = true
        messageDraft.pending = false
        ThreadMessageDao.updateMessageDraft(messageDraft) {
            dataLiveData.value = ThreadDao.getFromUserId(messageDraft.sendTo)
            postViewModelDataToLiveData(Result.success(ThreadDao.getFromUserId(messageDraft.sendTo), action = Action.UPDATE_THREAD_VIEW))
            sendMessage(messageDraft)
        }
    }

    /**
     * Send message
     */
    // A thread message can be a string or an audio file
    // If it's an audio file, there are 2 steps: 1) Upload the audio file 2) Create request to post it to the thread
    fun sendMessage(messageDraft: ThreadMessageDraft) {
        // Audio drafts go through two steps: upload the file, then post a message that carries the
        // upload token. A draft that matches neither branch (for example, empty content) is left
        // as it is and nothing is sent.
        if (messageDraft.type == "audio") {
            if (messageDraft.isUploaded == false && messageDraft.content.isNullOrBlank() == false) {
                requestUploadThreadAudioFile(messageDraft)
            } else if ((messageDraft.isUploaded == true && messageDraft.uploadToken != null) && messageDraft.content.isNullOrBlank() == false) {
                postMessageFile(messageDraft, Action.POST_THREAD_AUDIO)
            }
        } else {
            postMessage(messageDraft, Action.POST_THREAD_MESSAGE)
        }
    }

    /**
     * Handle Post Message response from Repository
     */
    private fun handlePostMessage(result: Result<Result<ApiReturn>>, messageDraft: ThreadMessageDraft, action: Action) {
        when (result.status) {
            Status.ERROR, Status.FAILURE, Status.NEED_SUB-> {
                messageDraft.loading = false
                // The draft stays pending only when the error message equals the no-connection
                // string, so that it can be retried later. Any other error makes it a plain failed
                // draft.
                messageDraft.pending = result.errorMessage == AumApp.context.getString(R.string.no_connexion)
                ThreadMessageDao.updateMessageDraft(messageDraft) {
                    onErrorOrFailedPostMessage(messageDraft, action)
                }
            }
            Status.SUCCESS -> {
                // If the message is an audio message, play the audio effect
                if (messageDraft.type == "audio") {
                    SoundHelper.playLocalSound(R.raw.thread_message_send)
                }

                // The draft is removed before the returned messages are added, so the same message
                // never appears both as a draft and as a sent message.
                ThreadMessageDao.removeMessageDraft(messageDraft.id) {
                    // Success, add message to Dao
                    val currentThread = ThreadDao.getFromUserId(messageDraft.sendTo)
                    // The nested data is unwrapped at three levels because the repository wraps
                    // one Result inside another. If the chain is null, no messages are added and
                    // the thread is not updated, but the pending check below still runs.
                    val listThreadMessagesReturned = result.data?.data?.data?.let {
                        Parser.parseThreadMessages(
                            it,
                            result.data!!.data!!.included
                        )
                    }

                    // An empty or missing list of returned messages skips the thread update
                    // entirely. The draft has already been removed at this point, so the UI only
                    // refreshes through later calls.
                    if (!listThreadMessagesReturned.isNullOrEmpty()) {

                        //Save message to Dao
                        currentThread?.addLatestMessages(listThreadMessagesReturned)

                        // Make sure thread is up to date with API information
                        if (action === Action.POST_THREAD_MESSAGE || action === Action.POST_THREAD_AUDIO) {
                            // This only applies to POST_THREAD_MESSAGE and POST_THREAD_AUDIO,
                            // where the API's meta thread can overwrite local thread fields.
                            if (currentThread != null) {
                                currentThread.update(result.data?.data?.meta?.thread)
                            }
                        }

                        // Update current thread status
                        currentThread?.status = ThreadListFilter.REPLIED.filter
                        currentThread?.remoteStatus = ThreadListFilter.NEW.filter

                        // Update Dao Thread and notify UI
                        ThreadDao.update(currentThread) {
                            dataLiveData.value = currentThread
                            postViewModelDataToLiveData(Result.success(currentThread, action = action))
                        }
                    }

                    // Check if there are other messages to post
                    CoroutineScope(Dispatchers.Main).launch {
                        // This short pause lets the removal and thread updates settle before the
                        // next pending draft is picked up. It runs on its own scope, not
                        // viewModelScope, so it still fires if the view model has been cleared.
                        delay(200)
                        SendingThreadHelper.checkPendingThreadMessage()
                    }
                }
            }
            else -> {}
        }
    }

    // This method is called after failure or error when requesting to post a message
    fun onErrorOrFailedPostMessage(messageDraft: ThreadMessageDraft, action: Action){
        // Notify UI to update messages in thread
        val currentThread = ThreadDao.getFromUserId(messageDraft.sendTo)
        dataLiveData.value = currentThread
        postViewModelDataToLiveData(Result.success(currentThread, action = action))

        // Continue with other pending messages, of an other thread for example
        unsetLoadingThreadMessagesDraft()

    }

    // Unset the loading flag of message drafts and refresh the current thread
    fun unsetLoadingThreadMessagesDraft(){
        viewModelScope.launch {
            // The user id is read when the coroutine runs, so a thread switch before then
            // refreshes the newly shown thread.
            val threadId = data.value?.user?.id
            ThreadMessageDao.unsetLoadingThreadMessagesDraft {
                dataLiveData.value = ThreadDao.getFromUserId(threadId)
                postViewModelDataToLiveData(Result.success(dataLiveData.value, action = Action.UPDATE_THREAD))
            }
        }
    }

    /**
     * Resend failed message
     */
    fun resendFailedMessage(message: ThreadMessage) {
        val messageDraft = ThreadMessageDao.getMessageDraft(message.id)
        messageDraft?.let {
            // The draft is set to both pending and loading before it is re-queued through the same
            // path as a new draft.
            messageDraft.pending = true
            messageDraft.loading = true
            ThreadMessageDao.updateMessageDraft(messageDraft) {
                sendMessageDraftToWorker(messageDraft)
            }
        }
    }

    /**
     * Delete failed message
     */
    fun deleteDraft(distantUserId: Long, message: ThreadMessage) {
        ThreadMessageDao.removeMessageDraft(message.id) {
            dataLiveData.value = ThreadDao.getFromUserId(distantUserId)
            postViewModelDataToLiveData(Result.success((dataLiveData.value), action = Action.UPDATE_THREAD))
        }
    }

    /**
     * Update read Date of a Thread
     */
    fun updateReadMessageStatus(distantUserId: Long) {
        val thread = ThreadDao.getFromUserId(distantUserId)
        // The read date is recorded in seconds since the epoch, for example 1700000000123 ms
        // becomes 1700000000.
        thread?.updateReadDate(System.currentTimeMillis() / 1000)
        ThreadDao.update(thread) {
            dataLiveData.value = thread
            postViewModelDataToLiveData(Result.success(thread, action = Action.UPDATE_THREAD_READ))
        }
    }

    /**
     *  Audio message
     */
    // Upload Thread Audio File.
    // Ask the backend for a token and a link to use
    // Then upload file
    fun requestUploadThreadAudioFile(messageDraft: ThreadMessageDraft) {
        // Nothing is uploaded when sendTo is null.
        messageDraft.sendTo?.toLong()?.let {
            uploadDataViewModel.postUploadThreadAudioRequest(
                distantUserId = it,
                onSuccess = { upload ->
                    if (messageDraft.type == "audio"){
                        // The audio bytes are kept on the draft before uploading, so the stored
                        // draft still holds the audio if the temp file later disappears.
                        messageDraft.saveAudioFileIntoByteArray()
                    }
                    ThreadMessageDao.updateMessageDraft(messageDraft){
                        // After saving ThreadMessageDraft, refresh the thread
                        dataLiveData.value = ThreadDao.getFromUserId(messageDraft.sendTo)
                        postViewModelDataToLiveData(Result.success(dataLiveData.value, action = Action.POST_UPLOAD_THREAD_AUDIO_REQUEST))

                        // Start uploading file
                        // We check if file exists

                        ThreadMessageFileHelper.getTempFile(messageDraft.content)?.let { file ->
                            val requestBody: RequestBody =
                                file.asRequestBody("audio/mp4".toMediaTypeOrNull())

                            uploadDataViewModel.uploadThreadAudioFile(
                                upload = upload,
                                requestBody = requestBody,
                                onSuccess = {
                                    messageDraft.isUploaded = true
                                    messageDraft.uploadToken = upload.token
                                    postMessageFile(messageDraft, Action.POST_THREAD_AUDIO)
                                },
                                onFailure = {
                                    // The upload view model has already shown the error message.
                                    onAudioUploadFailed(messageDraft)
                                }
                            )

                        } ?: run {
                            FirebaseCrashlyticsHelper.logError("ThreadDataViewModel/requestUploadThreadAudioFile", Exception("Upload failed: File not found."))
                            NotificationHelper.displayNotification(AumApp.getString(R.string.error))
                            onAudioUploadFailed(messageDraft)
                        }
                    }
                },
                onFailure = {
                    // Return an error to the user
                    NotificationHelper.displayNotification(AumApp.getString(R.string.error))
                    onAudioUploadFailed(messageDraft)
                }
            )
        }
    }

    // Mark the audio draft as failed and continue with other pending messages
    private fun onAudioUploadFailed(messageDraft: ThreadMessageDraft) {
        messageDraft.loading = false
        messageDraft.pending = false
        ThreadMessageDao.updateMessageDraft(messageDraft) {
            onErrorOrFailedPostMessage(messageDraft, Action.POST_THREAD_AUDIO)
            SendingThreadHelper.checkPendingThreadMessage()
        }
    }

    /**
     *  Report User
     */

    fun reportUser(reportReasonId: Long?) {
        viewModelScope.launch {
            val distantUserId = data.value?.user?.id

            userRepository.postReportReasonFromThread(
                action = Action.REPORT_USER,
                distantUserId = distantUserId,
                reportReasonId = reportReasonId,
                track = TrackerHelper.Track(
                    sourceType = TrackerHelper.SourceType.THREAD.type,
                    sourceValue = TrackerHelper.SourceValue.CLICK.value
                )
            ).collect { result ->
                ActionLimiterHelper.releaseButton(distantUserId, "REPORT")
                postViewModelDataToLiveData(result)
            }
        }
    }


    /**
     * Blocked User
     */

    fun blockUser(distantUser: User) {
        viewModelScope.launch {
            val distantUserId = distantUser.id
            userRepository.blockUserAndGetThread(
                Action.BLOCK_USER,
                distantUserId)
            .collect { result ->
                ActionLimiterHelper.releaseButton(distantUserId, "BLOCK")
                postViewModelDataToLiveData(result)
            }
        }
    } 
    
    /**
     * Subscription Info
     */

    fun getSubscriptionInfo() {
        _hasSubscription.value = AccountDao.get()?.subscription?.hasSub
    }

    /**
     * User Rating
     */

    // User Rating Module and User Rating Bloc in Thread
    // Show User Rating Bloc if conditions are fulfilled
    fun isRatingDistantUserButtonVisible(): Boolean {
        if (ApplicationDao.isModuleUserRatingEnable() && PreferencesAccountHelper.isAccountGirl()) {
            // Verify if a) distant user exists, b) distant user is a boy
            if (data.value?.user?.summary?.sex == 0) {
                // Verify that there are at least 12 messages in the thread
                if ((data.value?.messages?.size ?: 0) >= 12) {
                    return true
                }
            }
        }
        return false
    }

    fun needShowRatingBloc(): Boolean {
        val ratingConditionInstance = RatingConditionDao.get()
        val distantUser = data.value

        // The bloc is offered only while the rating refusal count is below 5, or when no rating
        // condition record exists yet.
        if (ratingConditionInstance == null || ratingConditionInstance.refuseCount < 5) {
            if (ApplicationDao.isModuleUserRatingEnable() && PreferencesAccountHelper.isAccountGirl()) {
                // Verify if a) distant user exists, b) distant user is a boy, c) there are at least 12 messages
                if (distantUser?.user?.summary?.sex == 0 && distantUser.messages.size >= 12) {
                    // Get lastIndex of your last message from the row start to 12
                    val accountId = AccountDao.get()?.id
                    val myLastMessageIndex = distantUser.getMyMessageLastIndex(accountId)
                    val myLastMessage = ThreadMessageDao.getMyLastMessage(accountId, distantUser.id)

                    // If you responded at least once from the start to 12,
                    // or if (date) your last message in the row is older than
                    // (referenceDate) (for example follow/like)
                    if (myLastMessageIndex in 0..11 || (myLastMessage?.date ?: 0) < (ratingConditionInstance?.referenceDate ?: 0)) {
                        // Show User Rating Bloc
                        return true
                    }
                }
            }
        }

        return false
    }


    /**
     * Manage LiveData response to UI
     */
    // Send Thread Data to UI
    // Also call Main ViewModel to update default views (dialog, bottom bar)
    fun postViewModelDataToLiveData(result: Result<out Thread>) {
        // Only non-null data replaces the current thread, so error results keep the previous
        // thread on screen. postValue is used so this can be called from any thread.
        result.data?.let { data ->
            dataLiveData.postValue(data)
        }
        // The screen view model gets the cleaned result even when the data is null.
        updateScreenViewModel?.let { it(getCleanedResult(result)) }
    }

}
