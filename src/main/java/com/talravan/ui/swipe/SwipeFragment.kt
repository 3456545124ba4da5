/*
 * Hosts a Compose swipe deck of user cards and connects SwipeScreenViewModel to the screen, to
 * bottom sheets, to dialogs and to the contextual shop. The swipe type, start user id and origin
 * come from newInstance arguments or from saved state. The view model's init runs in onCreateView
 * only once isFragmentValid has found or recovered a swipe type. Observers send one-shot events,
 * block and report results, and loaded report reasons back to the deck controller or to helpers.
 * Lifecycle callbacks pause the cards' idle animation when the fragment is paused or hidden, and
 * restart it when the fragment is shown again.
 */
package com.talravan.ui.swipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.talravan.Constants.SwipeType
import com.talravan.data.ResultState
import com.talravan.data.report.ReportReasonEntity
import com.talravan.data.survey.SurveyEntity
import com.talravan.data.user.UserEntity
import com.talravan.extension.BundleExtension
import com.talravan.helper.DebugFeature
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.report.ReportHelper
import com.talravan.helper.shop.ContextualShopHelper.ContextualShopType
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper.BuySourceValue
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.helper.user.profile.staticfield.MatchingSurveyHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.base.bsd.show
import com.talravan.ui.base.dialog.CancelableDialog
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.astrolove.AstroloveBSD
import com.talravan.ui.reward.magicmode.profile.MagicModeProfileBSD
import com.talravan.ui.swipe.composable.SwipeDeckController
import com.talravan.ui.swipe.composable.SwipeDirection
import com.talravan.ui.swipe.composable.SwipeScreen
import com.talravan.util.broadcast.BroadcastAccountSubStateListener
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import dagger.hilt.android.AndroidEntryPoint

/**
 * Injected by Hilt, with BaseFragment named as its base type.
 */
@AndroidEntryPoint(BaseFragment::class)
class SwipeFragment : Hilt_SwipeFragment() {

    /**
     * Assigned in onCreateView by casting the host activity, so reading it earlier throws, and a
     * host that is not a LoggedActivity fails the cast.
     */
    lateinit var mActivity: LoggedActivity

    val swipeScreenViewModel: SwipeScreenViewModel by viewModels()

    /**
     * Lets the card buttons swipe the top card and the sheets pause its idle animation.
     */
    private val deckController = SwipeDeckController()

    /**
     * Set by newInstance, restored in onCreateView and written back in onSaveInstanceState; may
     * stay null.
     */
    var mStartUserId: String? = null
    var mListTypeFrom: String = ""
    /**
     * A null value here makes isFragmentValid try to recover a type from mStartUserId.
     */
    var mSwipeType: SwipeType? = null
    /**
     * Bundle keys for the three values above.
     */
    val saveInstanceSwipeType = "saveInstanceSwipeType"
    val saveInstanceListTypeFrom = "saveInstanceListTypeFrom"
    val saveInstanceStartUserId = "saveInstanceStartUserId"
    override var fragmentTag: String = "Swipe"

    companion object {
        /**
         * Returns null when args is null or holds no readable SWIPE_TYPE, so callers must handle a
         * missing fragment; ID may be absent and FROM falls back to an empty string.
         */
        fun newInstance(args: Bundle?): SwipeFragment? {
            val fragment = SwipeFragment()
            val swipeType = args?.let { BundleExtension.getSerializable(it, "SWIPE_TYPE", SwipeType::class.java) }
            if (args != null && swipeType != null) {
                fragment.mSwipeType = swipeType
                fragment.mStartUserId = args.getString("ID")
                fragment.mListTypeFrom = args.getString("FROM") ?: ""
                FirebaseCrashlyticsHelper.logInfo("swipe", "newInstance ${fragment.mSwipeType}, ${fragment.mListTypeFrom}")
            } else {
                return null
            }
            return fragment
        }

        /**
         * Exact, case-sensitive match: "hashtags" gives USER_AND_LIST, while "" or "magic" gives
         * USER_AND_RECOMMENDATIONS.
         */
        fun getSwipeTypeWithFromValue(from: String): SwipeType {
            return if (from == "magicSearch" || from == "hashtags") {
                SwipeType.USER_AND_LIST
            } else {
                SwipeType.USER_AND_RECOMMENDATIONS
            }
        }
    }

    /*
     ***********************************************************************************************
     * Android lifecycle Methods
     ***********************************************************************************************
     */

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(needToolbar = true, needBottomNavigation = true)
    }

    /**
     * Saved state is restored before isFragmentValid runs, so the check sees restored values. A
     * saved type or origin replaces a field only when present, but mStartUserId is overwritten
     * even with null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mActivity = activity as LoggedActivity
        if (savedInstanceState != null) {
            BundleExtension.getSerializable(
                savedInstanceState,
                saveInstanceSwipeType,
                SwipeType::class.java
            )?.let {
                mSwipeType = it
            }
            savedInstanceState.getString(saveInstanceListTypeFrom)?.let {
                mListTypeFrom = it
            }
            mStartUserId = savedInstanceState.getString(saveInstanceStartUserId)
            FirebaseCrashlyticsHelper.logInfo("swipe", "onCreateView $mSwipeType, $mListTypeFrom")
        }

        // mSwipeType is non-null past this check because isFragmentValid either found it or set
        // it. When the check fails, init is skipped but the Compose view is still built.
        if (isFragmentValid()) {
            swipeScreenViewModel.init(mSwipeType!!, mStartUserId, mListTypeFrom)
        }

        // Swipe decisions go to the view model, profile events to handleCardAction, and the fake
        // and block actions to reportUser and blockUser.
        return edgeToEdgeComposeView {
            TalravanTheme {
                SwipeScreen(
                    model = swipeScreenViewModel,
                    onSwipe = swipeScreenViewModel::onSwipe,
                    canSwipe = swipeScreenViewModel::canSwipe,
                    actionIcons = swipeScreenViewModel::getActionIcons,
                    controller = deckController,
                    onEvent = ::handleCardAction,
                    onBack = { mActivity.onBackPressedDispatcher.onBackPressed() },
                    onFake = ::reportUser,
                    onBlock = ::blockUser,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The subscription-state listener is registered on the fragment lifecycle before the base
        // class setup runs.
        this.lifecycle.addObserver(BroadcastAccountSubStateListener(this))
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initObservers() {
        super.initObservers()

        // Only content not yet handled is acted on, so an event already consumed does nothing when
        // it is observed again.
        swipeScreenViewModel.events.observe(viewLifecycleOwner) { event: Event<Events> ->
            event.contentIfNotHandled?.let { handleAction(it) }
        }

        swipeScreenViewModel.resultState.observe(viewLifecycleOwner) { resultState: ResultState ->
            when (resultState.action) {
                // Only block and report results are handled, and any other status, such as
                // loading, is ignored.
                ResultState.Action.BLOCK_USER,
                ResultState.Action.REPORT_USER -> when (resultState.status) {
                    // The card is swiped away once the reported or blocked user is stored.
                    ResultState.Status.SUCCESS -> deckController.requestSwipe(SwipeDirection.LEFT)
                    ResultState.Status.ERROR, ResultState.Status.FAILURE -> NotificationHelper.displayNotification(resultState.errorMessage)
                    else -> {}
                }
                else -> {}
            }
        }

        // The report sheet opens once the reasons are loaded.
        swipeScreenViewModel.swipeDataViewModel.reportReasonDataViewModel.data.observe(viewLifecycleOwner) { reasons ->
            val user = reportedUser ?: return@observe
            // Reasons that are not a list leave reportedUser set and open nothing; emissions with
            // no pending user were already dropped by the line above.
            @Suppress("UNCHECKED_CAST")
            (reasons as? List<ReportReasonEntity>)?.let {
                // The pending user is cleared before the sheet opens, so a later emission of the
                // same reasons does not open it again.
                reportedUser = null
                // The cancel callback is empty. A chosen reason reports the user with a click
                // source and the origin that the view model gives for that user.
                ReportHelper.askForReason(mActivity, user, it, { }) { reason ->
                    swipeScreenViewModel.userDataViewModel.reportUser(
                        user,
                        reason,
                        BiTrackerHelper.Track(swipeScreenViewModel.getFrom(user), BiTrackerHelper.SourceValue.CLICK)
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment keeps its animation stopped even when resumed.
        if (isVisible) {
            reInitCardAnimation()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            stopCardAnimation()
        } else {
            // If no swipe type can be found or recovered when the fragment is shown again, the
            // activity returns to home and the animation is not restarted.
            if (!isFragmentValid()) {
                mActivity.toHome()
                return
            }
            reInitCardAnimation()
        }
    }

    override fun onPause() {
        super.onPause()
        stopCardAnimation()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // The type is written only when set, while the two strings are written even when null or
        // empty.
        mSwipeType?.let {
            savedInstanceState.putSerializable(saveInstanceSwipeType, it)
        }
        savedInstanceState.putString(saveInstanceListTypeFrom, mListTypeFrom)
        savedInstanceState.putString(saveInstanceStartUserId, mStartUserId)
    }

    /*
     ***********************************************************************************************
     * Others
     ***********************************************************************************************
     */

    fun reInitCardAnimation() {
        deckController.reInitCardAnimation()
    }

    fun stopCardAnimation() {
        deckController.stopCardAnimation()
    }

    fun refreshCardsUi() {
        swipeScreenViewModel.refreshCardsUi()
    }

    /**
     * force defaults to false and is passed unchanged to the view model.
     */
    fun refreshSwipe(force: Boolean = false) {
        swipeScreenViewModel.refreshSwipe(force)
    }

    fun deleteUserList() {
        swipeScreenViewModel.deleteUserList()
    }

    fun refreshAfterSubPurchasedFromContextualShop() {
        swipeScreenViewModel.refreshAfterSubPurchasedFromContextualShop()
    }

    fun onBackPressed() {
        swipeScreenViewModel.onBackPressed()
    }

    /**
     * User whose report waits for the report reasons.
     */
    private var reportedUser: UserEntity? = null

    /**
     * Stores the user and then asks for reasons; the reasons observer opens the sheet. A second
     * report made before the reasons arrive replaces the first user.
     */
    private fun reportUser(user: UserEntity) {
        reportedUser = user
        swipeScreenViewModel.swipeDataViewModel.reportReasonDataViewModel.getReportReasons()
    }

    private fun blockUser(user: UserEntity) {
        // The block happens only when the user accepts the dialog, which shows the user's block
        // warning.
        CancelableDialog(
            mActivity,
            object : CancelableDialog.OnActionListener {
                override fun onAccepted() {
                    swipeScreenViewModel.userDataViewModel.blockUser(user)
                }
            },
            user.getUserBlockWarning()
        )
    }

    /**
     * Only quit and contextual shop events are handled here; card events go through
     * handleCardAction.
     */
    private fun handleAction(event: Events) {
        when (event) {
            is Events.QuitSwipeFragment -> quitFragment()
            is Events.OpenContextualShopFromSwipe -> mActivity.openContextualShop(
                event.contextualShopType,
                event.sourceValue,
                event.isFreemium
            )
            else -> {}
        }
    }

    /**
     * Events of a card's profile; the card buttons swipe the card to their side.
     */
    private fun handleCardAction(event: Events, user: UserEntity) {
        // The left and right buttons swipe the card through the deck controller, the same way a
        // gesture does. The matching survey sheet opens only in the completed and not completed
        // states.
        when (event) {
            is Events.ClickOnLeftButtonProfileOther -> deckController.requestSwipe(SwipeDirection.LEFT)
            is Events.ClickOnRightButtonProfileOther -> deckController.requestSwipe(SwipeDirection.RIGHT)
            is Events.ClickOnMagicModeButtonProfileOther -> MagicModeProfileBSD.newInstance(event.user.id).show(mActivity)
            is Events.ClickOnAstroLove -> AstroloveBSD(event.user).show(mActivity)
            is Events.ClickOnMatchingSurvey -> when (event.state) {
                SurveyEntity.MatchingSurveyState.SURVEY_COMPLETED,
                SurveyEntity.MatchingSurveyState.SURVEY_NOT_COMPLETED -> {
                    MatchingSurveyHelper.openMatchingSurveyBSD(mActivity, user.id)
                }
                else -> {}
            }
            is Events.ClickOnFreemiumRestrictedProfile -> mActivity.openContextualShop(
                ContextualShopType.SUB,
                BuySourceValue.FREEMIUM_RESTRICTED,
                true
            )
            else -> {}
        }
    }

    /**
     * Verify that the mandatory fields are initialized
     */
    fun isFragmentValid(): Boolean {
        // This check changes state as well as reading it. With no type but a start user id, it
        // sets USER_AND_RECOMMENDATIONS with an empty origin, logs an error and returns true. With
        // neither value, it logs an error and returns false.
        if (mSwipeType != null) return true

        mStartUserId?.let {
            // Recover swipe type from the start user
            mSwipeType = SwipeType.USER_AND_RECOMMENDATIONS
            mListTypeFrom = ""
            FirebaseCrashlyticsHelper.logError(DebugFeature.SWIPE, this.toString(), Exception("SwipeFragment saved by mStartUserId"))
            return true
        }

        FirebaseCrashlyticsHelper.logError(DebugFeature.SWIPE, this.toString(), Exception("SwipeFragment can't be initialized"))
        return false
    }

    private fun quitFragment() {
        // A quit event that arrives while the fragment is hidden does nothing.
        if (isVisible) {
            mActivity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
