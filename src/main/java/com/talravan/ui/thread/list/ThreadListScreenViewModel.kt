/*
 * Holds the thread list screen state: it builds a ThreadListDataViewModel from the injected
 * repositories, forwards its state and routes its load results through updateUI, which maps each
 * Result status to a UiState and replaces the thread list. User actions either copy new values
 * into the single _state or ask the data object to reload threads through getThreads.
 */
package com.talravan.ui.thread.list

import androidx.lifecycle.viewModelScope
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState.Status.ERROR
import com.talravan.data.ResultState.Status.FAILURE
import com.talravan.data.ResultState.Status.LOADING
import com.talravan.data.ResultState.Status.LOADING_MORE
import com.talravan.data.ResultState.Status.LOADING_REFRESH
import com.talravan.data.ResultState.Status.NEED_SUB
import com.talravan.data.ResultState.Status.SUCCESS
import com.talravan.data.thread.ThreadEntity.Companion.ThreadListFilter
import com.talravan.data.thread.list.ThreadListDataViewModel
import com.talravan.data.thread.list.ThreadListRepository
import com.talravan.data.user.UserRepository
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.UiState.State
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ThreadListScreenViewModel @Inject constructor(
	threadListRepository: ThreadListRepository,
	userRepository: UserRepository,
) : BaseScreenViewModel<ThreadListState>() {

	val threadListDataViewModel = ThreadListDataViewModel(threadListRepository, userRepository)

	private var isPseudoFilterActive: Boolean = false
	var shouldRefreshData: Boolean = false

	override fun provideInitialState(): ThreadListState {
		return ThreadListState(UiState(State.LOADING))
	}

	init {
		// Set before the first getThreads call below, so the first result already reaches
		// updateUI.
		threadListDataViewModel.updateScreenViewModel = { updateUI(it) }

		this.forwardStateFrom(threadListDataViewModel)

		threadListDataViewModel.resetThreadListVisibility {
			threadListDataViewModel.getThreads()
		}
	}

	fun onBlockUser(position: Int) {
		// Collapses the row first; the block event is posted only when the item at position has
		// data with a user.
		onThreadItemAnimation(position, true)

		_state.value.threads?.let { threads ->
			(threads[position] as ThreadListItemScreenViewModel?)?.data?.user?.let { user ->
				eventsLiveData.postValue(Event(Events.ClickOnBlockUser(user)))
			}
		}
	}

	/**
	 * Collapsing clears the index only when it matches position, so collapsing another row leaves
	 * the open one; expanding always moves it, e.g. open 3, expand 5 gives 5.
	 */
	fun onThreadItemAnimation(position: Int, isCollapsing: Boolean = false) {
		val currentState = _state.value
		if (isCollapsing) {
			if (currentState.expandThreadIndex == position) {
				_state.value = currentState.copy(expandThreadIndex = null)
			}
		} else {
			if (currentState.expandThreadIndex == null || currentState.expandThreadIndex != position) {
				_state.value = currentState.copy(expandThreadIndex = position)
			}
		}
	}

	fun onClickThreadsFilter() {
		eventsLiveData.postValue(Event(Events.ClickOnThreadsFilter()))
	}

	fun onClickSearch() {
		_state.value = _state.value.copy(isSearchVisible = true)
	}

	fun onSearchQueryChange(query: String) {
		_state.value = _state.value.copy(searchQuery = query)
		// Example: typing "a" reloads only if a query was active; "Ab" reloads filtered by "ab";
		// going back to "a" reloads unfiltered once and clears the flag.
		if (query.length >= 2) {
			isPseudoFilterActive = true
			threadListDataViewModel.getThreads(true, true, query.lowercase())
		} else if (isPseudoFilterActive) {
			isPseudoFilterActive = false
			threadListDataViewModel.getThreads(true, true)
		}
	}

	fun onCloseSearch() {
		_state.value = _state.value.copy(isSearchVisible = false)
		onSearchQueryChange("")
	}

	fun onScreenHidden() {
		// Unlike onCloseSearch, no reload starts here, so a filtered list stays until the next
		// load.
		_state.value = _state.value.copy(isSearchVisible = false, searchQuery = "")
		isPseudoFilterActive = false
	}

	fun toTop() {
		// No scroll to top is requested while an error state is shown; any expanded row is also
		// closed.
		if (!_state.value.uiState.isErrorType()) {
			viewModelScope.launch {
				_state.value = _state.value.copy(
					uiState = UiState(State.ANIMATE_TOP),
					expandThreadIndex = null
				)
			}
		}
	}

	fun changeThreadsFilter(filter: ThreadListFilter) {
		// The filter is stored before the reload below, so the new request uses it.
		threadListDataViewModel.threadListFilter = filter
		_state.value = _state.value.copy(
			titleRes = when (filter) {
				ThreadListFilter.ALL -> R.string.threads_title_all
				ThreadListFilter.NEW -> R.string.threads_title_new
				ThreadListFilter.READ -> R.string.threads_title_read
				ThreadListFilter.REPLIED -> R.string.threads_title_replied
			}
		)
		threadListDataViewModel.getThreads(true, true)
	}

	private fun updateUI(result: Result) {
		var threads: List<*>? = when (result.status) {
			// On SUCCESS, items whose data value is null are dropped; any other status keeps the
			// current list, so an error over a non-empty list still shows SUCCESS.
			SUCCESS -> (result.data as List<*>?)?.filter { baseItem ->
				(baseItem as ThreadListItemScreenViewModel).threadListItemDataViewModel.data.value != null
			}
			else -> _state.value.threads
		}

		val uiState = when (result.status) {
			SUCCESS -> {
				if(shouldRefreshData) shouldRefreshData = false
				when {
					// A success that arrives while more items were loading becomes ANIMATE_BOTTOM,
					// even when the list is empty.
					_state.value.uiState.state == State.LOADING_MORE -> UiState(State.ANIMATE_BOTTOM)
					threads.isNullOrEmpty() -> UiState(State.EMPTY, errorMessage = result.errorMessage)
					else -> UiState(State.SUCCESS)
				}
			}

			LOADING -> UiState(State.LOADING)
			LOADING_MORE -> UiState(State.LOADING_MORE)
			LOADING_REFRESH -> UiState(State.LOADING_REFRESH)
			ERROR, FAILURE -> {
				if (threads.isNullOrEmpty()) {
					UiState(State.COMMON_ERROR, errorMessage = result.errorMessage)
				} else {
					UiState(State.SUCCESS)
				}
			}

			NEED_SUB -> UiState(State.NEED_SUB, errorMessage = result.errorMessage)
		}

		// Every result closes any expanded row.
		_state.value = _state.value.copy(
			uiState = uiState,
			threads = threads,
			expandThreadIndex = null
		)

		// The raw result is posted after the screen state is set.
		resultStateLiveData.postValue(result)
	}

	companion object
}
