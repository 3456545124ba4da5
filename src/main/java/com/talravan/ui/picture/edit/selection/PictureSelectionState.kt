/*
 * Immutable snapshot of the picker screen, which the view model replaces through copy.
 * displayedPictures mirrors the chosen folder's pictures, while selectedPictures spans all
 * folders.
 */
package com.talravan.ui.picture.edit.selection

import com.talravan.data.picture.edit.PictureSelectionFolder
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class PictureSelectionState(
    override val uiState: UiState,
    val folders: List<PictureSelectionFolder> = emptyList(),
    val selectedFolder: PictureSelectionFolder? = null,
    val displayedPictures: List<String> = emptyList(),
    val selectedPictures: Set<String> = emptySet(),
    val counterText: String = "",
    val isEmpty: Boolean = false
) : BaseUiState(uiState)
