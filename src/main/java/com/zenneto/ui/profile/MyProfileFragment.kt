/*
 * Fragment that shows the signed-in user's own profile, reloading the account from the
 * activity-scoped MyProfileScreenViewModel each time it becomes visible. onViewCreated sets the
 * host activity before init, which observes result states and one-shot events on the view
 * lifecycle. SUCCESS results for account loads or edits rebuild the header hashtags and profile
 * sections through setProfile, unless an edit is in progress. Events drive the picture pager,
 * gallery or picture-edit broadcasts and the field-edit bottom sheet. The fields oldAccountValue
 * and editingState decide when a rebuild is skipped.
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
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.ui.base.bsd.show
import com.zenneto.ui.profile.edit.ProfileEditBSD
import com.zenneto.util.broadcast.BroadcastAccountSubStateListener
import com.zenneto.util.broadcast.BroadcastProfileListener
import com.zenneto.util.event.Events

class MyProfileFragment : BaseFragment() {
    /**
     * Set in onCreateView; setCurrentItemOnViewPager can be called from outside, so it checks
     * isBindInitialized first.
     */
    lateinit var bind: ProfileFragmentBinding
    override val fragmentTag = "My_Profile"

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(withToolbar = true, withBottomNavigation = true)
    }

    /**
     * Scoped to the host activity, so the same instance and its cached account outlive this
     * fragment's view.
     */
    private val myProfileScreenViewModel: MyProfileScreenViewModel by activityViewModels()

    private lateinit var mActivity: LoggedActivity
    /**
     * True while a profile edit is running; it blocks rebuilds from SUCCESS results until a
     * FINISHED editing event arrives.
     */
    private var editingState = false
    /**
     * Does nothing when the cached account or its user is null. Sections are rebuilt only when
     * none exist yet or the account differs from the last one rendered, so repeated SUCCESS
     * results for the same account don't redraw or duplicate section views.
     */
    fun setProfile() {
        myProfileScreenViewModel.accountDataViewModel.data.value?.let { account ->
            account.user?.let { user ->
                setLoader(false)
                // Check if first time profile loading
                if (bind.profileSectionsContent.childCount == 0 || oldAccountValue != account) {
                    this.oldAccountValue = account
                    ChipsHelper.setHashtags(
                        user,
                        bind.blocProfileHeader.profileHashtags,
                        true
                    )
                    UserProfileViewHelper.constructProfileSections(
                        mActivity,
                        bind.profileSectionsContent,
                        user,
                        myProfileScreenViewModel
                    )
                    // Rating stats are requested only when the module is enabled and account.sex
                    // equals 0; their results come back as UpdateRating events.
                    if (ApplicationDao.isModuleUserRatingStatsEnable() && account.sex == 0) {
                        // Get Rating Stats stats for user
                        myProfileScreenViewModel.accountDataViewModel.getAccountRatings(account.id)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout binds LiveData, so it needs a lifecycle owner, and the header reads the user
        // LiveData and sends its actions to the view model.
        bind = ProfileFragmentBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@MyProfileFragment
            this.myProfileScreenViewModel = this@MyProfileFragment.myProfileScreenViewModel
            blocProfileHeader.user =
                this@MyProfileFragment.myProfileScreenViewModel.accountDataViewModel.userDataViewModel.data
            blocProfileHeader.profileActionListener = this@MyProfileFragment.myProfileScreenViewModel
        }
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before init, which passes mActivity to the update check. The cast throws if the
        // host is not a LoggedActivity.
        mActivity = activity as LoggedActivity
        bind.globalViewModel = mActivity.globalScreenViewModel
        lifecycle.addObserver(BroadcastProfileListener(mActivity))
        lifecycle.addObserver(BroadcastAccountSubStateListener(this))
        super.onViewCreated(view, savedInstanceState)
        init()
        // A fragment added hidden defers its load to onHiddenChanged.
        if (!isHidden) initOnVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment becomes visible, the account is fetched again.
        if (!hidden) initOnVisible()
    }

    override fun setToolbar() {
        super.setToolbar()
        bind.toolbar.title = null
        updateMenu()
    }

    private fun updateMenu() = with(bind.toolbar) {
        // setToolbar can run more than once, so clearing first stops menu items from being added
        // twice. The listener returns true for every item, so all clicks count as consumed.
        menu.clear()
        inflateMenu(R.menu.menu_profile)
        setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_settings) {
                mActivity.toAccount()
            }
            true
        }
    }

    /**
     * Last account that was rendered; setProfile compares against it to skip identical rebuilds.
     */
    private var oldAccountValue: Account? = null
    private fun init() = with(myProfileScreenViewModel) {
        InAppUpdateHelper.checkAppUpdate(mActivity, bind.inappupdateSnackbar)
        // Results for other actions share this stream and are filtered out by canHandleApiAction.
        resultState.observe(viewLifecycleOwner) { state ->
            if (canHandleApiAction(state)) {
                when (state.status) {
                    ResultState.Status.SUCCESS -> if (!editingState) setProfile()
                    ResultState.Status.LOADING -> setLoader(true)
                    // Every failure status hides the loader and shows the result's error message.
                    ResultState.Status.ERROR, ResultState.Status.FAILURE, ResultState.Status.NEED_SUB -> {
                        setLoader(false)
                        NotificationHelper.displayNotification(
                            state.errorMessage
                        )
                    }

                    ResultState.Status.LOADING_MORE, ResultState.Status.LOADING_REFRESH -> Unit
                }
            }
        }
        // An event is handled only when getContentIfNotHandled returns non-null content.
        events.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                handleAction(it)
            }
        }
    }

    /**
     * Only account load and account edit results reach the profile UI. Other actions, such as
     * rating requests, are ignored here.
     */
    private fun canHandleApiAction(resultState: ResultState): Boolean = when (resultState.action) {
        ResultState.Action.GET_ACCOUNT -> {
            true
        }

        ResultState.Action.EDIT_ACCOUNT -> true

        else -> false
    }

    /**
     * Forces a fresh load and asks for the result to be saved to preferences and the database and
     * broadcast as a new account.
     */
    fun initOnVisible() {
        myProfileScreenViewModel.accountDataViewModel.getAccount(
            forceRefresh = true,
            saveAccountCredentialsInPreference = true,
            saveAccountToDatabase = true,
            throwNewAccountBroadcast = true
        )
    }

    fun refreshAfterSubPurchasedFromContextualShop() {
        initOnVisible()
    }

    private fun handleAction(event: Events) {
        when (event) {
            // Switch picture from PagerView
            is Events.ClickOnPreviousPicture -> bind.blocProfileHeader.profilePagerPictures.moveAlphaToNextPicture(
                false
            )

            is Events.ClickOnNextPicture -> bind.blocProfileHeader.profilePagerPictures.moveAlphaToNextPicture(
                true
            )
            // Check if my user has picture
            // If yes launch picture full screen's activity fragment
            // If no launch picture edit fragment
            is Events.ClickOnGallery ->
                if (event.user?.me == true && !event.user.hasPicture()) {
                    // Branch order matters: your own profile with no picture opens picture
                    // editing, any user with pictures opens the gallery, and a null user or
                    // another user without pictures does nothing.
                    BroadcastHelper.throwBroadcast("TO_PICTURE_EDIT")
                } else if (event.user?.hasPicture() == true) {
                    // The gallery starts at the pager's current index, and the user id is sent as
                    // a string.
                    BroadcastHelper.throwBroadcast(
                        "TO_PICTURE_GALLERY",
                        hashMapOf(
                            "PICTURES_POS" to bind.blocProfileHeader.profilePagerPictures.currentItem,
                            "ID" to event.user.id.toString()
                        )
                    )
                }
            // Redirect to Picture edit fragment
            is Events.ClickOnEditPicture -> mActivity.toPicturesEdit()

            // Event to update user rating
            is Events.UpdateRating -> UserProfileRatingHelper.setUserRating(
                bind.profileRatingsContent,
                event.rating
            )

            is Events.ClickOnEditProfile -> {
                show(
                    ProfileEditBSD.newInstance(event.configProfileField.id),
                    mActivity
                )
            }

            is Events.OnProfileEditingStateModified -> {
                // setProfile runs before the flag is cleared, but it does not read editingState.
                // Any state other than FINISHED sets the flag, and FINISHED clears it.
                if (event.state == AccountDataViewModel.EditingState.FINISHED) {
                    setProfile()
                }
                editingState = event.state != AccountDataViewModel.EditingState.FINISHED
            }


            else -> Unit
        }
    }

    fun setCurrentItemOnViewPager(pos: Int) {
        // Scrolling is animated, and nothing happens if the view is not yet inflated.
        if (isBindInitialized())
            bind.blocProfileHeader.profilePagerPictures.setCurrentItem(pos, true)
    }

    private fun setLoader(load: Boolean) {
        bind.loader.visibility =
            if (load) View.VISIBLE else View.GONE
    }

    fun toTop() {
        when {
            // Long distances jump instead of animating: at scrollY 15000 it calls scrollTo, and at
            // 800 it smooth-scrolls.
            bind.scrollview.scrollY > 10000 -> bind.scrollview.scrollTo(0, 0)
            else -> bind.scrollview.smoothScrollTo(0, 0)
        }
    }

    fun showFirstEmptyField() {
        // Opens the editor for the first unedited section's first field and label. A null result
        // does nothing, but an empty map makes first() throw.
        ConfigProfileField.getFirstUneditedSection()?.let { sectionHashmap ->
            // Get first item from section
            val configProfileField = sectionHashmap.keys.first()
            // Get first section label field
            val fieldLabel = sectionHashmap.values.first()

            show(
                ProfileEditBSD.newInstance(
                    configProfileField.id,
                    fieldLabel
                ),
                mActivity
            )
        }
    }

    /**
     * The property reference's isInitialized lets callers avoid touching the lateinit binding
     * before onCreateView.
     */
    fun isBindInitialized() = ::bind.isInitialized
}
