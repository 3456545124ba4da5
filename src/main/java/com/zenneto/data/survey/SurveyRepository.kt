/*
 * Serves surveys and survey answers from the local SurveyDao cache when present, otherwise from
 * the data source, as flows that run on the IO dispatcher. On a cache hit the flow emits a single
 * success; on a miss it emits loading, calls the data source, then emits the parsed result. The
 * parse methods write any parsed survey or answers back into the cache. A successful post deletes
 * the cached answers for the current account.
 */
package com.zenneto.data.survey

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountDao
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.api.ApiReturnObject
import com.zenneto.helper.parser.Parser
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SurveyRepository(val dataSource: SurveyDataSource) {

    suspend fun getSurvey(action: ResultState.Action, surveyId: Int)
                = flow {
            // The survey id is turned into a string to key the cache.
            val survey = SurveyDao.get(surveyId.toString())
            if (survey != null)
                emit(Result.success(data = survey, action = action))
            else {
                // Loading is emitted only on a cache miss, so a hit yields one success and a miss
                // yields loading and then the parsed result.
                emit(Result.loading(action = action))
                val remoteResult = dataSource.getSurvey(surveyId)
                emit(parseGetSurvey(remoteResult, action))
            }
        }.flowOn(Dispatchers.IO)

    suspend fun getSurveyAnswers(action: ResultState.Action, surveyId: Int, userId: Long?)
                = flow {
            val answers = SurveyDao.getAnswers(surveyId.toString(), userId)
            if (answers != null)
                emit(Result.success(data = answers, action = action))
            else {
                emit(Result.loading(action = action))
                val remoteResult = dataSource.getSurveyAnswers(surveyId, userId)
                emit(parseGetSurveyAnswers(remoteResult, action, userId))
            }
        }.flowOn(Dispatchers.IO)

    suspend fun postSurveyAnswers(action: ResultState.Action, surveyId: Int, answers: HashMap<String, String>)
            = flow {
            // The answers are copied into a map with nullable values to match the data source's
            // parameter type.
            val remoteResult = dataSource.postSurveyAnswers(surveyId, HashMap<String, String?>(answers))
            emit(parsePostSurveyAnswers(remoteResult, action, surveyId))
        }.flowOn(Dispatchers.IO)

    /**
     * The data source's result is discarded; nothing is emitted or cached.
     */
    suspend fun postSurveyRequest(surveyId: Int, userId: Long) {
        dataSource.postSurveyRequest(surveyId, userId)
    }

    /**
     * Any status other than SUCCESS is passed through updateAndRetrieve with the requested action.
     */
    fun parseGetSurvey(remoteResult: Result<ApiReturnObject>, requestedAction: ResultState.Action)
            = when (remoteResult.status) {
        ResultState.Status.SUCCESS -> {
            // A missing response, a missing data payload or a null from the parser all fall
            // through to the elvis branch, which gives a success with null data rather than an
            // error.
            val data = remoteResult.getData()
                ?.let { responseData ->
                    responseData.data
                        ?.let { dash ->
                            val survey = Parser.parseSurvey(dash, responseData.included)
                            survey
                                ?.let {
                                    // The cache is updated only when parsing produced a survey,
                                    // before the success is returned.
                                    SurveyDao.update(survey)
                                    Result.success(data = survey, action = requestedAction)
                                }
                        }
                }
                ?: Result.success<Survey?>(data = null, action = requestedAction)
            data
        }
        else -> remoteResult.updateAndRetrieve(action = requestedAction)
    }

    fun parseGetSurveyAnswers(remoteResult: Result<ApiReturnObject>, requestedAction: ResultState.Action, userId: Long?)
            = when (remoteResult.status) {
        ResultState.Status.SUCCESS -> {
            // This follows the same null-to-empty-success chain as parseGetSurvey, with userId
            // passed to the parser.
            val data = remoteResult.getData()
                ?.let { responseData ->
                    responseData.data
                        ?.let { dash ->
                            val answers = Parser.parseSurveyAnswers(dash, responseData.included, userId)
                            answers
                                ?.let {
                                    SurveyDao.updateAnswers(answers)
                                    Result.success(data = answers, action = requestedAction)
                                }
                        }
                }
                ?: Result.success<SurveyAnswers?>(data = null, action = requestedAction)
            data
        }
        else -> remoteResult.updateAndRetrieve(action = requestedAction)
    }

    fun parsePostSurveyAnswers(remoteResult: Result<ApiReturn>, requestedAction: ResultState.Action, surveyId: Int)
            = when (remoteResult.status) {
        ResultState.Status.SUCCESS -> {
            // Cached answers are keyed by survey id and the current account id, which is null when
            // AccountDao has no account.
            SurveyDao.deleteAnswers(surveyId.toString(), AccountDao.get()?.id)
            Result.success(data = null, action = requestedAction)
        }
        else -> remoteResult.updateAndRetrieve(action = requestedAction)
    }

}
