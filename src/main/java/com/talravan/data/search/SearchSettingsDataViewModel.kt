/*
 * Loads and posts search settings through SearchSettingsRepository and republishes each emitted
 * Result to the LiveData inherited from BaseDataViewModel. Each request is launched in
 * viewModelScope and collects a flow, and every emission goes through updateLiveData.
 * synchronizedGeoPermission reconciles the stored geolocation preference with the current
 * permission grant, pushing changes to the server via postSearchSettings.
 */
package com.talravan.data.search

import androidx.lifecycle.viewModelScope

import com.talravan.Constants
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.search.SearchSettingEntity.Companion.GeolocEnable
import com.talravan.helper.PermissionHelper
import com.talravan.helper.preferences.SharedPreferencesHelper

import kotlinx.coroutines.launch

class SearchSettingsDataViewModel(private val searchSettingsRepository: SearchSettingsRepository) : BaseDataViewModel() {
    /**
     * There are three cases. With no stored value (NULL), it stores the permission state and posts
     * only when permission is granted. With a stored ENABLE and permission revoked, it posts and
     * stores DISABLE. Any other combination touches nothing.
     */
    fun synchronizedGeoPermission() {
        val enablePermissions = PermissionHelper.arePermissionsGranted(PermissionHelper.geoPermissions)
        val geolocEnablePreference = SharedPreferencesHelper.get().getInt(Constants.Preference.LOCATION_GEOLOC_ENABLED.key, GeolocEnable.NULL.state)

        if (geolocEnablePreference == GeolocEnable.NULL.state) {
            val newGeoloc = if (enablePermissions) GeolocEnable.ENABLE else GeolocEnable.DISABLE
            // Only an enabled geolocation is reported to the server on first sync
            if (enablePermissions) {
                postSearchSettings(hashMapOf("geoloc_enabled" to newGeoloc.state))
            }
            SharedPreferencesHelper.setLocationGeolocEnabled(newGeoloc)
        } else if (geolocEnablePreference == GeolocEnable.ENABLE.state && !enablePermissions) {
            postSearchSettings(hashMapOf("geoloc_enabled" to GeolocEnable.DISABLE.state))
            SharedPreferencesHelper.setLocationGeolocEnabled(GeolocEnable.DISABLE)
        }
    }

    fun getSearchSettings(forceRefresh: Boolean = false) {
        viewModelScope.launch {
            val resultStateFlow = searchSettingsRepository.getSearchSettings(forceRefresh)
            resultStateFlow.collect { result ->
                updateLiveData(result)
            }
        }
    }

    /**
     * Empty params launch nothing, so onResult is never called. Otherwise onResult fires once per
     * flow emission, after the LiveData updates.
     */
    fun postSearchSettings(params: HashMap<String, Any>, action: ResultState.Action = ResultState.Action.POST_SEARCH_SETTINGS, onResult: ((Result) -> Unit)? = null) {
        if (params.isNotEmpty()) {
            viewModelScope.launch {
                val resultStateFlow = searchSettingsRepository.postSearchSettings(action, params)
                resultStateFlow.collect { result ->
                    updateLiveData(result)
                    onResult?.invoke(result)
                }
            }
        }
    }

    private fun updateLiveData(result: Result) {
        // A null data value passes this nullable cast, so results without data skip the list post
        // but still update the result state.
        val searchSettings = result.data as List<*>?
        if (!searchSettings.isNullOrEmpty()) {
            dataLiveData.postValue(searchSettings)
        }
        resultStateLiveData.postValue(result)
        updateScreenViewModel?.invoke(result)
    }
}
