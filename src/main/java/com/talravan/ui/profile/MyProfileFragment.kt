/*
 * Shows the logged-in user's profile as a Compose screen inside a fragment and routes its clicks
 * to activity navigation or the in-app update banner. The screen view model is shared with the
 * host activity, while the edit-section view model belongs to this fragment. When the view is
 * created, two broadcast listeners are attached to the lifecycle. initUi asks for an account
 * refresh, and observers turn account results into error notifications and one-shot events into
 * navigation or bottom sheets.
 */
package com.talravan.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.talravan.data.ResultState
import com.talravan.data.survey.SurveyEntity
import com.talravan.helper.InAppUpdateHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.user.profile.staticfield.MatchingSurveyHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.base.bsd.show
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.astrolove.AstroloveBSD
import com.talravan.ui.profile.composable.MyProfileScreen
import com.talravan.ui.profile.edit.ProfileEditSectionViewModel
import com.talravan.util.broadcast.BroadcastAccountSubStateListener
import com.talravan.util.broadcast.BroadcastProfileListener
import com.talravan.util.event.Events

class MyProfileFragment : BaseFragment() {

    lateinit var mActivity: LoggedActivity
    /**
     * Scoped to the activity, so its state, including editTarget, outlives this fragment's view
     * and is shared with anything else using the same activity scope.
     */
    val myProfileScreenViewModel: MyProfileScreenViewModel by activityViewModels()
    val profileEditSectionViewModel: ProfileEditSectionViewModel by viewModels()

    override var fragmentTag = "My_Profile"

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(
            needToolbar = false,
            needBottomNavigation = true
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // This cast throws if the host is not a LoggedActivity, and mActivity must be set before
        // the click callbacks or initUi use it.
        mActivity = activity as LoggedActivity
        return edgeToEdgeComposeView {
            TalravanTheme {
                MyProfileScreen(
                    viewModel = myProfileScreenViewModel,
                    sectionViewModel = profileEditSectionViewModel,
                    onClickSettings = {
                        mActivity.toAccount()
                    },
                    onClickUpdateBanner = {
                        InAppUpdateHelper.onBannerClick(mActivity)
                    }
                )
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The lambda reports whether an edit target is currently set, and it reads the value fresh
        // each time the listener invokes it.
        lifecycle.addObserver(
            BroadcastProfileListener {
                myProfileScreenViewModel.editTarget.value != null
            }
        )
        lifecycle.addObserver(
            BroadcastAccountSubStateListener(this)
        )
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initObservers() {
        super.initObservers()
        // Only results passing canHandleApiAction reach the status check. NEED_SUB, ERROR and
        // FAILURE each display the error message, and any other status is ignored.
        myProfileScreenViewModel.resultState.observe(viewLifecycleOwner) {
            if (canHandleApiAction(it)) {
                when (it.status) {
                    ResultState.Status.NEED_SUB,
                    ResultState.Status.ERROR,
                    ResultState.Status.FAILURE -> NotificationHelper.displayNotification(it.errorMessage)

                    else -> {}
                }
            }
        }

        myProfileScreenViewModel.events.observe(viewLifecycleOwner) {
            // Events already handled yield null here and are skipped, so re-delivery of the same
            // value does not repeat navigation.
            it.contentIfNotHandled?.let { event ->
                handleAction(event)
            }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        // The update check runs only on the pass triggered from view creation, while the refresh
        // below runs on every call.
        if (fromViewCreated) {
            InAppUpdateHelper.checkAppUpdate(mActivity, fromProfile = true)
        }
        refreshProfile()
    }


    /**
     * Delegates to refreshProfile with no extra steps.
     */
    fun refreshAfterSubPurchasedFromContextualShop() {
        refreshProfile()
    }

    fun refreshProfile() {
        myProfileScreenViewModel.accountDataViewModel.getAccount(
            true,
            true,
            true,
            true,
            true
        )
    }

    private fun handleAction(event: Events) {
        when (event) {
            is Events.ClickOnEditPicture -> mActivity.toPicturesEdit()

            is Events.ClickOnMatchingSurvey -> {
                // Only the completed and not-completed survey states open the survey sheet for the
                // event's user id, and any other state does nothing.
                when (event.state) {
                    SurveyEntity.MatchingSurveyState.SURVEY_COMPLETED,
                    SurveyEntity.MatchingSurveyState.SURVEY_NOT_COMPLETED -> {
                        MatchingSurveyHelper.openMatchingSurveyBSD(mActivity, event.user.id)
                    }

                    else -> {}
                }
            }

            is Events.ClickOnAstroLove -> {
                AstroloveBSD(event.user).show(mActivity)

            }

            else -> {}
        }
    }

    /**
     * Forwards to the view model, which owns the scroll position of the screen.
     */
    fun toTop() {
        myProfileScreenViewModel.onTop()
    }

    fun showFirstEmptyField() {
        myProfileScreenViewModel.onClickCompletionRate()
    }

    /**
     * A FAILURE under any action other than GET_ACCOUNT or EDIT_ACCOUNT returns false here, so it
     * shows no notification.
     */
    private fun canHandleApiAction(resultState: ResultState) = when (resultState.action) {
        ResultState.Action.GET_ACCOUNT,
        ResultState.Action.EDIT_ACCOUNT -> true

        else -> false
    }
}
