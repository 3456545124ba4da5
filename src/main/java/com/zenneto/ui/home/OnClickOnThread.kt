/*
 * A function object whose invocation forwards a thread click to its stored view model.
 */
package com.zenneto.ui.home

import com.zenneto.ui.user.UserScreenViewModel

class OnClickOnThread(
    val userScreenViewModel: UserScreenViewModel
) : () -> Unit {
    override fun invoke() {
        userScreenViewModel.onClickOnThread()
    }
}
