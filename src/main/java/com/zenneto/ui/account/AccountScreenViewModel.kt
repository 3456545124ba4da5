/*
 * ViewModel for the account screen. It builds an AccountDataViewModel from the same five
 * repositories and turns the three modify clicks into events. The init block gives that helper
 * this view model's resultStateLiveData and eventsLiveData, so state and events from both reach
 * observers through the same two LiveData. The starting state is a new NeedHandleUiState.
 */
package com.zenneto.ui.account

import com.zenneto.data.account.AccountDataViewModel
import com.zenneto.data.account.AccountRepository
import com.zenneto.data.credentials.CredentialsRepository
import com.zenneto.data.notification.emailSettings.EmailSettingsRepository
import com.zenneto.data.user.UserRepository
import com.zenneto.data.user.rating.RatingRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

class AccountScreenViewModel(
        private val credentialsRepository: CredentialsRepository,
        private val accountRepository: AccountRepository,
        private val userRepository: UserRepository,
        private val ratingRepository: RatingRepository,
        private val emailSettingsRepository: EmailSettingsRepository
) : BaseScreenViewModel<NeedHandleUiState>() {

  /**
   * This property is declared above the init block. Kotlin runs property initializers and init
   * blocks in source order, so the helper already exists when setLiveData is called.
   */
  val accountDataViewModel = AccountDataViewModel(
          credentialsRepository,
          accountRepository,
          userRepository,
          ratingRepository,
          emailSettingsRepository,
  )

  init {
    accountDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
  }

  //////////////////////////////////////////////////////////////////////////////////////////////////
  // TODO INITIALISATION
  //////////////////////////////////////////////////////////////////////////////////////////////////

  override fun provideInitialState() =
          NeedHandleUiState()

  //////////////////////////////////////////////////////////////////////////////////////////////////
  // TODO ACTION
  //////////////////////////////////////////////////////////////////////////////////////////////////

  fun onClickModifyEmail() {

    // postValue hands the value to the main thread. If several posts arrive before it runs, only
    // the last one is dispatched. Each click wraps a new Event instance.
    eventsLiveData.postValue(Event(Events.ClickOnModifyEmail()))
  }

  fun onClickModifyPassword() {

    eventsLiveData.postValue(Event(Events.ClickOnModifyPassword()))
  }

  fun onClickModifyBirthdate() {

    eventsLiveData.postValue(Event(Events.ClickOnEditBirthdate()))
  }
}
