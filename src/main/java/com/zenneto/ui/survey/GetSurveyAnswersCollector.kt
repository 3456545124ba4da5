/*
 * Passes each survey result emitted by the flow through the view model's getCleanedResult, then
 * hands it to postViewModelDataToLiveData.
 */
package com.zenneto.ui.survey

import com.zenneto.data.Result
import com.zenneto.data.survey.Survey

import kotlinx.coroutines.flow.FlowCollector

class GetSurveyAnswersCollector(
    private val model: SurveyViewModel
) : FlowCollector<Result<Survey>> {
    override suspend fun emit(value: Result<Survey>) =
        model.postViewModelDataToLiveData(model.getCleanedResult(value))
}
