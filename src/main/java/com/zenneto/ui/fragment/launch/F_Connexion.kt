/*
 * Signs the user in from an email and password form and then hands off to the logged-in activity.
 * onCreateView inflates the layout and onActivityCreated prefills the email, wires the keyboard
 * action and hides the forgotten-password link unless the stored Application record enables it.
 * Sign-in runs as a chain: trySignIn stores the typed credentials and shows the loader, fetches
 * the application settings first when the local Application or Config record is missing, and only
 * then requests the account. Both request callbacks are built in initCallbacks and share the
 * layoutView and mActivity fields with every other method.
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
import com.zenneto.data.realmAum.Application
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmConfig.Config
import com.zenneto.helper.preferences.PreferencesCredentialsHelper
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.ApplicationCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_Application
import com.zenneto.network.service.S_User
import com.zenneto.ui.activity.main.Ac_Launch
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.ui.UIUtils
import com.google.android.material.textfield.TextInputEditText
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class F_Connexion : F_Base() {

    /**
     * Inflated root assigned in onCreateView; every view lookup in this class goes through it, so
     * none of those methods may run before that.
     */
    private lateinit var layoutView : View
    /**
     * Assigned with an unchecked cast in onActivityCreated, so hosting this fragment in any
     * activity other than Ac_Launch throws ClassCastException there.
     */
    private lateinit var mActivity : Ac_Launch

    /**
     * Both callbacks are lateinit and assigned only in initCallbacks; trySignIn and signIn enqueue
     * them, so reaching those before initCallbacks throws UninitializedPropertyAccessException.
     */
    private lateinit var applicationCallback    : BaseCallback<ApiReturn>
    private lateinit var accountCallback        : BaseCallback<ApiReturn>


    // METHOD FRAGMENT

    companion object {
        fun newInstance() : F_Connexion { return F_Connexion() }
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_launch_connexion, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState : Bundle?) {
        // Set before calling super, so mActivity is already available to anything the base class
        // runs from that call.
        mActivity = activity as Ac_Launch
        super.onActivityCreated(savedInstanceState)

        // Prefills the last stored login; with no stored value the null default leaves the field
        // empty.
        layoutView.findViewById<EditText>(R.id.connexion_mail).setText(getSharedPref().getString("Pref_User_Login", null))
        layoutView.findViewById<TextInputEditText>(R.id.connexion_password).setOnEditorActionListener(object : TextView.OnEditorActionListener {

            override fun onEditorAction(view : TextView?, id : Int, event : KeyEvent?) : Boolean {
                // The && binds tighter than ||, so this fires on a hardware ENTER key press or on
                // the IME Done action, only while the sign-in button is enabled and shown.
                // Returning false leaves the default editor handling in
                // place, so the keyboard still reacts normally.
                val signInBtn = layoutView.findViewById<TextView>(R.id.signin)
                if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN || id == EditorInfo.IME_ACTION_DONE)
                        && signInBtn.isEnabled && signInBtn.visibility == View.VISIBLE)
                    trySignIn()
                return false
            }
        })

        // Defaults to false, so the forgotten-password link stays hidden when no Application
        // record exists yet.
        var moduleForgotAccess   = false

        val application = mActivity.realm.where(Application::class.java).findFirst()
        if (application != null)
            moduleForgotAccess = application.modulePasswordReset

        if (!moduleForgotAccess) {
            val textForgottenPsw : TextView = layoutView.findViewById(R.id.connexion_forgottenpassword)
            // INVISIBLE rather than GONE keeps the link's space, so the layout does not shift.
            textForgottenPsw.visibility = View.INVISIBLE
        }

        // When the fragment starts hidden, setup waits for onHiddenChanged to report it shown.
        if (!isHidden)
            init()
    }

    override fun onHiddenChanged(hidden : Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden)
            init()
    }

    /**
     * Runs each time the fragment becomes visible; it shows the logo, sets up the screen listener
     * and keeps the sign-in button enabled only while both fields hold more than two characters.
     */
    private fun init() {
        mActivity.hideLogo(false)
        initScreenListener(layoutView, layoutView.findViewById<ScrollView>(R.id.layout), mActivity.findViewById(R.id.empty_space_top), layoutView.findViewById(R.id.empty_space_bottom), layoutView.findViewById<TextView>(R.id.connexion_forgottenpassword))

        val connexionBtn : TextView = layoutView.findViewById(R.id.signin)
        // Both fields must exceed two characters: "abc" and "abcd" enable the button, but "ab" in
        // either field disables it; the two watchers below recompute this after every edit.
        connexionBtn.isEnabled = layoutView.findViewById<EditText>(R.id.connexion_mail).text.toString().length > 2 && layoutView.findViewById<TextInputEditText>(R.id.connexion_password).text.toString().length > 2
        layoutView.findViewById<EditText>(R.id.connexion_mail).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s : Editable) {
                layoutView.findViewById<TextView>(R.id.signin).isEnabled = layoutView.findViewById<EditText>(R.id.connexion_mail).text.toString().length > 2 && layoutView.findViewById<TextInputEditText>(R.id.connexion_password).text.toString().length > 2
            }
            override fun beforeTextChanged(s : CharSequence?, start : Int, count : Int, after : Int) {}
            override fun onTextChanged(s : CharSequence?, start : Int, before : Int, count : Int) {}
        })
        layoutView.findViewById<TextInputEditText>(R.id.connexion_password).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s : Editable) {
                layoutView.findViewById<TextView>(R.id.signin).isEnabled = layoutView.findViewById<EditText>(R.id.connexion_mail).text.toString().length > 2 && layoutView.findViewById<TextInputEditText>(R.id.connexion_password).text.toString().length > 2
            }
            override fun beforeTextChanged(s : CharSequence?, start : Int, count : Int, after : Int) {}
            override fun onTextChanged(s : CharSequence?, start : Int, before : Int, count : Int) {}
        })
    }

    /**
     * The button click and the keyboard action both lead to trySignIn.
     */
    override fun initOnClickListeners() {
        layoutView.findViewById<TextView>(R.id.signin).setOnClickListener {
            trySignIn()
        }

        layoutView.findViewById<TextView>(R.id.connexion_forgottenpassword).setOnClickListener {
            mActivity.toFragment("Forgotten_Password")
        }
    }

    override fun initCallbacks() {
        applicationCallback    = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call : Call<ApiReturn>, response : Response<ApiReturn>) {
                // The response is turned into a state string: success continues to the account
                // request, error restores the button, and any other state leaves the loader
                // showing.
                val callBackState = AumCallback.ApplicationCallback.onResponse(response)
                when (callBackState) {
                    "CallbackSuccess" -> signIn()
                    "CallbackError" -> setLoader(false)
                    else -> {
                    }
                }

            }
            override fun onFailure(call : Call<ApiReturn>, t : Throwable) {
                setLoader(false)
                APIError.showFailureMessage(t)
            }
        })
        accountCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call : Call<ApiReturn>, response : Response<ApiReturn>) {
                val callBackState = AumCallback.AccountCallback.onResponse(response)
                when (callBackState) {
                    "CallbackSuccess" -> {
                        // Read after the account response is handled, so the credentials are
                        // re-saved with the stored account email in place of whatever was typed.
                        val account = mActivity.realm.where(Account::class.java).findFirst()
                        getSharedPref().edit().putBoolean("Pref_User_Login_By_Mail", true).apply()
                        PreferencesCredentialsHelper.saveCredentials(
                                getSharedPrefSecure(),
                                account?.email.toString(),
                                layoutView.findViewById<TextInputEditText>(R.id.connexion_password).text.toString()
                        )
                        // This fetch uses ApplicationCallback's own callback, not
                        // applicationCallback, so it does not start another sign-in before the
                        // switch to the logged-in activity.
                        HttpsClient.instance.createApiService(S_Application::class.java).getApplication().enqueue(ApplicationCallback.applicationCallback())
                        mActivity.toLoggedActivity()
                    }
                    "CallbackError" -> {
                        // On a rejected sign-in the button comes back, the activity clears its
                        // preferences and the server's error message is shown for six seconds.
                        setLoader(false)
                        mActivity.removePref()
                        temporaryDisclaimer(APIError.getErrorMessage(response))
                    }
                }
            }
            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                setLoader(false)
                mActivity.removePref()
                APIError.showFailureMessage(t)
            }
        })
    }

    /**
     * Closes the keyboard and saves the typed credentials before any request, so they are stored
     * even if sign-in later fails.
     */
    private fun trySignIn() {
        UIUtils.closeKeyboard(activity, layoutView.findViewById<EditText>(R.id.connexion_mail), layoutView.findViewById<TextInputEditText>(R.id.connexion_password))
        PreferencesCredentialsHelper.saveCredentials(
                getSharedPrefSecure(),
                layoutView.findViewById<EditText>(R.id.connexion_mail).text.toString(),
                layoutView.findViewById<TextInputEditText>(R.id.connexion_password).text.toString()
        )
        val application     = mActivity.realm.where(Application::class.java).findFirst()
        val configFirstLog  = mActivity.realmConfig.where(Config::class.java).findFirst()
        setLoader(true)

        // Either record missing means the application settings are fetched first; their success
        // callback calls signIn, so the account request always follows them.
        if (application == null || configFirstLog == null) {
            val applicationCall = HttpsClient.instance.createApiService(S_Application::class.java).getApplication()
            applicationCall.enqueue(applicationCallback)
        } else
            signIn()
    }

    /**
     * Enqueues the account request; accountCallback decides between moving to the logged-in
     * activity and showing an error.
     */
    private fun signIn() {
        val connexionCall = HttpsClient.instance.createApiService(S_User::class.java).getAccount()
        connexionCall.enqueue(accountCallback)
    }

    /**
     * The button goes INVISIBLE so it keeps its space while the loader shows, and the loader goes
     * GONE when idle.
     */
    private fun setLoader(loading : Boolean) {
        layoutView.findViewById<TextView>(R.id.signin).visibility     = if (loading) View.INVISIBLE else View.VISIBLE
        layoutView.findViewById<ProgressBar>(R.id.loader).visibility  = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Shows the message in the disclaimer view, then hides it after 6000 ms through a Handler
     * posted from the calling thread.
     */
    private fun temporaryDisclaimer(string : String) {
        layoutView.findViewById<TextView>(R.id.disclaimer).text = string
        layoutView.findViewById<TextView>(R.id.disclaimer).visibility = View.VISIBLE
        val handler = Handler()
        handler.postDelayed({
            layoutView.findViewById<TextView>(R.id.disclaimer).visibility = View.GONE
        }, 6000)
    }

}
