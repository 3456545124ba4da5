/*
 * Shows one page of a view pager that lists the matching survey with the answers of the logged-in
 * account and of another user, once all three have loaded. The first onResume after the view is
 * created starts the load, and the check runs in a fixed order: the account must have completed
 * the survey, then the other user must have a matching percent. If both hold, the survey and both
 * answer maps come from the local cache, and only the missing ones are fetched; each callback
 * re-enters checkSurveyInfo until all three are set. Otherwise the loader is replaced by an
 * explanatory text, plus a link to the survey when the account itself is incomplete.
 */
package com.zenneto.ui.reward.magicmode.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.account.AccountDao
import com.zenneto.data.api.ApiReturnObject
import com.zenneto.data.reward.Reward
import com.zenneto.data.reward.RewardDao
import com.zenneto.data.survey.Survey
import com.zenneto.data.survey.SurveyAnswers
import com.zenneto.data.survey.SurveyDao
import com.zenneto.data.user.User
import com.zenneto.data.user.UserDao
import com.zenneto.databinding.SurveyViewpagerFragmentBinding
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.status
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.bsd.BSDHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.helper.user.profile.staticfield.MatchingSurveyHelper
import com.zenneto.network.APIError
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.BaseCallback
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.reward.magicmode.MagicModeProfileBSD
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MagicModeSurveyViewpagerFragment : Fragment() {

    lateinit var bind: SurveyViewpagerFragmentBinding
    private lateinit var mActivity: LoggedActivity

    private val reward: Reward = RewardDao.get("magic")
    private var matchingSurvey: Survey? = null
    /**
     * Null means not yet loaded; the load methods test these nulls to decide what still needs the
     * cache or the network.
     */
    private var userSurveyWithAnswers: HashMap<Long, Long>? = null
    private var distantUserSurveyWithAnswers: HashMap<Long, Long>? = null
    /**
     * Set in onViewCreated and cleared after the first onResume, so init runs once per created
     * view, not on every return to the page.
     */
    private var shouldExecuteOnResume = false

    private var user: User? = null

    /**
     * Several callbacks can each find the data complete, so this flag makes sure the adapter is
     * set only once per view; onViewCreated resets it.
     */
    private var isShowing = false

    /**
     * The getter builds a new callback on every access. On success the parsed survey is stored
     * first, and only in the update's completion lambda is it assigned and the completeness check
     * run.
     */
    val surveyCallback: BaseCallback<ApiReturnObject?>
        get() = BaseCallback(mActivity, object : Callback<ApiReturnObject?> {
            override fun onResponse(call: Call<ApiReturnObject?>, response: Response<ApiReturnObject?>) {
                when (response.status) {
                    CallbackStatus.SUCCESS -> {
                        val survey: Survey? = response.body()?.data?.let { Parser.parseSurvey(it, response.body()?.included) }
                        SurveyDao.update(survey) {
                            matchingSurvey = survey
                            checkSurveyInfo()
                        }
                    }
                    CallbackStatus.ERROR -> setError(APIError.getErrorMessage(response))
                    else -> APIError.logWrongResponseParsing(response.status)
                }
            }

            override fun onFailure(call: Call<ApiReturnObject?>, t: Throwable) {
                setError(APIError.getFailureMessage(t))
            }
        })

    /**
     * isDistantUser chooses which map is filled. The map is read back through
     * SurveyAnswers.getAnswers after updateAnswers, not taken from the parsed object.
     */
    fun getSurveyAnswersCallback(isDistantUser: Boolean, userId: Long): BaseCallback<ApiReturnObject?> =
        BaseCallback(mActivity, object : Callback<ApiReturnObject?> {
            override fun onResponse(call: Call<ApiReturnObject?>, response: Response<ApiReturnObject?>) {
                when (response.status) {
                    CallbackStatus.SUCCESS -> {
                        val surveyAnswers: SurveyAnswers? = response.body()?.data?.let { Parser.parseSurveyAnswers(it, response.body()?.included, userId) }
                        SurveyDao.updateAnswers(surveyAnswers)
                        if (isDistantUser) distantUserSurveyWithAnswers = SurveyAnswers.getAnswers(userId)
                        else userSurveyWithAnswers = SurveyAnswers.getAnswers(userId)
                        checkSurveyInfo()
                    }
                    CallbackStatus.ERROR -> setError(APIError.getErrorMessage(response))
                    else -> APIError.logWrongResponseParsing(response.status)
                }
            }

            override fun onFailure(call: Call<ApiReturnObject?>, t: Throwable) {
                setError(APIError.getFailureMessage(t))
            }
        })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = SurveyViewpagerFragmentBinding.inflate(inflater, container, false).also { bind = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the host is not a LoggedActivity; it must come before any callback is
        // built, since both pass mActivity.
        mActivity = activity as LoggedActivity
        // A fragment the system recreates reads the user back from the cache by the id
        // newInstance kept in its arguments.
        if (user == null) user = arguments?.let { UserDao.get(it.getLong("USER_ID")) }
        super.onViewCreated(view, savedInstanceState)
        shouldExecuteOnResume = true
        isShowing = false
    }

    override fun onResume() {
        super.onResume()
        bind.surveyRecyclerview.smoothScrollToPosition(0) // Scroll the list back to the top on every resume
        if (!shouldExecuteOnResume) return
        init()
        shouldExecuteOnResume = false
    }

    fun init() {
        setVisibility(false)
        checkUsersSurveyInfo()
    }

    fun checkUsersSurveyInfo() {
        // A missing account, user or fields counts as not completed.
        val hasSurveyCompleted: Boolean = AccountDao.get()?.user?.fields?.isMatchingSurveyCompleted() ?: false
        if (!hasSurveyCompleted) {
            setSurveyMissingInfo(true)
            return
        }
        // Both null and -1 send the flow to the other user's missing-survey message and a
        // postSurveyRequest for that user, instead of loading answers.
        if (user?.fields?.matchingSurveyPercent != -1 && user?.fields?.matchingSurveyPercent != null) {
            getSurveyInfo()
            return
        }
        setSurveyMissingInfo(false)
        if (user != null) ApiCall.postSurveyRequest(user!!.id, 1)
    }

    fun getSurveyInfo() {
        getLocalSurveyInfo()
        // Each request is made only for the pieces the cache did not supply; a missing account or
        // user id falls back to 0.
        if (matchingSurvey == null) ApiCall.getSurveyOld(1, surveyCallback)
        if (userSurveyWithAnswers == null) ApiCall.getSurveyAnswersOld(1, AccountDao.get()?.id ?: 0, getSurveyAnswersCallback(false, AccountDao.get()?.id ?: 0))
        if (distantUserSurveyWithAnswers == null) ApiCall.getSurveyAnswersOld(1, user?.id ?: 0, getSurveyAnswersCallback(true, user?.id ?: 0))
    }

    fun getLocalSurveyInfo() {
        if (matchingSurvey == null) matchingSurvey = SurveyDao.get("1")
        if (userSurveyWithAnswers == null) userSurveyWithAnswers = SurveyAnswers.getAnswers(AccountDao.get()?.id ?: 0)
        if (distantUserSurveyWithAnswers == null) distantUserSurveyWithAnswers = SurveyAnswers.getAnswers(user?.id ?: 0)
        // While any piece is missing, the loader stays visible and display waits for the callbacks
        // to call checkSurveyInfo.
        if (matchingSurvey == null || userSurveyWithAnswers == null || distantUserSurveyWithAnswers == null) return
        showSurveyInfo()
    }

    fun showSurveyInfo() {
        if (isShowing) return
        isShowing = true
        bind.surveyRecyclerview.adapter = MagicModeSurveyAdapter(matchingSurvey, user, userSurveyWithAnswers, distantUserSurveyWithAnswers)
        setVisibility(true)
    }

    private fun setVisibility(isVisible: Boolean) {
        // The list and the loader always fade in opposite directions over 200 ms, so exactly one
        // of them is shown.
        AnimationHelper.toggleAlphaAnimation(200L, (if (isVisible) View.VISIBLE else View.GONE), bind.surveyRecyclerview)
        AnimationHelper.toggleAlphaAnimation(200L, (if (!isVisible) View.VISIBLE else View.GONE), bind.loader)
    }

    fun setError(errorText: String?) {
        // When errorText is null, the error view still appears, with whatever text it already had.
        AnimationHelper.toggleAlphaAnimation(200L, View.VISIBLE, bind.errorText)
        AnimationHelper.toggleAlphaAnimation(200L, View.GONE, bind.loader)
        if (errorText != null) bind.errorText.text = errorText
    }

    fun setSurveyMissingInfo(isMe: Boolean) {
        if (isMe) AnimationHelper.toggleAlphaAnimation(200L, View.VISIBLE, bind.errorText, bind.surveyLink)
        else AnimationHelper.toggleAlphaAnimation(200L, View.VISIBLE, bind.errorText)
        AnimationHelper.toggleAlphaAnimation(200L, View.GONE, bind.loader)
        // If the other user or their summary is null, the null pseudo is passed as the format
        // argument.
        bind.errorText.text = if (isMe)  AumApp.getString(R.string.magic_mode_survey_incomplete_me) else AumApp.getString(R.string.magic_mode_survey_incomplete, user?.summary?.pseudo)
        bind.surveyLink.setOnClickListener {
            // Opens the matching survey sheet, then dismisses the magic mode profile sheet if
            // BSDHelper returns one.
            MatchingSurveyHelper.openMatchingSurveyBSD(mActivity, user?.id?.toString())
            val magicModeBSD: MagicModeProfileBSD? = BSDHelper.getBSD(BSDHelper.BSD_TYPE.MAGIC_MODE_PROFILE) as MagicModeProfileBSD?
            magicModeBSD?.dismiss()
        }
    }

    /**
     * Re-checks after each callback: shows the list once survey and both answer maps are present,
     * otherwise reloads whatever is still null from local data, so the last response to arrive is the
     * one that triggers display.
     */
    fun checkSurveyInfo() {
        if (matchingSurvey != null && userSurveyWithAnswers != null && distantUserSurveyWithAnswers != null) showSurveyInfo()
        else getLocalSurveyInfo()
    }

    companion object {
        /**
         * With a null user, no arguments are set, so a recreated fragment keeps a null user and
         * its answer lookups use id 0.
         */
        fun newInstance(user: User?): MagicModeSurveyViewpagerFragment {
            return MagicModeSurveyViewpagerFragment().apply {
                if (user != null) {
                    this.user = user
                    arguments = Bundle().apply { putLong("USER_ID", user.id) }
                }
            }
        }
    }
}
