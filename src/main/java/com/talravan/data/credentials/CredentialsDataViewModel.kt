/*
 * Handles login, password reset and application loading for the UI. Each call launches a coroutine
 * in viewModelScope, collects one repository flow and posts each result, passed through
 * getCleanedResult, to the inherited resultStateLiveData. All three operations share that one
 * LiveData, so observers see whichever call finished last. Nothing cancels earlier jobs, so calls
 * can overlap.
 */
package com.talravan.data.credentials

import androidx.lifecycle.viewModelScope
import com.talravan.data.ResultState
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.config.ApplicationSyncRepository
import com.talravan.helper.shop.InappPromoHelper
import kotlinx.coroutines.launch

class CredentialsDataViewModel(
    private val applicationSyncRepository: ApplicationSyncRepository,
    private val credentialsRepository: CredentialsRepository
) : BaseDataViewModel() {

    // When needJustUpdate is true the application is only refreshed, no result is posted
    fun getApplication(needJustUpdate: Boolean = false) {
        viewModelScope.launch {
            applicationSyncRepository.getApplication(true)
                .collect { result ->
                    if (!needJustUpdate) {
                        resultStateLiveData.postValue(getCleanedResult(result))
                    }
                }
        }
    }

    fun resetPassword(email: String) {
        viewModelScope.launch {
            credentialsRepository.lostPassword(email)
                .collect { result ->
                    resultStateLiveData.postValue(getCleanedResult(result))
                }
        }
    }

    fun authenticate(email: String, password: String) {
        viewModelScope.launch {
            credentialsRepository.postAuthToken(email, password)
                .collect { result ->
                    if (result.status == ResultState.Status.SUCCESS) {
                        // Promo display state is reset only after a successful login, and before
                        // the result is posted, so observers reacting to success already see it
                        // reset.
                        InappPromoHelper.resetPromoDisplay()
                    }
                    resultStateLiveData.postValue(getCleanedResult(result))
                }
        }
    }

}
