/*
 * Launches survey repository requests in the view model scope and routes every emitted result into
 * the live data inherited from the base class. Survey and distant-answer results mutate one shared
 * Data holder, which is then reposted so observers see the change. Each result is also posted to
 * the result-state live data, including those that leave Data unchanged.
 */
package com.talravan.data.survey

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState.Action
import com.talravan.data.account.AccountCache
import com.talravan.data.base.BaseDataViewModel
import kotlinx.coroutines.launch

class SurveyDataViewModel(private val surveyRepository: SurveyRepository) : BaseDataViewModel() {
    inner class Data {
        var survey: SurveyEntity? = null
        var distantUserAnswers: SurveyAnswersEntity? = null
    }

    init {
        // The holder must exist before any update. Updates reach it through a nullable cast and do
        // nothing if it is missing.
        dataLiveData.value = Data()
    }

    /**
     * The survey is stored only if the repository tags the result GET_MY_SURVEY_ANSWERS; otherwise
     * only the result state changes.
     */
    fun getSurvey(surveyId: Int) {
        viewModelScope.launch {
            val response = surveyRepository.getSurvey(surveyId)
            response.collect { result ->
                updateLiveData(getCleanedResult(result))
            }
        }
    }

    fun getMySurveyAnswers(surveyId: Int) {
        viewModelScope.launch {
            // The user id is null when no account is cached, and it is passed on as is.
            val response =
                surveyRepository.getSurveyWithAnswers(Action.GET_MY_SURVEY_ANSWERS, surveyId, AccountCache.get()?.id)
            response.collect { result ->
                updateLiveData(getCleanedResult(result))
            }
        }
    }

    fun getDistantSurveyAnswers(surveyId: Int, userId: String?) {
        viewModelScope.launch {
            val response =
                surveyRepository.getSurveyAnswers(Action.GET_DISTANT_SURVEY_ANSWERS, surveyId, userId)
            response.collect { result ->
                updateLiveDataWithDistantAnswers(getCleanedResult(result))
            }
        }
    }

    fun postSurveyRequest(surveyId: Int, userId: String) {
        viewModelScope.launch {
            val response =
                surveyRepository.postSurveyRequest(Action.POST_SURVEY_REQUEST, surveyId, userId)
            // Request results never touch Data.
            response.collect { result ->
                resultStateLiveData.postValue(getCleanedResult(result))
            }
        }
    }

    internal fun updateLiveData(result: Result) {
        when (result.action) {
            Action.GET_MY_SURVEY_ANSWERS -> {
                // Null data keeps the previously stored survey.
                if (result.data != null) {
                    (dataLiveData.value as Data?)?.survey = result.data as SurveyEntity?
                    dataLiveData.postValue(dataLiveData.value)
                }
            }
            else -> {}
        }
        resultStateLiveData.postValue(result)
    }

    fun updateLiveDataWithDistantAnswers(result: Result) {
        when {
            // This branch ignores the action, so any non-null data is cast to SurveyAnswersEntity.
            result.data != null -> {
                (dataLiveData.value as Data?)?.distantUserAnswers = result.data as SurveyAnswersEntity?
                dataLiveData.postValue(dataLiveData.value)
            }
            else -> {}
        }
        resultStateLiveData.postValue(result)
    }
}
