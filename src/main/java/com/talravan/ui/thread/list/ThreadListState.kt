/*
 * Immutable snapshot of the thread list screen: load status, thread items, expanded row index,
 * title resource, search bar visibility and query text.
 */
package com.talravan.ui.thread.list

import com.talravan.R
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class ThreadListState(
	override val uiState: UiState,
	val threads: List<*>? = null,
	val expandThreadIndex: Int? = null,
	val titleRes: Int = R.string.threads_title_all,
	val isSearchVisible: Boolean = false,
	val searchQuery: String = "",
) : BaseUiState(uiState)
