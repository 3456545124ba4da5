/*
 * Shows the user's message threads from the local Realm store, refreshes them from the server and
 * pages in more on request. init decides, from the cached threads, a stored notification count and
 * the filter saved under "Pref_Threads_Filter", whether getThreads must run. The shared
 * getThreadsCallback merges each reply into Realm, stores the next-page URL and calls setList,
 * which reads Realm again and hands a sorted copy to Ad_Threads. mFirstGet tells the callback
 * whether a reply replaces the stored threads or extends them. Adapter and filter-dialog callbacks
 * drive deletion, blocking, paging and filter changes, and each of these ends in a reload or
 * setList.
 */
package com.zenneto.ui.fragment.logged.menu

import android.content.DialogInterface
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenneto.AumApp
import com.zenneto.R
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.parser.Parser
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmAum.thread.Thread
import com.zenneto.data.realmAum.user.User
import com.zenneto.data.realmAum.util.UtilNextUrl
import com.zenneto.data.realmAum.util.UtilNotification
import com.zenneto.helper.user.UserActionsHelper
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_Application
import com.zenneto.network.service.S_Thread
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.adapter.Ad_Threads
import com.zenneto.ui.dialog.D_ThreadsFilter
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.realm.RealmUtils
import com.zenneto.util.ui.UIShortcut

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

import kotlinx.android.synthetic.main.f_threads.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as the row-action listener for Ad_Threads and the choice listener for D_ThreadsFilter, so
 * those classes call back into the methods below.
 */
class F_Threads : F_Base(), Ad_Threads.OnActionListener, D_ThreadsFilter.OnActionListener {
    /**
     * Assigned in onActivityCreated before the superclass call, and used for its Realm, navigation
     * and as the context of every callback.
     */
    lateinit var mActivity   : Ac_Logged

    /**
     * Created on the first non-empty setList; later lists are pushed through update instead of a
     * new adapter.
     */
    var mAdapter    : Ad_Threads? = null
    /**
     * Set to true by init before a request. A successful reply then removes stored threads missing
     * from it, and the flag is reset to false, so a following loadMore page is merged with the
     * stored threads instead.
     */
    var mFirstGet   = false
    /**
     * Set by getThreads whenever the request carries a pseudo, which stops the callback from
     * rebuilding shortcuts or saving the new-mail count from a search result.
     */
    var usePseudo = false

    /**
     * Only calls started by getThreads are kept here, so a newer list request cancels the older
     * one; loadMore calls are not tracked.
     */
    private var mGetThreadCall       : Call<ApiReturn>? = null
    /**
     * Set by setError on a "CallbackNeedAbo" reply; while it stays true, onHiddenChanged skips
     * init.
     */
    private var mNeedAbo             = false
    /**
     * True while the search text is at least two characters, so that shortening it reloads the
     * unfiltered list exactly once.
     */
    private var mEditState           = false

    /**
     * Shared by getThreads and loadMore, so it must be built in initCallbacks before either of
     * them runs.
     */
    private lateinit var getThreadsCallback: BaseCallback<ApiReturn>

    lateinit var layoutView: View

    companion object {
        fun newInstance(): F_Threads {
            return F_Threads()
        }
    }

    /**
     * The callback parses the reply, updates Realm in one transaction, then records paging state
     * and redraws via setList; failures fall back to an error view only when nothing is cached.
     */
    override fun initCallbacks() {
        getThreadsCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                // Loaders are cleared first so every outcome, including errors, leaves the screen
                // interactive.
                setLoader(false)
                setLoaderMore(false)
                layoutView.pull_to_refresh.isRefreshing = false

                // The helper reduces the response to one of the three strings handled below.
                when (AumCallback.BaseSpecialCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        val realm = Realm.getDefaultInstance()
                        // The parsed list is grown later with addAll, so the stored threads can be
                        // written together with the new page.
                        val threads = Parser.parseThreads(response.body()?.data)

                        realm.executeTransaction { r ->
                            if (mFirstGet) {
                                // Drop the stored threads the server no longer returns
                                val threadsId = ArrayList<Long>()

                                // Collects the ids of this reply to use in the "not in" query
                                // below.
                                threads.forEach { thread -> threadsId.add(thread.id) }

                                // For example, stored ids 1, 2, 3 and a reply of 2, 3, 4 select
                                // thread 1 for removal.
                                val threadsToRemove = mActivity.getRealm().where(Thread::class.java).not().`in`("id", threadsId.toTypedArray()).findAll()
                                if (threadsToRemove != null && threadsToRemove.isNotEmpty()) {
                                    threadsToRemove.forEach {
                                        // Realm does not cascade deletes, so each thread's
                                        // messages are removed before the thread itself.
                                        it.messages.deleteAllFromRealm()
                                    }
                                    threadsToRemove.deleteAllFromRealm()
                                }

                            } else {
                                // On a later page the stored threads are put before the new ones
                                // in the list written below.
                                val existingThreads = mActivity.getRealm().where(Thread::class.java).findAll()
                                if (existingThreads != null && existingThreads.isNotEmpty()) {
                                    threads.addAll(0, existingThreads)
                                }
                            }

                            // Written inside the same transaction as the removals, so readers
                            // never see the list half updated.
                            RealmUtils.copyToRealmOrUpdate(r, threads)
                        }

                        // Only the first page of an unfiltered, non-search load is taken as the
                        // real top of the inbox.
                        if (mFirstGet && sharedPref.getString("Pref_Threads_Filter", "all") == "all" && !usePseudo) {
                            // Refresh the launcher shortcuts with the first threads
                            java.lang.Thread {
                                val realmIcon = Realm.getDefaultInstance()

                                try {
                                    // Launcher shortcuts are only rebuilt on API 26 and above.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        val threadsAll = realmIcon.where(Thread::class.java).findAll()
                                        val shortcuts = ArrayList<ShortcutInfo>()

                                        // Takes at most three threads: 5 stored gives 0..2, three
                                        // shortcuts; 2 stored gives 0 until 2, two shortcuts; none
                                        // gives an empty range.
                                        val range = if (threadsAll.size > 2) 0..2 else 0 until threadsAll.size
                                        for (i in range) {
                                            threadsAll[i]?.let { thread ->
                                                val shortcutInfo = UIShortcut.createThreadShortcut(AumApp.getContext(), thread)
                                                shortcutInfo?.let { shortcuts.add(it) }
                                            }
                                        }

                                        UIShortcut.setShortcuts(AumApp.getContext(), shortcuts)
                                    }

                                    // The instance is closed on the success path and in the catch
                                    // block, so it is released either way.
                                    realmIcon.close()
                                } catch (e: Exception) {
                                    e.printStackTrace()

                                    if (realmIcon != null && !realmIcon.isClosed)
                                        realmIcon.close()
                                }
                            }.start()

                            // Saving the server's mail count lets needRefresh later detect mail
                            // that arrived since this load.
                            val notification = realm.where(UtilNotification::class.java).findFirst()

                            if (notification != null) {
                                sharedPref.edit().putInt("Pref_Threads_New", notification.mails).apply()
                            }
                        }

                        // Any following loadMore reply is now merged instead of pruning the stored
                        // threads.
                        mFirstGet = false

                        // Stores the next-page URL under id "threads"; loadMore reads it and
                        // cleanThreads deletes it.
                        realm.executeTransaction { r -> RealmUtils.copyToRealmOrUpdate(r, UtilNextUrl("threads", response)) }

                        // This local instance is closed before setList, which reads through the
                        // activity's Realm.
                        realm.close()
                        setList()
                    }
                    "CallbackNeedAbo" ->
                        setError(needAbo = true, message = APIError.getErrorMessage(response))
                    "CallbackError" ->
                        APIError.showErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                // A call cancelled by a newer getThreads returns at once, so it cannot hide the
                // loader of the request that replaced it.
                if (call.isCanceled)
                    return

                setLoader(false)
                setLoaderMore(false)
                layoutView.pull_to_refresh.isRefreshing = false

                // The full-screen error only appears when Realm holds no threads; otherwise the
                // cached list stays and a message is shown.
                if (mActivity.getRealm().where(Thread::class.java).findAll().size == 0)
                    setError(noConnection = true)
                else
                    APIError.showFailureMessage(t)
            }
        })
    }

    override fun initOnClickListeners() {
        layoutView.filter.setOnClickListener { D_ThreadsFilter.newInstance(this).show(mActivity.supportFragmentManager, "") }
        // Retry forces a request and shows the full-screen loader.
        layoutView.retry.setOnClickListener { init(true, true) }

        layoutView.search.setOnClickListener { mActivity.toSearch() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_threads, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Set before the superclass call, so mActivity is ready for any code that call runs.
        mActivity = activity as Ac_Logged
        super.onActivityCreated(savedInstanceState)

        setToolbar()

        // Pull-to-refresh forces a request but keeps the current list on screen, with no
        // full-screen loader.
        layoutView.pull_to_refresh.setOnRefreshListener {
            init(true)
        }

        // A fragment created hidden waits for onHiddenChanged to load.
        if (!isHidden)
            init(true, true)
    }

    private fun setToolbar() {
        // Called again each time the fragment is shown, so it takes back the activity's action bar
        // and menu.
        mActivity.setSupportActionBar(layoutView.toolbar)
        layoutView.toolbar.title = null
        setHasOptionsMenu(true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            setToolbar()

            // mNeedAbo stays true only if the account has a subscription whose hasSub is false; a
            // missing account or subscription clears it.
            if (mNeedAbo) {
                val account = mActivity.getRealm().where(Account::class.java).findFirst()
                mNeedAbo = account != null && account.subscription != null && account.subscription?.hasSub == false
            }

            if (!mNeedAbo)
                // No forced refresh here: the cache is shown unless it is empty or needRefresh
                // reports new mail.
                init()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(com.adopteunmec.androidbr.R.menu.menu_threads, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        val searchView = searchItem.actionView as SearchView
        searchView.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_CLASS_TEXT
        searchView.queryHint = getString(com.adopteunmec.androidbr.R.string.threads_search_hint)

        val searchPlate = searchView.findViewById(R.id.search_plate) as View
        // Removes the default underline of the search field.
        searchPlate.background = null

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(pseudo: String): Boolean {
                // Returning false leaves the submit to SearchView's default handling; searching
                // happens as the text changes.
                return false
            }

            override fun onQueryTextChange(pseudo: String): Boolean {
                // For example, typing "Ma" requests pseudo "ma"; deleting back to one character
                // reloads the full list once, because mEditState is then cleared.
                if (pseudo.length >= 2) {
                    mEditState = true
                    init(forceRefresh = true, showLoader = true, pseudo = pseudo.toLowerCase())
                } else if (mEditState) {
                    mEditState = false
                    init(forceRefresh = true, showLoader = true)
                }
                return false
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_edit -> {
                mActivity.toContact()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Resets the error view, builds the request parameters from the pseudo and the saved filter,
     * then either requests threads or just redraws from Realm.
     */
    fun init(forceRefresh: Boolean = false, showLoader: Boolean = false, pseudo: String? = null) {
        layoutView.error_bloc.visibility = View.GONE
        layoutView.container.visibility = View.VISIBLE

        // Threads flagged local are left out of the cache check.
        val threads = mActivity.getRealm().where(Thread::class.java).equalTo("local", false).findAll()

        val data = HashMap<String, Any>()

        if (pseudo != null)
            data["pseudo"] = pseudo

        // The "all" filter sends no extra parameter; each other filter sends its own key with
        // value "1".
        when (sharedPref.getString("Pref_Threads_Filter", "all")) {
            "new" ->
                data["new"] = "1"
            "read" ->
                data["read"] = "1"
            "replied" ->
                data["replied"] = "1"
        }

        // For example, a non-empty cache, no new mail and no force only redraws, with no network
        // call.
        if (threads == null || threads.isEmpty() || needRefresh() || forceRefresh) {
            if (threads != null && threads.isNotEmpty()) {
                mFirstGet = true
                // The cached list is shown at once while the request runs; the loader covers it
                // only if showLoader is set.
                setList()
                if (showLoader)
                    setLoader(true)

                getThreads(data)
            } else {
                // With nothing cached, the loader is always shown, whatever showLoader says.
                setLoader(true)
                mFirstGet = true
                getThreads(data)
            }

        } else {
            mFirstGet = false
            setList()
        }
    }

    private fun getThreads(data: HashMap<String, Any>) {
        if (mGetThreadCall != null && mGetThreadCall != null)
            // Cancelling triggers onFailure with a cancelled call, which returns without touching
            // the view.
            mGetThreadCall?.cancel()

        // Derived from the request itself, so loadMore replies keep whatever value the last
        // getThreads set.
        usePseudo = data["pseudo"] != null

        mGetThreadCall = HttpsClient.getInstance().createApiService(S_Thread::class.java).getThreads(data)
        mGetThreadCall?.enqueue(getThreadsCallback)
    }

    /**
     * Rebuilds the visible list from Realm, showing the empty view when no thread matches the
     * current filter.
     */
    internal fun setList() {
        var threads: RealmResults<Thread>? = null

        val filtre = sharedPref.getString("Pref_Threads_Filter", "all")

        // Non-"all" filters compare the saved filter string directly to each thread's status.
        when (filtre == "all") {
            true ->
                threads = mActivity.getRealm().where(Thread::class.java).equalTo("local", false).sort("timestamp", Sort.DESCENDING).findAll()
            false ->
                threads = mActivity.getRealm().where(Thread::class.java).equalTo("local", false).sort("timestamp", Sort.DESCENDING).equalTo("status", filtre).findAll()
        }

        val cleanThreads    = cleanThreadsList(threads!!)
        // The adapter gets the list returned by RealmUtils.copyFromRealm, not the live query
        // results.
        val result          = RealmUtils.copyFromRealm(mActivity.getRealm(), cleanThreads)

        // An empty result switches to the no-threads view with a search button.
        if (result == null || result.isEmpty())
            setError(noThreads = true)
        else {
            if (layoutView.list.layoutManager == null)
                layoutView.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            // The first non-empty list builds and wires the adapter; later calls update the data
            // and redraw every row.
            if (mAdapter == null) {
                mAdapter = Ad_Threads(result, layoutView.list as RecyclerView)
                mAdapter?.setListener(this)
                mAdapter?.updateSwipeHelper()
                layoutView.list.adapter = mAdapter
            } else {
                mAdapter?.update(result)
                mAdapter?.notifyDataSetChanged()
            }
            layoutView.list.scrollOnLoadMore()
        }
    }

    private fun needRefresh(): Boolean {
        // Only the "all" and "new" filters react to the notification count.
        if (sharedPref.getString("Pref_Threads_Filter", "all") == "all" || sharedPref.getString("Pref_Threads_Filter", "all") == "new") {
            val notification = mActivity.getRealm().where(UtilNotification::class.java).findFirst()
            // For example, 3 saved and 5 in the notification gives true; an equal count or no
            // notification gives false.
            return notification != null && sharedPref.getInt("Pref_Threads_New", 0) < notification.mails
        }
        return false
    }

    override fun toThread(user: User?) {
        // A null user passes a null id on to the activity.
        mActivity.toThread(user?.id)
    }

    override fun toProfileOther(user: User?) {
        mActivity.toProfileOther(user?.id, false, "threads", null)
    }

    /**
     * Requests the page at the stored next URL through the shared callback; with no stored URL
     * nothing happens.
     */
    override fun loadMore() {
        val nextUrl = mActivity.getRealm().where(UtilNextUrl::class.java).equalTo("id", "threads").findFirst()

        if (nextUrl != null && nextUrl.nextUrl != null) {
            setLoaderMore(true)
            layoutView.list.setLoadMore()
            val call = HttpsClient.getInstance().createApiService(S_Application::class.java).getNext(nextUrl.nextUrl)
            call.enqueue(getThreadsCallback)
        }
    }

    /**
     * A null id is ignored; otherwise the server delete only starts after the user confirms.
     */
    override fun deleteThread(pos: Int, threadId: Long?) {
        if (threadId == null)
            return

        val alertDialog = AlertDialog.Builder(mActivity)
            .setMessage(com.adopteunmec.androidbr.R.string.delete_thread)
            .setPositiveButton(com.adopteunmec.androidbr.R.string.dialog_ok) { di, i ->
                val call = HttpsClient.getInstance().createApiService(S_Thread::class.java).deleteThread(threadId)
                call.enqueue(BaseCallback(mActivity, object : Callback<ApiReturn> {
                    override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                        when (AumCallback.BaseCallback.onResponse(response)) {
                            "CallbackError" ->
                                APIError.showErrorMessage(response)

                            "CallbackSuccess" -> {
                                // The stored thread is looked up by its user's id matching
                                // threadId.
                                val result = mActivity.getRealm().where(Thread::class.java).equalTo("user.id", threadId).findFirst()

                                mActivity.getRealm().executeTransaction {
                                    result?.deleteFromRealm()
                                }

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                    val shortcutManager = AumApp.getContext().getSystemService(ShortcutManager::class.java)
                                    // Removes the dynamic shortcut whose id is "thread" followed
                                    // by threadId, on API 25 and above.
                                    shortcutManager?.removeDynamicShortcuts(object : ArrayList<String>() {
                                        init {
                                            add("thread$threadId")
                                        }
                                    })
                                }

                                // Redraws from Realm so the removed thread leaves the list.
                                setList()

                                response.body()?.toastMessage()
                            }
                        }
                    }

                    override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                        APIError.showFailureMessage(t)
                    }
                }))
            }
            .setNegativeButton(com.adopteunmec.androidbr.R.string.dialog_cancel) { di, i ->
                mAdapter?.notifyDataSetChanged()
            }
            .setOnCancelListener {
                mAdapter?.notifyDataSetChanged()
            }
            .create()

        alertDialog.setOnShowListener {
            // The color is set in the show listener because dialog buttons are only available once
            // the dialog is shown.
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AumApp.getColor(com.adopteunmec.androidbr.R.color.pink))
        }

        alertDialog.show()
    }

    override fun blockUser(pos: Int, user: User?) {
        if (user == null)
            return

        // A summary with sex 0 picks the man strings; any other value, or a missing summary, picks
        // the girl strings.
        if (user.summary != null && user.summary?.sex == 0)
            showDialog(user, "ACTION_BLOCK", com.adopteunmec.androidbr.R.string.profile_block_man, com.adopteunmec.androidbr.R.string.dialog_block_man, pos)
        else
            showDialog(user, "ACTION_BLOCK", com.adopteunmec.androidbr.R.string.profile_block_girl, com.adopteunmec.androidbr.R.string.dialog_block_girl, pos)
    }

    /**
     * UserActionsHelper shows the confirmation and sends the action; this callback applies the
     * result locally.
     */
    private fun showDialog(user: User, action: String, title: Int, message: Int, pos: Int) {
        UserActionsHelper.showDialog(mActivity, user.id.toString(), action, title, message, BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (AumCallback.BaseCallback.onResponse(response)) {
                    "CallbackError" -> {
                        APIError.showErrorMessage(response)
                        // A failed action redraws the rows so the list returns to its normal
                        // state.
                        mAdapter?.notifyDataSetChanged()
                    }
                    "CallbackSuccess" -> {
                        response.body()?.toastMessage()

                        // isBlocked is set inside the transaction before the user is written back.
                        mActivity.getRealm().executeTransaction { r ->
                            when (action) {
                                "ACTION_BLOCK" ->
                                    user.summary?.isBlocked = true
                            }
                            RealmUtils.copyToRealmOrUpdate(r, user)
                        }

                        // The swipe helper is reset for this row before setList rebuilds the list.
                        mAdapter?.threadSwipeHelper?.notifyDataSetChanged(pos)
                        setList()
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                APIError.showFailureMessage(t)
            }
        }), mAdapter)
    }

    /**
     * The loader and the list container are never visible together.
     */
    internal fun setLoader(display: Boolean) {
        layoutView.loader.visibility = if (display) View.VISIBLE else View.GONE
        layoutView.container.visibility = if (display) View.GONE else View.VISIBLE
    }

    internal fun setLoaderMore(display: Boolean) {
        layoutView.loader_more.visibility = if (display) View.VISIBLE else View.GONE
    }

    /**
     * Only the first true flag is applied; with no flag the error block is still shown, keeping
     * its previous text and buttons.
     */
    private fun setError(noConnection: Boolean = false, noThreads: Boolean = false, needAbo: Boolean = false, message: String? = null) {
        if (noConnection) {
            layoutView.retry.visibility = View.VISIBLE
            layoutView.search.visibility = View.GONE

            layoutView.error_text.text  = getString(com.adopteunmec.androidbr.R.string.no_connexion)
        } else if (noThreads) {
            layoutView.retry.visibility = View.GONE
            layoutView.search.visibility = View.VISIBLE
            layoutView.error_text.text  = getString(com.adopteunmec.androidbr.R.string.no_threads)
        } else if (needAbo) {
            layoutView.retry.visibility = View.VISIBLE
            layoutView.search.visibility = View.GONE
            layoutView.error_text.text  = message

            // Recorded so onHiddenChanged skips automatic reloads until the account is checked
            // again.
            mNeedAbo = true
        }

        layoutView.error_bloc.visibility = View.VISIBLE
        layoutView.container.visibility = View.GONE
    }

    /**
     * Each filter choice maps to the string stored in preferences and compared to thread status in
     * setList.
     */
    override fun onGetThreads() {
        cleanThreads("all")
    }

    override fun onGetReadThreads() {
        cleanThreads("read")
    }

    override fun onGetUnreadThreads() {
        cleanThreads("new")
    }

    override fun onGetRepliedThreads() {
        cleanThreads("replied")
    }

    /**
     * Saves the filter, deletes the stored next URL so loadMore cannot continue the old filter's
     * pages, then forces a reload with the loader.
     */
    private fun cleanThreads(filter: String) {
        sharedPref.edit().putString("Pref_Threads_Filter", filter).apply()

        mActivity.getRealm().executeTransaction {
            val url = it.where(UtilNextUrl::class.java).equalTo("id", "threads").findFirst()

            url?.deleteFromRealm()
        }
        init(forceRefresh = true, showLoader = true)
    }

    // Puts the "new" threads first, keeping the order inside each group
    private fun cleanThreadsList(threads: List<Thread>): List<Thread> {
        // Two passes over the list: statuses read, new, replied, new become new, new, read,
        // replied, each group keeping its sorted order.
        val newList = ArrayList<Thread>()

        threads.forEach { thread ->
            if (thread.status == "new")
                newList.add(thread)
        }

        threads.forEach { thread ->
            if (thread.status != "new")
                newList.add(thread)
        }

        return newList
    }

    fun toTop() {
        // Beyond a 10000-pixel offset the list jumps to the top; closer than that, it scrolls
        // smoothly.
        if (layoutView.list.computeVerticalScrollOffset() > 10000)
            layoutView.list.scrollToPosition(0)
        else
            layoutView.list.smoothScrollToPosition(0)
    }
}
