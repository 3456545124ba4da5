/*
 * Shows the thread list by hosting a Compose ThreadListScreen inside a view-binding layout, backed
 * by a ThreadListScreenViewModel shared with the host activity. The toolbar search sends typed
 * queries to the data view model's getThreads, and mPseudoFilterState records whether a filtered
 * load was requested so the full list can be restored once. Observers turn the view model's result
 * states and one-shot events into notifications, dialogs and activity navigation. initUi and
 * refreshAfterSubPurchasedFromContextualShop both purge blocked users' threads first, then reload
 * the list. Error actions from the Compose screen come back through onError.
 */
package com.zenneto.ui.thread.list

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.adopteunmec.androidbr.R
import com.airbnb.paris.extensions.style
import com.zenneto.AumApp
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountDao
import com.zenneto.data.thread.Thread
import com.zenneto.data.thread.ThreadDao
import com.zenneto.databinding.ThreadListFragmentBinding
import com.zenneto.helper.error.ErrorHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.shop.ContextualShopHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.ui.base.dialog.CancelableDialog
import com.zenneto.ui.base.dialog.OkDialog
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.compose.theme.AppTheme
import com.zenneto.util.broadcast.BroadcastAccountSubStateListener
import com.zenneto.util.event.Events
import java.util.Locale

class ThreadListFragment : BaseFragment(), ErrorHelper.OnErrorActionListener {

    /**
     * activityViewModels scopes this to the host activity, so the same instance outlives fragment
     * view recreation and is shared with other fragments of that activity.
     */
    val threadListScreenViewModel by activityViewModels<ThreadListScreenViewModel>()

    /**
     * True only while a query of two or more characters has been sent, so shortening the query
     * reloads the unfiltered list just once rather than on every short keystroke.
     */
    private var mPseudoFilterState = false
    /**
     * Stays null until the search menu item is first clicked.
     */
    private var searchView: SearchView? = null
    lateinit var bind: ThreadListFragmentBinding
    override var fragmentTag = "Thread_List"

    lateinit var mActivity: LoggedActivity

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(fWithToolbar = true, fBackgroundNoMargin = true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // bind is lateinit, so any access before this assignment throws
        // UninitializedPropertyAccessException.
        bind = ThreadListFragmentBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, data-binding expressions that observe LiveData would not
        // update.
        bind.lifecycleOwner = this
        bind.threadListScreenViewModel = threadListScreenViewModel
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws ClassCastException if the host is not a LoggedActivity; handleAction and onError
        // both rely on mActivity being set here.
        mActivity = (activity as LoggedActivity)

        // Registered on the fragment's lifecycle rather than the view's, so it follows the
        // fragment itself.
        lifecycle.addObserver(BroadcastAccountSubStateListener(this))

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Detaching the listener stops query changes from triggering loads while hidden, and
        // clearing the flag keeps a later short query from forcing a reload.
        if (hidden) {
            searchView?.setOnQueryTextListener(null)
            mPseudoFilterState = false
        }
    }

    override fun setToolbar() {
        super.setToolbar()

        bind.toolbar.title = null

        updateMenu()
    }

    private fun updateMenu() {
        // Clearing first keeps items from being duplicated when setToolbar runs again.
        bind.toolbar.menu.clear()
        bind.toolbar.inflateMenu(R.menu.menu_threads)

        // Local to each updateMenu call, so every menu rebuild sets up the SearchView again on its
        // first search click.
        var isInit = false
        bind.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_search && !isInit) {
                searchView = (it.actionView as SearchView).apply {
                    queryHint = getString(R.string.threads_search_hint)

                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    findViewById<EditText>(com.appsflyer.R.id.search_src_text)
                        ?.style(R.style.SearchViewEdit)
                    findViewById<ImageView>(com.appsflyer.R.id.search_close_btn)
                        ?.style(R.style.SearchViewClose)
                    // Removing the plate background drops the default underline behind the text
                    // field.
                    findViewById<View>(com.appsflyer.R.id.search_plate)
                        ?.background = null
                }

                searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        // Submitting does nothing extra, because filtering already happens as the
                        // text changes.
                        return false
                    }

                    override fun onQueryTextChange(query: String): Boolean {
                        // Example: typing "Ab" loads with query "ab" and sets the flag; deleting
                        // to "A" reloads the unfiltered list once and clears the flag; deleting to
                        // "" then does nothing. Locale.ROOT makes lowercasing independent of the
                        // device language.
                        if (query.length >= 2) {
                            mPseudoFilterState = true
                            threadListScreenViewModel.threadListDataViewModel
                                .getThreads(true, true, query.lowercase(Locale.ROOT))
                        } else if (mPseudoFilterState) {
                            mPseudoFilterState = false
                            threadListScreenViewModel.threadListDataViewModel
                                .getThreads(true, true)
                        }
                        return false
                    }
                })
                isInit = true
            }
            // Every menu click is reported as consumed.
            true
        }
    }

    override fun initObservers() {
        super.initObservers()

        // Observers use the view as lifecycle owner, so they follow this fragment's view rather
        // than the activity.
        threadListScreenViewModel.resultState.observe(viewLifecycleOwner) { event ->
            when (event.status) {
                // Errors and failures are handled the same way.
                ResultState.Status.ERROR, ResultState.Status.FAILURE -> {
                    // UI is already updated with a state of error
                    if (threadListScreenViewModel.state.value.uiState.isErrorType().not()) {
                        NotificationHelper.displayNotification(event.errorMessage)
                    }
                }
                else -> {}
            }
        }

        // Only events whose content is still unhandled reach handleAction.
        threadListScreenViewModel.events.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { handleAction(it) }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)

        // initUi can run more than once for the same view, and this check stops the content from
        // being set again.
        if (!bind.threadListCompose.hasComposition) {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it follows
            // the fragment's view.
            bind.threadListCompose.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            bind.threadListCompose.setContent {
                AppTheme {

                    ThreadListScreen(
                        viewModel = threadListScreenViewModel,
                        onError = { onError(it) }
                    )
                }
            }
        }

        // Reloading happens only on calls that do not come from view creation.
        if (!fromViewCreated) {
            if (threadListScreenViewModel.state.value.uiState.state == UiState.State.NEED_SUB) {
                // A null account, subscription or hasSub also fails the != true check, so the
                // screen keeps its NEED_SUB state and skips the reload.
                if (AccountDao.get()?.subscription?.hasSub != true) return
            }

            // The reload runs inside the callback, so it only starts after the blocked users'
            // threads have been deleted.
            threadListScreenViewModel.threadListDataViewModel.deleteAllThreadsOfBlockedUser {
                threadListScreenViewModel.apply {
                    // When a pseudo search filter is active, thread visibility in the DAO is reset
                    // before a reload with default arguments.
                    if (threadListDataViewModel.isFilterByPseudo()) {
                        ThreadDao.resetThreadListVisibility { threadListDataViewModel.getThreads() }
                    } else {
                        // shouldRefreshData is passed as both flags.
                        threadListDataViewModel.getThreads(shouldRefreshData, shouldRefreshData)
                    }
                }
            }
        }
    }

    private fun handleAction(action: Events) {
        when (action) {
            is Events.ClickOnThreadsFilter -> {
                // The dialog receives the current filter, and the user's choice is sent back to
                // changeThreadsFilter.
                ThreadListFilterDialog(
                    mActivity,
                    object : ThreadListFilterDialog.OnActionListener {
                        override fun changeThreadListFilter(filter: Thread.Companion.ThreadListFilter) {
                            threadListScreenViewModel.changeThreadsFilter(filter)
                        }
                    },
                    threadListScreenViewModel.threadListDataViewModel.threadListFilter
                )
            }
            is Events.ClickOnThread -> mActivity.toThread(action.user.id)

            is Events.ClickOnPicture -> mActivity.toProfileOther(action.user, "threads")

            is Events.ClickOnBlockUser -> {
                // The user is blocked only on acceptance; cancelling leaves everything unchanged.
                CancelableDialog(
                    mActivity,
                    object : CancelableDialog.OnActionListener {
                        override fun onCancel() {
                        }

                        override fun onAccepted() {
                            threadListScreenViewModel.threadListDataViewModel.blockUser(action.user)
                        }
                    },
                    action.user.userBlockWarning
                )
            }

            is Events.BlockUserConfirmed -> {
                // Confirms a finished block, using the pseudo carried by the event.
                OkDialog(
                    mActivity,
                    AumApp.getString(R.string.block_confirmation_title),
                    AumApp.getString(R.string.block_confirmation_text, action.distantUserPseudo)
                )
            }

            is Events.ClickOnShop ->
                mActivity.openContextualShop(
                    ContextualShopHelper.ContextualShopType.SUB,
                    TrackerHelper.BuySourceValue.FREEMIUM_RESTRICTED,
                )

            else -> {}
        }
    }

    override fun onError(errorType: ErrorHelper.ErrorType) {
        when (errorType) {
            // Retry reloads with only the first flag set.
            ErrorHelper.ErrorType.ERROR_TYPE_RETRY ->
                threadListScreenViewModel.threadListDataViewModel.getThreads(true)

            ErrorHelper.ErrorType.ERROR_TYPE_RETRY_PAYMENT ->
                mActivity.toShop(TrackerHelper.BuySourceValue.FORCE_SHOP)

            ErrorHelper.ErrorType.ERROR_TYPE_SEARCH ->
                mActivity.toHome()

            else -> {}
        }
    }

    /**
     * Performs the same purge-then-reload as initUi, but without the NEED_SUB check, and it forces
     * both flags to true.
     */
    override fun refreshAfterSubPurchasedFromContextualShop() {
        threadListScreenViewModel.threadListDataViewModel.deleteAllThreadsOfBlockedUser {
            threadListScreenViewModel.apply {
                if (threadListDataViewModel.isFilterByPseudo()) {
                    // Search is still applied
                    ThreadDao.resetThreadListVisibility {
                        threadListDataViewModel.getThreads()
                    }
                } else {
                    threadListDataViewModel.getThreads(true, true)
                }
            }
        }
    }

    /**
     * Delegates scrolling back to the top of the list to the view model.
     */
    fun toTop() {
        threadListScreenViewModel.toTop()
    }
}
