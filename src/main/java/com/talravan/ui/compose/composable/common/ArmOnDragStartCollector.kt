/*
 * Sets the shared Compose state flag to true for each collected drag start interaction.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class ArmOnDragStartCollector(
    private val isArmed: MutableState<Boolean>,
) : FlowCollector<DragInteraction.Start> {
    override suspend fun emit(value: DragInteraction.Start) {
        // The interaction itself is unused, so repeated starts just write true again.
        isArmed.value = true
    }
}
