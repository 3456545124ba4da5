/*
 * Hosts the news list, a Compose screen inside a view-based fragment, and connects its
 * NewsListViewModel to navigation on the hosting LoggedActivity. The view model publishes a result
 * state and one-shot events. initObservers turns failure results into notifications and sends
 * events to handleAction, which opens a news item, a profile or the contextual shop. initUi sets
 * the Compose content once per view and, when not called from view creation, reloads the news.
 * Retry actions from the screen and subscription purchases also reload the news, with a forced
 * refresh.
 */
package com.zenneto.ui.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountDao
import com.zenneto.data.news.News
import com.zenneto.data.reminder.Reminder
import com.zenneto.data.user.User
import com.zenneto.data.util.metaNotification.MetaNotificationDao
import com.zenneto.databinding.NewsFragmentBinding
import com.zenneto.helper.error.ErrorHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.shop.ContextualShopHelper
import com.zenneto.helper.user.profile.staticfield.MatchingSurveyHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.ui.compose.theme.AppTheme
import com.zenneto.util.broadcast.BroadcastAccountSubStateListener
import com.zenneto.util.event.Events

class NewsListFragment : BaseFragment(), ErrorHelper.OnErrorActionListener {

    override fun setLayoutConfiguration() = setLayoutConfiguration(scrollable = true, isMainFragment = true)

    lateinit var bind: NewsFragmentBinding
    lateinit var mActivity: LoggedActivity
    val newsListViewModel by viewModels<NewsListViewModel>()
    override var fragmentTag = "News_List"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = NewsFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws a ClassCastException if the host is not a LoggedActivity, and it runs
        // before super.onViewCreated so mActivity is set before the base class continues.
        mActivity = this.activity as LoggedActivity
        // The listener observes the fragment's own lifecycle, not the view lifecycle.
        this.lifecycle.addObserver(BroadcastAccountSubStateListener(this))
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initObservers() {
        super.initObservers()

        newsListViewModel.resultState.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                ResultState.Status.FAILURE, ResultState.Status.ERROR, ResultState.Status.NEED_SUB -> {
                    // While the UI already shows an error state, the failure gets no extra
                    // notification, so it is not reported twice.
                    if (newsListViewModel.state.value.uiState.isErrorType()) return@observe
                    NotificationHelper.displayNotification(result.errorMessage)
                }
                else -> Unit
            }
        }

        // Events are observed with the view lifecycle as owner;
        // getContentIfNotHandled lets each event run at most once even if redelivered.
        newsListViewModel.events.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { action -> handleAction(action) }
        }
    }


    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)

        // initUi can run again on the same view, and this check keeps the content from being set
        // twice. The composition is disposed when the view tree's lifecycle is destroyed, so a
        // recreated view gets new content.
        if (!bind.newsCompose.hasComposition) {
            bind.newsCompose.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            bind.newsCompose.setContent {
                AppTheme {
                    NewsListScreen(newsListViewModel,
                        onError = { onError(it) })
                }
            }
        }

        // Later calls reload the news. The reminder is refreshed only when there is no error state
        // and the current reminder's type is PROFILE_COMPLETION.
        if (!fromViewCreated) {
            if (!newsListViewModel.state.value.uiState.isErrorType()) {
                val reminderViewModel = newsListViewModel.state.value.reminderViewModel
                val reminderType = reminderViewModel?.data?.value
                if (reminderType?.type == Reminder.ReminderType.PROFILE_COMPLETION)
                    newsListViewModel.state.value.reminderViewModel?.getReminderModel(true)
            }

            newsListViewModel.getNews()
        }
    }

    /**
     * Handle click.
     */

    private fun handleAction(event: Events) {
        when (event) {
            is Events.ClickOnNews -> clickOnNews(event.news)
            is Events.ClickOnPicture -> toProfile(event.user)
            is Events.ClickOnShop -> mActivity.openContextualShop(
                ContextualShopHelper.ContextualShopType.SUB,
                TrackerHelper.BuySourceValue.FREEMIUM_RESTRICTED,
            )
        }
    }

    fun clickOnNews(news: News) {
        when (news.type) {
            // A missing meta notification counts as zero charms. For example, counterCharms 3
            // opens the charm carousel, while null or 0 opens the sender's profile.
            News.Type.CHARM_RECEIVED -> {
                val metaNotification = MetaNotificationDao.get()
                val nbCharms = metaNotification?.counterCharms ?: 0
                if (nbCharms > 0) mActivity.toCharmCarousel()
                else toProfile(news.from)
            }
            News.Type.CHARM_ACCEPTED,
            News.Type.MAIL_RECEIVED -> mActivity.toThread(news.from?.id)
            News.Type.VISIT_RECEIVED -> toProfile(news.from)
            News.Type.SMARTPHOTO -> mActivity.toPicturesEdit()
            News.Type.MATCHING_SURVEY_REQUEST -> MatchingSurveyHelper.openMatchingSurveyBSD(mActivity)
            News.Type.MATCHING_SURVEY_COMPLETED_BY_OTHER -> {
                // A completed survey leads to the sender's profile; otherwise the survey sheet
                // opens so this user can answer it.
                if (news.isMatchingSurveyCompleted())
                    toProfile(news.from)
                else MatchingSurveyHelper.openMatchingSurveyBSD(mActivity)
            }
            else -> toProfile(news.from)
        }
    }

    fun toProfile(user: User?) {
        // The ids are compared as nullable values. A null user with no stored account gives null
        // == null, which opens the user's own profile. A null user while an account exists goes to
        // toProfileOther with null.
        if (user?.id == AccountDao.get()?.id) mActivity.toProfile()
        else mActivity.toProfileOther(user, "news")
    }


    /**
     * Handle error.
     */

    override fun onError(errorType: ErrorHelper.ErrorType) {
        when (errorType) {
            // A retry passes true to getNews, which forces a reload.
            ErrorHelper.ErrorType.ERROR_TYPE_RETRY -> newsListViewModel.getNews(true)
            ErrorHelper.ErrorType.ERROR_TYPE_RETRY_PAYMENT -> mActivity.toShop(TrackerHelper.BuySourceValue.FORCE_SHOP)
            ErrorHelper.ErrorType.ERROR_TYPE_SEARCH -> mActivity.toHome()
            else -> Unit
        }
    }

    override fun refreshAfterSubPurchasedFromContextualShop() {
        // A purchase from the contextual shop forces a refresh and flags it as purchased.
        newsListViewModel.getNews(forceRefresh = true, purchased = true)
    }

    /**
     * Navigation.
     */

    fun toTop() {
        // Scrolling back to the top is handled by the view model, which the screen observes.
        newsListViewModel.toTop()
    }
}
