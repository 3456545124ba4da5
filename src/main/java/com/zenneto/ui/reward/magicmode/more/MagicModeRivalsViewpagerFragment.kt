/*
 * Shows a user's rivals, keeping only those with a picture, in a recycler view, and fades between
 * a loader, the list and an error text. Rivals are first read from a stored user list keyed by
 * mFilter. If none with a picture are found, they are fetched from the API, saved under the same
 * key, then read back. Loading runs once per view creation, on the first onResume. Use newInstance
 * so that user and mFilter are set before the view exists.
 */
package com.zenneto.ui.reward.magicmode.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.user.User
import com.zenneto.data.user.userlist.UserListDao
import com.zenneto.databinding.RivalsViewpagerFragmentBinding
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.getStatus
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.realm.RealmListHelper
import com.zenneto.network.APIError
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.BaseCallback
import com.zenneto.ui.LoggedActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MagicModeRivalsViewpagerFragment : Fragment() {

    companion object {
        fun newInstance(user: User?): MagicModeRivalsViewpagerFragment {
            val mmRivalsVPFrag = MagicModeRivalsViewpagerFragment()
            user?.let { mmRivalsVPFrag.user = user }
            // The key carries the user id, e.g. id 42 gives "userRivals42". With a null user the
            // key ends in "null" and init never fetches.
            mmRivalsVPFrag.mFilter = "userRivals${user?.id}"
            return mmRivalsVPFrag
        }
    }

    lateinit var bind : RivalsViewpagerFragmentBinding
    private lateinit var mActivity : LoggedActivity
    private var rivalsList : ArrayList<User>? = null
    /**
     * Set in onViewCreated and cleared after the first init, so later resumes only scroll back to
     * the top.
     */
    private var shouldExecuteOnResume = false
    var user : User? = null
    var mFilter = "userRivals"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = RivalsViewpagerFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback built in getRivalsCallback needs mActivity, so it must be set before
        // onResume calls init.
        mActivity = activity as LoggedActivity
        super.onViewCreated(view, savedInstanceState)
        shouldExecuteOnResume = true
    }

    override fun onResume() {
        super.onResume()
        bind.rivalsRecyclerview.smoothScrollToPosition(0)
        if (!shouldExecuteOnResume) return
        init()
        shouldExecuteOnResume = false
    }

    fun init() {
        setVisibility(false)
        rivalsList = getRivalList()
        // The API is called only when storage holds no rivals with a picture. With a null user
        // nothing is fetched and the loader stays visible.
        if (rivalsList == null || rivalsList!!.isEmpty()) {
            user?.let {
                ApiCall.getRivals(it.id, getRivalsCallback())
            }
        } else showRivals()
    }

    fun getRivalList(): ArrayList<User> {
        val list = UserListDao.get(mFilter)?.users ?: ArrayList()
        // Always returns a new list, which is empty when no list is stored under mFilter.
        return list.mapNotNull { if (it.hasPicture()) it else null }.toCollection(ArrayList())
    }

    fun getRivalsCallback(): BaseCallback<ApiReturn> {
        return BaseCallback(mActivity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                val status = response.getStatus()
                when (status) {
                    // After saving, the list is read back from storage, so the filtered stored
                    // copy is shown rather than the raw response.
                    CallbackStatus.SUCCESS -> RealmListHelper.saveUsersOnRealm(response, mFilter, null, forMagicMode = false) {
                        rivalsList = getRivalList()
                        showRivals()
                    }
                    CallbackStatus.ERROR -> setError(APIError.getErrorMessage(response))
                    else -> APIError.logWrongResponseParsing(status)
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                setError(APIError.getFailureMessage(t))
            }
        })
    }

    fun showRivals() {
        // Fewer than two rivals counts as incomplete; e.g. a single rival with a picture shows the
        // error text.
        if (rivalsList.isNullOrEmpty() || (rivalsList?.size ?: Int.MAX_VALUE) < 2) setError(AumApp.getString(R.string.magic_mode_infos_incomplete))
        else {
            bind.rivalsRecyclerview.adapter = MagicModeRivalsAdapter(rivalsList)
            setVisibility(true)
        }
    }

    private fun setVisibility(visible: Boolean) {
        // The list and the loader always take opposite visibilities.
        AnimationHelper.toggleAlphaAnimation(200L, if (visible) View.VISIBLE else View.GONE, bind.rivalsRecyclerview)
        AnimationHelper.toggleAlphaAnimation(200L, if (!visible) View.VISIBLE else View.GONE, bind.loader)
    }

    private fun setError(withText: String?) {
        // The list's visibility is left unchanged here, and a null text keeps the previous
        // message.
        AnimationHelper.toggleAlphaAnimation(200L, View.VISIBLE, bind.errorText)
        AnimationHelper.toggleAlphaAnimation(200L, View.GONE, bind.loader)
        withText?.let { bind.errorText.text = it }
    }
}
