/*
 * Hosts the thread list Compose screen and turns the activity-scoped view model's result states
 * and one-shot events into notifications, dialogs and navigation on the hosting LoggedActivity.
 * Loading always follows one chain on the data view model: threads of blocked users are deleted
 * first, then either visibility is reset before fetching (when filtering by pseudo) or threads are
 * fetched directly. initUi and refreshAfterSubPurchasedFromContextualShop both run that chain,
 * while retries from the screen come back through onError. mActivity is assigned in onCreateView,
 * and the event and error handlers rely on it.
 */
package com.talravan.ui.thread.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.talravan.App
import com.talravan.R
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.thread.ThreadEntity
import com.talravan.helper.error.ErrorHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.shop.ContextualShopHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.base.dialog.CancelableDialog
import com.talravan.ui.base.dialog.OkDialog
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.util.broadcast.BroadcastAccountSubStateListener
import com.talravan.util.event.Events

class ThreadListFragment : BaseFragment(), ErrorHelper.OnErrorActionListener {

    /**
     * Assigned in onCreateView by casting the host activity, so this fragment can only be hosted
     * by a LoggedActivity; the handlers below need it to be assigned first.
     */
    lateinit var mActivity: LoggedActivity

    /**
     * Scoped to the activity, so its filter, refresh flags and state outlive this fragment's view
     * and are shared with anything else using the same activity.
     */
    val threadListScreenViewModel by activityViewModels<ThreadListScreenViewModel>()

    override var fragmentTag = "Thread_List"

    override fun setLayoutConfiguration() {
        this.setLayoutConfiguration(
            needToolbar = true,
            needBottomNavigation = true
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        mActivity = activity as LoggedActivity

        return edgeToEdgeComposeView {
            TalravanTheme {
                // The screen's retry action is routed to onError, so the ErrorType it passes
                // decides between refetching, opening the shop or going home.
                ThreadListScreen(
                    model = threadListScreenViewModel,
                    onRetry = ::onError
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered on the fragment's own lifecycle, so the account subscription listener follows
        // this fragment rather than its view.
        lifecycle.addObserver(BroadcastAccountSubStateListener(this))
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the switch to hidden is forwarded; becoming visible again triggers nothing here.
        if(hidden) {
            threadListScreenViewModel.onScreenHidden()
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Observers are tied to the fragment's view lifecycle, so they are removed when the view
        // is destroyed even though the view model is activity-scoped.
        threadListScreenViewModel.resultState.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                ResultState.Status.ERROR, ResultState.Status.FAILURE -> {
                    // The notification is shown only when the screen state is not itself an error
                    // type, so an error the screen already renders is not also reported as a
                    // notification.
                    if (threadListScreenViewModel.state.value!!.uiState.isErrorType().not()) {
                        NotificationHelper.displayNotification(result.errorMessage)
                    }
                }
                else -> {
                }
            }
        }
        threadListScreenViewModel.events.observe(viewLifecycleOwner) {
            // Only content not yet handled is acted on, so an already consumed event does not
            // reopen a dialog or navigate again when observed again.
            it.contentIfNotHandled?.let { action -> handleAction(action) }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        // Loading runs only on calls that do not come from onViewCreated.
        if (!fromViewCreated) {
            // Threads load unless the screen is in NEED_SUB, and that state is ignored when the
            // cached account has a subscription: NEED_SUB with hasSub false or no cached account
            // loads nothing, NEED_SUB with hasSub true loads.
            if (threadListScreenViewModel.state.value!!.uiState.state != UiState.State.NEED_SUB || (AccountCache.get()?.subscription?.hasSub == true)) {

                // Remove blocked Users threads
                threadListScreenViewModel.threadListDataViewModel.deleteAllThreadsOfBlockedUser {

                    // With the pseudo filter on, visibility is reset first and getThreads runs
                    // with its defaults; otherwise both getThreads arguments take
                    // shouldRefreshData.
                    if (threadListScreenViewModel.threadListDataViewModel.isFilterByPseudo) {
                        threadListScreenViewModel.threadListDataViewModel.resetThreadListVisibility {
                            // Get threads
                            threadListScreenViewModel.threadListDataViewModel.getThreads()
                        }
                    } else {
                        // Get threads
                        threadListScreenViewModel.threadListDataViewModel.getThreads(threadListScreenViewModel.shouldRefreshData, threadListScreenViewModel.shouldRefreshData)
                    }
                }

            }
        }
    }

    private fun handleAction(event: Events) {
        when (event) {
            is Events.ClickOnThreadsFilter -> {
                // The current filter is passed to the dialog, and the filter the user picks is
                // handed to changeThreadsFilter.
                ThreadListFilterDialog(mActivity, object : ThreadListFilterDialog.OnActionListener {
                    override fun changeThreadListFilter(threadListFilter: ThreadEntity.Companion.ThreadListFilter) {
                        threadListScreenViewModel.changeThreadsFilter(threadListFilter)
                    }
                }, threadListScreenViewModel.threadListDataViewModel.threadListFilter)
            }
            is Events.ClickOnThread -> {
                mActivity.toThread(event.user.id)
            }
            is Events.ClickOnPicture -> {
                mActivity.toProfileOther(event.user,
                    "threads"
                )
            }
            is Events.ClickOnBlockUser -> {
                // The user is blocked only on acceptance; cancelling does nothing, and the
                // confirmation OkDialog comes later from a separate BlockUserConfirmed event.
                CancelableDialog(mActivity, object : CancelableDialog.OnActionListener {
                    override fun onAccepted() {
                        threadListScreenViewModel.threadListDataViewModel.blockUser(event.user)
                    }

                    override fun onCancel() {}
                }, event.user.getUserBlockWarning())
            }
            is Events.BlockUserConfirmed -> {
                OkDialog(
                    mActivity,
                    App.getString(R.string.block_confirmation_title),
                    App.getString(
                        R.string.block_confirmation_text,
                        event.distantUserPseudo
                    )
                )
            }
            is Events.ClickOnShop -> {
                // Taps on hidden users' threads arrive here as ClickOnShop (see
                // ThreadListItemScreenViewModel.onClick) and open the subscription contextual
                // shop.
                mActivity.openContextualShop(
                    ContextualShopHelper.ContextualShopType.SUB,
                    BiTrackerHelper.BuySourceValue.FREEMIUM_RESTRICTED
                )
            }
            else -> {}
        }
    }

    override fun onError(errorType: ErrorHelper.ErrorType) {
        when (errorType) {
            ErrorHelper.ErrorType.ERROR_TYPE_RETRY -> {
                // A retry calls getThreads with true as its first argument instead of using
                // shouldRefreshData.
                threadListScreenViewModel.threadListDataViewModel.getThreads(true)
            }
            ErrorHelper.ErrorType.ERROR_TYPE_RETRY_PAYMENT -> {
                mActivity.toShop(BiTrackerHelper.BuySourceValue.FORCE_SHOP)
            }
            ErrorHelper.ErrorType.ERROR_TYPE_SEARCH -> {
                mActivity.toHome()
            }
            else -> {}
        }
    }

    /**
     * Same chain as initUi, but with no NEED_SUB check and with both getThreads arguments forced
     * to true once a subscription has been bought.
     */
    fun refreshAfterSubPurchasedFromContextualShop() {
        // Remove blocked Users threads
        threadListScreenViewModel.threadListDataViewModel.deleteAllThreadsOfBlockedUser {
            if (threadListScreenViewModel.threadListDataViewModel.isFilterByPseudo) {
                threadListScreenViewModel.threadListDataViewModel.resetThreadListVisibility {
                    // Get threads
                    threadListScreenViewModel.threadListDataViewModel.getThreads()
                }
            } else {
                // Get threads
                threadListScreenViewModel.threadListDataViewModel.getThreads(true, true)
            }
        }
    }

    fun toTop() {
        threadListScreenViewModel.toTop()
    }

}
