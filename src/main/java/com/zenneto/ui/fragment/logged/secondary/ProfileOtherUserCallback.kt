/*
 * Loads another user's profile for the profile fragment. A successful reply is parsed into the
 * fragment's user, cached in Realm by ProfileUserTransaction and then displayed. An error reply or
 * a network failure calls setDeadUser and then shows a message.
 */
package com.zenneto.ui.fragment.logged.secondary

import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.parser.ParserUser
import com.zenneto.network.APIError
import com.zenneto.network.callback.AumCallback

import io.realm.Realm

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileOtherUserCallback(val profile: F_ProfileOther): Callback<ApiReturn> {

    override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
        when(AumCallback.UserCallback.onResponse(response)) {

            "CallbackSuccess" -> {

                val realm = Realm.getDefaultInstance()

                profile.mUser = ParserUser.parseUser(response.body()?.firstItem)

                // A null parse result leaves the screen unchanged and shows no error.
                if (profile.mUser != null) {
                    // The transaction clears the fragment's header and profile init flags, so
                    // setProfile runs with both flags false.
                    realm.executeTransaction(ProfileUserTransaction(this))
                    realm.close()
                    profile.setProfile()
                }
            }

            "CallbackError" -> {
                profile.setDeadUser()
                profile.setError(APIError.getErrorMessage(response))
            }
        }
    }

    override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
        profile.setDeadUser()
        profile.setError(APIError.getFailureMessage(t))
    }
}
