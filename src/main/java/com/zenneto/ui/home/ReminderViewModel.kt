/*
 * Loads the reminder from the repository and republishes it into the state flow of either the home
 * screen or the news list. getReminderModel collects the repository flow, cleans each result and
 * posts it to the data and result-state live data. An observer registered by one of the two init
 * methods then rebuilds that screen's state on each data change.
 */
package com.zenneto.ui.home

import androidx.lifecycle.viewModelScope
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.reminder.Reminder
import com.zenneto.data.reminder.ReminderRepository
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.news.NewsListState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ReminderViewModel(
    private val reminderRepository: ReminderRepository,
) : BaseDataViewModel<Reminder>() {

    /**
     * Set by a forced refresh and cleared by the next data change, so only that one emission
     * reports SUCCESS_REFRESH.
     */
    private var needSuccessRefresh: Boolean = false

    fun initFromHomeScreenViewModel(homeState: MutableStateFlow<HomeState>) {
        data.observeForever {
            // Whichever observer sees the flag first consumes it; otherwise the screen's current
            // uiState is kept.
            val uiState = if (needSuccessRefresh) {
                needSuccessRefresh = false
                UiState(UiState.State.SUCCESS_REFRESH)
            } else homeState.value.uiState
            // Sets the reminder on the existing home object, then emits a new HomeState carrying
            // the new reminder value so collectors see a changed value.
            homeState.value.home?.reminder = this
            homeState.value = HomeState(
                uiState = uiState,
                home = homeState.value.home,
                reminder = it
            )
        }
        // Loading starts only after the observer is registered.
        init()
    }

    fun initFromNewsListViewModel(newsListState: MutableStateFlow<NewsListState>) {
        data.observeForever {
            val uiState = if (needSuccessRefresh) {
                needSuccessRefresh = false
                UiState(UiState.State.SUCCESS_REFRESH)
            } else newsListState.value.uiState

            newsListState.value = NewsListState(
                uiState = uiState,
                news = newsListState.value.news,
                reminder = this
            )
        }
        init()
    }

    fun init() {
        viewModelScope.launch {
            getReminderModel()
        }
    }

    fun getReminderModel(forceRefresh: Boolean = false) {
        needSuccessRefresh = forceRefresh
        viewModelScope.launch {
            reminderRepository.getReminder(ResultState.Action.GET_REMINDER).collect { reminder ->
                updateLiveData(getCleanedResult(reminder))
            }
        }
    }

    private fun updateLiveData(reminder: Result<Reminder>) {
        // A result without data keeps the last posted reminder, while its result state is still
        // posted.
        reminder.data?.let { dataLiveData.postValue(it) }
        resultStateLiveData.postValue(reminder)
    }
}
