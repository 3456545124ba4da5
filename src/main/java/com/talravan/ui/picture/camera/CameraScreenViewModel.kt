/*
 * Holds the camera screen state and sits between the composable and CameraDataViewModel. The
 * origin string is copied from saved state when the view model is built. Capture and camera toggle
 * are gated by two named ActionLimiterHelper buttons, which releaseActionLimiters frees together.
 * onPictureCaptured processes the picture on viewModelScope and, on success, posts a
 * NavigateToCameraAnalyse event with the final uri and origin; on failure it logs, notifies and
 * releases the limiters.
 */
package com.talravan.ui.picture.camera

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talravan.R
import com.talravan.data.picture.camera.CameraDataViewModel
import com.talravan.helper.ActionLimiterHelper
import com.talravan.helper.log.LogHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class CameraScreenViewModel @Inject constructor(
    private val cameraDataViewModel: CameraDataViewModel,
    savedStateHandle: SavedStateHandle
) : BaseScreenViewModel<CameraState>() {

    init {
        // Only the from field is replaced, using the same "FROM" key that
        // CameraFragment.newInstance puts in the fragment arguments.
        _state.value = _state.value.copy(from = savedStateHandle["FROM"])
    }

    override fun provideInitialState(): CameraState = CameraState()

    fun setPermissionGranted(granted: Boolean) {
        // The equality check skips writing a copy that is identical to the current state.
        if (_state.value.isPermissionGranted != granted) {
            _state.value = _state.value.copy(isPermissionGranted = granted)
        }
    }

    /**
     * Returns the capture limiter's answer; on true it also locks toggling and sets isCapturing,
     * and on false the state stays untouched.
     */
    fun tryStartCapture(): Boolean {
        return ActionLimiterHelper.blockButton(button = "CAMERA_CAPTURE")
            .also { if (it) {
                // Prevent toggling the camera while a capture is in progress
                ActionLimiterHelper.blockButton(button = "CAMERA_TOGGLE")
                _state.value = _state.value.copy(
                    isCapturing = true
                )
            }}
    }

    fun onToggleCamera() {
        // The flip happens only when the limiter grants the toggle, for example isFrontCamera
        // false becomes true.
        if (ActionLimiterHelper.blockButton(button = "CAMERA_TOGGLE")) {
            _state.value = _state.value.copy(
                isFrontCamera = !_state.value.isFrontCamera
            )
        }
    }

    /**
     * Both buttons are released unconditionally, while isCapturing is written only if it is
     * currently set.
     */
    fun releaseActionLimiters() {
        ActionLimiterHelper.releaseButton(button = "CAMERA_CAPTURE")
        ActionLimiterHelper.releaseButton(button = "CAMERA_TOGGLE")
        if (_state.value.isCapturing) {
            _state.value = _state.value.copy(
                isCapturing = false
            )
        }
    }

    fun setVisible(visible: Boolean) {
        if (_state.value.isVisible != visible) {
            _state.value = _state.value.copy(isVisible = visible)
        }
    }

    suspend fun createCaptureFile(): File = cameraDataViewModel.createCaptureFile()

    /**
     * Sets isProcessing before the coroutine starts so the screen shows progress immediately.
     */
    fun onPictureCaptured(rawUri: Uri, photoFile: File, needFlip: Boolean) {
        _state.value = _state.value.copy(isProcessing = true)
        viewModelScope.launch {
            try {
                val finalUri: Uri = cameraDataViewModel.processCapturedPicture(
                    rawUri = rawUri,
                    outputDirectory = photoFile.parentFile,
                    title = photoFile.name,
                    needFlip = needFlip,
                )
                _state.value = _state.value.copy(isProcessing = false)
                eventsLiveData.postValue(
                    Event(
                        Events.NavigateToCameraAnalyse(
                            uri = finalUri,
                            from = _state.value.from
                        )
                    )
                )
            } catch (cancellationException: CancellationException) {
                // Rethrown so that viewModelScope cancellation propagates instead of being
                // reported as an error by the handler below.
                throw cancellationException
            } catch (exception: Exception) {
                LogHelper.e("CameraScreenViewModel/onPictureCaptured", exception)
                NotificationHelper.displayNotification(R.string.error)
                _state.value = _state.value.copy(isProcessing = false)

                // Freeing both limiters after a failure lets the user capture or toggle again.
                releaseActionLimiters()
            }
        }
    }
}
