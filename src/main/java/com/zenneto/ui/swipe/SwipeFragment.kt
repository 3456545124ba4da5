package com.zenneto.ui.swipe

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talravan.extension.BundleExtension
import com.talravan.extension.IntExtension
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.Constants.Preference.SWIPE_TUTO
import com.zenneto.Constants.SwipeType
import com.zenneto.cardswipe.CardContainer
import com.zenneto.cardswipe.CardListener
import com.zenneto.cardswipe.CardModel
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountDao
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.user.User
import com.zenneto.data.user.User.Companion.ProfileState
import com.zenneto.data.user.UserDao
import com.zenneto.data.user.userlist.UserList
import com.zenneto.data.user.userlist.UserListDao
import com.zenneto.data.util.metaNotification.MetaNotificationDao
import com.zenneto.data.util.temporizedIds.TemporizedIds.Companion.ListType
import com.zenneto.data.util.temporizedIds.TemporizedIdsDao
import com.zenneto.data.util.utilNextUrl.UtilNextUrlDao
import com.zenneto.databinding.ProfileOtherBlocBinding
import com.zenneto.databinding.SwipeFragmentBinding
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.getStatus
import com.zenneto.extension.toArrayList
import com.zenneto.extension.ResourceExtension
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.ListHelper
import com.zenneto.helper.MagicModeHelper
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.helper.realm.RealmListHelper
import com.zenneto.helper.shop.ContextualShopHelper.ContextualShopType
import com.zenneto.helper.swipe.CardContainerHelper
import com.zenneto.helper.swipe.CardContainerHelper.CardElevation
import com.zenneto.helper.swipe.SwipeAnimationHelper
import com.zenneto.helper.swipe.SwipeHelper
import com.zenneto.helper.tracking.ActivityScoreHelper
import com.zenneto.helper.tracking.ActivityScoreHelper.ActivityScoreAction
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.zenneto.helper.user.profile.UserProfileHeaderHelper
import com.zenneto.helper.user.profile.UserProfileHeaderHelper.ButtonAction
import com.zenneto.helper.user.profile.UserProfileHelper
import com.zenneto.network.APIError
import com.zenneto.network.TrackerHelper.BuySourceValue
import com.zenneto.network.TrackerHelper.SourceType
import com.zenneto.network.TrackerHelper.SourceValue
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.BaseCallback
import com.zenneto.network.apiCallback.DefaultCallback
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.ui.profile.ProfileScreenViewModel
import com.zenneto.util.broadcast.BroadcastAccountSubStateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SwipeFragment: BaseFragment(), CardListener, SwipeHelper.SwipeAnimation {

    lateinit var mActivity: LoggedActivity
    lateinit var bind: SwipeFragmentBinding

    var mStartUserId: String? = null
    lateinit var mListTypeFrom: String
    lateinit var mSwipeType: SwipeType
    val saveInstanceSwipeType = "saveInstanceSwipeType"
    val saveInstanceListTypeFrom = "saveInstanceListTypeFrom"
    val saveInstanceTreatedCharmsCount = "saveInstanceTreatedCharmsCount"
    override var fragmentTag: String = "Swipe"
    var excludeUsersId = arrayListOf<Long>()

    var boundsEffectTutorialJob: Job? = null

    var mLoadMore = false
    var mTreatedCharmsCount = 0
    var mCharmsCount = 0
    var mSecretAdmirersCount = 0

    var mSendCount = 0

    lateinit var mHandleUseCharm: BroadcastReceiver

    // skip the card animation re-init on the first onResume
    var shouldExecuteOnResume = false
    var hasFilterHiddenBeenCalled = false
    var alreadyGetSecretAdmirer = false

    var swipedUserCard = 0

    // swipe animation
    var animationRunning = false
    var needTerminated = false

    companion object {
        fun newInstance(args: Bundle?): SwipeFragment? {
            val fragment = SwipeFragment()
            val swipeType = args?.let { BundleExtension.getSerializable(it, "SWIPE_TYPE", SwipeType::class.java) }
            if (args != null && swipeType != null) {
                fragment.mSwipeType = swipeType
                fragment.mStartUserId = args.getString("ID")
                fragment.mListTypeFrom = args.getString("FROM") ?: ""
                if (fragment.mSwipeType != null && fragment.mListTypeFrom != null) {
                    FirebaseCrashlyticsHelper.logInfo("swipe", "newInstance ${fragment.mSwipeType}, ${fragment.mListTypeFrom}")
                } else {
                    FirebaseCrashlyticsHelper.logError(fragment.toString(), Exception("SwipeFragment newInstance not valid"))
                }
            } else {
                return null
            }
            return fragment
        }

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
     * REST Passive callback methods
     ***********************************************************************************************
     */

    /**
     * Callback used by ApiCall after retrieving the secret admirers limit.
     * Only called when all charms of the user are swiped.
     */
    lateinit var getSecretAdmirersLimitCallback: BaseCallback<ApiReturn>

    /**
     * Method that retrieves the callback used after retrieving secret admirers and after normal swipe lists
     * @param key define the UserList on Realm
     * @param limit requested amount of secret admirers, used to adjust the remaining secret admirers count
     * @param fromRecommendations passed to RealmListHelper when saving the users
     * @param initialization when user come for first time on swipe
     * @return BaseCallback injectable to API Call methods
     */
    fun getSwipeUsersCallback(key: String,
                              limit: Int? = null,
                              fromRecommendations: Boolean = false,
                              initialization: Boolean = false): BaseCallback<ApiReturn> {
        val apiCallback: Callback<ApiReturn> = object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                mLoadMore = false
                setLoader(false)
                when (response.getStatus()) {
                    CallbackStatus.SUCCESS -> {
                        val users: List<User> = RealmListHelper.getParsedUsers(response, key, excludeUsersId)
                        RealmListHelper.saveUsersOnRealm(response, key, users, false, excludeUsersId, fromRecommendations) {
                            excludeUsersId.clear()
                            if (key == SwipeType.CHARMS_CAROUSEL.key) {
                                mSwipeType = SwipeType.CHARMS_CAROUSEL
                            } else if (key ==  SwipeType.SECRET_ADMIRERS.key) {
                                mSwipeType = SwipeType.SECRET_ADMIRERS
                                alreadyGetSecretAdmirer = true
                            }
                            // MODE SECRET_ADMIRER
                            if (mSwipeType == SwipeType.SECRET_ADMIRERS && limit != null) {
                                if (response.body()?.data?.size != null && response.body()?.data?.size != limit) {
                                    mSecretAdmirersCount -= (limit.minus((response.body()?.data?.size ?: 0)))
                                }
                            }
                            setTitle(true)
                            if (users.isNotEmpty()) {
                                if (!animationRunning) {
                                    initCards()
                                }
                            } else {
                                // MODE CHARMS RECEIVED
                                if (!initialization
                                    && mSwipeType == SwipeType.CHARMS_CAROUSEL
                                    && mCharmsCount > 0
                                    && users.isEmpty()) {
                                    ApiCall.getCarousel(
                                        ResultState.Action.GET_USERS_FILTER_HIDDEN,
                                        getSwipeUsersCallback(mSwipeType.key)
                                    )
                                    hasFilterHiddenBeenCalled = true
                                }
                                else if (!initialization && getUserListFromRealm()?.users?.isEmpty() == true) {
                                    quitFragment()
                                }
                            }
                        }
                    }
                    CallbackStatus.ERROR -> quitFragment()
                    else -> {
                        APIError.logWrongResponseParsing(response.getStatus())
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                quitFragment()
            }
        }
        return BaseCallback(mActivity, apiCallback)
    }

    /**
     * Method that retrieves the callback used while swipe.
     * @param buttonAction the action when swipe is truly effective
     * @param userId the userId used in this swipe
     * @param fromLegacyAuthorized determine is a lite authorization happen for profile
     * @return BaseCallback injectable to API Call methods
     */
    fun getAnswerCallback(buttonAction: ButtonAction?,
                          userId: Long,
                          fromLegacyAuthorized: Boolean = false): BaseCallback<ApiReturn> {
        val apiCallback: Callback<ApiReturn> = object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (response.getStatus()) {
                    CallbackStatus.SUCCESS,
                    CallbackStatus.SUCCESS_EMPTY -> onSucceededSwipe(buttonAction, userId, fromLegacyAuthorized)
                    CallbackStatus.ERROR -> {
                        onFailedSwipe(userId)
                        APIError.showErrorMessage(response)
                    }
                    else -> {
                        onFailedSwipe(userId)
                        APIError.logWrongResponseParsing(response.getStatus())
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                onFailedSwipe(userId)
                APIError.showFailureMessage(t)
            }
        }
        return BaseCallback(mActivity, apiCallback)
    }

    /**
     * Callback used by the toolbar menu actions on a user
     * @param user the user concerned
     * @param action the menu action
     * @return BaseCallback injectable to API Call methods
     */
    fun getMessageCallback(user: User?, action: String): BaseCallback<ApiReturn> =
        BaseCallback(mActivity, MessageCallback(action, user, this))

    /**
     * Get the next page of a user list
     * @param initialization is it on first initialization request
     * @return BaseCallback injectable to API Call methods
     */
    fun getListMoreCallback(initialization: Boolean): BaseCallback<ApiReturn> {
        val apiCallback: Callback<ApiReturn> = object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                mLoadMore = false
                setLoader(false)
                when (response.getStatus()) {
                    CallbackStatus.SUCCESS -> {
                        val users: List<User> = RealmListHelper.getParsedUsers(response, mListTypeFrom)
                        RealmListHelper.saveUsersOnRealm(response, mListTypeFrom, users) {
                            RealmListHelper.copyUsersToAnOtherListOnRealm(
                                mListTypeFrom,
                                mSwipeType.key,
                                TemporizedIdsDao.get(ListType.SWIPED.toString())?.ids.toArrayList()
                            )
                            if (users.isNotEmpty()) {
                                initCards()
                            } else if (!initialization) {
                                if (getUserListFromRealm()?.users?.isEmpty() == true) {
                                    quitFragment()
                                }
                            }
                        }
                    }
                    CallbackStatus.ERROR -> quitFragment()
                    else -> {
                        APIError.logWrongResponseParsing(response.getStatus())
                    }
                }
            }
            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                quitFragment()
            }
        }
        return BaseCallback(mActivity, apiCallback)
    }

    /*
     ***********************************************************************************************
     * Android lifecycle Methods
     ***********************************************************************************************
     */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = SwipeFragmentBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@SwipeFragment
        }
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mActivity = activity as LoggedActivity
        this.lifecycle.addObserver(BroadcastAccountSubStateListener(this))
        super.onViewCreated(view, savedInstanceState)

        if (isHidden) return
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
            FirebaseCrashlyticsHelper.logInfo("swipe", "onViewCreated $mSwipeType, $mListTypeFrom")
            mTreatedCharmsCount = savedInstanceState.getInt(saveInstanceTreatedCharmsCount)
        }

        if (!isFragmentValid()) return

        mTreatedCharmsCount = MetaNotificationDao.get()?.counterCharms ?: 0

        // The elevation defines the order of the cards
        bind.cardContainer1.elevation = IntExtension.dpToPx(CardElevation.TOP_ELEVATION.elevation)
        bind.cardContainer2.elevation = IntExtension.dpToPx(CardElevation.MIDDLE_ELEVATION.elevation)
        bind.cardContainer3.elevation = IntExtension.dpToPx(CardElevation.BACK_ELEVATION.elevation)

        setTitle(true, false)

        if (savedInstanceState == null) {
            // Delete old lists before the first init
            UserListDao.delete(SwipeType.SECRET_ADMIRERS.key) {
                UserListDao.delete(SwipeType.USER_AND_LIST.key) {
                    init(true)
                }
            }
        } else {
            initCards()
        }
    }

    override fun setLayoutConfiguration() {
        super.setLayoutConfiguration(resizeWithKeyboard = true, addPaddingBottomWithTopViewValue = true)
    }

    override fun initCallbacks() {
        mHandleUseCharm = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (isVisible) {
                    setTitle()
                }
            }
        }

        val apiCallback: Callback<ApiReturn> = object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (response.getStatus()) {
                    CallbackStatus.SUCCESS -> {
                        mSecretAdmirersCount = response.body()?.firstItem?.let { Parser.parseLimit(it) }?.attributes?.value ?: 0
                        mSecretAdmirersCount.takeIf { count -> count > 0 }?.let { count ->
                            val limit = SwipeHelper.getRecommendationsLimit(count)
                            ApiCall.getRecommendations(
                                getSwipeUsersCallback(SwipeType.SECRET_ADMIRERS.key, limit),
                                limit
                            )
                        } ?: quitFragment()
                    }
                    CallbackStatus.ERROR ->
                        quitFragment()
                    else -> {
                        APIError.logWrongResponseParsing(response.getStatus())
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                quitFragment()
            }
        }
        getSecretAdmirersLimitCallback = BaseCallback(mActivity, apiCallback)
    }

    override fun onResume() {
        super.onResume()
        BroadcastHelper.registerBroadcast(hashMapOf(
            mHandleUseCharm to "USE_CHARM"
        ))
        if (shouldExecuteOnResume && isVisible) {
            reInitCardAnimation()
        } else {
            shouldExecuteOnResume = true
        }

        val binding = getTopCard().cardSubBinding

        (binding as? ProfileOtherBlocBinding)?.let { profileBinding ->
            profileBinding.magicModeLogo?.let { logo ->
                if (logo.visibility == View.VISIBLE && !MagicModeHelper.isActivated()) {
                    init(forceRefresh = true)
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            stopCardAnimation()
        } else {
            if (!isFragmentValid()) {
                mActivity.toHome()
                return
            }
            setTitle()
            val mUserList: UserList? = getUserListFromRealm()
            val user: User? = mUserList?.users?.let { if (it.isNotEmpty()) it[0] else null }
            if (user?.summary?.isBlocked == true) {
                getTopCard().swipeLeft()
            } else if (user?.summary?.isFaked == true) {
                getTopCard().swipeLeft()
            } else {
                updateMenu(user)
            }
            reInitCardAnimation()
            init()
        }
    }

    override fun onPause() {
        super.onPause()
        stopCardAnimation()
        BroadcastHelper.unregisterBroadcast(mHandleUseCharm)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        if (::mSwipeType.isInitialized) {
            savedInstanceState.putSerializable(saveInstanceSwipeType, mSwipeType)
        }
        if (::mListTypeFrom.isInitialized) {
            savedInstanceState.putString(saveInstanceListTypeFrom, mListTypeFrom)
        }
        savedInstanceState.putInt(saveInstanceTreatedCharmsCount, mTreatedCharmsCount)
    }

    /*
     ***********************************************************************************************
     * Others
     ***********************************************************************************************
     */

    fun reInitCardAnimation() {
        CardContainerHelper.reInitCardAnimation(getTopCard())
    }

    fun stopCardAnimation() {
        CardContainerHelper.stopCardAnimation(getTopCard())
    }

    override fun setToolbar() {
        super.setToolbar()
        bind.toolbar.title = null
        bind.toolbar.navigationIcon = ResourceExtension.getVectorDrawable(R.drawable.ic_arrow_toolbar)
        bind.toolbar.setNavigationOnClickListener {
            mActivity.onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Configure the toolbar menu for the given user.
     * @param user User related to the toolbar.
     */
    fun updateMenu(user: User?) {
        UserProfileHelper.updateMenu(activity = mActivity, toolbar = bind.toolbar, user = user) {currentUser, type ->
            getMessageCallback(currentUser, type)
        }
    }

    /**
     * Permit to control the visibility and the text of the view on top of each profile
     * Title change between modes implemented above
     * If called with meta param to true probably meta notification data had been updated
     * so we retrieve from the Realm the modification
     * @param meta to inform the meta notification data may have been updated
     * @param setLogo to hide the title
     */
    fun setTitle(meta: Boolean = false, setLogo: Boolean = false) {
        if (mSwipeType == SwipeType.CHARMS_CAROUSEL
            && meta) {
            MetaNotificationDao.get()?.let {
                mCharmsCount = it.counterCharms
            }
        }

        val hideTitle = if (!setLogo) {
            (mSwipeType == SwipeType.CHARMS_CAROUSEL && mCharmsCount == 0)
        } else {
            true
        }

        SwipeHelper.setTitleVisibility(bind, hideTitle)

        if (!hideTitle) {
            bind.title.text = when (mSwipeType) {
                SwipeType.CHARMS_CAROUSEL -> SwipeHelper.getCharmCountTitle(mCharmsCount)

                SwipeType.SECRET_ADMIRERS -> {
                    val secretAdmirersCount: Int = getUserListFromRealm(SwipeType.SECRET_ADMIRERS.key)?.users?.size ?: 0
                    mSecretAdmirersCount = secretAdmirersCount
                    AumApp.getQuantityString(R.plurals.secret_admirer, secretAdmirersCount)
                }

                SwipeType.USER_AND_LIST -> ListHelper.getTitle(mListTypeFrom)

                SwipeType.USER_AND_RECOMMENDATIONS -> AumApp.getString(R.string.home_users_title)
            }
        }
    }

    /**
     * Depending on the initial `mSwipeType`, we call different APIs,
     * and show the right title for the fragment.
     * Usually, we call this after a user interact with some data.
     */
    fun init(firstInit: Boolean = false, forceRefresh: Boolean = false) {
        if (isFragmentValid()) {
            toggleSwipeTypeProfileDependsOnMagicMode()

            when (mSwipeType) {
                SwipeType.CHARMS_CAROUSEL -> {
                    if (getUserListFromRealm()?.users.isNullOrEmpty()) {
                        setLoader(true)
                        ApiCall.getCarousel(
                            ResultState.Action.GET_USERS_FILTER_NON_HIDDEN,
                            getSwipeUsersCallback(mSwipeType.key)
                        )
                    } else {
                        initCards(forceRefresh)
                    }

                    if (mSwipeType == SwipeType.CHARMS_CAROUSEL) {
                        getTopCard().cardModel
                            ?.screenViewModel
                            ?.let { it as? ProfileScreenViewModel }
                            ?.data
                            ?.let { user ->
                                if (user.isHidden) {
                                    mActivity.openContextualShop(
                                        ContextualShopType.SUB,
                                        BuySourceValue.FREEMIUM_RESTRICTED,
                                        true
                                    )
                                }
                            }
                    }
                }

                SwipeType.SECRET_ADMIRERS -> {
                    setLoader(true)
                    ApiCall.getRecommendations(
                        getSwipeUsersCallback(mSwipeType.key, 4),
                        4
                    )
                }
                SwipeType.USER_AND_LIST -> initSwipeUserAndList(firstInit, forceRefresh)
                SwipeType.USER_AND_RECOMMENDATIONS -> initSwipeUserAndRecommendations(firstInit, forceRefresh)
            }
        }
    }

    /**
     * Initialization of the recommendations swipe: on first init the start user is put first on the list.
     */
    fun initSwipeUserAndRecommendations(firstInit: Boolean, forceRefresh: Boolean) {
        if (firstInit) {
            getFirstUser()?.let { user ->
                RealmListHelper.addUserAtFirstOnUserList(user, mSwipeType.key) {
                    initCards(forceRefresh)
                }
            } ?: kotlin.run {
                quitFragment()
            }
        } else {
            initCards(forceRefresh)
        }
    }

    fun initSwipeUserAndList(firstInit: Boolean, forceRefresh: Boolean) {
        if (firstInit) {
            getFirstUser()?.let { user ->
                if (mListTypeFrom.isNotEmpty()) {
                    RealmListHelper.addUserAtFirstOnUserList(user, mSwipeType.key) {
                        // After adding first user, get all following users
                        RealmListHelper.copyUsersToAnOtherListOnRealm(mListTypeFrom, mSwipeType.key,
                            TemporizedIdsDao.get(ListType.SWIPED.toString())?.ids.toArrayList()
                        ) {
                            initCards(forceRefresh)
                        }
                    }
                } else quitFragment()
            } ?: kotlin.run {
                quitFragment()
            }
        } else {
            initCards(forceRefresh)
        }
    }

    fun getFirstUser(): User? {
        val user = UserDao.get(mStartUserId?.toLong())
        user?.needSilent = false
        UserDao.update(user)
        return user
    }

    fun getFrom(user: User? = null): String {
        if (mSwipeType == SwipeType.CHARMS_CAROUSEL) {
            return SourceType.CHARM_CAROUSEL.type
        }
        if (mSwipeType == SwipeType.SECRET_ADMIRERS) {
            return SourceType.SECRET_ADMIRER_CAROUSEL.type
        }
        if (mSwipeType == SwipeType.USER_AND_RECOMMENDATIONS) {
            if (mSwipeType.localProduct) {
                return SourceType.LOCAL_PRODUCT.type
            }
        }
        if (user != null) {
            return user.getFrom(mListTypeFrom) ?: ""
        }
        return ""
    }

    /* UserList Management Methods*/

    /**
     * Get instance of UserList from Realm
     * @param keyOverride define the type of UserList we want to access (or key value)
     * @return UserList from Realm
     */
    fun getUserListFromRealm(keyOverride: String? = null): UserList? {
        return UserListDao.get(keyOverride ?: mSwipeType.key)
    }

    /**
     * Worker method - call several times :
     * - after each swipe action to add a new card if the userList has more than 2 items into their list.
     * - after the filling of the userList with comes from server.
     */
    fun initCards(forceRefresh: Boolean = false) {
        val users = getUserListFromRealm()?.users
        if (!users.isNullOrEmpty()) {
            initCard(getTopCard(), users[0], onInitFirstCard =  {
                val topCard = getBackCard()
                onNewTopCard(topCard)
                if (!SharedPreferencesHelper.get().getBoolean(SWIPE_TUTO.key, false)) {
                    boundsEffectTutorialJob?.cancel()
                    boundsEffectTutorialJob = CoroutineScope(Main).launch {
                        showSwipeTutorial(this@SwipeFragment)
                    }
                }
            }, forceRefresh)
            if (users.size > 1) {
                initCard(getMiddleCard(), users[1], null, forceRefresh)
            }
            if (users.size > 2) {
                initCard(getBackCard(), users[2], null, forceRefresh)
            } else {
                // fewer than three users left: load more
                loadMore(true)
            }
        } else {
            if (forceRefresh && mSwipeType == SwipeType.USER_AND_RECOMMENDATIONS && mSwipeType.localProduct) {
                loadMore(true)
            } else
                quitFragment()
        }
    }

    /**
     * UI methods used for each swipe
     * @param userFromList user used for the card init
     * @param onInitFirstCard presence of the element to differentiate the initialization of top card
     */
    fun initCard(card: CardContainer?,
                 userFromList: User?,
                 onInitFirstCard: (() -> Unit)? = null,
                 forceRefresh: Boolean) {
        card?.let { cardContainer ->
            userFromList?.let { user ->
                if (cardContainer.cardModel == null
                    || forceRefresh
                    || user.profileState != ProfileState.FULL) {
                    val cardModel = CardModel(
                        uid = user.id,
                        type = CardModel.Type.USER,
                        screenViewModel = ProfileScreenViewModel(user)
                    )

                    CardContainerHelper.initCardContainer(
                        mActivity,
                        this,
                        cardModel,
                        cardContainer,
                        mSwipeType,
                        getFrom(user),
                        getFrom(user),
                        if (onInitFirstCard != null) SourceValue.CLICK.value else SourceValue.SWIPE.value
                    )

                    // Just for first card init
                    onInitFirstCard?.invoke()
                }
            }
        }
    }

    /* internal method to manipulate UI and CardController methods */

    /**
     * Scrolls to the target screen .
     * @param pos is the position we want to be scrolled to
     */
    fun setCurrentItemOnViewPager(pos: Int) {
        if (isBindInitialized()) {
            getTopCard().let {
                if (it.cardModel?.type == CardModel.Type.USER) {
                    (it.cardSubBinding as ProfileOtherBlocBinding).blocProfileHeader.profilePagerPictures.setCurrentItem(
                        pos,
                        true
                    )
                }
            }
        }
    }

    /**
     * Calls the API to refresh and add more items into our Adapter
     * @param initialization is it on first init call
     */
    fun loadMore(initialization: Boolean) {
        // if there are already a call into loadMoreCallback method, avoid duplicate call
        if (mLoadMore) return
        mLoadMore = true
        getUserListFromRealm()?.users?.let { users ->
            users.indices.map { i -> excludeUsersId.add(users[i].id) }
        }

        when (mSwipeType) {
            SwipeType.CHARMS_CAROUSEL -> {
                if (!hasFilterHiddenBeenCalled) {
                    ApiCall.getCarousel(
                        ResultState.Action.GET_USERS_FILTER_NON_HIDDEN,
                        getSwipeUsersCallback(mSwipeType.key, initialization = initialization)
                    )
                } else {
                    mLoadMore = false
                }
            }

            SwipeType.SECRET_ADMIRERS -> {
                // Call with a limit computed from the remaining secret admirers count
                if (!RealmListHelper.isRemain(getUserListFromRealm(), mSecretAdmirersCount)) {
                    SwipeHelper.getRecommendationsLimit(mSecretAdmirersCount).let { limit ->
                        ApiCall.getRecommendations(getSwipeUsersCallback(
                            mSwipeType.key,
                            limit,
                            initialization = initialization
                        ), limit)
                    }
                } else {
                    mLoadMore = false
                }
            }

            SwipeType.USER_AND_LIST -> {
                UtilNextUrlDao.get(mListTypeFrom)?.nextUrl?.let {
                    ApiCall.getNextOld(
                        it,
                        getListMoreCallback(initialization)
                    )
                } ?: kotlin.run { mLoadMore = false }
            }

            SwipeType.USER_AND_RECOMMENDATIONS -> {
                if (!mSwipeType.localProduct) {
                    ApiCall.getRecommendations(getSwipeUsersCallback(
                        mSwipeType.key,
                        fromRecommendations = true,
                        initialization = initialization
                    ), 10)
                } else {
                    ApiCall.getLocalProductsOld(10, getSwipeUsersCallback(
                        mSwipeType.key,
                        fromRecommendations = true,
                        initialization = initialization
                    ))
                }
            }
        }
    }

    private fun setLoader(loading: Boolean) {
        bind.swipeLoader.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Permit to dispatch call to hit into swipe method.
     * @param swipeState direction of the swipe.
     * @param cardModel the swiped card.
     */
    fun sendAnswer(swipeState: CardContainer.SwipeState?, cardModel: CardModel) {
        mSendCount++
        if (cardModel.type == CardModel.Type.USER) {
            try {
                val user = (cardModel.screenViewModel as? ProfileScreenViewModel)?.data
                user?.let { sendAnswerForUser(swipeState, cardModel, user) }
            } catch (e: Exception) {

            }
        } else {
            FirebaseCrashlyticsHelper.logError(this.toString(), Exception("cardModel type : ${cardModel.type}"))
        }
    }

    fun sendAnswerForUser(swipeState: CardContainer.SwipeState?, cardModel: CardModel, user: User) {
        when (swipeState) {
            CardContainer.SwipeState.SWIPING_RIGHT -> {
                when (val buttonAction = cardModel.rightButtonAction as? ButtonAction) {
                    ButtonAction.CHARM_ACCEPT,
                    ButtonAction.SECRET_ADMIRER_ACCEPT,
                    ButtonAction.SEND_CHARM -> {
                        ApiCall.invokeApiCallBasedOnModuleLegacyCharmStatus(
                            willInvokeLegacyCharm = {
                                val callback = DefaultCallback.PostCharmCallback(
                                    cardModel.id,
                                    fromSwipe = true,
                                    isAccepted = buttonAction == ButtonAction.CHARM_ACCEPT,
                                    onSuccess = { onSucceededSwipe(buttonAction, cardModel.id) },
                                    onFailure = { onFailedSwipe(cardModel.id) }
                                )

                                ApiCall.postCharmOld(
                                    userId = cardModel.id,
                                    from = getFrom(user),
                                    source = swipedUserCard.toString(),
                                    callback = callback
                                )
                            },
                            willInvokeLegacyRecommendation = {
                                if (buttonAction != ButtonAction.CHARM_ACCEPT) {
                                    ApiCall.authorizeContactUserOld(
                                        userId = cardModel.id,
                                        from = getFrom(user),
                                        source = swipedUserCard.toString(),
                                        callback = getAnswerCallback(buttonAction, cardModel.id, true)
                                    )
                                }
                            },
                            willInvokeRequest = {
                                if (buttonAction == ButtonAction.CHARM_ACCEPT) {
                                    ApiCall.acceptCharmOld(
                                        userId = cardModel.id,
                                        callback = getAnswerCallback(buttonAction, cardModel.id),
                                        from = getFrom(user),
                                        source = swipedUserCard.toString()
                                    )
                                }
                            }
                        )
                    }

                    ButtonAction.DISCUSS -> {
                        if (!ApplicationDao.isModuleLegacyCharmEnabled() || mSwipeType == SwipeType.CHARMS_CAROUSEL) {
                            ApiCall.deleteCharm(
                                cardModel.id,
                                getAnswerCallback(buttonAction, cardModel.id),
                                getFrom(user),
                                swipedUserCard.toString()
                            )
                        } else {
                            ApiCall.recommendationRefuse(
                                cardModel.id,
                                getAnswerCallback(buttonAction, cardModel.id),
                                getFrom(user),
                                swipedUserCard.toString()
                            )
                        }
                    }

                    else -> FirebaseCrashlyticsHelper.logError(
                        this.toString(),
                        Exception("rightButtonAction: $swipeState/$mSwipeType/$buttonAction")
                    )
                }
            }

            CardContainer.SwipeState.SWIPING_LEFT -> {
                when (val buttonAction = cardModel.leftButtonAction as? ButtonAction) {
                    ButtonAction.CHARM_REFUSE -> {
                        ApiCall.deleteCharm(
                            cardModel.id,
                            getAnswerCallback(buttonAction, cardModel.id),
                            getFrom(user),
                            swipedUserCard.toString()
                        )
                    }

                    ButtonAction.SWIPE_PASS, ButtonAction.SECRET_ADMIRER_REFUSE -> {
                        if (!ApplicationDao.isModuleLegacyCharmEnabled()) {
                            ApiCall.deleteCharm(
                                cardModel.id,
                                getAnswerCallback(buttonAction, cardModel.id),
                                getFrom(user),
                                swipedUserCard.toString()
                            )
                        } else {
                            ApiCall.recommendationRefuse(
                                cardModel.id,
                                getAnswerCallback(buttonAction, cardModel.id),
                                getFrom(user),
                                swipedUserCard.toString()
                            )
                        }
                    }

                    else -> FirebaseCrashlyticsHelper.logError(
                        this.toString(),
                        Exception("leftButtonAction: $swipeState/$mSwipeType/$buttonAction")
                    )
                }
            }

            else -> FirebaseCrashlyticsHelper.logError(
                this.toString(),
                Exception("mSwipeType: $swipeState/$mSwipeType")
            )
        }
    }

    fun updateCountAfterApiAnswer() {
        when (mSwipeType) {
            SwipeType.CHARMS_CAROUSEL -> mCharmsCount--
            SwipeType.SECRET_ADMIRERS -> mSecretAdmirersCount--
            else -> {}
        }
    }

    /**
     * Permit to process at each swipe action.
     * Only processing if we are on last action
     * @param isFail if the action fail or not
     */
    fun checkAnswer(isFail: Boolean) {
        mSendCount--
        if (mSendCount <= 0) {
            if (mSwipeType == SwipeType.CHARMS_CAROUSEL && mCharmsCount == 0) {
                getUserListFromRealm()?.users?.let { users ->
                    if (users.isEmpty()) {
                        val moduleSecretAdmirersEnable = ApplicationDao.isModuleSecretAdmirersEnable()
                        if (!isFail && moduleSecretAdmirersEnable) {
                            // setTitle UI while secret admirer
                            setTitle(false, true)
                            animationRunning = true
                            needTerminated = alreadyGetSecretAdmirer
                            SwipeHelper.setAnimation(bind, this)
                            if (!needTerminated) {
                                ApiCall.getSecretAdmirersLimit(getSecretAdmirersLimitCallback, mTreatedCharmsCount)
                            }
                        } else {
                            quitFragment()
                        }
                        return
                    }
                }
            }

            if (mSwipeType == SwipeType.SECRET_ADMIRERS && mSecretAdmirersCount == 0) {
                getUserListFromRealm()?.users?.let { users ->
                    if (users.isEmpty()) {
                        if (!isFail) {
                            val countCharm = MetaNotificationDao.get()?.counterCharms ?: 0
                            setTitle(false, true)
                            animationRunning = true
                            needTerminated = countCharm == 0
                            SwipeHelper.setAnimation(bind, this)
                            if (!needTerminated) {
                                ApiCall.getCarousel(
                                    ResultState.Action.GET_USERS_FILTER_NON_HIDDEN,
                                    getSwipeUsersCallback(SwipeType.CHARMS_CAROUSEL.key)
                                )
                            }
                        } else {
                            quitFragment()
                        }
                        return
                    }
                }
            }

            if (mSwipeType == SwipeType.USER_AND_LIST) {
                getUserListFromRealm()?.users?.let {
                    if (it.isNotEmpty()) return
                }

                mSwipeType = SwipeType.USER_AND_RECOMMENDATIONS
                getUserListFromRealm()?.users?.let {
                    if (it.isNotEmpty()) {
                        setTitle()
                        initCards()
                        return
                    }
                }

                setLoader(true)
                // if no users left from list, fall back to recommendations
                loadMore(false)
            }
        }
    }

    /**
     * Verify that the mandatory fields are initialized
     */
    fun isFragmentValid(): Boolean {
        if (!(::mSwipeType.isInitialized)) {
            FirebaseCrashlyticsHelper.logError(this.toString(), Exception("mSwipeType has not been initialized"))
        } else if (!(::mListTypeFrom.isInitialized)) {
            FirebaseCrashlyticsHelper.logError(this.toString(), Exception("mListTypeFrom has not been initialized"))
        } else {
            return true
        }

        mStartUserId?.let {
            // Recover swipe type from the start user
            mSwipeType = SwipeType.USER_AND_RECOMMENDATIONS
            mListTypeFrom = ""
            FirebaseCrashlyticsHelper.logError(this.toString(), Exception("SwipeFragment saved by mStartUserId"))
            return true
        }

        mActivity.toHome()
        FirebaseCrashlyticsHelper.logError(this.toString(), Exception("SwipeFragment can't be initialized"))
        return false
    }

    private fun quitFragment() {
        if (animationRunning) {
            needTerminated = true
        } else if (isVisible) {
            mActivity.onBackPressedDispatcher.onBackPressed()
        }
    }

    fun onBackPressed() {
        try {
            (getTopCard().cardModel?.cardController as? SwipeCardUserController)?.onDestroy()
            (getMiddleCard().cardModel?.cardController as? SwipeCardUserController)?.onDestroy()
            (getBackCard().cardModel?.cardController as? SwipeCardUserController)?.onDestroy()
        } catch (e: Exception) {
            FirebaseCrashlyticsHelper.logError("CardModel.cardController", Exception("$e - is not a SwipeCardUserController"))
        }

        when (mSwipeType) {
            SwipeType.SECRET_ADMIRERS -> {
                ApiCall.recommendationRefuse(
                    getTopCard().cardModel?.id,
                    null,
                    getFrom(),
                    SourceValue.BACK_FROM_SECRET_ADMIRER.value
                )
            }
            SwipeType.USER_AND_LIST, SwipeType.USER_AND_RECOMMENDATIONS -> {
                val user = UserDao.get(mStartUserId?.toLong())
                UserListDao.removeUserOnList(mSwipeType.key, user)
            }
            else -> { }
        }
    }

    fun onNewTopCard(swipedCardContainer: CardContainer) {
        getTopCard().let { topCardContainer ->
            (topCardContainer.cardModel?.screenViewModel as? ProfileScreenViewModel)?.data.let {
                updateMenu(it)
            }
            CardContainerHelper.initTopCardContainer(topCardContainer, swipedCardContainer)
            SwipeAnimationHelper.setIconAccordingToSwipeAction(topCardContainer)
        }
    }

    fun resetCard(card: CardContainer) {
        card.cardModel = null
        card.translationX = 0f
        card.rotation = 0f
        card.setBlockMove(true)
        UserProfileHeaderHelper.stopPicturesAutoScrollAnimation(card)
        card.visibility = View.GONE
    }

    fun changeCardOrder(swipedCardContainer: CardContainer) {
        try {
            (swipedCardContainer.cardModel?.cardController as SwipeCardUserController)?.onDestroy()
        } catch (e: Exception) {
            FirebaseCrashlyticsHelper.logError("CardModel.cardController", Exception("$e - is not a SwipeCardUserController"))
        }

        val topCard = getTopCard()
        val middleCard = getMiddleCard()
        val backCard = getBackCard()

        topCard.elevation = IntExtension.dpToPx(CardElevation.BACK_ELEVATION.elevation)
        middleCard.elevation = IntExtension.dpToPx(CardElevation.TOP_ELEVATION.elevation)
        backCard.elevation = IntExtension.dpToPx(CardElevation.MIDDLE_ELEVATION.elevation)

        onNewTopCard(swipedCardContainer)
        resetCard(getBackCard())

        val users = getUserListFromRealm()?.users
        if ((users?.size ?: 0) <= 3) {
            if (users.isNullOrEmpty() || users.size <= 1) {
                setLoader(true)
            }
            loadMore(false)
        } else {
            users?.get(3)?.let {
                val cardModel = CardModel(
                    uid = it.id,
                    type = CardModel.Type.USER,
                    screenViewModel = ProfileScreenViewModel(it)
                )
                CardContainerHelper.initCardContainer(mActivity, this, cardModel, topCard, mSwipeType,
                    getFrom(it), getFrom(it), SourceValue.SWIPE.value)
            }
        }

        val firstUser = users?.firstOrNull()
        UserListDao.removeUserOnList(mSwipeType.key, firstUser)
        if (mSwipeType != SwipeType.SECRET_ADMIRERS) {
            UserListDao.removeUserOnList(SwipeType.SECRET_ADMIRERS.key, firstUser)
        }
        if (mSwipeType != SwipeType.USER_AND_RECOMMENDATIONS) {
            UserListDao.removeUserOnList(SwipeType.USER_AND_RECOMMENDATIONS.key, firstUser)
        }
        CoroutineScope(Main).launch {
            delay(150)
            getTopCard().setBlockMove(false)
            getBackCard().setSwiping(false)
        }
    }

    /*
     ***********************************************************************************************
     * CardContainer related
     ***********************************************************************************************
     */

    fun getTopCard(): CardContainer {
        val topCardElevation = IntExtension.dpToPx(CardElevation.TOP_ELEVATION.elevation)
        if (topCardElevation == bind.cardContainer1.elevation)
            return bind.cardContainer1
        else if (topCardElevation == bind.cardContainer2.elevation)
            return bind.cardContainer2
        else if (topCardElevation == bind.cardContainer3.elevation)
            return bind.cardContainer3

        // Fallback when no elevation matches
        return bind.cardContainer1
    }

    fun getMiddleCard(): CardContainer {
        val middleCardElevation = IntExtension.dpToPx(CardElevation.MIDDLE_ELEVATION.elevation)
        if (middleCardElevation == bind.cardContainer1.elevation)
            return bind.cardContainer1
        else if (middleCardElevation == bind.cardContainer2.elevation)
            return bind.cardContainer2
        else if (middleCardElevation == bind.cardContainer3.elevation)
            return bind.cardContainer3

        // Fallback when no elevation matches
        return bind.cardContainer1
    }

    fun getBackCard(): CardContainer {
        val backCardElevation = IntExtension.dpToPx(CardElevation.BACK_ELEVATION.elevation)
        if (backCardElevation == bind.cardContainer1.elevation)
            return bind.cardContainer1
        else if (backCardElevation == bind.cardContainer2.elevation)
            return bind.cardContainer2
        else if (backCardElevation == bind.cardContainer3.elevation)
            return bind.cardContainer3

        // Fallback when no elevation matches
        return bind.cardContainer1
    }

    /* CardListener Management */

    override fun onBoundsEffectLeft(cardContainer: CardContainer) {
        SwipeAnimationHelper.onCancelAction(cardContainer)
        bind.lottieBoundsLeft.playLottieAnimation(
            canAutoRepeat = false,
            onAnimationStart = { bind.lottieBoundsLeft.alpha = 1f },
            onAnimationEnd = { bind.lottieBoundsLeft.alpha = 0f }
        )
    }

    override fun onBoundsEffectRight() {
        bind.lottieBoundsRight.playLottieAnimation(
            canAutoRepeat = false,
            onAnimationStart = { bind.lottieBoundsRight.alpha = 1f },
            onAnimationEnd = { bind.lottieBoundsRight.alpha = 0f }
        )
    }

    override fun onCardSwipeGestureMove(
        cardContainer: CardContainer,
        swipeState: CardContainer.SwipeState,
        directionalDistance: Float
    ) {
        boundsEffectTutorialJob?.cancel()
        bind.toolbar.menu.close()
        SwipeAnimationHelper.onMoveAction(cardContainer, swipeState)
        UserProfileHeaderHelper.stopPicturesAutoScrollAnimation(cardContainer)
    }

    override fun onCardScrolledEnough(cardModel: CardModel?) {
        (cardModel?.let {
            if (it.type == CardModel.Type.USER) {
                it.screenViewModel
            } else null
        } as? ProfileScreenViewModel)?.data?.let { user ->
            user.postVisit(getFrom(user), SourceValue.SCROLL.value)
        }
    }

    override fun onCardSwipeCancel(cardContainer: CardContainer) {
        SwipeAnimationHelper.onCancelAction(cardContainer)
        UserProfileHeaderHelper.initPicturesAutoScrollAnimation(cardContainer)
    }

    override fun canSwipe(swipedCardContainer: CardContainer, swipeState: CardContainer.SwipeState): Boolean {
        swipedCardContainer.cardModel?.let { cardModel ->
            val account = AccountDao.get()
            val isHidden = (cardModel.screenViewModel as? ProfileScreenViewModel)?.data?.isHidden == true
            return when (swipeState) {

                CardContainer.SwipeState.SWIPING_RIGHT -> {
                    if (mSwipeType == SwipeType.CHARMS_CAROUSEL) {
                        return !isHidden
                    }

                    if (account?.sex == 1) {
                        return true
                    }

                    if (cardModel.type == CardModel.Type.USER) {
                        when (cardModel.rightButtonAction as? ButtonAction) {
                            ButtonAction.SEND_CHARM -> {
                                if (
                                    account != null
                                    && account.subscription?.canCharm() == true
                                ) {
                                    true
                                } else {
                                    mActivity.openContextualShop(
                                        shopType = ContextualShopType.CHARM,
                                        source = BuySourceValue.NOT_ENOUGH_CHARM,
                                        isShownAutomatically = false
                                    )
                                    false
                                }
                            }

                            else -> true
                        }
                    } else {
                        FirebaseCrashlyticsHelper.logError(this.toString(), Exception("$mSwipeType/${cardModel.type}"))
                        true
                    }
                }

                CardContainer.SwipeState.SWIPING_LEFT -> {
                    if (mSwipeType == SwipeType.CHARMS_CAROUSEL) {
                        return !isHidden
                    }
                    true
                }

                CardContainer.SwipeState.NOT_SWIPING -> {
                    false
                }
            }
        }

        return true
    }

    override fun onCardSwiped(swipedCardContainer: CardContainer, swipeState: CardContainer.SwipeState) {
        swipedCardContainer.cardModel?.let { cardModel ->
            // Adding user to the list of swiped users
            RealmListHelper.addToTemporizedSwipedIds(cardModel.id)

            when (cardModel.type) {
                CardModel.Type.USER -> {
                    swipedUserCard += 1
                    sendAnswer(swipeState, cardModel)
                }
            }
        }
        changeCardOrder(swipedCardContainer)
    }

    override fun performAfterFreemium() {
        if (::mSwipeType.isInitialized && mSwipeType == SwipeType.CHARMS_CAROUSEL) {
            getTopCard().cardModel
                ?.screenViewModel
                ?.let { it as? ProfileScreenViewModel }
                ?.data
                ?.let { user ->
                    if (user.isHidden) {
                        mActivity.openContextualShop(
                            ContextualShopType.SUB,
                            BuySourceValue.FREEMIUM_RESTRICTED,
                            true
                        )
                    }
                }
        }
    }

    override fun swipeAnimationComplete() {
        animationRunning = false
        if (needTerminated) {
            quitFragment()
        } else {
            initCards()
            AnimationHelper.toggleAlphaAnimation(1000, View.GONE, bind.swipeBgAnimation)
            AnimationHelper.toggleAlphaAnimation(0, View.GONE, bind.swipeVideoviewAnimation)
            bind.swipeVideoviewAnimation.setOnPreparedListener(null)
        }
    }

    private fun isBindInitialized(): Boolean = ::bind.isInitialized

    /* MAGIC MODE */

    /**
     * Sets the local product mode of the recommendations swipe according to [MagicModeHelper.isActivated].
     */
    fun toggleSwipeTypeProfileDependsOnMagicMode() {
        if (MagicModeHelper.isActivated()) {
            if (mSwipeType == SwipeType.USER_AND_RECOMMENDATIONS) {
                mSwipeType.localProduct = true
            }
        } else if (!MagicModeHelper.isActivated()) {
            if (mSwipeType == SwipeType.USER_AND_RECOMMENDATIONS) {
                mSwipeType.localProduct = false
            }
        }
    }

    fun deleteUserList() {
        UserListDao.delete("swipeCharmsCarousel")
    }

    fun refreshAfterSubPurchasedFromContextualShop() {
        excludeUsersId.clear()
        ApiCall.getCarousel(
            ResultState.Action.GET_USERS_FILTER_NON_HIDDEN,
            getSwipeUsersCallback(mSwipeType.key, initialization = true)
        )
    }

    fun onSucceededSwipe(buttonAction: ButtonAction?, userId: Long, fromLegacyAuthorized: Boolean = false) {
        updateCountAfterApiAnswer()
        checkAnswer(false)
        // clean the user's sub classes
        UserDao.get(userId)?.let { user ->
            UserDao.cleanSubClasses(user.id) {
                // Update inContact status for charm and recommendation sends and receptions
                if (
                    (fromLegacyAuthorized && buttonAction == ButtonAction.SEND_CHARM)
                    || buttonAction == ButtonAction.CHARM_ACCEPT
                    || buttonAction == ButtonAction.SECRET_ADMIRER_ACCEPT
                ) {
                    user.inContact = true
                    UserDao.update(user)
                }
            }
        }

        when (buttonAction) {
            ButtonAction.CHARM_REFUSE -> {
                ActivityScoreHelper.addPointForActivityScore(ActivityScoreAction.CHARM_REFUSE)
            }
            ButtonAction.SWIPE_PASS, ButtonAction.SECRET_ADMIRER_REFUSE -> {
                ActivityScoreHelper.addPointForActivityScore(ActivityScoreAction.RECOMMENDATIONS_REFUSE)
            }
            ButtonAction.CHARM_ACCEPT,
            ButtonAction.SECRET_ADMIRER_ACCEPT,
            ButtonAction.SEND_CHARM -> {
                ActivityScoreHelper.addPointForActivityScore(ActivityScoreAction.CHARM_SEND_OR_ACCEPTED)
            }
            else -> { }
        }

        if (mSwipeType == SwipeType.CHARMS_CAROUSEL) {
            setTitle()
        }

        removeStartUserFromLocalProducts(userId)
    }

    fun onFailedSwipe(userId: Long) {
        updateCountAfterApiAnswer()
        checkAnswer(true)
        removeStartUserFromLocalProducts(userId)
    }

    fun removeStartUserFromLocalProducts(userId: Long) {
        if (mSwipeType == SwipeType.USER_AND_RECOMMENDATIONS && mStartUserId != null && userId == mStartUserId?.toLong()) {
            UserDao.get(userId)?.let { user ->
                UserListDao.removeUserOnList("localProducts", user) {
                    // notify the local products list of the change
                    BroadcastHelper.throwBroadcast("UPDATE_LOCAL_PRODUCT_LIST")
                }
            }
        }
    }
}
