/*
 * Gives the screens the signed-in account. It shows the stored copy, asks AccountRepository for
 * fresh or edited data, and publishes each answer through the live data it inherits from
 * BaseDataViewModel. Every request runs in viewModelScope, and its flow is collected by a
 * dedicated collector (or run by GetAccountBlock) that receives this view model. Whenever an
 * account is set from storage or from an answer, its user is pushed into the child
 * UserDataViewModel. The states of the three child view models are forwarded through this one.
 */
package com.talravan.data.account

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.credentials.CredentialsRepository
import com.talravan.data.notification.emailSettings.EmailSettingsDataViewModel
import com.talravan.data.notification.emailSettings.EmailSettingsRepository
import com.talravan.data.notification.pushSettings.PushSettingsDataViewModel
import com.talravan.data.notification.pushSettings.PushSettingsRepository
import com.talravan.data.user.UserDataViewModel
import com.talravan.data.user.UserRepository
import com.talravan.data.user.rating.RatingRepository
import com.talravan.data.user.userlist.UserListRepository
import com.talravan.data.util.ratingCondition.RatingConditionRepository
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.network.NetworkHelper
import kotlinx.coroutines.launch

/**
 * The signed-in account for the screens: built by AccountDataViewModelFactory, it holds the account
 * in its data and the view models of the account's user, push settings and email settings.
 */
class AccountDataViewModel(
    val credentialsRepository: CredentialsRepository,
    val accountRepository: AccountRepository,
    userRepository: UserRepository,
    ratingRepository: RatingRepository,
    ratingConditionRepository: RatingConditionRepository,
    pushSettingsRepository: PushSettingsRepository,
    emailSettingsRepository: EmailSettingsRepository,
    val userListRepository: UserListRepository
) : BaseDataViewModel() {

    /**
     * Progress of a profile edit as the edit sheets show it.
     */
    enum class EditingState {
        EDITING,
        LOADING,
        SAVED,
        ERROR,
    }

    /**
     * These children are built from constructor parameters that are not kept as properties, so the
     * user, rating and settings repositories are reachable only through them.
     */
    val userDataViewModel = UserDataViewModel(userRepository, ratingRepository, ratingConditionRepository)
    val pushSettingsDataViewModel = PushSettingsDataViewModel(pushSettingsRepository)
    val emailSettingsDataViewModel = EmailSettingsDataViewModel(emailSettingsRepository)

    init {
        // Kotlin runs property initializers and init blocks in declaration order, so this block
        // must stay below the three children; placed above them, it would pass nulls.
        forwardStateFrom(userDataViewModel, pushSettingsDataViewModel, emailSettingsDataViewModel)
    }

    /**
     * Shows the stored account, without a request.
     */
    fun loadInitial() {
        viewModelScope.launch {
            // A null stored account leaves both the data and the user unchanged.
            accountRepository.get()?.let { account ->
                setAccount(account)
                userDataViewModel.setUser(account.user)
            }
        }
    }

    /**
     * Null is ignored, so the last account stays shown; this method cannot clear the data.
     */
    fun setAccount(account: AccountEntity?) {
        if (account != null) {
            dataLiveData.value = account
        }
    }

    /**
     * The flags choose which parts of the account the request asks for, and action tags the states
     * it produces.
     */
    fun getAccount(
        needUser: Boolean,
        needHashtags: Boolean,
        needPictures: Boolean,
        needMatchingSurvey: Boolean,
        needRatings: Boolean,
        needPhone: Boolean = false,
        forceRefresh: Boolean = false,
        action: ResultState.Action = ResultState.Action.GET_ACCOUNT
    ) {
        viewModelScope.launch {
            // GetAccountBlock takes its arguments in a different order from this method's
            // parameters (the view model, action, forceRefresh, needPhone, then needRatings), so
            // keep the positional arguments aligned when editing either list. The block is then
            // invoked with the launched coroutine scope.
            GetAccountBlock(
                needUser,
                needHashtags,
                needPictures,
                needMatchingSurvey,
                this@AccountDataViewModel,
                action,
                forceRefresh,
                needPhone,
                needRatings
            )(this)
        }
    }

    /**
     * The answer carries the whole account with its user, so the stored user stays complete.
     */
    fun editAccount(
        params: Map<String, Any?>,
        needEditConfirm: Boolean = false,
        action: ResultState.Action,
        track: BiTrackerHelper.Track,
        onResult: ((Result) -> Unit)? = null
    ) {
        viewModelScope.launch {
            // Passing true for all four flags is what makes the answer carry the whole account.
            // The collector also gets params and onResult to finish the edit.
            accountRepository.editAccount(
                action,
                params,
                NetworkHelper.getAccountFieldsAndIncludes(true, true, true, true),
                needEditConfirm,
                track
            ).collect(EditAccountCollector(this@AccountDataViewModel, onResult, action, params))
        }
    }

    /**
     * permanently = 1 deletes the account, 0 only deactivates it.
     */
    fun deactivateAccount(permanently: Int, password: String?) {
        // Only 1 means deletion: 0, 2 or -1 all give DEACTIVATE_ACCOUNT, while permanently itself
        // is passed on unchanged.
        val action = if (permanently == 1) ResultState.Action.DELETE_ACCOUNT else ResultState.Action.DEACTIVATE_ACCOUNT
        viewModelScope.launch {
            accountRepository.deactivateAccount(action, permanently, password)
                .collect(DeactivateAccountCollector(this@AccountDataViewModel))
        }
    }

    fun postSmartChoice(isActive: Boolean) {
        viewModelScope.launch {
            // isActive goes straight to the repository, and PostSmartChoiceCollector handles the
            // answer with this view model.
            accountRepository.postSmartChoice(ResultState.Action.POST_SMARTCHOICE, isActive)
                .collect(PostSmartChoiceCollector(this@AccountDataViewModel))
        }
    }

    /**
     * An answer whose data is null or not an AccountEntity still posts its state, but leaves the
     * account and the user as they were.
     */
    fun updateLiveData(result: Result) {
        (result.data as? AccountEntity)?.let { account ->
            // Set at once (collectors run on the main thread), so observers of the posted state
            // below read this account, not the previous one.
            dataLiveData.value = account
            userDataViewModel.setUser(account.user)
        }
        // postValue queues the state for the main thread, so observers see it after the account
        // set above.
        resultStateLiveData.postValue(result)
        // updateScreenViewModel is optional; when it is null, the result reaches only the live
        // data.
        updateScreenViewModel?.invoke(result)
    }
}
