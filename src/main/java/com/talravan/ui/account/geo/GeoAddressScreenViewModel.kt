/*
 * Backs a city-picker screen by owning a GeoAddressDataViewModel, passing typed queries to it and
 * watching its result LiveData. Only city-autocomplete outcomes change the suggestion list in
 * _state. Typing clears the suggestions and selection, and picking a suggestion fills the text.
 * Resetting rebuilds the state from the cached user's city, and the data view model's jobs are
 * cancelled on clear.
 */
package com.talravan.ui.account.geo

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.account.geo.CityAutocomplete
import com.talravan.data.account.geo.GeoAddressDataViewModel
import com.talravan.data.account.geo.GeoResultRepository
import com.talravan.data.config.profileField.ProfileFieldRepository
import com.talravan.ui.base.BaseScreenViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GeoAddressScreenViewModel @Inject constructor(
    geoResultRepository: GeoResultRepository,
    profileFieldRepository: ProfileFieldRepository
) : BaseScreenViewModel<GeoAddressState>() {

    val geoAddressDataViewModel = GeoAddressDataViewModel(geoResultRepository, profileFieldRepository)

    init {
        forwardStateFrom(geoAddressDataViewModel)

        //react to action in order to update suggestions
        viewModelScope.launch {
            // Other actions reported on the same resultState are ignored, so only autocomplete
            // replies touch the suggestion list.
            geoAddressDataViewModel.resultState.asFlow().collect { resultState ->
                if (resultState.action == ResultState.Action.GET_CITIES_AUTOCOMPLETE) {
                    when (resultState.status) {
                        ResultState.Status.SUCCESS -> {
                            // Reads the list from data when success arrives; if data is null or
                            // not a GeoAddress, the safe cast gives null and results become empty.
                            _state.update { currentState ->
                                val results = (geoAddressDataViewModel.data.value as GeoAddressDataViewModel.GeoAddress?)?.citiesAutocomplete as List<CityAutocomplete>?
                                    ?: emptyList()

                                currentState.copy(results = results)
                            }
                        }
                        // A failed lookup clears the suggestions instead of leaving the previous
                        // query's results.
                        ResultState.Status.ERROR -> {
                            _state.update { currentState ->
                                currentState.copy(results = emptyList())
                            }
                        }
                        else -> { }
                    }
                }
            }
        }
    }

    fun onCityQueryChanged(query: String) {
        // Suggestions and selection are cleared before the new lookup, so a selectedCity never
        // outlives an edited query.
        _state.update { it.copy(currentCity = query, results = emptyList(), selectedCity = null) }
        geoAddressDataViewModel.onCityQueryChanged(query)
    }

    fun onCitySelected(city: CityAutocomplete) =
        _state.update { it.copy(currentCity = city.label, results = emptyList(), selectedCity = city) }

    fun resetToPersistedCity() {
        _state.value = provideInitialState()
    }

    override fun onCleared() {
        geoAddressDataViewModel.cancelJobs()
        super.onCleared()
    }


    override fun provideInitialState() = GeoAddressState(
        currentCity = AccountCache.user?.summary?.city.orEmpty()
    )
}
