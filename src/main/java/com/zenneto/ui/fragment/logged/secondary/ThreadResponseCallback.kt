/*
 * Handles the result of a thread request for F_Thread. Both loading flags are cleared first, and
 * then the code branches on the label returned by AumCallback.BaseSpecialCallback. On success, the
 * parsed messages are merged and saved through SaveThreadTransaction, which may also build the
 * layout. A missing subscription goes to setError. Other API errors show an inline error panel and
 * hide the edit block.
 */
package com.zenneto.ui.fragment.logged.secondary

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenneto.R
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.parser.Parser
import com.zenneto.data.realmAum.thread.Thread
import com.zenneto.network.APIError
import com.zenneto.network.callback.AumCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ThreadResponseCallback(val fragment: F_Thread) : Callback<ApiReturn> {

    override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {

        // Reset before the outcome is checked, so the flags are cleared even for labels that match
        // no branch.
        fragment.loader = false
        fragment.loaderMore = false

        when (AumCallback.BaseSpecialCallback.onResponse(response)) {
            "CallbackSuccess" -> {

                // Parse thread messages
                val messages = Parser.parseThreadMessages(response.body()?.data)

                fragment.mActivity.realm.executeTransaction(SaveThreadTransaction(this, messages, response))

                // list is true only after the first successful load, because mFirstGet is set
                // false right after. Later pages get false.
                fragment.list = fragment.mFirstGet
                fragment.mFirstGet = false

            }

            // User has no subscription: show error message which explains the problem
            "CallbackNeedAbo" -> fragment.setError(false, false, false, true, APIError.getErrorMessage(response))

            // Api error: show error message
            "CallbackError" -> {
                fragment.layoutView.findViewById<TextView>(R.id.thread_special_error_text).text = APIError.getErrorMessage(response)
                fragment.layoutView.findViewById<LinearLayout>(R.id.thread_special_error).visibility = View.VISIBLE
                fragment.layoutView.findViewById<LinearLayout>(R.id.thread_edit_bloc).visibility = View.GONE
                fragment.mError = true
            }
        }

    }

    override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
        fragment.loader = false
        fragment.loaderMore = false
        val thread = fragment.mActivity.realm.where(Thread::class.java).equalTo("user.id", fragment.idUser).findFirst()
        // When cached messages exist, they stay on screen and only the failure message is shown.
        if (thread == null || thread.messages.size == 0) {
            fragment.setError(true)
        } else APIError.showFailureMessage(t)
    }
}
