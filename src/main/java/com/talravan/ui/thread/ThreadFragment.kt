/*
 * Hosts the Compose thread screen for one conversation partner, whose id comes from the "ID"
 * argument or from saved state. It loads the thread through the view model's getThread, and each
 * load is tagged with a ResultState action. handleResult reacts to results by that action, and
 * handleAction turns one-shot screen events into dialogs, permission requests, audio control and
 * navigation. mActivity is set in onCreateView, before any other member uses it.
 * shouldExecuteOnResume makes the first onResume a no-op so the initial load is not repeated.
 */
package com.talravan.ui.thread

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.talravan.App
import com.talravan.R
import com.talravan.data.ResultState
import com.talravan.data.report.ReportReasonEntity
import com.talravan.data.thread.ThreadEntity.Companion.ThreadListFilter
import com.talravan.domain.thread.Thread
import com.talravan.domain.thread.ThreadMessage
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.PermissionHelper
import com.talravan.helper.error.ErrorHelper
import com.talravan.helper.preferences.PreferencesAccountHelper
import com.talravan.helper.report.ReportHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.base.bsd.show
import com.talravan.ui.base.dialog.CancelableDialog
import com.talravan.ui.base.dialog.MultipleChoiceDialog
import com.talravan.ui.base.dialog.OkDialog
import com.talravan.ui.base.dialog.show
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.thread.message.composable.ThreadScreen
import com.talravan.ui.user.rating.UserRatingBSD
import com.talravan.util.broadcast.BroadcastAccountSubStateListener
import com.talravan.util.event.Events
import com.talravan.util.ui.UIUtils
import kotlinx.coroutines.launch

class ThreadFragment : BaseFragment(), ErrorHelper.OnErrorActionListener {

    companion object {
        /**
         * A null bundle leaves mIdUser null, which idUser then reports as "-1".
         */
        fun newInstance(bundle: Bundle?): ThreadFragment {
            val fragment = ThreadFragment()
            if (bundle != null) {
                fragment.mIdUser = bundle.getString("ID")
            }
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; the cast throws if the host activity is not a LoggedActivity.
     */
    private lateinit var mActivity: LoggedActivity
    private var mIdUser: String? = null
    /**
     * Stays false until the first onResume, so only later resumes trigger a refresh.
     */
    private var shouldExecuteOnResume: Boolean = false

    val threadScreenViewModel: ThreadScreenViewModel by viewModels()

    /**
     * "-1" is the fallback for a missing id; getMessagesAfterUpdate skips loading for it, but init
     * still passes it to getThread.
     */
    private val idUser get() = mIdUser ?: "-1"

    override var fragmentTag: String = "Thread"

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(needToolbar = true, needBottomNavigation = UIUtils.isTabletLandscape())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set before the Compose content is built, because the back callback and later handlers
        // dereference it.
        mActivity = activity as LoggedActivity
        return edgeToEdgeComposeView {
            TalravanTheme {
                ThreadScreen(threadScreenViewModel, ::onError) {
                    mActivity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * An observer on the fragment lifecycle is registered for account subscription state changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycle.addObserver(BroadcastAccountSubStateListener(this))
        // When a saved state exists, it replaces the id even with null if "SAVEINSTANCE_ID" is
        // absent. This happens before super so code run by the superclass sees the restored id.
        savedInstanceState?.let {
            mIdUser = savedInstanceState.getString("SAVEINSTANCE_ID")
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Written under the key that onViewCreated reads back.
        savedInstanceState.putString("SAVEINSTANCE_ID", mIdUser)
    }

    /**
     * Automatic thread updates are stopped and audio is closed only on hiding, not on pause, so a
     * hidden fragment stays silent and idle.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            threadScreenViewModel.stopUpdateThreadAutomation()
            threadScreenViewModel.closeAudioOnViewLeft()
        } else {
            threadScreenViewModel.startUpdateThreadAutomation()
        }
    }

    override fun onResume() {
        super.onResume()
        // First resume: only arms the flag. Every later resume forces a refresh tagged GET_THREAD.
        if (shouldExecuteOnResume) {
            getMessagesAfterUpdate(false)
        } else {
            shouldExecuteOnResume = true
        }
    }

    override fun setToolbar() {
        super.setToolbar()
        var isNavigateBackVisible = true
        // On tablet landscape, the back arrow is only shown when the second panel is hidden
        if(UIUtils.isTabletLandscape()) {
            isNavigateBackVisible = mActivity.bind.contentSecondBloc.visibility == View.GONE
        }
        threadScreenViewModel.setNavigateBackVisible(isNavigateBackVisible)
    }

    override fun initObservers() {
        super.initObservers()
        // Observation is tied to the view lifecycle, so a removed fragment's observers go with its
        // view. Hiding keeps the view, so results keep arriving while the fragment is hidden.
        threadScreenViewModel.resultState.observe(viewLifecycleOwner) { result -> handleResult(result) }
        // Only events whose content is still available are dispatched, so a re-delivered event is
        // not acted on twice.
        threadScreenViewModel.events.observe(viewLifecycleOwner) { action ->
            action.contentIfNotHandled?.let { event -> handleAction(event = event) }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        // Chooses forceRefresh for init. From view creation it is true. For a thread whose status
        // equals the NEW filter it is true. If a subscription is already known it is false.
        // Otherwise subscription info is requested and hasSubscription is read right after that
        // call.
        val hasUserSubscription = if (fromViewCreated) true
        else if (threadScreenViewModel.data?.status == ThreadListFilter.NEW.filter) true
        else if (threadScreenViewModel.threadDataViewModel.hasSubscription.value == true) false
        else {
            threadScreenViewModel.threadDataViewModel.getSubscriptionInfo()
            threadScreenViewModel.threadDataViewModel.hasSubscription.value == true
        }
        init(fromViewCreated, hasUserSubscription)
    }

    /**
     * Only SUCCESS and ERROR are handled, and any other action in either status is ignored.
     */
    private fun handleResult(resultState: ResultState) {
        when (resultState.status) {
            ResultState.Status.SUCCESS -> when (resultState.action) {
                ResultState.Action.POST_THREAD_MESSAGE, ResultState.Action.POST_THREAD_AUDIO -> {
                    onPostThread()
                }

                ResultState.Action.GET_REPORT_REASONS -> onReportReasonsResult()
                ResultState.Action.BLOCK_USER, ResultState.Action.REPORT_USER -> {
                    onReportOrBlockUser(resultState.action)
                }

                else -> {}
            }

            ResultState.Status.ERROR -> when (resultState.action) {
                // A failed reason fetch ends the report flow the same way a user cancel does.
                ResultState.Action.GET_REPORT_REASONS -> threadScreenViewModel.onReportUserCanceled()
                // Only the initial load closes the screen on failure, and the back press is posted
                // to run after the current dispatch. With no view, nothing happens.
                ResultState.Action.GET_THREAD_ON_INIT -> view?.post { mActivity.onBackPressedDispatcher.onBackPressed() }
                else -> {} }
            else -> {}
        }
    }

    private fun handleAction(event: Events?) {
        when (event) {
            is Events.ClickOnAskPermission -> when (event.permissionRequestCode) {
                PermissionHelper.PermissionRequestCode.RECORD_AUDIO_MESSAGE -> PermissionHelper.requestPermissionWithExplanation(
                    mActivity,
                    permissions = arrayOf(Manifest.permission.RECORD_AUDIO),
                    requestCode = PermissionHelper.PermissionRequestCode.RECORD_AUDIO_MESSAGE
                )

                PermissionHelper.PermissionRequestCode.POST_NOTIFICATIONS -> {
                    // NEW_TASK is added because the settings screen is started from an intent
                    // outside this app's task. The package extra targets this app's own
                    // notification settings.
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(
                        intent.putExtra(
                            Settings.EXTRA_APP_PACKAGE,
                            mActivity.packageName
                        )
                    )
                }
                else -> {}
            }

            is Events.ClickOnPlayThreadMessageAudio -> {
                // The callbacks from the event are handed through so the composable receives
                // progress and completion updates.
                threadScreenViewModel.startAudioPlayer(
                    event.filePath,
                    event.onThreadMessageAudioStarted,
                    event.onProgress,
                    event.onFinished
                )
            }
            is Events.ClickOnResumeThreadMessageAudio -> {
                threadScreenViewModel.resumeAudioPlayer(event.onProgress, event.onFinished)
            }
            is Events.ClickOnPauseThreadMessageAudio -> {
                threadScreenViewModel.pauseAudioPlayer()
            }
            is Events.ClickOnStopThreadMessageAudio -> {
                threadScreenViewModel.stopAudioPlayer()
            }

            is Events.ClickOnFailedThreadMessage -> showDialogOnFailedMessage(event.threadMessage)
            is Events.ClickOnUser -> mActivity.toProfileOther(event.user, "messages")
            is Events.ClickOnBlockUser -> {
                // Accepting blocks the user. Both cancel and dismiss reset the block state, so
                // closing the dialog any way leaves no pending block.
                CancelableDialog(
                    mActivity,
                    object : CancelableDialog.OnActionListener {
                        override fun onAccepted() {
                            threadScreenViewModel.threadDataViewModel.blockUser(event.user)
                        }

                        override fun onCancel() {
                            threadScreenViewModel.onBlockUserCanceled()
                        }

                        override fun onDismiss() {
                            threadScreenViewModel.onBlockUserCanceled()
                        }
                    },
                    event.user.getUserBlockWarning()
                )
            }
            is Events.ClickOnReportUser -> {
                // No dialog opens here. The reason picker appears when the GET_REPORT_REASONS
                // success reaches onReportReasonsResult.
                threadScreenViewModel.reportReasonDataViewModel.getReportReasons()
            }
            is Events.ClickOnUserRating -> showRatingBSD()

            else -> {}
        }
    }

    /**
     * Needs both the thread's user and a loaded reason list; if either is null, nothing is shown.
     * Picking a reason reports the user, and cancelling resets the report state.
     */
    private fun onReportReasonsResult() {
        val user = threadScreenViewModel.data?.user
        user?.let {
            val reportReasons = threadScreenViewModel.reportReasonDataViewModel.data.value as List<ReportReasonEntity>?
            reportReasons?.let {
                ReportHelper.askForReason(mActivity, user, it,
                    { threadScreenViewModel.onReportUserCanceled() }
                ) { reason -> threadScreenViewModel.threadDataViewModel.reportUser(reason) }
            }
        }
    }

    /**
     * Runs only while a view lifecycle owner exists. The rating check runs in the view's scope and
     * is cancelled with the view. The APP_REVIEW broadcast is sent independently of the rating
     * check's result.
     */
    private fun onPostThread() {
        viewLifecycleOwnerLiveData.value?.let { owner ->
            owner.lifecycleScope.launch {
                if (threadScreenViewModel.threadDataViewModel.needShowRatingBloc()) {
                    showRatingBSD(true)
                }
            }
            if (PreferencesAccountHelper.isAccountBoy()) {
                BroadcastHelper.throwBroadcast("APP_REVIEW")
            }
        }
    }

    /**
     * Tagging the load as GET_THREAD_ON_INIT only when coming from view creation is what lets a
     * failure close the screen in handleResult.
     */
    private fun init(fromViewCreated: Boolean, forceRefresh: Boolean) {
        threadScreenViewModel.threadDataViewModel.getThread(
            idUser,
            forceRefresh,
            if (fromViewCreated) ResultState.Action.GET_THREAD_ON_INIT
            else ResultState.Action.GET_THREAD
        )
    }

    /**
     * Always forces a refresh. The action tag GET_THREAD_FROM_RECEIVED_MESSAGE lets result
     * handling tell an incoming-message reload apart from a resume reload.
     */
    fun getMessagesAfterUpdate(isMessageReceived: Boolean) {
        if (idUser != "-1") {
            threadScreenViewModel.threadDataViewModel.getThread(
                idUser,
                true,
                if (isMessageReceived) ResultState.Action.GET_THREAD_FROM_RECEIVED_MESSAGE
                else ResultState.Action.GET_THREAD
            )
        }
    }

    /**
     * The popup flag is true only when called after posting a message. A missing user or user id
     * shows nothing.
     */
    private fun showRatingBSD(popup: Boolean = false) {
        threadScreenViewModel.data?.user?.let {
            if (it.id != null) {
                val bsd = UserRatingBSD.newInstance(it.id, popup)
                bsd.show(mActivity)
            }
        }
    }

    private fun onReportOrBlockUser(action: ResultState.Action) {
        // For BLOCK_USER the text includes the partner's pseudo, or an empty string if it is
        // missing. Any other action yields null title and content, so no dialog is built.
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
            val thread = threadScreenViewModel.threadDataViewModel.data.value as Thread?
            val pseudo = thread?.user?.summary?.pseudo ?: ""
            val title = when (action) {
                ResultState.Action.BLOCK_USER -> App.getString(R.string.block_confirmation_title)
                ResultState.Action.REPORT_USER -> App.getString(R.string.report_confirmation_title)
                else -> null
            }
            val content = when (action) {
                ResultState.Action.BLOCK_USER -> App.getString(
                    R.string.block_confirmation_text,
                    pseudo
                )

                ResultState.Action.REPORT_USER -> App.getString(R.string.report_confirmation_text)
                else -> null
            }
            title?.let { t -> content?.let { c -> OkDialog(mActivity, t, c) } }
        }
    }

    /**
     * The first button resends the failed message. The second deletes it as a draft of the current
     * partner's thread. Dismissing does nothing.
     */
    private fun showDialogOnFailedMessage(message: ThreadMessage) {
        MultipleChoiceDialog
            .newInstance(
                MultipleChoiceDialog.Content(
                    textRes = R.string.thread_retry_title,
                    firstButtonText = App.getString(R.string.send_retry),
                    secondButtonText = App.getString(R.string.delete),
                    isEmphasis = false
                ),
                object : MultipleChoiceDialog.OnActionListener {
                    override fun onFirstButtonClick() {
                        threadScreenViewModel.threadDataViewModel.resendFailedMessage(message)
                    }

                    override fun onSecondButtonClick() {
                        threadScreenViewModel.threadDataViewModel.deleteDraft(idUser, message)
                    }

                    override fun onDismiss() {}
                })
            .show(mActivity)
    }

    /**
     * A retry reloads with forced refresh but as GET_THREAD, so a second failure does not close
     * the screen. A payment retry opens the shop.
     */
    override fun onError(errorType: ErrorHelper.ErrorType) {
        when (errorType) {
            ErrorHelper.ErrorType.ERROR_TYPE_RETRY -> init(false, true)
            ErrorHelper.ErrorType.ERROR_TYPE_RETRY_PAYMENT -> mActivity.toShop(BiTrackerHelper.BuySourceValue.FORCE_SHOP)
            else -> {}
        }
    }

    /**
     * Reloads as if newly created: a forced refresh tagged GET_THREAD_ON_INIT, so a failure
     * navigates back.
     */
    fun refreshAfterSubPurchasedFromContextualShop() {
        init(true, true)
    }
}
