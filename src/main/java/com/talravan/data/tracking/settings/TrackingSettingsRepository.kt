package com.talravan.data.tracking.settings

import javax.inject.Inject
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.helper.tracking.TrackingHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * It is used to notify a ViewModel that a Data has been updated
 */
class TrackingSettingsRepository @Inject constructor() {

    /**
     * The tracker is updated before readPreferences, so the emitted state includes the new value;
     * flowOn moves both calls onto the IO dispatcher.
     */
    fun setAnalyticEnabled(enable: Boolean) = flow {
        TrackingHelper.setAnalyticTracker(enable)
        // Data is always a success and there is no error
        emit(Result.success(
            readPreferences(),
            action = ResultState.Action.SET_TRACKING_ANALYTIC
        ))
    }.flowOn(Dispatchers.IO)

    /**
     * Same order as for analytics, tagged SET_TRACKING_CONVERSION so observers can tell the two
     * actions apart.
     */
    fun setConversionEnabled(enable: Boolean) = flow {
        TrackingHelper.setConversionTracking(enable)
        // Data is always a success and there is no error
        emit(Result.success(
            readPreferences(),
            action = ResultState.Action.SET_TRACKING_CONVERSION
        ))
    }.flowOn(Dispatchers.IO)

    /**
     * Reads both flags fresh from TrackingHelper, so the emitted state reflects the change just
     * applied.
     */
    fun readPreferences(): TrackingSettingsPreferences {
        return TrackingSettingsPreferences(TrackingHelper.isAnalyticTrackerEnable(), TrackingHelper.isConversionTrackingEnable())
    }

}
