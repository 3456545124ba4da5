/*
 * Handles the server reply to a report, block or other message action on a user from the swipe
 * screen. On success it flags the user as faked or blocked, saves it with UserDao, then shows a
 * confirmation dialog or the reply's notification. For a report or block it also swipes away the
 * top card when that card shows the same user. Error replies and network failures go to APIError.
 */
package com.zenneto.ui.swipe

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.user.User
import com.zenneto.data.user.UserDao
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.status
import com.zenneto.network.APIError
import com.zenneto.ui.base.dialog.OkDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class MessageCallback(
    private val action: String,
    private val user: User,
    private val fragment: SwipeFragment
) : Callback<ApiReturn> {

    override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
        when (response.status) {
            CallbackStatus.SUCCESS, CallbackStatus.SUCCESS_EMPTY -> {
                // Any other action leaves the flags as they are, but the user is still saved
                // below.
                if (action == "REPORT") user.isFaked = true
                else if (action == "BLOCK") user.isBlocked = true
                UserDao.update(user)

                if (action == "REPORT") OkDialog(fragment.mActivity, AumApp.getString(R.string.report_confirmation_title), AumApp.getString(R.string.report_confirmation_text))
                else if (action == "BLOCK") OkDialog(fragment.mActivity, AumApp.getString(R.string.block_confirmation_title), AumApp.getString(R.string.block_confirmation_text, user.summary?.pseudo))
                else response.body()?.displayNotification()

                if (action == "REPORT" || action == "BLOCK") {
                    // The card swipes left only when the top card's model is non-null and its id
                    // equals the user's id, so a different profile on top is left in place.
                    fragment.topCard.cardModel?.let { cardModel ->
                        if (user.id == cardModel.id)
                            fragment.topCard.swipeLeft()
                    }
                }
            }
            CallbackStatus.ERROR -> APIError.showErrorMessage(response)
            else -> APIError.logWrongResponseParsing(response.status)
        }
    }

    override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
        APIError.showFailureMessage(t)
    }
}
