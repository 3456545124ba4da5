/*
 * Builds an Observer that unwraps each Event and calls handleAction only when
 * getContentIfNotHandled returns content, dropping null results.
 */
package com.zenneto.ui.user

import androidx.lifecycle.Observer

import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

object UserViewModelHelper {
    fun getUserViewModelEventsObserver(handleAction: (event: Events) -> Unit): Observer<Event<Events>> {
        return Observer { event ->
            event.getContentIfNotHandled()?.also { handleAction.invoke(it) }
        }
    }
}
