/*
 * Immutable snapshot of the screen: the load state, the current rows, and the expanded row index,
 * if any.
 */
package com.zenneto.ui.thread.list

import com.zenneto.ui.base.state.BaseUiState
import com.zenneto.ui.compose.UiState

data class ThreadListState(
    override val uiState: UiState,
    val threads: List<ThreadListItemScreenViewModel>? = null,
    val expandThreadIndex: Int? = null
) : BaseUiState(uiState)
