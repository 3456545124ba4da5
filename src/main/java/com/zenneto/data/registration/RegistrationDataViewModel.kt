/*
 * Drives a multi-step sign-up: each setter loads the stored Registration from RegistrationDao,
 * changes one field, writes it back and posts it to dataLiveData so screens see the draft. The
 * picture methods keep one cover flag among the draft's pictures, and the geolocation step records
 * that it was passed even when skipped. register turns the draft into request parameters, adds
 * location, UTM and an optional recaptcha nonce, then posts it through RegistrationRepository. A
 * nested PictureDataViewModel is handed the same LiveData, so its results reach the same
 * observers.
 */
package com.zenneto.data.registration

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.adopteunmec.androidbr.R
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountRepository
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.credentials.CredentialsRepository
import com.zenneto.data.notification.emailSettings.EmailSettingsRepository
import com.zenneto.data.picture.PictureDataViewModel
import com.zenneto.data.picture.PictureRepository
import com.zenneto.data.upload.UploadRepository
import com.zenneto.data.user.UserRepository
import com.zenneto.data.user.rating.RatingRepository
import com.zenneto.helper.RecaptchaHelper
import com.zenneto.helper.location.LocationHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.picture.PictureHelper
import com.zenneto.network.NetworkHelper
import com.zenneto.ui.picture.BasePicturesEditFragment
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events
import kotlinx.coroutines.launch
import java.io.File

/**
 * Every draft edit is null-tolerant: if RegistrationDao.get() returns null, the field writes are
 * skipped and the null is still passed to update and posted.
 */
class RegistrationDataViewModel(
    private val registrationRepository: RegistrationRepository,
    private val credentialsRepository: CredentialsRepository,
    private val pictureRepository: PictureRepository,
    private val uploadRepository: UploadRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val ratingRepository: RatingRepository,
    private val emailSettingsRepository: EmailSettingsRepository
): BaseDataViewModel<Registration>() {

    /**
     * Built from the same repositories this view model received, minus the registration
     * repository.
     */
    val pictureDataViewModel = PictureDataViewModel(credentialsRepository, pictureRepository, uploadRepository, accountRepository, userRepository, ratingRepository, emailSettingsRepository)

    override fun setLiveData(resultStateLiveData: MutableLiveData<ResultState>, eventsLiveData: MutableLiveData<Event<Events>>) {
        super.setLiveData(resultStateLiveData, eventsLiveData)
        // Forwarding the same LiveData instances lets picture operations report loading, errors
        // and events through the observers already attached here.
        pictureDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
    }

    //*****************//
    // REGISTRATION DAO
    //*****************//

    fun setGender(gender: Int) {

        val registration = RegistrationDao.get()

        registration?.gender = gender

        RegistrationDao.update(registration)

        // Posted as soon as update returns, not from its completion callback, unlike the picture
        // and geolocation methods.
        dataLiveData.postValue(registration)
    }

    fun setBirthdate(birthdate: String, performAfter: (() -> Unit)? = null) {

        val registration = RegistrationDao.get()

        registration?.birthdate = birthdate

        // performAfter is handed to the DAO, so the caller decides what runs once the write
        // completes.
        RegistrationDao.update(registration, performAfter)

        dataLiveData.postValue(registration)
    }

    fun setPseudo(pseudo: String, performAfter: (() -> Unit)? = null) {

        val registration = RegistrationDao.get()

        registration?.pseudo = pseudo

        RegistrationDao.update(registration, performAfter)

        dataLiveData.postValue(registration)
    }

    //***********//
    // PICTURE
    //***********//

    fun addPictures(activity: Activity, pictures: ArrayList<BasePicturesEditFragment.Picture>) {

        val registration = RegistrationDao.get()

        for (picture in pictures) {

            val pictureUri = Uri.fromFile(File(picture.path))

            // Pictures whose bytes cannot be read come back null and are silently left out.
            PictureHelper.getPictureByteArray(activity, pictureUri)?.let {

                // Only a picture added to an empty list becomes cover; adding three to an empty
                // draft marks the first, while adding to a draft that already has two marks none.
                registration?.pictures?.add(PictureLocal(pictureUri, it, registration.pictures.isEmpty()))
            }
        }

        RegistrationDao.update(registration) { dataLiveData.postValue(registration) }
    }

    fun updateCover(picture: PictureLocal) {

        val registration = RegistrationDao.get()

        // Removal relies on PictureLocal equality; if no element matches, the list is unchanged
        // apart from the cover reset below.
        registration?.pictures?.remove(picture)

        registration?.pictures?.forEach { it.isCover = false }

        val updatedCover = PictureLocal(picture.uri, picture.picture, picture.mimeType, true)

        // For [A(cover), B, C], choosing C gives [C(cover), A, B]: the cover always sits at index
        // 0.
        registration?.pictures?.add(0, updatedCover)

        RegistrationDao.update(registration) { dataLiveData.postValue(registration) }
    }

    fun removePicture(picture: PictureLocal) {

        val registration = RegistrationDao.get()

        // If the removed picture was the last one, no cover remains.
        registration?.pictures?.remove(picture)

        // The first remaining picture becomes the new cover, if there is one
        if (picture.isCover) registration?.pictures?.firstOrNull()?.isCover = true

        RegistrationDao.update(registration) { dataLiveData.postValue(registration) }
    }

    //***********//
    //  GEOLOC
    //***********//

    fun setGeoloc(skip: Boolean) {

        val registration = RegistrationDao.get()

        if (!skip) {

            LocationHelper.getLocation()?.let { location ->

                registration?.geoLat = location.latitude

                registration?.geoLng = location.longitude

            }
        }

        // Set whether or not the step was skipped or a location was found, so the step counts as
        // done either way.
        registration?.geolocPassed = true

        RegistrationDao.update(registration) { dataLiveData.postValue(registration) }
    }

    //***********//
    //  EMAIL
    //***********//

    fun setEmail(email: String, performAfter: (() -> Unit)? = null) {

        val registration = RegistrationDao.get()

        registration?.email = email

        RegistrationDao.update(registration, performAfter)

        dataLiveData.postValue(registration)
    }

    //***********//
    // PASSWORD
    //***********//

    fun setPassword(password: String, performAfter: (() -> Unit)? = null) {

        val registration = RegistrationDao.get()

        registration?.password = password

        RegistrationDao.update(registration, performAfter)

        dataLiveData.postValue(registration)
    }

    //***********//
    // REGISTER
    //***********//

    fun getRegistration() {
        viewModelScope.launch {

            registrationRepository.getRegistration(ResultState.Action.GET_REGISTRATION).collect { result -> updateLiveData(getCleanedResult(result)) }
        }
    }

    fun register() {

        val registration = RegistrationDao.get()

        val requestBody = registration?.getRequestBody()

        // A missing draft or body shows a generic error and returns before any loading state is
        // posted.
        if (requestBody == null) {

            NotificationHelper.displayNotification(R.string.error)
            return
        }

        // The current location, when available, overwrites any geo values the draft body already
        // contains.
        LocationHelper.getLocation()?.let { location ->

            requestBody["geo[lat]"] = location.latitude

            requestBody["geo[lng]"] = location.longitude
        }

        val params: HashMap<String, Any> = NetworkHelper.addUtmOnParams(requestBody)

        viewModelScope.launch {

            // Loading is posted before the token request, so the UI shows progress while recaptcha
            // runs.
            resultStateLiveData.postValue(Result.loading(action = ResultState.Action.POST_REGISTER))

            // A token arriving on success is sent as the nonce parameter; a null token leaves it
            // out.
            RecaptchaHelper.getRecaptchaToken("register", onSuccess = { token ->

                token?.let { params["nonce"] = it }

                viewModelScope.launch {
                    registrationRepository.postRegister(params).collect { result -> resultStateLiveData.postValue(getCleanedResult(result)) }
                }
            },

            onError = {

                viewModelScope.launch {
                    // On recaptcha failure the registration is still sent, just without a nonce.
                    registrationRepository.postRegister(params).collect { result -> resultStateLiveData.postValue(getCleanedResult(result)) }
                }
            })
        }
    }

    /**
     * Used only for GET_REGISTRATION results; the data may be null on loading or error, and that
     * null is posted too.
     */
    private fun updateLiveData(result: Result<Registration>) {

        dataLiveData.postValue(result.data)

        resultStateLiveData.postValue(result)
    }
}
