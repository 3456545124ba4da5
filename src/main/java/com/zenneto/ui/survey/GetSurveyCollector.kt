/*
 * Each survey result from the loading flow is passed through getCleanedResult and then posted via
 * postViewModelDataToLiveData.
 */
package com.zenneto.ui.survey

import com.zenneto.data.Result
import com.zenneto.data.survey.Survey

import kotlinx.coroutines.flow.FlowCollector

class GetSurveyCollector(private val model: SurveyViewModel) : FlowCollector<Result<Survey>> {
    override suspend fun emit(value: Result<Survey>) =
        model.postViewModelDataToLiveData(model.getCleanedResult(value))
}
