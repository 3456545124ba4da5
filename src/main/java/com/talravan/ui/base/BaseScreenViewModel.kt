package com.talravan.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talravan.data.ResultState
import com.talravan.data.base.StateEmitter
import com.talravan.ui.base.state.BaseDialogState
import com.talravan.ui.base.state.BaseUiState
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Subclasses hold screen state in a StateFlow and share result and one-shot event streams as
 * LiveData, into which the data view models they use can forward their own streams. A screen view
 * model is itself a StateEmitter, so a parent (list) view model can forward its streams in turn.
 */
abstract class BaseScreenViewModel<T : BaseUiState> : ViewModel(), StateEmitter {

    protected val resultStateLiveData: MediatorLiveData<ResultState> = MediatorLiveData()
    protected val eventsLiveData: MediatorLiveData<Event<Events>> = MediatorLiveData()

    override val resultState: LiveData<ResultState> get() = resultStateLiveData
    override val events: LiveData<Event<Events>> get() = eventsLiveData

    fun getResultStateLiveData(): MutableLiveData<ResultState> = resultStateLiveData
    fun getEventsLiveData(): MutableLiveData<Event<Events>> = eventsLiveData

    /**
     * Re-emits the results and events of the given emitters as this screen's own; with several
     * sources the latest emission wins.
     */
    fun forwardStateFrom(vararg emitters: StateEmitter) {
        emitters.forEach {
            resultStateLiveData.addSource(it.resultState) { newState ->
                resultStateLiveData.value = newState
            }
            eventsLiveData.addSource(it.events) { newEvent ->
                // The view models only emit the app's Events.
                @Suppress("UNCHECKED_CAST")
                eventsLiveData.value = newEvent as Event<Events>
            }
        }
    }

    /**
     * Pass the same instances given to forwardStateFrom, since removal matches by LiveData source.
     */
    fun stopForwardingStateFrom(vararg emitters: StateEmitter) {
        emitters.forEach {
            resultStateLiveData.removeSource(it.resultState)
            eventsLiveData.removeSource(it.events)
        }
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
    open fun resetState() {
        _state.value = provideInitialState()
    }

    abstract fun provideInitialState(): T

    private val _visibleDialog: MutableStateFlow<BaseDialogState?> = MutableStateFlow(null)
    val visibleDialog: StateFlow<BaseDialogState?> = _visibleDialog.asStateFlow()

    fun showDialog(dialog: BaseDialogState) {
        _visibleDialog.value = dialog
    }

    fun dismissDialog() {
        _visibleDialog.value = null
    }

    fun confirmDialog(action: () -> Unit) {
        dismissDialog()
        action()
    }
}
