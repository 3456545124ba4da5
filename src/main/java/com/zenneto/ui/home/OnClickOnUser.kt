/*
 * A function object whose invocation forwards a user click to its stored view model.
 */
package com.zenneto.ui.home

import com.zenneto.ui.user.UserScreenViewModel

class OnClickOnUser(
    val userScreenViewModel: UserScreenViewModel
) : () -> Unit {
    override fun invoke() {
        userScreenViewModel.onClickOnUser()
    }
}
