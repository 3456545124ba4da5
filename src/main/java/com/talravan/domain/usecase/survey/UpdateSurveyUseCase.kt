/*
 * Passes a survey entity to the repository's update call inside a suspending use case that returns
 * no value.
 */
package com.talravan.domain.usecase.survey

import javax.inject.Inject
import com.talravan.data.survey.SurveyEntity
import com.talravan.data.survey.SurveyRepository
import com.talravan.domain.usecase.base.BaseUseCase

/**
 * Update a survey
 */
class UpdateSurveyUseCase @Inject constructor(private val surveyRepository: SurveyRepository) : BaseUseCase<SurveyEntity, Unit>() {
    override suspend fun execute(params: SurveyEntity) = surveyRepository.updateSurvey(params)
}
