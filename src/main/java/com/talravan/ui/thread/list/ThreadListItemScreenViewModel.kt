/*
 * Backs one row of the thread list: it wraps a ThreadListItemDataViewModel holding a Thread,
 * mirrors that model's state, and turns taps into events posted on eventsLiveData for the list
 * screen to handle. The secondary constructor sets the thread; the no-argument one leaves data
 * null until setThread is called.
 */
package com.talravan.ui.thread.list

import com.talravan.domain.thread.Thread
import com.talravan.data.thread.list.ThreadListItemDataViewModel
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.base.state.NeedHandleUiState
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ThreadListItemScreenViewModel @Inject constructor() : BaseScreenViewModel<NeedHandleUiState>() {

    val threadListItemDataViewModel = ThreadListItemDataViewModel()

    init {
        // Runs for both constructors, before the secondary constructor's body sets the thread.
        forwardStateFrom(threadListItemDataViewModel)
    }

    val data: Thread?
        get() = threadListItemDataViewModel.data.value as Thread?


    constructor(thread: Thread) : this() {
        threadListItemDataViewModel.setThread(thread)
    }

    fun onClick() {
        val user = data?.user
        // A tap without a user posts nothing; a hidden user yields ClickOnShop instead of
        // ClickOnThread.
        user?.let {
            eventsLiveData.postValue(
                Event(
                    if (user.isHidden) Events.ClickOnShop() else Events.ClickOnThread(
                        user
                    )
                )
            )
        }
    }

    fun onClickOnPicture() {
        // Unlike onClick, this posts even when the user is null.
        eventsLiveData.postValue(Event(Events.ClickOnPicture(data?.user)))
    }

    override fun provideInitialState() = NeedHandleUiState()
}
