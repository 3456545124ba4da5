/*
 * Lets the user ask for a password reset by email. The user types an address into the mail field,
 * and the send button is enabled only once the text is longer than two characters. Tapping send,
 * or pressing Enter or Done, calls forgottenPassword. That method checks the address against a
 * pattern, swaps the button for a loader and enqueues resetPassword with the shared
 * resetPasswordCallback. The callback brings the button back and shows the server's message until
 * it is replaced, or shows an error for six seconds. resetPasswordCallback is lateinit, so
 * initCallbacks must run before any send.
 */
package com.zenneto.ui.fragment.launch

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import com.zenneto.R
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_User
import com.zenneto.ui.activity.main.Ac_Launch
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.ui.UIUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class F_ForgottenPassword : F_Base() {
    private lateinit var mActivity: Ac_Launch
    private lateinit var layoutView: View
    /**
     * Built once in initCallbacks and reused for every reset request.
     */
    private lateinit var resetPasswordCallback: BaseCallback<ApiReturn?>


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_launch_forgottenpassword, container, false)

        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The cast throws if the host activity is not Ac_Launch, so this fragment only works
        // inside it.
        mActivity = activity as Ac_Launch
        super.onActivityCreated(savedInstanceState)

        // Both a hardware Enter key and the keyboard's Done action start the request; returning
        // false leaves the event unconsumed so default handling still runs.
        layoutView.findViewById<EditText>(R.id.mail).setOnEditorActionListener { _, actionId, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                forgottenPassword()
            }
            false
        }

        // A fragment added while hidden skips setup here and runs init later through
        // onHiddenChanged.
        if(!isHidden)
            init()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden)
            init()
    }

    private fun init() {
        mActivity.hideLogo(false)
        initScreenListener(layoutView, layoutView.findViewById<ScrollView>(R.id.layout), mActivity.findViewById(R.id.empty_space_top), layoutView.findViewById(R.id.empty_space_bottom))

        // Sets the starting state from the current text: "ab" leaves send disabled, "abc" enables
        // it. The watcher below applies the same rule on each edit.
        layoutView.findViewById<TextView>(R.id.forgottenpassword_send).isEnabled = layoutView.findViewById<EditText>(R.id.mail).text.toString().length > 2

        layoutView.findViewById<EditText>(R.id.mail).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                layoutView.findViewById<TextView>(R.id.forgottenpassword_send).isEnabled = layoutView.findViewById<EditText>(R.id.mail).text.toString().length > 2
            }
        })
    }

    override fun initCallbacks() {
        resetPasswordCallback = BaseCallback(mActivity, object  : Callback<ApiReturn?> {
            override fun onResponse(call: Call<ApiReturn?>, response: Response<ApiReturn?>) {
                setLoader(false)

                // Only a successful response whose body carries meta shows meta's message, and it
                // stays on screen.
                if(response.isSuccessful && response.body() != null && (response.body()?.meta != null)) {
                    permanentDisclaimer(response.body()?.meta!!.message)
                } else {
                    // Non-2xx responses, an empty body or a missing meta all fall here, and the
                    // error text disappears after six seconds.
                    temporaryDisclaimer(APIError.getErrorMessage(response))
                }
            }

            override fun onFailure(call: Call<ApiReturn?>, t: Throwable) {
                setLoader(false)
                APIError.showFailureMessage(t)
            }
        })
    }

    override fun initOnClickListeners() {
        layoutView.findViewById<TextView>(R.id.forgottenpassword_send).setOnClickListener{
            forgottenPassword()
        }
    }

    private fun forgottenPassword() {
        UIUtils.closeKeyboard(activity, layoutView.findViewById<EditText>(R.id.mail))
        val email = layoutView.findViewById<EditText>(R.id.mail).text.toString()

        if(!email.matches("[a-zA-Z0-9._%+-]{3,}+@[a-zA-Z0-9.-]+.[a-zA-Z]{2,}".toRegex())) {
            temporaryDisclaimer(getString(com.adopteunmec.androidbr.R.string.mail_pattern))
        } else {
            setLoader(true)
            val call = HttpsClient.getInstance()
                    .createApiService(S_User::class.java)
                    .resetPassword(email)
            call.enqueue(resetPasswordCallback)
        }
    }

    private fun setLoader(visibility: Boolean) {
        // While loading, the send button is GONE, so it cannot be tapped again until the callback
        // restores it.
        layoutView.findViewById<TextView>(R.id.forgottenpassword_send).visibility = if (visibility) View.GONE else View.VISIBLE
        layoutView.findViewById<ProgressBar>(R.id.loader).visibility = if (visibility) View.VISIBLE else View.GONE
    }

    private fun temporaryDisclaimer(message: String) {
        layoutView.findViewById<TextView>(R.id.disclaimer).text = message
        layoutView.findViewById<TextView>(R.id.disclaimer).visibility = View.VISIBLE

        // Hides the disclaimer 6000 ms (six seconds) after it was shown.
        Handler().postDelayed({ layoutView.findViewById<TextView>(R.id.disclaimer).visibility = View.GONE }, 6000)
    }

    /**
     * Unlike temporaryDisclaimer, posts no hide, so the text stays until another message replaces
     * it.
     */
    private fun permanentDisclaimer(message: String) {
        layoutView.findViewById<TextView>(R.id.disclaimer).text = message
        layoutView.findViewById<TextView>(R.id.disclaimer).visibility = View.VISIBLE
    }

    companion object {
        fun newInstance(): F_ForgottenPassword {
            return F_ForgottenPassword()
        }
    }
}
