/*
 * Hosts the sign-in screen as Compose content inside a fragment and routes its user actions: sign
 * in, forgotten password, registration, support and a hidden developer area for switching API
 * environments. Sign-in runs through credentialsScreenViewModel: trySignIn submits the
 * credentials, the resultState observer keeps only token, application and lost-password results,
 * and handleApiAction turns a successful token post into an application fetch, then moves to the
 * logged-in activity once that fetch succeeds. Errors end the sign-in and call cancelLogin. The
 * host must be a LaunchActivity, because onCreateView casts to it and most handlers call into it.
 */
package com.talravan.ui.launch

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.talravan.Constants.Preference
import com.talravan.data.ResultState
import com.talravan.data.config.application.ApplicationRepository
import com.talravan.data.config.faq.FaqLinkEntity.Companion.FaqLinkId
import com.talravan.data.room.ConfigDatabaseCleaner
import com.talravan.helper.ActionLimiterHelper
import com.talravan.helper.KeyboardHelper
import com.talravan.helper.VerifyHelper
import com.talravan.helper.dev.DevSettingsHelper
import com.talravan.helper.dev.DevSettingsToolsHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.network.APIError
import com.talravan.network.HttpsClient
import com.talravan.network.Interceptors
import com.talravan.network.apiCallback.DataSource
import com.talravan.ui.LaunchActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.base.bsd.show
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.dev.DevEnvChoiceDialog
import com.talravan.ui.dev.DevSettingsActivity
import com.talravan.ui.launch.composable.LaunchDevActions
import com.talravan.ui.launch.composable.LaunchScreen
import com.talravan.ui.launch.composable.LaunchScreenActions
import com.talravan.ui.registration.RegistrationScreenViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class LaunchFragment : Hilt_LaunchFragment() {
    override var fragmentTag = "Launch"

    /**
     * Assigned in onCreateView; because it is lateinit, any handler that runs before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mActivity : LaunchActivity
    @Inject
    lateinit var applicationRepository : ApplicationRepository

    @Inject
    lateinit var configDatabaseCleaner : ConfigDatabaseCleaner

    private val credentialsScreenViewModel : CredentialsScreenViewModel by viewModels()
    /**
     * Scoped to the activity rather than this fragment, so trySignIn deletes the same registration
     * data that other screens of the activity use.
     */
    private val registrationScreenViewModel : RegistrationScreenViewModel by activityViewModels()

    /**
     * Removes the saved login before registration starts, so a later initUi prefills an empty
     * email instead of the old one.
     */
    fun registration(){
        SharedPreferencesHelper.get().edit {
            remove(Preference.USER_LOGIN.key)
        }

        credentialsScreenViewModel.onSavedLoginRemoved()

        mActivity.registrationStart()
    }

    fun setDevSettings(
        way : String? = null,
        value : String? = null,
        country : String? = null
    ){

        // onSupport calls this with all three values null, which skips the writes and only
        // refreshes the dev tools and hides the dev area. Any value written as null removes its
        // key, because SharedPreferences treats putString(key, null) as a removal.
        if(way != null || value != null || country != null) {
            SharedPreferencesHelper.get().edit {
                putString(Preference.API_ENVIRONMENT_WAY.key, way)
                    .putString(Preference.API_ENVIRONMENT_VALUE.key, value)
                    .putString(Preference.API_ENVIRONMENT_COUNTRY.key, country)
            }

            // Runs on the IO dispatcher in the view's lifecycle scope. cleanEnvironment finishes
            // first, so the new base URL is in place before the application is fetched again.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                cleanEnvironment()
                credentialsScreenViewModel.credentialsDataViewModel.getApplication(needJustUpdate = true)
            }
        }

        // Runs whether or not new values were saved, so the screen always shows the environment
        // currently stored.
        credentialsScreenViewModel.setDevTools(DevSettingsHelper.getEnvironment())
        DevSettingsToolsHelper.devVisible = false
    }

    override fun setLayoutConfiguration(){
        setLayoutConfiguration(needToolbar = false, needBottomNavigation = false)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        mActivity = (requireActivity() as LaunchActivity)

        val view = ComposeView(requireContext())
        // Ties disposal of the composition to the fragment's view lifecycle rather than to the
        // view being detached from its window.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.renderContent()
        return view
    }

    fun ComposeView.renderContent() {
        setContent {
            TalravanTheme {
                val state = credentialsScreenViewModel.state.collectAsState()
                // Keyed on the view model, so the actions object is built once and not on each
                // state change. The bound references all point at this fragment's methods.
                val actions = remember(credentialsScreenViewModel) {
                    LaunchScreenActions(
                        onEmailChanged = credentialsScreenViewModel::onEmailChanged,
                        onPasswordChanged = credentialsScreenViewModel::onPasswordChanged,
                        onSignIn = ::trySignIn,
                        onForgottenPassword = ::forgottenPassword,
                        onRegistration = ::registration,
                        onSupport = ::onSupport,
                        onDisclaimerDismiss = { credentialsScreenViewModel.setErrorMessage(null) }
                    )
                }

                val devActions = remember(this@LaunchFragment) {
                    LaunchDevActions(
                        onDeveloperAreaClick = DevSettingsToolsHelper::devClick,
                        onEnvironment = ::openEnvironmentChoice,
                        onDevSettings = {
                             startActivity(Intent(mActivity, DevSettingsActivity::class.java))
                        }
                    )
                }

                LaunchScreen(
                    modifier = if (mActivity.isPromotionalMessageShown()) Modifier.padding(top = TalravanTheme.dimen.x6Big) else Modifier,
                    state = state.value,
                    actions = actions,
                    devActions = devActions,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener returns the insets untouched, so this view applies no padding of its own.
        // requestApplyInsets then makes the listener run for the current insets.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets -> windowInsets }
        ViewCompat.requestApplyInsets(view)
        // A hidden fragment skips the redirect check. The check also runs only on first creation,
        // so restoring after a configuration change does not redirect a second time.
        if (isHidden) return

        if (savedInstanceState == null)
            mActivity.checkRedirection()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Closes the keyboard on both hide and show.
        view?.let { KeyboardHelper.closeKeyboard(it) }
    }

    override fun initObservers() {
        super.initObservers()

        credentialsScreenViewModel.resultState.observe(viewLifecycleOwner) { resultState ->
            if (canHandleApiAction(resultState)) {
                handleApiAction(resultState)
            }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)

        mActivity.hideLogo(true)

        // With no saved login, the email field is prefilled with an empty string.
        val userLogin = SharedPreferencesHelper.get().getString(Preference.USER_LOGIN.key, null)
        credentialsScreenViewModel.prefillEmail(userLogin ?: "")
    }

    private fun handleApiAction(result: ResultState) {
        when (result.status) { // Global ResultState handling
            ResultState.Status.SUCCESS -> {
                when (result.action) {
                    ResultState.Action.POST_AUTHTOKEN -> {
                        // user config is not yet received, fetch it before going further
                        mActivity.notificationDisplayManager?.setOnActivityTransition(true)
                        credentialsScreenViewModel.credentialsDataViewModel.getApplication()
                    }
                    // The second and last step of sign-in; reaching it means both calls succeeded.
                    ResultState.Action.GET_APPLICATION -> {
                        credentialsScreenViewModel.finishSignIn()
                        mActivity.toLoggedActivity(signIn = true)
                    }
                    else -> APIError.logWrongResponseParsing(result) /* always can happen if forgotten to add case in when(..) */
                }
            }
            else -> { // ResultState ERROR, FAILURE, NEED_SUB or any other status
                // Only error-type results from either sign-in step end the pending sign-in;
                // lost-password errors leave it alone.
                if (result.status.type == ResultState.StatusType.TYPE_ERROR
                        && isSignInAction(result.action)) {
                    credentialsScreenViewModel.finishSignIn()
                }

                when (result.status) {
                    ResultState.Status.ERROR, ResultState.Status.FAILURE -> {
                        // A banned result keeps the stored preferences. Every other error or
                        // failure clears them through removePref before the message is shown.
                        cancelLogin(needCleanPref = !DataSource.isBanned(result),
                            errorMessage = result.errorMessage)
                    }
                    ResultState.Status.NEED_SUB -> APIError.logWrongResponseParsing(result) /* always can happen if forgotten to add case in when(..) */
                    else -> {
                        // Loader statuses are expected while a call runs and are ignored; any
                        // other unmatched status is logged.
                        if (result.status.type != ResultState.StatusType.TYPE_LOADER)
                            APIError.logWrongResponseParsing(result) // to catch perhaps some added Status but not in when..
                    }
                }
            }
        }

        // Runs for every status, success or error, so the button blocked in forgottenPassword is
        // released whenever the reset call reports back. The key must match the one used there.
        if (result.action == ResultState.Action.LOST_PASSWORD)
            ActionLimiterHelper.releaseButton("FORGOTTEN_PASSWORD")
    }

    fun trySignIn() {
        // A null result means the view model will not submit, and nothing else happens.
        val credentialsBeforeSubmit = credentialsScreenViewModel.beginSignIn()
        if (credentialsBeforeSubmit == null) {
            return
        }

        // The registration delete is started in its own coroutine; authenticate does not wait for
        // it to finish.
        viewLifecycleOwner.lifecycleScope.launch {
            registrationScreenViewModel.registrationDataViewModel.deleteRegistration()
        }
        view?.let { KeyboardHelper.closeKeyboard(it) }
        credentialsScreenViewModel.credentialsDataViewModel.authenticate(
            credentialsBeforeSubmit.email,
            credentialsBeforeSubmit.password,
        )
    }

    fun onSupport() {
        // While the dev area is visible, the support button applies developer settings with no
        // arguments, which hides the dev area again.
        if (!DevSettingsToolsHelper.devVisible) {
            mActivity.globalViewModel.onFaqClick(FaqLinkId.HELP_CENTER)
        } else {
            setDevSettings()
        }
    }

    fun openEnvironmentChoice(){

        DevEnvChoiceDialog(mActivity,object : DevEnvChoiceDialog.OnActionListener{
            override fun onValidate(way: String?, value: String, country: String) {
                // value and country are never null here, so setDevSettings always takes its saving
                // branch and resets the environment.
                setDevSettings(way,value,country)
            }
        })
    }

    /**
     * The base URL is switched first, then the stored application and the other config data are
     * deleted. It is a suspend function, so it must be called from a coroutine, as setDevSettings
     * does.
     */
    suspend fun cleanEnvironment(){
        Interceptors.baseUrl = HttpsClient.getApiUrl()
        applicationRepository.delete()
        configDatabaseCleaner.runOnEnvironmentChange()
    }

    fun cancelLogin(needCleanPref: Boolean, errorMessage: String?) {
        // Undoes the transition flag set when the token post succeeded.
        mActivity.notificationDisplayManager?.setOnActivityTransition(false)

        if (needCleanPref)
            mActivity.removePref()

        if (errorMessage != null) {
            // replace removes every period, not just the last one, so "Wrong password." becomes
            // "Wrong password" and "v1.2" becomes "v12".
            credentialsScreenViewModel.setErrorMessage(errorMessage.replace(".", ""))
        }
    }

    fun forgottenPassword() {
        val currentState = credentialsScreenViewModel.state.value
        val forgottenPasswordBSD = ForgottenPasswordBSD(currentState.email) { bsd, email ->
            val errorMessageResourceId = VerifyHelper.checkEmail(email)
            if (errorMessageResourceId != null) {
                displayErrorFromPopup(errorMessageResourceId)
            } else {
                // blockButton must return true before the request is sent, so repeated taps while
                // a reset is pending are ignored until handleApiAction releases the key.
                if (ActionLimiterHelper.blockButton("FORGOTTEN_PASSWORD")) {
                    credentialsScreenViewModel.credentialsDataViewModel.resetPassword(email)
                    bsd.closeKeyboard()
                    bsd.dismiss()
                }
            }
        }
        forgottenPasswordBSD.show(mActivity)
    }

    fun displayErrorFromPopup(error: Int) {
        // Waits 200 ms before showing the notification. The new scope is not tied to the
        // fragment's lifecycle, so it runs even if the view goes away meanwhile.
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            NotificationHelper.displayNotification(error)
        }
    }

    /**
     * Results for any action other than these three are dropped before handleApiAction sees them.
     */
    private fun canHandleApiAction(resultState: ResultState): Boolean {
        return when (resultState.action) {
            ResultState.Action.POST_AUTHTOKEN,
            ResultState.Action.GET_APPLICATION,
            ResultState.Action.LOST_PASSWORD -> true
            else -> false
        }
    }

    /**
     * Lost password is excluded, so its errors do not end a pending sign-in.
     */
    fun isSignInAction(action: ResultState.Action): Boolean {
        return when (action) {
            ResultState.Action.POST_AUTHTOKEN,
            ResultState.Action.GET_APPLICATION -> true
            else -> false
        }
    }
}
