/*
 * Holds the gallery state in a state flow and posts one-off navigation events. On creation it
 * restores the start picture position from the arguments, then loads the user in viewModelScope
 * and maps the result to a success or error state. The screen reports page changes and clicks back
 * through the public methods.
 */
package com.talravan.ui.picture.gallery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talravan.data.user.UserEntity
import com.talravan.domain.usecase.user.GetUserUseCase
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PictureGalleryScreenViewModel @Inject constructor(
    private val getUserUseCase : GetUserUseCase,
    savedStateHandle : SavedStateHandle
) : BaseScreenViewModel<PictureGalleryState>() {

    /**
     * Read once at construction; it is null if the argument is absent and is passed to the use
     * case as is.
     */
    private val userId = savedStateHandle.get<String>(PictureGalleryFragment.KEY_USER_ID)

    /**
     * The position is set before loading starts, so a saved position of 3 is already in the state
     * while it is still LOADING.
     */
    init {
        setState { copy(
            currentPicturePosition = savedStateHandle.get<Int?>(PictureGalleryFragment.KEY_PICTURES_POS) ?: 0
        ) }
        getUser()
    }

    override fun provideInitialState(): PictureGalleryState = PictureGalleryState(uiState = UiState(UiState.State.LOADING))

    fun setCurrentPicturePosition(pos: Int) = setState {
        copy(currentPicturePosition = pos)
    }

    fun onClickBack() {
        eventsLiveData.postValue(Event(Events.QuitPictureGallery()))
    }

    fun onClickEditPictures() {
        eventsLiveData.postValue(Event(Events.ClickOnEditPicture()))
    }

    fun getUser() {
        viewModelScope.launch {
            val user = getUserUseCase.invoke(userId)
            updateUI(user)
        }
    }

    /**
     * A null user gives COMMON_ERROR and keeps the earlier pictures; otherwise pictures, edit
     * visibility and pseudo replace the old values.
     */
    fun updateUI(user: UserEntity?) = setState {
        if (user == null) {
            copy(uiState = UiState(UiState.State.COMMON_ERROR))
        } else {
            copy(uiState = UiState(UiState.State.SUCCESS),
                pictures = user.getPicturesLarge(),
                isEditVisible = user.isEditVisibility(),
                pseudo = user.summary?.pseudo
            )
        }
    }

    /**
     * Applies the reducer to the current state.
     */
    private fun setState(reducer: PictureGalleryState.() -> PictureGalleryState) {
        // update may run the reducer again if another update lands first, so a reducer should
        // depend only on its input.
        _state.update { it.reducer() }
    }
}
