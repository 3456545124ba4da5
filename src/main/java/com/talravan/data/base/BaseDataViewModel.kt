/*
 * Collects result states, events and data change signals from other emitters and view models into
 * its own MediatorLiveData fields, which callers observe through read-only LiveData views.
 * forwardStateFrom attaches each emitter's resultState and events as sources, and
 * stopForwardingStateFrom detaches the same pair. forwardDataFrom uses another model's data only
 * as a change trigger.
 */
package com.talravan.data.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.util.event.Event

/**
 * Base ViewModel that supports state forwarding between multiple repositories/ViewModels.
 */
open class BaseDataViewModel : ViewModel(), StateEmitter {

    /**
     * These mutable mediators are public; the getters below expose them as plain LiveData.
     */
    val dataLiveData = MediatorLiveData<Any?>()
    val resultStateLiveData = MediatorLiveData<ResultState>()
    val eventsLiveData = MediatorLiveData<Event<*>>()

    val data: LiveData<Any?> get() = dataLiveData
    override val resultState: LiveData<ResultState> get() = resultStateLiveData
    override val events: LiveData<Event<*>> get() = eventsLiveData

    var updateScreenViewModel: ((Result) -> Unit)? = null

    // Named apart on the JVM so it does not clash with the property's own setter.
    @JvmName("setUpdateScreenViewModelCallback")
    fun setUpdateScreenViewModel(update: (Result) -> Unit) {
        updateScreenViewModel = update
    }

    fun forwardStateFrom(vararg emitters: StateEmitter) {
        emitters.forEach {
            // MediatorLiveData rejects a source that was already added with a different observer.
            // Each call builds a new lambda, so forwarding the same emitter twice without stopping
            // it first throws IllegalArgumentException.
            resultStateLiveData.addSource(it.resultState) { newState ->
                resultStateLiveData.value = newState
            }
            eventsLiveData.addSource(it.events) { newEvent ->
                eventsLiveData.value = newEvent
            }
        }
    }

    fun forwardDataFrom(vararg models: BaseDataViewModel) {
        models.forEach {
            // Re-emit the current value so observers are notified of the source change
            dataLiveData.addSource(it.data) {
                dataLiveData.value = dataLiveData.value
            }
        }
    }

    fun stopForwardingStateFrom(vararg emitters: StateEmitter) {
        emitters.forEach {
            resultStateLiveData.removeSource(it.resultState)
            eventsLiveData.removeSource(it.events)
        }
    }

    /**
     * Success with non-null data passes that data back into updateAndRetrieve; any other status,
     * or null data, uses the no-argument overload.
     */
    fun getCleanedResult(result: Result): Result {
        return if (result.status == ResultState.Status.SUCCESS && result.data != null) {
            result.updateAndRetrieve(result.data)
        } else {
            result.updateAndRetrieve()
        }
    }
}
