/*
 * Wraps a downstream collector and passes on only DragInteraction.Start values, dropping every
 * other emission, including null.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.interaction.DragInteraction
import kotlinx.coroutines.flow.FlowCollector

internal class DragStartFilterCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is DragInteraction.Start) {
            collector.emit(value)
        }
    }
}
