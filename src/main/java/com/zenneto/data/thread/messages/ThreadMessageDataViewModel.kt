/*
 * Holds one ThreadMessage in dataLiveData and downloads its audio through the repository. Each
 * emitted result replaces the stored message and is passed, cleaned, to updateScreenViewModel.
 * setThreadMessage must run first, or downloadAudioFile does nothing.
 */
package com.zenneto.data.thread.messages

import androidx.lifecycle.viewModelScope
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.download.DownloadRepository
import kotlinx.coroutines.launch

class ThreadMessageDataViewModel(private val downloadRepository: DownloadRepository) :
    BaseDataViewModel<ThreadMessage>() {

    fun setThreadMessage(threadMessage: ThreadMessage?) {
        // A null message is ignored, so the previous value stays.
        if (threadMessage != null) {
            dataLiveData.value = threadMessage
        }
    }

    fun downloadAudioFile() {
        // The message is captured once, so later updates don't affect a running download.
        dataLiveData.value?.let {
            viewModelScope.launch {
                val action = ResultState.Action.DOWNLOAD_THREAD_AUDIO
                downloadRepository
                    .downloadThreadAudioFile(action, it)
                    .collect { result ->
                        updateLiveData(result)
                    }
            }
        }
    }

    private fun updateLiveData(result: Result<ThreadMessage>) {
        // postValue can be called from any thread; results with null data leave the stored message
        // unchanged.
        result.data?.let { chat -> dataLiveData.postValue(chat) }

        updateScreenViewModel?.invoke(result.getCleanedResult())
    }
}
