/*
 * Builds a logged-in home screen as one grid list of cells kept in a Home model and shown through
 * an Ad_Home adapter. onResume and onHiddenChanged call init, which fetches the account when
 * needed and then goes through initBySex to initContent. initContent fills each section from Realm
 * when data is cached, or starts a request. Each callback writes its result to Realm and then
 * calls a setter, which updates home and calls updateHomeList. The flags labFailed, featureFailed,
 * localProductFirstCalled and localProductInfCalled decide whether the second users title stays,
 * and mFirstGet decides whether a fetched page replaces or extends the stored list.
 */
package com.zenneto.ui.fragment.logged.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zenneto.AumApp
import com.zenneto.R
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.model.home.Home
import com.zenneto.data.parser.Parser
import com.zenneto.data.parser.ParserUser
import com.zenneto.data.realmAum.Application
import com.zenneto.data.realmAum.Autopromo
import com.zenneto.data.realmAum.LabArticle
import com.zenneto.data.realmAum.UsersList
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmAum.account.AccountPromotedFeature
import com.zenneto.data.realmAum.util.UtilNextUrl
import com.zenneto.data.realmAum.util.UtilNotification
import com.zenneto.data.realmAum.util.UtilTimer
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.callback.base.CharmCallback
import com.zenneto.network.service.S_Application
import com.zenneto.network.service.S_Home
import com.zenneto.network.service.S_User
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.adapter.Ad_Home
import com.zenneto.ui.customView.RecyclerViewCustom
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.realm.RealmUtils
import com.zenneto.util.shop.PaymentUtils
import com.zenneto.util.ui.UIUtils

import io.realm.Realm

import java.text.Normalizer

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements Ad_Home.OnActionListener so that taps in the adapter's cells come back to the to*,
 * charm and loadMore overrides below, which mostly hand off to the host activity.
 */
class F_Home : F_Base(), Ad_Home.OnActionListener {
    /**
     * Assigned in onActivityCreated. Every Realm query, callback and navigation call here goes
     * through it, so none of them may run before that assignment.
     */
    private lateinit var mActivity: Ac_Logged
    private lateinit var layoutView: View
    /**
     * Null until the first updateHomeList call creates it. Later calls reuse it and only notify it
     * of changes.
     */
    private var mHomeAdapter: Ad_Home? = null
    /**
     * A detached copy of the first Account row, refreshed by init, initBySex and setHeader. Its
     * sex value 0 or 1 decides which sections are built.
     */
    private var mAccount: Account? = null
    /**
     * Copied from Application.moduleLab in onActivityCreated. It stays false when there is no
     * Application row.
     */
    private var labEnable: Boolean = false
    /**
     * True while the lab or feature section has nothing to show. isProductInfTitleNeeded reads
     * both flags.
     */
    private var labFailed = false
    private var featureFailed = false
    /**
     * Set once the matching request has succeeded and its write has been queued. Nothing in this
     * class resets them.
     */
    var localProductFirstCalled = false
    var localProductInfCalled = false
    /**
     * Holds init's forceRefresh value until accountCallback passes it to initBySex and clears it.
     */
    private var mForceRefresh: Boolean = false
    /**
     * Filled by newInstance from the bundle, or replaced by "LINK_SHOP" in onActivityCreated, and
     * used once there to open another screen.
     */
    private var mLink: String? = null
    private var mUserId: String? = null
    private var mUserCharmed: Boolean = false
    private lateinit var accountCallback: BaseCallback<ApiReturn>
    private lateinit var autoPromoCallback: BaseCallback<ApiReturn>
    private lateinit var labCallback: BaseCallback<ApiReturn>
    private lateinit var localProductFirstCallback: BaseCallback<ApiReturn>
    /**
     * initLocalProductInf sets it to true before fetching and to false when it uses the cache. The
     * Inf transaction clears it after deleting the old row, so later loadMore pages append.
     */
    var mFirstGet: Boolean = false // When true the next inf list replaces the cached one
    private lateinit var localProductInfCallback: BaseCallback<ApiReturn>

    /**
     * Span count of the grid: 4 on tablets, 2 otherwise. Full-row cells take all of the spans.
     */
    val fullCell: Int = if (UIUtils.isTablet()) 4 else 2
    /**
     * A grid cell always takes one span, so a row holds 2 cells on a phone and 4 on a tablet.
     */
    val gridCell: Int
        get() = 1

    /**
     * Ordered cells of the screen. Sections are added or replaced by key through update,
     * updateUsers and remove, and the adapter is built over home.cells.
     */
    private val home = Home()

    /**
     * Builds the five callbacks once. Each wraps an anonymous Retrofit Callback in a BaseCallback
     * with mActivity, and every later enqueue reuses them, so this must run after mActivity is
     * set.
     */
    override fun initCallbacks() {
        accountCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                // Both result paths stop the full loader and the pull-to-refresh spinner before
                // the branch.
                setLoader(false)
                layoutView.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).isRefreshing = false
                // Only the two named result strings are handled. Any other value leaves the screen
                // as it is, but mForceRefresh is still cleared below.
                when (AumCallback.AccountCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        // Passes on the flag that init saved, so a forced account refresh also
                        // forces every section to be fetched again.
                        initBySex(mForceRefresh)
                        PaymentUtils.checkRenewSub(mActivity)
                    }
                    "CallbackError" -> setError(showRetry = true)
                }
                mForceRefresh = false
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                setLoader(false)
                layoutView.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).isRefreshing = false
                // Show the error screen only if there is no product to show
                if (layoutView.findViewById<RecyclerViewCustom>(R.id.list).childCount == 0) {
                    // The first positional argument is noConnexion, so the no-connection text is
                    // shown.
                    setError(true)
                } else {
                    APIError.showFailureMessage(t)
                }
            }
        })

        autoPromoCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                // On success, setViewPagerAutopromo reads the Autopromo rows from Realm, not from
                // this response, and adds the cell only if rows exist there.
                when (AumCallback.AutopromoCallback.onResponse(response)) {
                    "CallbackSuccess" -> setViewPagerAutopromo()
                    "CallbackError" -> APIError.showErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                APIError.showFailureMessage(t)
            }
        })

        localProductFirstCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (AumCallback.BaseCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        // Parsing and storing run in a background transaction under the fixed id
                        // "localProducts_First", which setListFirst and isProductInfTitleNeeded
                        // look up. setListFirst runs in OnSuccess, so it sees the committed list.
                        val realm = Realm.getDefaultInstance()
                        realm.executeTransactionAsync(Realm.Transaction { transaction ->
                            val users = ParserUser.parseUsers(response.body()?.data)
                            RealmUtils.copyToRealmOrUpdate(transaction, UsersList("localProducts_First", users))
                        }, Realm.Transaction.OnSuccess { setListFirst() })
                        realm.close()
                        // Set as soon as the write is queued, before it commits.
                        localProductFirstCalled = true
                    }
                    "CallbackError" -> APIError.showErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                APIError.showFailureMessage(t)
            }
        })

        // Serves both the first request from initLocalProductInf and every later page from
        // loadMore.
        localProductInfCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                // Hides the bottom loader that loadMore shows, on success and on failure alike.
                setLoaderMore(false)
                when (AumCallback.BaseCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        val realm = Realm.getDefaultInstance()
                        realm.executeTransactionAsync(Realm.Transaction { transaction ->
                            val users = ParserUser.parseUsers(response.body()?.data)
                            val localProductInf = transaction.where(UsersList::class.java).equalTo("id", "localProducts_Inf").findFirst()
                            // With mFirstGet true, the stored list is deleted and only this page
                            // is kept. Otherwise a stored list of 6 users plus a new page of 6
                            // gives 12, with the stored ones first, since they are inserted at
                            // index 0.
                            if (mFirstGet) {
                                localProductInf?.deleteFromRealm()
                                mFirstGet = false
                            } else if (localProductInf != null && !localProductInf.users.isEmpty()) { // Add old list
                                users.addAll(0, localProductInf.users)
                            }
                            RealmUtils.copyToRealmOrUpdate(transaction, UsersList("localProducts_Inf", users))
                        }, Realm.Transaction.OnSuccess { setListInf() })
                        // A second async transaction stores the paging data from this response
                        // under the same id. loadMore reads its nextUrl and does nothing when it
                        // is null.
                        realm.executeTransactionAsync { transaction ->
                            val utilNextUrl = UtilNextUrl("localProducts_Inf", response)
                            RealmUtils.copyToRealmOrUpdate(transaction, utilNextUrl)
                        }
                        realm.close()
                        // Marks the Inf fetch as done for isProductInfTitleNeeded, again before
                        // the queued writes commit.
                        localProductInfCalled = true
                    }
                    "CallbackError" -> APIError.showErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                setLoaderMore(false)
                APIError.showFailureMessage(t)
            }
        })

        labCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (AumCallback.BaseCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        // Only one article is stored and shown, however many the response holds.
                        val articles = Parser.parselabArticles(response.body()?.data)
                        if (!articles.isEmpty()) {
                            // In priority choose the highlighted one
                            var filterArticle: LabArticle? = null
                            // The loop does not stop at the first match, so the last highlighted
                            // article wins. If articles 2 and 4 are both highlighted, article 4 is
                            // chosen.
                            for (article in articles) {
                                if (article.isHighlighted) {
                                    filterArticle = article
                                }
                            }
                            // Else choose the first one
                            if (filterArticle == null) {
                                filterArticle = articles[0]
                            }
                            // A synchronous transaction on the activity's Realm, so setLab just
                            // below already finds this article.
                            mActivity.realm.executeTransaction { RealmUtils.copyToRealmOrUpdate(it, filterArticle) }
                        }
                        // Runs even for an empty response. setLab then shows any article stored
                        // earlier, or marks the lab as failed.
                        setLab()
                    }
                    "CallbackError" -> {
                        // Marks the lab section as absent, which can let isProductInfTitleNeeded
                        // drop the second title.
                        labFailed = true
                        APIError.showErrorMessage(response)
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                labFailed = true
                APIError.showFailureMessage(t)
            }
        })
    }

    override fun initOnClickListeners() {
        // Retry forces a full refresh, with the animation flag set.
        layoutView.findViewById<TextView>(R.id.retry).setOnClickListener {
            init(true, true)
        }
        layoutView.findViewById<LinearLayout>(R.id.comfirm_account).setOnClickListener {
            mActivity.toMinorFrag("Minor_ConfirmAccount")
        }
    }

    override fun initOtherListeners() {
        // Pull-to-refresh forces every section to be fetched again. setLoader keeps the list
        // visible when it already has children.
        layoutView.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).setOnRefreshListener {
            init(true, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_home, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The cast throws if the host is not an Ac_Logged. mActivity is assigned before super runs
        // because the fragment's setup reads it.
        mActivity = activity as Ac_Logged
        super.onActivityCreated(savedInstanceState)

        setToolbar()
        // Check module presence
        val application = mActivity.realm.where(Application::class.java).findFirst()
        // Without an Application row, labEnable and labFailed keep their defaults.
        application?.let {
            labEnable = it.moduleLab
            if (!labEnable) {
                labFailed = true
            }
        }

        // toShop equal to 1 overrides any link from the bundle, so the shop opens instead. Of the
        // links, only LINK_PROFILE and LINK_THREAD need mUserId and are skipped when it is null.
        val account = mActivity.realm.where(Account::class.java).findFirst()
        if (account?.user?.more?.toShop == 1) {
            mLink = "LINK_SHOP"
        }
        // Open the screen requested by the link
        when (mLink) {
            "LINK_PROFILE" -> mUserId?.let { mActivity.toProfileOther(it, mUserCharmed, "pushNotif") }
            "LINK_CHARMS" -> toCarousel()
            "LINK_VISITS" -> toVisits()
            "LINK_BASKETS" -> toBaskets()
            "LINK_SEARCH" -> mActivity.toSearch()
            "LINK_SHOP" -> mActivity.toShop(false)
            "LINK_THREAD" -> mUserId?.let { mActivity.toThread(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // An unconfirmed account is refetched on every resume while the fragment is visible, so
        // confirming elsewhere hides the banner. The unforced init below still runs after it.
        if (isVisible && mAccount != null && !mAccount!!.isConfirmed) {
            init(true, false)
        }
        // Runs on every resume. It uses cached data when the account exists and the "Account"
        // timer check passes.
        init(false, true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(com.adopteunmec.androidbr.R.menu.menu_home, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Only menu_recent is handled here. super is still called for every item.
        if (id == R.id.menu_recent) {
            toVisitsRecent()
        }

        return super.onOptionsItemSelected(item)
    }

    /*
    The hidden state change when current fragment is viewed or is not viewed anymore
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The action bar belongs to the activity, so this fragment sets its own toolbar again
        // whenever it is shown.
        if (!hidden) {
            setToolbar()
            init(false, false)
        }
    }

    private fun setToolbar() {
        mActivity.setSupportActionBar(layoutView.findViewById(R.id.toolbar))
        // Clearing the title leaves the toolbar without text.
        layoutView.findViewById<Toolbar>(R.id.toolbar).title = null
        // Makes the fragment take part in the options menu, so onCreateOptionsMenu adds menu_home.
        setHasOptionsMenu(true)
    }

    private fun init(forceRefresh: Boolean, animation: Boolean) {
        // Detached copy of the stored account, or null when there is no Account row.
        mAccount = RealmUtils.copyFromRealmNullable(mActivity.realm, mActivity.realm.where(Account::class.java).findFirst())
        // Fetches when there is no stored account, when the "Account" timer check fails, or when
        // forced. accountCallback then goes on to initBySex. Otherwise the screen is built from
        // cache straight away.
        if (mAccount == null || !UtilTimer.checkTimer("Account") || forceRefresh) {
            mForceRefresh = forceRefresh
            setLoader(true)
            val sUser = HttpsClient.getInstance().createApiService(S_User::class.java)
            sUser.account.enqueue(accountCallback)
        } else {
            initBySex(false)
        }
    }

    private fun initBySex(forceRefresh: Boolean) {
        // Hides any earlier error block and shows the list again before the sections are built.
        layoutView.findViewById<LinearLayout>(R.id.error_bloc).visibility = View.GONE
        layoutView.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).visibility = View.VISIBLE
        // Read again so that every section uses the account as stored now, including after a
        // fetch.
        mAccount = RealmUtils.copyFromRealmNullable(mActivity.realm, mActivity.realm.where(Account::class.java).findFirst())
        setVisibility()
        setHeader()
        initContent(forceRefresh)
    }

    private fun setVisibility() {
        // The confirm banner also shows when mAccount is null, because null is not equal to true.
        layoutView.findViewById<LinearLayout>(R.id.comfirm_account).visibility = if (mAccount?.isConfirmed == true) View.GONE else View.VISIBLE
        // Keeps a disabled lab counted as failed.
        if (!labEnable) {
            labFailed = true
        }
    }

    /**
     * Adds the notification cell and, for sex 0, the charms-left cell, then refreshes the list.
     */
    fun setHeader() {
        mAccount = RealmUtils.copyFromRealmNullable(mActivity.realm, mActivity.realm.where(Account::class.java).findFirst())
        val utilNotification = mActivity.realm.where(UtilNotification::class.java).findFirst()
        // Each counter falls back to 0 when there is no UtilNotification row.
        home.update(Home.HomeCell(Home.HomeNotification(
                utilNotification?.baskets ?: 0,
                utilNotification?.charms ?: 0,
                utilNotification?.visits ?: 0,
                mAccount?.sex)))
        // A sex of 1 or null skips this cell.
        if (mAccount?.sex == 0) {
            val accountSubscription = mAccount?.subscription
            home.update(Home.HomeCell(Home.HomeCharmsLeft(accountSubscription)))
        }

        updateHomeList()
    }

    private fun updateHomeList() {
        // If no more title needed remove it
        if (!isProductInfTitleNeeded()) {
            home.remove("homeUsersInfTitle")
        }
        // modulePayment and the sex 0 flag are fixed when the adapter is created. Later calls only
        // notify it of changes and do not rebuild it.
        if (mHomeAdapter == null) {
            val application = mActivity.realm.where(Application::class.java).findFirst()
            mHomeAdapter = Ad_Home(home.cells, application?.modulePayment ?: false, mAccount?.sex == 0)
            mHomeAdapter!!.setListener(this)
            layoutView.findViewById<RecyclerViewCustom>(R.id.list).adapter = mHomeAdapter
        } else {
            mHomeAdapter!!.notifyDataSetChanged()
        }
        layoutView.findViewById<RecyclerViewCustom>(R.id.list).scrollOnLoadMore()

        // The grid layout manager is attached only once, on the first update.
        if (layoutView.findViewById<RecyclerViewCustom>(R.id.list).layoutManager == null) {
            val myGrid = GridLayoutManager(AumApp.context, fullCell)
            myGrid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The adapter is looked up at call time, since it is attached before the
                    // layout manager.
                    val adapter = layoutView.findViewById<RecyclerViewCustom>(R.id.list)?.adapter
                    // View types 10 to 12 are grid cells, the others take the full row
                    return when (adapter?.getItemViewType(position)) {
                        // With fullCell 2 on a phone, a view type 10 cell spans 1 column, so two
                        // sit side by side. A type 3 cell spans both columns. Any type not listed
                        // also spans the full row.
                        11, 12, 10 -> gridCell
                        0, 1, 2, 3, 4, 5, 6 -> fullCell
                        else -> fullCell
                    }
                }
            }
            layoutView.findViewById<RecyclerViewCustom>(R.id.list).layoutManager = myGrid
        }
    }

    private fun initContent(forceRefresh: Boolean) {
        // Sections start in this order: first list, autopromos for sex 1, feature, lab when
        // enabled, then the second list, which only sex 0 gets. Each may fill in later from its
        // callback.
        initLocalProductFirst(forceRefresh)

        // Autopromos sections
        if (mAccount?.sex == 1) {
            val autoPromos = mActivity.realm.where(Autopromo::class.java).findAll()
            // Autopromos are requested only when none are stored. After that, the cached rows are
            // reused until something clears them.
            if (autoPromos == null || autoPromos.isEmpty()) {
                val sHome = HttpsClient.getInstance().createApiService(S_Home::class.java)
                sHome.autopromos.enqueue(autoPromoCallback)
            } else {
                setViewPagerAutopromo()
            }
        }

        // Feature section
        setFeature()

        // Lab section
        if (labEnable) {
            initLab(forceRefresh)
        }

        // Local product inf
        initLocalProductInf(forceRefresh)
    }

    private fun initLocalProductFirst(forceRefresh: Boolean) {
        val localProduct = mActivity.realm.where(UsersList::class.java).equalTo("id", "localProducts_First").findFirst()
        // 6 users on a phone fill 3 rows of 2, and 8 users on a tablet fill 2 rows of 4.
        val count = (if (UIUtils.isTablet()) 8 else 6)
        // Show already saved data
        if (localProduct != null && localProduct.users != null && !localProduct.users.isEmpty() && !forceRefresh) {
            // The cache is used only when the stored list is non-empty and no refresh is forced.
            // Otherwise the request's callback stores the list and then calls setListFirst.
            setListFirst()
        } else {
            val sHome = HttpsClient.getInstance().createApiService(S_Home::class.java)
            sHome.getLocalProductsFirst(count).enqueue(localProductFirstCallback)
        }
    }

    private fun initLab(forceRefresh: Boolean) {
        // Article
        val lab = mActivity.realm.where(LabArticle::class.java).findFirst()
        // Refetches when no article is stored or a refresh is forced.
        if (lab == null || forceRefresh) {
            val sHome = HttpsClient.getInstance().createApiService(S_Home::class.java)
            sHome.lab.enqueue(labCallback)
        } else {
            setLab()
        }
    }

    private fun initLocalProductInf(forceRefresh: Boolean) {
        // Only sex 0 gets this section. For other values, nothing is shown or loaded here, and
        // loadMore also does nothing.
        if (mAccount != null && mAccount!!.sex == 0) {
            val localProduct = mActivity.realm.where(UsersList::class.java).equalTo("id", "localProducts_Inf").findFirst()
            val count = (if (UIUtils.isTablet()) 8 else 6)
            if (localProduct != null && localProduct.users != null && !localProduct.users.isEmpty() && !forceRefresh) {
                // Clearing mFirstGet means the next loadMore page is appended to the cached list.
                mFirstGet = false
                setListInf()
            } else {
                // Setting mFirstGet means this fetch replaces the stored list instead of extending
                // it.
                mFirstGet = true
                val sHome = HttpsClient.getInstance().createApiService(S_Home::class.java)
                sHome.getLocalProductsInf(count).enqueue(localProductInfCallback)
            }
        }
    }

    private fun setViewPagerAutopromo() {
        val autoPromos = mActivity.realm.where(Autopromo::class.java).findAll()
        if (autoPromos != null && !autoPromos.isEmpty()) {
            // A detached copy for the model, so the cell does not depend on the live Realm
            // results.
            val autoPromoCopy = RealmUtils.copyFromRealm(mActivity.realm, autoPromos)
            home.update(Home.HomeCell(Home.HomeAutopromos(autoPromoCopy)))
            updateHomeList()
        }
    }

    fun setListFirst() {
        val realmLocalProducts = mActivity.realm.where(UsersList::class.java).equalTo("id", "localProducts_First").findFirst()
        // Does nothing when the list is missing or empty, so any earlier cells stay.
        if (realmLocalProducts != null && !realmLocalProducts.users.isEmpty()) {
            val copyList = RealmUtils.copyFromRealm(mActivity.realm, realmLocalProducts.users)
            val newUsers = copyList.map { Home.HomeCell("homeUsersFirstList", it) }
            // The title text depends on the account's sex.
            home.update(Home.HomeCell("homeUsersFirstTitle",
                    (if (mAccount?.sex == 0) com.adopteunmec.androidbr.R.string.home_local_products_boys else com.adopteunmec.androidbr.R.string.home_local_products_girls)))
            home.updateUsers("homeUsersFirstList", newUsers) // Replace old users list by new users list
            // The more button appears only for sex 1, who do not get the second list.
            // toLocalProducts opens that list in full.
            if (mAccount != null && mAccount!!.sex == 1) {
                home.update(Home.HomeCell("homeUsersMoreButton", com.adopteunmec.androidbr.R.string.home_local_products_more))
            }
            updateHomeList()
        }
    }

    private fun setFeature() {
        val accountPromotedFeature = mActivity.realm.where(AccountPromotedFeature::class.java).findFirst()
        // A geolocation event takes priority over any promoted feature, and uses the geolocation
        // icon with the event as its content.
        if (mAccount?.geolocEvent != null) {
            val feature = Home.HomeFeature(null, com.adopteunmec.androidbr.R.drawable.ic_geoloc_white, mAccount!!.geolocEvent)
            home.update(Home.HomeCell(feature))
        } else if (accountPromotedFeature != null) {
            // A promoted feature counts as present for isProductInfTitleNeeded.
            featureFailed = false
            var featureIcon: Int? = null
            // "smartchoicephoto", "magic_search" and unknown values leave the icon null, so the
            // cell only has the picture and the label.
            when (accountPromotedFeature.feature) {
                "geolocation" -> featureIcon = com.adopteunmec.androidbr.R.drawable.ic_geoloc_white
                "smartchoicephoto" -> {
                }
                "cyril" -> featureIcon = com.adopteunmec.androidbr.R.drawable.ic_audio_white
                "magic_search" -> {
                }
            }
            val feature = Home.HomeFeature(accountPromotedFeature.picture, featureIcon, accountPromotedFeature.label)
            home.update(Home.HomeCell(feature))
        } else {
            // With neither an event nor a promoted feature, no feature cell is added and the
            // section counts as absent.
            featureFailed = true
        }
        updateHomeList()
    }

    private fun setLab() {
        val labArticle = mActivity.realm.where(LabArticle::class.java).findFirst()
        // labFailed follows whether an article is stored, so a stored article clears a failure
        // from an earlier request.
        if (labArticle != null) {
            labFailed = false
            val copyLabArticle = RealmUtils.copyFromRealm(mActivity.realm, labArticle)
            home.update(Home.HomeCell(Home.HomeLab(copyLabArticle)))
        } else {
            labFailed = true
        }
        updateHomeList()
    }

    fun setListInf() {
        val localProduct = mActivity.realm.where(UsersList::class.java).equalTo("id", "localProducts_Inf").findFirst()
        if (localProduct != null && !localProduct.users.isEmpty()) {
            val copyList = RealmUtils.copyFromRealm(mActivity.realm, localProduct.users)
            val newUsers = copyList.map { Home.HomeCell("homeUsersInfList", it) }
            // The title is added only when it is needed, and updateHomeList may still remove it.
            if (isProductInfTitleNeeded()) {
                home.update(Home.HomeCell("homeUsersInfTitle",
                        (if (mAccount?.sex == 0) com.adopteunmec.androidbr.R.string.home_local_products_boys else com.adopteunmec.androidbr.R.string.home_local_products_girls)))
            }
            // Replaces this section's user cells with the whole stored list, which after loadMore
            // already holds all pages.
            home.updateUsers("homeUsersInfList", newUsers) // Replace old users list by new users list
            updateHomeList()
        }
    }

    private fun setLoader(state: Boolean) {
        // If there is already element no need to show loader
        if (state && layoutView.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).visibility == View.VISIBLE && layoutView.findViewById<RecyclerViewCustom>(R.id.list).childCount > 0) {
            return
        }
        // The full loader and the list swap visibility, and any error block is hidden.
        layoutView.findViewById<RelativeLayout>(R.id.loader).visibility = if (state) View.VISIBLE else View.GONE
        layoutView.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).visibility = if (state) View.GONE else View.VISIBLE
        layoutView.findViewById<LinearLayout>(R.id.error_bloc).visibility = View.GONE
    }

    fun setLoaderMore(state: Boolean) {
        // Bottom loader for next pages, shown by loadMore and hidden by localProductInfCallback.
        layoutView.findViewById<RelativeLayout>(R.id.loader_more).visibility = if (state) View.VISIBLE else View.GONE
    }

    /**
     * noConnexion picks the error text. The list is hidden until initBySex or setLoader shows it
     * again.
     */
    private fun setError(noConnexion: Boolean = false, showRetry: Boolean = false) {
        // Display custom error text
        layoutView.findViewById<TextView>(R.id.error_text).setText(if (noConnexion) com.adopteunmec.androidbr.R.string.no_connexion else com.adopteunmec.androidbr.R.string.error)
        // Show the error block
        layoutView.findViewById<LinearLayout>(R.id.error_bloc).visibility = View.VISIBLE
        // Hide the list
        layoutView.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).visibility = View.GONE
    }

    private fun isProductInfTitleNeeded(): Boolean {
        // The second title is dropped only when both lists were fetched, the feature and the lab
        // are both absent, and both stored lists are non-empty. If any flag is false, or either
        // list is missing or empty, it returns true.
        if (localProductFirstCalled && localProductInfCalled && featureFailed && labFailed) {
            val localProductFirst = mActivity.realm.where(UsersList::class.java).equalTo("id", "localProducts_First").findFirst()
            val localProductInf = mActivity.realm.where(UsersList::class.java).equalTo("id", "localProducts_Inf").findFirst()
            return localProductFirst == null || localProductFirst.users.isNullOrEmpty() || localProductInf == null || localProductInf.users.isNullOrEmpty()
        }
        return true
    }

    // -----------------------------------------------------------------------------------------------------------------
    //
    //
    //
    // ACTION NAVIGATION
    //
    //
    //
    // -----------------------------------------------------------------------------------------------------------------
    fun toTop() {
        // An offset above 10000 jumps to the top at once. A shorter distance scrolls there
        // smoothly.
        if (layoutView.findViewById<RecyclerViewCustom>(R.id.list).computeVerticalScrollOffset() > 10000) {
            layoutView.findViewById<RecyclerViewCustom>(R.id.list).scrollToPosition(0)
        } else {
            layoutView.findViewById<RecyclerViewCustom>(R.id.list).smoothScrollToPosition(0)
        }
    }

    private fun toVisitsRecent() {
        mActivity.toUsersList(com.adopteunmec.androidbr.R.string.visits_recent, "usersVisitsRecent")
    }

    private fun toCarousel() {
        mActivity.toCarousel()
    }

    override fun toBaskets() {
        mActivity.toUsersList(com.adopteunmec.androidbr.R.string.title_baskets, "usersBaskets")
    }

    override fun toCharms() {
        val utilNotification = mActivity.realm.where(UtilNotification::class.java).findFirst()
        // If there are unseen charms, the carousel opens. Otherwise the plain charms list opens.
        if (utilNotification != null && utilNotification.charms > 0) {
            toCarousel()
        } else {
            mActivity.toUsersList(com.adopteunmec.androidbr.R.string.title_charms, "usersCharms")
        }
    }

    override fun toVisits() {
        mActivity.toUsersList(com.adopteunmec.androidbr.R.string.title_visits, "usersVisits")
    }

    override fun toShop() {
        mActivity.toShop(false)
    }

    override fun toAutopromo(autopromo: Autopromo) {
        // NFD splits accented letters into a base letter and combining marks, and the regex then
        // strips the marks. For example, an id "Été" becomes "ete" after lowercasing.
        val normalized = Normalizer.normalize(autopromo.id, Normalizer.Form.NFD)
        mActivity.toUsersList(
                AumApp.getString(com.adopteunmec.androidbr.R.string.home_autopromo_title, autopromo.label),
                "usersAutopromo",
                normalized.toLowerCase().replace("[^\\p{ASCII}]".toRegex(), ""))
    }

    override fun toLocalProducts() {
        mActivity.toUsersList(
                if (mAccount?.sex == 0) com.adopteunmec.androidbr.R.string.home_local_products_boys else com.adopteunmec.androidbr.R.string.home_local_products_girls,
                "localProducts_Inf")
    }

    /**
     * Uses the same order as setFeature: a geolocation event first, then the promoted feature.
     */
    override fun toFeature() {
        val application = mActivity.realm.where(Application::class.java).findFirst()
        // Modules count as off when there is no Application row.
        val moduleLoop = application?.moduleLoop ?: false
        val moduleCyril = application?.moduleCyril ?: false
        val accountPromotedFeature = mActivity.realm.where(AccountPromotedFeature::class.java).findFirst()
        val bundle = Bundle()
        if (mAccount?.geolocEvent != null) {
            bundle.putSerializable("EXTRA_SEARCH_TYPE", "searchGeoloc")
            mActivity.toSearch(bundle)
        } else if (accountPromotedFeature != null) {
            when (accountPromotedFeature.feature) {
                "geolocation" -> {
                    bundle.putSerializable("EXTRA_SEARCH_TYPE", "searchGeoloc")
                    mActivity.toSearch(bundle)
                }
                "smartchoicephoto" -> mActivity.toUserPictures()
                "cyril" -> if (moduleLoop && mAccount?.features?.loop == true && moduleCyril) {
                    bundle.putSerializable("EXTRA_SEARCH_TYPE", "searchAudio")
                    mActivity.toSearch(bundle)
                }
                "magic_search" -> if (moduleLoop && mAccount?.features?.loop == true) {
                    bundle.putSerializable("EXTRA_SEARCH_TYPE", "searchMagic")
                    mActivity.toSearch(bundle)
                }
            }
        }
    }

    override fun toLabArticle(labArticleUrl: String) {
        val bundle = Bundle()
        bundle.putString("EXTRA_URL", labArticleUrl)
        // Opens the lab article URL in the minor webview screen.
        mActivity.toMinorFrag("Minor_Webview", bundle)
    }

    override fun charm(userId: Long?) {
        val sUser = HttpsClient.getInstance().createApiService(S_User::class.java)
        // Posts a charm for the user. The shared CharmCallback from the activity handles the
        // result.
        sUser.postCharms(userId).enqueue(CharmCallback.charmCallback(mActivity))
    }

    override fun toThread(userId: Long?) {
        mActivity.toThread(userId)
    }

    override fun toProfileOther(userId: Long?, view: View) {
        // Passes the tapped view on to the activity together with the "home" origin, with the
        // charmed flag set to false.
        mActivity.toProfileOther(userId, false, "home", view)
    }

    override fun loadMore() {
        // Pages exist only for the sex 0 second list, and only while a stored nextUrl remains.
        if (mAccount != null && mAccount!!.sex == 0) {
            val utilNextUrl = mActivity.realm.where(UtilNextUrl::class.java).equalTo("id", "localProducts_Inf").findFirst()
            if (utilNextUrl?.nextUrl != null) {
                setLoaderMore(true)
                // Marks the list as loading before the request, together with the bottom loader.
                layoutView.findViewById<RecyclerViewCustom>(R.id.list).setLoadMore()
                val sApplication = HttpsClient.getInstance().createApiService(S_Application::class.java)
                // Reuses localProductInfCallback. mFirstGet is already false, so this page is
                // appended to the stored users and the next URL is replaced.
                sApplication.getNext(utilNextUrl.nextUrl).enqueue(localProductInfCallback)
            }
        }
    }

    companion object {

        /**
         * Copies the link, user id and charmed flag from the bundle into fields, which
         * onActivityCreated reads. A null bundle leaves their defaults.
         */
        fun newInstance(bundle: Bundle?): F_Home {
            val fragment = F_Home()
            if (bundle != null) {
                fragment.mLink = bundle.getString("EXTRA_LINK")
                fragment.mUserId = bundle.getString("EXTRA_USER_ID")
                fragment.mUserCharmed = bundle.getBoolean("EXTRA_CHARMED")
            }
            return fragment
        }
    }
}
