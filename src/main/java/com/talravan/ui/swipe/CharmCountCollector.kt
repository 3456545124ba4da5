/*
 * Writes each non-null emitted count into the state's counterCharms; a null emission leaves the
 * state unchanged.
 */
package com.talravan.ui.swipe

import kotlinx.coroutines.flow.FlowCollector

internal class CharmCountCollector(
    private val viewModel: SwipeScreenViewModel
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        value?.let { charms ->
            viewModel._state.value = viewModel._state.value.copy(counterCharms = charms)
        }
    }
}
