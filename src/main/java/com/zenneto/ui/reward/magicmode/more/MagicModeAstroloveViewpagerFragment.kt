/*
 * Shows one user's astrological compatibility percentage on a pager page, with a loader, a data
 * container and an error text that swap by alpha animation. The first onResume after each view
 * creation picks the path. If the held User already has fields.astroPercent, init fills the title,
 * the description and the animated percent straight away. Otherwise the loader is shown and
 * ApiCall.getUserOld is sent with the getAstroInfo callback. On success the parsed user is saved
 * through UserDao, replaces the held user and init runs; an API error or a failure shows a fixed
 * incomplete-info message. The user must be set by newInstance or setUser before the view resumes.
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
import com.zenneto.data.user.UserDao
import com.zenneto.databinding.AstroloveViewpagerFragmentBinding
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.getStatus
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.parser.ParserAccountUser
import com.zenneto.helper.user.profile.staticfield.AstroHelper
import com.zenneto.network.APIError
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.BaseCallback
import com.zenneto.ui.LoggedActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MagicModeAstroloveViewpagerFragment : Fragment() {
    lateinit var bind: AstroloveViewpagerFragmentBinding
    lateinit var mActivity: LoggedActivity
    private var user: User? = null
    /**
     * Armed in onViewCreated and cleared at the end of the first onResume, so the load runs once
     * per created view and not on every return to the foreground.
     */
    private var shouldExecuteOnResume = false

    fun setUser(user: User?) {
        this.user = user
    }

    /*================================================================================
    |   Override Functions                                                           |
    ================================================================================*/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = AstroloveViewpagerFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be assigned before any request, because getAstroInfo builds its BaseCallback from
        // mActivity and reading this lateinit earlier would throw.
        mActivity = activity as LoggedActivity
        super.onViewCreated(view, savedInstanceState)
        shouldExecuteOnResume = true
    }

    override fun onResume() {
        super.onResume()
        if (!shouldExecuteOnResume) {
            return
        }

        if (user?.fields?.astroPercent != null) {
            init()
        } else if (user?.fields?.astroPercent == null) {
            setVisibility(isLoading = true)
            user?.let {
                // The callback is built here, after onViewCreated has set mActivity; when user is
                // null no request is sent.
                ApiCall.getUserOld(it, it.getFieldsAndIncludes(false, false, false, true, false), getAstroInfo(), true, null)
            }
        } else {
            setError(AumApp.getString(R.string.magic_mode_infos_incomplete))
        }

        shouldExecuteOnResume = false
    }

    /*================================================================================
    |   Callbacks                                                                    |
    ================================================================================*/
    fun getAstroInfo(): BaseCallback<ApiReturn> = BaseCallback(mActivity, object : Callback<ApiReturn> {
        override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
            when (val status = response.getStatus()) {
                CallbackStatus.SUCCESS -> response.body()?.run {
                    firstItem?.let {
                        ParserAccountUser.parseUser(it, included)?.let { user ->
                            UserDao.update(user)
                            // Stored in the field before init because init reads the title, the
                            // description and astroPercent from this.user.
                            this@MagicModeAstroloveViewpagerFragment.user = user
                            init()
                        }
                    }
                }
                CallbackStatus.ERROR -> setError(AumApp.getString(R.string.magic_mode_infos_incomplete))
                else -> APIError.logWrongResponseParsing(status)
            }
        }

        override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
            setError(AumApp.getString(R.string.magic_mode_infos_incomplete))
        }
    })

    /*================================================================================
    |   Functions                                                                    |
    ================================================================================*/
    private fun init() {
        AstroHelper.setAstroTitledDesc(bind.title, bind.desc, user)
        // A missing astroPercent animates to 0; each value the animation hands to the lambda is
        // written through the percent string resource.
        AnimationHelper.percentageAnimation(1000, user?.fields?.astroPercent?.toInt() ?: 0) {
            bind.percent.text = AumApp.getString(
                R.string.percent,
                it
            )
        }
        setVisibility(false)
    }

    /**
     * true shows the loader and hides the data container, false does the reverse, and the error
     * text is hidden in both cases.
     */
    fun setVisibility(isLoading: Boolean) {
        AnimationHelper.toggleAlphaAnimation(
            200,
            View.VISIBLE,
            if (isLoading) bind.loader else bind.dataContainer
        )

        AnimationHelper.toggleAlphaAnimation(
            200,
            View.GONE,
            if (isLoading) bind.dataContainer else bind.loader,
            bind.errorText
        )
    }

    /**
     * Shows the error text and hides both other blocks; a null errorText keeps whatever text the
     * view already holds.
     */
    fun setError(errorText: String?) {
        AnimationHelper.toggleAlphaAnimation(
            200,
            View.VISIBLE,
            bind.errorText
        )

        AnimationHelper.toggleAlphaAnimation(
            200,
            View.GONE,
            bind.dataContainer,
            bind.loader
        )

        errorText?.let { bind.errorText.text = it }
    }

    /*================================================================================
    |   Static                                                                       |
    ================================================================================*/
    companion object {
        /**
         * Sets the user directly on the new instance, the same way setUser does.
         */
        fun newInstance(user: User?) = MagicModeAstroloveViewpagerFragment().apply {
            this.user = user
        }
    }
}
