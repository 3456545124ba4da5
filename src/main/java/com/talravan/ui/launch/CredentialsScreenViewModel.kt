/*
 * Holds the sign-in form state and updates it by replacing the current CredentialsUiState with a
 * modified copy on each call. beginSignIn and finishSignIn bracket one sign-in attempt: the
 * loading flag makes a second start return null until finishSignIn clears it. prefillEmail
 * remembers the last email it applied, so a repeated prefill with that email leaves the user's
 * edits alone. onSavedLoginRemoved forgets that email, so the next prefill applies again.
 */
package com.talravan.ui.launch

import com.talravan.data.account.AccountDataViewModel
import com.talravan.data.account.AccountDataViewModelFactory
import com.talravan.data.config.ApplicationSyncRepository
import com.talravan.data.credentials.CredentialsDataViewModel
import com.talravan.data.credentials.CredentialsRepository
import com.talravan.ui.base.BaseScreenViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CredentialsScreenViewModel @Inject constructor(
    applicationSyncRepository: ApplicationSyncRepository,
    credentialsRepository: CredentialsRepository,
    accountDataViewModelFactory: AccountDataViewModelFactory,
) : BaseScreenViewModel<CredentialsUiState>() {
    override fun provideInitialState(): CredentialsUiState = CredentialsUiState()

    private var prefilledEmail: String? = null

    val credentialsDataViewModel = CredentialsDataViewModel(
        applicationSyncRepository = applicationSyncRepository,
        credentialsRepository = credentialsRepository
    )

    private val accountDataViewModel: AccountDataViewModel = accountDataViewModelFactory.create()

    init {
        forwardStateFrom(credentialsDataViewModel, accountDataViewModel)
    }

    fun prefillEmail(email: String) {
        if (email != prefilledEmail) {
            prefilledEmail = email
            _state.value = _state.value.copy(email = email)
        }
    }

    fun onSavedLoginRemoved() {
        prefilledEmail = null
    }

    fun onEmailChanged(email: String) {
        _state.value = _state.value.copy(email = email)
    }

    fun onPasswordChanged(password: String) {
        _state.value = _state.value.copy(password = password)
    }

    /**
     * Returns null while an attempt is running. Otherwise it sets isLoading and returns the email
     * and password read before that change. Callers must call finishSignIn afterwards, or every
     * later call returns null.
     */
    fun beginSignIn(): SignInCredentials? {
        val currentState = _state.value
        if (currentState.isLoading) return null
        _state.value = currentState.copy(isLoading = true)
        return SignInCredentials(email = currentState.email, password = currentState.password)
    }

    fun finishSignIn() {
        _state.value = _state.value.copy(isLoading = false)
    }

    /**
     * errorMessageRequestId grows only for a non-null message, so showing the same text twice
     * still yields a distinct state. For example, id 3 becomes 4, while clearing with null keeps
     * 3.
     */
    fun setErrorMessage(errorMessage: String?) {
        val currentState = _state.value
        _state.value = currentState.copy(
            errorMessage = errorMessage,
            errorMessageRequestId = if (errorMessage == null) {
                currentState.errorMessageRequestId
            } else {
                currentState.errorMessageRequestId + 1
            }
        )
    }

    /**
     * Only ever sets isDevToolsVisible to true; nothing in this class hides it again.
     */
    fun setDevTools(apiEnvironment: String) {
        _state.value = _state.value.copy(
            isDevToolsVisible = true,
            apiEnvironment = apiEnvironment
        )
    }
}
