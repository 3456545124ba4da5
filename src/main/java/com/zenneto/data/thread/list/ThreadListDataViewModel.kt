/*
 * Loads threads from the repository, wraps each one in a ThreadListItemScreenViewModel that shares
 * this object's resultStateLiveData and eventsLiveData, and hands the wrapped Result to
 * updateScreenViewModel. getThreads keeps its job in threadsJob so a new call cancels the previous
 * load, while getThreadsNext and blockUser launch jobs that are not tracked.
 */
package com.zenneto.data.thread.list

import androidx.lifecycle.viewModelScope
import com.zenneto.data.Result
import com.zenneto.data.ResultState.Action
import com.zenneto.data.ResultState.Status
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.thread.Thread
import com.zenneto.data.thread.ThreadDao
import com.zenneto.data.user.User
import com.zenneto.data.user.UserRepository
import com.zenneto.ui.thread.list.ThreadListItemScreenViewModel
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ThreadListDataViewModel(private val threadListRepository: ThreadListRepository, private val userRepository: UserRepository): BaseDataViewModel<List<ThreadListItemScreenViewModel>>() {

    /**
     * Read inside the launched coroutine, so a change applies to the next getThreads call.
     */
    var threadListFilter = Thread.Companion.ThreadListFilter.ALL
    var isFilterByPseudo = false
        private set

    private var threadsJob: Job? = null
    fun getThreads(forceRefresh: Boolean = false, uiRefresh: Boolean = false, pseudo: String? = null) {

        // Set right away, before any results arrive: true only when a pseudo is passed.
        isFilterByPseudo = pseudo != null
        // Cancelling first stops an older collection from overwriting the list after a newer one
        // starts.
        threadsJob?.cancel()

        threadsJob = viewModelScope.launch {
            threadListRepository.getThreads(Action.GET_THREADS, forceRefresh, uiRefresh, threadListFilter, pseudo).collect {
                updateLiveData(getViewModelFromData(it))
            }
        }
    }

    /**
     * This job is not kept in threadsJob, so a later getThreads call does not cancel it.
     */
    fun getThreadsNext() {
        viewModelScope.launch {
            threadListRepository.getThreadsNext(Action.GET_THREADS).collect {
                updateLiveData(getViewModelFromData(it))
            }
        }
    }

    fun blockUser(user: User) {

        viewModelScope.launch {
            userRepository.blockUserAndGetAllThreads(Action.BLOCK_USER, user.id).collect { result ->
                updateLiveData(getViewModelFromData(result))

                // The confirmation event is posted only on success, and only when the user has a
                // non-null pseudo.
                if (result.status == Status.SUCCESS) {
                    user.summary?.pseudo?.let { pseudo ->
                        eventsLiveData.postValue(Event(Events.BlockUserConfirmed(pseudo)))
                    }
                }
            }
        }
    }

    fun deleteAllThreadsOfBlockedUser(performAfter: () -> Unit) {
        ThreadDao.deleteAllThreadsOfBlockedUser {
            performAfter()
        }
    }

    private fun getViewModelFromData(result: Result<List<Thread>>): Result<List<ThreadListItemScreenViewModel>> {

        val threadsScreenVM = arrayListOf<ThreadListItemScreenViewModel>()

        if (result.status == Status.SUCCESS && result.data != null) {
            val threadsFromLocalData = ThreadDao.getOrderedThreadList(result.data)
            threadsFromLocalData.forEach {
                threadsScreenVM.add(ThreadListItemScreenViewModel(it, resultStateLiveData, eventsLiveData))
            }
        }

        // A successful result with no threads is also mapped to null data, as are all other
        // statuses.
        val threadsScreenVMFinal = when(result.status) {
            Status.SUCCESS -> {
                if (threadsScreenVM.isEmpty())
                    null
                else threadsScreenVM
            }
            else -> null
        }

        return result.updateAndRetrieve(threadsScreenVMFinal)
    }

    /**
     * If updateScreenViewModel is unset, the result is dropped.
     */
    private fun updateLiveData(result: Result<List<ThreadListItemScreenViewModel>>) {

        // Update threads LiveData
        updateScreenViewModel?.invoke(result)
    }
}
