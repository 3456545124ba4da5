/*
 * Loads and saves email settings: each call launches a coroutine in viewModelScope, collects the
 * repository flow and posts every cleaned Result to the shared resultStateLiveData, where the
 * action tag separates GET results from POST results.
 */
package com.zenneto.data.notification.emailSettings

import androidx.lifecycle.viewModelScope
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.base.BaseDataViewModel
import java.util.HashMap
import kotlinx.coroutines.launch

class EmailSettingsDataViewModel(val emailSettingsRepository: EmailSettingsRepository) :
    BaseDataViewModel<Any>() {

    //region functions
    fun getEmailSettings() {
        viewModelScope.launch {
            emailSettingsRepository.getEmailSettings(ResultState.Action.GET_EMAIL_SETTINGS)
                .collect { updateLiveData(getCleanedResult(it)) }
        }
    }

    fun sendEmailSettings(emailSettings: HashMap<String, Int>) {
        viewModelScope.launch {
            emailSettingsRepository.postEmailSettings(
                ResultState.Action.POST_EMAIL_SETTINGS,
                emailSettings
            )
                .collect { updateLiveData(getCleanedResult(it)) }
        }
    }
    //endregion

    internal fun updateLiveData(result: Result<*>) {
        // postValue works from any thread; if several results arrive before the main thread runs,
        // observers see only the last one.
        resultStateLiveData.postValue(result)
    }
}
