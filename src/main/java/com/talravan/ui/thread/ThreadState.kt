/*
 * Holds the thread screen's UI state on top of BaseUiState and derives which toolbar actions show
 * from the loaded thread's user.
 */
package com.talravan.ui.thread

import androidx.compose.runtime.Stable
import com.talravan.domain.thread.Thread
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState
import com.talravan.ui.thread.message.ThreadMessageScreenViewModel

@Stable
data class ThreadState(
    override val uiState: UiState,
    val thread: Thread? = null,
    val threadMessageScreenViewModelList: List<ThreadMessageScreenViewModel>? = null,
    val accountId: String? = null,
    val isUserRatingActionVisible: Boolean = false
) : BaseUiState(uiState) {
    fun hasToolbarMenu(): Boolean {
        // The menu needs a non-special thread with a user, and a null summary counts as not
        // blocked.
        val user = thread?.takeUnless { it.isSpecial }?.user ?: return false
        return user.summary?.isBlocked != true
    }

    val isReportActionVisible: Boolean
        get() {
            // A null thread, user or summary gives true, so reporting shows unless the user is
            // known to be faked.
            return thread?.user?.summary?.isFaked != true
        }
}
