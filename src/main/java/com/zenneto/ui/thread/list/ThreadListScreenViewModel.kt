/*
 * Drives the thread list screen. It owns a ThreadListDataViewModel that loads threads and reports
 * each Result to updateUI, which turns it into a ThreadListState. On creation it shares its result
 * and event LiveData with the data view model and passes the first load as a callback to
 * ThreadDao.resetThreadListVisibility. A filter change updates the title and starts a reload,
 * while expand, collapse and scroll-to-top only rewrite the current state. Most methods read
 * _state.value with !!, relying on provideInitialState to supply a value.
 */
package com.zenneto.ui.thread.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.thread.ThreadDao
import com.zenneto.data.thread.Thread.Companion.ThreadListFilter
import com.zenneto.data.thread.list.ThreadListDataViewModel
import com.zenneto.data.thread.list.ThreadListRepository
import com.zenneto.data.user.UserRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.compose.UiState
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events
import kotlinx.coroutines.launch

class ThreadListScreenViewModel(
    private val threadListRepository: ThreadListRepository,
    private val userRepository: UserRepository
) : BaseScreenViewModel<ThreadListState>() {
    val threadListDataViewModel: ThreadListDataViewModel
    /**
     * Cleared on each successful result in updateUI; nothing here sets it to true.
     */
    var shouldRefreshData = false

    private val titleLiveData: MutableLiveData<String> = MutableLiveData(
        AumApp.getString(R.string.threads_title_all)
    )

    init {
        threadListDataViewModel = ThreadListDataViewModel(threadListRepository, userRepository)
        threadListDataViewModel.setUpdateScreenViewModel(::updateUI)
        threadListDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)

        viewModelScope.launch {
            ThreadDao.resetThreadListVisibility {
                threadListDataViewModel.getThreads()
            }
        }
    }

    override fun provideInitialState() = ThreadListState(UiState(UiState.State.LOADING))

    fun getTitle(): LiveData<String> = titleLiveData

    fun onClickThreadsFilter() {
        eventsLiveData.postValue(Event(Events.ClickOnThreadsFilter()))
    }

    fun toTop() {
        // There is no scroll animation while an error is shown. The current rows carry over, and
        // expandThreadIndex falls back to null.
        if (_state.value!!.uiState.isErrorType()) return
        viewModelScope.launch { _state.setValue(ThreadListState(UiState(UiState.State.ANIMATE_TOP), _state.value!!.threads)) }
    }

    fun onBlockUser(index: Int) {
        // Collapses the row first if it is the expanded one. A missing thread or user at that
        // index ends the call without posting an event.
        onThreadItemAnimation(index, true)
        val user = _state.value!!.threads?.get(index)?.data?.user ?: return
        eventsLiveData.postValue(Event(Events.ClickOnBlockUser(user)))
    }

    fun onThreadItemAnimation(index: Int, isCollapsing: Boolean) {
        val value = _state.value!!

        if (isCollapsing) {
            // Collapsing only clears the index that is currently expanded. For example, with row 2
            // open, collapsing row 3 does nothing, while expanding row 3 moves the expansion to
            // row 3.
            if (value.expandThreadIndex == null || value.expandThreadIndex != index) return
            _state.setValue(ThreadListState(value.uiState, value.threads, null))
        } else {
            if (value.expandThreadIndex != null && value.expandThreadIndex == index) return
            _state.setValue(ThreadListState(value.uiState, value.threads, index))
        }
    }

    fun changeThreadsFilter(filter: ThreadListFilter) {
        threadListDataViewModel.setThreadListFilter(filter)
        titleLiveData.postValue(
            when (filter) {
                ThreadListFilter.ALL -> AumApp.getString(R.string.threads_title_all)
                ThreadListFilter.NEW -> AumApp.getString(R.string.threads_title_new)
                ThreadListFilter.READ -> AumApp.getString(R.string.threads_title_read)
                ThreadListFilter.REPLIED -> AumApp.getString(R.string.threads_title_replied)
            }
        )
        threadListDataViewModel.getThreads(true, true)
    }

    private fun updateUI(result: Result<List<ThreadListItemScreenViewModel>>) {
        // On success, items whose data view model holds no thread are dropped. On any other
        // status, the rows already shown are kept.
        val threads = if (result.status == ResultState.Status.SUCCESS) {
            result.data
                ?.mapNotNull {
                    if (it.threadListItemDataViewModel.data.value == null) {
                        null
                    } else {
                        it
                    }
                }
        } else {
            _state.value!!.threads
        }

        val state = when (result.status) {
            ResultState.Status.SUCCESS -> {
                if (shouldRefreshData) shouldRefreshData = false
                // A success that ends a load-more becomes ANIMATE_BOTTOM even if the list is
                // empty.
                if (_state.value!!.uiState.state == UiState.State.LOADING_MORE) {
                    UiState(UiState.State.ANIMATE_BOTTOM)
                } else {
                    if (threads.isNullOrEmpty()) {
                        UiState(UiState.State.EMPTY, result.errorMessage)
                    } else {
                        UiState(UiState.State.SUCCESS)
                    }
                }
            }
            ResultState.Status.LOADING -> UiState(UiState.State.LOADING)
            ResultState.Status.LOADING_MORE -> UiState(UiState.State.LOADING_MORE)
            ResultState.Status.LOADING_REFRESH -> UiState(UiState.State.LOADING_REFRESH)
            ResultState.Status.ERROR,
            ResultState.Status.FAILURE -> {
                // An error with rows already shown falls back to SUCCESS, so a failed refresh with
                // 10 rows keeps them. A failure with no rows shows COMMON_ERROR.
                if (threads.isNullOrEmpty()) {
                    UiState(UiState.State.COMMON_ERROR, result.errorMessage)
                } else {
                    UiState(UiState.State.SUCCESS)
                }
            }
            ResultState.Status.NEED_SUB -> UiState(UiState.State.NEED_SUB, result.errorMessage)
        }

        // expandThreadIndex is left out here, so every update collapses any expanded row.
        _state.value = ThreadListState(state, threads)
        resultStateLiveData.postValue(result)
    }

}
