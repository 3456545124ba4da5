/*
 * Routes four survey service calls through the shared callback's getResponse, which runs each as a
 * suspend lambda and returns a Result. The two reads yield ApiReturnObject and the two posts yield
 * ApiReturn, so callers must be inside a coroutine.
 */
package com.zenneto.data.survey

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.api.ApiReturnObject
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService
import java.util.HashMap

class SurveyDataSource(val apiService: ApiService, val callback: BaseSuspendCallback) {
    suspend fun getSurvey(surveyId: Int) : Result<ApiReturnObject>{
        return callback.getResponse { apiService.getSurvey(surveyId) }
    }
    /**
     * A null userId is passed to the service unchanged.
     */
    suspend fun getSurveyAnswers(surveyId: Int, userId: Long?) : Result<ApiReturnObject>{
        return callback.getResponse { apiService.getSurveyAnswers(surveyId, userId) }
    }
    /**
     * Both the map and its values may be null, and they are forwarded as given.
     */
    suspend fun postSurveyAnswers(surveyId: Int, answers: HashMap<String, String?>?) : Result<ApiReturn>{
        return callback.getResponse { apiService.postSurveyAnswers(surveyId, answers) }
    }
    suspend fun postSurveyRequest(surveyId: Int, userId: Long) : Result<ApiReturn>{
        return callback.getResponse { apiService.postSurveyRequest(surveyId, userId) }
    }
}
