/*
 * View model for the picture screen: click handlers turn user actions into one-shot events posted
 * to eventsLiveData. Picture data work goes through a PictureDataViewModel built from the same
 * repositories. The init block hands that helper this model's result-state and event LiveData, so
 * the screen observes a single pair of streams for both.
 */
package com.zenneto.ui.picture

import com.zenneto.data.account.AccountRepository
import com.zenneto.data.credentials.CredentialsRepository
import com.zenneto.data.notification.emailSettings.EmailSettingsRepository
import com.zenneto.data.picture.PictureDataViewModel
import com.zenneto.data.picture.PictureRepository
import com.zenneto.data.upload.UploadRepository
import com.zenneto.data.user.UserRepository
import com.zenneto.data.user.picture.UserPicture
import com.zenneto.data.user.rating.RatingRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

class PictureScreenViewModel(
    private val credentialsRepository: CredentialsRepository,
    private val pictureRepository: PictureRepository,
    private val uploadRepository : UploadRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val ratingRepository: RatingRepository,
    private val emailSettingsRepository: EmailSettingsRepository
) : BaseScreenViewModel<NeedHandleUiState>() {

    /**
     * Picture data handling, sharing this view model's live data
     */
    val pictureDataViewModel = PictureDataViewModel(credentialsRepository, pictureRepository,uploadRepository, accountRepository,userRepository, ratingRepository, emailSettingsRepository)

    init {
        // share the result state and events live data with pictureDataViewModel
        pictureDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
    }

    override fun provideInitialState(): NeedHandleUiState {
        return NeedHandleUiState()
    }

    /*
     * PUBLIC METHODS
     */

    /**
     * This method is called when user click on add picture
     */
    fun onClickOnAddPicture() {
        // postValue delivers on the main thread; if several events are posted before that happens,
        // observers receive only the last one.
        eventsLiveData.postValue(Event(Events.ClickOnAddPicture()))
    }

    fun onClickPictureToEdit(picture : UserPicture?){
        // A null picture posts nothing.
        picture?.let { eventsLiveData.postValue(Event(Events.ClickOnPictureToEdit(it))) }
    }

    fun onCheckOnSmartChoice(isActive: Boolean){
        eventsLiveData.postValue(Event(Events.ClickOnSmartPhoto(isActive)))
    }
}
