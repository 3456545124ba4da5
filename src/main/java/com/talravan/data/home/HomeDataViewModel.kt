/*
 * Keeps the home screen state in one Home object held by dataLiveData, which bundles the account,
 * reminder and legal-terms view models and, once loaded, the product list. The constructor builds
 * the child view models, wires their state (and data, for account and legal terms) into this one,
 * and starts the account load. Product requests collect repository flows on viewModelScope. Each
 * emitted Result is turned into UserScreenViewModel wrappers, stored in Home.products and passed
 * to updateScreenViewModel. userListType and magicSearchQuery remember the last search, so
 * refreshes and paging repeat it.
 */
package com.talravan.data.home

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.ResultState.Action.GET_MORE_USERS
import com.talravan.data.ResultState.Action.GET_USERS
import com.talravan.data.ResultState.Action.GET_USERS_BY_MAGIC_SEARCH
import com.talravan.data.account.AccountDataViewModel
import com.talravan.data.account.AccountDataViewModelFactory
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.boost.BoostDataViewModel
import com.talravan.data.boost.BoostRepository
import com.talravan.data.legalTerms.LegalTermsRepository
import com.talravan.data.legalTerms.LegalTermsViewModel
import com.talravan.data.reminder.ReminderRepository
import com.talravan.data.search.SearchSettingsDataViewModel
import com.talravan.data.search.SearchSettingsRepository
import com.talravan.data.search.magicSearch.MagicSearchQuery
import com.talravan.data.search.magicSearch.example.MagicSearchExampleDataViewModel
import com.talravan.data.search.magicSearch.example.MagicSearchExampleRepository
import com.talravan.data.user.UserEntity
import com.talravan.data.user.userlist.UserListRepository
import com.talravan.helper.tracking.bi.BiTrackerHelper.MagicSearchSourceType.HOME
import com.talravan.helper.tracking.bi.BiTrackerHelper.MagicSearchSourceValue
import com.talravan.helper.tracking.bi.BiTrackerHelper.Track
import com.talravan.ui.home.ReminderViewModel
import com.talravan.ui.user.UserScreenViewModel
import kotlinx.coroutines.launch

class HomeDataViewModel(private val accountDataViewModelFactory: AccountDataViewModelFactory,
                        private val userListRepository: UserListRepository,
                        private val searchSettingsRepository: SearchSettingsRepository,
                        private val reminderRepository: ReminderRepository,
                        private val legalTermsRepository: LegalTermsRepository,
                        private val magicSearchExampleRepository: MagicSearchExampleRepository,
                        private val boostRepository: BoostRepository) : BaseDataViewModel() {

    /**
     * @param products : Produits provenant de [UserEntity] préalablement créés depuis database ou API, null si inexistants
     */
    class Home {
        var account: AccountDataViewModel? = null
        /**
         * Read back as a list of UserScreenViewModel by getViewModelFromData and set to an empty
         * list of them by forceClearLocalProductsAndLiveData.
         */
        var products: List<*>? = null
        var reminder: ReminderViewModel? = null
        var legalTerms: LegalTermsViewModel? = null
    }

    companion object {
        /**
         * List keys passed to the repository for fetching, paging and deleting; userListType
         * always holds one of the two.
         */
        private const val USERS_LIST_TYPE_LOCAL_PRODUCTS = "local_products"
        private const val USERS_LIST_TYPE_MAGIC_SEARCH = "magic_search"
    }

    /**
     * getProductsNext pages this list type and getProductsByCurrentSearchType branches on it, so
     * it must be set before each fetch starts.
     */
    var userListType = USERS_LIST_TYPE_LOCAL_PRODUCTS
    /**
     * Null while local products are shown; holds the text and source so a refresh can replay the
     * same magic search.
     */
    var magicSearchQuery: MagicSearchQuery? = null

    val accountDataViewModel = accountDataViewModelFactory.create()
    val searchSettingsDataViewModel = SearchSettingsDataViewModel(searchSettingsRepository)
    val reminderViewModel = ReminderViewModel(reminderRepository)
    /**
     * Private, so outside callers reach it only through getLegalTerms and acceptLegalTerms.
     */
    private val legalTermsViewModel = LegalTermsViewModel(legalTermsRepository)
    val magicSearchExampleDataViewModel = MagicSearchExampleDataViewModel(magicSearchExampleRepository)
    val boostDataViewModel = BoostDataViewModel(boostRepository)

    init {
        val home = Home()
        home.account = accountDataViewModel
        home.reminder = reminderViewModel
        home.legalTerms = legalTermsViewModel
        // Home is published before any forwarding or loading, so the later `as? Home` casts find
        // it instead of null.
        dataLiveData.value = home

        forwardStateFrom(accountDataViewModel,
            reminderViewModel,
            legalTermsViewModel,
            searchSettingsDataViewModel,
            magicSearchExampleDataViewModel,
            boostDataViewModel)
        // Only account and legal terms forward data; the other child view models forward state
        // only.
        forwardDataFrom(accountDataViewModel, legalTermsViewModel)

        // Account loading starts as soon as the view model is created, without a call from the UI.
        accountDataViewModel.loadInitial()
    }

    /**
     * Convertit le résultat des données de produits en une nouvelle liste de [UserScreenViewModel]
     */
    @Suppress("UNCHECKED_CAST")
    fun Result.getViewModelFromData(): Result {
        val listViewModel = ArrayList<UserScreenViewModel>()

        if (status == ResultState.Status.SUCCESS) {
            // Arrêter d'écouter les anciens changements
            (dataLiveData.value as? Home)?.products?.takeIf { !(data as List<*>?).isNullOrEmpty() }?.let {
                // The old wrappers are unhooked only when the new result has a non-empty list. For
                // example, an empty next page leaves the earlier wrappers still forwarding state,
                // and they stay in products.
                val previousUserScreenViewModels = (it as List<UserScreenViewModel>).toTypedArray()
                stopForwardingStateFrom(*previousUserScreenViewModels)
            }
            // Propager les changements aux écouteurs du UI
            (data as List<UserEntity>?)?.forEach {
                // Each entity gets a new wrapper whose state changes reach this view model's
                // listeners.
                val userScreenViewModel = UserScreenViewModel(it)
                forwardStateFrom(userScreenViewModel)
                listViewModel.add(userScreenViewModel)
            }
        }

        // A non-success status or an empty list leaves listViewModel empty, so updateAndRetrieve
        // is called with no argument.
        return if (listViewModel.isNotEmpty()) updateAndRetrieve(listViewModel)
        else updateAndRetrieve()
    }

    fun getLocalProducts(forceRefresh: Boolean = false, uiRefresh: Boolean = false) {
        // Both fields are reset before launching, so paging and refresh follow local products from
        // now on.
        userListType = USERS_LIST_TYPE_LOCAL_PRODUCTS
        magicSearchQuery = null
        viewModelScope.launch {
            val resultFlow =
                userListRepository.getUserList(GET_USERS, USERS_LIST_TYPE_LOCAL_PRODUCTS, forceRefresh, uiRefresh)
            resultFlow.collect { updateLiveData(it.getViewModelFromData()) }
        }
    }

    /**
     * action defaults to a full magic search. Callers can pass another action, for example when a
     * different request also uses magic search.
     */
    fun getMagicSearchProducts(query: String, action: ResultState.Action = GET_USERS_BY_MAGIC_SEARCH, sourceValue: MagicSearchSourceValue) {
        userListType = USERS_LIST_TYPE_MAGIC_SEARCH
        magicSearchQuery = MagicSearchQuery(query, sourceValue)
        viewModelScope.launch {
            // The tracking event always uses HOME as its source type, together with the caller's
            // source value.
            val track = Track(HOME, sourceValue)
            val resultFlow = userListRepository.getUserListMagicSearch(action, USERS_LIST_TYPE_MAGIC_SEARCH, query, track)
            resultFlow.collect { updateLiveData(it.getViewModelFromData()) }
        }
    }

    fun getProductsNext() {
        viewModelScope.launch {
            // Continues whichever list was loaded last, based on userListType.
            val resultFlow = userListRepository.getUserListNext(GET_MORE_USERS, userListType)
            resultFlow.collect { updateLiveData(it.getViewModelFromData()) }
        }
    }

    fun getProductsByCurrentSearchType(forceRefresh: Boolean = false, uiRefresh: Boolean = false) {
        // On récupère les produits en fonction du type de la dernière recherche
        if (userListType == USERS_LIST_TYPE_MAGIC_SEARCH) {
            // Replays with the default action. forceRefresh and uiRefresh are not used on this
            // path, and nothing loads if magicSearchQuery is null.
            magicSearchQuery?.let { getMagicSearchProducts(it.query, sourceValue = it.sourceValue) }
        } else {
            getLocalProducts(forceRefresh, uiRefresh)
        }
    }

    fun getLegalTerms() = legalTermsViewModel.getLegalTerms()

    fun acceptLegalTerms() {
        (dataLiveData.value as? Home)?.legalTerms?.acceptLegalTerms()
    }

    // Update

    internal fun updateLiveData(result: Result) {
        // Only a non-empty list replaces products. Reassigning the same value re-emits it, so
        // observers see the Home that was changed in place.
        if (!(result.data as List<*>?).isNullOrEmpty()) {
            (dataLiveData.value as? Home)?.products = result.data as List<*>?
            dataLiveData.value = dataLiveData.value
        }

        val resultWithHome =
            result.updateAndRetrieve(if (result.data as List<*>? == null) null else dataLiveData.value)
        updateScreenViewModel?.invoke(resultWithHome)
    }

    fun forceClearLocalProductsAndLiveData() {
        viewModelScope.launch {

            // The stored local list is deleted first, inside the coroutine, before products are
            // cleared.
            userListRepository.delete(USERS_LIST_TYPE_LOCAL_PRODUCTS)
            (dataLiveData.value as? Home)?.products = emptyList<UserScreenViewModel>()
            dataLiveData.value = dataLiveData.value

            // Sent as a successful GET_USERS so the screen handles it like a freshly loaded, empty
            // list.
            val result = Result.success(dataLiveData.value, action = GET_USERS)
            updateScreenViewModel?.invoke(result)
        }
    }

    // Delete

    fun deleteUserList(key: String, performAfter: (() -> Unit)?) {
        viewModelScope.launch {
            userListRepository.delete(key)
            // Runs only after delete returns, inside the same coroutine.
            performAfter?.invoke()
        }
    }

}
