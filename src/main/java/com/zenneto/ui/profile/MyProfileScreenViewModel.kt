/*
 * Drives the current user's own profile screen: it builds an AccountDataViewModel from the five
 * repositories and wires it to this view model's result-state and event LiveData, so account
 * loading and editing report through this screen. Click handlers turn UI actions into one-shot
 * Events posted on eventsLiveData, attaching the loaded account's user where the event needs it.
 * Edit fragments reach this same instance through the activity.
 */
package com.zenneto.ui.profile

import com.zenneto.data.account.Account
import com.zenneto.data.account.AccountDataViewModel
import com.zenneto.data.account.AccountRepository
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.config.profileField.ConfigProfileField
import com.zenneto.data.credentials.CredentialsRepository
import com.zenneto.data.notification.emailSettings.EmailSettingsRepository
import com.zenneto.data.user.UserRepository
import com.zenneto.data.user.rating.RatingRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

class MyProfileScreenViewModel(
    private val credentialsRepository: CredentialsRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val ratingRepository: RatingRepository,
    private val emailSettingsRepository: EmailSettingsRepository
) : BaseScreenViewModel<NeedHandleUiState>(), ProfileActionListener {

    val accountDataViewModel = AccountDataViewModel(credentialsRepository, accountRepository, userRepository, ratingRepository, emailSettingsRepository)

    override fun provideInitialState() = NeedHandleUiState()

    /**
     * Runs after accountDataViewModel is initialised because Kotlin runs property initialisers and
     * init blocks in declaration order; moving this block above that property would hit an
     * uninitialised field.
     */
    init {
        this.accountDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
    }

    /**
     * Null until the account has loaded; the cast throws if the LiveData holds a non-null value of
     * another type.
     */
    val data get() = accountDataViewModel.data.value as Account?

    override fun onClickOnPreviousPicture(from: String?) =
        eventsLiveData.postValue(Event(Events.ClickOnPreviousPicture(data?.user, from)))

    override fun onClickOnGallery(from: String?) =
        eventsLiveData.postValue(Event(Events.ClickOnGallery(data?.user, from)))

    override fun onClickOnNextPicture(from: String?) =
        eventsLiveData.postValue(Event(Events.ClickOnNextPicture(data?.user, from)))

    override fun onClickOnEditPicture() =
        eventsLiveData.postValue(Event(Events.ClickOnEditPicture()))

    fun onClickEditProfile(configProfileField: ConfigProfileField) =
        eventsLiveData.postValue(Event(Events.ClickOnEditProfile(configProfileField)))

    fun onProfileEditingStateModified(state: AccountDataViewModel.EditingState) =
        eventsLiveData.postValue(Event(Events.OnProfileEditingStateModified(state)))

    /**
     * The charms button shows only when the mutual-agreement module is off.
     */
    fun isCharmsButtonVisible(): Boolean = !ApplicationDao.isModuleMutualAgreementEnabled()
}
