/*
 * Holds four composable lambdas as fields that are built once and then reused. Three of them
 * render CameraContent in fixed flag states with empty callbacks. The fourth renders CameraOverlay
 * with the countdown hidden, and it needs an AnimatedVisibilityScope receiver.
 */
package com.talravan.ui.picture.camera.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object ComposableSingletonsCameraScreenKt {
    /**
     * This is the idle state: the flash control is shown but off, and nothing is recording.
     * JvmField exposes the lambda to Java as a plain static field with no getter.
     */
    @JvmField
    val lambda_1977499516: @Composable () -> Unit = {
        CameraContent(
            showGallery = true,
            showSwitchCamera = true,
            showFlash = true,
            showFlashOn = false,
            isRecording = false,
            canTakePicture = true,
            onToggleFlash = {},
            onSwitchCamera = {},
            onOpenGallery = {},
        )
    }

    /**
     * This matches the first lambda except that the flash control is hidden.
     */
    @JvmField
    val lambda_147880602: @Composable () -> Unit = {
        CameraContent(
            showGallery = true,
            showSwitchCamera = true,
            showFlash = false,
            showFlashOn = false,
            isRecording = false,
            canTakePicture = true,
            onToggleFlash = {},
            onSwitchCamera = {},
            onOpenGallery = {},
        )
    }

    /**
     * This is the recording state, with the flash shown and on. Picture taking stays enabled
     * during recording.
     */
    @JvmField
    val lambda_769934192: @Composable () -> Unit = {
        CameraContent(
            showGallery = true,
            showSwitchCamera = true,
            showFlash = true,
            showFlashOn = true,
            isRecording = true,
            canTakePicture = true,
            onToggleFlash = {},
            onSwitchCamera = {},
            onOpenGallery = {},
        )
    }

    /**
     * This lambda can only be called with an AnimatedVisibilityScope receiver. It is internal and
     * has no JvmField, so Java code reaches it through a getter.
     */
    internal val lambda_54032668: @Composable AnimatedVisibilityScope.() -> Unit = {
        CameraOverlay(
            showCountdown = false,
        )
    }
}
