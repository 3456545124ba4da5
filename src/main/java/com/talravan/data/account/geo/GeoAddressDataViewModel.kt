/*
 * Runs city autocomplete for an address form. At construction, a coroutine reads the city_id
 * profile field's minimum query length and endpoint. Each query change then cancels the previous
 * search, waits for those settings, skips short queries, debounces and collects results from the
 * repository. Each result replaces the list on the GeoAddress held in dataLiveData and is posted
 * as the result state.
 */
package com.talravan.data.account.geo

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.config.profileField.ProfileFieldRepository
import com.talravan.helper.DebugFeature
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

class GeoAddressDataViewModel(
    private val geoResultRepository: GeoResultRepository,
    profileFieldRepository: ProfileFieldRepository,
) : BaseDataViewModel() {

    /**
     * At most one search is active, because each new query cancels the job kept here.
     */
    private var autocompleteJob: Job? = null

    /**
     * Stays 2 when the field or its minLength is null.
     */
    private var minQueryLength = 2
    private var endpointTemplate: String? = null

    // Loads the autocomplete settings of the "city_id" profile field
    private val configJob = viewModelScope.launch {
        val cityIdConfig = profileFieldRepository.get("city_id")
        cityIdConfig?.minLength?.let { minQueryLength = it.toInt() }
        endpointTemplate = cityIdConfig?.endpoint
    }

    inner class GeoAddress {
        var citiesAutocomplete: List<*>? = null
    }

    init {
        dataLiveData.value = GeoAddress()
    }

    fun onCityQueryChanged(query: String) {
        autocompleteJob?.cancel()
        autocompleteJob = viewModelScope.launch {
            // Reading the settings after join keeps them from being seen before they are set; if
            // configJob was cancelled, the defaults are used.
            configJob.join()
            // With the default of 2, "a" is skipped and "ab" is searched.
            if (query.length < minQueryLength) return@launch
            val endpoint = endpointTemplate
            if (endpoint == null) {
                FirebaseCrashlyticsHelper.logError(
                    DebugFeature.API,
                    "GeoAddressDataViewModel",
                    IllegalStateException("No endpoint in profileField city_id, autocomplete disabled")
                )
                return@launch
            }
            // Debounce typing before querying
            delay(300.milliseconds)
            // A newer keystroke cancels this job during the delay, so only a query left unchanged
            // for 300 ms reaches the repository.
            getCitiesAutocomplete(endpoint, query)
        }
    }

    fun cancelCityAutocomplete() {
        autocompleteJob?.cancel()
        autocompleteJob = null
    }

    fun cancelJobs() {
        cancelCityAutocomplete()
        configJob.cancel()
    }

    suspend fun getCitiesAutocomplete(endpoint: String, query: String) {
        geoResultRepository.getCitiesAutocomplete(endpoint, query)
            .collect { result ->
                dataLiveData.value?.let { data ->
                    (data as GeoAddress).citiesAutocomplete = result.data as List<*>?
                }
                // Posts the same GeoAddress instance again so observers see the changed list.
                dataLiveData.postValue(dataLiveData.value)
                // Posted after the data so observers can read the new list when the state changes.
                resultStateLiveData.postValue(result)
            }
    }

    companion object
}
