/*
 * Shows one type of user list in a Compose view that is backed by UserListViewModel. newInstance
 * writes the list type into the arguments, and onViewCreated reads it back and gives it to the
 * view model before calling super.onViewCreated. initUi attaches the Compose screen once and loads
 * the list, unless a subscription is needed and the account lacks one. Observers turn error
 * results into notifications and send click events to the activity for navigation. onError turns
 * the screen's error actions into a retry or a navigation.
 */
package com.zenneto.ui.user.userlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.adopteunmec.androidbr.R
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountDao
import com.zenneto.databinding.UserListFragmentBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.helper.ListHelper
import com.zenneto.helper.error.ErrorHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.shop.ContextualShopHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.compose.theme.AppTheme
import com.zenneto.util.broadcast.BroadcastAccountSubStateListener
import com.zenneto.util.event.Events

class UserListFragment: BaseFragment(), ErrorHelper.OnErrorActionListener {

    val userListViewModel: UserListViewModel by viewModels()

    private lateinit var bind                           : UserListFragmentBinding
    private lateinit var mActivity                      : LoggedActivity

    override val fragmentTag                            : String = TAG

    /**
     * Defaults to "userVisits", but newInstance can append an ID, giving for example "userVisits"
     * plus "42" as "userVisits42".
     */
    private var mUserType                               : String = "userVisits"
    private var mNeedAbo                                : Boolean = false

    override fun setLayoutConfiguration() {
        super.setLayoutConfiguration(lightStatusBar = true, adjustResize = true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = UserListFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mActivity = activity as LoggedActivity

        lifecycle.addObserver(BroadcastAccountSubStateListener(this))

        // A fragment the system recreates gets its type back from the arguments newInstance set.
        arguments?.getString("USER_TYPE")?.let { mUserType = it }
        userListViewModel.setUserListType(mUserType)

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden && mNeedAbo) {
            // When the fragment is shown again, the flag stays true only while the stored account
            // reports hasSub false; a null account or subscription clears it.
            mNeedAbo = AccountDao.get()?.subscription?.hasSub == false
        }
        super.onHiddenChanged(hidden)
    }

    override fun setToolbar() {
        super.setToolbar()
        mActivity.setSupportActionBar(bind.toolbar)
        bind.toolbar.title = null
        bind.toolbar.navigationIcon = ResourceExtension.getVectorDrawable(R.drawable.ic_arrow_toolbar)
        bind.toolbar.setNavigationOnClickListener { mActivity.onBackPressedDispatcher.onBackPressed() }

        bind.title.text = ListHelper.getTitle(userListViewModel.userListType)
    }

    override fun initObservers() {
        super.initObservers()
        userListViewModel.resultState.observe(viewLifecycleOwner) {
            when(it.status) {
                ResultState.Status.ERROR,
                ResultState.Status.FAILURE -> {
                    // A notification is shown only when the UI state is not already an error type;
                    // every other status is ignored.
                    if (!userListViewModel.state.value.uiState.isErrorType) NotificationHelper.displayNotification(it.errorMessage)
                }
                else -> {}
            }
        }

        userListViewModel.events.observe(viewLifecycleOwner) {
            // A null content is skipped by the safe call, so only events that are still returned
            // reach handleAction.
            it.contentIfNotHandled?.let { event -> handleAction(event) }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)

        val me = AccountDao.get()

        // The match is exact, so a type with an appended ID falls through to GET_USERS rather than
        // the hidden filter.
        val action = if (userListViewModel.userListType == "userVisits") {
            ResultState.Action.GET_USERS_FILTER_HIDDEN
        } else ResultState.Action.GET_USERS

        // Content is set only when no composition exists, so a later initUi call reuses the
        // screen; the strategy disposes it when the view tree's lifecycle is destroyed.
        if (!bind.userListCompose.hasComposition) {
            bind.userListCompose.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent { AppTheme { UserListScreen(userListViewModel, action, this@UserListFragment::onError) } }
            }
        }

        // A list that needs a subscription is only loaded once the account has one
        if (userListViewModel.state.value.uiState.state == UiState.State.NEED_SUB &&
            me?.subscription?.hasSub != true) return

        // Passes false as the second argument; the retry and post-purchase paths pass true
        // instead.
        userListViewModel.getUserList(action, false)
    }

    private fun handleAction(event: Events) {
        // ClickOnUser passes mUserType along with the user, so the profile gets the list type,
        // including any appended ID; other event types do nothing.
        when (event) {
            is Events.ClickOnUser -> { mActivity.toProfileOther(event.user, mUserType) }
            is Events.ClickOnThread -> mActivity.toThread(event.user.id)
            is Events.ClickOnShop -> { mActivity.openContextualShop(ContextualShopHelper.ContextualShopType.SUB, TrackerHelper.BuySourceValue.FREEMIUM_RESTRICTED) }
            else -> {}
        }
    }

    override fun onError(errorType: ErrorHelper.ErrorType) {
        when (errorType) {
            // Retrying uses getUserList with only forceRefresh set, so the action is whatever
            // default the view model declares.
            ErrorHelper.ErrorType.ERROR_TYPE_RETRY ->           userListViewModel.getUserList(forceRefresh = true)
            ErrorHelper.ErrorType.ERROR_TYPE_RETRY_PAYMENT ->   mActivity.toShop(TrackerHelper.BuySourceValue.FORCE_SHOP)
            ErrorHelper.ErrorType.ERROR_TYPE_SEARCH ->          mActivity.toHome()
            else -> {}
        }
    }

    /**
     * After a subscription purchase, visits reload with the non-hidden filter instead of the
     * hidden one used by initUi, and the second argument is true.
     */
    fun refreshAfterSubPurchasedFromContextualShop() {
        userListViewModel.getUserList(
            if (userListViewModel.userListType == "userVisits")
                ResultState.Action.GET_USERS_FILTER_NON_HIDDEN
            else ResultState.Action.GET_USERS,
            true
        )
    }

    fun deleteUserList() {
        userListViewModel.deleteUserList()
    }

    companion object {
        /**
         * Returns null when the bundle is null. Otherwise a missing USER_TYPE becomes
         * "userVisits", any ID is appended, and the combined string is stored as the new
         * arguments.
         */
        fun newInstance(bundle: Bundle?): UserListFragment? {
            return bundle?.let {
                UserListFragment().apply {
                    mUserType = it.getString("USER_TYPE", "userVisits")
                    bundle.getString("ID")?.let { id -> mUserType += id }
                    arguments = Bundle().apply { putString("USER_TYPE", mUserType) }
                }
            }
        }

        private const val TAG                           = "User_List"
    }
}
