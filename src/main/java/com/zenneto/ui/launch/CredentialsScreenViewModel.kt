/*
 * Holds a default NeedHandleUiState and builds two data view models: one over application sync and
 * credentials, and one over credentials, account, user, rating and email settings. Both are handed
 * this screen's resultStateLiveData and eventsLiveData, so results and events from either reach
 * the same observers.
 */
package com.zenneto.ui.launch

import com.zenneto.data.account.AccountDataViewModel
import com.zenneto.data.account.AccountRepository
import com.zenneto.data.config.ApplicationSyncRepository
import com.zenneto.data.credentials.CredentialsDataViewModel
import com.zenneto.data.credentials.CredentialsRepository
import com.zenneto.data.notification.emailSettings.EmailSettingsRepository
import com.zenneto.data.user.UserRepository
import com.zenneto.data.user.rating.RatingRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState

class CredentialsScreenViewModel(private val applicationSyncRepository: ApplicationSyncRepository,
                                 private val credentialsRepository: CredentialsRepository,
                                private val accountRepository : AccountRepository,
                                private val userRepository: UserRepository,
                                private val ratingRepository: RatingRepository,
                                private val emailSettingsRepository: EmailSettingsRepository
) :
    BaseScreenViewModel<NeedHandleUiState>() {

    override fun provideInitialState(): NeedHandleUiState {
        return NeedHandleUiState()
    }

    /**
     * Base-class initialization finishes before these initializers run, so the live data inherited
     * from it can be passed in here.
     */
    val credentialsDataViewModel = CredentialsDataViewModel(applicationSyncRepository,credentialsRepository).apply {
        setLiveData(resultStateLiveData, eventsLiveData)
    }

    /**
     * Receives the same credentials repository as the credentials view model.
     */
    val accountDataViewModel = AccountDataViewModel(credentialsRepository,accountRepository,userRepository,ratingRepository,emailSettingsRepository).apply {
        setLiveData(resultStateLiveData,eventsLiveData)
    }

}
