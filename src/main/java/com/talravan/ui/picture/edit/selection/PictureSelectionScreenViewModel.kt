/*
 * Holds the picture-picker state. Loading starts once at construction on the IO dispatcher and
 * builds the folder list and counter. Later user events toggle selections or switch folders by
 * replacing PictureSelectionState with copies. The selection limits come from the saved arguments,
 * with 0 already chosen and a maximum of 1 when they are absent.
 */
package com.talravan.ui.picture.edit.selection

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talravan.R
import com.talravan.data.picture.edit.PictureSelectionFolder
import com.talravan.helper.picture.PictureHelper
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class PictureSelectionScreenViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle
) : BaseScreenViewModel<PictureSelectionState>() {

    private val initPictureCount = savedStateHandle.get<Int>("initPictureCount") ?: 0
    private val maxPictureCount = savedStateHandle.get<Int>("maxPictureCount") ?: 1

    override fun provideInitialState(): PictureSelectionState =
        PictureSelectionState(UiState(UiState.State.LOADING))

    init {
        loadPictures()
    }

    /**
     * Removing a selected path is always allowed, but adding is allowed only while
     * initPictureCount plus the selection is below maxPictureCount. With 2 initial, a maximum of 5
     * and 3 selected, the total is 5, so a new path is ignored and the state is left untouched.
     */
    fun onPictureToggled(picturePath: String) {
        val stateValue = _state.value
        val selectedPictures = stateValue.selectedPictures

        val totalSelected = initPictureCount + selectedPictures.size
        val canSelectMore = maxPictureCount > totalSelected

        val updatedPictures = if (selectedPictures.contains(picturePath)) {
            selectedPictures - picturePath
        } else if (canSelectMore) {
            selectedPictures + picturePath
        } else {
            return
        }

        _state.update {
            it.copy(
                selectedPictures = updatedPictures,
                counterText = getCounterText(initPictureCount + updatedPictures.size)
            )
        }
    }

    /**
     * Only the visible list changes, so pictures chosen in another folder stay selected.
     */
    fun onFolderSelected(folder: PictureSelectionFolder) {
        _state.update {
            it.copy(
                selectedFolder = folder,
                displayedPictures = folder.pictures
            )
        }
    }

    /**
     * Copies the set into a new list, so later toggles don't change what the caller receives.
     */
    fun getSelectedPictures(): ArrayList<String> = ArrayList(_state.value.selectedPictures)

    fun loadPictures() {
        viewModelScope.launch(Dispatchers.IO) {
            val pictures = PictureHelper.getPicturesAbsolutePath(context)

            // When there are no pictures, the state gets an error and isEmpty, and no folders are
            // built.
            if (pictures.isEmpty()) {
                _state.update {
                    it.copy(
                        uiState = UiState(UiState.State.COMMON_ERROR),
                        isEmpty = true
                    )
                }

                return@launch
            }

            val folders = PictureSelectionFolder.getPictureSelectionFolders(pictures)
            // The first folder holds every picture and is selected by default
            val allFolders = listOf(
                PictureSelectionFolder(
                    path = context.getString(R.string.recent_pictures),
                    pictures = pictures
                )
            ) + folders
            // The first counter shows only initPictureCount, the pictures the caller already has,
            // plus nothing picked here yet.
            val selectedFolder = allFolders.first()
            val displayedPictures = selectedFolder.pictures
            val counterText = getCounterText(initPictureCount)

            _state.update {
                it.copy(
                    uiState = UiState(UiState.State.SUCCESS),
                    folders = allFolders,
                    selectedFolder = selectedFolder,
                    displayedPictures = displayedPictures,
                    counterText = counterText
                )
            }
        }
    }

    /**
     * Formats the given count together with maxPictureCount through the counter string resource.
     */
    fun getCounterText(count: Int) = context.getString(R.string.counter, count, maxPictureCount)

    companion object
}
