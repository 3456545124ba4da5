/*
 * Routes a click on a user to the view model, calling the shop handler for hidden users and the
 * user handler otherwise.
 */
package com.zenneto.ui.user.userlist

import com.zenneto.data.user.User
import com.zenneto.ui.user.UserScreenViewModel

class UserClickAction(private val user: User, private val userScreenViewModel: UserScreenViewModel) : () -> Unit {

    override fun invoke() {
        when {
            !user.isHidden -> {
                userScreenViewModel.onClickOnUser()
            }
            else -> {
                userScreenViewModel.onClickOnShop()
            }
        }
    }
}
