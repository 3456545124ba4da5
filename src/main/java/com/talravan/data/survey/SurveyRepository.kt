package com.talravan.data.survey

import javax.inject.Inject
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.api.ApiObjectDto
import com.talravan.data.api.ApiReturnObjectDto
import com.talravan.helper.parser.Parser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.HashMap

/**
 * Reads go to the DAO first and fall back to the DataSource. Every flow runs on Dispatchers.IO, so
 * callers may collect from any thread.
 */
class SurveyRepository @Inject constructor(
    val dataSource: SurveyDataSource,
    val surveyDao: SurveyDao
) {


    /**
     * Get Survey
     */
    fun getSurvey(surveyId: Int): Flow<Result> = flow {
        val action = ResultState.Action.GET_SURVEY

        // Get survey from DAO
        val survey = surveyDao.get(surveyId.toString())
        // A stored survey ends the flow with a single SUCCESS emission and no LOADING. Cached
        // surveys are never refreshed here; only updateSurvey or a new fetch after a miss changes
        // them.
        if (survey != null) {

            // [local] survey found, emit it and return
            emit(Result.success(survey, action = action))
            return@flow

        } else {

            // [local] no survey found, emit loading
            emit(Result.loading(action = action))

            // Get survey from DataSource
            val resultDataSource = dataSource.getSurvey(surveyId)

            // Parse it
            val resultParser = parseGetSurvey(resultDataSource, action)

            // Emit it
            emit(resultParser)
        }
    }.flowOn(Dispatchers.IO)


    /**
     * Replaces the stored survey, so the next getSurvey returns it without going to the
     * DataSource.
     */
    suspend fun updateSurvey(surveyEntity: SurveyEntity) {
        surveyDao.upsert(surveyEntity)
    }

    /**
     * Get Survey Answers
     */
    fun getSurveyAnswers(action: ResultState.Action, surveyId: Int, userId: String?): Flow<Result> = flow {


        // Get survey answers from DAO
        val surveyAnswers = surveyDao.getAnswers(surveyId.toString(), userId)
        // Answers are looked up per survey and userId, and userId may be null. A local hit ends
        // the flow without any network call, so callers see either one SUCCESS or LOADING followed
        // by the fetched result.
        if (surveyAnswers != null) {

            // [local] survey answers found, emit it and return
            emit(Result.success(surveyAnswers, action = action))
            return@flow

        } else {

            // [local] no survey answers, emit loading
            emit(Result.loading(action = action))

            // Get survey answers from DataSource
            val resultDataSource = dataSource.getSurveyAnswers(surveyId, userId)

            // Parse it
            val resultParser = parseGetSurveyAnswers(resultDataSource, action, userId)

            // Emit it
            emit(resultParser)
        }

    }.flowOn(Dispatchers.IO)


    /**
     * Get Survey With Answers
     */
    fun getSurveyWithAnswers(action: ResultState.Action, surveyId: Int, userId: String?): Flow<Result> =
        getSurveyAnswers(action, surveyId, userId).map { result: Result ->
            when (result.status) {

                // Only a SUCCESS result is combined with the stored survey. The survey is read
                // from the DAO, so if it was never fetched through getSurvey, surveyEntity is null
                // and the result carries null data even though the answers were found.
                ResultState.Status.SUCCESS -> {

                    // Get survey
                    val surveyEntity = surveyDao.get(surveyId.toString())

                    // Parse answers data
                    val surveyWithAnswersEntity =
                        surveyEntity?.getSurveyWithAnswersFromJson(result.data as SurveyAnswersEntity?)

                    // Return parsed SurveyWithAnswersEntity
                    result.updateAndRetrieve(data = surveyWithAnswersEntity)
                }

                else -> {

                    // In case of error or loading, just return the result
                    result.updateAndRetrieve()
                }
            }
        }.flowOn(Dispatchers.IO)


    /**
     * Post Survey Answers
     */
    fun postSurveyAnswers(action: ResultState.Action, surveyId: Int, answers: Map<String, Any>?): Flow<Result> = flow {


        // Post answers from DataSource
        val resultDataSource = dataSource.postSurveyAnswers(surveyId, answers)

        // Parse it
        val resultParser = parsePostSurveyAnswers(resultDataSource, action, surveyId)

        // Emit it
        emit(resultParser)

    }.flowOn(Dispatchers.IO)


    /**
     * Unlike the other calls, nothing is read from or written to the DAO here.
     */
    fun postSurveyRequest(action: ResultState.Action, surveyId: Int, userId: String): Flow<Result> = flow {

        // Post survey request
        val resultDataSource = dataSource.postSurveyRequest(surveyId, userId)

        when (resultDataSource.status) {

            // The response body is ignored on success, and Unit is emitted so collectors get
            // non-null data. Every other status is passed on with this action attached.
            ResultState.Status.SUCCESS -> {

                // No data in response
                emit(Result.success(Unit, action = action))
            }

            else -> {
                emit(resultDataSource.updateAndRetrieve(action = action))
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Parse Get Survey Single
     */
    private suspend fun parseGetSurvey(
        resultDataSource: Result,
        action: ResultState.Action
    ): Result {
        return when (resultDataSource.status) {
            // The parsed survey is stored before it is returned, so later getSurvey calls are
            // served locally. When the response has no data or the parser returns null, nothing is
            // stored and SUCCESS is still emitted with null data.
            ResultState.Status.SUCCESS -> {

                // Parse data
                val survey =
                    (resultDataSource.data as ApiReturnObjectDto?)?.data?.let { surveyDto: ApiObjectDto ->

                        val surveyParsed = Parser.parseSurvey(
                            surveyDto,
                            (resultDataSource.data as ApiReturnObjectDto).included
                        )

                        // Insert data in DB
                        surveyParsed?.also { entity ->
                            surveyDao.upsert(entity)
                        }

                    }

                // Return data
                Result.success(survey, action = action)
            }

            else -> {
                // Just return data
                resultDataSource.updateAndRetrieve(action = action)
            }
        }
    }

    /** Parse Get Survey Answers
     * */
    private suspend fun parseGetSurveyAnswers(
        resultDataSource: Result,
        action: ResultState.Action,
        userId: String?
    ): Result {
        return when (resultDataSource.status) {
            // The parsed answers are stored under the same userId, so later lookups with that
            // userId hit the cache. A null parse result still yields SUCCESS with null data.
            ResultState.Status.SUCCESS -> {

                // Parse data
                val surveyAnswersEntity =
                    (resultDataSource.data as ApiReturnObjectDto?)?.data?.let { surveyAnswersDto ->

                        val surveyAnswersParsed = Parser.parseSurveyAnswers(
                            surveyAnswersDto,
                            (resultDataSource.data as ApiReturnObjectDto).included,
                            userId
                        )

                        // Insert data in DB
                        surveyAnswersParsed?.also { entity ->
                            surveyDao.upsertAnswers(entity)
                        }

                    }

                // Return data
                Result.success(surveyAnswersEntity, action = action)

            }

            else -> {
                // Just return data
                resultDataSource.updateAndRetrieve(action = action)
            }
        }
    }

    private suspend fun parsePostSurveyAnswers(
        resultDataSource: Result,
        action: ResultState.Action,
        surveyId: Int
    ): Result {
        return when (resultDataSource.status) {
            ResultState.Status.SUCCESS -> {

                val userId = AccountCache.get()?.id

                // Removes the cached answers for this survey and the current account after a
                // successful post, so the next getSurveyAnswers finds nothing locally and fetches
                // the updated answers from the DataSource. If no account is cached, userId is null
                // and the null key is passed through.
                surveyDao.deleteAnswers(surveyId.toString(), userId)

                // No data in response
                return Result.success(null, action = action)
            }

            else -> {
                // Just return data
                resultDataSource.updateAndRetrieve(action = action)
            }
        }
    }


}
