package com.zenneto.data.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

/**
 * A [ViewModel] that holds data of type [T] together with its [ResultState] and events.
 * The [Result] can be read externally and used to update the display.
 */
open class BaseDataViewModel<T> : ViewModel() {

	var resultStateLiveData = MutableLiveData<ResultState>()
		private set
	var eventsLiveData = MutableLiveData<Event<Events>>()
		private set
	val dataLiveData = MutableLiveData<T>()
	val data: LiveData<T> get() = dataLiveData

	/**
	 * Set by the screen to receive each result; null means results are not forwarded.
	 */
	var updateScreenViewModel: ((Result<out T>) -> Unit)? = null

	open fun getResultState(): LiveData<ResultState> {
		return resultStateLiveData
	}

	// -----------------------------------------------------------------------------------------------------------------
	// LiveData (to external)
	// -----------------------------------------------------------------------------------------------------------------
	open fun setLiveData(resultStateLiveData: MutableLiveData<ResultState>,
						 eventsLiveData: MutableLiveData<Event<Events>>) {
		// Swaps in externally owned LiveData, so observers attached to the old instances no longer
		// receive updates.
		this.resultStateLiveData = resultStateLiveData
		this.eventsLiveData = eventsLiveData
	}

	/**
	 * A successful result with non-null data keeps its data; every other case is rebuilt without
	 * data, so callers never see stale data on failure.
	 */
	fun <T> getCleanedResult(result: Result<out T>) : Result<T> =
		if (result.status == ResultState.Status.SUCCESS && result.data != null) result.updateAndRetrieve(result.data)
		else result.updateAndRetrieve()
}
