/*
 * Immutable snapshot of the gallery screen that the view model replaces via copy; its defaults
 * describe the loading state.
 */
package com.talravan.ui.picture.gallery

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class PictureGalleryState(
    override val uiState: UiState = UiState(UiState.State.LOADING),
    val pseudo: String? = null,
    val pictures: List<String> = emptyList(),
    val currentPicturePosition: Int = 0,
    val isEditVisible: Boolean = false
) : BaseUiState(
    uiState = uiState
)
