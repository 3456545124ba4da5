/*
 * Loads, pages and refreshes the thread list through the repositories and passes each result,
 * rewrapped as item view models, to the screen callback. getThreads keeps only one collection
 * running at a time. Paging, blocking and reset calls each launch their own coroutine in the view
 * model scope. On each successful result, state forwarding is stopped for the previously held item
 * view models before new ones are created and wired up.
 */
package com.talravan.data.thread.list

import javax.inject.Inject

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState.Action.BLOCK_USER
import com.talravan.data.ResultState.Action.GET_THREADS
import com.talravan.data.ResultState.Status
import com.talravan.data.ResultState.Status.SUCCESS
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.thread.ThreadEntity
import com.talravan.data.user.UserEntity
import com.talravan.data.user.UserRepository
import com.talravan.domain.thread.Thread
import com.talravan.ui.thread.list.ThreadListItemScreenViewModel
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ThreadListDataViewModel @Inject constructor(
    private val threadListRepository: ThreadListRepository,
    private val userRepository: UserRepository
) : BaseDataViewModel() {

    /**
     * Read only when getThreads launches its query, so a changed filter takes effect on the next
     * getThreads call.
     */
    var threadListFilter: ThreadEntity.Companion.ThreadListFilter

    var isFilterByPseudo = false
        private set

    private var threadsJob: Job? = null

    init {
        threadListFilter = ThreadEntity.Companion.ThreadListFilter.ALL
    }

    fun getThreads(forceRefresh: Boolean = false, uiRefresh: Boolean = false, pseudo: String? = null) {
        // Set to true for any non-null pseudo passed to the last getThreads call, even an empty
        // one.
        isFilterByPseudo = pseudo != null
        // Cancels the previous collection so an older flow cannot overwrite the results of a newer
        // request.
        threadsJob?.cancel()
        threadsJob = viewModelScope.launch {
            threadListRepository.getThreads(
                GET_THREADS,
                forceRefresh,
                uiRefresh,
                threadListFilter,
                pseudo
            ).collect { result ->
                updateLiveData(getViewModelFromData(result))
            }
        }
    }

    /**
     * Not stored in threadsJob, so a later getThreads call does not cancel a page load that is
     * already running.
     */
    fun getThreadsNext() {
        viewModelScope.launch {
            threadListRepository.getThreadsNext(GET_THREADS).collect { result ->
                updateLiveData(getViewModelFromData(result))
            }
        }
    }

    fun blockUser(user: UserEntity) {
        viewModelScope.launch {
            userRepository.blockUserAndGetAllThreads(BLOCK_USER, user.id).collect { result ->
                updateLiveData(getViewModelFromData(result))
                // The confirmation event is posted only on success and only when the user has a
                // summary with a pseudo.
                if (result.status == SUCCESS) {
                    user.summary?.pseudo?.let {
                        eventsLiveData.postValue(Event(Events.BlockUserConfirmed(it)))
                    }
                }
            }
        }
    }

    /**
     * performAfter runs inside the coroutine, only after the repository call has returned.
     */
    fun resetThreadListVisibility(performAfter: () -> Unit) {
        viewModelScope.launch {
            threadListRepository.resetThreadListVisibility()
            performAfter()
        }
    }

    fun deleteAllThreadsOfBlockedUser(performAfter: () -> Unit) {
        viewModelScope.launch {
            threadListRepository.deleteThreadsOfBlockedUsers()
            performAfter()
        }
    }

    private fun updateLiveData(result: Result) {
        updateScreenViewModel?.invoke(result)
    }

    // Wraps the ordered threads into item view models; an empty list or a non-success result carries no data.
    private fun getViewModelFromData(result: Result): Result {
        var viewModelList: ArrayList<ThreadListItemScreenViewModel>? = ArrayList()
        if (result.status == Status.SUCCESS) {
            (dataLiveData.value as List<ThreadListItemScreenViewModel>?)?.also {
                // Detaches the item view models currently held so the replaced items stop pushing
                // state to this view model.
                stopForwardingStateFrom(*it.toTypedArray())
            }
            (result.data as List<Thread>?)?.let { threadListRepository.getOrderedThreadList(it) }?.forEach {
                val viewModel = ThreadListItemScreenViewModel(it)
                forwardStateFrom(viewModel)
                viewModelList?.add(viewModel)
            }
        }

        when (result.status) {
            // A success whose ordered list has zero threads yields null data, just like a
            // non-success result.
            Status.SUCCESS -> if (viewModelList?.isEmpty() == true) {
                viewModelList = null
            }
            else -> viewModelList = null
        }

        return result.updateAndRetrieve(viewModelList)
    }
}
