/*
 * Immutable screen state, replaced through copy on each change; it starts as LOADING with no
 * picture, portrait orientation and no pending action.
 */
package com.talravan.ui.picture.camera

import android.net.Uri
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class CameraAnalyseState(
    override val uiState: UiState = UiState(UiState.State.LOADING),
    val pictureUri: Uri? = null,
    val isLandscape: Boolean = false,
    val from : String? = null,
    val pendingAction: CameraAnalyseAction? = null
) : BaseUiState(uiState)
