/*
 * Backs a screen that shows a captured picture and lets the user cancel or send it. At creation it
 * reads the picture Uri and "FROM" origin from saved navigation arguments and marks the state
 * successful. It then asks the data view model in a coroutine whether the picture is landscape.
 * Cancel and send each set pendingAction before reporting through eventsLiveData, and a set
 * pendingAction blocks any later cancel or send.
 */
package com.talravan.ui.picture.camera

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talravan.data.picture.camera.CameraAnalyseDataViewModel
import com.talravan.helper.ActionLimiterHelper
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import kotlinx.coroutines.launch
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class CameraAnalyseScreenViewModel @Inject constructor(
    private val cameraAnalyseDataViewModel: CameraAnalyseDataViewModel,
    savedStateHandle: SavedStateHandle
) : BaseScreenViewModel<CameraAnalyseState>() {

    init {
        val pictureUri = savedStateHandle.get<Uri>("capture_picture")
        val from = savedStateHandle.get<String>("FROM")
        _state.value = _state.value.copy(
            uiState = UiState(UiState.State.SUCCESS),
            pictureUri = pictureUri,
            from = from
        )
        // isLandscape keeps its default of false until this coroutine completes, so the screen can
        // first render in portrait.
        viewModelScope.launch {
            _state.value =  _state.value.copy(
                isLandscape = cameraAnalyseDataViewModel.isPictureLandscape(pictureUri)
            )
        }
    }

    override fun provideInitialState() = CameraAnalyseState()

    fun onScreenStarted() {
        ActionLimiterHelper.releaseButton("CAMERA_CAPTURE")
        ActionLimiterHelper.releaseButton("CAMERA_TOGGLE")
    }

    fun onCancel() {
        // A repeated tap while cancelling or sending is ignored; the cancel event is posted only
        // after the delete call returns.
        if (_state.value.pendingAction != null) return
        _state.value = _state.value.copy(pendingAction = CameraAnalyseAction.CANCELLING)
        viewModelScope.launch {
            cameraAnalyseDataViewModel.deletePictureFile(_state.value.pictureUri)
            eventsLiveData.postValue(Event(Events.CameraAnalyseCancel()))
        }
    }

    fun onSend() {
        val from = _state.value.from
        val pictureUri = _state.value.pictureUri
        // Send is dropped silently if an action is pending, from is null or blank, or no picture
        // exists. pendingAction is never cleared in this class, so the screen takes no further
        // cancel or send after one goes through.
        if (_state.value.pendingAction != null || from.isNullOrBlank() || pictureUri == null) return
        _state.value = _state.value.copy(pendingAction = CameraAnalyseAction.SENDING)
        eventsLiveData.postValue(Event(Events.CameraAnalyseSendPicture(pictureUri)))
    }
}
