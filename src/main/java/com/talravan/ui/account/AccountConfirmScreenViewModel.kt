/*
 * Drives the account confirmation screen by loading the account through a delegated data view
 * model and mapping each result into screen state with updateUI. It also resends the confirmation
 * mail behind a countdown. On start it reads the remaining cooldown, marks it as loaded and starts
 * a ticking job. A successful resend reads the cooldown again and restarts the countdown.
 */
package com.talravan.ui.account

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountDataViewModel
import com.talravan.data.account.AccountDataViewModelFactory
import com.talravan.data.account.AccountEntity
import com.talravan.domain.usecase.account.GetResendConfirmationMailCooldownUseCase
import com.talravan.domain.usecase.account.ResendConfirmationMailUseCase
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AccountConfirmScreenViewModel @Inject constructor(
  accountDataViewModelFactory: AccountDataViewModelFactory,
  private val resendConfirmationMailUseCase: ResendConfirmationMailUseCase,
  private val getResendConfirmationMailCooldownUseCase: GetResendConfirmationMailCooldownUseCase,
) : BaseScreenViewModel<AccountConfirmState>() {

  private val accountDataViewModel = accountDataViewModelFactory.create()

  /**
   * Kept so that starting a new cooldown cancels the running one, leaving only one loop writing
   * resendCooldownSeconds.
   */
  private var cooldownJob: Job? = null

  init {
    // updateUI is handed over before getAccount is called, so account results reach this screen's
    // state.
    accountDataViewModel.setUpdateScreenViewModel(::updateUI)
    forwardStateFrom(accountDataViewModel)

    accountDataViewModel.getAccount(false, false, false, false, false)
    viewModelScope.launch {
      val remainingMillis = getResendConfirmationMailCooldownUseCase()
      // Set before the countdown starts, so resend stays blocked until the stored cooldown is
      // known, even when it is zero.
      _state.value = _state.value.copy(isCooldownLoaded = true)
      startCooldown(remainingMillis)
    }
  }

  override fun provideInitialState(): AccountConfirmState {
    return AccountConfirmState(uiState = UiState(state = UiState.State.NONE))
  }

  fun resendConfirmationMail() {
    // Any one of these conditions makes the call a no-op: the cooldown is unknown, a send is
    // running, or seconds remain.
    if (!_state.value.isCooldownLoaded || _state.value.isResendLoading || _state.value.resendCooldownSeconds > 0) {
      return
    }

    _state.value = _state.value.copy(isResendLoading = true)

    viewModelScope.launch {
      resendConfirmationMailUseCase().collect { result ->
        when (result.status) {
          ResultState.Status.LOADING, ResultState.Status.LOADING_MORE, ResultState.Status.LOADING_REFRESH -> {
            _state.value = _state.value.copy(isResendLoading = true)
          }

          ResultState.Status.SUCCESS -> {
            // The cooldown is read again instead of assumed, so the countdown matches what the use
            // case reports.
            val remainingMillis = getResendConfirmationMailCooldownUseCase()
            startCooldown(remainingMillis)
            _state.value = _state.value.copy(isResendLoading = false)
          }

          ResultState.Status.ERROR, ResultState.Status.FAILURE, ResultState.Status.NEED_SUB -> {
            _state.value = _state.value.copy(isResendLoading = false)
          }
        }
      }
    }
  }

  private fun startCooldown(remainingMillis: Long) {
    cooldownJob?.cancel()
    cooldownJob = viewModelScope.launch {
      // The end time is fixed once and every tick recomputes from the clock, so late delay wakeups
      // don't make the count drift.
      val endAtMillis = System.currentTimeMillis() + remainingMillis
      var secondsLeft = getSecondsLeft(endAtMillis)
      while (secondsLeft > 0) {
        _state.value = _state.value.copy(resendCooldownSeconds = secondsLeft)
        delay(1_000)
        secondsLeft = getSecondsLeft(endAtMillis)
      }
      // Also reached at once when remainingMillis is zero or negative.
      _state.value = _state.value.copy(resendCooldownSeconds = 0)
    }
  }

  /**
   * For example, 1500 ms left gives 2, 1 ms gives 1, and zero or less gives 0, so resend unlocks
   * only when time has fully run out.
   */
  private fun getSecondsLeft(endAtMillis: Long): Int {
    val millisLeft = endAtMillis - System.currentTimeMillis()
    // Round up to whole seconds, never below zero
    return ((millisLeft + 999) / 1_000).coerceAtLeast(0).toInt()
  }

  private fun updateUI(result: Result) {
    // Non-success statuses keep the last email, while a success with null data clears it.
    val accountEmail =
      if (result.status == ResultState.Status.SUCCESS) (result.data as AccountEntity?)?.email else _state.value.accountEmail

    val uiState = when (result.status) {
      ResultState.Status.SUCCESS -> {
        UiState(state = UiState.State.SUCCESS)
      }

      ResultState.Status.LOADING, ResultState.Status.LOADING_MORE, ResultState.Status.LOADING_REFRESH -> {
        UiState(state = UiState.State.LOADING)
      }

      // NEED_SUB is shown as the same common error as ERROR and FAILURE.
      ResultState.Status.ERROR, ResultState.Status.FAILURE, ResultState.Status.NEED_SUB -> {
        UiState(state = UiState.State.COMMON_ERROR, errorMessage = result.errorMessage)
      }
    }

    _state.value = _state.value.copy(
      uiState = uiState,
      accountEmail = accountEmail,
    )
  }
}
