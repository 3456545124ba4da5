/*
 * Loads and saves search settings through the repository and keeps the stored geolocation
 * preference in line with the device's location permissions. Fetch and post both launch in
 * viewModelScope and end in updateLiveData through their collectors, so their results share the
 * same live data.
 */
package com.zenneto.data.search

import androidx.lifecycle.viewModelScope
import com.zenneto.Constants
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.helper.PermissionHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.ui.search.SearchSettingsFragment
import kotlinx.coroutines.launch

class SearchSettingsDataViewModel(
    private val searchSettingsRepository: SearchSettingsRepository
) : BaseDataViewModel<List<SearchSetting>>() {

    fun synchronizedGeoPermission() {
        val isGeoPermissionsGranted = PermissionHelper.arePermissionsGranted(PermissionHelper.geoPermissions)
        val locationGeolocEnabled = SharedPreferencesHelper.get().getInt(
            Constants.Preference.LOCATION_GEOLOC_ENABLED.key,
            SearchSettingsFragment.Companion.GeolocEnable.NULL.state
        )

        // With no stored choice, the choice comes from the permission, but it is posted to the
        // server only when granted; DISABLE is then kept locally only.
        if (locationGeolocEnabled == SearchSettingsFragment.Companion.GeolocEnable.NULL.state) {
            val geolocEnable = if (isGeoPermissionsGranted)
                SearchSettingsFragment.Companion.GeolocEnable.ENABLE
            else
                SearchSettingsFragment.Companion.GeolocEnable.DISABLE
            if (isGeoPermissionsGranted)
                postSearchSettings((hashMapOf<String, Any>("geoloc_enabled" to geolocEnable.state)))
            SharedPreferencesHelper.setLocationGeolocEnabled(geolocEnable)
        } else if (locationGeolocEnabled == SearchSettingsFragment.Companion.GeolocEnable.ENABLE.state && !isGeoPermissionsGranted) {
            val geolocEnable = SearchSettingsFragment.Companion.GeolocEnable.DISABLE
            postSearchSettings((hashMapOf<String, Any>("geoloc_enabled" to geolocEnable.state)))
            SharedPreferencesHelper.setLocationGeolocEnabled(geolocEnable)
        }
    }

    fun getSearchSettings() {
        viewModelScope.launch {
            searchSettingsRepository.getSearchSettings(ResultState.Action.GET_SEARCH_SETTINGS)
                .collect(GetSearchSettingsCollector(this@SearchSettingsDataViewModel))
        }
    }

    fun postSearchSettings(params: HashMap<String, Any>) {
        viewModelScope.launch {
            searchSettingsRepository.postSearchSettings(ResultState.Action.POST_SEARCH_SETTINGS, params)
                .collect(PostSearchSettingsCollector(this@SearchSettingsDataViewModel))
        }
    }

    fun updateLiveData(result: Result<List<SearchSetting>>) {
        // A null or empty list leaves dataLiveData as it was, so the last settings shown stay
        // visible; the result state is still posted either way.
        result.data?.let {
            if (it.isNotEmpty())
                dataLiveData.postValue(it)
        }
        resultStateLiveData.postValue(result)
    }
}
