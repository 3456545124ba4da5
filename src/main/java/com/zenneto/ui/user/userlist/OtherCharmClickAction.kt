/*
 * Invoking it passes the stored list type to the view model's charm click handler.
 */
package com.zenneto.ui.user.userlist

import com.zenneto.ui.user.UserScreenViewModel

class OtherCharmClickAction(private val userScreenViewModel: UserScreenViewModel, private val userListType: String) : () -> Unit {

    override fun invoke() {
        userScreenViewModel.onClickOnCharm(userListType)
    }
}
