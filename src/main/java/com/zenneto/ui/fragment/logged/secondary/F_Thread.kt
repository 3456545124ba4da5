/*
 * Shows one conversation thread with another user, lets the account send text or GIF messages to
 * it, and keeps it refreshed. Messages are read from Realm and rendered in reverse order, so the
 * newest is at index 0 and sits at the bottom. Three Retrofit callbacks write results back to the
 * screen: the thread fetch, the message post and the GIF search. init and initLayout decide from
 * the cached Realm thread whether to render, fetch or show an error. A background thread polls
 * every minute through onNotif while visible, and the lifecycle methods interrupt it when the
 * fragment is hidden, paused or destroyed.
 */
package com.zenneto.ui.fragment.logged.secondary

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenneto.AumApp
import com.zenneto.R
import com.zenneto.data.model.Gif
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.parser.Parser
import com.zenneto.data.realmAum.Application
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmAum.thread.ThreadMessage
import com.zenneto.data.realmAum.user.User
import com.zenneto.helper.preferences.PreferencesAccountHelper
import com.zenneto.helper.preferences.PreferencesNotificationHelper
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.HttpsClientGif
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_Application
import com.zenneto.network.service.S_Gif
import com.zenneto.network.service.S_Thread
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.adapter.Ad_Gif
import com.zenneto.ui.adapter.Ad_Thread
import com.zenneto.ui.customView.RecyclerViewThread
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.glide.GlideUtils
import com.zenneto.util.realm.RealmUtils
import com.zenneto.util.ui.UIUtils
import de.hdodenhof.circleimageview.CircleImageView
import io.realm.Sort
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fragment that also receives GIF taps from Ad_Gif and failed-message taps from Ad_Thread, both
 * routed back into the Realm thread and the post call.
 */
class F_Thread : F_Base(), Ad_Gif.OnActionListener, Ad_Thread.OnActionListener {

    companion object {
        /**
         * Reads the user id from the EXTRA_USER_ID string extra; with null args idUser stays null
         * and init later shows the need-select error.
         */
        fun newInstance(args: Bundle?): F_Thread {
            return F_Thread().apply {
                if (args != null) {
                    idUser = args.getString("EXTRA_USER_ID")
                }
            }
        }
    }

    //region Variables & widgets
    lateinit var layoutView: View
    /**
     * Assigned in onActivityCreated; every callback and Realm query goes through it, so nothing
     * here may run earlier.
     */
    lateinit var mActivity: Ac_Logged
    /**
     * Handles the result of posting a message: refreshes on success, or marks the newest local
     * message as failed.
     */
    lateinit var postThreadCallback: BaseCallback<ApiReturn>
    /**
     * Set to "gif" just before a GIF post and reset to "text" after a successful post.
     */
    lateinit var postThreadType: String
    /**
     * Thread loaded by initLayout; postThreadCallback marks failures on this instance rather than
     * on a fresh query.
     */
    var mThread: com.zenneto.data.realmAum.thread.Thread? = null
    /**
     * Shared by the initial fetch, the minute poll and loadMore, so its parser choice depends on
     * mNotifyNewMessage at response time.
     */
    private lateinit var threadCallback: BaseCallback<ApiReturn>

    /**
     * Raw id string; getIdUser turns it into the Long used in every Realm query and API call.
     */
    private var idUser: String? = null
    /**
     * Polling thread started by setTimer; only one is kept, and the previous one is interrupted
     * before it is replaced.
     */
    private var threadForRefresh: Thread? = null
    var mInitLayout = false
    /**
     * Becomes true once a GIF list has been shown, so later openings of the GIF panel skip the
     * trending fetch.
     */
    private var initGif = false
    /**
     * Set by setSpecialError when sending is blocked; init then keeps the edit bar hidden. It is
     * saved across recreation.
     */
    var mError = false
    /**
     * Set when the special-error branch of setError runs; onHiddenChanged rechecks the
     * subscription before allowing init.
     */
    private var mNeedAbo = false
    /**
     * True when the next successful fetch is the first one, which also restarts the poll timer.
     */
    var mFirstGet = false
    /**
     * When true, the fetch is parsed as new messages and setList may show the new-message popup;
     * setList clears it after each use.
     */
    var mNotifyNewMessage = false
    /**
     * True after a search query was sent, so that shortening the text below three characters
     * reverts to trending only once.
     */
    private var editGifState = false

    /**
     * 0 means the GIF panel is closed and 1 means it is open; setGifBlocVisibility flips it as its
     * last step.
     */
    private var gifBlocPos = 0
    private var gifs: List<Gif> = ArrayList()
    private lateinit var gifsCallback: BaseCallback<ApiReturn>
    /**
     * The in-flight GIF request, cancelled before each new one so that only the latest query fills
     * the list.
     */
    private var getGifsCall: Call<ApiReturn>? = null

    var mAdapterThread: Ad_Thread? = null
    private var adapterGif: Ad_Gif? = null

    /**
     * Account read once in onActivityCreated; its sex and user id feed setError, setSpecialError
     * and newThreadMessage.
     */
    private var account: Account? = null
    //endregion

    //region Lifecycle
    override fun initCallbacks() {
        // Serves three requests: the initial fetch, the one-minute poll, and paging via loadMore.
        threadCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when(AumCallback.BaseCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        setLoader(false)
                        setLoaderMore(false)

                        val ar = response.body()
                        // New-message refreshes use parseMessages; full loads use parseThreadFull
                        // with the user id. The parsed list is only used to test emptiness,
                        // because setList rereads the thread from Realm.
                        val messages = if (mNotifyNewMessage) Parser.parseMessages(ar?.data) else Parser.parseThreadFull(ar?.data, getIdUser())

                        // The empty state appears only when the response is empty and the adapter
                        // is empty or not yet created; otherwise, an empty page leaves the shown
                        // messages in place.
                        if (messages.isEmpty() && mAdapterThread?.itemCount == 0) {
                            setError(noMessages = true)
                        }
                        else {
                            setList(false)

                            // The first successful load starts polling and clears the flag, so
                            // later responses do not restart the timer.
                            if (mFirstGet) {
                                setTimer()
                                mFirstGet = false
                            }
                        }
                    }
                    "CallbackError" -> {
                        setLoader(false)
                        setLoaderMore(false)
                        // Positional true is noConnection, so the no-connection text is shown with
                        // a retry button.
                        setError(true)

                        APIError.showErrorMessage(response)
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                setLoader(false)
                setLoaderMore(false)
                // Cancelled calls end silently; any other failure shows the error panel with
                // whatever error text it already holds.
                if(!call.isCanceled) {
                    setError()
                }
            }
        })

        postThreadCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when(AumCallback.BaseCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        val ar = response.body()
                        // After the post succeeds, the list is redrawn and onNotif asks for new
                        // messages with mNotifyNewMessage set, so the server copy replaces the
                        // local one.
                        Parser.parseThread(ar?.data)
                        setList(false)
                        mNotifyNewMessage = true
                        onNotif()

                        postThreadType = "text"
                    }
                    "CallbackError" -> {
                        // Scans from index 0, where onGifClick inserts new local messages, so the
                        // first isLocal hit is the most recently added one; only that message
                        // becomes "fail".
                        mActivity.realm.executeTransaction {
                            mThread?.messages?.let { messages ->
                                for (i in 0 until messages.size) {
                                    if (messages[i].isLocal) {
                                        messages[i].status = "fail"
                                        break
                                    }
                                }
                            }
                            RealmUtils.copyToRealmOrUpdate(it, mThread)
                        }

                        setList(false)
                        APIError.showErrorMessage(response)
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                // Network failure gets the same treatment as an error response: the newest local
                // message is marked "fail" and the list is redrawn so the failure can be shown.
                mActivity.realm.executeTransaction {
                    mThread?.messages?.let { messages ->
                        for (i in 0 until messages.size) {
                            if (messages[i].isLocal) {
                                messages[i].status = "fail"
                                break
                            }
                        }
                    }
                    RealmUtils.copyToRealmOrUpdate(it, mThread)
                }
                setList(false)
            }
        })

        gifsCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                // The GIF spinner is hidden before the result is checked, so it disappears on both
                // success and error.
                setLoaderGif(false)

                when(AumCallback.BaseCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        val ar = response.body()
                        gifs = Parser.parseGifs(ar?.data)
                        // No results shows the not-found text built from the current search field,
                        // and the list stays hidden.
                        if (gifs.isEmpty()) {
                            val search = layoutView.findViewById<EditText>(R.id.thread_edittext_gif).text.toString()
                            setErrorGif(gifError = true, detail = search)
                        } else {
                            setListGif()
                        }
                    }
                    "CallbackError" -> {
                        setErrorGif(error = true)
                        APIError.showErrorMessage(response)
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                setLoaderGif(false)
                // Cancellation is expected whenever getGifs starts a newer query, so it is not
                // reported as an error.
                if (!call.isCanceled) {
                    setErrorGif(error = true)
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_thread, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Must precede the base call, because initCallbacks and the listeners build on mActivity.
        mActivity = activity as Ac_Logged
        super.onActivityCreated(savedInstanceState)
        mActivity.setBottomNavigationVisibility(false)

        // Reads the first Account in Realm; a missing account leaves account null, which later
        // checks treat as not matching.
        account = RealmUtils.copyFromRealmNullable(mActivity.realm, mActivity.realm.where(Account::class.java).findFirst())

        setToolbar()

        // Restored values win over the arguments, so a recreated fragment keeps the same thread
        // and blocked state.
        if (savedInstanceState != null) {
            idUser = savedInstanceState.getString("SAVEINSTANCE_ID")
            mError = savedInstanceState.getBoolean("SAVEINSTANCE_ERROR")
        }

        if (idUser != null) {
            initLayout()
        }

        // A fragment created hidden waits for onHiddenChanged before loading; otherwise it loads
        // with a forced network sync.
        if (!isHidden) {
            init(true, true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("SAVEINSTANCE_ID", idUser)
        outState.putBoolean("SAVEINSTANCE_ERROR", mError)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            mActivity.setBottomNavigationVisibility(false)
            setToolbar()

            // Once sending is blocked, the subscription is reread on each return; while hasSub is
            // still false, init is skipped and the error stays.
            if (mNeedAbo) {
                val account = mActivity.realm.where(Account::class.java).findFirst()
                mNeedAbo = account?.subscription?.hasSub == false
            }
            if (!mNeedAbo) {
                // forceSet false lets init render the cached thread without fetching, unless it is
                // empty or marked "new".
                init(false, true)
            }
        }
        else {
            mActivity.setBottomNavigationVisibility(true)
            // Stops polling while hidden and closes the keyboard opened for the message field.
            threadForRefresh?.interrupt()
            UIUtils.closeKeyboard(activity, layoutView.findViewById<EditText>(R.id.thread_edittext))
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the poll that onPause interrupted and fetches new messages at once instead of
        // waiting a minute.
        setTimer()
        onNotif()
    }

    override fun onPause() {
        super.onPause()
        threadForRefresh?.interrupt()
    }

    override fun onDestroy() {
        super.onDestroy()
        threadForRefresh?.interrupt()
    }
    //endregion

    //region Init methods
    override fun initOnClickListeners() {
        // Retry reloads with a forced sync and treats the result as a first load, so polling
        // restarts on success.
        layoutView.findViewById<TextView>(R.id.retry).setOnClickListener { init(forceSet = true, firstGet = true) }
        layoutView.findViewById<CircleImageView>(R.id.thread_picture).setOnClickListener { mActivity.toProfileOther(getIdUser(), false, "thread") }
        layoutView.findViewById<RelativeLayout>(R.id.thread_new_message_pop).setOnClickListener {
            val view = layoutView.findViewById<RelativeLayout>(R.id.thread_new_message_pop)
            // Only a fully faded-in popup reacts; during its fade the alpha is between 0 and 1 and
            // taps are ignored.
            if (view.alpha == 1f) {
                setNewMessageVisibility(false)
                // Position 0 is the newest message because the layout is reversed.
                layoutView.findViewById<RecyclerViewThread>(R.id.list).smoothScrollToPosition(0)
            }
        }

        val threadSend = ThreadSendClickListener(this)
        layoutView.findViewById<Button>(R.id.thread_send).setOnClickListener(threadSend)

        layoutView.findViewById<LinearLayout>(R.id.thread_gif_btn).setOnClickListener {
            // Trending GIFs are fetched only when opening the panel before any list was shown;
            // after that, the previous list is kept.
            if (!initGif && gifBlocPos == 0) {
                getGifs(true, true)
            }
            setGifBlocVisibility()
        }
    }

    override fun initOtherListeners() {
        layoutView.findViewById<EditText>(R.id.thread_edittext_gif).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                setGifBlocVisibility()
                true
            } else {
                false
            }
        }

        layoutView.findViewById<EditText>(R.id.thread_edittext_gif).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }

            // Also runs when setGifBlocVisibility clears this field, before gifBlocPos flips, so
            // closing the panel passes through here with gifBlocPos still 1 and disables send.
            override fun afterTextChanged(s: Editable) {
                val search = layoutView.findViewById<EditText>(R.id.thread_edittext_gif).text.toString()
                if (gifBlocPos == 1) {
                    layoutView.findViewById<Button>(R.id.thread_send).isEnabled = false

                    // Searching starts at three characters; for example "cat" queries "cat", while
                    // deleting back to "ca" after a search reloads trending once.
                    if (search.length > 2) {
                        editGifState = true
                        getGifs(true, false, search.toLowerCase())
                    }
                    else if (editGifState) {
                        editGifState = false
                        getGifs(false, true)
                    }
                }
            }
        })

        layoutView.findViewById<EditText>(R.id.thread_edittext).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable) {
                val search = layoutView.findViewById<EditText>(R.id.thread_edittext).text.toString()
                // Sending a text needs more than two characters: "ok" keeps the button disabled
                // and "yes" enables it; while the GIF panel is open this watcher leaves it alone.
                if (gifBlocPos == 0) layoutView.findViewById<Button>(R.id.thread_send).isEnabled = search.length > 2
            }
        })
    }
    //endregion

    //region Public util methods
    fun initLayout() {
        // The thread is found by the other user's id; if it is missing, the header falls back to
        // the cached User record.
        mThread = mActivity.realm.where(com.zenneto.data.realmAum.thread.Thread::class.java).equalTo("user.id", getIdUser()).findFirst()

        if (mThread != null) {
            mInitLayout = true
            layoutView.findViewById<TextView>(R.id.thread_pseudo).text = mThread?.user?.summary?.pseudo
            var cover: String? = mThread?.user?.summary?.cover
            cover += "/full"
            GlideUtils.glideResizeCircle(cover, layoutView.findViewById<CircleImageView>(R.id.thread_picture))

            // A user id of 10 or less, or a missing id read as 0, sets the bot flag.
            val isBot = (mThread?.user?.id ?: 0L) <= 10
            val userIsBlocked = mThread?.user?.summary?.isBlocked == true
            val sentAbo = PreferencesAccountHelper.userSexIsBoy(sharedPref)
            // The contact check applies only when userSexIsBoy returns true; otherwise hasntWaved
            // is false.
            val hasntWaved = if (sentAbo) mThread?.user?.summary?.inContact != true else false
            val isDead = mThread?.user?.summary?.dead == true
            // Any true flag hides the edit bar and sets mError, which init then respects.
            setSpecialError(isBot, userIsBlocked, hasntWaved, isDead)

        }
        else {
            val user = mActivity.realm.where(User::class.java).equalTo("id", getIdUser()).findFirst()
            layoutView.findViewById<TextView>(R.id.thread_pseudo).text = user?.summary?.pseudo
            var cover: String? = user?.summary?.cover
            cover += "/full"
            GlideUtils.glideResizeCircle(cover, layoutView.findViewById<CircleImageView>(R.id.thread_picture))
        }

        val app = mActivity.realm.where(Application::class.java).findFirst()
        // The GIF button is removed unless an Application record exists with moduleGiphy enabled.
        if (app == null || !app.moduleGiphy) {
            layoutView.findViewById<LinearLayout>(R.id.thread_gif_btn).visibility = View.GONE
        }
    }

    /**
     * Resets the error panel and shows the list, but the edit bar only reappears when mError is
     * false.
     */
    fun init(forceSet: Boolean = false, firstGet: Boolean = false) {
        layoutView.findViewById<LinearLayout>(R.id.thread_error).visibility = View.GONE
        layoutView.findViewById<RecyclerViewThread>(R.id.list).visibility = View.VISIBLE
        if (!mError) layoutView.findViewById<LinearLayout>(R.id.thread_edit_bloc).visibility = View.VISIBLE

        var thread: com.zenneto.data.realmAum.thread.Thread? = null
        if (idUser != null) {
            thread = mActivity.realm.where(com.zenneto.data.realmAum.thread.Thread::class.java).equalTo("user.id", getIdUser()).findFirst()
        }

        // A cached, non-empty thread not marked "new" is rendered from Realm without fetching
        // unless forceSet; for example, a status "read" thread with 5 messages and forceSet false
        // makes no network call.
        if (thread != null && thread.messages.size > 0 && thread.status != "new" && !forceSet) {
            this.mFirstGet = false
            setList(true)
        } else if (thread != null && thread.messages.size > 0 && idUser != null) {
            this.mFirstGet = firstGet
            setList(true)

            //sync
            HttpsClient.getInstance().createApiService(S_Thread::class.java).getMessages(getIdUser()).enqueue(threadCallback)
        } else if (idUser != null) {
            // Nothing cached: the spinner shows until the fetch arrives, and the first result
            // starts polling.
            this.mFirstGet = true
            setLoader(true)

            //sync
            HttpsClient.getInstance().createApiService(S_Thread::class.java).getMessages(getIdUser()).enqueue(threadCallback)
        } else {
            setError(needSelect = true)
        }

        // Called on every init, so each reload replaces the running poll thread.
        setTimer()
    }

    private fun setTimer() {
        // Polling runs only when mail notifications are off and a user is selected; otherwise no
        // thread is started.
        if (!PreferencesNotificationHelper.isNotifMailEnable(sharedPref) && idUser != null) {
            threadForRefresh?.interrupt()
            // Polls for new messages every minute until interrupted
            threadForRefresh = object : Thread() {
                override fun run() {
                    try {
                        while (true) {
                            val thread = threadForRefresh
                            if (thread != null && thread.isInterrupted) {
                                return
                            }
                            // Interrupting during the 60000 ms sleep throws InterruptedException,
                            // which leaves the loop and ends the thread; the flag check covers an
                            // interrupt between sleeps.
                            sleep(60000L)
                            mFirstGet = false
                            // Runs on this background thread, not the main thread, once per
                            // minute.
                            onNotif()
                        }
                    } catch (e: InterruptedException) {
                    }

                }
            }
            threadForRefresh?.start()
        }
    }

    fun onNotif() {
        // A visible edit bar means no error or block state, which is the only case that polls for
        // new messages.
        if (layoutView.findViewById<LinearLayout>(R.id.thread_edit_bloc).visibility == View.VISIBLE) {
            mNotifyNewMessage = true
            //sync
            HttpsClient.getInstance().createApiService(S_Thread::class.java).getMessages(getIdUser()).enqueue(threadCallback)
        }
    }

    fun setList(forceScrollTop: Boolean) {
        layoutView.findViewById<LinearLayout>(R.id.thread_error).visibility = View.GONE
        layoutView.findViewById<RecyclerViewThread>(R.id.list).visibility = View.VISIBLE

        // Always rereads from Realm and copies the messages newest first, so the adapter holds a
        // detached list sorted by date descending.
        var thread = mActivity.realm.where(com.zenneto.data.realmAum.thread.Thread::class.java).equalTo("user.id", getIdUser()).findFirst()
        val messages = RealmUtils.copyFromRealmNullable(mActivity.realm, thread?.messages?.where()?.sort("date", Sort.DESCENDING)?.findAll())

        // Configured once: reverseLayout with stackFromEnd puts index 0, the newest, at the bottom
        // and anchors short threads there.
        if (layoutView.findViewById<RecyclerViewThread>(R.id.list).layoutManager == null) {
            layoutView.findViewById<RecyclerViewThread>(R.id.list).layoutManager = LinearLayoutManager(context)

            (layoutView.findViewById<RecyclerViewThread>(R.id.list).layoutManager as LinearLayoutManager).reverseLayout = true
            (layoutView.findViewById<RecyclerViewThread>(R.id.list).layoutManager as LinearLayoutManager).stackFromEnd = true
        }

        if (thread == null || messages == null || messages.isEmpty()) {
            setError(noMessages = true)
        }
        else {
            if (mAdapterThread == null) {
                // The first render creates the adapter and scroll listener; later calls only swap
                // the data.
                mAdapterThread = Ad_Thread(messages, thread.user?.id.toString(), thread.remoteStatus)
                mAdapterThread!!.setListener(this)
                layoutView.findViewById<RecyclerViewThread>(R.id.list).adapter =  mAdapterThread

                layoutView.findViewById<RecyclerViewThread>(R.id.list).scrollToPosition(0)
                layoutView.findViewById<RecyclerViewThread>(R.id.list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)

                        // Unable to scroll up means the oldest loaded message is visible, which
                        // triggers loading the next page.
                        if (!layoutView.findViewById<RecyclerViewThread>(R.id.list).canScrollVertically(-1)) {
                            loadMore()
                        }
                        else if (!layoutView.findViewById<RecyclerViewThread>(R.id.list).canScrollVertically(1)) {
                            if (layoutView.findViewById<RelativeLayout>(R.id.thread_new_message_pop).alpha == 1f) {
                                setNewMessageVisibility(false)
                            }
                        }
                    }
                })
            }
            else {
                mAdapterThread!!.update(messages)
                mAdapterThread!!.notifyDataSetChanged()

                if (layoutView.findViewById<RecyclerViewThread>(R.id.list).layoutManager is LinearLayoutManager) {
                    if (mNotifyNewMessage) {
                        val pos = (layoutView.findViewById<RecyclerViewThread>(R.id.list).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        // A new-message refresh with the user scrolled away from index 0 shows the
                        // popup instead of moving the list.
                        if (pos != 0) {
                            setNewMessageVisibility(true)
                        }
                    }
                }
                if (forceScrollTop) {
                    layoutView.findViewById<RecyclerViewThread>(R.id.list).scrollToPosition(0)
                }
            }

            // Called on both paths, after the adapter is set or updated.
            layoutView.findViewById<RecyclerViewThread>(R.id.list).scrollOnLoadMore()
        }

        // The flag covers only this one render; the next fetch parses as a full load unless
        // onNotif sets it again.
        mNotifyNewMessage = false
    }

    private fun setToolbar() {
        layoutView.findViewById<Toolbar>(R.id.toolbar).title = null

        //if large screen
        if (UIUtils.isTabletLandscape() && mActivity.findViewById<LinearLayout>(R.id.content_second_bloc).visibility != View.GONE) {
            return
        }

        mActivity.setSupportActionBar(layoutView.findViewById(R.id.toolbar))
        layoutView.findViewById<Toolbar>(R.id.toolbar).navigationIcon =  Utils.getVectorDrawable(com.adopteunmec.androidbr.R.drawable.ic_arrow_left)
        layoutView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { mActivity.onBackPressed() }
    }

    private fun setNewMessageVisibility(visible: Boolean) {
        // The view must be visible before fading in; fading out sets it GONE only after the 300 ms
        // animation ends.
        if (visible) layoutView.findViewById<RelativeLayout>(R.id.thread_new_message_pop).visibility = View.VISIBLE
        layoutView.findViewById<RelativeLayout>(R.id.thread_new_message_pop).animate()
                .alpha(if (visible) 1f else 0f)
                .setDuration(300)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {

                    }

                    override fun onAnimationEnd(animator: Animator) {
                        if (!visible) layoutView.findViewById<RelativeLayout>(R.id.thread_new_message_pop).visibility = View.GONE
                    }

                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationRepeat(animator: Animator) {

                    }
                })
    }

    private fun setGifBlocVisibility() {
        // Opens the panel when gifBlocPos is 0 and closes it when 1, swapping the text and GIF
        // fields and hiding send while GIFs are shown.
        val visible = gifBlocPos == 0
        layoutView.findViewById<TextView>(R.id.thread_gif_btn_open).animate().alpha(if (visible) 0f else 1f).setDuration(200)
        layoutView.findViewById<ImageView>(R.id.thread_gif_btn_close).animate().alpha(if (visible) 1f else 0f).setDuration(200)
        layoutView.findViewById<EditText>(R.id.thread_edittext_gif).visibility = if (visible) View.VISIBLE else View.GONE
        layoutView.findViewById<EditText>(R.id.thread_edittext).visibility = if (visible) View.GONE else View.VISIBLE
        // Clearing the GIF field fires its watcher with the old gifBlocPos.
        layoutView.findViewById<EditText>(R.id.thread_edittext_gif).setText("")
        if (visible) layoutView.findViewById<EditText>(R.id.thread_edittext_gif).requestFocus()
        else layoutView.findViewById<EditText>(R.id.thread_edittext).requestFocus()
        layoutView.findViewById<View>(R.id.thread_edittext_right_space).visibility = if (visible) View.VISIBLE else View.GONE
        layoutView.findViewById<Button>(R.id.thread_send).visibility = if (visible) View.GONE else View.VISIBLE

        var anim: ValueAnimator
        if (visible) {
            // Height grows from 0 to 120 dp on open and shrinks back on close, with the layout
            // rerun on each frame.
            anim = ValueAnimator.ofInt(0, UIUtils.getPixelFromDP(120)).setDuration(300)
        } else {
            anim = ValueAnimator.ofInt(UIUtils.getPixelFromDP(120), 0).setDuration(300)
        }
        anim.addUpdateListener {
            val value = it.animatedValue as Int
            layoutView.findViewById<RelativeLayout>(R.id.thread_gif_bloc).layoutParams.height = value
            layoutView.findViewById<RelativeLayout>(R.id.thread_gif_bloc).requestLayout()
        }
        val set = AnimatorSet()
        set.play(anim)
        set.interpolator = AccelerateDecelerateInterpolator()
        set.start()

        gifBlocPos = if (visible) 1 else 0
    }

    private fun setListGif() {
        layoutView.findViewById<TextView>(R.id.error_text_gif).visibility = View.GONE
        layoutView.findViewById<RecyclerView>(R.id.thread_gif_list).visibility = View.VISIBLE

        // Marks that a GIF list has been shown, so the panel button stops fetching trending.
        initGif = true

        if (layoutView.findViewById<RecyclerView>(R.id.thread_gif_list).layoutManager == null) {
            val layoutM = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            layoutView.findViewById<RecyclerView>(R.id.thread_gif_list).layoutManager = layoutM
        }

        if (adapterGif == null) {
            adapterGif = Ad_Gif(gifs)
            adapterGif!!.setListener(this)
            layoutView.findViewById<RecyclerView>(R.id.thread_gif_list).adapter = adapterGif
        } else {
            adapterGif!!.update(gifs)
            adapterGif!!.notifyDataSetChanged()
        }
    }

    /**
     * Any earlier GIF request is cancelled first; its callback then sees isCanceled and shows no
     * error. Trending ignores search.
     */
    private fun getGifs(showLoader: Boolean = false, trending: Boolean = false, search: String? = null) {
        setLoaderGif(showLoader)

        getGifsCall?.cancel()
        getGifsCall = if (trending) HttpsClientGif.getInstance().createApiService(S_Gif::class.java).gifsTrending
        else HttpsClientGif.getInstance().createApiService(S_Gif::class.java).getGifs(search)

        getGifsCall?.enqueue(gifsCallback)
    }

    fun loadMore() {
        var thread = mActivity.realm.where(com.zenneto.data.realmAum.thread.Thread::class.java).equalTo("user.id", getIdUser()).findFirst()
        // A null nextUrl means no further page, so scrolling to the top does nothing.
        val next = thread?.nextUrl
        if (next != null) {
            setLoaderMore(true)
            layoutView.findViewById<RecyclerViewThread>(R.id.list).setLoadMore()

            //sync
            HttpsClient.getInstance().createApiService(S_Application::class.java).getNext(next).enqueue(threadCallback)
        }
    }
    //endregion

    //region Listeners
    override fun onGifClick(link: String?) {
        val thread = mActivity.realm.where(com.zenneto.data.realmAum.thread.Thread::class.java).equalTo("user.id", getIdUser()).findFirst()
        // A GIF is sent as its link wrapped in giphy tags; for link L, the content is
        // "[giphy]L[/giphy]".
        val content = "[giphy]$link[/giphy]"
        mActivity.realm.executeTransaction {
            val msg = newThreadMessage("gif", content)
            // The local message goes to index 0 inside a transaction, so it appears at once and
            // postThreadCallback can find it as the first local one.
            thread?.messages?.add(0, msg)
            RealmUtils.copyToRealmOrUpdate(it, thread)
        }

        // The list is redrawn and moved to the newest message before the post is sent.
        setList(true)

        postThreadType = "gif"

        //sync
        HttpsClient.getInstance().createApiService(S_Thread::class.java).postThread(getIdUser(), content, "gif").enqueue(postThreadCallback)

        // Clearing the search fires the GIF watcher, which reloads trending if the last query was
        // a search.
        layoutView.findViewById<EditText>(R.id.thread_edittext_gif).setText("")
    }
    //endregion

    //region Util methods
    override fun failMessage(pos: Int, id: String?, content: String?) {
        // The dialog offers two items, send first and delete second; the position, id and content
        // of the failed message go to ThreadFailMessageListener.
        AlertDialog.Builder(mActivity)
                .setTitle(com.adopteunmec.androidbr.R.string.thread_retry_title)
                .setItems(arrayOf<CharSequence>(AumApp.getString(com.adopteunmec.androidbr.R.string.send), AumApp.getString(com.adopteunmec.androidbr.R.string.delete)), ThreadFailMessageListener(this, pos, id, content))
                .create()
                .show()
    }

    fun newThreadMessage(type: String, content: String): ThreadMessage {
        val message = ThreadMessage()
        // isLocal marks the message as not yet confirmed; the post callback uses it to find which
        // message failed.
        message.id = UIUtils.generateUniqueId()
        message.from = account?.user?.id.toString()
        // The date is in whole seconds: 1700000000123 ms becomes 1700000000.
        message.date = System.currentTimeMillis() / 1000
        message.content = content
        message.typeMessage = type
        message.isLocal = true

        return message
    }
    //endregion

    //region UI methods
    fun setLoader(show: Boolean) {
        layoutView.findViewById<RelativeLayout>(R.id.loader).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setLoaderMore(show: Boolean) {
        layoutView.findViewById<RelativeLayout>(R.id.loader_more).visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun setLoaderGif(show: Boolean) {
        layoutView.findViewById<ProgressBar>(R.id.progress_loader_gifs).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Only the first true flag sets the text, in the order noConnection, noMessages, needSelect,
     * special; with none, the previous text stays.
     */
    private fun setError(noConnection: Boolean = false, noMessages: Boolean = false, needSelect: Boolean = false, specialErrorVisibility: Boolean = false, specialErrorText: String = "") {
        var thread: com.zenneto.data.realmAum.thread.Thread? = null
        if (idUser != null) {
            thread = mActivity.realm.where(com.zenneto.data.realmAum.thread.Thread::class.java).equalTo("user.id", getIdUser()).findFirst()
        }

        layoutView.findViewById<TextView>(R.id.retry).visibility = View.VISIBLE
        if (noConnection) {
            layoutView.findViewById<TextView>(R.id.error_text).text = AumApp.getString(com.adopteunmec.androidbr.R.string.no_connexion)
        }
        else if (noMessages) {
            layoutView.findViewById<TextView>(R.id.error_text).text = AumApp.getString(com.adopteunmec.androidbr.R.string.no_messages)
        }
        else if (needSelect) {
            // Without a selected user, retry is hidden because reloading cannot help.
            layoutView.findViewById<TextView>(R.id.retry).visibility = View.GONE
            layoutView.findViewById<TextView>(R.id.error_text).text = AumApp.getString(com.adopteunmec.androidbr.R.string.thread_error_need_select)
        }
        else if (specialErrorVisibility) {
            layoutView.findViewById<TextView>(R.id.error_text).text = specialErrorText
            // Hides the special panel but still hides the edit bar and sets mError, and marks the
            // subscription for a later recheck.
            setSpecialError(specialErrorVisibility = true)
            mNeedAbo = true
        }

        layoutView.findViewById<LinearLayout>(R.id.thread_error).visibility = View.VISIBLE
        layoutView.findViewById<RecyclerViewThread>(R.id.list).visibility = View.GONE
        // The edit bar stays only with a selected user and either account sex not 0 or the user in
        // contact; for example, sex 0 and not in contact hides it.
        if (!((account?.sex != 0 || thread?.user?.summary?.inContact == true) && idUser != null)) {
            layoutView.findViewById<LinearLayout>(R.id.thread_edit_bloc).visibility = View.GONE
        }
    }

    private fun setErrorGif(error: Boolean = false, gifError: Boolean = false, detail: String = "") {
        // A general error takes precedence; otherwise the not-found text includes the search, such
        // as "cat".
        if (error) {
            layoutView.findViewById<TextView>(R.id.error_text_gif).text = AumApp.getString(com.adopteunmec.androidbr.R.string.error)
        } else if (gifError) {
            layoutView.findViewById<TextView>(R.id.error_text_gif).text = AumApp.getString(com.adopteunmec.androidbr.R.string.thread_gif_error, detail)
        }
        layoutView.findViewById<TextView>(R.id.error_text_gif).visibility = View.VISIBLE
        layoutView.findViewById<ProgressBar>(R.id.progress_loader_gifs).visibility = View.GONE
        layoutView.findViewById<RecyclerView>(R.id.thread_gif_list).visibility = View.GONE
    }

    private fun setSpecialError(isBot: Boolean = false, userIsBlocked: Boolean = false, hasntWaved: Boolean = false, isDead: Boolean = false, specialErrorVisibility: Boolean = false) {
        // Any flag blocks sending; the text follows the order bot, blocked, not in contact,
        // inactive, so only the first matching message is shown.
        val hide = isBot || userIsBlocked || hasntWaved || isDead || specialErrorVisibility

        if (isBot) {
            layoutView.findViewById<TextView>(R.id.thread_special_error_text).text = AumApp.getString(com.adopteunmec.androidbr.R.string.thread_error_bot)
        } else if (userIsBlocked) {
            // The blocked text is chosen by the other user's sex in mThread: 0 selects the _boy
            // string, and any other value or null selects _girl.
            val text = if (mThread?.user?.summary?.sex == 0) com.adopteunmec.androidbr.R.string.thread_error_user_blocked_boy else com.adopteunmec.androidbr.R.string.thread_error_user_blocked_girl
            layoutView.findViewById<TextView>(R.id.thread_special_error_text).setText(text)
        } else if (account != null && account!!.sex == 0 && hasntWaved) {
            layoutView.findViewById<TextView>(R.id.thread_special_error_text).text = AumApp.getString(com.adopteunmec.androidbr.R.string.thread_error_not_anymore_in_basket)
        } else if (isDead) {
            layoutView.findViewById<TextView>(R.id.thread_special_error_text).text = AumApp.getString(com.adopteunmec.androidbr.R.string.last_connexion_dead)
        }

        if (hide) {
            // In the setError path, the special panel stays hidden because error_text already
            // carries the message.
            layoutView.findViewById<LinearLayout>(R.id.thread_special_error).visibility = if (specialErrorVisibility) View.GONE else View.VISIBLE
            layoutView.findViewById<LinearLayout>(R.id.thread_edit_bloc).visibility = View.GONE
            mError = true
        } else {
            layoutView.findViewById<LinearLayout>(R.id.thread_special_error).visibility = View.GONE
            layoutView.findViewById<LinearLayout>(R.id.thread_edit_bloc).visibility = View.VISIBLE
            mError = false
        }
    }

    /**
     * Null or empty ids return -1; any other string goes through toLong, which throws on
     * non-numeric text.
     */
    fun getIdUser(): Long {
        return if (idUser != null && idUser!!.isNotEmpty()) idUser!!.toLong()
        else -1
    }
    //endregion
}
