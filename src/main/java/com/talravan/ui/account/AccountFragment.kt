/*
 * Hosts the account screen as a Compose view inside a fragment and routes its callbacks and
 * view-model results to the hosting LoggedActivity. Two view models feed it. The activity-scoped
 * account model reports results that lead to sign-out or failed sign-out after deactivation or
 * deletion. The fragment-scoped search settings model reports the outcome of a sought-gender
 * update, which triggers a settings reload and, on success, a refresh of the Home fragment's
 * product data. Callback lambdas are built once per composition in getAccountActions, and
 * mActivity is set in onCreateView, so anything touching it must run after that.
 */
package com.talravan.ui.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.talravan.data.ResultState
import com.talravan.data.ResultState.Action
import com.talravan.extension.ViewExtension.hapticFeedbackReject
import com.talravan.helper.FragmentHelper
import com.talravan.helper.dev.DevSettingsToolsHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.account.composable.AccountActions
import com.talravan.ui.account.composable.AccountEditionActions
import com.talravan.ui.account.composable.AccountManagementActions
import com.talravan.ui.account.composable.AccountScreen
import com.talravan.ui.account.composable.AccountToolbarActions
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.dev.DevSettingsActivity
import com.talravan.ui.home.HomeFragment
import com.talravan.ui.search.SearchSettingsScreenViewModel
import com.talravan.util.broadcast.BroadcastAccountSubStateListener
import com.talravan.util.event.Events
import java.util.HashMap

class AccountFragment : BaseFragment() {

    /**
     * Assigned in onCreateView by casting the host activity; the cast throws if the fragment is
     * hosted by another activity type, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity: LoggedActivity
    /**
     * Scoped to the activity, so it outlives this fragment's view and is shared with any other
     * fragment of the same activity that requests it the same way.
     */
    val accountScreenViewModel: AccountScreenViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so it is recreated along with the fragment.
     */
    val searchSettingsScreenViewModel: SearchSettingsScreenViewModel by viewModels()

    override var fragmentTag: String = "Account"

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(needToolbar = false, needBottomNavigation = true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mActivity = activity as LoggedActivity

        return edgeToEdgeComposeView {
            // remember keeps a single AccountActions instance across recompositions, so the
            // lambdas are not rebuilt every time the screen recomposes.
            val accountActions = remember {
                getAccountActions()
            }

            TalravanTheme {
                AccountScreen(
                    accountScreenViewModel,
                    mActivity.globalViewModel,
                    searchSettingsScreenViewModel,
                    accountActions
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attached to the fragment's own lifecycle rather than viewLifecycleOwner, and registered
        // before the base class setup runs.
        lifecycle.addObserver(BroadcastAccountSubStateListener(this))

        super.onViewCreated(view, savedInstanceState)
    }

    override fun initObservers() {
        super.initObservers()

        // Only deactivation and deletion results act here: success signs out, while NEED_SUB,
        // ERROR or FAILURE reports a failed sign-out. Every error-like status shows its message,
        // whatever the action, and loading states are ignored.
        accountScreenViewModel.resultState.observe(viewLifecycleOwner) {
            when (it.status) {
                ResultState.Status.SUCCESS -> {
                    when (it.action) {
                        Action.DEACTIVATE_ACCOUNT,
                        Action.DELETE_ACCOUNT -> {
                            mActivity.signOut()
                        }
                        else -> {}
                    }
                }
                ResultState.Status.NEED_SUB,
                ResultState.Status.ERROR,
                ResultState.Status.FAILURE -> {
                    when (it.action) {
                        Action.DEACTIVATE_ACCOUNT,
                        Action.DELETE_ACCOUNT -> {
                            mActivity.failedSignOut()
                        }
                        else -> {}
                    }
                    NotificationHelper.displayNotification(it.errorMessage)
                }
                ResultState.Status.LOADING,
                ResultState.Status.LOADING_MORE,
                ResultState.Status.LOADING_REFRESH -> {}
            }
        }

        accountScreenViewModel.events.observe(viewLifecycleOwner) {
            // A null content ends this observer call without dispatching anything.
            val action = it.contentIfNotHandled ?: return@observe
            handleAction(action)
        }

        // Only results tagged POST_SEARCH_SETTINGS_CLEAN_CACHE are handled. Unlike the account
        // observer, errors for any other action show no notification here.
        searchSettingsScreenViewModel.resultState.observe(viewLifecycleOwner) {
            when (it.status) {
                ResultState.Status.SUCCESS -> {
                    when (it.action) {
                        Action.POST_SEARCH_SETTINGS_CLEAN_CACHE -> {
                            handleSoughtGenderEditSuccess()
                        }
                        else -> {}
                    }
                }
                ResultState.Status.NEED_SUB,
                ResultState.Status.ERROR,
                ResultState.Status.FAILURE -> {
                    when (it.action) {
                        Action.POST_SEARCH_SETTINGS_CLEAN_CACHE -> {
                            handleSoughtGenderEditError(it)
                        }
                        else -> {}
                    }
                }
                ResultState.Status.LOADING,
                ResultState.Status.LOADING_MORE,
                ResultState.Status.LOADING_REFRESH -> {}
            }
        }
    }

    private fun handleAction(action: Events) {
        when (action) {
            is Events.ClickOnEditBirthdate -> {
                mActivity.toBirthdateEdit()
            }
            is Events.ClickOnEditAddress -> {
                mActivity.toAddressEdit()
            }
            else -> {}
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)

        // Both loads run on every initUi call, whatever the value of fromViewCreated.
        accountScreenViewModel.loadAccount()
        searchSettingsScreenViewModel.searchSettingsDataViewModel.getSearchSettings()
    }

    /**
     * Reloads only the account; search settings are left as they are.
     */
    fun refreshAfterSubPurchasedFromContextualShop() {
        accountScreenViewModel.loadAccount()
    }

    override fun dismissComposeDialogs() {
        accountScreenViewModel.dismissDialog()
    }

    // Actions

    fun getAccountActions(): AccountActions {
        return AccountActions(
            toolbar = AccountToolbarActions(
                onNavigateBack = {
                    mActivity.onBackPressedDispatcher.onBackPressed()
                },
                onTitleClick = {
                    DevSettingsToolsHelper.devClick()
                },
                onSignOutClick = ::onSignOutClicked
            ),
            edition = AccountEditionActions(
                onEmailConfirmed = accountScreenViewModel::confirmEmailChange,
                onPasswordConfirmed = accountScreenViewModel::confirmPasswordChange,
                onPhoneConfirmed = accountScreenViewModel::confirmPhoneChange,
                onOtpCodeConfirmed = accountScreenViewModel::confirmOtpCode,
                onOtpCodeResendClick = accountScreenViewModel::resendOtpCode,
                onOtpCancel = accountScreenViewModel::cancelOtp,
                onSoughtGenderUpdate = ::sendSoughtGenders
            ),
            management = AccountManagementActions(
                onDeactivateConfirmed = ::onDeactivateConfirmed,
                onDeletionConfirmed = ::onDeletionConfirmed,
                onDevSettingsClick = {
                    startActivity(Intent(mActivity, DevSettingsActivity::class.java))
                },
            ),
        )
    }

    fun onSignOutClicked() {
        // While devVisible is true, the sign-out button reveals dev settings and resets the flag,
        // so the next tap asks to log out again.
        if (DevSettingsToolsHelper.devVisible) {
            accountScreenViewModel.revealDevSettings()
            DevSettingsToolsHelper.devVisible = false
        } else {
            mActivity.askLogOut()
        }
    }

    fun onDeactivateConfirmed() {
        // Deactivation and deletion share deactivateAccount and differ only by the first argument
        // (0 here, 1 in onDeletionConfirmed) and the password. The call runs inside the callback
        // passed to actionBeforeSignOut.
        mActivity.actionBeforeSignOut(delete = false) {
            accountScreenViewModel.deactivateAccount(0, null)
        }
    }

    fun onDeletionConfirmed(password: String) {
        mActivity.actionBeforeSignOut(delete = true) {
            accountScreenViewModel.deactivateAccount(1, password)
        }
    }

    fun handleSoughtGenderEditSuccess() {
        // Settings are re-fetched with true on both the success and error paths, so the screen
        // shows what the server now holds.
        searchSettingsScreenViewModel.searchSettingsDataViewModel.getSearchSettings(true)
        (FragmentHelper.findFragment(mActivity, "Home") as HomeFragment?)?.let {
            // Local products are cleared first, then the magic-search examples and products are
            // refreshed, so Home rebuilds against the updated sought genders.
            it.homeScreenViewModel.homeDataViewModel.forceClearLocalProductsAndLiveData()
            it.homeScreenViewModel.homeDataViewModel.magicSearchExampleDataViewModel.getMagicSearchExamples(forceRefresh = true)
            it.refreshProducts(true)
        }
    }

    fun handleSoughtGenderEditError(resultState: ResultState) {
        searchSettingsScreenViewModel.searchSettingsDataViewModel.getSearchSettings(true)

        // requireView is reached only from an observer bound to viewLifecycleOwner, so a view
        // exists whenever this runs from there.
        requireView().hapticFeedbackReject()
        NotificationHelper.displayNotification(resultState.errorMessage)
    }

    fun sendSoughtGenders(searchSettingsParams: HashMap<*, *>) {
        // Tagging the post with POST_SEARCH_SETTINGS_CLEAN_CACHE is what routes its result to the
        // sought-gender handlers in initObservers.
        searchSettingsScreenViewModel.searchSettingsDataViewModel.postSearchSettings(
            params = searchSettingsParams as HashMap<String, Any>,
            action = Action.POST_SEARCH_SETTINGS_CLEAN_CACHE
        )
    }
}
