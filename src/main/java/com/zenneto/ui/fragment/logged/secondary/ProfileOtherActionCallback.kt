/*
 * Handles the server's reply to an action taken on another user's profile. On success it shows the
 * body's toast message and records the action in Realm through ProfileActionTransaction. It then
 * refreshes the bottom action area, and after an accepted charm it turns on the app review flag in
 * shared preferences. Errors and failures only show a message.
 */
package com.zenneto.ui.fragment.logged.secondary

import com.zenneto.data.model.api.ApiReturn
import com.zenneto.network.APIError
import com.zenneto.network.callback.AumCallback
import com.zenneto.util.AppReview

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileOtherActionCallback(val profile:F_ProfileOther): Callback<ApiReturn> {

    override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {

        when(AumCallback.BaseCallback.onResponse(response)) {

            "CallbackSuccess" -> {

                response.body()?.toastMessage()

                profile.mActivity.realm.executeTransaction(ProfileActionTransaction(this))

                profile.setBottomAction()

                if(profile.mBtnAction == "ACTION_CHARM_ACCEPT")
                    AppReview.setAppReviewEnable(profile.sharedPref, true)
            }

            "CallbackError" -> APIError.showErrorMessage(response)
        }
    }

    override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
        APIError.showFailureMessage(t)
    }
}
