/*
 * Holds the state of one message thread screen and the voice-message composer. The repositories
 * feed a ThreadDataViewModel that loads and sends messages and reports each Result back through
 * updateUI. updateUI rebuilds ThreadState with one ThreadMessageScreenViewModel per message, sets
 * whether the edit bloc is shown, and then posts the Result. Every audio action first goes through
 * stopAllThreadMessageAudio, which idles the players of audio messages in the list before the
 * recorder or composer player starts. While the mail push category is not active, a loop refreshes
 * the thread every minute until the view model is cleared.
 */
package com.zenneto.ui.thread

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountDao
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.download.DownloadRepository
import com.zenneto.data.notification.pushSettings.PushSettingsDao
import com.zenneto.data.thread.Thread
import com.zenneto.data.thread.ThreadDataViewModel
import com.zenneto.data.thread.ThreadRepository
import com.zenneto.data.thread.messages.ThreadMessage
import com.zenneto.data.upload.UploadRepository
import com.zenneto.data.user.User
import com.zenneto.data.user.UserRepository
import com.zenneto.helper.ActionLimiterHelper
import com.zenneto.helper.PermissionHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.notification.push.PushNotificationHelper
import com.zenneto.network.APIError
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.thread.audio.AudioPlayer
import com.zenneto.ui.thread.audio.AudioPlayerState
import com.zenneto.ui.thread.audio.AudioRecorder
import com.zenneto.ui.thread.audio.AudioRecorderState
import com.zenneto.ui.thread.message.ThreadMessageScreenViewModel
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The repositories are shared with ThreadDataViewModel, and downloadRepository is passed to each
 * per-message view model.
 */
class ThreadScreenViewModel(
    private val context: Context,
    private val threadRepository: ThreadRepository,
    private val uploadRepository: UploadRepository,
    private val userRepository: UserRepository,
    private val downloadRepository: DownloadRepository,
) : BaseScreenViewModel<ThreadState>() {

    val threadDataViewModel = ThreadDataViewModel(threadRepository, uploadRepository, userRepository)
    /**
     * Reads the current value on every access, so it is null until ThreadDataViewModel has data
     * and can differ from threadState.value.thread.
     */
    val data
        get() = threadDataViewModel.data.value

    /**
     * Read once at construction, so accountId and the edit bloc check use this snapshot for the
     * whole screen.
     */
    private val account = AccountDao.get()

    /**
     * Starts in LOADING, the same as provideInitialState, until the first Result reaches updateUI.
     */
    private val _threadState = MutableStateFlow(ThreadState(UiState(UiState.State.LOADING)))
    val threadState = _threadState.asStateFlow()

    private val _showPushNotificationInvitation = MutableStateFlow(false)
    /**
     * Exposed by upcasting rather than asStateFlow; callers only see the read-only type.
     */
    val showPushNotificationInvitation: StateFlow<Boolean> = _showPushNotificationInvitation

    private val _editBlocVisibility = MutableStateFlow(false)
    val editBlocVisibility = _editBlocVisibility.asStateFlow()

    private val _audioRecorderState = MutableStateFlow(AudioRecorderState.IDLE)
    val audioRecorderState = _audioRecorderState.asStateFlow()
    /**
     * Set only by stopAudioRecorder and cleared by cancel and close. While it is non-null,
     * stopAudioPlayer returns to READY instead of IDLE, and onSendMessage sends this path.
     */
    var audioRecordedPath: String? = null
        private set
    var audioRecordedDuration: Long? = null
        private set

    private val _audioPlayerState = MutableStateFlow(AudioPlayerState.IDLE)
    val audioPlayerState = _audioPlayerState.asStateFlow()


    /**
     * Falls back to 60_000L when there is no application config or it has no value.
     */
    val maxRecordingTime = ApplicationDao.get()?.getConfigThreadAudioMaxDuration() ?: 60_000L
    private val audioRecorder = AudioRecorder(context, maxRecordingTime)
    private val audioPlayer = AudioPlayer(context)

    private var updateThreadWithoutPushCategoryMailJob: Job? = null

    init {
        // Registered before setLiveData and the polling loop, so any Result produced from then on
        // reaches updateUI.
        threadDataViewModel.setUpdateScreenViewModel { result ->
            updateUI(result)
        }
        threadDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
        startUpdateThreadAutomation()
    }

    override fun onCleared() {
        stopUpdateThreadAutomation()
        super.onCleared()
    }


    fun startUpdateThreadAutomation() {
        // Read once here; the loop below compares this captured value and never reads the settings
        // again. A null from PushSettingsDao counts as not activated, so polling starts.
        val activatedPushNotifications = PushSettingsDao.get()?.isPushNotificationCategoryActivated(NotificationHelper.PushNotificationCategory.MAIL.getCategory())

        // Start loop if not already started
        if (updateThreadWithoutPushCategoryMailJob?.isActive == true) return

        // Do not update thread automatically if push notification for mail category are enabled
        if (activatedPushNotifications == true) return

        // The first refresh happens after one full delay, not right away. The loop condition
        // cannot change inside the loop, so it runs until stopUpdateThreadAutomation or onCleared
        // cancels the job.
        updateThreadWithoutPushCategoryMailJob = viewModelScope.launch {
            while (activatedPushNotifications != true) {
                delay(60_000) // 1 minute
                threadDataViewModel.getThreadWithoutPushNotificationPermission()
            }
        }
    }


    fun stopUpdateThreadAutomation() {
        updateThreadWithoutPushCategoryMailJob?.cancel()
        // Nulled so that a later start call passes the isActive guard and launches a new job.
        updateThreadWithoutPushCategoryMailJob = null
    }

    // AUDIO
    fun startAudioRecorder(onProgress: (elapsedTime: Long, progress: Float) -> Unit) {
        // The callback runs right after the message players are idled, so the recorder never
        // starts while a thread message is playing.
        stopAllThreadMessageAudio() {
            // The recorder's completion callback moves the composer to FINISH without any user
            // action.
            audioRecorder.startRecording(onProgress) {
                _audioRecorderState.value = AudioRecorderState.FINISH
            }
        }
    }

    fun stopAudioRecorder() {
        stopAllThreadMessageAudio() {
            _audioRecorderState.value = AudioRecorderState.FINISH

            // Prepare audio player only in recorded message
            if (_audioPlayerState.value == AudioPlayerState.IDLE) prepareAudioPlayer()

            // The path changes only when the recorder returns one; a null return keeps any earlier
            // path.
            audioRecorder.stopRecording()?.let { file ->
                audioRecordedPath = file
            }
        }
    }

    fun cancelAudioRecorder() {
        // Both states return to IDLE and the path is cleared before stopAudioPlayer runs, so
        // stopAudioPlayer also chooses IDLE.
        stopAllThreadMessageAudio() {
            _audioRecorderState.value = AudioRecorderState.IDLE
            _audioPlayerState.value = AudioPlayerState.IDLE

            // Cancel recorded audio message
            audioRecorder.cancelRecording()
            audioRecordedPath = null
            audioRecordedDuration = null
            stopAudioPlayer()
        }
    }

    fun onRecorderControllerClick(recorderState: AudioRecorderState) {
        // The UI sets the recorder state directly, with no check on the transition.
        _audioRecorderState.value = recorderState
    }


    fun prepareAudioPlayer() {
        _audioPlayerState.value = AudioPlayerState.READY
    }

    fun startAudioPlayer(
        filePath: String,
        onThreadMessageAudioStarted: (() -> Unit)? = null,
        onProgress: (elapsedTime: Long, progress: Float) -> Unit,
        onFinished: () -> Unit,
    ) {
        stopAllThreadMessageAudio() {
            // Manage case play audio thread message and then play audio player message
            onThreadMessageAudioStarted?.let {
                _audioPlayerState.value = AudioPlayerState.READY
                it.invoke()
            }

            // When playback completes, the full duration is stored for the recorded message and
            // then onFinished runs.
            audioPlayer.startPlaying(filePath, onProgress) {
                audioRecordedDuration = audioPlayer.getAudioFullDuration()
                onFinished.invoke()
            }
        }
    }

    fun pauseAudioPlayer() {
        audioPlayer.pausePlaying()
    }

    fun resumeAudioPlayer(
        onProgress: (elapsedTime: Long, progress: Float) -> Unit,
        onFinished: () -> Unit
    ) {
        // Same completion handling as startAudioPlayer, so the duration is stored after a resume
        // as well.
        audioPlayer.resumePlaying(onProgress){
            audioRecordedDuration = audioPlayer.getAudioFullDuration()
            onFinished.invoke()
        }
    }

    fun stopAudioPlayer() {
        // Set state
        _audioPlayerState.value = if (audioRecordedPath != null) AudioPlayerState.READY else AudioPlayerState.IDLE

        // Get duration of recorded audio messages
        if (audioRecordedPath != null) audioRecordedDuration = audioPlayer.getAudioFullDuration()

        // Stop audio player
        audioPlayer.stopPlaying()
    }

    fun onAudioPlayerControllerClick() {
        // Transition table for the composer's play button: READY or IDLE goes to PLAY, PLAY or
        // RESUME goes to PAUSE, PAUSE goes to RESUME, and any other state goes back to READY.
        _audioPlayerState.value = when(_audioPlayerState.value) {
            AudioPlayerState.READY,
            AudioPlayerState.IDLE   -> AudioPlayerState.PLAY     // Start play
            AudioPlayerState.PLAY,
            AudioPlayerState.RESUME -> AudioPlayerState.PAUSE    // Pause play (touch controller)
            AudioPlayerState.PAUSE  -> AudioPlayerState.RESUME   // Resume play (touch controller)
            else -> AudioPlayerState.READY
        }
    }

    fun closeAudioOnViewLeft() {
        // cancelAudioRecorder already idles the message players and clears the recording. The
        // block below then also destroys the media recorder and stops the player.
        cancelAudioRecorder()
        stopAllThreadMessageAudio() {
            audioRecordedPath = null
            audioRecordedDuration = null
            _audioRecorderState.value = AudioRecorderState.IDLE
            _audioPlayerState.value = AudioPlayerState.IDLE
            audioRecorder.destroyMediaRecorder()
            audioPlayer.stopPlaying()
        }
    }

    fun stopAllThreadMessageAudio(onAfterStoppingAllThreadMessageAudio: (() -> Unit)?) {
        // Only messages whose type is "audio" are idled. With no message list nothing is idled,
        // but the callback still runs, synchronously on the caller's thread.
        _threadState.value.threadMessageScreenViewModelList?.filter {
            it.getData()?.getTypeMessage() == "audio"
        }?.forEach { threadMessageScreenViewModel ->
            threadMessageScreenViewModel.idleAudioPlayerState()
        }
        onAfterStoppingAllThreadMessageAudio?.invoke()
    }

    fun playAudioRecorderFailedSound() {
        // Message audio is silenced first so the error sound is not mixed with another player.
        stopAllThreadMessageAudio() {
            audioPlayer.startPlayLocalAudio(R.raw.thread_message_error)
        }
    }

    fun getThreadNextMessages() {
        // Does nothing until a thread has loaded into threadState.
        _threadState.value.thread?.let { threadDataViewModel.getThreadNextMessages(it) }
    }


    // -------------------------------------------------------------------------------------------------------------- //
    // UI ACTIONS
    override fun provideInitialState() = ThreadState(UiState(UiState.State.LOADING))

    fun onBlockUser() {
        val user:User = this.data?.getUser() ?: return

        // The limiter is keyed by user id and action label, so BLOCK and REPORT are throttled
        // separately; the event is posted only when the limiter returns true.
        if (ActionLimiterHelper.blockButton(user.getId(), "BLOCK")) {
            eventsLiveData.postValue(Event(Events.ClickOnBlockUser(user)))
        }
    }

    fun onReportUser() {
        val user: User = this.data?.getUser() ?: return

        if (ActionLimiterHelper.blockButton(user.getId(), "REPORT")) {
            eventsLiveData.postValue(Event(Events.ClickOnReportUser(user)))
        }
    }

    fun onUserPicture() {
        this.data?.getUser()?.let { user ->
            eventsLiveData.postValue(Event(Events.ClickOnUser(user)))
        }
    }

    fun onSendMessage(text: String) {
        // A finished recording is sent only when the text is blank. For example, with FINISH and
        // the text "hi", the text goes out as "mail" and the recorder stays in FINISH. Blank text
        // without a finished recording shows the error notification.
        if (_audioRecorderState.value == AudioRecorderState.FINISH
            && text.isBlank()) {
            // Stop audio player before send it
            if (_audioPlayerState.value == AudioPlayerState.PLAY
                || _audioPlayerState.value == AudioPlayerState.RESUME) {
                // Stopping keeps audioRecordedPath, because the player returns to READY, so the
                // path is still there to send.
                stopAudioPlayer()
            }

            this.audioRecordedPath?.let { audioRecordedPath ->
                sendMessageTyped(audioRecordedPath, "audio")
                // Only the recorder state is reset here; the path and duration stay set.
                _audioRecorderState.value = AudioRecorderState.IDLE
            } ?: NotificationHelper.displayNotification(R.string.error)
        }
        // Is sending normal message
        else if (text.isNotBlank()) {
            sendMessageTyped(text, "mail")
        }
        else {
            NotificationHelper.displayNotification(R.string.error)
        }
    }

    // Give information to send message correctly (e.g message type)
    fun sendMessageTyped(content: String, type: String) {
        // Check whether the notification permission is granted
        val arePermissionsGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.arePermissionsGranted(PermissionHelper.getPUSH_NOTIFICATION_NEEDED_PERMISSION())
        } else {
            true
        }

        // Display notification permission invitation if notifications aren't granted or are disabled
        _showPushNotificationInvitation.value = if (arePermissionsGranted) {
            val notificationManager = NotificationManagerCompat.from(AumApp.context)
            !PushNotificationHelper.arePushNotificationsEnabled(notificationManager)
        } else {
            true
        }

        threadDataViewModel.sendingMessageDraftProcedure(content, type)
    }

    fun onRecordAudioPermissionRequested() {
        eventsLiveData.postValue(Event(Events.ClickOnAskPermission(PermissionHelper.PermissionRequestCode.RECORD_AUDIO_MESSAGE)))
    }

    fun onPushNotificationPermissionRequested() {
        // Hidden before the request event is posted, so the invitation does not stay visible
        // during the permission prompt.
        _showPushNotificationInvitation.value = false
        eventsLiveData.postValue(Event(Events.ClickOnAskPermission(PermissionHelper.PermissionRequestCode.POST_NOTIFICATIONS)))
    }


    // -------------------------------------------------------------------------------------------------------------- //
    // UPDATE UI
    private fun updateUI(result: Result<Thread>) {

        // retrieve or update existing thread
        val thread = when (result.getStatus()) {
            ResultState.Status.SUCCESS -> result.getData()
            else -> threadState.value.thread
        }

        val messages = if (thread != null) {
            thread.getAllMessages()
        } else {
            null
        }

        // retrieve ui state
        val uiState = when (result.getStatus()) {
            // A SUCCESS without data becomes EMPTY and carries the result's error message.
            ResultState.Status.SUCCESS -> when (thread != null) {
                true -> UiState(UiState.State.SUCCESS)
                else -> UiState(UiState.State.EMPTY, result.getErrorMessage())
            }
            ResultState.Status.LOADING -> UiState(UiState.State.LOADING)
            ResultState.Status.LOADING_MORE -> UiState(UiState.State.LOADING_MORE)
            ResultState.Status.NEED_SUB -> UiState(UiState.State.NEED_SUB, result.getErrorMessage())
            ResultState.Status.ERROR   -> getUiStateOnError(result)
            ResultState.Status.FAILURE -> getUiStateOnFailure(result)
            else -> {
                // An unknown status is logged and shown as SUCCESS.
                APIError.logWrongResponseParsing(result.getStatus())
                UiState(UiState.State.SUCCESS)
            }
        }

        // the screen is not the same if there is an error and we have some messages in storage
        _threadState.value = ThreadState(
            uiState = uiState,
            thread = thread,
            threadMessageScreenViewModelList = getThreadMessageScreenViewModelList(messages),
            accountId = account?.getId()?.toString() // Is used to determine if message (in view holder) is received or sent message
        )

        // Without a thread there is nothing to reply to, so the edit bloc is hidden.
        _editBlocVisibility.value = when(thread != null) {
            true -> !thread.needHideMessageEditBloc(account, messages)
            else -> false
        }

        // update state handler
        resultStateLiveData.postValue(result)
    }

    fun getUiStateOnError(result: Result<Thread>): UiState {
        // Errors while loading the thread replace the screen: with no data the state is
        // NOT_SELECTED, otherwise COMMON_ERROR. Errors from other actions show a notification and
        // replace the screen only when there is no data. With data, the draft's loading flag is
        // cleared and the screen stays SUCCESS.
        return when (result.getAction()) {
            ResultState.Action.GET_THREAD_ON_INIT,
            ResultState.Action.GET_THREAD,
            ResultState.Action.GET_THREAD_FROM_RECEIVED_MESSAGE -> {
                UiState(
                    state = if (data == null) UiState.State.NOT_SELECTED else UiState.State.COMMON_ERROR,
                    errorMessage = if (data == null) AumApp.getString(R.string.thread_error_need_select) else result.getErrorMessage()
                )
            }
            // Manage notification for other useful actions that we want to display the error
            else -> {
                NotificationHelper.displayNotification(result.getErrorMessage())

                when (data == null) {
                    true -> UiState(UiState.State.COMMON_ERROR, result.getErrorMessage())
                    else -> {
                        threadDataViewModel.unsetLoadingThreadMessagesDraft()
                        UiState(UiState.State.SUCCESS)
                    }
                }
            }
        }
    }

    fun getUiStateOnFailure(result: Result<Thread>): UiState {
        // A null or empty message list gives the full error screen. Otherwise the messages stay on
        // screen, and the no-connection notice appears only when AumApp reports no network.
        return when (val messages = data?.getMessages()) {
            null, emptyList<ThreadMessage>() -> UiState(UiState.State.COMMON_ERROR, result.getErrorMessage())
            else -> {
                when (AumApp.hasNetwork()) {
                    true ->Unit
                    false -> NotificationHelper.displayNotification(R.string.no_connexion)
                }

                threadDataViewModel.unsetLoadingThreadMessagesDraft()

                UiState(UiState.State.SUCCESS)
            }
        }
    }


    fun getThreadMessageScreenViewModelList(messages: List<ThreadMessage>?): List<ThreadMessageScreenViewModel>? {
        var threadMessageScreenViewModelList = mutableListOf<ThreadMessageScreenViewModel>()
        // Reverses getAllMessages; asReversed returns a reversed view and does not sort. For
        // example, messages [a, b, c] give view models for c, b, a.
        messages?.asReversed()?.let{ threadMessages ->
            threadMessageScreenViewModelList = threadMessages
                .map { ThreadMessageScreenViewModel(downloadRepository, it, this.resultStateLiveData, this.eventsLiveData) }
                .toMutableList()
        }

        // An empty or null message list gives null, so consumers see null rather than an empty
        // list when there are no messages.
        return threadMessageScreenViewModelList.ifEmpty { null }
    }
}
