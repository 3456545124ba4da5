package com.talravan.ui.picture.edit

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

/**
 * Null pictures and description are kept distinct from empty ones; counters and flags start at
 * false or zero.
 */
data class PictureState(
    override val uiState: UiState,
    val context: PictureEditContext,
    val descriptionText: String? = null,
    val pictures: List<com.talravan.di.datasource.entity.picture.Picture>? = null,
    val isModifyingPicture: Boolean = false,
    val isSmartPhotoVisible: Boolean = false,
    val isSmartPhotoChecked: Boolean = false,
    val cameraCaptureCount: Int = 0
) : BaseUiState(uiState)
