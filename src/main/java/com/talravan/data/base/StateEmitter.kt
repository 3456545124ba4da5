package com.talravan.data.base

import androidx.lifecycle.LiveData
import com.talravan.data.ResultState
import com.talravan.util.event.Event

/**
 * Contract for observing result state and one-off events from data/repository layers.
 */
interface StateEmitter {
    /**
     * Latest state of the data or repository layer, replayed to each new observer by LiveData.
     */
    val resultState: LiveData<ResultState>
    /**
     * Events are wrapped so one-off signals can be told apart from state on replay.
     */
    val events: LiveData<out Event<*>>
}
