/*
 * Composes the camera screen from the CameraScreenViewModel state, which is collected as Compose
 * state. CameraPreview reports the ImageCapture use case through onBound once it is bound, and
 * that use case is kept in remembered state. The capture control then combines it with the view
 * model's capture gate, file creation and capture callbacks to take a picture.
 */
package com.talravan.ui.picture.camera.composable

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.picture.camera.CameraScreenViewModel
import kotlinx.coroutines.launch

/**
 * Camera preview with its switch and capture controls. The camera is bound only while the
 * permission is granted and the screen is visible; a capture is written to a new file, then handed
 * to the view model, which processes it and opens the analysis screen.
 */
@Composable
fun CameraScreen(cameraScreenViewModel: CameraScreenViewModel) {
    val state by cameraScreenViewModel.state.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Null until CameraPreview calls onBound. Capture taps made before then do nothing.
    var imageCapture by remember { mutableStateOf<ImageCapture?>(null) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(TalravanTheme.color.black)
    ) {
        CameraPreview(
            modifier = Modifier.fillMaxSize(),
            selector = if (state.isFrontCamera) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA,
            bindCamera = state.isPermissionGranted && state.isVisible,
            onBound = { imageCapture = it },
        )

        CameraControlsOverlay(
            busy = state.isCapturing || state.isProcessing,
            rotateWithDevice = true,
            onSwitch = cameraScreenViewModel::onToggleCamera,
            onCapture = {
                val capture = imageCapture
                if (capture != null && cameraScreenViewModel.tryStartCapture()) {
                    scope.launch {
                        // The same photoFile is passed to takePicture and, on success, to
                        // onPictureCaptured together with the saved uri.
                        val photoFile = cameraScreenViewModel.createCaptureFile()
                        takePicture(
                            context = context,
                            imageCapture = capture,
                            photoFile = photoFile,
                            onSaved = { uri ->
                                // Front camera pictures are mirrored back to what the preview showed.
                                cameraScreenViewModel.onPictureCaptured(uri, photoFile, state.isFrontCamera)
                            },
                            onError = cameraScreenViewModel::releaseActionLimiters,
                        )
                    }
                }
            },
        )

        // Drawn last in the Box, so while isProcessing is true the dimmed overlay covers both the
        // preview and the controls.
        AnimatedVisibility(visible = state.isProcessing) {
            CameraOverlay(dimmed = true)
        }
    }
}
