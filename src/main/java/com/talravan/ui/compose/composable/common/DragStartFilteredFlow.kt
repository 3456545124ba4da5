/*
 * Each collect subscribes to the source flow through a DragStartFilterCollector, so collectors
 * receive only drag start interactions.
 */
package com.talravan.ui.compose.composable.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DragStartFilteredFlow(
    private val flow: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(DragStartFilterCollector(collector))
    }
}
