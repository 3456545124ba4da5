/*
 * A function object that, when invoked, passes its stored list type to the view model's
 * onClickOnCharm.
 */
package com.zenneto.ui.home

import com.zenneto.ui.user.UserScreenViewModel

class OnClickOnCharm(
    val userScreenViewModel: UserScreenViewModel,
    val userListType: String
) : () -> Unit {
    override fun invoke() {
        userScreenViewModel.onClickOnCharm(userListType)
    }
}
