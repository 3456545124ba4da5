/*
 * Shows a news feed that is cached in the local Realm store and refreshed from the API. init
 * decides whether the stored News rows can be shown as they are or a request is needed. The first
 * page and every later page go through the single newsCallback. It writes the results and the
 * next-page URL into Realm, then calls setList, which rebuilds the list from Realm sorted by
 * timestamp. The mFirstGet flag tells that callback whether a response replaces the stored news or
 * extends them.
 */
package com.zenneto.ui.fragment.logged.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zenneto.R
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.parser.Parser
import com.zenneto.data.realmAum.News
import com.zenneto.data.realmAum.user.User
import com.zenneto.data.realmAum.util.UtilNextUrl
import com.zenneto.data.realmAum.util.UtilNotification
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_Application
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.adapter.Ad_News
import com.zenneto.ui.customView.RecyclerViewCustom
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.realm.RealmUtils

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class F_News: F_Base(), Ad_News.OnActionListener {
    private lateinit var layoutView: View
    private lateinit var mActivity: Ac_Logged
    private var mAdapter: Ad_News? = null
    /**
     * Set to true by init before each fresh request, then read and cleared inside the success
     * transaction; loadMore never sets it, so its pages are appended.
     */
    private var mFirstGet = false

    /**
     * Shared by the fresh-load and next-page requests; it captures mActivity, so initCallbacks
     * must run after mActivity is assigned and before anything is enqueued.
     */
    private lateinit var newsCallback : BaseCallback<ApiReturn>

    companion object {
        fun newInstance(): F_News {
            return F_News()
        }
    }

    override fun initCallbacks() {
        newsCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                // All three loading indicators are hidden whichever request finished, since this
                // one callback serves the initial load, pull-to-refresh and load-more.
                setLoader(false)
                setLoaderMore(false)
                layoutView.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).isRefreshing = false

                // Only these two results are handled; any other value leaves the screen as it is,
                // apart from the loaders hidden above.
                when (AumCallback.BaseCallback.onResponse(response)) {
                    "CallbackSuccess" ->  {
                        // A separate instance is opened for the writes and closed after both
                        // transactions, before setList reads through the activity's own instance.
                        val realm : Realm = Realm.getDefaultInstance()

                        val apiReturn : ApiReturn? = response.body()

                        val news : ArrayList<News> = Parser.parseNews(apiReturn?.data)

                        // An empty page writes no news, so the stored rows stay exactly as they
                        // were.
                        if (news.size > 0) {
                            realm.executeTransaction(object: Realm.Transaction {
                                override fun execute(realmTrans: Realm) {
                                    val _news: RealmResults<News> = realmTrans.where(News::class.java).findAll()

                                    // A fresh load replaces the stored news, a next page is appended after them
                                    if (mFirstGet) {
                                        if (_news != null && _news.size > 0)
                                            _news.deleteAllFromRealm()

                                        mFirstGet = false
                                    }
                                    else {
                                        if (_news != null && _news.size > 0)
                                            // On a next page the stored rows are put in front of
                                            // the new ones, so the list written below holds both;
                                            // for example, 20 stored plus 20 received gives 40
                                            // items.
                                            news.addAll(0, _news)
                                    }

                                    RealmUtils.copyToRealmOrUpdate(realmTrans, news)
                                }
                            })
                        }

                        // The next URL is stored under the id "news" even when the page was empty;
                        // loadMore reads it back from there.
                        realm.executeTransaction(object: Realm.Transaction {
                            override fun execute(realmTrans: Realm) {
                                RealmUtils.copyToRealmOrUpdate(realmTrans, UtilNextUrl("news", response))
                            }
                        })

                        realm.close()

                        setList()
                    }
                    "CallbackError" -> APIError.showErrorMessage(response)
                }
            }

            // With nothing cached, the full error view with a retry button is shown; otherwise the
            // cached list stays on screen and only a failure message appears.
            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                setLoader(false)
                setLoaderMore(false)
                layoutView.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).isRefreshing = false

                val _news: RealmResults<News> = mActivity.realm.where(News::class.java).findAll()

                if (_news == null || _news.size == 0)
                    setError(connexionError = true)
                else
                    APIError.showFailureMessage(t)
            }
        })
    }

    override fun initOnClickListeners() {
        // Retry forces a refresh, so a fresh request always follows and replaces whatever is
        // stored.
        layoutView.findViewById<TextView>(R.id.retry).setOnClickListener{
            setLoader(true)
            init(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_news, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mActivity = activity as Ac_Logged
        // mActivity is assigned before the super call and before init, because init, setList and
        // the callback all read it.
        super.onActivityCreated(savedInstanceState)

        layoutView.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).setOnRefreshListener {
            init(true)
        }

        // A hidden fragment does not fetch here; it loads later, when onHiddenChanged reports it
        // shown.
        if (!isHidden) {
            init(true)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden)
            // Passing false lets the cached list be reused unless the unread-news counter is above
            // zero.
            init(false)
    }

    /**
     * The cached list is shown without any request only when rows exist, refresh is false and the
     * news counter is at most zero (a missing counter counts as 0). For example, 5 stored rows
     * with a counter of 3 shows those rows and also fetches.
     */
    private fun init(refresh: Boolean) {
        val _news: RealmResults<News> = mActivity.realm.where(News::class.java).findAll()
        val utilsNotifications : UtilNotification? = mActivity.realm.where(UtilNotification::class.java).findFirst()

        if (_news != null && !_news.isEmpty() && (utilsNotifications?.news ?: 0) <= 0 && !refresh)
            setList()
        else {
            if (_news != null && !_news.isEmpty()) {
                // With a cache, the stored rows are shown at once while the fresh page loads;
                // mFirstGet makes that page replace them.
                mFirstGet = true

                setList()

                HttpsClient.getInstance().createApiService(S_Application::class.java).getNews(News.supportTypes).apply {
                    enqueue(newsCallback)
                }
            }
            else {
                mFirstGet = true

                // With no cache there is nothing to show, so the full-screen loader stays up until
                // the callback hides it.
                setLoader(true)

                HttpsClient.getInstance().createApiService(S_Application::class.java).getNews(News.supportTypes).apply {
                    enqueue(newsCallback)
                }
            }
        }
    }


    private fun setList() {
        // Rows are read newest first and copied out of Realm, so the adapter holds detached
        // objects rather than live results.
        val _news: RealmResults<News> = mActivity.realm.where(News::class.java).sort("timestamp", Sort.DESCENDING).findAll()
        val news: MutableList<News> = RealmUtils.copyFromRealm(mActivity.realm, _news)

        if (!news.isEmpty()) {
            // The layout manager and the adapter are created only once; later calls just hand the
            // new list to the existing adapter.
            if (layoutView.findViewById<RecyclerViewCustom>(R.id.list).layoutManager == null)
                layoutView.findViewById<RecyclerViewCustom>(R.id.list).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            if (mAdapter == null) {
                mAdapter = Ad_News(news).apply {
                    setListener(this@F_News)
                }
                layoutView.findViewById<RecyclerViewCustom>(R.id.list).setAdapter(mAdapter)
            }
            else {
                mAdapter?.update(news)
                mAdapter?.notifyDataSetChanged()
            }
            layoutView.findViewById<RecyclerViewCustom>(R.id.list).scrollOnLoadMore()
        }
        else
            setError(empty = true)
    }

    /**
     * These adapter callbacks pass the user's id to the activity; a null user passes a null id.
     */
    override fun toThread(user: User?) {
        mActivity.toThread(user?.id)
    }

    override fun toProfileOther(user: User?, fromInsta : Boolean) {
        // The "news" argument identifies this screen as the origin of the profile opening.
        mActivity.toProfileOther(user?.id, fromInsta, "news")
    }

    override fun toUserPictures() {
        mActivity.toUserPictures()
    }

    /**
     * Does nothing when no next URL is stored or it is null; otherwise the response comes back
     * through newsCallback with mFirstGet left false, so it is appended.
     */
    override fun loadMore() {
        val utilsNextUrl : UtilNextUrl? = mActivity.realm.where(UtilNextUrl::class.java).equalTo("id", "news").findFirst()

        if (utilsNextUrl?.nextUrl != null) {
            setLoaderMore(true)

            layoutView.findViewById<RecyclerViewCustom>(R.id.list).setLoadMore()

            HttpsClient.getInstance().createApiService(S_Application::class.java).getNext(utilsNextUrl.nextUrl).apply {
                enqueue(newsCallback)
            }
        }
    }

    /**
     * Switches between loader and content, and always hides the error block.
     */
    private fun setLoader(isVisible: Boolean) {
        layoutView.findViewById<RelativeLayout>(R.id.loader).visibility = if (isVisible) View.VISIBLE else View.GONE
        layoutView.findViewById<RelativeLayout>(R.id.container).visibility = if (isVisible) View.GONE else View.VISIBLE
        layoutView.findViewById<LinearLayout>(R.id.error_bloc).visibility = View.GONE
    }

    private fun setLoaderMore(isVisible: Boolean) {
        layoutView.findViewById<RelativeLayout>(R.id.loader_more).visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The message defaults to no news. A connection error shows the retry button and uses the
     * connection message. Empty hides the button. With neither flag, the retry button keeps its
     * current visibility.
     */
    private fun setError(connexionError: Boolean = false, empty: Boolean = false) {
        var message = com.adopteunmec.androidbr.R.string.no_news

        if (connexionError) {
            layoutView.findViewById<TextView>(R.id.retry).visibility = View.VISIBLE
            message = com.adopteunmec.androidbr.R.string.no_connexion
        } else if (empty)
            layoutView.findViewById<TextView>(R.id.retry).visibility = View.GONE

        layoutView.findViewById<TextView>(R.id.error_text).setText(message)
        layoutView.findViewById<LinearLayout>(R.id.error_bloc).visibility = View.VISIBLE
        layoutView.findViewById<RelativeLayout>(R.id.container).visibility = View.GONE
    }

    fun toTop() {
        // A list scrolled past an offset of 10000 jumps straight to the top; a shorter distance
        // scrolls there smoothly.
        if (layoutView.findViewById<RecyclerViewCustom>(R.id.list).computeVerticalScrollOffset() > 10000)
            layoutView.findViewById<RecyclerViewCustom>(R.id.list).scrollToPosition(0)
        else
            layoutView.findViewById<RecyclerViewCustom>(R.id.list).smoothScrollToPosition(0)
    }
}
