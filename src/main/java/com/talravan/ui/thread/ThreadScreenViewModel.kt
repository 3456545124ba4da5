/*
 * Drives a message thread screen by turning thread results into one published ThreadState and
 * recording or playing audio messages. A ThreadDataViewModel loads the thread and passes each
 * result to updateUI. updateUI picks the UiState, rebuilds one ThreadMessageScreenViewModel per
 * message and publishes the thread, account id and rating-button flag together. From construction
 * until onCleared, a coroutine refetches the thread every minute while the mail push category is
 * not enabled. Every recorder or player action first runs stopAllThreadMessageAudio, which idles
 * the players of audio messages before the action's own block runs.
 */
package com.talravan.ui.thread

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import com.talravan.App
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.account.AccountEntity
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.download.DownloadRepository
import com.talravan.data.notification.pushSettings.PushSettingsRepository
import com.talravan.data.report.ReportReasonDataViewModel
import com.talravan.data.report.ReportReasonRepository
import com.talravan.data.thread.ThreadDataViewModel
import com.talravan.data.thread.ThreadRepository
import com.talravan.data.upload.UploadRepository
import com.talravan.data.user.UserRepository
import com.talravan.data.util.ratingCondition.RatingConditionRepository
import com.talravan.domain.thread.Thread
import com.talravan.domain.thread.ThreadMessage
import com.talravan.helper.ActionLimiterHelper
import com.talravan.helper.PermissionHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.notification.push.PushNotificationHelper
import com.talravan.network.APIError
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import com.talravan.ui.thread.audio.AudioPlayer
import com.talravan.ui.thread.audio.AudioPlayerState
import com.talravan.ui.thread.audio.AudioRecorder
import com.talravan.ui.thread.audio.AudioRecorderState
import com.talravan.ui.thread.message.ThreadMessageScreenViewModel
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Of the injected repositories, only the download and push settings repositories are kept as
 * fields; the others are only handed to the two data view models built below.
 */
@HiltViewModel
class ThreadScreenViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    threadRepository: ThreadRepository,
    uploadRepository: UploadRepository,
    userRepository: UserRepository,
    private val downloadRepository: DownloadRepository,
    reportReasonRepository: ReportReasonRepository,
    ratingConditionRepository: RatingConditionRepository,
    private val pushSettingsRepository: PushSettingsRepository,
) : BaseScreenViewModel<ThreadState>() {

    // region VARIABLES
    val threadDataViewModel =
        ThreadDataViewModel(
            context,
            threadRepository,
            uploadRepository,
            userRepository,
            ratingConditionRepository
        )
    /**
     * Passed with threadDataViewModel to forwardStateFrom in init, and never used directly
     * anywhere else in this class.
     */
    val reportReasonDataViewModel = ReportReasonDataViewModel(reportReasonRepository)

    /**
     * Read from AccountCache once, when the view model is built. Its id is put into every
     * ThreadState, and a null id makes getUiStateOnError show the NOT_SELECTED state.
     */
    private val account: AccountEntity? = AccountCache.get()

    /**
     * Holds the polling coroutine. startUpdateThreadAutomation checks it to avoid starting a
     * second loop, and stopUpdateThreadAutomation clears it so that a later start can launch a new
     * loop.
     */
    private var updateThreadWithoutPushCategoryMailJob: Job? = null

    /**
     * Becomes true or false on each sendMessageTyped call, and is reset to false when the
     * permission request is posted.
     */
    private val _showPushNotificationInvitation = MutableStateFlow(false)
    val showPushNotificationInvitation: StateFlow<Boolean> = _showPushNotificationInvitation

    /**
     * Recomputed on every updateUI call. It stays false while no thread is loaded.
     */
    private val _editBlocVisibility = MutableStateFlow(false)
    val editBlocVisibility: StateFlow<Boolean> = _editBlocVisibility.asStateFlow()

    private val _isNavigateBackVisible = MutableStateFlow(true)
    val isNavigateBackVisible: StateFlow<Boolean> = _isNavigateBackVisible.asStateFlow()

    // region AUDIO
    private val _audioRecorderState = MutableStateFlow(AudioRecorderState.IDLE)
    val audioRecorderState: StateFlow<AudioRecorderState> = _audioRecorderState.asStateFlow()

    private val _audioPlayerState = MutableStateFlow(AudioPlayerState.IDLE)
    val audioPlayerState: StateFlow<AudioPlayerState> = _audioPlayerState.asStateFlow()

    /**
     * Set only by stopAudioRecorder and cleared by cancel or close. Whether it is null decides if
     * stopAudioPlayer returns to READY or IDLE, and whether a finished recording can be sent.
     */
    var audioRecordedPath: String? = null
        private set
    /**
     * Taken from audioPlayer.audioFullDuration when a playback completes, or when the player is
     * stopped while a recording path exists.
     */
    var audioRecordedDuration: Long? = null
        private set

    /**
     * Falls back to 60000 when no application config is cached. The value is passed to
     * AudioRecorder only at construction.
     */
    val maxRecordingTime = ApplicationCache.get()?.configThreadAudioMaxDuration ?: 60000L
    private val audioRecorder = AudioRecorder(context, maxRecordingTime)
    private val audioPlayer = AudioPlayer(context)
    // endregion
    // endregion

    // region LIVE DATA
    val data: Thread?
        get() = threadDataViewModel.data.value as Thread?
    // endregion

    // region THREAD MESSAGES SCREEN VIEW MODELS
    /**
     * Builds one screen view model per message, newest first; returns null when there is none.
     */
    fun getThreadMessageScreenViewModelList(data: List<ThreadMessage>?): List<ThreadMessageScreenViewModel>? {
        // Stop forwarding state from the current list
        val list = _state.value.threadMessageScreenViewModelList
        // The previous list is passed to stopForwardingStateFrom before new view models are
        // created. This keeps view models built by an earlier update from staying registered
        // alongside the new ones.
        if (list != null) {
            stopForwardingStateFrom(*(list.toTypedArray()))
        }
        val threadMessageScreenViewModelList = if (data != null) {
            // asReversed walks the input back to front, so messages [m1, m2, m3] produce view
            // models for m3, m2, m1. Each one is passed to forwardStateFrom as it is created.
            data.asReversed().map { threadMessage ->
                val threadMessageScreenViewModel =
                    ThreadMessageScreenViewModel(downloadRepository, threadMessage)
                forwardStateFrom(threadMessageScreenViewModel)
                threadMessageScreenViewModel
            }
        } else null
        // An empty message list yields null, just like null data, so callers have only one "no
        // messages" value to check.
        return if (threadMessageScreenViewModelList.isNullOrEmpty()) null
        else {
            return threadMessageScreenViewModelList.toMutableList()
        }
    }
    // endregion

    // region THREAD SCREEN VIEW MODEL STATE
    init {
        // Route thread data updates to the UI state.
        threadDataViewModel.updateScreenViewModel = { result ->
            updateUI(result)
        }

        // Both data view models are registered with forwardStateFrom once, for the whole life of
        // this view model.
        forwardStateFrom(threadDataViewModel, reportReasonDataViewModel)

        // Polling starts as soon as the view model exists. It keeps going until onCleared, or
        // until the mail category is found to be enabled.
        startUpdateThreadAutomation()
    }

    /**
     * Set provide initial state.
     */
    override fun provideInitialState(): ThreadState {
        // Only the UI state is given, and it starts as LOADING until the first result reaches
        // updateUI.
        return ThreadState(UiState(UiState.State.LOADING))
    }

    /**
     *  ViewModel destroyer
     */
    override fun onCleared() {
        // The polling job is cancelled before the base class is cleared, so no refetch is started
        // during teardown.
        stopUpdateThreadAutomation()
        super.onCleared()
    }

    /**
     * Refreshes the thread every minute until mail push notifications are enabled.
     */
    fun startUpdateThreadAutomation() {
        // If a loop is still running, the call does nothing. After stopUpdateThreadAutomation has
        // set the job to null, a new loop can be launched.
        if (updateThreadWithoutPushCategoryMailJob?.isActive == true) return
        updateThreadWithoutPushCategoryMailJob = viewModelScope.launch {
            // Settings are checked before the first wait, so if mail is already enabled the loop
            // body never runs. A null settings entity counts as not enabled, so it keeps the loop
            // going.
            var pushSettingsEntity = pushSettingsRepository.get()
            while (
                pushSettingsEntity?.isPushNotificationCategoryActivated(NotificationHelper.PushNotificationCategory.MAIL.category) != true
            ) {
                // Each pass waits 60000 before the refetch, then reads the settings again to
                // decide whether to keep polling.
                delay(60000L)
                threadDataViewModel.getThreadWithoutPushNotificationPermission()
                pushSettingsEntity = pushSettingsRepository.get()
            }
        }
    }

    fun stopUpdateThreadAutomation() {
        updateThreadWithoutPushCategoryMailJob?.cancel()
        updateThreadWithoutPushCategoryMailJob = null
    }
    // endregion

    // region AUDIO MANAGEMENT
    fun startAudioRecorder(onProgress: (Long, Float) -> Unit) {
        // When the recorder's timer runs out, only the state becomes FINISH. The recorded path is
        // stored only by stopAudioRecorder.
        stopAllThreadMessageAudio {
            audioRecorder.startRecording(
                updateTimerProgress = onProgress,
                onTimerFinished = {
                    _audioRecorderState.value = AudioRecorderState.FINISH
                }
            )
        }
    }

    fun stopAudioRecorder() {
        stopAllThreadMessageAudio {
            _audioRecorderState.value = AudioRecorderState.FINISH
            // The player is set to READY only from IDLE, so a player that is already playing or
            // paused keeps its state.
            if (_audioPlayerState.value == AudioPlayerState.IDLE) prepareAudioPlayer()
            // If stopRecording returns null, any earlier audioRecordedPath is kept unchanged.
            audioRecorder.stopRecording()?.let { path ->
                audioRecordedPath = path
            }
        }
    }

    /**
     * Resets both states and the recording fields first. The final stopAudioPlayer call then sees
     * a null path and leaves the player IDLE.
     */
    fun cancelAudioRecorder() {
        stopAllThreadMessageAudio {
            _audioRecorderState.value = AudioRecorderState.IDLE
            _audioPlayerState.value = AudioPlayerState.IDLE
            audioRecorder.cancelRecording()
            audioRecordedPath = null
            audioRecordedDuration = null
            stopAudioPlayer()
        }
    }

    /**
     * Only sets the published state. Any recorder work happens in the start, stop or cancel calls.
     */
    fun onRecorderControllerClick(recorderState: AudioRecorderState) {
        _audioRecorderState.value = recorderState
    }

    fun prepareAudioPlayer() {
        _audioPlayerState.value = AudioPlayerState.READY
    }

    /**
     * When onThreadMessageAudioStarted is given, the player state becomes READY before that
     * callback runs. Completion stores the player's full duration and then calls onFinished.
     */
    fun startAudioPlayer(
        filePath: String,
        onThreadMessageAudioStarted: (() -> Unit)? = null,
        onProgress: (Long, Float) -> Unit,
        onFinished: () -> Unit
    ) {
        stopAllThreadMessageAudio {
            onThreadMessageAudioStarted?.let {
                _audioPlayerState.value = AudioPlayerState.READY
                it()
            }
            audioPlayer.startPlaying(filePath, onProgress) {
                audioRecordedDuration = audioPlayer.audioFullDuration
                onFinished()
            }
        }
    }

    fun pauseAudioPlayer() {
        audioPlayer.pausePlaying()
    }

    fun resumeAudioPlayer(
        onProgress: (Long, Float) -> Unit,
        onFinished: () -> Unit
    ) {
        // Unlike starting playback, resuming does not idle the message audio players first.
        audioPlayer.resumePlaying(onProgress) {
            audioRecordedDuration = audioPlayer.audioFullDuration
            onFinished()
        }
    }

    fun stopAudioPlayer() {
        // With a recording present, stopping goes back to READY and keeps the duration so the
        // recording can be shown and sent. Without one, the player returns to IDLE.
        _audioPlayerState.value = when (audioRecordedPath) {
            null -> AudioPlayerState.IDLE
            else -> AudioPlayerState.READY
        }
        if (audioRecordedPath != null) {
            audioRecordedDuration = audioPlayer.audioFullDuration
        }
        audioPlayer.stopPlaying()
    }

    fun onAudioPlayerControllerClick() {
        // Clicks cycle READY or IDLE to PLAY, then PAUSE, then RESUME, then PAUSE again. Any other
        // state goes to READY. This changes only the state, not the actual playback.
        _audioPlayerState.value = when (_audioPlayerState.value) {
            AudioPlayerState.READY, AudioPlayerState.IDLE -> AudioPlayerState.PLAY
            AudioPlayerState.PLAY, AudioPlayerState.RESUME -> AudioPlayerState.PAUSE
            AudioPlayerState.PAUSE -> AudioPlayerState.RESUME
            else -> AudioPlayerState.READY
        }
    }

    /**
     * Cancels the recording first, then clears everything again, destroys the media recorder and
     * stops the player.
     */
    fun closeAudioOnViewLeft() {
        cancelAudioRecorder()
        stopAllThreadMessageAudio {
            audioRecordedPath = null
            audioRecordedDuration = null
            _audioRecorderState.value = AudioRecorderState.IDLE
            _audioPlayerState.value = AudioPlayerState.IDLE
            audioRecorder.destroyMediaRecorder()
            audioPlayer.stopPlaying()
        }
    }

    /**
     * Only messages whose typeMessage is "audio" are idled. The callback runs synchronously in
     * both branches, including when no message list exists yet.
     */
    fun stopAllThreadMessageAudio(
        onAfterStoppingAllThreadMessageAudio: (() -> Unit)?
    ) {
        val list = _state.value.threadMessageScreenViewModelList
        if (list != null) {
            list.filter { it.data?.typeMessage == "audio" }
                .forEach { threadMessageScreenViewModel ->
                    threadMessageScreenViewModel.idleAudioPlayerState()
                }
            onAfterStoppingAllThreadMessageAudio?.invoke()
        } else onAfterStoppingAllThreadMessageAudio?.invoke()
    }

    /**
     * The local error sound plays only after any message audio has been idled.
     */
    fun playAudioRecorderFailedSound() {
        stopAllThreadMessageAudio {
            audioPlayer.startPlayLocalAudio(R.raw.thread_message_error)
        }
    }
    // endregion

    // region UI FUNCTION
    /**
     * Update the thread for scroll actions to new page.
     */
    fun getThreadNextMessages() {
        // Does nothing until a thread is present in the state, because the next page is requested
        // relative to that thread.
        val thread = _state.value.thread ?: return
        threadDataViewModel.getThreadNextMessages(thread)
    }

    /**
     * Posts the block user event unless the block action is already in progress for this user.
     */
    fun onBlockUser() {
        // The event is posted only when ActionLimiterHelper accepts the key made of the user id
        // and "BLOCK". That key is released by onBlockUserCanceled.
        data?.user?.let { user ->
            if (!ActionLimiterHelper.blockButton(user.id, "BLOCK"))
                return
            eventsLiveData.postValue(Event(Events.ClickOnBlockUser(user)))
        }
    }

    /**
     * Releases the block action for this user.
     */
    fun onBlockUserCanceled() {
        data?.user?.let { user ->
            ActionLimiterHelper.releaseButton(user.id, "BLOCK")
        }
    }

    /**
     * Posts the report user event unless the report action is already in progress for this user.
     */
    fun onReportUser() {
        // Works like onBlockUser, but with the separate key "REPORT", so blocking and reporting do
        // not limit each other.
        data?.user?.let { user ->
            if (!ActionLimiterHelper.blockButton(user.id, "REPORT"))
                return
            eventsLiveData.postValue(Event(Events.ClickOnReportUser(user)))
        }
    }

    /**
     * Releases the report action for this user.
     */
    fun onReportUserCanceled() {
        data?.user?.let { user ->
            ActionLimiterHelper.releaseButton(user.id, "REPORT")
        }
    }

    /**
     * Call when user picture is clicked.
     */
    fun onUserPicture() {
        // No event is posted when no user is loaded.
        data?.user?.let { user ->
            eventsLiveData.postValue(Event(Events.ClickOnUser(user)))
        }
    }

    /**
     * Call when user rating is clicked.
     */
    fun onClickUserRating() {
        eventsLiveData.postValue(Event(Events.ClickOnUserRating()))
    }

    /**
     * Set navigate back visibility.
     */
    fun setNavigateBackVisible(isVisible: Boolean) {
        _isNavigateBackVisible.value = isVisible
    }

    /**
     * Call when message is sent.
     */
    fun onSendMessage(message: String) {
        // Audio is sent only when the recorder is FINISH and the text is blank. For example,
        // FINISH with "hi" sends the text as mail and leaves the recording in place. Blank text
        // with no finished recording shows an error.
        when {
            audioRecorderState.value == AudioRecorderState.FINISH && message.isBlank() -> {
                // Playback is stopped first, which also stores the recording's duration before it
                // is sent.
                if (audioPlayerState.value == AudioPlayerState.PLAY || audioPlayerState.value == AudioPlayerState.RESUME) {
                    stopAudioPlayer()
                }
                val path = audioRecordedPath
                if (path != null) {
                    sendMessageTyped(path, "audio")
                    // Only the recorder state is reset. The path, the duration and the player
                    // state are left as they are.
                    _audioRecorderState.value = AudioRecorderState.IDLE
                } else NotificationHelper.displayNotification(R.string.error)
            }

            message.isNotBlank() -> sendMessageTyped(message, "mail")
            else -> NotificationHelper.displayNotification(R.string.error)
        }
    }

    /**
     * Send a message by type and check if permission to be displayed is to be asked.
     * @param message The text or the recorded audio file path to send.
     * @param type The message type.
     */
    fun sendMessageTyped(message: String, type: String) {
        // On API 33 and above without the notification permission, the invitation is always shown.
        // Otherwise it is shown when NotificationManagerCompat reports that notifications are
        // disabled. The flag is set before the send, whatever the send's outcome.
        _showPushNotificationInvitation.value =
            if (
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) &&
                !PermissionHelper.arePermissionsGranted(PermissionHelper.PUSH_NOTIFICATION_NEEDED_PERMISSION)
            ) {
                true
            } else {
                !PushNotificationHelper.arePushNotificationsEnabled(NotificationManagerCompat.from(App.context))
            }
        threadDataViewModel.sendingMessageDraftProcedure(message, type)
    }

    /**
     * To display a record audio invitation for the user.
     */
    fun onRecordAudioPermissionRequested() {
        eventsLiveData.postValue(Event(Events.ClickOnAskPermission(PermissionHelper.PermissionRequestCode.RECORD_AUDIO_MESSAGE)))
    }

    /**
     * To display a push notification invitation for the user.
     */
    fun onPushNotificationPermissionRequested() {
        // The flag is cleared before the request event is posted, so the invitation is not offered
        // again for the same send.
        _showPushNotificationInvitation.value = false
        eventsLiveData.postValue(Event(Events.ClickOnAskPermission(PermissionHelper.PermissionRequestCode.POST_NOTIFICATIONS)))
    }
    // endregion

    // region DATA
    /**
     * Called on each thread data update.
     */
    private fun updateUI(result: Result) {
        // Only a SUCCESS result replaces the thread. Loading, error and failure results keep the
        // previous thread, so content already shown is not dropped.
        val thread =
            if (result.status == ResultState.Status.SUCCESS) result.data as Thread?
            else _state.value.thread
        val allMessages = thread?.allMessages

        val uiState = when (result.status) {
            ResultState.Status.SUCCESS -> {
                // A success that carries no thread becomes EMPTY, using the result's error
                // message.
                if (thread != null) UiState(UiState.State.SUCCESS)
                else UiState(UiState.State.EMPTY, result.errorMessage)
            }

            ResultState.Status.LOADING -> UiState(UiState.State.LOADING)
            ResultState.Status.LOADING_MORE -> UiState(UiState.State.LOADING_MORE)
            ResultState.Status.NEED_SUB -> UiState(UiState.State.NEED_SUB, result.errorMessage)
            ResultState.Status.ERROR -> getUiStateOnError(result)
            ResultState.Status.FAILURE -> getUiStateOnFailure(result)
            else -> {
                // Any unrecognized status is logged as a parsing problem and then shown as
                // SUCCESS.
                APIError.logWrongResponseParsing(result)
                UiState(UiState.State.SUCCESS)
            }
        }

        // A new state is built on every result, and that rebuilds all message view models even for
        // loading updates.
        _state.value = ThreadState(
            uiState,
            thread,
            getThreadMessageScreenViewModelList(allMessages),
            account?.id,
            threadDataViewModel.isRatingDistantUserButtonVisible()
        )
        // The edit block is hidden when there is no thread, or when the thread asks to hide it for
        // its current messages.
        _editBlocVisibility.value = thread != null && !thread.needHideMessageEditBloc(allMessages)

        // The raw result is posted after the state is published.
        resultStateLiveData.postValue(result)
    }


    /**
     * Set the UI state on a specific error.
     * @param result The result state
     */
    fun getUiStateOnError(result: Result): UiState {
        return when (result.action) {
            ResultState.Action.GET_THREAD_ON_INIT,
            ResultState.Action.GET_THREAD,
            ResultState.Action.GET_THREAD_FROM_RECEIVED_MESSAGE -> {
                // accountId is read from the state published before this update. A null id
                // replaces the error with the need-select message.
                val isAccountUnAvailable = _state.value.accountId == null
                UiState(
                    if (isAccountUnAvailable) UiState.State.NOT_SELECTED else UiState.State.COMMON_ERROR,
                    if (isAccountUnAvailable) App.getString(R.string.thread_error_need_select)
                    else {
                        // For the thread-fetch actions, a null payload is reported as the user
                        // being unavailable. Otherwise the server's error message is used.
                        if (result.data == null) App.getString(R.string.thread_error_user_not_available)
                        else result.errorMessage
                    }
                )
            }

            else -> {
                // For any other action, the error is also shown as a notification. Once thread
                // data exists, the draft's loading mark is cleared and the screen stays SUCCESS.
                NotificationHelper.displayNotification(result.errorMessage)
                return if (data == null) UiState(UiState.State.COMMON_ERROR, result.errorMessage)
                else {
                    threadDataViewModel.unsetLoadingThreadMessagesDraft()
                    UiState(UiState.State.SUCCESS)
                }
            }
        }
    }

    /**
     * Set the UI state on a specific failure.
     * @param result The result state
     */
    fun getUiStateOnFailure(result: Result): UiState {
        // When no messages are loaded (null or empty), the screen shows a common error. Otherwise
        // it keeps SUCCESS, clears the draft's loading mark and shows the no-connection notice
        // only when the device is offline.
        val dataMessages = data?.messages
        return if (dataMessages == null || dataMessages.isEmpty()) {
            UiState(UiState.State.COMMON_ERROR, result.errorMessage)
        } else {
            if (!App.hasNetwork()) NotificationHelper.displayNotification(R.string.no_connexion)
            threadDataViewModel.unsetLoadingThreadMessagesDraft()
            UiState(UiState.State.SUCCESS)
        }
    }
    // endregion
}
