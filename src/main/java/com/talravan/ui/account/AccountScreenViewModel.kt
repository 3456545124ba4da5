/*
 * Backs the account screen by holding one AccountState that both its own actions and the account
 * data helper update. Account loading and email or password edits go through accountDataViewModel,
 * whose results come back through updateUI. A phone change runs in order: confirmPhoneChange
 * validates and stores pendingPhone, postOtpPhone sends the code and keeps the session token, and
 * confirmOtpCode submits the code with that token to onPhoneCommitted or onCodeRejected. Local
 * validation failures appear as notifications shortly after the dialog closes.
 */
package com.talravan.ui.account

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.talravan.App
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.ResultState.Status.*
import com.talravan.data.account.AccountDataViewModel
import com.talravan.data.account.AccountDataViewModelFactory
import com.talravan.data.account.AccountEntity
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.config.profileField.ProfileFieldRepository
import com.talravan.data.otp.OtpCountries
import com.talravan.data.otp.OtpSessionToken
import com.talravan.domain.usecase.otp.EditPhoneUseCase
import com.talravan.domain.usecase.otp.GetOtpCountriesUseCase
import com.talravan.domain.usecase.otp.SendOtpCodeUseCase
import com.talravan.helper.VerifyHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.toDuration
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AccountScreenViewModel @Inject constructor(
    accountDataViewModelFactory: AccountDataViewModelFactory,
    private val profileFieldRepository: ProfileFieldRepository,
    private val getOtpCountriesUseCase: GetOtpCountriesUseCase,
    private val sendOtpCodeUseCase: SendOtpCodeUseCase,
    private val editPhoneUseCase: EditPhoneUseCase
) : BaseScreenViewModel<AccountState>() {

    /**
     * Created through the factory for this screen; every account request and edit below goes
     * through this instance.
     */
    val accountDataViewModel = accountDataViewModelFactory.create()

    private val _isDevSettingsVisible = MutableStateFlow(false)
    val isDevSettingsVisible: StateFlow<Boolean> = _isDevSettingsVisible.asStateFlow()

    init {
        // Registers updateUI as the callback, so results of getAccount, editAccount and
        // deactivateAccount land in this screen's state.
        accountDataViewModel.setUpdateScreenViewModel { updateUI(it) }
        forwardStateFrom(accountDataViewModel)
    }

    suspend fun getBirthdateProfileField() = profileFieldRepository.get("birthdate")

    override fun provideInitialState(): AccountState = AccountState(UiState(UiState.State.NONE))

    fun loadAccount() {
        // The OTP flag is read once per load; it both decides whether the phone row is editable
        // and is passed as the last getAccount argument.
        val otpEnabled = ApplicationCache.isModuleOtpEnabled
        _state.update { it.copy(isPhoneEditable = otpEnabled) }
        accountDataViewModel.getAccount(true, true, true, true, false, otpEnabled)
    }

    /** Null when no account is loaded yet. */
    val currentEmail: String?
        get() = state.value.account?.email

    // --- Email --------------------------------------------------------------

    fun confirmEmailChange(email: String, initialEmail: String?) {
        // The same-address check runs before general validation, so an unchanged email reports the
        // "same" error; a null message means the email passed.
        val message = when {
            email == initialEmail -> R.string.account_new_mail_error_same
            else -> VerifyHelper.checkEmail(email)
        }
        // Returns the Unit of the error display, so no edit request is sent.
        if (message != null) return displayErrorAfterDialog(message)

        accountDataViewModel.editAccount(
            hashMapOf("email" to email), false, ResultState.Action.EDIT_ACCOUNT, accountTrack()
        )
    }

    // --- Password ------------------------------------------------------------

    fun confirmPasswordChange(oldPassword: String, newPassword: String) {
        // Only the new password is checked locally; the old one is sent unchecked.
        VerifyHelper.checkPassword(newPassword)?.let { return displayErrorAfterDialog(it) }

        accountDataViewModel.editAccount(
            hashMapOf("password_old" to oldPassword, "password_new" to newPassword),
            action = ResultState.Action.EDIT_ACCOUNT_PASSWORD, track = accountTrack()
        )
    }

    // --- Phone (OTP) ---------------------------------------------------------

    /** Validated phone awaiting its OTP code; the unit the verification acts on. */
    private var pendingPhone: SendOtpCodeUseCase.Params? = null

    /**
     * Set only by a successful code send; while it is null, confirmOtpCode does nothing.
     */
    private var otpSessionToken: OtpSessionToken? = null
    /**
     * Kept so a second submission is ignored while one is running and so cancelOtp and
     * onClickModifyPhone can stop it.
     */
    private var verifyCodeJob: Job? = null

    /**
     * Start the phone change: valid → send the code → show the code dialog.
     */
    fun confirmPhoneChange(prefix: String, localPhone: String) {
        VerifyHelper.checkPhone(prefix, localPhone)?.let { return displayErrorAfterDialog(it) }
        // Replaces any earlier pending number; a token from an earlier send remains until a new
        // send succeeds or clearOtp runs.
        pendingPhone = SendOtpCodeUseCase.Params(prefix, localPhone)
        postOtpPhone(needCodeDialog = true)
    }

    /** Re-arms the resend cooldown and requests a new code. */
    fun resendOtpCode() {
        // The dialog is re-shown with a new cooldown before the request finishes; with no pending
        // phone, only the dialog is refreshed.
        showOtpCodeDialog(rearmResend = true)
        pendingPhone?.let { postOtpPhone(needCodeDialog = false) }
    }

    fun postOtpPhone(needCodeDialog: Boolean) {
        // Without a validated phone, nothing is sent.
        val params = pendingPhone ?: return
        viewModelScope.launch {
            sendOtpCodeUseCase(params).collect { result ->
                when (result.status) {
                    SUCCESS -> {
                        // On a resend, needCodeDialog is false because resendOtpCode has already
                        // shown the dialog.
                        otpSessionToken = result.data as OtpSessionToken?
                        if (needCodeDialog) showOtpCodeDialog(rearmResend = true)
                    }
                    // Loader statuses are ignored; any other status becomes a notification.
                    LOADING, LOADING_MORE, LOADING_REFRESH -> {}
                    else -> displayOtpError(result)
                }
            }
        }
    }

    /** Submits the code; ignored while a check is already running. */
    fun confirmOtpCode(code: String) {
        val token = otpSessionToken ?: return
        // Duplicate taps while a check is active are dropped rather than queued.
        if (verifyCodeJob?.isActive == true) return
        verifyCodeJob = viewModelScope.launch {
            // A result tagged EDIT_ACCOUNT_PHONE means the phone change itself; any other action
            // is treated as the outcome of the code check.
            editPhoneUseCase(EditPhoneUseCase.Params(code, token, accountTrack())).collect { result ->
                if (result.action == ResultState.Action.EDIT_ACCOUNT_PHONE) onPhoneCommitted(result)
                else onCodeRejected(result)
            }
        }
    }

    fun onPhoneCommitted(result: com.talravan.data.Result) {
        // The dialog is dismissed for every status, loading included, once a commit result
        // arrives.
        dismissDialog()
        when (result.status) {
            SUCCESS -> {
                clearOtp()
                updateUI(result)
            }
            LOADING, LOADING_MORE, LOADING_REFRESH -> updateUI(result)
            else -> {
                // A failed commit clears the token and number, so the user must start the phone
                // change again.
                clearOtp()
                displayOtpError(result)
            }
        }
    }

    /** Shows a final error of the code check inside the code dialog, if it is still open. */
    fun onCodeRejected(result: com.talravan.data.Result) {
        // Loader results are skipped, and if the user has already closed the code dialog, the
        // error is dropped instead of reopening it.
        if (result.status.type != ResultState.StatusType.TYPE_LOADER && visibleDialog.value is AccountDialog.OtpCode) {
            // rearmResend is false, so the dialog keeps the cooldown end it already had.
            showOtpCodeDialog(rearmResend = false, result.errorMessage ?: App.getString(R.string.error))
        }
    }

    fun cancelOtp() {
        // Cancelling before clearing stops a late result of the running check from acting on a
        // flow that has been abandoned.
        verifyCodeJob?.cancel()
        clearOtp()
        dismissDialog()
    }

    fun clearOtp() {
        otpSessionToken = null
        pendingPhone = null
    }

    /**
     * Epoch milliseconds when resend becomes allowed; zero until the code dialog is first shown.
     */
    private var otpResendAvailableAt: Long = 0L

    fun showOtpCodeDialog(rearmResend: Boolean, errorMessage: String? = null) {
        if (rearmResend) {
            // For a configured cooldown of 30 seconds, this is the current time plus 30000 ms.
            otpResendAvailableAt = getResendAvailableAt()
        }
        showDialog(
            AccountDialog.OtpCode(
                resendAvailableAt = otpResendAvailableAt,
                errorMessage = errorMessage,
                errorMessageRequestId = System.currentTimeMillis() // a fresh instant per status
            )
        )
    }

    /**
     * configOtpCooldown is taken as seconds and converted to milliseconds before being added to
     * the current time.
     */
    fun getResendAvailableAt(): Long =
        System.currentTimeMillis() +
            ApplicationCache.configOtpCooldown.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

    fun displayOtpError(result: com.talravan.data.Result) {
        displayErrorAfterDialog(result.errorMessage ?: App.getString(R.string.error))
    }

    // --- Deactivation --------------------------------------------------------

    fun deactivateAccount(permanently: Int, password: String?) {
        accountDataViewModel.deactivateAccount(permanently, password)
    }

    // --- User actions --------------------------------------------------------

    fun onClickModifyEmail() {
        showDialog(AccountDialog.EmailChange(currentEmail))
    }

    fun onClickModifyPassword() {
        showDialog(AccountDialog.PasswordChange)
    }

    /** The dialog only opens once its countries are loaded. */
    fun onClickModifyPhone() {
        // Opening the phone editor drops any earlier code check, token and pending number.
        verifyCodeJob?.cancel()
        clearOtp()
        viewModelScope.launch {
            getOtpCountriesUseCase().collect { result ->
                when (result.status) {
                    // A success without OtpCountries data opens no dialog.
                    SUCCESS -> (result.data as OtpCountries?)?.let { showDialog(AccountDialog.PhoneChange(it)) }
                    LOADING, LOADING_MORE, LOADING_REFRESH -> {}
                    else -> displayOtpError(result)
                }
            }
        }
    }

    fun onClickModifyBirthdate() {
        eventsLiveData.postValue(Event(Events.ClickOnEditBirthdate()))
    }

    fun onClickModifyAddress() {
        eventsLiveData.postValue(Event(Events.ClickOnEditAddress()))
    }

    fun onClickDeactivate() {
        showDialog(AccountDialog.Deactivation)
    }

    fun onClickDelete() {
        showDialog(AccountDialog.Deletion)
    }

    fun revealDevSettings() {
        // Only ever set to true here; nothing in this class hides the settings again.
        _isDevSettingsVisible.value = true
    }

    // --- Helpers -------------------------------------------------------------

    private fun updateUI(result: com.talravan.data.Result) {
        // The when lists every status, so adding a status to ResultState makes this mapping fail
        // to compile until it is handled.
        val uiState = when (result.status) {
            SUCCESS -> UiState(UiState.State.SUCCESS)
            LOADING, LOADING_MORE, LOADING_REFRESH -> UiState(UiState.State.LOADING)
            ERROR, FAILURE, NEED_SUB ->
                UiState(UiState.State.COMMON_ERROR, (result.errorMessage))
        }

        // The previous account is kept on loading or error, and also when a success carries no
        // AccountEntity.
        val account = if (result.status == SUCCESS) (result.data as AccountEntity?) ?: state.value.account
                      else state.value.account

        _state.update { it.copy(uiState = uiState, account = account) }
    }

    fun displayErrorAfterDialog(@StringRes message: Int) = displayErrorAfterDialog(App.getString(message))

    /** Waits briefly so the message shows once the dialog has closed. */
    fun displayErrorAfterDialog(message: String) {
        viewModelScope.launch {
            // 200 ms delay before the notification is shown.
            delay(200L.milliseconds)
            NotificationHelper.displayNotification(message)
        }
    }

    /**
     * Builds a new Track on each call, tagging edits as an account-screen click.
     */
    fun accountTrack() = BiTrackerHelper.Track(BiTrackerHelper.SourceType.ACCOUNT, BiTrackerHelper.SourceValue.CLICK)
}
