/*
 * Tracks the screen state of one thread message as read-only StateFlows: its audio player state,
 * whether its audio is downloading, and a remaining-visibility text. Message data and the audio
 * download live in an inner ThreadMessageDataViewModel, whose state is forwarded here and whose
 * results come back through updateUI. Only the secondary constructor gives that inner model a
 * message and the result hook. Built through the injected constructor alone, data stays null and
 * the counter does nothing. Player clicks post Events whose callbacks move the player state.
 */
package com.talravan.ui.thread.message

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.download.DownloadRepository
import com.talravan.data.thread.messages.ThreadMessageDataViewModel
import com.talravan.domain.thread.ThreadMessage
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.base.state.NeedHandleUiState
import com.talravan.ui.thread.audio.AudioPlayerState
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ThreadMessageScreenViewModel @Inject constructor(
    downloadRepository: DownloadRepository,
) : BaseScreenViewModel<NeedHandleUiState>() {

    /**
     * Starts IDLE and is moved by clicks, by the callbacks inside posted events and by download
     * results.
     */
    private val _audioPlayerState: MutableStateFlow<AudioPlayerState> =
        MutableStateFlow(AudioPlayerState.IDLE)
    val audioPlayerState = _audioPlayerState.asStateFlow()

    /**
     * Set true when a download starts and cleared only when a DOWNLOAD_THREAD_AUDIO result
     * arrives.
     */
    private val _isDownloadingAudio: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    val isDownloadingAudio = _isDownloadingAudio.asStateFlow()

    private val _audioRemainingText: MutableStateFlow<String> =
        MutableStateFlow("")
    val audioRemainingText = _audioRemainingText.asStateFlow()

    private val threadMessageDataViewModel =
        ThreadMessageDataViewModel(downloadRepository)

    /**
     * Seconds left for the counter loop; the stop method zeroes it, so a running loop exits at its
     * next check.
     */
    private var audioRemainingDuration: Long = 0

    private var audioRemainingDurationJob: Job? = null

    /**
     * Runs after the property initializers above it, so the inner model exists here. Moving this
     * block above that declaration would pass null.
     */
    init {
        forwardStateFrom(threadMessageDataViewModel)
    }

    constructor(
        downloadRepository: DownloadRepository,
        threadMessage: ThreadMessage,
    ) : this(downloadRepository) {
        threadMessageDataViewModel.setThreadMessage(threadMessage)
        // Without this hook, download results never reach updateUI, so the player state and the
        // downloading flag would not change after a download.
        threadMessageDataViewModel.updateScreenViewModel = { result ->
            updateUI(result)
        }

        startRemainingDurationCounter()
    }

    override fun onCleared() {
        // Cancels the second loop before the scope is torn down and zeroes the duration.
        stopRemainingDurationCounter()
        super.onCleared()
    }

    fun startRemainingDurationCounter() {
        // A null message also returns here, since null never equals "audio".
        if (data?.typeMessage != "audio") return
        data?.let { threadMessage ->
            audioRemainingDuration = threadMessage.audioMessageVisibilityRemainingDuration

            // A repeated start while the loop runs still reloads the duration above but launches
            // no second loop.
            if (audioRemainingDurationJob?.isActive == true) return
            // Refreshes the remaining-visibility text once a second until the duration runs out
            audioRemainingDurationJob = viewModelScope.launch {
                // The duration, in seconds, is read once from the message when the counter starts;
                // each pass subtracts one second, so 150 s gives 150 text updates before the loop
                // ends.
                while (audioRemainingDuration > 0) {
                    audioRemainingDuration -= 1

                    _audioRemainingText.value = threadMessage.audioVisibilityRemainingDurationText
                    delay(1_000)
                }
                // Reached when the count hits zero; clearing the job lets a later start launch a
                // new loop.
                stopRemainingDurationCounter()
            }
        }
    }

    fun stopRemainingDurationCounter() {
        audioRemainingDuration = 0
        audioRemainingDurationJob?.cancel()
        audioRemainingDurationJob = null
    }

    /**
     * Reads the inner model's current value on each access; a non-null value of another type makes
     * the cast throw.
     */
    val data: ThreadMessage?
        get() = threadMessageDataViewModel.data.value as ThreadMessage?

    fun idleAudioPlayerState() {
        _audioPlayerState.value = AudioPlayerState.IDLE
    }

    /**
     * Sets the flag and the DOWNLOADING state before calling the download, so the UI shows them at
     * once.
     */
    fun onDownloadingAudio() {
        _isDownloadingAudio.value = true
        _audioPlayerState.value = AudioPlayerState.DOWNLOADING
        threadMessageDataViewModel.downloadAudioFile()
    }

    fun onAudioPlayerControllerClick() {
        // For example, READY goes to PLAY, then PLAY to PAUSE, then PAUSE to RESUME. Any state not
        // listed falls back to READY.
        _audioPlayerState.value = when (audioPlayerState.value) {
            AudioPlayerState.PAUSE -> AudioPlayerState.RESUME
            AudioPlayerState.PLAY, AudioPlayerState.RESUME -> AudioPlayerState.PAUSE
            AudioPlayerState.IDLE, AudioPlayerState.DOWNLOADING, AudioPlayerState.READY -> AudioPlayerState.PLAY
            else -> AudioPlayerState.READY
        }
    }

    override fun provideInitialState(): NeedHandleUiState {
        return NeedHandleUiState()
    }

    fun onStartAudioPlayer(
        filePath: String,
        onProgress: (progress: Long, duration: Float) -> Unit
    ) {
        // Does not set the state itself; it becomes PLAY when the player reports a start and READY
        // when playback finishes.
        eventsLiveData.postValue(Event(
            Events.ClickOnPlayThreadMessageAudio(
                filePath = filePath,
                onThreadMessageAudioStarted = {
                    _audioPlayerState.value = AudioPlayerState.PLAY
                },
                onProgress = onProgress,
                onFinished = {
                    _audioPlayerState.value = AudioPlayerState.READY
                },
            )
        ))
    }

    fun onResumeAudioPlayer(
        onProgress: (progress: Long, duration: Float) -> Unit
    ) {
        eventsLiveData.postValue(Event(
            Events.ClickOnResumeThreadMessageAudio(
                onProgress = onProgress,
                onFinished = {
                    _audioPlayerState.value = AudioPlayerState.READY
                },
            )
        ))
    }

    /**
     * Leaves the state alone, because the click handler has already set PAUSE.
     */
    fun onPauseAudioPlayer() {
        eventsLiveData.postValue(Event(
            Events.ClickOnPauseThreadMessageAudio()
        ))
    }

    /**
     * Sets READY at once rather than waiting for a finish callback.
     */
    fun onStopAudioPlayer() {
        _audioPlayerState.value = AudioPlayerState.READY
        eventsLiveData.postValue(Event(
            Events.ClickOnStopThreadMessageAudio()
        ))
    }

    /**
     * Posts nothing when there is no message.
     */
    fun onClickFail() {
        data?.let {
            eventsLiveData.postValue(Event(
                Events.ClickOnFailedThreadMessage(it)
            ))
        }
    }

    private fun updateUI(result: Result) {
        // The flag clears for a download result of any status, but the status branch below acts on
        // every result.
        if (result.action == ResultState.Action.DOWNLOAD_THREAD_AUDIO) {
            _isDownloadingAudio.value = false
        }

        when (result.status) {
            ResultState.Status.SUCCESS -> {
                // Waits two seconds after a success before switching to PLAY.
                viewModelScope.launch {
                    delay(2_000)
                    _audioPlayerState.value = AudioPlayerState.PLAY
                }
            }
            else -> {
                // Any status other than success returns the player to IDLE at once.
                _audioPlayerState.value = AudioPlayerState.IDLE
            }
        }
    }
}
