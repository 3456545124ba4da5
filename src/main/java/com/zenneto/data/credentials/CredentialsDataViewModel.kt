/*
 * Starts login, password reset and application fetch in viewModelScope and collects each
 * repository flow. Every result passes through getCleanedResult and is posted to the shared
 * resultStateLiveData. Because all three methods feed the same LiveData, observers must tell the
 * results apart themselves.
 */
package com.zenneto.data.credentials

import androidx.lifecycle.viewModelScope
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.config.ApplicationSyncRepository
import kotlinx.coroutines.launch

class CredentialsDataViewModel(
    private val applicationSyncRepository: ApplicationSyncRepository,
    private val credentialsRepository: CredentialsRepository,
) : BaseDataViewModel<Any>() {

    fun getApplication(needJustUpdate: Boolean = false) {
        viewModelScope.launch {
            applicationSyncRepository.getApplication().collect { result ->
                if (needJustUpdate.not()) {
                    resultStateLiveData.postValue(getCleanedResult(result))
                }
            }
        }
    }

    fun resetPassword(email: String) {
        viewModelScope.launch {
            // Every emission of the flow is posted, not only the last one.
            credentialsRepository.lostPassword(email).collect { result ->
                resultStateLiveData.postValue(getCleanedResult(result))
            }
        }
    }

    fun authenticate(email: String, password: String) {
        viewModelScope.launch {
            credentialsRepository.postAuthToken(email, password).collect { result ->
                resultStateLiveData.postValue(getCleanedResult(result))
            }
        }
    }
}
