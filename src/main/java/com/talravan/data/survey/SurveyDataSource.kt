/*
 * Fetches surveys and survey answers and posts answers and survey requests over the network. Each
 * method forwards its arguments, by name, to the matching ApiService method inside
 * callback.getResponse, so BaseSuspendCallback decides the shape of every result and how failures
 * are reported.
 */
package com.talravan.data.survey

import javax.inject.Inject
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService
import java.util.HashMap

class SurveyDataSource @Inject constructor(private val apiService: ApiService, private val callback: BaseSuspendCallback) {

    suspend fun getSurvey(surveyId: Int) = callback.getResponse {
        apiService.getSurvey(surveyId = surveyId)
    }

    suspend fun getSurveyAnswers(surveyId: Int, userId: String?) =
        callback.getResponse {
            apiService.getSurveyAnswers(surveyId = surveyId, userId = userId)
        }

    /**
     * A null answers map is passed to the service unchanged; nothing here substitutes an empty
     * map.
     */
    suspend fun postSurveyAnswers(surveyId: Int, answers: Map<String, Any>?) =
        callback.getResponse {
            apiService.postSurveyAnswers(surveyId = surveyId, answers = answers)
        }

    suspend fun postSurveyRequest(surveyId: Int, userId: String) =
        callback.getResponse {
            apiService.postSurveyRequest(surveyId = surveyId, userId = userId)
        }
}
