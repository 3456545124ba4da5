/*
 * Turns the repository's news flows into state for the news list screen. getNews and getNewsNext
 * each collect a repository flow. Every emitted Result passes through getViewModelFromData, which
 * wraps the items in NewsScreenViewModel objects and writes a new NewsListState to _state as a
 * side effect. It then returns a result that updateLiveData posts to resultStateLiveData. The
 * reminder view model is set up once at construction and copied unchanged into every later state.
 */
package com.zenneto.ui.news

import androidx.lifecycle.viewModelScope
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.news.News
import com.zenneto.data.news.NewsRepository
import com.zenneto.data.reminder.ReminderRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.home.ReminderViewModel
import kotlinx.coroutines.launch

class NewsListViewModel constructor(private val newsRepository: NewsRepository, private val reminderRepository: ReminderRepository) : BaseScreenViewModel<NewsListState>() {

    // -- initialization ---------------------------------------------------------------------------

    init {
        // getNews starts only after initFromNewsListViewModel has returned, so the first load
        // follows the reminder setup.
        viewModelScope.launch() {
            ReminderViewModel(reminderRepository).initFromNewsListViewModel(_state)
            getNews()
        }
    }

    override fun provideInitialState() = NewsListState(UiState(UiState.State.LOADING))

    // -- business ---------------------------------------------------------------------------------

    fun getNews(forceRefresh: Boolean = false, uiRefresh: Boolean = false) {
        viewModelScope.launch {
            newsRepository.getNews(ResultState.Action.GET_NEWS, forceRefresh, uiRefresh).collect {
                updateLiveData(getViewModelFromData(it))
            }
        }
    }

    fun getNewsNext() {
        viewModelScope.launch {
            newsRepository.getNewsNext(ResultState.Action.GET_NEWS).collect {
                updateLiveData(getViewModelFromData(it))
            }
        }
    }

    fun toTop() {
        // An error screen is never replaced by ANIMATE_TOP, so the error stays visible.
        if (!_state.value.uiState.isErrorType()) {
            viewModelScope.launch {
                _state.value = NewsListState(UiState(UiState.State.ANIMATE_TOP), _state.value.news, _state.value.reminderViewModel)
            }
        }
    }

    // -- private ----------------------------------------------------------------------------------

    private fun getViewModelFromData(data: Result<List<News>>): Result<List<NewsScreenViewModel>> {
        //Create all viewModel
        val dataVM = if (data.status == ResultState.Status.SUCCESS) {
            data.data?.map { NewsScreenViewModel(it, resultStateLiveData, eventsLiveData) }?.toMutableList()
        } else null //Error: no update on data

        // An empty success list becomes null, and items whose data is null are dropped. On any
        // other status the previous list is kept, so a failed refresh leaves 5 shown items in
        // place.
        val intermediate: List<NewsScreenViewModel>? =  when (data.status) {
            ResultState.Status.SUCCESS -> {
                dataVM?.let {
                    if (dataVM.isEmpty()) {
                        null
                    } else {
                        dataVM
                    }
                }?.filter { it.newsDataViewModel.data.value != null }
            }
            else -> _state.value.news //Error: keep previous data
        }

        val news = data.updateAndRetrieve(intermediate)
        //Compute state to provide
        val resultState = when (data.status) {
            ResultState.Status.SUCCESS -> {
                // A SUCCESS that arrives while the state is LOADING_MORE gives ANIMATE_BOTTOM
                // whatever the list holds. Otherwise 2 items give SUCCESS and 0 items give EMPTY.
                if (_state.value.uiState.state == UiState.State.LOADING_MORE) UiState(UiState.State.ANIMATE_BOTTOM)
                else if (!news.data.isNullOrEmpty()) UiState(UiState.State.SUCCESS)
                else UiState(UiState.State.EMPTY, news.errorMessage)
            }
            ResultState.Status.LOADING -> UiState(UiState.State.LOADING)
            ResultState.Status.LOADING_MORE -> UiState(UiState.State.LOADING_MORE)
            ResultState.Status.LOADING_REFRESH -> UiState(UiState.State.LOADING_REFRESH)
            ResultState.Status.NEED_SUB,
            ResultState.Status.ERROR,
            ResultState.Status.FAILURE -> {
                // NEED_SUB is handled like an error. With earlier items still held the state reads
                // SUCCESS, and only an empty list shows COMMON_ERROR.
                if (!news.data.isNullOrEmpty()) UiState(UiState.State.SUCCESS)
                else UiState(UiState.State.COMMON_ERROR, news.errorMessage)
            }
        }

        _state.value = NewsListState(resultState, news.data, _state.value.reminderViewModel)

        return data.updateAndRetrieve()
    }

    private fun updateLiveData(response: Result<List<NewsScreenViewModel>>) {
        // postValue can be called off the main thread. If several values are posted before the
        // main thread runs, observers see only the last one.
        resultStateLiveData.postValue(response)
    }

}
