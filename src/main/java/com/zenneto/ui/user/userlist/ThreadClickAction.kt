/*
 * A no-argument function that forwards a thread click to the view model.
 */
package com.zenneto.ui.user.userlist

import com.zenneto.ui.user.UserScreenViewModel

class ThreadClickAction(private val userScreenViewModel: UserScreenViewModel) : () -> Unit {

    override fun invoke() {
        userScreenViewModel.onClickOnThread()
    }
}
