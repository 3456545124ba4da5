/*
 * Loads the reminder from its repository and tells a bound listener whenever the reminder data
 * changes. getReminder collects the repository flow, posts only successful results as data, and
 * posts every result to resultStateLiveData. bindRefresh collects that data and passes
 * SUCCESS_REFRESH to the listener once after a forced refresh, and null otherwise.
 */
package com.talravan.ui.home

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.reminder.ReminderRepository
import com.talravan.ui.compose.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReminderViewModel(
    private val reminderRepository: ReminderRepository
) : BaseDataViewModel() {

    /**
     * Set by getReminder and cleared by the first data emission after it, so each forced refresh
     * yields exactly one SUCCESS_REFRESH.
     */
    private var needSuccessRefresh = false

    fun bindRefresh(scope: CoroutineScope, onChange: (UiState?) -> Unit) {
        scope.launch {
            data.asFlow().collect {
                val state: UiState? = if (needSuccessRefresh) {
                    needSuccessRefresh = false
                    UiState(state = UiState.State.SUCCESS_REFRESH)
                } else null
                onChange(state)
            }
        }
    }

    /**
     * forceRefresh only sets the flag; the repository call is the same either way.
     */
    fun getReminder(forceRefresh: Boolean = false) {
        needSuccessRefresh = forceRefresh
        viewModelScope.launch {
            reminderRepository.getReminder().collect {
                updateLiveData(
                    result = getCleanedResult(result = it)
                )
            }
        }
    }

    fun updateLiveData(result: Result) {
        // Non-success results leave the previous reminder data in place and update only the result
        // state.
        when (result.status) {
            ResultState.Status.SUCCESS -> {
                dataLiveData.postValue(result.data)
            }

            else -> {
                // do nothing
            }
        }
        resultStateLiveData.postValue(result)
    }
}
