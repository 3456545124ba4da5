/*
 * Shows a Compose list of users for one list type and routes what happens on it to the host
 * activity. newInstance builds the type string and stores it in the arguments, and onCreateView
 * reads it back and hands it to the view model before the screen is composed, so every later load
 * sees it. The list is loaded in initUi, and forced reloads follow a retry or a subscription
 * purchase. Two observers run on the view lifecycle: failed results may raise a notification, and
 * one-shot events become profile, thread or shop navigation.
 */
package com.talravan.ui.user.userlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.helper.error.ErrorHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.shop.ContextualShopHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.util.broadcast.BroadcastAccountSubStateListener
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import dagger.hilt.android.AndroidEntryPoint

/**
 * This fragment handles a user list
 */
@AndroidEntryPoint(BaseFragment::class)
class UserListFragment : Hilt_UserListFragment(), ErrorHelper.OnErrorActionListener {

    private lateinit var mActivity: LoggedActivity

    // Section UI
    val userListViewModel by viewModels<UserListViewModel>()
    private var mNeedAbo: Boolean = false
    override var fragmentTag: String
    private var mUserType: String

    // Section init

    init {
        // "user_visits" is the default type until the arguments or newInstance replace it.
        fragmentTag = "User_List"
        mUserType = "user_visits"
    }

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(needToolbar = true, needBottomNavigation = true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws if the host is not a LoggedActivity, and every navigation call below
        // goes through this reference.
        mActivity = activity as LoggedActivity
        // A fragment the system recreates gets its type back from the arguments newInstance set.
        arguments?.getString("USER_TYPE")?.let { mUserType = it }
        // This must be set before composing, because getUserListAction and the view model's loads
        // both branch on it.
        userListViewModel.userListType = mUserType

        return edgeToEdgeComposeView {
            TalravanTheme {
                UserListScreen(
                    model = userListViewModel,
                    previousAction = getUserListAction(),
                    onOpenPayments = { it?.let(::onError) },
                    onBack = {
                        mActivity.onBackPressedDispatcher.onBackPressed()
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener is given this fragment and is tied to its lifecycle, so it stops with the
        // fragment.
        lifecycle.addObserver(BroadcastAccountSubStateListener(this))

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            if (mNeedAbo) {
                mNeedAbo = AccountCache.get()?.subscription?.hasSub == false
            }
        }

        super.onHiddenChanged(hidden)
    }

    override fun setToolbar() {
        super.setToolbar()

        userListViewModel.loadTitle()
    }

    override fun initObservers() {
        super.initObservers()

        // Init observers
        userListViewModel.resultState.observe(viewLifecycleOwner) { resultState: ResultState ->
            when (resultState.status) {
                ResultState.Status.ERROR, ResultState.Status.FAILURE -> {
                    // A notification appears only when the current uiState does not already report
                    // an error type, so the failure is not shown twice.
                    val needDisplayNotification =
                        !userListViewModel.state.value.uiState.isErrorType()
                    if (needDisplayNotification) {
                        NotificationHelper.displayNotification(resultState.errorMessage)
                    }
                }
                else -> { }
            }
        }

        userListViewModel.events.observe(viewLifecycleOwner) { event: Event<Events?> ->
            val handledEvent = event.contentIfNotHandled
            // Only non-null content from the event is handled.
            handledEvent?.let { handleAction(handledEvent) }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)

        val user = AccountCache.get()
        // The list loads unless the state is NEED_SUB and the cached account has no confirmed
        // subscription. A null account or subscription counts as unsubscribed.
        if (userListViewModel.state.value.uiState.state != UiState.State.NEED_SUB || user?.subscription?.hasSub == true) {
            userListViewModel.getUserList(action = getUserListAction(), forceRefresh = false)
        }
    }

    // Section Check Objects
    fun deleteUserList() {
        userListViewModel.deleteUserList()
    }

    // Section Events/Notifications

    fun getUserListAction(): ResultState.Action {
        // This is an exact match, so a type with an ID appended, such as "user_visits42", selects
        // GET_USERS.
        return if (userListViewModel.userListType == "user_visits") {
            ResultState.Action.GET_USERS_FILTER_HIDDEN
        } else {
            ResultState.Action.GET_USERS
        }
    }

    private fun handleAction(event: Events) {
        when (event) {
            is Events.ClickOnUser -> mActivity.toProfileOther(event.user, mUserType)
            is Events.ClickOnThread -> mActivity.toThread(event.user.id)
            is Events.ClickOnShop -> mActivity.openContextualShop(
                ContextualShopHelper.ContextualShopType.SUB,
                BiTrackerHelper.BuySourceValue.FREEMIUM_RESTRICTED
            )
            else -> { }
        }
    }

    override fun onError(errorType: ErrorHelper.ErrorType) {
        when (errorType) {
            ErrorHelper.ErrorType.ERROR_TYPE_RETRY -> {
                // The retry passes no action, so the view model decides which action to use, and
                // it bypasses any cached list.
                userListViewModel.getUserList(forceRefresh = true)
            }
            ErrorHelper.ErrorType.ERROR_TYPE_RETRY_PAYMENT -> {
                mActivity.toShop(BiTrackerHelper.BuySourceValue.FORCE_SHOP)
            }

            ErrorHelper.ErrorType.ERROR_TYPE_SEARCH -> {
                mActivity.toHome()
            }
            else -> { }
        }
    }

    /**
     * After a purchase, visits are reloaded with the non-hidden filter, while the first load used
     * the hidden one.
     */
    fun refreshAfterSubPurchasedFromContextualShop() {
        userListViewModel.getUserList(
            action = if (userListViewModel.userListType == "user_visits") ResultState.Action.GET_USERS_FILTER_NON_HIDDEN else ResultState.Action.GET_USERS,
            forceRefresh = true
        )
    }

    companion object {
        fun newInstance(bundle: Bundle?): UserListFragment? {
            bundle?.let {
                val fragment = UserListFragment()
                // The ID, if present, is concatenated onto the type. For example, USER_TYPE
                // "user_visits" with ID "42" gives "user_visits42".
                fragment.mUserType =
                    it.getString("USER_TYPE", "user_visits")
                val id = it.getString("ID")
                id?.let {
                    fragment.mUserType += id
                }
                // Only the combined type is kept in the arguments, and onCreateView restores it
                // from there.
                fragment.arguments = Bundle().apply { putString("USER_TYPE", fragment.mUserType) }
                return fragment
            }

            // A null bundle yields no fragment, so callers must handle null.
            return null
        }
    }
}
