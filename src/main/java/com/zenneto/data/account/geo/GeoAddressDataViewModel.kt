/*
 * Keeps one shared GeoAddress snapshot in LiveData and fills its four lists from repository flows.
 * Each fetch launches a coroutine in viewModelScope and collects a flow. Every emission writes its
 * data into the matching field and then calls postToLiveData. The snapshot is created in init, so
 * the later safe-call writes have an object to update.
 */
package com.zenneto.data.account.geo

import androidx.lifecycle.viewModelScope
import com.zenneto.data.Result
import com.zenneto.data.base.BaseDataViewModel
import kotlinx.coroutines.launch

class GeoAddressDataViewModel(
    val geoResultRepository: GeoResultRepository
) :
    BaseDataViewModel<GeoAddressDataViewModel.GeoAddress>() {

    /**
     * Fields stay null until the matching fetch emits; calls overwrite only their own field.
     */
    inner class GeoAddress {
        var countries: List<GeoResult>? = null
        var regions: List<GeoResult>? = null
        var citiesInRegion: List<GeoResult>? = null
        var cities: List<GeoResult>? = null
    }

    init {
        val geoAddress = GeoAddress()
        // setValue stores the snapshot at once, so the fetch methods can read value right away.
        getDataLiveData().setValue(geoAddress)
    }

    fun getCountries() {
        viewModelScope.launch {
            geoResultRepository.getCountries().collect {
                // Each emission replaces the list with that emission's data, so later emissions
                // overwrite earlier ones.
                getDataLiveData().value?.countries = it.data
                postToLiveData(it)
            }
        }
    }

    fun getRegions(country: String) {
        viewModelScope.launch {
            geoResultRepository.getRegions(country).collect {
                getDataLiveData().value?.regions = it.data
                postToLiveData(it)
            }
        }
    }

    fun getCitiesInRegion(country: String, region: String, city: String) {
        viewModelScope.launch {
            geoResultRepository.getCitiesInRegion(country, region, city).collect {
                getDataLiveData().value?.citiesInRegion = it.data
                postToLiveData(it)
            }
        }
    }

    fun getCities(country: String, zip: String) {
        viewModelScope.launch {
            geoResultRepository.getCities(country, zip).collect {
                getDataLiveData().value?.cities = it.data
                postToLiveData(it)
            }
        }
    }

    // Re-posts the current address so observers see the updated list, then publishes the result state.
    fun postToLiveData(result: Result<List<GeoResult>>) {
        getDataLiveData().postValue(getDataLiveData().value)
        // The result state is posted after the snapshot.
        getResultStateLiveData().postValue(result)
    }
}
