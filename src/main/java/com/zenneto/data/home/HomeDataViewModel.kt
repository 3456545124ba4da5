/*
 * Backs the home screen by keeping one Home object in dataLiveData, which groups the account,
 * reminder and legal-terms child view models with the current product list. The child view models
 * are built from the injected repositories and share this view model's result-state and event
 * LiveData once setLiveData runs. Product loads run in viewModelScope and collect repository
 * flows. Each User is wrapped in a UserScreenViewModel, non-empty lists are merged into Home, and
 * every result is handed to updateScreenViewModel. userListType and query record the last load, so
 * refreshes and paging repeat it.
 */
package com.zenneto.data.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountDataViewModel
import com.zenneto.data.account.AccountRepository
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.credentials.CredentialsRepository
import com.zenneto.data.legalTerms.LegalTermsRepository
import com.zenneto.data.legalTerms.LegalTermsViewModel
import com.zenneto.data.notification.emailSettings.EmailSettingsRepository
import com.zenneto.data.reminder.ReminderRepository
import com.zenneto.data.search.SearchSettingsDataViewModel
import com.zenneto.data.search.SearchSettingsRepository
import com.zenneto.data.search.magicSearch.example.MagicSearchExampleDataViewModel
import com.zenneto.data.search.magicSearch.example.MagicSearchExampleRepository
import com.zenneto.data.user.User
import com.zenneto.data.user.UserRepository
import com.zenneto.data.user.rating.RatingRepository
import com.zenneto.data.user.userlist.UserListRepository
import com.zenneto.ui.home.ReminderViewModel
import com.zenneto.ui.user.UserScreenViewModel
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class HomeDataViewModel(
    private val credentialsRepository: CredentialsRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val ratingRepository: RatingRepository,
    private val userListRepository: UserListRepository,
    private val searchSettingsRepository: SearchSettingsRepository,
    private val reminderRepository: ReminderRepository,
    private val legalTermsRepository: LegalTermsRepository,
    private val emailSettingsRepository: EmailSettingsRepository,
    private val magicSearchExampleRepository: MagicSearchExampleRepository
) : BaseDataViewModel<HomeDataViewModel.Home>() {

    /**
     * Records which list the last load used: getProductsNext pages this list, and
     * getProductsByCurrentSearchType reloads it.
     */
    var userListType: String = "localProducts"
    /**
     * Stays null for local products and is set only by getMagicSearchProducts.
     */
    var query: String? = null

    private val accountDataViewModel: AccountDataViewModel =
        AccountDataViewModel(
            credentialsRepository,
            accountRepository,
            userRepository,
            ratingRepository,
            emailSettingsRepository,
        )

    val searchSettingsDataViewModel: SearchSettingsDataViewModel =
        SearchSettingsDataViewModel(
            searchSettingsRepository
        )

    val reminderViewModel: ReminderViewModel =
        ReminderViewModel(
            reminderRepository
        )

    private val legalTermsViewModel: LegalTermsViewModel =
        LegalTermsViewModel(
            legalTermsRepository
        )

    val magicSearchExampleDataViewModel: MagicSearchExampleDataViewModel =
        MagicSearchExampleDataViewModel(
            magicSearchExampleRepository
        )

    /**
     * Passes the same LiveData pair to all five child view models, so their states and events
     * reach the observers of this one.
     */
    override fun setLiveData(
        resultStateLiveData: MutableLiveData<ResultState>,
        eventsLiveData: MutableLiveData<Event<Events>>
    ) {
        super.setLiveData(resultStateLiveData, eventsLiveData)

        accountDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
        reminderViewModel.setLiveData(resultStateLiveData, eventsLiveData)
        legalTermsViewModel.setLiveData(resultStateLiveData, eventsLiveData)
        searchSettingsDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
        magicSearchExampleDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
    }

    /**
     * Kotlin runs initializers in declaration order, so the child view models above are already
     * built here. The value is set before the account gets dataLiveData, so that LiveData already
     * holds this Home.
     */
    init {
        // Init Home
        val home = Home().apply {
            account = accountDataViewModel
            reminder = reminderViewModel
            legalTerms = legalTermsViewModel
        }
        dataLiveData.value = home

        // Give reference of dataLiveData to AccountDataViewModel
        home.account?.initFromHomeViewModel(dataLiveData)
    }

    /**
     * Switches back to the local list and clears query before loading, so later paging and
     * refreshes target local products. forceRefresh and uiRefresh are passed to the repository as
     * given.
     */
    fun getLocalProducts(forceRefresh: Boolean = false, uiRefresh: Boolean = false ) {
        userListType = "localProducts"
        query = null
        viewModelScope.launch {
            userListRepository.getUserList(
                action = ResultState.Action.GET_USERS,
                listType = "localProducts",
                forceRefresh = forceRefresh,
                uiRefresh = uiRefresh
            ).collect { result ->
                updateLiveData(getViewModelFromData(result))
            }
        }
    }

    /**
     * The caller can pass another action, but the list type is always "magicSearch". The query is
     * stored so that reloads can reuse it.
     */
    fun getMagicSearchProducts(
        query: String,
        action: ResultState.Action = ResultState.Action.GET_USERS_BY_MAGIC_SEARCH
    ) {
        userListType = "magicSearch"
        this.query = query

        viewModelScope.launch {
            userListRepository.getUserListMagicSearch(
                action = action,
                listType = "magicSearch",
                query = query
            ).collect { result ->
                updateLiveData(getViewModelFromData(result))
            }
        }
    }

    /**
     * Passes no query, so the repository gets only the list type that the last load stored in
     * userListType.
     */
    fun getProductsNext() {
        viewModelScope.launch {
            userListRepository.getUserListNext(
                action = ResultState.Action.GET_MORE_USERS,
                listType = userListType
            ).collect { result ->
                updateLiveData(getViewModelFromData(result))
            }
        }
    }

    /**
     * On the magic search path, forceRefresh and uiRefresh are ignored. If query is null there,
     * nothing is loaded.
     */
    fun getProductsByCurrentSearchType(forceRefresh: Boolean = false, uiRefresh: Boolean = false) {
        when (userListType) {
            "magicSearch" -> {
                query?.let { getMagicSearchProducts(it) }
            }
            else -> {
                getLocalProducts(forceRefresh, uiRefresh)
            }
        }
    }

    /**
     * Hands dataLiveData to the legal-terms view model again. Nothing happens if Home or its
     * legalTerms is null.
     */
    fun getLegalTerms() {
        dataLiveData.value?.legalTerms?.initFromHomeViewModel(dataLiveData)
    }

    fun acceptLegalTerms() {
        dataLiveData.value?.legalTerms?.acceptLegalTerms()
    }

    /**
     * Only SUCCESS results are converted. For example, a success with three users gives three
     * UserScreenViewModels that share this view model's LiveData. Any other status, or null or
     * empty data, leaves the list empty, and updateAndRetrieve() is then called with no argument.
     */
    fun getViewModelFromData(
        result: Result<List<User>>
    ): Result<List<UserScreenViewModel>?> {
        val listViewModel: MutableList<UserScreenViewModel> = mutableListOf()
        if (result.status == ResultState.Status.SUCCESS) {
            result.data?.forEach { user ->
                listViewModel.add(
                    UserScreenViewModel(
                        user,
                        resultStateLiveData,
                        eventsLiveData
                    )
                )
            }
        }
        return if (listViewModel.isNotEmpty()) result.updateAndRetrieve(listViewModel)
        else result.updateAndRetrieve()
    }

    /**
     * Products are replaced only for non-empty data, so an empty page or a failure keeps the
     * previous list. Assigning the value to itself notifies observers, because changing products
     * alone does not. The screen callback runs on every result and gets Home only when data is
     * non-null.
     */
    private fun updateLiveData(result: Result<List<UserScreenViewModel>?>) {
        if (result.data.isNullOrEmpty().not()) {
            dataLiveData.value?.products = result.data
            dataLiveData.value = dataLiveData.value
        }
        updateScreenViewModel?.invoke(
            result.updateAndRetrieve(
                if (result.data != null) dataLiveData.value
                else null
            )
        )
    }

    /**
     * Declared inner, so each Home keeps a reference to this view model. products stays null until
     * the first non-empty load.
     */
    inner class Home {
        var account: AccountDataViewModel? = null
        var reminder: ReminderViewModel? = null
        var legalTerms: LegalTermsViewModel? = null
        var products: List<UserScreenViewModel>? = null
    }

}
