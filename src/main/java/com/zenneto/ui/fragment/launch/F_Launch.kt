/*
 * Runs the launch screen: sign-up, sign-in, Facebook login, support, and a hidden developer switch
 * between server environments. Once the activity exists, enableFacebookRegister shows or hides the
 * Facebook button from the locally stored Application record and, when shown, registers an SDK
 * callback that onActivityResult feeds. A successful SDK login sends its token to the auth-token
 * service, and the callback built in initCallbacks either stores decoded credentials and enters
 * the logged area or opens the Facebook terms screen. mActivity, layoutView, mCallbackManager and
 * authtokensCallback are lateinit, so onCreateView, onActivityCreated and initCallbacks must run
 * before the clicks and callbacks that read them.
 */
package com.zenneto.ui.fragment.launch

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zenneto.AumApp
import com.zenneto.R
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.parser.ParserHelper
import com.zenneto.data.realmAum.Application
import com.zenneto.data.realmConfig.Config
import com.zenneto.helper.event.LoggerFirebaseHelper
import com.zenneto.helper.preferences.PreferencesCredentialsHelper
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.ApplicationCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_Application
import com.zenneto.network.service.S_AuthToken
import com.zenneto.ui.activity.dev.Ac_DevSettings
import com.zenneto.ui.activity.main.Ac_Launch
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.realm.AumModule
import com.zenneto.util.realm.ConfigModule
import com.zenneto.util.ui.UIUtils
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import java.nio.charset.Charset

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class F_Launch : F_Base() {

    private val facebookLoginManager: LoginManager
    /**
     * Set only in the SDK success callback; forwarded to the terms screen when the server returns
     * no usable auth token.
     */
    private var mFbkAccessToken: String? = null
    /**
     * Created only in the visible-button branch of enableFacebookRegister.
     */
    private lateinit var mCallbackManager: CallbackManager
    private lateinit var layoutView: View
    /**
     * devVisible makes the support button open the environment views instead of support;
     * emptyClickPath counts taps toward revealing them.
     */
    var devVisible = false
    var emptyClickPath = 0

    private lateinit var mActivity: Ac_Launch
    private lateinit var authtokensCallback:BaseCallback<ApiReturn>

    init {
        facebookLoginManager = LoginManager.getInstance()
    }

    override fun initOnClickListeners() {
        // Sign-up first clears the local account and starts fetching missing application info,
        // without waiting for it.
        layoutView.findViewById<TextView>(R.id.home_signup).setOnClickListener{
            isReadyToSignUp()
            mActivity.registrationNext()
        }
        layoutView.findViewById<TextView>(R.id.home_signin).setOnClickListener{
            mActivity.toFragment("Connexion")
        }
        layoutView.findViewById<TextView>(R.id.home_facebook).setOnClickListener{

            LoggerFirebaseHelper.logEvent("fbk_button_pushed")

            isReadyToSignUp()

            // getApplicationInfo throws when the Facebook app package is absent, so the progress
            // message is shown only in that case.
            try {
                val pm = AumApp.context.packageManager
                val fb = pm.getApplicationInfo("com.facebook.katana", 0)
                val fbEnabled = fb.enabled
            } catch (e: Exception) {
                // Facebook app not installed: show a progress while logging in
                HttpsClient.setProgress(this.mActivity,getString(com.adopteunmec.androidbr.R.string.facebook_login_progress))
            }
            // Read permissions asked of the user at login.
            val permissions = ArrayList<String>()
            permissions.add("email")
            permissions.add("public_profile")
            permissions.add("user_birthday")
            permissions.add("user_gender")
            facebookLoginManager.logInWithReadPermissions(this, permissions)
        }

        layoutView.findViewById<TextView>(R.id.home_support).setOnClickListener{
            // Once the dev options are revealed, this button applies setEnvironment instead of
            // opening support.
            if (!devVisible) {
                mActivity.toFragment("Minor_Support")
            } else {
                setEnvironment()
            }

        }
        layoutView.findViewById<TextView>(R.id.home_environment).setOnClickListener {
            // Choosing the first entry stores "prod", the second stores "preprod" and opens
            // editDialog, and any other index stores null; the choice is applied at once.
            val alt_bld = AlertDialog.Builder(mActivity)
            alt_bld.setItems(arrayOf ( getString(com.adopteunmec.androidbr.R.string.environment_choice_prod),
                                                            getString(com.adopteunmec.androidbr.R.string.environment_choice_preprod)),
                            DialogInterface.OnClickListener { _, i ->
                                val  newEnvironmentWay = when (i) {
                                    0 -> "prod"
                                    1 -> {
                                        editDialog()
                                        "preprod"
                                    }
                                     else -> null
                                }
                                sharedPref.edit().putString("Pref_Environment_Way", newEnvironmentWay).apply()
                                setEnvironment()
                            }).show()
            // Runs right after the dialog is shown, before any choice, so the API client, config
            // and application data are cleared whenever this button is pressed.
            cleanEnvironment()
        }

        // five quick taps on the empty area reveal the dev options
        layoutView.findViewById<View>(R.id.empty).setOnClickListener {
            if (!devVisible) {
                // Each tap schedules its own reset 1500 ms later, so the count returns to zero
                // 1500 ms after the first tap; all five taps must land inside that window, e.g.
                // taps at 0, 300, 600, 900 and 1200 ms reach 5.
                emptyClickPath++
                if (emptyClickPath >= 5) {
                    devVisible = true
                    UIUtils.broadcastMessage(com.adopteunmec.androidbr.R.string.dev_display)
                }
                Handler().postDelayed({ emptyClickPath = 0 }, 1500)
            }
        }
        layoutView.findViewById<TextView>(R.id.account_dev_settings).setOnClickListener{
            startActivity(Intent(mActivity, Ac_DevSettings::class.java))
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept in layoutView because every listener and setEnvironment look views up through it.
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_launch, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Assigned before the base call, so code run from super.onActivityCreated can already use
        // the activity.
        mActivity = activity as Ac_Launch
        super.onActivityCreated(savedInstanceState)

        // Needs both layoutView and mActivity, which is why it follows the inflate and the cast.
        enableFacebookRegister()
        if (!isHidden) {
            init()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the SDK so the callback registered in enableFacebookRegister
        // receives the login outcome.
        mCallbackManager.onActivityResult(requestCode, resultCode, data)

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Restores the logo whenever the fragment becomes visible again.
        if (!hidden) {
            init()
        }
    }

    private fun init() {
        mActivity.hideLogo(false)
    }

    private fun isReadyToSignUp() {
        // Clears the stored account before any new registration path.
        AumModule.cleanAccount()

        // fetch application info from API if it is missing locally
        val realmApplication = mActivity.realm.where(Application::class.java).findFirst()
        val realmConfig = mActivity.realmConfig.where(Config::class.java).findFirst()

        // The request runs if either record is absent; ApplicationCallback handles the response.
        if (realmApplication == null || realmConfig == null) {
            HttpsClient.instance.createApiService(S_Application::class.java)
                    .application
                    .enqueue(ApplicationCallback.applicationCallback())
        }
    }

    override fun initCallbacks() {
        val callbackInterface = object : Callback<ApiReturn> {

            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                // Dismisses the progress shown by the Facebook click whatever the outcome.
                HttpsClient.dismissProgress()
                // The base callback reduces the response to a label; labels other than the two
                // below do nothing further.
                when(AumCallback.BaseCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        val apiReturn = response.body()
                        val authtoken = ParserHelper.parseAuthtoken(apiReturn?.firstItem)
                        if (authtoken != null && !authtoken.id.isNullOrEmpty()) {
                            try {
                                // The token id is Base64 text of a header name and value joined by
                                // a colon, split at the first colon: decoded "a:b:c" gives name
                                // "a" and value "b:c"; with no colon, indexOf returns -1,
                                // substring throws, and the catch shows the error.
                                val data = Base64.decode(authtoken.id, Base64.DEFAULT)
                                val text = String(data, Charset.forName("UTF-8"))

                                val headerName = text.substring(0, text.indexOf(":"))
                                val headerValue = text.substring(text.indexOf(":") + 1)

                                PreferencesCredentialsHelper.saveCredentials(sharedPrefSecure, headerName, headerValue)
                                PreferencesCredentialsHelper.saveTokenRefresh(sharedPrefSecure, authtoken.attributes?.refresh)

                                mActivity.toLoggedActivityCheckAccount()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                APIError.showErrorMessage(response)
                            }

                        } else {
                            // No token in a successful response sends the user on to the Facebook
                            // terms and privacy step.
                            val bundle = Bundle()
                            bundle.putString("EXTRA_ACCESS_TOKEN", mFbkAccessToken)
                            mActivity.toFragment("Registration_Fbk_Terms_Privacy", bundle)
                        }
                    }
                    "CallbackError" -> {
                        // removePref runs on both error and failure paths.
                        mActivity.removePref()
                        APIError.showErrorMessage(response)
                    }

                }

            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                HttpsClient.dismissProgress()
                mActivity.removePref()
                APIError.showFailureMessage(t)
            }

        }

        // Wraps the interface so the SDK success callback can enqueue the request with it.
        authtokensCallback = BaseCallback(mActivity, callbackInterface)
    }

    /**
     * called when fragment created.
     * shows the Facebook button only if registration from Facebook is enabled
     */
    fun enableFacebookRegister() {
        // get application info stored locally
        val realmApplication = mActivity.realm.where(Application::class.java).findFirst()

        // hide facebook because registration is disabled
        if (realmApplication == null || !realmApplication.moduleFacebookRegister) {
            layoutView.findViewById<TextView>(R.id.home_facebook).visibility = View.GONE
        } // show facebook
        else {
            layoutView.findViewById<TextView>(R.id.home_facebook).setVisibility(View.VISIBLE)

            mCallbackManager = CallbackManager.Factory.create()

            // log out any current Facebook session
            if (AccessToken.getCurrentAccessToken() != null) {
                facebookLoginManager.logOut()
            }

            facebookLoginManager.registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    mFbkAccessToken = loginResult.accessToken.token
                    // The SDK token is exchanged for an auth token; the second argument is passed
                    // as 1.
                    HttpsClient.instance.createApiService(S_AuthToken::class.java)
                            .authtokens(mFbkAccessToken, 1)
                            .enqueue(authtokensCallback)
                }

                override fun onCancel() {
                    // Dismisses the progress the click handler may have shown, then logs the
                    // cancellation.
                    HttpsClient.dismissProgress()

                    LoggerFirebaseHelper.logEvent("fbk_permission_cancelled")
                }

                // Errors dismiss the progress, are logged with their message and shown to the
                // user.
                override fun onError(error: FacebookException) {
                    HttpsClient.dismissProgress()

                    LoggerFirebaseHelper.sendFacebookPermissionError(error.message)

                    UIUtils.broadcastMessage(error.message)
                }

            })
        }
    }

    fun editDialog() {
        val alert = AlertDialog.Builder(mActivity)
        val input = EditText(context)
        // Prefilled with the stored value, or "preprod" when none is stored.
        input.setText(sharedPref.getString("Pref_Environment_Value", "preprod"))
        alert.setView(input)

        alert.setPositiveButton(getString(com.adopteunmec.androidbr.R.string.dialog_ok)) { _, _ ->
            val newEnvironmentValue = if (input.text.toString().isEmpty()) "preprod" else input.text.toString()
            sharedPref.edit().putString("Pref_Environment_Value", newEnvironmentValue).apply()
            setEnvironment()
        }
        alert.show()
    }

    fun cleanEnvironment() {
        // Clears the API client, stored config and application record, so later requests and
        // isReadyToSignUp start from fresh data.
        HttpsClient.instance.cleanApiRetrofit()
        ConfigModule.cleanConfig()
        AumModule.cleanApplication()
    }

    fun setEnvironment() {
        // Shows the dev settings and environment views and resets devVisible, so the support
        // button opens support again.
        layoutView.findViewById<TextView>(R.id.account_dev_settings).setVisibility(View.VISIBLE)
        layoutView.findViewById<TextView>(R.id.home_environment).setVisibility(View.VISIBLE)
        layoutView.findViewById<TextView>(R.id.account_dev_settings).setVisibility(View.VISIBLE)
        devVisible = false
        // The label shows the environment Utils currently reports.
        layoutView.findViewById<TextView>(R.id.home_environment).setText(Utils.getEnvironment())
    }

    companion object {

        /**
         * Factory used to build the fragment; takes no arguments.
         */
        fun newInstance(): F_Launch {
            return F_Launch()
        }
    }
}
