/*
 * Loads news through NewsRepository and turns each emitted Result into a NewsListState. Each
 * emission goes through getViewModelFromData, which wraps each News in a NewsScreenViewModel. It
 * then passes through updateLiveData, which drops items whose news is not loaded, and then through
 * updateUI, which picks the UiState and publishes both the state and the Result. The reminder view
 * model is built here, and its refresh callback rebuilds the state while keeping the current news
 * list. Every state write reads _state.value with !!, so provideInitialState must already have
 * filled it.
 */
package com.talravan.ui.news

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.news.NewsRepository
import com.talravan.data.reminder.ReminderRepository
import com.talravan.domain.news.News
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import com.talravan.ui.home.ReminderViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class NewsListViewModel @Inject constructor(
    val newsRepository: NewsRepository,
    val reminderRepository: ReminderRepository
) :
    BaseScreenViewModel<NewsListState>() {

    val reminderViewModel = ReminderViewModel(reminderRepository)

    init {
        // The callback argument replaces uiState only when it is non-null, and news is carried
        // over unchanged, so a reminder refresh never touches the list.
        reminderViewModel.bindRefresh(viewModelScope) {
            _state.value = NewsListState(
                uiState = it ?: _state.value!!.uiState,
                news = _state.value!!.news,
                reminderViewModel = reminderViewModel
            )
        }
        reminderViewModel.getReminder()

        // Starts the first load with forceRefresh and uiRefresh both false.
        getNews()
    }

    private fun getViewModelFromData(result: Result): Result {
        val screenViewModels = mutableListOf<NewsScreenViewModel>()
        if (result.status == ResultState.Status.SUCCESS) {
            // Items from the previous list are released with stopForwardingStateFrom before the
            // new ones are registered with forwardStateFrom.
            _state.value!!.news?.toTypedArray()?.let { stopForwardingStateFrom(*it) }

            (result.data as List<News>?)?.let { data ->
                val newsScreenViewModels = data.map { news ->
                    NewsScreenViewModel(news).also(::forwardStateFrom)
                }
                screenViewModels.addAll(newsScreenViewModels)
            }
        }

        // A non-success status, a null payload or an empty list all reach the branch that calls
        // updateAndRetrieve without data.
        return if (screenViewModels.isNotEmpty()) {
            result.updateAndRetrieve(screenViewModels)
        } else {
            result.updateAndRetrieve()
        }
    }

    /**
     * The first state is LOADING with no news; the !! reads elsewhere depend on this value
     * existing.
     */
    override fun provideInitialState() = NewsListState(UiState(UiState.State.LOADING))

    // Load data

    fun getNews(forceRefresh: Boolean = false, uiRefresh: Boolean = false) {
        // Each call launches a new collector, and results are handled in the order the
        // repository's flow emits them.
        viewModelScope.launch {
            newsRepository
                .getNews(
                    action = ResultState.Action.GET_NEWS,
                    forceRefresh = forceRefresh,
                    uiRefresh = uiRefresh,
                )
                .collect {
                    updateLiveData(getViewModelFromData(it))
                }
        }
    }

    /**
     * Uses the same GET_NEWS action as getNews, so both feed the same pipeline.
     */
    fun getNewsNext() {
        viewModelScope.launch {
            newsRepository
                .getNewsNext(
                    action = ResultState.Action.GET_NEWS,
                )
                .collect {
                    updateLiveData(getViewModelFromData(it))
                }
        }
    }

    fun toTop() {
        // A request to scroll to the top is ignored while an error state is shown.
        if (_state.value!!.uiState.isErrorType()) {
            return
        }

        viewModelScope.launch {
            // Only uiState changes, to ANIMATE_TOP; news and reminderViewModel are copied from the
            // current state.
            _state.value = NewsListState(
                UiState(UiState.State.ANIMATE_TOP),
                _state.value!!.news,
                _state.value!!.reminderViewModel
            )
        }
    }

    internal fun updateLiveData(result: Result) {
        // Keep only the items whose news has been loaded
        val singleData =
            (result.data as List<NewsScreenViewModel>?)?.takeIf { list -> list.isNotEmpty() }
                ?.filter { it.newsDataViewModel.data.value != null }
        // An empty or null list becomes null here, and so does a list where every item is filtered
        // out.
        val singleResult = result.updateAndRetrieve(singleData)
        updateUI(singleResult)
    }

    private fun updateUI(result: Result) {
        // On any non-success status the previous list is kept, so a failed load does not clear
        // items already shown.
        val data = if (result.status == ResultState.Status.SUCCESS) {
            result.data as List<NewsScreenViewModel>?
        } else {
            _state.value!!.news
        }

        val uiState = when (result.status) {
            ResultState.Status.SUCCESS -> {
                when {
                    // A success that follows LOADING_MORE becomes ANIMATE_BOTTOM even when the
                    // list is empty; for example, LOADING_MORE then SUCCESS with 3 items gives
                    // ANIMATE_BOTTOM, not SUCCESS.
                    _state.value!!.uiState.state == UiState.State.LOADING_MORE -> UiState(UiState.State.ANIMATE_BOTTOM)
                    data?.isNotEmpty() == true -> UiState(UiState.State.SUCCESS)
                    else -> UiState(UiState.State.EMPTY, result.errorMessage)
                }
            }
            ResultState.Status.LOADING -> UiState(UiState.State.LOADING)
            ResultState.Status.LOADING_MORE -> UiState(UiState.State.LOADING_MORE)
            ResultState.Status.LOADING_REFRESH -> UiState(UiState.State.LOADING_REFRESH)
            ResultState.Status.NEED_SUB,
            ResultState.Status.ERROR,
            ResultState.Status.FAILURE -> {
                // If old items are still present, NEED_SUB, ERROR and FAILURE keep showing them as
                // SUCCESS; only an empty screen gets COMMON_ERROR with the message.
                if (data?.isNotEmpty() == true) {
                    UiState(UiState.State.SUCCESS)
                } else {
                    UiState(UiState.State.COMMON_ERROR, result.errorMessage)
                }
            }
        }

        _state.value = NewsListState(
            uiState = uiState,
            news = data,
            reminderViewModel = _state.value!!.reminderViewModel
        )
        // The Result is also posted on resultStateLiveData for observers of the raw status.
        resultStateLiveData.postValue(result)
    }

}
