/*
 * Shows a grid of users for one list kind, picked by a filter string, and keeps each list in Realm
 * as a UsersList whose id is the filter. init shows the stored list or starts a fetch; getUsers
 * maps the filter to a request, and userListCallback parses the reply, merges it into the stored
 * list, saves the next-page URL and calls setList to redraw. loadMore follows that saved URL
 * through the same callback, so later pages are appended to the stored list. mGetUserCall tracks
 * the fetch started by getUsers and mFirstGet marks whether the next reply replaces the stored
 * list.
 */
package com.zenneto.ui.fragment.logged.secondary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zenneto.R
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.parser.ParserUser
import com.zenneto.data.realmAum.UsersList
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmAum.user.User
import com.zenneto.data.realmAum.util.UtilNextUrl
import com.zenneto.helper.preferences.PreferencesAccountHelper
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.callback.base.CharmCallback
import com.zenneto.network.service.S_Application
import com.zenneto.network.service.S_User
import com.zenneto.network.service.S_UsersList
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.adapter.Ad_Users
import com.zenneto.ui.customView.RecyclerViewCustom
import com.zenneto.ui.customView.TextViewCustomFont
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.realm.RealmUtils
import com.zenneto.util.ui.UIUtils

import io.realm.Realm

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives charm, thread, profile and load-more actions from its Ad_Users adapter.
 */
class F_UsersList : F_Base(), Ad_Users.OnActionListener {

    /**
     * Set in newInstance or restored from saved state; for autopromo lists it holds the filter
     * with the label appended.
     */
    private lateinit var mFilter: String
    private var mAutopromoLabel: String? = null
    private var mTitle: String? = null

    /**
     * The fetch started by getUsers; cleared when that call answers, so null means no such fetch
     * is running.
     */
    private var mGetUserCall: Call<ApiReturn>? = null

    private var mAdapter: Ad_Users? = null

    private lateinit var mActivity: Ac_Logged
    private var mAccount: Account? = null

    /**
     * Set when the server reports the CallbackNeedAbo case; onHiddenChanged checks it before
     * reloading.
     */
    private var mNeedAbo: Boolean = false

    /**
     * Falls back to "usersVisits" when mFilter was never assigned.
     */
    val filter: String
        get() = if (::mFilter.isInitialized) mFilter else "usersVisits"

    // All autopromo filters share a single key
    private val key: String
        get() = if (filter.contains("usersAutopromo")) "usersAutopromo" else filter

    /**
     * Kept from onCreateView; every view lookup in this class goes through it.
     */
    private lateinit var layoutView: View

    private lateinit var userListCallback: BaseCallback<ApiReturn>

    /**
     * True when the next successful reply must replace the stored list instead of being appended
     * to it.
     */
    var mFirstGet: Boolean = false

    /**
     * One callback serves both the first fetch from getUsers and the next-page requests from
     * loadMore.
     */
    override fun initCallbacks() {
        userListCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                // A reply from a loadMore request leaves mGetUserCall as it is.
                if (call == mGetUserCall)
                    mGetUserCall = null
                setLoader(false)
                setLoaderMore(false)

                layoutView.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).setRefreshing(false)

                // A plain message string picks the internal setError(String) overload, which hides
                // the retry button.
                when (AumCallback.BaseSpecialCallback.onResponse(response)) {
                    "CallbackError" -> setError(APIError.getErrorMessage(response))

                    "CallbackNeedAbo" -> setError(message = APIError.getErrorMessage(response), needAbo = true)

                    "CallbackSuccess" -> {

                        val realm = Realm.getDefaultInstance()

                        val users = ArrayList<User>()
                        // Each filter has its own parser; any other filter leaves users empty and
                        // adds nothing.
                        if (filter == "usersCharms") {
                            users.addAll(ParserUser.parseCharmsUsers(response.body()?.data))

                        } else if (filter == "usersBaskets") {
                            users.addAll(ParserUser.parseBasketsUsers(response.body()?.data))

                        } else if (filter == "usersVisits" || filter == "usersVisitsRecent") {
                            users.addAll(ParserUser.parseVisitsUsers(response.body()?.data))

                        } else if (filter.contains("usersAutopromo") || filter == "localProducts_Inf") {
                            users.addAll(ParserUser.parseUsers(response.body()?.data))
                        }

                        // An empty page leaves the stored list untouched, though the next URL
                        // below is still saved.
                        if (users.isNotEmpty()) {
                            realm.executeTransaction {

                                val mUsersList = it.where(UsersList::class.java).equalTo("id", filter).findFirst()

                                // On a first fetch the old list is deleted; on a later page the
                                // stored users are put in front, so 20 stored plus 20 new are
                                // saved as 40 in order.
                                if (mFirstGet) {
                                    mUsersList?.deleteFromRealm()
                                    mFirstGet = false
                                } else if (mUsersList != null && mUsersList.getUsers().isNotEmpty())
                                    users.addAll(0, mUsersList.getUsers())

                                RealmUtils.copyToRealmOrUpdate(it, UsersList(filter, users))
                            }
                        }

                        // Saved on every success, keyed by filter, so loadMore can find where the
                        // next page starts.
                        realm.executeTransaction {
                            RealmUtils.copyToRealmOrUpdate(it, UtilNextUrl(filter, response))
                        }

                        realm.close()

                        setList()
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                // A call cancelled by a newer getUsers should not change the screen.
                if (call.isCanceled)
                    return

                if (call == mGetUserCall)
                    mGetUserCall = null

                setLoader(false)
                setLoaderMore(false)

                layoutView.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).setRefreshing(false)

                // With no items on screen the error block offers a retry; with items already shown
                // only a failure message appears.
                if (layoutView.findViewById<RecyclerViewCustom>(R.id.list).childCount == 0)
                    setError(noConnection = true)
                else
                    APIError.showFailureMessage(t)
            }
        })
    }

    override fun initOnClickListeners() {
        layoutView.findViewById<View>(R.id.retry).setOnClickListener { init(true) }
    }

    override fun initOtherListeners() {
        layoutView.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).setOnRefreshListener { init(true) }
    }

    /**
     * Keeps the inflated view in layoutView for the other methods.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_users_list, container, false)

        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mActivity = activity as Ac_Logged

        super.onActivityCreated(savedInstanceState)

        mAccount = mActivity.realm.where(Account::class.java).findFirst()

        // Only the filter is restored here; the title and autopromo label come from newInstance.
        if (savedInstanceState != null)
            mFilter = savedInstanceState.getString("SAVEINSTANCE_FILTER", "usersVisits")

        setToolbar()

        // A forced init always fetches on creation, even if a stored list exists.
        init(true)
    }

    override fun onResume() {
        super.onResume()

        // Non-forced, so a stored non-empty list is shown again without a new request.
        if (isVisible)
            init(false)
    }

    private fun setToolbar() {
        mActivity.setSupportActionBar(layoutView.findViewById(R.id.toolbar))
        layoutView.findViewById<Toolbar>(R.id.toolbar).title = null
        layoutView.findViewById<Toolbar>(R.id.toolbar).navigationIcon = Utils.getVectorDrawable(com.adopteunmec.androidbr.R.drawable.ic_arrow_left)
        layoutView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { mActivity.onBackPressed() }
        layoutView.findViewById<TextViewCustomFont>(R.id.title).text = mTitle
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // If mNeedAbo is set, it stays set only while the account's hasSub is explicitly false; a
        // missing account or subscription clears it and the list reloads.
        if (!hidden) {
            setToolbar()
            if (mNeedAbo)
                mNeedAbo = mActivity.realm.where(Account::class.java).findFirst()?.subscription?.hasSub == false

            if (!mNeedAbo)
                init(false)
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putString("SAVEINSTANCE_FILTER", filter)
    }

    /**
     * Without force, a stored non-empty list is shown straight away; otherwise the stored list is
     * marked for replacement and a fetch starts.
     */
    fun init(force: Boolean) {
        layoutView.findViewById<View>(R.id.error_bloc).visibility = View.GONE
        layoutView.findViewById<View>(R.id.container).visibility = View.VISIBLE

        val mUsersList = mActivity.realm.where(UsersList::class.java).equalTo("id", filter).findFirst()
        if (mUsersList?.getUsers()?.isEmpty() == false && !force) {
            // Only cleared when no fetch is running, so a pending first fetch still replaces the
            // stored list when it answers.
            if (mGetUserCall == null)
                mFirstGet = false
            setList()
        } else {
            mFirstGet = true
            setLoader(true)

            getUsers()
        }
    }

    /**
     * Cancels any earlier fetch so only one getUsers request is pending; an unknown filter sends
     * nothing and the loader stays shown.
     */
    private fun getUsers() {
        mGetUserCall?.cancel()
        mGetUserCall = when {
            filter == "usersBaskets" ->
                HttpsClient.getInstance().createApiService(S_UsersList::class.java).getBaskets()

            filter == "usersCharms" ->
                HttpsClient.getInstance().createApiService(S_UsersList::class.java).getCharms()

            filter == "usersVisits" ->
                HttpsClient.getInstance().createApiService(S_UsersList::class.java).getVisits()

            filter == "usersVisitsRecent" ->
                HttpsClient.getInstance().createApiService(S_UsersList::class.java).getVisitsRecent()

            // Autopromo filters carry the label in their name, so they are matched by prefix and
            // the raw label is sent.
            filter.contains("usersAutopromo") ->
                HttpsClient.getInstance().createApiService(S_UsersList::class.java).getAutopromoUsers(mAutopromoLabel)

            filter == "localProducts_Inf" ->
                HttpsClient.getInstance().createApiService(S_UsersList::class.java).getLocalProducts()

            else -> null
        }

        mGetUserCall?.enqueue(userListCallback)
    }

    /**
     * Draws from the stored copy, not from the reply, so cached and fresh data take one path; an
     * empty or missing list shows the no-results message.
     */
    fun setList() {
        val mUsersList = mActivity.realm.where(UsersList::class.java).equalTo("id", filter).findFirst()

        if (mUsersList != null && mUsersList.getUsers().isNotEmpty()) {
            // Detached copies are handed to the adapter.
            val list = RealmUtils.copyFromRealm(mActivity.realm, mUsersList.getUsers())

            if (layoutView.findViewById<RecyclerViewCustom>(R.id.list).layoutManager == null)
                // Four columns on tablets, two otherwise; set once.
                layoutView.findViewById<RecyclerViewCustom>(R.id.list).layoutManager = GridLayoutManager(context, if (UIUtils.isTablet()) 4 else 2, RecyclerView.VERTICAL, false)

            if (mAdapter == null) {
                // The second argument is true only when the preferences say the user is a boy and
                // the list is not baskets.
                mAdapter = Ad_Users(list, PreferencesAccountHelper.userSexIsBoy(sharedPref) && filter != "usersBaskets", true)
                mAdapter?.setListener(this)

                layoutView.findViewById<RecyclerViewCustom>(R.id.list).adapter = mAdapter

            } else {
                mAdapter?.update(list)
                mAdapter?.notifyDataSetChanged()
            }

            // Called after each redraw so the list can react when a page has been appended.
            layoutView.findViewById<RecyclerViewCustom>(R.id.list).scrollOnLoadMore()

        } else
            setError(noResults = true)
    }

    override fun charm(userId: Long?) {
        HttpsClient.getInstance().createApiService(S_User::class.java).postCharms(userId).enqueue(CharmCallback.charmCallback(mActivity))
    }

    override fun toThread(threadId: Long?) {
        mActivity.toThread(threadId)
    }

    override fun toProfileOther(userId: Long?, icon: View) {
        // Passes key, not filter, so every autopromo label is reported under the single
        // "usersAutopromo" key.
        mActivity.toProfileOther(userId, false, key, icon)
    }

    /**
     * Does nothing when there is no saved next URL, which marks the last page.
     */
    override fun loadMore() {
        val mUtilNextUrl = mActivity.realm.where(UtilNextUrl::class.java).equalTo("id", filter).findFirst()
        if (mUtilNextUrl?.nextUrl != null) {

            setLoaderMore(true)
            layoutView.findViewById<RecyclerViewCustom>(R.id.list).setLoadMore()

            // This request is not stored in mGetUserCall, so getUsers will not cancel it.
            HttpsClient.getInstance().createApiService(S_Application::class.java).getNext(mUtilNextUrl.nextUrl).enqueue(userListCallback)
        }
    }

    /**
     * Showing the loader is skipped when items are already on screen, so a refresh keeps them
     * visible; hiding always applies.
     */
    private fun setLoader(show: Boolean) {
        if (!show || layoutView.findViewById<RecyclerViewCustom>(R.id.list).childCount <= 0) {
            layoutView.findViewById<View>(R.id.loader).visibility = if (show) View.VISIBLE else View.GONE
            layoutView.findViewById<View>(R.id.container).visibility = if (show) View.GONE else View.VISIBLE
        }
    }

    private fun setLoaderMore(show: Boolean) {
        layoutView.findViewById<View>(R.id.loader_more).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Shows a server message with the retry button hidden.
     */
    internal fun setError(message: String) {
        layoutView.findViewById<View>(R.id.retry).visibility = View.GONE
        layoutView.findViewById<TextView>(R.id.error_text).text = message
        layoutView.findViewById<View>(R.id.error_bloc).visibility = View.VISIBLE
        layoutView.findViewById<View>(R.id.container).visibility = View.GONE
    }

    /**
     * The first true flag wins in the order noConnection, noResults, needAbo; with none set only
     * the error block is shown.
     */
    private fun setError(noConnection: Boolean = false, noResults: Boolean = false, needAbo: Boolean = false, message: String = "") {

        if (noConnection) {
            layoutView.findViewById<View>(R.id.retry).visibility = View.VISIBLE
            layoutView.findViewById<TextView>(R.id.error_text).setText(com.adopteunmec.androidbr.R.string.no_connexion)
        } else if (noResults) {
            layoutView.findViewById<View>(R.id.retry).visibility = View.GONE

            var res = com.adopteunmec.androidbr.R.string.no_results_search
            // Charms, baskets and visits pick the boy text when the account's sex is 0 and the
            // girl text otherwise, including with no account; other filters keep the search text.
            when (filter) {
                "usersCharms" -> res = if (mAccount != null && mAccount!!.sex == 0)
                    com.adopteunmec.androidbr.R.string.no_charms_boy
                else
                    com.adopteunmec.androidbr.R.string.no_charms_girl

                "usersBaskets" -> res = if (mAccount != null && mAccount!!.sex == 0)
                    com.adopteunmec.androidbr.R.string.no_baskets_boy
                else
                    com.adopteunmec.androidbr.R.string.no_baskets_girl

                "usersVisits" -> res = if (mAccount != null && mAccount!!.sex == 0)
                    com.adopteunmec.androidbr.R.string.no_visits_boy
                else
                    com.adopteunmec.androidbr.R.string.no_visits_girl

                "usersVisitsRecent" -> res = com.adopteunmec.androidbr.R.string.no_recent_visits
            }

            layoutView.findViewById<TextView>(R.id.error_text).setText(res)
        } else if (needAbo) {
            layoutView.findViewById<View>(R.id.retry).visibility = View.VISIBLE
            layoutView.findViewById<TextView>(R.id.error_text).text = message
            mNeedAbo = true
        }
        layoutView.findViewById<View>(R.id.error_bloc).visibility = View.VISIBLE
        layoutView.findViewById<View>(R.id.container).visibility = View.GONE
    }

    companion object {

        /**
         * Returns null when no bundle is given.
         */
        fun newInstance(bundle: Bundle?): F_UsersList? {
            var f_usersList: F_UsersList? = null

            if (bundle != null) {
                f_usersList = F_UsersList()

                f_usersList.mTitle = bundle.getString("EXTRA_TITLE")
                f_usersList.mFilter = bundle.getString("EXTRA_FILTER", "usersVisits")
                f_usersList.mAutopromoLabel = bundle.getString("EXTRA_LABEL")

                // For example filter "usersAutopromo" with label "X" becomes "usersAutopromoX", so
                // each label gets its own stored list.
                if (f_usersList.mAutopromoLabel != null)
                    f_usersList.mFilter += f_usersList.mAutopromoLabel
            }

            return f_usersList
        }
    }
}
