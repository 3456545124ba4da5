/*
 * Immutable state of the picture edit screen, passed to BaseUiState. screenInfo and pictures
 * default to null, all flags default to false and cameraCaptureCount starts at zero.
 */
package com.talravan.ui.picture.edit

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class PictureState(
    override val uiState: UiState,
    val context: PictureEditContext,
    val screenInfo: String? = null,
    val pictures: List<com.talravan.data.user.picture.UserPictureEntity>? = null,
    val isModifyingPicture: Boolean = false,
    val isSmartPhotoVisible: Boolean = false,
    val isSmartPhotoChecked: Boolean = false,
    val cameraCaptureCount: Int = 0
) : BaseUiState(uiState)
