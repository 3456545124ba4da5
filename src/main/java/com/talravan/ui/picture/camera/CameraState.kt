/*
 * Immutable camera screen state; with every default taken it describes a visible front camera, no
 * permission yet, and nothing capturing or processing.
 */
package com.talravan.ui.picture.camera

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

/**
 * Forwards uiState to the BaseUiState constructor as well as overriding it.
 */
data class CameraState(
        override val uiState: UiState = UiState(UiState.State.SUCCESS),
        val isFrontCamera: Boolean = true,
        val isPermissionGranted: Boolean = false,
        val isCapturing: Boolean = false,
        val isProcessing: Boolean = false,
        val isVisible: Boolean = true,
        val from: String? = null,
) : BaseUiState(uiState)
