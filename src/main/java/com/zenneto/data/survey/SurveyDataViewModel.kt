/*
 * Loads a survey and its answers through SurveyRepository in viewModelScope coroutines and feeds
 * each collected result into a single mutable Data holder and into resultStateLiveData. Only the
 * own-answers action and the distant-answers path change the holder; every collected result is
 * still posted as state. initFromMagicModeProfileViewModel mirrors changes into a profile's
 * LiveData.
 */
package com.zenneto.data.survey

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountDao
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.user.MagicModeProfileDataViewModel
import java.util.HashMap
import kotlinx.coroutines.launch

class SurveyDataViewModel(private val surveyRepository: SurveyRepository) :
    BaseDataViewModel<SurveyDataViewModel.Data>() {

    /**
     * Every later update reads and mutates this one Data instance.
     */
    init {
        dataLiveData.value = Data()
    }

    inner class Data() {
        var survey: Survey? = null
        var distantUserAnswers: SurveyAnswers? = null
    }

    fun initFromMagicModeProfileViewModel(magicModeProfile: MutableLiveData<MagicModeProfileDataViewModel.MagicModeProfile>) {
        // observeForever has no lifecycle owner, so this observer stays registered. Inside the
        // lambda, this refers to the view model itself.
        data.observeForever {
            magicModeProfile.value?.survey = this
            // Assigning the same object back makes the profile's observers fire after the in-place
            // change.
            magicModeProfile.value = magicModeProfile.value
        }
    }

    fun getSurvey(surveyId: Int) {
        viewModelScope.launch {
            surveyRepository.getSurvey(ResultState.Action.GET_SURVEY, surveyId)
                .collect { result ->
                    updateLiveData(result.getCleanedResult())
                }
        }
    }

    fun getMySurveyAnswers(surveyId: Int) {
        viewModelScope.launch {
            surveyRepository.getSurveyAnswers(
                ResultState.Action.GET_MY_SURVEY_ANSWERS,
                surveyId,
                AccountDao.get()?.id
            )
                .collect { result ->
                    val survey = SurveyDao.get(surveyId.toString())
                    // Stored answers are parsed against the survey cached in SurveyDao under the
                    // string id. If nothing is cached, null is handed to updateAndRetrieve.
                    val surveyResult =
                        result.updateAndRetrieve(survey?.getSurveyWithAnswersFromJson(result.data))

                    updateLiveData(surveyResult.getCleanedResult())
                }
        }
    }

    fun getDistantSurveyAnswers(surveyId: Int, userId: Long?) {
        viewModelScope.launch {
            surveyRepository.getSurveyAnswers(
                ResultState.Action.GET_DISTANT_SURVEY_ANSWERS,
                surveyId,
                userId
            )
                .collect { result ->
                    updateLiveDataWithDistantAnswers(result.getCleanedResult())
                }
        }
    }

    fun postSurveyAnswers(surveyId: Int, answers: HashMap<String, String>) {
        viewModelScope.launch {
            surveyRepository.postSurveyAnswers(
                ResultState.Action.POST_SURVEY_ANSWERS,
                surveyId,
                answers
            )
                .collect { result ->
                    updateLiveData(result.getCleanedResult())
                }
        }
    }

    /**
     * This overload only sends a request. Its outcome is never collected or posted.
     */
    fun postSurveyAnswers(surveyId: Int, userId: Long) {
        viewModelScope.launch {
            surveyRepository.postSurveyRequest(surveyId, userId)
        }
    }

    fun updateLiveData(
        result: Result<Survey>
    ) {
        // A GET_SURVEY or POST_SURVEY_ANSWERS result leaves Data untouched.
        when (result.action) {
            ResultState.Action.GET_MY_SURVEY_ANSWERS -> result.data?.let {
                dataLiveData.value?.survey = it
                // The same mutated instance is posted to notify observers.
                dataLiveData.postValue(dataLiveData.value)
            }
            else -> {
            }
        }

        resultStateLiveData.postValue(result)
    }

    fun updateLiveDataWithDistantAnswers(result: Result<SurveyAnswers>) {
        // A result with null data keeps the previous distant answers.
        result.data?.let {
            dataLiveData.value?.distantUserAnswers = it
            dataLiveData.postValue(dataLiveData.value)
        }

        resultStateLiveData.postValue(result)
    }

}
