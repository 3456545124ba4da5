/*
 * Loads a survey by id as a flow; a successful result with data is swapped for a second repository
 * flow that adds the current account's earlier answers, while any other result passes through
 * unchanged.
 */
package com.talravan.domain.usecase.survey

import javax.inject.Inject
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.survey.SurveyEntity
import com.talravan.data.survey.SurveyRepository
import com.talravan.domain.usecase.base.BaseFlowUseCase

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transform

/**
 * Get a survey with the previous answers from a user (optional)
 */
class GetSurveyWithMyAnswersUseCase @Inject constructor(private val surveyRepository: SurveyRepository) : BaseFlowUseCase<Int, Result>() {
    override fun execute(params: Int) = surveyRepository.getSurvey(params).transform {
        if (it.status == ResultState.Status.SUCCESS && it.data != null) {
            // The account id is null when no account is cached.
            emitAll(surveyRepository.getSurveyWithAnswers(ResultState.Action.GET_MY_SURVEY_ANSWERS, params, AccountCache.get()?.id))
        } else emit(it)
    }
}
