/*
 * Retrofit callback for the request that loads a thread's messages. Successful responses are
 * parsed and merged into the stored thread through ThreadMessagesTransaction. Error responses and
 * network failures each run their own transaction before the list is refreshed and a message is
 * shown. The fragment's list and Realm instance are shared by all three paths.
 */
package com.zenneto.ui.fragment.logged.secondary

import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.parser.Parser
import com.zenneto.data.realmAum.thread.Thread
import com.zenneto.helper.preferences.PreferencesAccountHelper
import com.zenneto.network.APIError
import com.zenneto.network.callback.AumCallback
import com.zenneto.util.AppReview

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ThreadInitCallback(val fragment: F_Thread) : Callback<ApiReturn> {

    override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
        // The base callback turns the response into a label; any label other than the two handled
        // here does nothing.
        when (AumCallback.BaseCallback.onResponse(response)) {
            "CallbackSuccess" -> {

                response.body()?.toastMessage()

                // The stored thread is fetched before parsing and handed to the transaction, which
                // may receive null when no thread exists yet for this user.
                val messageThread = fragment.mActivity.realm
                        .where(Thread::class.java)
                        .equalTo("user.id", fragment.idUser)
                        .findFirst()

                val messages = Parser.parseThreadMessages(response.body()?.data)
                // A response with no parsed messages skips the write entirely.
                if (!messages.isEmpty()) {
                    fragment.mActivity.realm.executeTransaction(ThreadMessagesTransaction(this, messageThread, messages))
                }
                // The list is refreshed in every case except one: a stored thread whose messages
                // list is non-null but empty. For example, an existing thread with 0 messages and
                // nothing parsed leaves the list untouched.
                if (messageThread == null || messageThread.messages == null || messageThread.messages!!.size != 0) {
                    fragment.setList(true)
                }

                // Enabling app review depends only on the account's stored sex preference, not on
                // the messages received.
                if (PreferencesAccountHelper.userSexIsBoy(fragment.sharedPref)) {
                    AppReview.setAppReviewEnable(fragment.sharedPref, true)
                }

            }
            "CallbackError" -> {
                fragment.mActivity.realm.executeTransaction(ThreadErrorTransaction(this))

                fragment.setList(true)

                APIError.showErrorMessage(response)
            }
        }
    }

    /**
     * Network failure follows the same order as the error case: write, refresh, then show the
     * message.
     */
    override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
        fragment.mActivity.realm.executeTransaction(ThreadFailureTransaction(this))

        fragment.setList(true)

        APIError.showFailureMessage(t)
    }

}
