/*
 * Supplies AccountDataViewModel instances from the eight repositories that dependency injection
 * hands to the constructor, so callers need only this factory rather than every repository.
 */
package com.talravan.data.account

import javax.inject.Inject

import com.talravan.data.credentials.CredentialsRepository
import com.talravan.data.notification.emailSettings.EmailSettingsRepository
import com.talravan.data.notification.pushSettings.PushSettingsRepository
import com.talravan.data.user.UserRepository
import com.talravan.data.user.rating.RatingRepository
import com.talravan.data.user.userlist.UserListRepository
import com.talravan.data.util.ratingCondition.RatingConditionRepository

class AccountDataViewModelFactory @Inject constructor(
  val credentialsRepository: CredentialsRepository,
  val accountRepository: AccountRepository,
  val userRepository: UserRepository,
  val ratingRepository: RatingRepository,
  val ratingConditionRepository: RatingConditionRepository,
  val pushSettingsRepository: PushSettingsRepository,
  val emailSettingsRepository: EmailSettingsRepository,
  val userListRepository: UserListRepository
) {

  /**
   * Every call builds a new view model, but all of them share the same repository objects. The
   * arguments are positional, so their order must follow the view model's constructor.
   */
  fun create(): AccountDataViewModel {
    return AccountDataViewModel(
      credentialsRepository,
      accountRepository,
      userRepository,
      ratingRepository,
      ratingConditionRepository,
      pushSettingsRepository,
      emailSettingsRepository,
      userListRepository
    )
  }
}
