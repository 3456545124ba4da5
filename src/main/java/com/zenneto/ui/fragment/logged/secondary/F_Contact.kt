/*
 * Shows the user's contacts in an alphabet-indexed list, read from a Realm-cached "contacts"
 * UsersList that a network request refreshes. init looks at the cache, the "Contact" timer and the
 * refresh flag, and then does one of three things: it shows the cache alone, shows the cache and
 * refetches, or shows a loader and fetches. The response callback stores the parsed users and a
 * new timer, then calls setList. setList queries Realm again on each call, filtering by search
 * text and online tab, and either fills the adapter or shows the error block.
 */
package com.zenneto.ui.fragment.logged.secondary

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenneto.AumApp
import com.zenneto.R
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.parser.ParserUser
import com.zenneto.data.realmAum.UsersList
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmAum.user.User
import com.zenneto.data.realmAum.util.UtilTimer
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_UsersList
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.adapter.Ad_Contact
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.realm.RealmUtils

import fastscroll.app.fastscrollalphabetindex.AlphabetIndexFastScrollRecyclerView

import info.hoang8f.android.segmented.SegmentedGroup

import io.realm.Case

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements Ad_Contact.OnActionListener so that row taps in the adapter come back to toThread and
 * toProfileOther.
 */
class F_Contact : F_Base(), Ad_Contact.OnActionListener {

    private lateinit var layoutView: View
    private lateinit var mActivity: Ac_Logged
    /**
     * Read as the first Account in Realm; setError uses its sex to pick the empty-list text.
     */
    private var mAccount: Account? = null
    /**
     * Built on the first non-empty setList, then reused through update and notifyDataSetChanged.
     */
    private var mAdapter: Ad_Contact? = null

    private lateinit var contactCallback: BaseCallback<ApiReturn>

    /**
     * True while the online segment is selected, which adds an equalTo("summary.online", true)
     * filter in setList.
     */
    private var mOnline = false
    /**
     * Each flag is set by its own button's posted runnable; whichever runnable runs second calls
     * setSwitchWidth, so it runs only once both have run.
     */
    private var mOnlineSwitchContactInit = false
    private var mOnlineSwitchOnlineInit = false

    companion object {

        fun newInstance(): F_Contact {
            return F_Contact()
        }

    }

    override fun initCallbacks() {
        contactCallback = BaseCallback(mActivity, object: Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                // The loader is hidden on every response, whatever AumCallback classifies it as;
                // result strings other than the two handled do nothing further.
                setLoader(false)

                when (AumCallback.BaseCallback.onResponse(response)) {
                    "CallbackSuccess" -> {
                        val users = ParserUser.parseUsers(response.body()?.data)
                        // The user list and the timer are written in one transaction. The
                        // UtilTimer uses the same "Contact" key that init passes to
                        // UtilTimer.checkTimer.
                        mActivity.realm.executeTransaction { realm ->
                            val usersList = UsersList("contacts", users)
                            RealmUtils.copyToRealmOrUpdate(realm, usersList)
                            RealmUtils.copyToRealmOrUpdate(realm, UtilTimer("Contact", 300000))
                        }
                        // Runs after the transaction, so the query in setList reads the newly
                        // stored users.
                        setList()
                    }
                    "CallbackError" -> APIError.showErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                setLoader(false)

                // On failure, an empty or missing cache gets the connection-error block. Otherwise
                // the cached list stays on screen and only a failure message is shown.
                val list = mActivity.realm.where(UsersList::class.java).equalTo("id", "contacts").findFirst()

                if (list == null || list.users.isEmpty())
                    setError(true, false, false)
                else
                    APIError.showFailureMessage(t)
            }
        })
    }

    override fun initOnClickListeners() {
        layoutView.findViewById<TextView>(R.id.retry).setOnClickListener {
            // refresh = true skips the timer shortcut in init, so a request is always sent.
            init(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_contact, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Assigned before super.onActivityCreated; initCallbacks and every Realm query read
        // mActivity.
        mActivity = activity as Ac_Logged
        super.onActivityCreated(savedInstanceState)

        mAccount = mActivity.realm.where(Account::class.java).findFirst()

        setToolbar()

        layoutView.findViewById<RadioButton>(R.id.contact_online_switch_contact).post {
            mOnlineSwitchContactInit = true

            if (mOnlineSwitchOnlineInit)
                setSwitchWidth()
        }
        layoutView.findViewById<RadioButton>(R.id.contact_online_switch_online).post {
            mOnlineSwitchOnlineInit = true

            if (mOnlineSwitchContactInit)
                setSwitchWidth()
        }

        // Any change in the group recomputes mOnline from the contact button alone: contact
        // checked gives false, otherwise true.
        layoutView.findViewById<SegmentedGroup>(R.id.contact_online_switch).setOnCheckedChangeListener { _, _ ->
            mOnline = !layoutView.findViewById<RadioButton>(R.id.contact_online_switch_contact).isChecked
            setList()
        }

        // A hidden fragment does not load here; onHiddenChanged calls init once it is shown.
        if (!isHidden)
            init(false)
    }

    /**
     * Called again from onHiddenChanged, so this fragment's toolbar becomes the activity's action
     * bar each time the fragment is shown.
     */
    private fun setToolbar() {
        mActivity.setSupportActionBar(layoutView.findViewById(R.id.toolbar))

        layoutView.findViewById<Toolbar>(R.id.toolbar).title = null
        layoutView.findViewById<Toolbar>(R.id.toolbar).navigationIcon = Utils.getVectorDrawable(com.adopteunmec.androidbr.R.drawable.ic_arrow_left)
        layoutView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { mActivity.onBackPressed() }

        setHasOptionsMenu(true)
    }

    // Gives both switch buttons the width of the wider one
    private fun setSwitchWidth() {
        // For example, contact 120 px and online 150 px sets contact to 150. With equal widths the
        // else branch copies contact's width onto online, which changes nothing.
        if (layoutView.findViewById<RadioButton>(R.id.contact_online_switch_contact).width < layoutView.findViewById<RadioButton>(R.id.contact_online_switch_online).width)
            layoutView.findViewById<RadioButton>(R.id.contact_online_switch_contact).width = layoutView.findViewById<RadioButton>(R.id.contact_online_switch_online).width
        else
            layoutView.findViewById<RadioButton>(R.id.contact_online_switch_online).width = layoutView.findViewById<RadioButton>(R.id.contact_online_switch_contact).width
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(com.adopteunmec.androidbr.R.menu.menu_contact, menu)

        val searchView = menu.findItem(R.id.menu_search).actionView as SearchView
        searchView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        searchView.queryHint = getString(com.adopteunmec.androidbr.R.string.contacts_search_hint)
        // Clears the background of the search plate inside the SearchView.
        searchView.findViewById<View>(R.id.search_plate).background = null
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean {
                return false
            }

            override fun onQueryTextChange(s: String): Boolean {
                // One-character or empty queries show the full list. From two characters on, the
                // text goes through Utils.getStringWithoutAccent before it is matched against
                // pseudoNormalized.
                if (s.length >= 2)
                    setList(Utils.getStringWithoutAccent(s))
                else
                    setList()
                // Returning false leaves the SearchView to its default handling.
                return false
            }
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            setToolbar()
            init(false)
        }
    }

    /**
     * Chooses between cache and network. refresh = true only matters when the cache is non-empty
     * and the timer check passes.
     */
    private fun init(refresh: Boolean) {
        val usersList = mActivity.realm.where(UsersList::class.java).equalTo("id", "contacts").findFirst()
        // Cached contacts still fresh: show them without a new request
        if (usersList?.users?.isNotEmpty() == true && UtilTimer.checkTimer("Contact") && !refresh)
            setList()
        else if (usersList?.users?.isNotEmpty() == true) {
            setList()

            val apiService = HttpsClient.getInstance().createApiService(S_UsersList::class.java)
            val apiCall = apiService.getContacts()
            apiCall.enqueue(contactCallback)
        } else {
            // Nothing is cached, so the loader covers the list until the callback responds.
            setLoader(true)

            val apiService = HttpsClient.getInstance().createApiService(S_UsersList::class.java)
            val apiCall = apiService.getContacts()
            apiCall.enqueue(contactCallback)
        }
    }

    /**
     * A null search becomes contains("") on pseudoNormalized, which every row matches, so only the
     * online filter narrows the list.
     */
    private fun setList(search: String? = null) {
        val usersList = mActivity.realm.where(UsersList::class.java).equalTo("id", "contacts").findFirst()

        val users = ArrayList<User>()

        if (usersList != null && usersList.users.isNotEmpty()) {
            if (!mOnline)
                // Both branches sort by summary.pseudoNormalized and copy the results into a plain
                // ArrayList for the adapter.
                users.addAll(usersList.users.where()
                        .contains("summary.pseudoNormalized", search ?: "", Case.INSENSITIVE)
                        .findAll()
                        .sort("summary.pseudoNormalized"))
            else
                users.addAll(usersList.users.where()
                        .contains("summary.pseudoNormalized", search ?: "", Case.INSENSITIVE)
                        .equalTo("summary.online", true)
                        .findAll()
                        .sort("summary.pseudoNormalized"))
        }

        val recyclerView = layoutView.findViewById<AlphabetIndexFastScrollRecyclerView>(R.id.list)
        // The layout manager is set only once, on the first setList for this view.
        if (recyclerView.layoutManager == null)
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // An empty result calls setError(false, mOnline, true). On the online tab this shows the
        // none-online text; otherwise it shows the no-contacts text.
        if (users.size > 0) {
            layoutView.findViewById<LinearLayout>(R.id.error_bloc).visibility = View.GONE
            recyclerView.visibility = View.VISIBLE

            layoutView.findViewById<AlphabetIndexFastScrollRecyclerView>(R.id.list).setIndexBarVisibility(true)

            if (mAdapter == null) {
                mAdapter = Ad_Contact(users)
                mAdapter?.setListener(this)
                recyclerView.adapter = mAdapter
            } else {
                mAdapter?.update(users)
                mAdapter?.notifyDataSetChanged()
            }
        } else
            setError(false, mOnline, true)
    }

    override fun toThread(user: User) {
        // Both listener methods pass on only user.id to the activity. The profile call adds a
        // false flag and the "contacts" tag.
        mActivity.toThread(user.id)
    }

    override fun toProfileOther(user: User) {
        mActivity.toProfileOther(user.id, false, "contacts")
    }

    private fun setLoader(loading: Boolean) {
        // The loader and the list always take opposite visibility, and the index bar follows the
        // list.
        layoutView.findViewById<RelativeLayout>(R.id.loader).visibility = if (loading) View.VISIBLE else View.GONE
        layoutView.findViewById<AlphabetIndexFastScrollRecyclerView>(R.id.list).visibility = if (loading) View.GONE else View.VISIBLE

        layoutView.findViewById<AlphabetIndexFastScrollRecyclerView>(R.id.list).setIndexBarVisibility(!loading)
    }

    /**
     * The flags are checked in order: connectionError wins over noneOnline, which wins over
     * noContacts. If all three are false, the old text stays, but the block is still shown.
     */
    private fun setError(connectionError: Boolean, noneOnline: Boolean, noContacts: Boolean) {
        if (connectionError)
            layoutView.findViewById<TextView>(R.id.error_text).text = AumApp.getString(com.adopteunmec.androidbr.R.string.no_connexion)
        else if (noneOnline)
            layoutView.findViewById<TextView>(R.id.error_text).text = AumApp.getString(com.adopteunmec.androidbr.R.string.no_contacts_online)
        else if (noContacts)
            // sex 0 picks the boy text. Any other value, or no Account, picks the girl text.
            layoutView.findViewById<TextView>(R.id.error_text).text = AumApp.getString(if (mAccount?.sex == 0) com.adopteunmec.androidbr.R.string.no_contacts_boy else com.adopteunmec.androidbr.R.string.no_contacts_girl)

        // Showing the error block always hides the list and its index bar.
        layoutView.findViewById<LinearLayout>(R.id.error_bloc).visibility = View.VISIBLE
        layoutView.findViewById<AlphabetIndexFastScrollRecyclerView>(R.id.list).visibility = View.GONE
        layoutView.findViewById<AlphabetIndexFastScrollRecyclerView>(R.id.list).setIndexBarVisibility(false)
    }

}
