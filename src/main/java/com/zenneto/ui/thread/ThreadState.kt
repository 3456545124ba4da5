/*
 * Holds the screen state for one thread: the shared UI status, the thread, the view models for its
 * messages and an account id, with equality, hashing and text output written out by hand over all
 * four fields, so two states with the same fields compare equal and hash alike.
 */
package com.zenneto.ui.thread

import com.zenneto.data.thread.Thread
import com.zenneto.ui.base.state.BaseUiState
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.thread.message.ThreadMessageScreenViewModel

class ThreadState(
    override val uiState: UiState,
    val thread: Thread? = null,
    val threadMessageScreenViewModelList: List<ThreadMessageScreenViewModel>? = null,
    private val accountId: String? = null
) : BaseUiState(uiState) {
    /**
     * The private accountId takes part too, so states that differ only by account are unequal; the
     * list compares element by element with each view model's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThreadState) return false
        if (uiState != other.uiState) return false
        if (thread != other.thread) return false
        if (threadMessageScreenViewModelList != other.threadMessageScreenViewModelList) return false
        if (accountId != other.accountId) return false
        return true
    }

    /**
     * Mixes the same four fields that equals compares, with a null field counting as 0.
     */
    override fun hashCode(): Int {
        var result = uiState.hashCode()
        result = 31 * result + (thread?.hashCode() ?: 0)
        result = 31 * result + (threadMessageScreenViewModelList?.hashCode() ?: 0)
        result = 31 * result + (accountId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints the private accountId as well.
        return "ThreadState(uiState=$uiState, thread=$thread, threadMessageScreenViewModelList=$threadMessageScreenViewModelList, accountId=$accountId)"
    }
}
