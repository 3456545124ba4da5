/*
 * Passes each result of posting survey answers through getCleanedResult and then on to
 * postViewModelDataToLiveData.
 */
package com.zenneto.ui.survey

import com.zenneto.data.Result
import com.zenneto.data.survey.Survey

import kotlinx.coroutines.flow.FlowCollector

class PostSurveyAnswersCollector(
    private val model: SurveyViewModel
) : FlowCollector<Result<Survey>> {
    override suspend fun emit(value: Result<Survey>) =
        model.postViewModelDataToLiveData(model.getCleanedResult(value))
}
