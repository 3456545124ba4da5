/*
 * Handles the reply to a user search request for the search fragment it holds. Both outcomes first
 * clear the fragment's loading flags and its pull-to-refresh spinner. On success, a parser chosen
 * by the fragment's key reads the payload. SearchResponseTransaction then merges those users into
 * the cached Realm list, and the fragment redraws it. Errors and network failures only report a
 * message.
 */
package com.zenneto.ui.fragment.logged.menu

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zenneto.R
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.parser.ParserUser
import com.zenneto.data.realmAum.UsersList
import com.zenneto.data.realmAum.user.User
import com.zenneto.network.APIError
import com.zenneto.network.callback.AumCallback

import io.realm.Realm

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchCallback(val search:F_Search): Callback<ApiReturn> {

    override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
        search.loader = false
        search.loaderMore = false
        search.layoutView.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).isRefreshing = false

        // Any result other than the two handled below changes nothing beyond the reset flags
        // above.
        when(AumCallback.BaseCallback.onResponse(response)){

            "CallbackSuccess" -> {

                val realm = Realm.getDefaultInstance()

                val users = ArrayList<User>()

                when {
                    // A key that matches none of these branches leaves the list empty, but the
                    // transaction below still runs and stores whatever it merges.
                    search.key == "searchAdvance" || search.key == "searchHashtag" -> users.addAll(ParserUser.parseUsers(response.body()?.data))
                    search.key == "searchGeoloc" -> users.addAll(ParserUser.parseGeolocUsers(response.body()?.data))
                    search.key == "searchCross" -> users.addAll(ParserUser.parseCrossUsers(response.body()?.data))
                    search.key == "searchMagic" || search.key == "searchAudio"  -> users.addAll(ParserUser.parseSearchResultUsers(response.body()?.data))
                }

                // The transaction may prepend cached users to this list before saving it. The
                // instance is closed only after the write, and setList runs last so it sees the
                // stored data.
                realm.executeTransaction(SearchResponseTransaction(this, users, response))
                realm.close()
                search.setList()
            }

            "CallbackError" -> {
                // Magic searches keep the message as text in errorMagic instead of going to
                // setError.
                if(search.mSearchType == "searchMagic") {
                    search.errorMagic = APIError.getErrorMessage(response).toString()
                }else{
                    search.setError(APIError.getErrorMessage(response), true)
                }
            }
        }
    }

    override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
        search.loader = false
        search.loaderMore = false
        search.layoutView.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).isRefreshing = false

        // The cache is looked up by key on the activity's Realm. When that list already holds
        // users, the failure goes to showFailureMessage and the fragment's error state is left
        // alone.
        val usersList = search.mActivity.realm.where(UsersList::class.java).equalTo("id", search.key).findFirst()

        if(usersList == null || usersList.users.size == 0)
            search.setError(APIError.getFailureMessage(t), true)
        else
            APIError.showFailureMessage(t)
    }
}
