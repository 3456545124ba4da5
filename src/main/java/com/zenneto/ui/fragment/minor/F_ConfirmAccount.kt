/*
 * Shows a screen asking the user to confirm their account, with its text filled in from the email
 * of the first Account stored in the activity's Realm. Tapping the resend control sends a request
 * through S_User, and MessageCallback reports the result. While the screen is showing inside
 * Ac_Logged, the bottom navigation is hidden, and it comes back when the fragment is hidden.
 * mActivity is set in onActivityCreated, and init and the click handler both read it.
 */
package com.zenneto.ui.fragment.minor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenneto.R
import com.zenneto.data.realmAum.account.Account
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.base.MessageCallback
import com.zenneto.network.service.S_User
import com.zenneto.ui.activity.base.Ac_Aum
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.fragment.base.F_Base

import io.realm.Realm

class F_ConfirmAccount: F_Base() {
    private lateinit var mActivity: Ac_Aum
    private lateinit var layoutView: View

    override fun initOnClickListeners() {
        layoutView.findViewById<TextView>(R.id.confirm_account_resend).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                val serv = HttpsClient.getInstance().createApiService(S_User::class.java)
                serv.resendConfirmationMail()
                        .enqueue(MessageCallback.messageCallback(mActivity))
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_confirm_account, container, false)

        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Assigned before the super call so the lateinit field is already set if the base class
        // calls back into this fragment; the cast throws if the host is not an Ac_Aum.
        mActivity = activity as Ac_Aum
        super.onActivityCreated(savedInstanceState)

        if (mActivity is Ac_Logged) {
            (mActivity as Ac_Logged).bottomNavigationVisibility = false
        }

        // A fragment added in the hidden state skips init here; onHiddenChanged(false) fills in
        // the text once it is shown.
        if (!this.isHidden) {
            init()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (mActivity is Ac_Logged) {
                (mActivity as Ac_Logged).bottomNavigationVisibility = false
            }
            init()
        } else {
            if (mActivity is Ac_Logged) {
                (mActivity as Ac_Logged).bottomNavigationVisibility = true
            }
        }
    }

    private fun init() {
        val accountQuery = mActivity.realm.where(Account::class.java)
        val account = accountQuery.findFirst()

        val textView = layoutView.findViewById<TextView>(R.id.comfirm_account_text)
        // Realm is queried on each showing, so a changed stored email appears the next time the
        // fragment becomes visible.
        textView.text = getString(com.adopteunmec.androidbr.R.string.confirmation_mail_text, account?.email)
    }

    companion object {
        // Returns null when no account is stored
        fun newInstance(): F_ConfirmAccount? {
            // use closes the Realm as soon as the query returns; after that, only the null check
            // on the result is used, never the object's fields.
            val account = Realm.getDefaultInstance().use { realmInstance ->
                realmInstance.where(Account::class.java).findFirst()
            }

            if (account == null)
                return null

            return F_ConfirmAccount()
        }
    }
}
