/*
 * Sends device registration and removal requests through DeviceRepository on viewModelScope and
 * publishes each outcome to the LiveData inherited from BaseDataViewModel. postDevice first stores
 * the token and force flag in dataLiveData. It then collects the repository flow. On success it
 * records the sent AppsFlyer ID in preferences, on failure it logs to Crashlytics, and in both
 * cases it posts the cleaned result.
 */
package com.talravan.data.device

import androidx.lifecycle.viewModelScope
import com.talravan.Constants
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.base.BaseDataViewModel
import com.talravan.helper.DebugFeature
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.tracking.TrackingHelper
import com.talravan.helper.tracking.appsflyer.AppsFlyerHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import kotlinx.coroutines.launch

class DeviceDataViewModel(private val deviceRepository: DeviceRepository) : BaseDataViewModel()
{
    data class DeviceData(   val pushToken: String? = null,
                             val forceUpdate: Boolean = false)

    init {
        dataLiveData.value = DeviceData()
    }

    fun postDevice(pushToken: String?, forceUpdate: Boolean = false)
    {
        dataLiveData.value = DeviceData(pushToken, forceUpdate)

        // The AppsFlyer ID is sent only when conversion tracking is enabled and the ID is not
        // blank; otherwise null goes to the backend, so an ID of "  " becomes null.
        val appsFlyerID = if (TrackingHelper.isConversionTrackingEnable()) AppsFlyerHelper.getAppsFlyerID()?.takeIf { it.isNotBlank() } else null

        DebugFeature.NOTIFICATION.debug(message = "fcm / push token : send to device: $pushToken")
        DebugFeature.NOTIFICATION.debug(message = "appsflyerId / appsFlyer ID : send to device: $appsFlyerID")

        viewModelScope.launch {
            deviceRepository.postDevice(ResultState.Action.POST_DEVICE, pushToken, appsFlyerID)
                    .collect { netResult: Result ->
                        handleAppsFlyerIdOnPostDeviceResult(netResult, appsFlyerID)

                        updateLiveData(getCleanedResult(netResult))
                    }
        }

    }

    fun handleAppsFlyerIdOnPostDeviceResult(netResult: Result, appsFlyerId: String?)
    {
        when(netResult.status)
        {
            // Only a SUCCESS with a non-null ID overwrites LAST_APPSFLYER_ID, and apply() writes
            // it asynchronously.
            ResultState.Status.SUCCESS -> {
                // success, register last registered appsflyerId
                appsFlyerId?.apply {
                    val sharedPreferencesEditor = SharedPreferencesHelper.get().edit()
                    sharedPreferencesEditor.putString(Constants.Preference.LAST_APPSFLYER_ID.key, this)
                    sharedPreferencesEditor.apply()
                }
            }
            // FAILURE and ERROR are both reported as a non-fatal exception carrying the HTTP
            // status code; every other status is ignored.
            ResultState.Status.FAILURE, ResultState.Status.ERROR -> {
                val e = Exception("postDevice failed: httpStatusCode=${netResult.httpStatusCode}")
                FirebaseCrashlyticsHelper.logError(DebugFeature.NOTIFICATION, "DeviceDataViewModel/postDevice", e)
            }
            else -> {}
        }
    }

    fun deleteDevice(pushToken: String)
    {
        viewModelScope.launch {
            deviceRepository.deleteDevice(ResultState.Action.DELETE_DEVICE,pushToken)
                    .collect { netResult: Result ->
                        updateLiveData(getCleanedResult(netResult))
                    }
        }
    }

    fun updateLiveData(result: Result)
    {
        // postValue is used, so this may be called off the main thread; LiveData delivers the
        // value on the main thread later.
        resultStateLiveData.postValue(getCleanedResult(result))
    }

}
