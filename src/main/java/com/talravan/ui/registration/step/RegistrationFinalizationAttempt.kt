/*
 * Allows one finalization attempt at a time, numbering attempts with an increasing id and
 * reporting loading changes through onLoadingChanged. A caller takes an id from begin, calls
 * onRequestDispatched before sending, and then ends the attempt with stop, fail or abandonIfIdle.
 * All of these end the attempt through release, which clears both flags. Failures are posted as
 * one-shot events.
 */
package com.talravan.ui.registration.step

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talravan.data.ResultState
import com.talravan.util.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RegistrationFinalizationAttempt(
    private val coroutineScope: CoroutineScope,
    private val onLoadingChanged: (Boolean) -> Unit,
) {
    private val _events = MutableLiveData<Event<RegistrationFinalizationEvent>>()
    val events: LiveData<Event<RegistrationFinalizationEvent>> = _events

    private val lastObservedHostResults = mutableMapOf<RegistrationResultSource, ResultState>()

    private var currentAttempt = 0
    var isInProgress = false
        private set
    var isRequestInFlight = false
        private set

    /**
     * Returns true only when this source's result is a different instance from the last one seen.
     * The check uses identity, so an equal but new object still counts as new.
     */
    fun consume(source: RegistrationResultSource, result: ResultState): Boolean {
        if (lastObservedHostResults[source] === result) {
            return false
        }

        lastObservedHostResults[source] = result
        return true
    }

    /**
     * Returns null while an attempt is running; otherwise increments the id (e.g. 0 to 1) and
     * resets the in-flight flag.
     */
    fun begin(): Int? {
        if (isInProgress) {
            return null
        }

        currentAttempt += 1
        isInProgress = true
        isRequestInFlight = false
        onLoadingChanged(true)
        return currentAttempt
    }

    fun isCurrentAttempt(attemptId: Int): Boolean {
        return isInProgress && attemptId == currentAttempt
    }

    /**
     * Marks the request in flight only for the current attempt and only once, so a second call
     * with the same id returns false.
     */
    fun onRequestDispatched(attemptId: Int): Boolean {
        val shouldDispatch = isCurrentAttempt(attemptId) && !isRequestInFlight
        if (shouldDispatch) {
            isRequestInFlight = true
        }
        return shouldDispatch
    }

    /**
     * Returns false while a request is in flight; otherwise ends any running attempt and returns
     * true, even if none was running.
     */
    fun abandonIfIdle(): Boolean {
        if (isRequestInFlight) {
            return false
        }

        if (isInProgress) {
            release()
        }

        return true
    }

    fun continueWith(block: suspend () -> Unit) {
        coroutineScope.launch {
            block()
        }
    }

    fun stop() {
        release()
    }

    /**
     * Ignores old ids, so a late callback from an earlier attempt cannot end a newer one.
     */
    fun stop(attemptId: Int) {
        if (isCurrentAttempt(attemptId)) {
            release()
        }
    }

    fun fail(isBanned: Boolean) {
        release()
        _events.value = Event(RegistrationFinalizationEvent.Failed(isBanned))
    }

    private fun release() {
        isInProgress = false
        isRequestInFlight = false
        onLoadingChanged(false)
    }
}
