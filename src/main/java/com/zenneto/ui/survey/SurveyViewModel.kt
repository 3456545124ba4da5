/*
 * Drives a survey screen by starting repository flows for a survey, a user's answers and posting
 * answers, each collected by a collector that calls back into postViewModelDataToLiveData. Only
 * answer-loading results replace the survey in dataLiveData, while every result reaches
 * resultStateLiveData. Navigation, selection and button logic mutate that one survey instance in
 * place and repost it. Click handlers post one-shot Event objects instead of moving between
 * questions themselves.
 */
package com.zenneto.ui.survey

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zenneto.data.Result
import com.zenneto.data.ResultState.Action
import com.zenneto.data.account.AccountDao
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.survey.Survey
import com.zenneto.data.survey.SurveyDao
import com.zenneto.data.survey.SurveyRepository
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

import kotlinx.coroutines.launch

class SurveyViewModel(

    private val surveyRepository: SurveyRepository

) : BaseDataViewModel<Survey>() {

    //------------------------------------------------------------------------------------------------------------------
    // State
    //------------------------------------------------------------------------------------------------------------------

    private val _previousButtonVisibility = MutableLiveData<Int>()
    private val _nextButtonVisibility = MutableLiveData<Int>()

    /**
     * Read-only views of the backing fields, holding the View visibility constants set by
     * setButtons.
     */
    val previousButtonVisibility = _previousButtonVisibility as LiveData<Int>
    val nextButtonVisibility = _nextButtonVisibility as LiveData<Int>

    //------------------------------------------------------------------------------------------------------------------
    // Repository requests
    //------------------------------------------------------------------------------------------------------------------

    fun getSurvey(surveyId: Int) {
        // Launched in viewModelScope, so collection stops when the view model is cleared.
        viewModelScope.launch { surveyRepository.getSurvey(Action.GET_SURVEY, surveyId).collect(GetSurveyCollector(this@SurveyViewModel)) }
    }

    fun getSurveyAnswers(surveyId: Int, userId: Long?) {
        viewModelScope.launch { surveyRepository.getSurveyAnswers(Action.GET_SURVEY_ANSWERS, surveyId, userId).collect(GetSurveyAnswersCollector(this@SurveyViewModel)) }
    }

    fun postSurveyAnswers(surveyId: Int, answers: HashMap<String, String>) {
        viewModelScope.launch { surveyRepository.postSurveyAnswers(Action.POST_SURVEY_ANSWERS, surveyId, answers).collect(PostSurveyAnswersCollector(this@SurveyViewModel)) }
    }

    //------------------------------------------------------------------------------------------------------------------
    // Collectors helpers
    //------------------------------------------------------------------------------------------------------------------

    fun postViewModelDataToLiveData(result: Result<Survey>) {
        // Only the survey answers request posts its data in dataLiveData
        if (result.action == Action.GET_SURVEY_ANSWERS)
            // A result with null data leaves the survey already held untouched.
            result.data?.let { dataLiveData.postValue(it) }
        // The result state is always posted
        resultStateLiveData.postValue(result)
    }

    //------------------------------------------------------------------------------------------------------------------
    // Events
    //------------------------------------------------------------------------------------------------------------------

    fun onClickPreviousQuestion() {
        eventsLiveData.postValue(Event(Events.ClickOnPreviousSurveyQuestion()))
    }

    fun onClickNextQuestion() {
        val account = AccountDao.get()
        // With no survey loaded, the defaults give position 0 of 1 question, so the first question
        // counts as the last.
        val questionPosition = dataLiveData.value?.actualQuestionPosition ?: 0
        val numberOfQuestions = dataLiveData.value?.questions?.size ?: 1
        // End of the survey but already filled once
        if (questionPosition == numberOfQuestions - 1 && account?.user?.fields?.isMatchingSurveyCompleted() == true)
            onClickFinishSurvey()
        else
            eventsLiveData.postValue(Event(Events.ClickOnNextSurveyQuestion()))
    }

    fun onClickFinishSurvey() {
        eventsLiveData.postValue(Event(Events.ClickOnFinishSurvey()))
    }

    //------------------------------------------------------------------------------------------------------------------
    // Survey screen
    //------------------------------------------------------------------------------------------------------------------

    fun setPositionOnClick(isNext: Boolean) {
        // Previous defaults to 1 so that a missing survey yields 0, not -1. Example: from position
        // 2, next gives 3 and previous gives 1.
        val questionPosition = if (isNext) (dataLiveData.value?.actualQuestionPosition ?: 0) + 1  else (dataLiveData.value?.actualQuestionPosition ?: 1) - 1

        // Out-of-range moves are dropped. With 5 questions, next from index 4 gives 5, which is
        // not below the size, and previous from 0 gives -1. With no survey, next gives 1 against a
        // size of 0.
        if ((isNext && questionPosition >= (dataLiveData.value?.questions?.size ?: 0)) || (!isNext && questionPosition < 0))
            return

        setActualQuestionPosition(questionPosition)
    }

    fun setActualQuestionPosition(position: Int) {
        viewModelScope.launch {
            // The same instance is changed in place and reposted so observers see the new
            // position. setButtons then reads that updated instance.
            dataLiveData.value?.actualQuestionPosition = position
            dataLiveData.postValue(dataLiveData.value)
            setButtons()
        }
    }

    fun selectAnswer(answerId: Long?) {
        // Nothing happens unless the current question accepts this choice and SurveyDao returns a
        // stored survey.
        if (dataLiveData.value?.canSelectThisChoiceInActualQuestion(answerId) == true) {
            SurveyDao.get("1")?.let {
                viewModelScope.launch {
                    // The choice is recorded on the live survey instance, while the object written
                    // by SurveyDao.update is the one fetched from the DAO.
                    dataLiveData.value?.selectChoice(answerId)
                    // Update survey in database
                    SurveyDao.update(it) {
                        // Go to the next question
                        onClickNextQuestion()
                        // Pass survey as actual data
                        dataLiveData.postValue(dataLiveData.value)
                    }
                }
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    // Buttons
    //------------------------------------------------------------------------------------------------------------------

    fun setButtons() {
        // Previous is shown at any position other than 0, including when no survey is loaded. Next
        // is shown only once the current question is answered. INVISIBLE keeps each button's
        // layout space.
        viewModelScope.launch {
            // If it's the first question, hide back button
            _previousButtonVisibility.postValue(if (dataLiveData.value?.actualQuestionPosition != 0) View.VISIBLE else View.INVISIBLE)
            // If the current question hasn't been answered, hide next button
            _nextButtonVisibility.postValue(if (dataLiveData.value?.isActualQuestionAnswered == true) View.VISIBLE else View.INVISIBLE)
        }
    }
}
