/*
 * Screen view model for tracking settings that hands toggle changes to a
 * TrackingSettingsDataViewModel built from the injected repository, and registers updateUI as that
 * object's callback. The initial state comes from TrackingHelper. Later states come from updateUI,
 * which copies the current state with the new toggle values and also posts the raw Result. The
 * policy link is reported through eventsLiveData as an Event instead of as a state change.
 */
package com.talravan.ui.tracking.settings

import com.talravan.data.Result
import com.talravan.data.tracking.settings.TrackingSettingsDataViewModel
import com.talravan.data.tracking.settings.TrackingSettingsPreferences
import com.talravan.data.tracking.settings.TrackingSettingsRepository
import com.talravan.helper.tracking.TrackingHelper
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TrackingSettingsScreenViewModel @Inject constructor(
    trackingSettingsRepository: TrackingSettingsRepository
) : BaseScreenViewModel<TrackingSettingsState>() {

    /**
     * Declared above the init block, so it is already built when init registers the callback and
     * forwards its state.
     */
    private val trackingSettingsDataViewModel = TrackingSettingsDataViewModel(trackingSettingsRepository)

    /**
     * Initialize View Model
     */
    init {
        trackingSettingsDataViewModel.setUpdateScreenViewModel(::updateUI)
        forwardStateFrom(trackingSettingsDataViewModel)
    }

    override fun provideInitialState(): TrackingSettingsState =
        TrackingSettingsState(
            uiState = UiState(UiState.State.SUCCESS),
            isAnalyticEnabled = TrackingHelper.isAnalyticTrackerEnable(),
            isConversionEnabled = TrackingHelper.isConversionTrackingEnable()
        )

    /**
     * Does not change _state itself, so the switch moves only when a new state arrives, for
     * example through updateUI.
     */
    fun onAnalyticChanged(enable: Boolean) {
        trackingSettingsDataViewModel.setAnalyticEnabled(enable)
    }

    fun onConversionChanged(enable: Boolean) {
        trackingSettingsDataViewModel.setConversionEnabled(enable)
    }

    fun onClickPartnerCookiesPolicy() {
        eventsLiveData.postValue(Event(Events.ClickOnPartnerCookiesPolicy()))
    }

    /**
     * A result with null data keeps the previous toggle values instead of resetting them, so a
     * failed or empty update leaves the switches unchanged.
     */
    private fun updateUI(updateResult: Result) {
        _state.value = _state.value.copy(
            uiState = UiState(UiState.State.SUCCESS),
            isAnalyticEnabled = (updateResult.data as TrackingSettingsPreferences?)?.isAnalyticEnabled
                ?: _state.value.isAnalyticEnabled,
            isConversionEnabled = (updateResult.data as TrackingSettingsPreferences?)?.isConversionEnabled
                ?: _state.value.isConversionEnabled,
        )
        resultStateLiveData.postValue(updateResult)
    }
}
