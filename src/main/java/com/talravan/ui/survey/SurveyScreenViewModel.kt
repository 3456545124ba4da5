/*
 * Runs a survey screen that shows one question at a time. init loads survey 1 together with the
 * user's earlier answers, and onSurveyLoaded stores it and jumps to the first unanswered question.
 * Every selection or navigation ends in refreshState, which rebuilds the UI state from survey and
 * currentPosition. Going forward or finishing posts the selected answers only when they differ
 * from the last set the server confirmed. Reaching 100% completion shows the thanks view once and
 * marks the user record as completed.
 */
package com.talravan.ui.survey

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.survey.SurveyEntity
import com.talravan.data.user.UserRepository
import com.talravan.domain.usecase.survey.GetSurveyWithMyAnswersUseCase
import com.talravan.domain.usecase.survey.PostSurveyAnswersUseCase
import com.talravan.domain.usecase.survey.UpdateSurveyUseCase
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SurveyScreenViewModel @Inject constructor(
    val getSurveyWithMyAnswersUseCase: GetSurveyWithMyAnswersUseCase,
    val postSurveyAnswersUseCase: PostSurveyAnswersUseCase,
    val updateSurveyUseCase: UpdateSurveyUseCase,
    val userRepository: UserRepository,
) : BaseScreenViewModel<MatchingSurveyUiState>() {
    var survey: SurveyEntity? = null
    var currentPosition: Int = 0

    /**
     * The answer set last confirmed by the server, starting from what was loaded; needSendAnswer
     * compares against it.
     */
    var initialSelectedAnswers: HashMap<String, String>? = null
    /**
     * The answer set of the post currently in flight, or null when none is running; it stops the
     * same set from being posted twice.
     */
    var sendingAnswers: HashMap<String, String>? = null

    override fun provideInitialState(): MatchingSurveyUiState = MatchingSurveyUiState(uiState = UiState(UiState.State.LOADING))

    fun init() {
        viewModelScope.launch {
            getSurveyWithMyAnswersUseCase(1).collect {
                when (it.status) {
                    ResultState.Status.SUCCESS -> onSurveyLoaded(it.data as SurveyEntity?)
                    ResultState.Status.FAILURE, ResultState.Status.ERROR, ResultState.Status.NEED_SUB -> onError(it)
                    else -> refreshState(UiState(UiState.State.LOADING))
                }
            }
        }
    }

    fun selectAnswer(choiceId: String) {
        // Acts only when the survey accepts this choice at the current position; otherwise nothing
        // is saved and the position does not move.
        survey?.takeIf { it.canSelectChoiceAt(currentPosition, choiceId) }?.let { survey ->
            survey.selectChoiceAt(currentPosition, choiceId)
            launchBeyondDismiss { updateSurveyUseCase(survey) }
            onClickNextQuestion()
        }
    }

    fun onClickPreviousQuestion() {
        moveTo(currentPosition - 1)
    }

    fun onClickNextQuestion() {
        val nbrQuestion = survey?.questions?.size ?: 1
        // On the last question, finishing happens only when the user is already flagged as
        // completed. Otherwise moveTo rejects the out-of-range index, so with 5 questions,
        // position 4 tries 5 and stays at 4.
        if (currentPosition == nbrQuestion - 1 && AccountCache.user?.fields?.isMatchingSurveyCompleted == true) onClickFinishSurvey() else {
            sendAnswersIfNeeded()
            moveTo(currentPosition + 1)
        }
    }

    fun onClickFinishSurvey() {
        sendAnswersIfNeeded()
        _state.value = _state.value.copy(shouldDismiss = true)
    }

    fun sendAnswersIfNeeded() {
        survey?.takeIf { it.needSendAnswer(initialSelectedAnswers) }?.selectedAnswers?.also {

            // Compares maps by content, so a set identical to the in-flight one is not sent again.
            if (it == sendingAnswers) return@also

            sendingAnswers = it

            launchBeyondDismiss {
                postSurveyAnswersUseCase(PostSurveyAnswersUseCase.Params(1, it)).collect { surveyResult ->
                    when (surveyResult.status) {
                        ResultState.Status.SUCCESS -> {
                            // Marks the set as confirmed only when no newer set has started
                            // sending in the meantime.
                            if (sendingAnswers == it) initialSelectedAnswers = it
                        }
                        ResultState.Status.ERROR, ResultState.Status.FAILURE, ResultState.Status.NEED_SUB -> onError(surveyResult)
                        else -> {
                            //nothing to do
                        }
                    }
                }

                // Clears the in-flight marker only if it is still this set, so a newer post keeps
                // its own marker.
                if (sendingAnswers == it) sendingAnswers = null
            }
        }
    }

    // Runs the block so that it completes even if the screen is dismissed
    fun launchBeyondDismiss(block: suspend () -> Unit) {
        viewModelScope.launch {
            // NonCancellable lets the block finish even after viewModelScope is cancelled when the
            // ViewModel is cleared.
            withContext(NonCancellable) {
                block.invoke()
            }
        }
    }

    fun onSurveyLoaded(survey: SurveyEntity?) {
        survey ?: run {
            refreshState(UiState(UiState.State.COMMON_ERROR))
            return
        }
        this.survey = survey
        initialSelectedAnswers = survey.selectedAnswers
        currentPosition = survey.firstUnansweredQuestionPosition
        refreshState(UiState(UiState.State.SUCCESS))
    }

    fun onError(result: Result) {
        refreshState(UiState(UiState.State.COMMON_ERROR, result.errorMessage))
    }

    fun moveTo(position: Int) {
        // Ignores out-of-range positions. With no survey the size is 0, so no move is accepted.
        currentPosition = if (position >= 0 && position < (survey?.questions?.size ?: 0)) position else currentPosition
        refreshState()
    }

    fun refreshState(uiState: UiState = _state.value.uiState) {
        _state.value = _state.value.copy(
            uiState = uiState,
            questionTitle = survey?.getQuestionTitleAt(currentPosition) ?: "",

            choices = survey?.getChoicesAt(currentPosition)?.map { MatchingSurveyChoice(it.id, it.text ?: "", it.selectedChoice) }
                ?: listOf(),

            canGoPrevious = currentPosition > 0,
            canGoNext = survey?.isQuestionAnsweredAt(currentPosition) == true,
            completionRate = survey?.completionRate ?: 0)

        // Runs after every refresh, so reaching 100% on any path can trigger the thanks view.
        showThanksIfJustCompleted()
    }

    fun showThanksIfJustCompleted() {
        // Because showThanks is set to true below, this fires at most once per screen, and not at
        // all for users already flagged as completed.
        if (_state.value.showThanks == false && _state.value.completionRate == 100) {
            if (AccountCache.user?.fields?.isMatchingSurveyCompleted == true) return

            persistMatchingSurveyCompleted()

            _state.value = _state.value.copy(showThanks = true)
        }
    }

    fun persistMatchingSurveyCompleted() {
        viewModelScope.launch {
            userRepository.update(AccountCache.user?.withMatchingSurveyField(100))
        }
    }

}
