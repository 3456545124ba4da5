/*
 * Shows the matching-survey section of the magic-mode profile sheet and runs a fixed chain of
 * survey requests through the view model passed to newInstance. initUi picks one of three paths.
 * If the own survey is incomplete, it shows a message. If the displayed user has no percent, it
 * shows a message and calls postSurveyAnswers. Otherwise it calls getSurvey(1). The resultState
 * observer then turns each success into the next call (GET_SURVEY, GET_MY_SURVEY_ANSWERS,
 * GET_DISTANT_SURVEY_ANSWERS), and only the last one hides the loader. Views change only through
 * setVisibility, setError and setSurveyMissingInfo.
 */
package com.zenneto.ui.reward.magicmode.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountDao
import com.zenneto.databinding.MagicModeSurveyFragmentBinding
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.user.profile.staticfield.MatchingSurveyHelper
import com.zenneto.network.APIError
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.profile.MagicModeProfileScreenViewModel
import com.zenneto.ui.reward.magicmode.MagicModeProfileBSD

class MagicModeSurveyFragment : BaseMagicModeFragment() {

    companion object {
        /**
         * The view model is handed over by direct assignment, so the fragment must be built here
         * before onCreateView binds it to the layout.
         */
        fun newInstance(magicModeProfileScreenViewModel: MagicModeProfileScreenViewModel): MagicModeSurveyFragment {
            val fragment = MagicModeSurveyFragment()
            fragment.magicModeProfileScreenViewModel = magicModeProfileScreenViewModel
            return fragment
        }
    }

    lateinit var bind : MagicModeSurveyFragmentBinding
    private lateinit var mActivity: LoggedActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = MagicModeSurveyFragmentBinding.inflate(inflater, container, false)
        // Lets LiveData expressions in the layout update with this fragment's lifecycle.
        bind.lifecycleOwner = this
        bind.magicModeProfileScreenViewModel = magicModeProfileScreenViewModel
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mActivity = activity as LoggedActivity
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initObservers() {
        super.initObservers()
        magicModeProfileScreenViewModel.resultState.observe(viewLifecycleOwner) { resultState ->
            if (canHandleApiAction(resultState)) {
                when (resultState.status) {
                    ResultState.Status.LOADING -> setVisibility(true)
                    // A missing subscription, an error and a failure all end in the same error
                    // text.
                    ResultState.Status.NEED_SUB,
                    ResultState.Status.ERROR,
                    ResultState.Status.FAILURE -> setError(resultState.errorMessage)
                    ResultState.Status.SUCCESS -> handleSuccessState(resultState)
                    // Refresh and load-more states have no survey meaning here and leave the views
                    // unchanged.
                    ResultState.Status.LOADING_REFRESH,
                    ResultState.Status.LOADING_MORE -> {}
                }
            }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)

        // Resets the list to its top each time the UI is initialised.
        bind.surveyRecyclerview.smoothScrollToPosition(0)

        val account = AccountDao.get()
        val myFields = account?.user?.fields
        // A missing account, missing fields or an incomplete own survey all show the
        // own-incomplete message with the survey link.
        if (account == null || myFields == null || myFields.isMatchingSurveyCompleted.not())
            setSurveyMissingInfo(true)
        else if (magicModeProfileScreenViewModel.data?.user?.data?.value?.fields?.matchingSurveyPercent == null
            || magicModeProfileScreenViewModel.data?.user?.data?.value?.fields?.matchingSurveyPercent == -1
        ) {
            // A null or -1 percent for the displayed user shows that user's incomplete message,
            // and postSurveyAnswers(1) is called with their id only when the user value exists.
            setSurveyMissingInfo(false)
            magicModeProfileScreenViewModel.data?.user?.data?.value?.let { user ->
                magicModeProfileScreenViewModel.magicModeProfileDataViewModel.surveyDataViewModel.postSurveyAnswers(1, user.id)
            }
        }
        else if (magicModeProfileScreenViewModel.data?.user?.data?.value?.fields?.matchingSurveyPercent != null)
            // Starts the request chain. Every later step is triggered from handleSuccessState.
            magicModeProfileScreenViewModel.magicModeProfileDataViewModel.surveyDataViewModel.getSurvey(1)
    }

    /**
     * Each success starts the next request for survey 1, so the three calls always run in this
     * order. Any other action reaching here is logged as a parsing problem.
     */
    private fun handleSuccessState(resultState: ResultState) {
        when (resultState.action) {

            ResultState.Action.GET_SURVEY ->
                magicModeProfileScreenViewModel.magicModeProfileDataViewModel.surveyDataViewModel.getMySurveyAnswers(1)
            // The displayed user's id may be null here and is passed on as it is.
            ResultState.Action.GET_MY_SURVEY_ANSWERS ->
                magicModeProfileScreenViewModel.magicModeProfileDataViewModel.surveyDataViewModel.getDistantSurveyAnswers(1, magicModeProfileScreenViewModel.data?.user?.data?.value?.id)
            ResultState.Action.GET_DISTANT_SURVEY_ANSWERS ->
                setVisibility(false)
            else -> APIError.logWrongResponseParsing(resultState)
        }
    }

    private fun canHandleApiAction(resultState: ResultState) =
        when (resultState.action) {
            ResultState.Action.GET_SURVEY,
            ResultState.Action.GET_MY_SURVEY_ANSWERS,
            ResultState.Action.GET_DISTANT_SURVEY_ANSWERS -> true
            else -> false
        }

    /**
     * With loading true, the loader is made visible and header and list are set to GONE. With
     * false, header and list are made visible and loader and error text are set to GONE.
     */
    fun setVisibility(loading: Boolean) {

        // LOADER / HEADER
        AnimationHelper.toggleAlphaAnimation(
            200, View.VISIBLE,
            if (loading) bind.loader else bind.header,
            bind.surveyRecyclerview
        )

        // HIDDEN / INVISIBLE VIEW
        AnimationHelper.toggleAlphaAnimation(
            200, View.GONE,
            *if (loading) arrayOf(bind.header, bind.surveyRecyclerview)
            else arrayOf(bind.loader, bind.errorText)
        )
    }

    /**
     * Shows only the error text. A null message keeps whatever text was there before.
     */
    fun setError(errorText:String?) {

        // ERROR / HEADER + RECYCLERVIEW
        AnimationHelper.toggleAlphaAnimation(200, View.VISIBLE,  bind.errorText)
        AnimationHelper.toggleAlphaAnimation(200, View.GONE, bind.header, bind.surveyRecyclerview, bind.loader)
        errorText?.let { bind.errorText.text = errorText }
    }

    /**
     * Only the isMe case reveals the survey link. The other-user message names them by pseudo,
     * which may be null.
     */
    fun setSurveyMissingInfo(isMe: Boolean) {
        if (isMe)
            AnimationHelper.toggleAlphaAnimation(200, View.VISIBLE,  bind.errorText, bind.surveyLink)
        else
            AnimationHelper.toggleAlphaAnimation(200, View.VISIBLE,  bind.errorText)

        AnimationHelper.toggleAlphaAnimation(200, View.GONE, bind.header, bind.surveyRecyclerview, bind.loader)
        bind.errorText.text =
            if (isMe) AumApp.getString(R.string.magic_mode_survey_incomplete_me)
            else AumApp.getString(R.string.magic_mode_survey_incomplete, magicModeProfileScreenViewModel.data?.user?.data?.value?.summary?.pseudo)
        // LINK
        bind.surveyLink.setOnClickListener {
            MatchingSurveyHelper.openMatchingSurveyBSD(mActivity, magicModeProfileScreenViewModel.data?.user?.data?.value?.id?.toString())
            // Closes the magic-mode profile sheet after opening the survey sheet, if the manager
            // and sheet exist.
            mActivity.bsdManager?.getBSD<MagicModeProfileBSD>(BaseBSD.Companion.BSDType.MAGIC_MODE_PROFILE)?.dismiss()
        }
    }
}
