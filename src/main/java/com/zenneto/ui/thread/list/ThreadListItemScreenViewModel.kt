/*
 * Represents one thread row. ThreadListItemDataViewModel holds the thread, and this class turns
 * taps on the row or on its picture into events. The secondary constructor first hands the same
 * result and event LiveData to both itself and the data view model, and only then sets the thread.
 */
package com.zenneto.ui.thread.list

import androidx.lifecycle.MutableLiveData
import com.zenneto.data.ResultState
import com.zenneto.data.thread.list.ThreadListItemDataViewModel
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events
import com.zenneto.data.thread.Thread

class ThreadListItemScreenViewModel() : BaseScreenViewModel<NeedHandleUiState>() {

    val threadListItemDataViewModel = ThreadListItemDataViewModel()

    constructor(
        thread: Thread,
        resultStateLiveData: MutableLiveData<ResultState>,
        eventsLiveData: MutableLiveData<Event<Events>>
    ) : this() {
        setLiveData(resultStateLiveData, eventsLiveData)
        threadListItemDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
        threadListItemDataViewModel.setThread(thread)
    }

    val data: Thread?
        get() = threadListItemDataViewModel.data.value

    override fun provideInitialState() = NeedHandleUiState()

    fun onClick() {
        // The tap is ignored when there is no thread or the thread has no user. A hidden thread
        // posts ClickOnShop instead of ClickOnThread.
        val thread = threadListItemDataViewModel.data.value ?: return
        val user = thread.user ?: return
        eventsLiveData.postValue(
            Event(
                if (threadListItemDataViewModel.data.value?.isHidden == true) {
                    Events.ClickOnShop()
                } else {
                    Events.ClickOnThread(user)
                }
            )
        )
    }

    fun onClickOnPicture() {
        // Unlike onClick, this posts the event even when the thread or its user is null.
        val user = data?.user
        eventsLiveData.postValue(Event(Events.ClickOnPicture(user)))
    }
}
