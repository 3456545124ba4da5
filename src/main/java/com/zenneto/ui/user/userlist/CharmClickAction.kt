/*
 * Wraps a charm click as a no-argument function that forwards its list type to the view model.
 */
package com.zenneto.ui.user.userlist

import com.zenneto.ui.user.UserScreenViewModel

class CharmClickAction(private val userScreenViewModel: UserScreenViewModel, private val userListType: String) : () -> Unit {

    override fun invoke() {
        userScreenViewModel.onClickOnCharm(userListType)
    }
}
