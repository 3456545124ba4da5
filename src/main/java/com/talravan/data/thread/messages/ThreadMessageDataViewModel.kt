/*
 * Holds one thread message in dataLiveData and downloads its audio. setThreadMessage must run
 * first. Then downloadAudioFile collects the repository's result flow, posting each result's
 * ThreadMessage back into dataLiveData and passing the cleaned result to updateScreenViewModel.
 */
package com.talravan.data.thread.messages

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.download.DownloadRepository
import com.talravan.domain.thread.ThreadMessage
import kotlinx.coroutines.launch

class ThreadMessageDataViewModel(
    private val downloadRepository: DownloadRepository
) : BaseDataViewModel() {

    fun setThreadMessage(threadMessage: ThreadMessage?) {
        // A null message is ignored, so the previous one stays and a later download still uses it.
        if (threadMessage != null) {
            dataLiveData.value = threadMessage
        }
    }

    fun downloadAudioFile() {
        val threadMessage = dataLiveData.value as ThreadMessage?
        if (threadMessage != null) {
            viewModelScope.launch {
                downloadRepository.downloadThreadAudioFile(
                    ResultState.Action.DOWNLOAD_THREAD_AUDIO,
                    threadMessage
                ).collect {
                    updateLiveData(it)
                }
            }
        }
    }

    private fun updateLiveData(result: Result) {
        val threadMessage = result.data as ThreadMessage?
        if (threadMessage != null) {
            dataLiveData.postValue(threadMessage)
        }

        // Runs for every result, even those without a message.
        updateScreenViewModel?.invoke(getCleanedResult(result))
    }
}
