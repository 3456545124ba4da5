package com.zenneto.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenneto.data.ResultState
import com.zenneto.ui.base.state.BaseUiState
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Subclasses hold screen state in a StateFlow and share result and one-shot event streams as
 * LiveData, which a parent can replace.
 */
abstract class BaseScreenViewModel<T : BaseUiState> : ViewModel() {

    private var resultStateLiveData: MutableLiveData<ResultState> = MutableLiveData()
    private var eventsLiveData: MutableLiveData<Event<Events>> = MutableLiveData()

    open val resultState: LiveData<ResultState> get() = resultStateLiveData
    open val events: LiveData<Event<Events>> get() = eventsLiveData

    fun getResultStateLiveData(): MutableLiveData<ResultState> = resultStateLiveData
    fun getEventsLiveData(): MutableLiveData<Event<Events>> = eventsLiveData

    /**
     * Swaps in another owner's LiveData so this screen posts to the same streams; observers
     * attached to the old instances keep watching the old ones.
     */
    open fun setLiveData(
        resultStateLiveData: MutableLiveData<ResultState>,
        eventsLiveData: MutableLiveData<Event<Events>>
    ) {
        this.resultStateLiveData = resultStateLiveData
        this.eventsLiveData = eventsLiveData
    }

    /**
     * provideInitialState runs while this base class initialises, before subclass fields exist, so
     * it must not read subclass properties.
     */
    val _state: MutableStateFlow<T> = MutableStateFlow(provideInitialState())
    val state: StateFlow<T> = _state.asStateFlow()

    /**
     * Replaces the value with a freshly built initial state, so collectors receive it unless it
     * equals the current value.
     */
    fun resetState() {
        _state.value = provideInitialState()
    }

    abstract fun provideInitialState(): T
}
