/*
 * Drives the screen state for one thread message, mainly its audio: it exposes the player state, a
 * downloading flag and a remaining-visibility text as StateFlows, and turns user actions into
 * one-shot events posted to the shared events LiveData. The secondary constructor wires a
 * ThreadMessageDataViewModel to the same LiveData, gives it the message, routes its results into
 * updateUI and starts the countdown. In updateUI, a success switches the player to PLAY after two
 * seconds and any other status resets it to IDLE. The countdown job is cancelled when the
 * ViewModel is cleared.
 */
package com.zenneto.ui.thread.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.download.DownloadRepository
import com.zenneto.data.thread.messages.ThreadMessage
import com.zenneto.data.thread.messages.ThreadMessageDataViewModel
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState
import com.zenneto.ui.thread.audio.AudioPlayerState
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ThreadMessageScreenViewModel(
    private val downloadRepository: DownloadRepository
) : BaseScreenViewModel<NeedHandleUiState>() {

    override fun provideInitialState() = NeedHandleUiState()

    private val threadMessageDataViewModel = ThreadMessageDataViewModel(downloadRepository)
    /**
     * Read fresh from the data ViewModel on each access, and null until a message is set, in which
     * case the countdown and onClickFail do nothing.
     */
    val data: ThreadMessage? get() = threadMessageDataViewModel.data.value

    /**
     * Milliseconds left, lowered by 60000 per tick; it only bounds the loop, the shown text comes
     * from the message itself.
     */
    private var audioRemainingDuration: Long = 0
    private var audioRemainingDurationJob: Job? = null

    private val _audioPlayerState = MutableStateFlow(AudioPlayerState.IDLE)
    val audioPlayerState: StateFlow<AudioPlayerState> = _audioPlayerState.asStateFlow()

    private val _isDownloadingAudio = MutableStateFlow(false)
    val isDownloadingAudio: StateFlow<Boolean> = _isDownloadingAudio.asStateFlow()

    private val _audioRemainingText = MutableStateFlow("")
    val audioRemainingText = _audioRemainingText.asStateFlow()

    constructor(
        downloadRepository: DownloadRepository,
        threadMessage: ThreadMessage,
        resultStateLiveData: MutableLiveData<ResultState>,
        eventsLiveData: MutableLiveData<Event<Events>>
    ) : this(downloadRepository) {
        // Both ViewModels post to the same LiveData instances, so results and events from either
        // reach the same observers.
        setLiveData(resultStateLiveData, eventsLiveData)
        threadMessageDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
        threadMessageDataViewModel.setThreadMessage(threadMessage)
        threadMessageDataViewModel.setUpdateScreenViewModel { updateUI(it) }
        startRemainingDurationCounter()
    }

    override fun onCleared() {
        stopRemainingDurationCounter()
        super.onCleared()
    }

    fun startRemainingDurationCounter() {
        // Only audio messages get a countdown; for other types the text stays empty.
        if (data?.typeMessage != "audio") return
        data?.let { threadMessage ->
            audioRemainingDuration = threadMessage.audioMessageVisibilityRemainingDuration
            // The duration is reloaded before this check, so a repeat call while running resets
            // the remaining time without launching a second job.
            if (audioRemainingDurationJob?.isActive == true) return

            // Refreshes the remaining visibility text once per minute until the duration runs out
            audioRemainingDurationJob = viewModelScope.launch {
                // Example: 150000 ms runs three ticks (150000, 90000, 30000, then -30000 ends the
                // loop), so the text is refreshed three times over about three minutes.
                while (audioRemainingDuration > 0) {
                    audioRemainingDuration -= 60000
                    _audioRemainingText.value = threadMessage.audioVisibilityRemainingDurationText
                    delay(60000)
                }
                // Nulls the job reference so a later start can launch a new one.
                stopRemainingDurationCounter()
            }
        }
    }

    fun stopRemainingDurationCounter() {
        // Zeroing also makes a running loop's condition false.
        audioRemainingDuration = 0
        audioRemainingDurationJob?.cancel()
        audioRemainingDurationJob = null
    }

    fun idleAudioPlayerState() {
        _audioPlayerState.value = AudioPlayerState.IDLE
    }

    /**
     * The flag and DOWNLOADING are set before the request so the UI reacts at once; updateUI
     * clears the flag.
     */
    fun onDownloadingAudio() {
        _isDownloadingAudio.value = true
        _audioPlayerState.value = AudioPlayerState.DOWNLOADING
        threadMessageDataViewModel.downloadAudioFile()
    }

    fun onAudioPlayerControllerClick() {
        // PLAY and RESUME toggle to PAUSE, PAUSE goes to RESUME, and IDLE, READY or DOWNLOADING
        // start PLAY; remaining states fall back to READY.
        _audioPlayerState.value = when (_audioPlayerState.value) {
            AudioPlayerState.DOWNLOADING, AudioPlayerState.IDLE, AudioPlayerState.READY -> AudioPlayerState.PLAY
            AudioPlayerState.PAUSE -> AudioPlayerState.RESUME
            AudioPlayerState.PLAY, AudioPlayerState.RESUME -> AudioPlayerState.PAUSE
            else -> AudioPlayerState.READY
        }
    }

    fun onStartAudioPlayer(filePath: String, onProgress: (seekBarPosition: Long, duration: Float) -> Unit) {
        // Playback is done by the observer of this event; its callbacks move the state to PLAY on
        // start and READY on completion.
        eventsLiveData.postValue(
            Event(
                Events.ClickOnPlayThreadMessageAudio(
                    audioFilePath = filePath,
                    onProgress = onProgress,
                    onStart = { _audioPlayerState.value = AudioPlayerState.PLAY },
                    onCompletion = { _audioPlayerState.value = AudioPlayerState.READY }
                )
            )
        )
    }

    /**
     * Has no start callback, so the state stays as onAudioPlayerControllerClick left it.
     */
    fun onResumeAudioPlayer(onProgress: (seekBarPosition: Long, duration: Float) -> Unit) {
        eventsLiveData.postValue(
            Event(
                Events.ClickOnResumeThreadMessageAudio(
                    onProgress = onProgress,
                    onCompletion = { _audioPlayerState.value = AudioPlayerState.READY }
                )
            )
        )
    }

    fun onPauseAudioPlayer() {
        eventsLiveData.postValue(Event(Events.ClickOnPauseThreadMessageAudio()))
    }

    /**
     * The state becomes READY immediately rather than waiting for the player to report completion.
     */
    fun onStopAudioPlayer() {
        _audioPlayerState.value = AudioPlayerState.READY
        eventsLiveData.postValue(Event(Events.ClickOnStopThreadMessageAudio()))
    }

    fun onClickFail() {
        data?.let { threadMessage ->
            eventsLiveData.postValue(Event(Events.ClickOnFailedThreadMessage(threadMessage)))
        }
    }

    private fun updateUI(result: Result<ThreadMessage>) {
        // Only audio-download results clear the flag, while the status handling below applies to
        // every result.
        if (result.action == ResultState.Action.DOWNLOAD_THREAD_AUDIO) {
            _isDownloadingAudio.value = false
        }

        when (result.status) {
            ResultState.Status.SUCCESS -> viewModelScope.launch {
                // Runs in viewModelScope, so the switch to PLAY is dropped if the ViewModel is
                // cleared within the two seconds.
                delay(2000)
                _audioPlayerState.value = AudioPlayerState.PLAY
            }
            else -> _audioPlayerState.value = AudioPlayerState.IDLE
        }
    }
}
