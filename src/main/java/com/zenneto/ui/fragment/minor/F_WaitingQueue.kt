/*
 * Shows a waiting-queue screen under Ac_Logged with a button to the shop and one to log out. Each
 * time the fragment is revealed it hides the bottom navigation and re-requests the account from
 * S_User. A response that AumCallback classifies as "CallbackSuccess" closes the screen through
 * onBackPressed. When hidden, it restores the bottom navigation and clears the activity's
 * waiting-queue flag.
 */
package com.zenneto.ui.fragment.minor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.adopteunmec.androidbr.R
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.service.S_User
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.fragment.base.F_Base

import kotlinx.android.synthetic.main.f_minor_waiting_queue.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class F_WaitingQueue : F_Base() {

    private lateinit var mActivity: Ac_Logged
    private lateinit var layoutView: View

    /**
     * Built in initCallbacks and reused for each account request made in onHiddenChanged.
     */
    private lateinit var accountCallback: Callback<ApiReturn>

    override fun initCallbacks() {
        accountCallback = object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                val callback = AumCallback.AccountCallback.onResponse(response)

                // Only the "CallbackSuccess" result leaves the screen; every other result keeps
                // the user here.
                when(callback) {
                    "CallbackSuccess" -> mActivity.onBackPressed()
                    else              -> {}
                }
            }

            // Network failures are ignored, so the screen stays until a later reveal fetches the
            // account again.
            override fun onFailure(call: Call<ApiReturn>, t: Throwable) { }

        }
    }

    override fun initOnClickListeners() {
        layoutView.waiting_queue_button.setOnClickListener { mActivity.toShop(false) }
        layoutView.waiting_queue_disconnect.setOnClickListener { mActivity.askLogOut() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(R.layout.f_minor_waiting_queue, container, false)

        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mActivity = activity as Ac_Logged
        super.onActivityCreated(savedInstanceState)

        // No account request is made here; the first fetch happens only when the fragment goes
        // from hidden to shown.
        mActivity.setBottomNavigationVisibility(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if(!hidden) {
            mActivity.setBottomNavigationVisibility(false)

            // Creates a fresh call each time, since a Retrofit call can be enqueued only once.
            val service = HttpsClient.getInstance().createApiService(S_User::class.java)
            val call = service.getAccount()
            call.enqueue(accountCallback)
        }
        else {
            mActivity.setBottomNavigationVisibility(true)
            // Hiding the screen clears the activity's waiting-queue flag whatever the last account
            // response was.
            mActivity.setWaitingQueue(false)
        }
    }

    companion object {

        fun newInstance(): F_WaitingQueue {
            return F_WaitingQueue()
        }
    }
}
