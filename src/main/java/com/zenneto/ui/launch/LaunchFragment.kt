/*
 * Runs the sign-in screen inside LaunchActivity: it reads the mail and password fields, starts
 * authentication through the activity's credentials view model and reacts to that view model's
 * shared resultState. A successful POST_AUTHTOKEN triggers GET_APPLICATION, whose success triggers
 * GET_ACCOUNT_LOGIN, whose success moves to the logged-in activity. An ERROR or FAILURE at any
 * step ends the chain in cancelLogin. The observer is owned by the activity, not the fragment, so
 * it is removed when the fragment is hidden and added again when it is shown. Hidden developer
 * controls can switch the API environment, which clears cached config and fetches the application
 * again.
 */
package com.zenneto.ui.launch

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.edit
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.Constants.Preference
import com.zenneto.data.ResultState
import com.zenneto.data.ResultState.Action
import com.zenneto.data.ResultState.Status
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.config.faq.FaqLink
import com.zenneto.data.config.faq.FaqLinkDao
import com.zenneto.data.registration.RegistrationDao
import com.zenneto.databinding.LaunchFragmentBinding
import com.zenneto.helper.ActionLimiterHelper
import com.zenneto.helper.KeyboardHelper
import com.zenneto.helper.VerifyHelper
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.dev.DevSettingsHelper
import com.zenneto.helper.dev.DevSettingsToolsHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.helper.realm.ConfigRealmModule
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.Interceptors
import com.zenneto.network.apiCallback.DataSource
import com.zenneto.ui.LaunchActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.ui.base.bsd.show
import com.zenneto.ui.dev.DevEnvChoiceDialog
import com.zenneto.ui.dev.DevSettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchFragment : BaseFragment() {
    override val fragmentTag: String = "Launch"

    /**
     * Set in onCreateView; any listener or observer that touches it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bind: LaunchFragmentBinding
    /**
     * Assigned in onViewCreated before super is called, so overrides invoked from the base class
     * can already use it.
     */
    lateinit var mActivity: LaunchActivity

    /**
     * Clearing USER_LOGIN means onViewCreated will no longer prefill the mail field with the
     * previous account.
     */
    fun registration() {
        // Forget the previous user's login
        SharedPreferencesHelper.get().edit {
            remove(Preference.USER_LOGIN.key)
        }

        mActivity.registrationStart()
    }

    /**
     * With no arguments (the support button path) it only reveals the developer controls.
     * Resetting devVisible means the next support tap opens the FAQ again.
     */
    fun setDevSettings(way: String? = null, value: String? = null, country: String? = null) { // Parameters default to null to not modify previous settings
        when {
            // If any argument is non-null, all three keys are written; putString with null removes
            // a key, so setDevSettings(way = "x") also clears the stored value and country.
            way != null || value != null || country != null -> {
                SharedPreferencesHelper.get().edit {
                    putString(Preference.API_ENVIRONMENT_WAY.key, way)
                        .putString(Preference.API_ENVIRONMENT_VALUE.key, value)
                        .putString(Preference.API_ENVIRONMENT_COUNTRY.key, country)
                }
                // Runs before the refetch so the request uses the new base URL and an emptied
                // config store.
                cleanEnvironment()
                mActivity.credentialsScreenViewModel.credentialsDataViewModel.getApplication(true)
            }
        }
        bind.apiEnvironment.visibility = View.VISIBLE
        bind.apiEnvironment.text = DevSettingsHelper.environment
        bind.activityDevSettings.visibility = View.VISIBLE
        DevSettingsToolsHelper.devVisible = false
    }

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(showDisclaimer = false, showToolbar = false)
    }

    override fun initOnClickListeners() {
        bind.connexionForgottenpassword.setOnClickListener { forgottenPassword() }
        bind.signin.setOnClickListener { trySignIn() }
        bind.minorSignup.setOnClickListener { registration() }
        bind.launchSupport.setOnClickListener {
            // The support button does two jobs: it reveals the dev controls when devVisible is
            // set, otherwise it opens the help-center FAQ. If no FAQ link is stored, the tap does
            // nothing.
            if (DevSettingsToolsHelper.devVisible) setDevSettings()
            else FaqLinkDao.get(FaqLink.Companion.FaqLinkId.HELP_CENTER.id)?.url?.let { mActivity.globalScreenViewModel.onClickOnFAQ(it) }
        }
        // Taps on this otherwise empty view are fed to DevSettingsToolsHelper.devClick.
        bind.empty.setOnClickListener { DevSettingsToolsHelper.devClick() }
        bind.apiEnvironment.setOnClickListener { DevEnvChoiceDialog(mActivity, object : DevEnvChoiceDialog.OnActionListener {
            override fun onValidate(envChoice: String?, value: String?, country: String?) {
                setDevSettings(way = envChoice, value = value, country = country)
            }
        }) }
        bind.activityDevSettings.setOnClickListener { startActivity(Intent(mActivity, DevSettingsActivity::class.java)) }
    }

    override fun initOtherListeners() {
        // Both fields recompute the sign-in button state after every edit, so the button follows
        // whatever the fields currently hold.
        bind.mail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) { updateSignInButtonState() }
        })
        // Done on the mail field moves focus to the password and consumes the event; other actions
        // return false so the default handling runs.
        bind.mail.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                bind.password.requestFocus()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        bind.password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) { updateSignInButtonState() }
        })
        // Done on the password submits through trySignIn, which repeats the blank check because
        // the keyboard can fire while the button is disabled.
        bind.password.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                trySignIn()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = LaunchFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mActivity = activity as LaunchActivity
        super.onViewCreated(view, savedInstanceState)
        // A fragment created hidden skips both the redirection check and the mail prefill;
        // onHiddenChanged does neither later.
        if (isHidden) return
        // A null saved state means first creation, so redirection is not checked again after the
        // fragment is recreated.
        if (savedInstanceState == null) mActivity.checkRedirection()
        bind.mail.setText(SharedPreferencesHelper.get().getString(Preference.USER_LOGIN.key, null))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        KeyboardHelper.closeKeyboard(bind.mail)
        KeyboardHelper.closeKeyboard(bind.password)
        // removeObservers(owner) drops every observer on resultState owned by the activity, not
        // only the one added here.
        if (hidden) mActivity.credentialsScreenViewModel.resultState.removeObservers(mActivity)
        else initObservers()
    }

    override fun initObservers() {
        super.initObservers()
        // The activity is the lifecycle owner, so this observer outlives the fragment's view until
        // it is removed in onHiddenChanged.
        mActivity.credentialsScreenViewModel.resultState.observe(mActivity) {
            if (!canHandleApiAction(it)) return@observe
            when (it.status) {
                Status.SUCCESS -> handleApiAction(it)
                // LOADING is forwarded too; handleApiAction has no branch for it, so it ends in
                // the logging fallback there.
                Status.LOADING -> handleApiAction(it)
                Status.ERROR -> handleApiAction(it)
                Status.FAILURE -> handleApiAction(it)
                else -> APIError.logWrongResponseParsing(it)
            }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        mActivity.hideLogo(false)

        // Only a fresh view recomputes the promotional message; a re-shown fragment re-registers
        // observers instead.
        when (fromViewCreated) {
            true -> { // When the view is created we make sure to have the display the correct promotional message
                bind.promotionalMessageBlank.visibility = if (mActivity.isPromotionalMessageVisible(fragmentTag)) View.VISIBLE else View.GONE
            }
            else -> { // When the fragment is shown again we need to initialize again the observers
                initObservers()
            }
        }
    }

    private fun handleApiAction(resultState: ResultState) {
        when (resultState.status) {
            Status.SUCCESS -> { // Chain authentication and user reload calls
                when (resultState.action) {
                    Action.POST_AUTHTOKEN -> {
                        mActivity.notificationDisplayManager?.onActivityTransition = true
                        // getApplication's result comes back through the same observer as a
                        // GET_APPLICATION success.
                        mActivity.credentialsScreenViewModel.credentialsDataViewModel.getApplication()
                    }
                    // The explicit GET_ACCOUNT_LOGIN action makes the account result pass
                    // canHandleApiAction and reach the handoff branch below.
                    Action.GET_APPLICATION -> { mActivity.credentialsScreenViewModel.accountDataViewModel.getAccount(findMe = true, getMinimal = false, signed = false, useCacheAccount = false, action = Action.GET_ACCOUNT_LOGIN) } // Once the user is logged & authenticated, let's reload the logged user
                    Action.GET_ACCOUNT_LOGIN -> mActivity.toLoggedActivity(fromPromoFragmentTag = true)
                    else -> APIError.logWrongResponseParsing(resultState)
                }
            }
            Status.ERROR, Status.FAILURE -> {
                // Stored preferences are kept only when DataSource reports the account as banned;
                // every other error clears them.
                cancelLogin(!DataSource.isBanned(resultState), resultState.errorMessage)
            }
            else -> APIError.logWrongResponseParsing(resultState)
        }
        // Runs for every LOST_PASSWORD status, including error, so the reset button lock taken in
        // forgottenPassword is always released. The key must match the string used there.
        if (resultState.action == Action.LOST_PASSWORD) ActionLimiterHelper.releaseButton("FORGOTTEN_PASSWORD")
    }

    fun updateSignInButtonState() {
        // isNullOrBlank treats whitespace as empty, so a mail of "  " keeps the button disabled.
        bind.signin.isEnabled = !bind.mail.text.isNullOrBlank() && !bind.password.text.isNullOrBlank()
    }

    fun trySignIn() {
        // Clears any pending registration data before a sign-in attempt.
        RegistrationDao.delete()
        KeyboardHelper.closeKeyboard(bind.connexionMail, bind.connexionPassword)
        if (bind.mail.text.isNullOrBlank() || bind.password.text.isNullOrBlank()) return AnimationHelper.temporaryDisclaimer(bind.disclaimer, AumApp.getString(R.string.connexion_auth_failure))
        signIn()
    }

    fun signIn() {
        // The loader stays up until cancelLogin hides it or the success chain leaves this screen.
        setLoader(true)
        mActivity.credentialsScreenViewModel.credentialsDataViewModel.authenticate(bind.mail.text.toString(), bind.password.text.toString())
    }

    /**
     * Order matters: the base URL is reset first, then the config Realm and the stored application
     * are deleted so nothing from the old environment remains.
     */
    fun cleanEnvironment() { // Method only useful for the devs. not for the user
        Interceptors.setBaseUrl(HttpsClient.getApiUrl())
        ConfigRealmModule.deleteRealmDatabase()
        ApplicationDao.delete()
    }

    private fun setLoader(load: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so showing the loader does not
        // shift the layout.
        bind.signin.visibility = if (load) View.INVISIBLE else View.VISIBLE
        bind.loader.visibility = if (load) View.VISIBLE else View.GONE
    }

    fun cancelLogin(needCleanPref: Boolean, errorMessage: String? = null, failureThrowable: Throwable? = null) {
        // Undoes the onActivityTransition flag set when the auth token succeeded.
        mActivity.notificationDisplayManager?.onActivityTransition = false
        setLoader(false)
        if (needCleanPref) mActivity.removePref()
        errorMessage?.let { AnimationHelper.temporaryDisclaimer(bind.disclaimer, it) }
        failureThrowable?.let { APIError.showFailureMessage(it) }
    }

    fun forgottenPassword() {
        // The popup is prefilled with the current mail text. checkEmail returns an error resource
        // or null; on error the popup stays open and shows a notification.
        val popup = ForgottenPasswordBSD(bind.mail.text.toString()) { bsd, email ->
            VerifyHelper.checkEmail(email)?.let {
                displayErrorFromPopup(it)
            } ?: run {
                // The request is sent and the popup closed only when blockButton returns true. Its
                // lock is released when a LOST_PASSWORD result reaches handleApiAction.
                if (ActionLimiterHelper.blockButton("FORGOTTEN_PASSWORD")) {
                    mActivity.credentialsScreenViewModel.credentialsDataViewModel.resetPassword(email)
                    KeyboardHelper.closeKeyboard(bsd.bind.mail)
                    bsd.dismiss()
                }
            }
        }
        popup.show(mActivity)
    }

    private fun displayErrorFromPopup(error: Int) {
        // The scope is created per call and is not tied to the fragment's lifecycle, so the
        // notification still appears if the screen goes away within the 200 ms delay.
        CoroutineScope(Dispatchers.Main).launch {
            delay(200) // Short pause before showing the error notification
            NotificationHelper.displayNotification(error)
        }
    }

    /**
     * resultState is shared with other screens; only these four actions are handled here, and
     * results for any other action are ignored.
     */
    private fun canHandleApiAction(resultState: ResultState): Boolean = when (resultState.action) {
        Action.POST_AUTHTOKEN,
        Action.GET_APPLICATION,
        Action.GET_ACCOUNT_LOGIN,
        Action.LOST_PASSWORD
        -> true
        else -> false
    }
}
