package com.talravan.ui.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.talravan.data.ResultState.Status
import com.talravan.data.account.AccountCache
import com.talravan.data.news.NewsEntity
import com.talravan.data.reminder.Reminder
import com.talravan.data.user.UserEntity
import com.talravan.data.util.metaNotification.MetaNotificationCache
import com.talravan.domain.news.News
import com.talravan.helper.error.ErrorHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.shop.ContextualShopHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.helper.user.profile.staticfield.MatchingSurveyHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.util.broadcast.BroadcastAccountSubStateListener
import com.talravan.util.event.Events

/**
 * Fragment displaying the list of news.
 */
class NewsListFragment : BaseFragment(), ErrorHelper.OnErrorActionListener {
    override var fragmentTag: String = "News_List"

    lateinit var mActivity: LoggedActivity

    val newsListViewModel: NewsListViewModel by viewModels()

    //region Override Part

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(needToolbar = true, needBottomNavigation = true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if the host activity is not a LoggedActivity; the navigation calls below depend
        // on it.
        mActivity = activity as LoggedActivity

        return edgeToEdgeComposeView {
            TalravanTheme {
                NewsListScreen(
                    newsListViewModel,
                    onButtonClicked = ::onError
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Added before super.onViewCreated, so the listener is attached before the base class
        // calls initUi and initObservers.
        lifecycle.addObserver(BroadcastAccountSubStateListener(this))

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Observe the result state and the events of the view model
     */
    override fun initObservers() {
        super.initObservers()

        // Error Management loading view
        newsListViewModel.resultState.observe(viewLifecycleOwner) { state ->
            when (state.status) {
                // Only ERROR, FAILURE and NEED_SUB raise a notification, and only when the UI is
                // not already in an error state, so the screen's own error view and a notification
                // never show for the same failure.
                Status.ERROR, Status.FAILURE, Status.NEED_SUB ->
                    if (!newsListViewModel.state.value.uiState.isErrorType()) {
                        NotificationHelper.displayNotification(state.errorMessage)
                    }
                else -> {/* Nothing */
                }
            }
        }

        // Events management
        newsListViewModel.events.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { handleAction(it) }
        }
    }

    /**
     * Initialize the UI for the fragment
     */
    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)

        // The first initUi call comes from onViewCreated and does not load; later calls reload the
        // news and, if needed, the reminder.
        if (!fromViewCreated) {
            if (!newsListViewModel.state.value.uiState.isErrorType()) {
                // Only a profile completion reminder is reloaded, silently, so its percentage
                // matches the profile after the user comes back from editing it.
                if ((newsListViewModel.state.value.reminderViewModel?.data?.value as Reminder?)?.type == Reminder.ReminderType.PROFILE_COMPLETION) {
                    newsListViewModel.state.value.reminderViewModel?.getReminder(forceRefresh = true) //Reload for the % progression
                }
            }

            newsListViewModel.getNews()
        }
    }

    //endregion

    //region Private Part

    /**
     * Manage the method for the event send when click on a element in the list
     * and then call the right method for action
     */
    private fun handleAction(event: Events) {
        when (event) {
            is Events.ClickOnNews -> {
                clickOnNews(event.news)
            }
            is Events.ClickOnPicture -> {
                toProfile(event.user)
            }
            is Events.ClickOnShop -> {
                mActivity.openContextualShop(
                    ContextualShopHelper.ContextualShopType.SUB,
                    BiTrackerHelper.BuySourceValue.FREEMIUM_RESTRICTED
                )
            }
            else -> {}
        }
    }

    /**
     * Manage the click on a news received, it doesn't have the same behaviour
     *  in function of the news
     */
    fun clickOnNews(news: News) {
        when (news.type) {
            NewsEntity.Type.MAIL_RECEIVED,
            NewsEntity.Type.CHARM_ACCEPTED, // Open the Thread when click on receive a mail or if accept charm
            -> mActivity.toThread(news.from?.id)
            NewsEntity.Type.VISIT_RECEIVED -> toProfile(news.from)
            NewsEntity.Type.MATCHING_SURVEY_REQUEST -> MatchingSurveyHelper.openMatchingSurveyBSD(mActivity)
            // If the survey is already completed, the sender's profile opens; otherwise the user
            // is asked to fill in the survey first.
            NewsEntity.Type.MATCHING_SURVEY_COMPLETED_BY_OTHER -> if (news.isMatchingSurveyCompleted()) {
                toProfile(news.from)
            } else {
                MatchingSurveyHelper.openMatchingSurveyBSD(mActivity)
            }
            NewsEntity.Type.SMARTPHOTO -> mActivity.toPicturesEdit()
            // With a null cache the count counts as 0. If charms are pending, the carousel opens
            // instead of the sender's profile.
            NewsEntity.Type.CHARM_RECEIVED -> if ((MetaNotificationCache.get()?.counterCharms
                    ?: 0) > 0
            ) {
                mActivity.toCharmCarousel()
            } else {
                toProfile(news.from)
            }
            else -> toProfile(news.from)
        }
    }

    fun toProfile(user: UserEntity?) {
        // If both user and the cached account are null, the ids compare equal and the user's own
        // profile opens.
        if (user?.id == AccountCache.get()?.id) {
            mActivity.toProfile()
        } else {
            // "news" is the source tag passed along with the opened profile.
            mActivity.toProfileOther(user, "news")
        }
    }

    //endregion

    //region OnErrorActionListener methods

    /**
     * Called when on error listener is clicked by user
     */
    override fun onError(errorType: ErrorHelper.ErrorType) {
        when (errorType) {
            ErrorHelper.ErrorType.ERROR_TYPE_RETRY -> {
                newsListViewModel.getNews(forceRefresh = true)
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

    //endregion

    //region Method for public use
    /** Reload the news after a subscription bought from the contextual shop */
    fun refreshAfterSubPurchasedFromContextualShop() {
        // scrollToTop brings the list back to its start so the reloaded news is visible.
        newsListViewModel.getNews(forceRefresh = true, uiRefresh = true)
    }

    fun toTop() {
        newsListViewModel.toTop()
    }

    //endregion

}
