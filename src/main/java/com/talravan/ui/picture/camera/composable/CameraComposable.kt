/*
 * Builds a CameraX capture screen in Compose. CameraPreview binds a Preview and an ImageCapture
 * use case to the current lifecycle owner while bindCamera is true, and hands the ImageCapture to
 * the caller through onBound. The caller later passes that instance to takePicture, which saves to
 * a file and reports a Uri on the main thread. While the camera is bound, an orientation listener
 * keeps the capture's target rotation in step with the physical device. The overlays disable both
 * controls, or cover the preview, while the caller reports busy.
 */
package com.talravan.ui.picture.camera.composable

import android.content.Context
import android.net.Uri
import android.view.OrientationEventListener
import android.view.Surface
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.talravan.R
import com.talravan.helper.log.LogHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.ui.compose.composable.common.LottieAnimation
import com.talravan.ui.compose.composable.common.LottiePlayback
import com.talravan.ui.compose.composable.common.rememberDeviceRotation
import com.talravan.ui.compose.theme.TalravanTheme
import java.io.File

/**
 * CameraX [PreviewView] + [ImageCapture] in a single composable: bind to lifecycle, detect orientation.
 *
 * - [selector]: which lens (front/back) to bind.
 * - [bindCamera]: whether camera is bound.
 * - [onBound]: called with the [ImageCapture] once bound (for taking pictures).
 */
@Composable
fun CameraPreview(
    modifier: Modifier = Modifier,
    selector: CameraSelector,
    bindCamera: Boolean,
    onBound: (ImageCapture) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val primaryColor = TalravanTheme.color.colorPrimary.toArgb()

    // Keyed on the primary color, so a new PreviewView is built only when that color changes.
    // Otherwise the same instance survives recompositions and stays the surface provider target.
    val previewView = remember(primaryColor) {
        PreviewView(context).apply {
            setBackgroundColor(primaryColor)
            // COMPATIBLE makes PreviewView render through a TextureView instead of a SurfaceView.
            implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        }
    }

    // Changing the selector or bindCamera disposes this effect, which unbinds everything, and then
    // runs it again. With bindCamera false it returns a no-op dispose, so nothing is bound.
    DisposableEffect(selector, bindCamera) {
        if (!bindCamera) return@DisposableEffect onDispose { }

        // getInstance returns a future. The binding code below runs on the main executor once the
        // provider is ready.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        val executor = ContextCompat.getMainExecutor(context)
        // Stays null until the bind callback has run, which is why onDispose uses a safe call.
        var listener: OrientationEventListener? = null

        cameraProviderFuture.addListener({
            try {
                val cameraProvider = cameraProviderFuture.get()
                // Both use cases share this selector, so the preview and the saved photo both
                // prefer 16:9 and fall back automatically when the camera lacks it.
                val resolutionSelector = ResolutionSelector.Builder()
                    .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
                    .build()
                val previewUseCase = Preview.Builder()
                    .setResolutionSelector(resolutionSelector)
                    .build()
                    .also { it.setSurfaceProvider(previewView.surfaceProvider) }
                val imageCaptureUseCase = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .setResolutionSelector(resolutionSelector)
                    .build()
                // The orientation listener is enabled before binding and stays enabled even if
                // binding then throws; only onDispose disables it.
                listener = deviceOrientationListener(context, imageCaptureUseCase).also { it.enable() }
                // Bind use cases to camera
                cameraProvider.unbindAll()
                // Binding to the lifecycle owner lets CameraX start and stop the camera with that
                // lifecycle. onBound runs only after binding succeeds.
                cameraProvider.bindToLifecycle(lifecycleOwner, selector, imageCaptureUseCase, previewUseCase)
                onBound(imageCaptureUseCase)
            } catch (e: Exception) {
                // Any failure here, for example no camera matching the selector, is only logged.
                // onBound is then never called.
                LogHelper.e("CameraPreview/bind", e)
            }
        }, executor)

        // Runs when the keys change or the composable leaves the composition.
        onDispose {
            listener?.disable()
            try {
                // ProcessCameraProvider is a process-wide singleton, so unbindAll releases every
                // use case bound through it, not only the two bound here.
                cameraProviderFuture.get().unbindAll()
            } catch (e: Exception) {
                LogHelper.e("CameraPreview/dispose", e)
            }
        }
    }

    // The factory returns the remembered view rather than creating one, so this effect's surface
    // provider is the view on screen.
    AndroidView(factory = { previewView }, modifier = modifier)
}

/** Capture button with haptic feedback on press. Calls [onCapture] when clicked (replays the shutter animation). */
@Composable
fun CameraCaptureButton(
    modifier: Modifier = Modifier,
    onCapture: () -> Unit,
    enabled: Boolean = true,
) {
    val haptic = LocalHapticFeedback.current

    // Incremented on each click to trigger the shutter animation
    var playKey by remember { mutableIntStateOf(0) }

    // On each enabled click, haptic feedback fires first, then onCapture, then the key bump. The
    // new key value makes LottiePlayback.OnTrigger play the shutter animation again.
    LottieAnimation(
        modifier = modifier
            .clickable(enabled = enabled) {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onCapture()
                // Replay the shutter animation
                playKey += 1
            },
        rawRes = R.raw.lottie_camera_shoot,
        playback = LottiePlayback.OnTrigger(playKey),
        playSpeed = TalravanTheme.animation.lottieNormalSpeed,
    )
}

/** Flip icon toggling between front/back camera - the receiver decides on which [CameraSelector]. Rotates the icon with the device. */
@Composable
fun CameraToggleButton(
    modifier: Modifier = Modifier,
    onSwitch: () -> Unit,
    enabled: Boolean = true,
    rotateWithDevice: Boolean = true,
) {
    val deviceRotation = rememberDeviceRotation(rotateWithDevice)
    // The icon's rotationZ animates toward deviceRotation.value instead of jumping when the device
    // turns.
    val rotationDegrees by animateFloatAsState(
        targetValue = deviceRotation.value,
        animationSpec = TalravanTheme.animation.defaultAnimationSpec(),
        label = "cameraToggleRotation",
    )

    Image(
        painter = painterResource(R.drawable.ic_switch_camera),
        contentDescription = null,
        modifier = modifier
            .graphicsLayer { rotationZ = rotationDegrees }
            .clickable(enabled = enabled, onClick = onSwitch),
    )
}

/**
 * Places the lens toggle at the top end and the capture button at the bottom center, inside the
 * system bar insets. Both are disabled while busy, so no switch or second capture can start during
 * one in progress.
 */
@Composable
fun CameraControlsOverlay(
    modifier: Modifier = Modifier,
    busy: Boolean,
    rotateWithDevice: Boolean,
    onSwitch: () -> Unit,
    onCapture: () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Switch camera
        CameraToggleButton(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = TalravanTheme.dimen.x4Big, end = TalravanTheme.dimen.x4Big)
                .size(TalravanTheme.dimen.x5Big),
            onSwitch = onSwitch,
            enabled = !busy,
            rotateWithDevice = rotateWithDevice,
        )

        // Take picture
        CameraCaptureButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = TalravanTheme.dimen.x4Big)
                .size(TalravanTheme.dimen.cameraCaptureButtonSize),
            onCapture = onCapture,
            enabled = !busy,
        )
    }
}

/**
 * Full-screen black layer with a white spinner. dimmed picks the theme's alpha50, otherwise
 * alpha100; the spinner shows in both cases.
 */
@Composable
fun CameraOverlay(
    modifier: Modifier = Modifier,
    dimmed: Boolean,
) {
    // As the last child of a Box, this layer draws over earlier siblings and takes the whole area.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                TalravanTheme.color.black.copy(
                    alpha = if (dimmed) TalravanTheme.animation.alpha50 else TalravanTheme.animation.alpha100
                )
            ),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = TalravanTheme.color.white)
    }
}

/**
 * Precondition: imageCapture must be the bound instance from onBound. Both callbacks run on the
 * main executor of context, so they may touch UI state directly.
 */
fun takePicture(
    context: Context,
    imageCapture: ImageCapture,
    photoFile: File,
    onSaved: (Uri) -> Unit,
    onError: () -> Unit,
) {
    val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
    imageCapture.takePicture(
        outputOptions,
        ContextCompat.getMainExecutor(context),
        object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                // When savedUri is null, a file Uri built from photoFile is reported instead, so
                // onSaved always receives a non-null Uri.
                onSaved(outputFileResults.savedUri ?: Uri.fromFile(photoFile))
            }

            // A failed capture is logged, the user gets a generic error notification, and then
            // onError is called so the caller can react.
            override fun onError(exception: ImageCaptureException) {
                LogHelper.e("CameraComposable/takePicture", exception.message)
                NotificationHelper.displayNotification(R.string.error)
                onError()
            }
        },
    )
}

/** Snaps device orientation and updates [imageCapture] target rotation so saved images match the phone orientation. */
fun deviceOrientationListener(context: Context, imageCapture: ImageCapture): OrientationEventListener =
    object : OrientationEventListener(context) {
        // Maps degrees to the nearest of four rotations. Portrait spans 300..359 and 0..59, upside
        // down spans 120..239, and each landscape band is 60 degrees wide. For example, 75 falls
        // in 60..119 and gives ROTATION_270, while 330 falls through to ROTATION_0.
        override fun onOrientationChanged(orientation: Int) {
            // An unknown reading, such as when the device lies flat, returns early and keeps the
            // last target rotation.
            if (orientation == ORIENTATION_UNKNOWN) return
            imageCapture.targetRotation = when (orientation) {
                in 60..119 -> Surface.ROTATION_270      // Right landscape (inverse)
                in 120..239 -> Surface.ROTATION_180     // Portrait upside down
                in 240..299 -> Surface.ROTATION_90      // Left landscape (inverse)
                else -> Surface.ROTATION_0              // Portrait (0..59, 300..359)
            }
        }
    }
