/*
 * Sends a user's answers for one survey through the repository, tagged with the post-answers
 * action, and returns the repository's result flow unchanged.
 */
package com.talravan.domain.usecase.survey

import javax.inject.Inject
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.survey.SurveyRepository
import com.talravan.domain.usecase.base.BaseFlowUseCase

/**
 * Post the answers to a survey
 */
class PostSurveyAnswersUseCase @Inject constructor(private val surveyRepository: SurveyRepository) : BaseFlowUseCase<PostSurveyAnswersUseCase.Params, Result>() {
    override fun execute(params: Params) = surveyRepository.postSurveyAnswers(ResultState.Action.POST_SURVEY_ANSWERS, params.surveyId, params.answers)

    /**
     * Holds the survey id and answer map that execute forwards as they are.
     */
    data class Params(val surveyId: Int, val answers: HashMap<String, String>)
}
