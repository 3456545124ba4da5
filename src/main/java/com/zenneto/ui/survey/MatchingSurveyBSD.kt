/*
 * Shows survey 1 in a bottom sheet at half the screen's height, loads the user's saved answers,
 * posts changed answers as the user moves through the questions, and plays a completion animation
 * once the survey is fully answered. initUi hides the content and requests the survey. Each
 * SUCCESS result moves the chain on through handleSuccessState, from the survey to the user's
 * answers to revealing the content. An ERROR or FAILURE result closes the sheet and shows a
 * notification. selectedAnswers holds the last answers loaded or posted, and sendChoiceIfNeeded
 * compares against it to decide whether to post again.
 */
package com.zenneto.ui.survey

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountDao
import com.zenneto.databinding.MatchingSurveyBsdBinding
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.network.APIError
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.util.event.Events
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MatchingSurveyBSD(override val baseListener: BaseBSD.BSDBaseListener) : BaseBSD<MatchingSurveyBsdBinding>() {
    override val bsdType = BaseBSD.Companion.BSDType.MATCHING_SURVEY

    val surveyScreenViewModel by viewModels<SurveyScreenViewModel>()
    private lateinit var bind: MatchingSurveyBsdBinding

    /**
     * Null until a successful GET_MY_SURVEY_ANSWERS returns non-null answers. After that it is
     * replaced on every successful post, so needSendAnswer always compares against the latest
     * answers the server returned.
     */
    private var selectedAnswers: HashMap<String, String>? = null

    /**
     * Keeps the inflated binding in bind, which is lateinit, so this must run before onViewCreated
     * or any observer touches the views.
     */
    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return MatchingSurveyBsdBinding.inflate(inflater, container, false).apply {
            bind = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the whole display's height from system resources, not the window's. For example,
        // 1920 px gives 960. It is applied only when the layout already has layout params.
        val height = (Resources.getSystem().displayMetrics.heightPixels * .5).toInt()
        bind.layout.layoutParams?.apply {
            this.height = height
        }
        bind.apply {
            lifecycleOwner = this@MatchingSurveyBSD
            surveyScreenViewModel = this@MatchingSurveyBSD.surveyScreenViewModel
        }
    }

    override fun initObservers() {
        super.initObservers()
        surveyScreenViewModel.getSurveyDataViewModel().getData().observe(viewLifecycleOwner) { dataViewModel ->
            dataViewModel.getSurvey()?.let { survey ->
                val completionRate = survey.getCompletionRate()
                // Acts only at exactly 100. The stored account check keeps the account from being
                // updated and the animation from replaying each time the data is emitted again.
                if (completionRate == 100) {
                    val account = AccountDao.get()
                    // Only mark and animate once, unless the stored account is not known as completed yet
                    if (account?.getUser()?.getFields()?.isMatchingSurveyCompleted() != true) {
                        account?.getUser()?.setMatchingSurveyField(completionRate)
                        AccountDao.update(account)

                        completeSurveyAnimation()
                    }
                }
            }
        }

        surveyScreenViewModel.getResultState().observe(viewLifecycleOwner) { resultState ->
            when (resultState.getStatus()) {
                ResultState.Status.SUCCESS -> handleSuccessState(resultState)
                // Both failure statuses close the sheet. Any other status is only logged.
                ResultState.Status.ERROR, ResultState.Status.FAILURE -> quitBSD(resultState)
                else -> APIError.logWrongResponseParsing(resultState)
            }
        }

        surveyScreenViewModel.getEvents().observe(viewLifecycleOwner) { eventEnvelope ->
            eventEnvelope.getContentIfNotHandled()?.let { event ->
                when (event) {
                    is Events.ClickOnPreviousSurveyQuestion -> {
                        surveyScreenViewModel.setPositionOnClick(false)
                    }
                    is Events.ClickOnNextSurveyQuestion -> {
                        // The post is launched before the position moves on.
                        sendChoiceIfNeeded()
                        surveyScreenViewModel.setPositionOnClick(true)
                    }
                    is Events.ClickOnFinishSurvey -> {
                        sendChoiceIfNeeded()
                        // Dismisses right after launching the post, without waiting for its
                        // result.
                        dismiss()
                    }
                }
            }
        }

        surveyScreenViewModel.getPreviousButtonVisibility().observe(viewLifecycleOwner) { toVisibility ->
            AnimationHelper.toggleAlphaAnimation(if (bind.previousButton.isVisible) 0 else 200, toVisibility, bind.previousButton)
        }

        surveyScreenViewModel.getNextButtonVisibility().observe(viewLifecycleOwner) { toVisibility ->
            AnimationHelper.toggleAlphaAnimation(if (bind.nextButton.isVisible) 0 else 200, toVisibility, bind.nextButton)
        }
    }

    override fun initUi() {
        // Sets the content to alpha 0 at once, so it stays hidden until initView brings it to 1
        // after the answers load.
        AnimationHelper.withAlphaAnimation(
            0f, 0,
            bind.title,
            bind.choices,
            bind.matchingSurveyCompletionText,
            bind.matchingSurveyCompletionProgress
        )

        // Survey id 1 is used for every request here. This request's SUCCESS starts the chain in
        // handleSuccessState.
        surveyScreenViewModel.getSurveyDataViewModel().getSurvey(1)
    }

    private fun handleSuccessState(resultState: ResultState) {
        when (resultState.getAction()) {
            ResultState.Action.GET_SURVEY -> {
                surveyScreenViewModel.getSurveyDataViewModel().getMySurveyAnswers(1)
            }
            ResultState.Action.GET_MY_SURVEY_ANSWERS -> {
                initView()
                surveyScreenViewModel.getData()?.getSurvey()?.getSelectedAnswers()?.let {
                    selectedAnswers = it
                    // Falls back to the first question when no unanswered position is found. If
                    // the answers are null, neither the snapshot nor the position is set.
                    val position = surveyScreenViewModel.getData()?.getSurvey()?.getFirstUnansweredQuestionPosition() ?: 0
                    surveyScreenViewModel.setActualQuestionPosition(position)
                }
            }
            ResultState.Action.POST_SURVEY_ANSWERS -> {
                surveyScreenViewModel.getData()?.getSurvey()?.getSelectedAnswers()?.let {
                    // Refreshes the snapshot so the next needSendAnswer check compares against
                    // what was just posted.
                    selectedAnswers = it
                }
            }
            else -> APIError.logWrongResponseParsing(resultState)
        }
    }

    private fun initView() {
        // Runs on a new main-thread scope that is not tied to the fragment's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            AnimationHelper.apply {
                withAlphaAnimation(0f, 200, bind.loader)
                withAlphaAnimation(
                    1f, 200,
                    bind.title,
                    bind.choices,
                    bind.matchingSurveyCompletionText,
                    bind.matchingSurveyCompletionProgress
                )
            }
        }
    }

    fun completeSurveyAnimation() {
        CoroutineScope(Dispatchers.Main).launch {
            // Staggered sequence: wait 200 ms, fade out the question views and buttons, wait
            // another 200 ms, then fade in the completion container.
            delay(200)
            AnimationHelper.apply {
                toggleAlphaAnimation(200, View.GONE, bind.title, bind.choices, bind.buttons)
            }
            delay(200)
            AnimationHelper.apply {
                toggleAlphaAnimation(200, View.VISIBLE, bind.completeContainer)
            }
        }
    }

    fun sendChoiceIfNeeded() {
        surveyScreenViewModel.getData()?.getSurvey()?.let { survey ->
            if (survey.needSendAnswer(selectedAnswers)) {
                // Posts the survey's current selected answers, not the stored snapshot.
                surveyScreenViewModel.getSurveyDataViewModel().postSurveyAnswers(1, surveyScreenViewModel.getData()?.getSurvey()?.getSelectedAnswers())
            }
        }
    }

    fun quitBSD(resultState: ResultState?) {
        CoroutineScope(Dispatchers.Main).launch {
            // Dismisses first, then after 300 ms shows the error message, or the generic error
            // string when the message is null.
            dismiss()
            delay(300)
            NotificationHelper.displayNotification(
                resultState?.getErrorMessage() ?: AumApp.getString(R.string.error)
            )
        }
    }

    companion object
}
