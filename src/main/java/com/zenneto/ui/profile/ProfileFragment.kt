/*
 * Shows the user's own profile: the account is fetched each time the fragment becomes visible, and
 * the header hashtags and profile sections are rebuilt when the account data changes. Account
 * fetch and edit results drive the loader and error notifications. One-shot events from the screen
 * and user view models are routed through handleAction to helpers, navigation and broadcasts.
 * While an edit is in progress, editingState suppresses rebuilds on SUCCESS, and the FINISHED
 * editing event triggers the rebuild instead.
 */
package com.zenneto.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.adopteunmec.androidbr.R
import com.zenneto.data.ResultState
import com.zenneto.data.account.Account
import com.zenneto.data.account.AccountDataViewModel
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.config.profileField.ConfigProfileField
import com.zenneto.databinding.ProfileFragmentBinding
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.InAppUpdateHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.user.profile.ChipsHelper
import com.zenneto.helper.user.profile.UserProfileRatingHelper
import com.zenneto.helper.user.profile.UserProfileViewHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.ui.profile.edit.ProfileEditBSD
import com.zenneto.util.event.Events

class ProfileFragment : BaseFragment() {
    lateinit var bind: ProfileFragmentBinding

    /**
     * Scoped to the hosting activity, so this view model and its data outlive the fragment's view
     * while it is hidden and shown again.
     */
    val profileScreenViewModel: MyProfileScreenViewModel by activityViewModels()

    lateinit var mActivity: LoggedActivity
    /**
     * True for any editing state other than FINISHED; while true, SUCCESS results do not rebuild
     * the profile.
     */
    var editingState = false
    /**
     * Last account rendered by setProfile, compared by equality so that unchanged data is not
     * redrawn.
     */
    var oldAccountValue: Account? = null

    override var fragmentTag = "Profile"

    override fun setLayoutConfiguration() = super.setLayoutConfiguration(isNavigationVisible = true, isTopBarVisible = true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = ProfileFragmentBinding.inflate(inflater, container, false)
        bind.lifecycleOwner = this

        bind.profileScreenViewModel = profileScreenViewModel

        /* BLOCS BINDING */

        bind.blocProfileHeader.userViewModel = profileScreenViewModel.accountDataViewModel.userViewModel

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be assigned before init and handleAction run, because both dereference it; the cast
        // throws if the host is not a LoggedActivity.
        mActivity = activity as LoggedActivity
        bind.globalViewModel = this.mActivity.globalScreenViewModel
        super.onViewCreated(view, savedInstanceState)
        this.init()

        // A fragment created while hidden skips this first fetch, and onHiddenChanged performs it
        // once the fragment is shown.
        if (!isHidden)
            initOnVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden)
            initOnVisible()
    }

    override fun setToolbar() {
        super.setToolbar()
        bind.toolbar.title = null
        updateMenu()
    }

    private fun updateMenu() {
        // The menu is cleared before inflating so that repeated setToolbar calls do not duplicate
        // items; the listener returns true even for unmatched items, consuming every click.
        bind.toolbar.menu.clear()
        bind.toolbar.inflateMenu(R.menu.menu_profile)
        bind.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_settings -> mActivity.toAccount()
                else -> {}
            }

            true
        }
    }

    private fun init() {
        InAppUpdateHelper.checkAppUpdate(mActivity, bind.inappupdateSnackbar)

        /* OBSERVERS */

        profileScreenViewModel.resultState.observe(viewLifecycleOwner) {
            // Only account fetch and edit results are handled here; results carrying any other
            // action are ignored.
            if (canHandleApiAction(it)) {
                when (it.status) {
                    ResultState.Status.SUCCESS -> {
                        if (!editingState)
                            setProfile()
                    }
                    // The loader is hidden again only by setProfile or by the error branch;
                    // LOADING_REFRESH and LOADING_MORE leave it unchanged.
                    ResultState.Status.LOADING -> setLoader(true)
                    ResultState.Status.LOADING_REFRESH -> { }
                    ResultState.Status.LOADING_MORE -> { }
                    ResultState.Status.ERROR, ResultState.Status.FAILURE, ResultState.Status.NEED_SUB -> {
                        setLoader(false)
                        NotificationHelper.displayNotification(it.errorMessage)
                    }
                }
            }
        }

        profileScreenViewModel.events.observe(viewLifecycleOwner) {
            // getContentIfNotHandled returns null for content that was already consumed, so a
            // redelivered event is skipped.
            it.getContentIfNotHandled()?.let { event -> handleAction(event) }
        }

        profileScreenViewModel.accountDataViewModel.userViewModel.events.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { event -> handleAction(event) }
        }
    }

    /**
     * Passes four true flags to getAccount and runs on every reveal, so each show triggers a new
     * request.
     */
    fun initOnVisible() {
        /* CALL API */
        profileScreenViewModel.accountDataViewModel.getAccount(true, true, true, true)
    }

    private fun handleAction(event: Events) {
        when (event) {
            is Events.UpdateRating -> UserProfileRatingHelper.setUserRating(bind.profileRatingsContent, event.rating)
            is Events.ClickOnNextPicture -> bind.blocProfileHeader.profilePagerPictures.moveAlphaToNextPicture(true)
            is Events.ClickOnPreviousPicture -> bind.blocProfileHeader.profilePagerPictures.moveAlphaToNextPicture(false)
            is Events.ClickOnCoverFreemium -> mActivity.toShop(buySource = TrackerHelper.BuySourceValue.CLICK)
            is Events.ClickOnEditPicture -> mActivity.toPicturesEdit()
            is Events.ClickOnGallery -> {
                // A null user does nothing; the user's own profile without pictures opens picture
                // editing; any user with pictures opens the gallery at the pager's current
                // position, with the id sent as a string.
                event.user?.let { user ->
                    if (user.me && !user.hasPicture()) BroadcastHelper.throwBroadcast("TO_PICTURE_EDIT")
                    else if (user.hasPicture()) BroadcastHelper.throwBroadcast(
                        "TO_PICTURE_GALLERY", hashMapOf(
                            "PICTURES_POS" to bind.blocProfileHeader.profilePagerPictures.currentItem,
                            "ID" to user.id.toString()
                        )
                    )
                }
            }
            is Events.ClickOnEditProfile -> ProfileEditBSD(mActivity, profileScreenViewModel, event.configProfileField)
            is Events.OnProfileEditingStateModified -> {
                // When editing reaches FINISHED, the profile is rebuilt and editingState is
                // cleared; any other state sets the flag, so SUCCESS results during editing leave
                // the sections untouched.
                if (event.state == AccountDataViewModel.EditingState.FINISHED)
                    setProfile()
                editingState = event.state != AccountDataViewModel.EditingState.FINISHED
            }
        }
    }

    fun setProfile() {
        /* GETS ACCOUNT AFTER API CALL */
        profileScreenViewModel.accountDataViewModel.data.value?.let {
            it.user?.let { user ->
                setLoader(false)

                // The sections are rebuilt when none exist yet (first render or recreated view) or
                // when the account differs from the last one rendered; the same account arriving
                // twice with sections present is skipped, though the loader is still hidden.
                if (bind.profileSectionsContent.childCount <= 0 || oldAccountValue != it) {
                    oldAccountValue = it

                    ChipsHelper.setHashtags(user, bind.blocProfileHeader.profileHashtags, true)
                    UserProfileViewHelper.constructProfileSections(mActivity, bind.profileSectionsContent, user, profileScreenViewModel)

                    // ADDITIONAL CALL IF USER RATINGS MODULE ENABLED
                    if (ApplicationDao.isModuleUserRatingStatsEnable() && it.sex == 0) profileScreenViewModel.accountDataViewModel.getAccountRatings(it.id)
                }
            }
        }
    }

    fun setCurrentItemOnViewPager(pos: Int) {
        // Callable from outside before onCreateView; the guard avoids accessing the uninitialized
        // lateinit binding.
        if (isBindInitialized()) {
            bind.blocProfileHeader.profilePagerPictures.setCurrentItem(pos, true)
        }
    }

    private fun setLoader(load: Boolean) {
        bind.loader.visibility = if (load) View.VISIBLE else View.GONE
    }

    fun toTop() {
        // Beyond a scroll offset of 10000, the view jumps straight to the top instead of running a
        // long smooth scroll.
        if (bind.scrollview.scrollY > 10000) bind.scrollview.scrollTo(0, 0)
        else bind.scrollview.smoothScrollTo(0, 0)
    }

    fun showFirstEmptyField() {
        // Opens the editor for the first key and value of the unedited-section map; nothing
        // happens when the map is null.
        ConfigProfileField.firstUneditedSection?.let {
            ProfileEditBSD(
                mActivity,
                profileScreenViewModel,
                it.keys.first(),
                it.values.first()
            )
        }
    }

    fun isBindInitialized(): Boolean = this::bind.isInitialized

    /* HELPER */

    private fun canHandleApiAction(resultState: ResultState) : Boolean {
        // Acts as a whitelist for the resultState observer; adding an action here makes its
        // results drive the loader and notifications.
        return when (resultState.action) {
            ResultState.Action.GET_ACCOUNT,
            ResultState.Action.EDIT_ACCOUNT
                -> true
            else
                -> false
        }
    }
}
