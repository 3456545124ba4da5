/*
 * Screen-level view model for the multi-step registration flow, turning widget callbacks into
 * calls on a shared RegistrationDataViewModel or into navigation events. Text and gender changes
 * go to the shared model, which stores the registration data and publishes results through this
 * screen's live data. Editor actions and "next" clicks post ClickOnRegistrationNext events tagged
 * with a step name for the view layer to act on. The shared model must receive the live data in
 * init before it can publish anything.
 */
package com.zenneto.ui.registration

import android.text.Editable
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo

import com.zenneto.data.account.AccountRepository
import com.zenneto.data.credentials.CredentialsRepository
import com.zenneto.data.notification.emailSettings.EmailSettingsRepository
import com.zenneto.data.picture.PictureRepository
import com.zenneto.data.registration.PictureLocal
import com.zenneto.data.registration.RegistrationDataViewModel
import com.zenneto.data.registration.RegistrationRepository
import com.zenneto.data.upload.UploadRepository
import com.zenneto.data.user.UserRepository
import com.zenneto.data.user.rating.RatingRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

/**
 * All eight repositories are passed straight through to the shared model; this class calls none of
 * them itself.
 */
class RegistrationScreenViewModel(
    val registrationRepository: RegistrationRepository,
    val credentialsRepository: CredentialsRepository,
    val pictureRepository: PictureRepository,
    val uploadRepository: UploadRepository,
    val accountRepository: AccountRepository,
    val userRepository: UserRepository,
    val ratingRepository: RatingRepository,
    val emailSettingsRepository: EmailSettingsRepository,
): BaseScreenViewModel<NeedHandleUiState>() {

    override fun provideInitialState(): NeedHandleUiState {
        return NeedHandleUiState()
    }

    /**
     * Declared above the init block so it is already built when init runs; Kotlin runs
     * initializers in source order, so moving it below init would break setLiveData.
     */
    val registrationDataViewModel = RegistrationDataViewModel(registrationRepository, credentialsRepository, pictureRepository, uploadRepository, accountRepository, userRepository, ratingRepository, emailSettingsRepository)

    init {
        // Lets the shared model write state and events into this screen's live data, so observers
        // of this view model see its updates.
        registrationDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
    }

    /**
     * Null until the shared model has published a value.
     */
    val data get() = registrationDataViewModel.data.value

    /**
     * Only the checked transition acts, so the radio button that becomes unchecked when the other
     * is picked does not overwrite the gender.
     */
    fun genderBoyOnCheckedChanged(isChecked: Boolean) {
        if (isChecked) setGenderToBoy()
    }
    fun genderGirlOnCheckedChanged(isChecked: Boolean) {
        if (isChecked) setGenderToGirl()
    }

    fun setGenderToBoy() {
        // Boy is stored as 0 and girl as 1.
        registrationDataViewModel.setGender(0)
    }

    fun setGenderToGirl() {
        registrationDataViewModel.setGender(1)
    }

    fun pseudoAfterTextChanged(editable: Editable?) {
        // Trimmed before storing, so " Ana " is saved as "Ana".
        registrationDataViewModel.setPseudo(editable.toString().trim())
    }

    fun pseudoOnEditorAction(actionId: Int, event: KeyEvent?): Boolean {
        // Fires on a hardware Enter key or the keyboard's Done action; returning false leaves any
        // other action to the system.
        return if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            onClickRegistrationPseudoNext()
            true //consume the event
            }
            else false
    }

    fun emailAfterTextChanged(editable: Editable?) {
        registrationDataViewModel.setEmail(editable.toString().trim())
    }

    fun emailOnEditorAction(actionId: Int, event: KeyEvent?): Boolean {
        // Done on either the email field or the password field advances the same combined step.
        return if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            onClickRegistrationEmailPasswordNext()
            true //consume the event
        } else false
    }

    fun passwordAfterTextChanged(editable: Editable?) {
        registrationDataViewModel.setPassword(editable.toString().trim())
    }

    fun passwordOnEditorAction(actionId: Int, event: KeyEvent?): Boolean {
        return if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            onClickRegistrationEmailPasswordNext()
            true //consume the event
        } else false
    }

    fun onClickOnAddPicture() {
        // postValue lets these handlers run from any thread; the Event wrapper lets each click be
        // handled once by the observer.
        eventsLiveData.postValue(Event(Events.ClickOnAddPicture()))
    }

    fun onClickPictureToEdit(picture: PictureLocal?) {
        // A null picture posts nothing, so an empty slot does not open the editor.
        if(picture !=null) {
            eventsLiveData.postValue(Event(Events.ClickOnPictureLocalToEdit(data = picture)))
        }
    }

    fun onClickRegistrationGenderNext() {
        // The step name is how the observer knows which screen's "next" was pressed.
        eventsLiveData.postValue(Event(Events.ClickOnRegistrationNext("Reg_Gender")))
    }

    fun onClickRegistrationBirthdateNext() {
        eventsLiveData.postValue(Event(Events.ClickOnRegistrationNext("Reg_Birthdate")))
    }

    fun onClickRegistrationPseudoNext() {
        eventsLiveData.postValue(Event(Events.ClickOnRegistrationNext("Reg_Pseudo")))
    }

    fun onClickRegistrationPicturesNext() {
        eventsLiveData.postValue(Event(Events.ClickOnRegistrationNext("Reg_Pictures")))
    }

    fun onClickRegistrationGeolocNext(skip: Boolean) {
        // The skip flag travels with the event so the observer can tell skipping geolocation from
        // completing it.
        eventsLiveData.postValue(Event(Events.ClickOnRegistrationNext("Reg_Geolocation", skip = skip)))
    }

    fun onClickRegistrationEmailPasswordNext() {
        eventsLiveData.postValue(Event(Events.ClickOnRegistrationNext("Reg_Email_Password")))
    }

}
