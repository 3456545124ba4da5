/*
 * Passes a boolean flow to a callback, calling onBottomReached once for each emitted true and
 * ignoring false.
 */
package com.talravan.ui.compose.composable.common

import kotlinx.coroutines.flow.FlowCollector

internal class BottomReachedCollector(
    private val onBottomReached: () -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            onBottomReached()
        }
    }
}
