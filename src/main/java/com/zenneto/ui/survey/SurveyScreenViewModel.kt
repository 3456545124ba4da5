/*
 * Runs the survey screen: an embedded SurveyDataViewModel holds the survey, and this class moves
 * the question position, records answers and posts click events on the shared events LiveData.
 * Changes are made to the survey object in place and then reposted, after which setButtons
 * recomputes button visibility.
 */
package com.zenneto.ui.survey

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zenneto.data.account.AccountDao
import com.zenneto.data.survey.SurveyDao
import com.zenneto.data.survey.SurveyDataViewModel
import com.zenneto.data.survey.SurveyRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SurveyScreenViewModel @Inject constructor(private val surveyRepository: SurveyRepository) : BaseScreenViewModel<NeedHandleUiState>() {

    /**
     * Hold View visibility constants: previous is hidden on the first question, and next is hidden
     * until the current question is answered.
     */
    private val _previousButtonVisibility = MutableLiveData<Int>()
    private val _nextButtonVisibility = MutableLiveData<Int>()
    val previousButtonVisibility: LiveData<Int> get() = _previousButtonVisibility
    val nextButtonVisibility: LiveData<Int> get() = _nextButtonVisibility

    val surveyDataViewModel = SurveyDataViewModel(
            surveyRepository
    ).apply {
        this@apply.setLiveData(getResultStateLiveData(), getEventsLiveData())
    }

    val data: SurveyDataViewModel.Data? get() = surveyDataViewModel.getData().value

    override fun provideInitialState(): NeedHandleUiState {
        return NeedHandleUiState()
    }

    fun onClickPreviousQuestion() {
        getEventsLiveData().postValue(Event(Events.ClickOnPreviousSurveyQuestion()))
    }

    fun onClickNextQuestion() {
        val account = AccountDao.get()
        // With 5 questions at position 4, this is the last question, so the survey finishes if the
        // account has already completed it and otherwise advances. With no data, position 0 equals
        // 1 - 1, so it also counts as the last question.
        val actualQuestionPosition = data?.survey?.actualQuestionPosition ?: 0
        val numberOfQuestions = data?.survey?.questions?.size ?: 1

        if (actualQuestionPosition == numberOfQuestions - 1 && account?.user?.fields?.isMatchingSurveyCompleted == true) {
            onClickFinishSurvey()
        } else {
            getEventsLiveData().postValue(Event(Events.ClickOnNextSurveyQuestion()))
        }
    }

    fun onClickFinishSurvey() {
        getEventsLiveData().postValue(Event(Events.ClickOnFinishSurvey()))
    }

    fun setPositionOnClick(isNext: Boolean) {
        // Going forward from position 2 of 5 gives 3, which is within 4 and is applied, while
        // going forward from 4 gives 5 and is ignored. Going back from 0 gives -1 and is ignored,
        // and with no data it falls back to 1 - 1 = 0.
        val newPosition = when (isNext) {
            true -> (data?.survey?.actualQuestionPosition ?: 0) + 1
            else -> (data?.survey?.actualQuestionPosition ?: 1) - 1
        }
        val maximumPosition = if (isNext) (data?.survey?.questions?.size ?: 0) - 1 else 0

        if (if (isNext) newPosition <= maximumPosition else newPosition >= maximumPosition) {
            setActualQuestionPosition(newPosition)
        }
    }

    fun setActualQuestionPosition(position: Int) {
        viewModelScope.launch {
            // The same object is changed and reposted, so observers refresh without a new Data.
            data?.survey?.actualQuestionPosition = position
            surveyDataViewModel.getDataLiveData().postValue(data)
            setButtons()
        }
    }

    fun selectAnswer(answerId: Long?) {
        // Nothing happens unless the current question accepts this choice and a stored survey is
        // found under the fixed key.
        if (data?.survey?.canSelectThisChoiceInActualQuestion(answerId) == true) {

            SurveyDao.get("1")?.let { survey ->

                viewModelScope.launch {
                    data?.survey?.selectChoice(answerId)
                    // Once the DAO update finishes, the next-question logic runs before the
                    // changed data is reposted.
                    SurveyDao.update(survey) {
                        // post values
                        onClickNextQuestion()
                        surveyDataViewModel.getDataLiveData().postValue(data)
                    }

                }
            }
        }
    }

    fun setButtons() {
        viewModelScope.launch {
            _previousButtonVisibility.postValue(if (data?.survey?.actualQuestionPosition == 0) View.INVISIBLE else View.VISIBLE)
            _nextButtonVisibility.postValue(if (data?.survey?.isActualQuestionAnswered() == true) View.VISIBLE else View.INVISIBLE)
        }
    }
}
