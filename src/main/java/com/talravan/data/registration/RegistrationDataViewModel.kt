/*
 * Keeps an in-progress sign-up in a local repository and sends it to the server. Each setter
 * launches a coroutine that reads the stored entity, copies it with one field changed, writes it
 * back, posts it to dataLiveData and then runs any callback. The picture methods use the same
 * read-copy-write pattern on the picture list. startRegistration is meant to run before the
 * setters: if no entity is stored, most setters pass null to update and post null. getRegistration
 * and register call the server and post their results through resultStateLiveData.
 */
package com.talravan.data.registration

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountDataViewModelFactory
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.picture.edit.PictureEditDataViewModel
import com.talravan.data.picture.edit.PictureEditRepository
import com.talravan.data.upload.UploadRepository
import com.talravan.data.user.picture.UserPictureEntity
import com.talravan.helper.RecaptchaHelper
import com.talravan.helper.location.LocationHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.notification.push.LocalPushNotificationHelper
import com.talravan.network.NetworkHelper
import kotlinx.coroutines.launch

/**
 * The context is used only to build the nested picture view model; it is not kept as a field.
 */
class RegistrationDataViewModel(
        context: Context,
        private val registrationRepository: RegistrationRepository,
        private val accountDataViewModelFactory: AccountDataViewModelFactory,
        private val pictureEditRepository: PictureEditRepository,
        private val uploadRepository: UploadRepository,
) : BaseDataViewModel() {

    /**
     * Built with the same repositories given to this view model, so both work on the same stored
     * data.
     */
    val pictureEditDataViewModel = PictureEditDataViewModel(
            context,
            accountDataViewModelFactory,
            pictureEditRepository,
            uploadRepository,
    )

    init {
        // Called in init, so the link to the nested view model exists before any setter can run.
        forwardStateFrom(pictureEditDataViewModel)
    }

    /**
     * Save gender to local database
     */
    fun setGender(gender: Int) {
        viewModelScope.launch {
            // When nothing is stored, the safe call gives null, and that null is passed to update
            // and posted as the data.
            val registrationEntity = registrationRepository.get()?.copy(gender = gender)
            registrationRepository.update(registrationEntity)
            dataLiveData.postValue(registrationEntity)
        }
    }

    /**
     * Save birthdate to local database
     */
    fun setBirthdate(birthdate: String?, performAfter: (() -> Unit)? = null) {
        viewModelScope.launch {
            val registrationEntity = registrationRepository.get()?.copy(birthdate = birthdate)
            registrationRepository.update(registrationEntity)
            dataLiveData.postValue(registrationEntity)
            // The callback runs only after update has returned and the new value has been queued
            // on dataLiveData.
            performAfter?.invoke()
        }
    }

    /**
     * Save pseudo to local database
     */
    fun setPseudo(pseudo: String?, performAfter: (() -> Unit)?) {
        // Unlike setBirthdate, the callback has no default here, so callers must pass it, even if
        // only as null.
        viewModelScope.launch {
            val registrationEntity = registrationRepository.get()?.copy(pseudo = pseudo)
            registrationRepository.update(registrationEntity)
            dataLiveData.postValue(registrationEntity)
            performAfter?.invoke()
        }
    }

    /**
     * Save pictures to local database
     */
    fun storePictures(selectedPictures: List<UserPictureEntity>) {
        viewModelScope.launch {
            // With no stored registration, nothing is written or posted, unlike the single-field
            // setters.
            registrationRepository.get()?.let { registrationEntity ->
                val pictures: MutableList<UserPictureEntity> = registrationEntity.pictures.toMutableList()
                // Placeholders are dropped, and a picture is skipped if its id is already in the
                // growing list, which also removes repeats within the selection. For example,
                // stored [A] and selected [A, B, B, placeholder] give [A, B].
                selectedPictures
                        .filter { !it.isPlaceholder() }
                        .forEach { newPicture ->
                            if (pictures.any { it.id == newPicture.id }) return@forEach
                            pictures.add(newPicture)
                        }
                // Stored pictures keep their order, and new ones are appended after them.
                val newRegistrationEntity = registrationEntity.copy(pictures = pictures)
                registrationRepository.update(newRegistrationEntity)
                dataLiveData.postValue(newRegistrationEntity)
            }
        }
    }

    /**
     * Update cover in local database
     */
    fun updateCover(picture: UserPictureEntity, onUpdated: (List<UserPictureEntity>?) -> Unit) {
        viewModelScope.launch {
            val newRegistrationEntity = registrationRepository.get()?.let { registrationEntity ->
                val pictures = registrationEntity.pictures.map { it.copy(isCover = it.externalId == picture.externalId) }
                registrationEntity.copy(pictures = pictures)
            }
            registrationRepository.update(newRegistrationEntity)
            dataLiveData.postValue(newRegistrationEntity)
            // The callback gets null when no registration is stored.
            onUpdated(newRegistrationEntity?.pictures)
        }
    }

    /**
     * Remove picture from local database
     */
    fun removePicture(picture: UserPictureEntity, onUpdated: (List<UserPictureEntity>?) -> Unit) {
        viewModelScope.launch {
            val newRegistrationEntity = registrationRepository.get()?.let { registrationEntity ->
                var pictures = registrationEntity.pictures.filter {
                    // Every picture with a matching externalId is removed, not just the first one.
                    it.externalId != picture.externalId
                }
                // If the removed picture was the cover, the first remaining picture takes over.
                // For example, [A(cover), B, C] with A removed becomes [B(cover), C]. An empty
                // result gets no cover.
                if (picture.isCover && pictures.count() > 0) {
                    pictures = pictures.mapIndexed { index, userPictureEntity ->
                        if (index == 0) userPictureEntity.copy(isCover = true)
                        else userPictureEntity
                    }
                }
                registrationEntity.copy(pictures = pictures)
            }
            registrationRepository.update(newRegistrationEntity)
            dataLiveData.postValue(newRegistrationEntity)
            onUpdated(newRegistrationEntity?.pictures)
        }
    }

    /**
     * Save skip geoloc to local database
     */
    fun setGeoloc(skip: Boolean, performAfter: (() -> Unit)?) {
        viewModelScope.launch {
            var registrationEntity = registrationRepository.get()
            if (!skip) {
                // If no location is returned, any stored coordinates are left as they were.
                val location = LocationHelper.getLocation()
                location?.let { registrationEntity = registrationEntity?.copy(geoLat = it.latitude, geoLng = it.longitude) }
            }
            // geolocPassed is set both when the step is skipped and when it is not, so the flow can
            // move past this step either way.
            registrationEntity = registrationEntity?.copy(geolocPassed = true)
            registrationRepository.update(registrationEntity)
            dataLiveData.postValue(registrationEntity)
            performAfter?.invoke()
        }
    }

    /**
     * Save email to local database
     */
    fun setEmail(email: String, performAfter: (() -> Unit)?) {
        viewModelScope.launch {
            val registrationEntity = registrationRepository.get()?.copy(email = email)
            registrationRepository.update(registrationEntity)
            dataLiveData.postValue(registrationEntity)
            performAfter?.invoke()
        }
    }

    /**
     * Save password to local database
     */
    fun setPassword(password: String, performAfter: (() -> Unit)?) {
        viewModelScope.launch {
            val registrationEntity = registrationRepository.get()?.copy(password = password)
            registrationRepository.update(registrationEntity)
            dataLiveData.postValue(registrationEntity)
            performAfter?.invoke()
        }
    }

    /**
     * Get registration from local database
     */
    suspend fun getCurrentRegistration() = registrationRepository.get()

    /**
     * Initiate registration in local database
     */
    suspend fun startRegistration() = run {
        // An existing entity is reused, so calling this again keeps earlier answers; a new one is
        // created only when none is stored.
        val registrationEntity = registrationRepository.get() ?: RegistrationEntity.createNew()
        registrationRepository.update(registrationEntity)
    }

    /**
     * Delete registration from local database
     */
    suspend fun deleteRegistration() {
        registrationRepository.delete()
        // Deleting the stored registration also cancels the local push notifications scheduled for
        // it.
        LocalPushNotificationHelper.cancelRegistrationCRMPushNotifications()
    }

    /**
     * Delete first local picture
     */
    suspend fun deleteFirstLocalPicture() = registrationRepository.deleteFirstPictureLocal()

    /**
     * Get registration remotely
     */
    fun getRegistration() {
        viewModelScope.launch {
            // Each emission is cleaned and then posted both as data and as result state through
            // updateLiveData.
            registrationRepository.getRegistration(ResultState.Action.GET_REGISTRATION).collect {
                updateLiveData(getCleanedResult(it))
            }
        }
    }

    /**
     * Send registration to the server
     */
    fun register(onRequestDispatched: () -> Boolean, onRequestAborted: () -> Unit) {
        viewModelScope.launch {

            val registrationEntity = registrationRepository.get()
            // With no stored entity or no request body, the caller is told the request was aborted
            // and an error is shown. Nothing further runs.
            val requestRegistration = registrationEntity?.getRequestBody() ?: run {
                onRequestAborted()
                NotificationHelper.displayNotification(R.string.error)
                return@launch
            }
            // The location is fetched fresh here instead of using the stored geoLat/geoLng, and it
            // is added only when available.
            LocationHelper.getLocation()?.let { location ->
                requestRegistration.put("geo[lat]", location.latitude)
                requestRegistration.put("geo[lng]", location.longitude)
            }
            // The nonce is later added to this map, so it is sent together with the UTM
            // parameters.
            val requestBody = NetworkHelper.addUtmOnParams(requestRegistration)

            // Both the recaptcha success path and the failure path use this lambda; on failure the
            // token is null and the request goes out without a nonce. If onRequestDispatched
            // returns false, nothing is posted or sent.
            val onNonce: (String?) -> Unit = { token ->
                if (onRequestDispatched()) {
                    token?.let { requestBody.put("nonce", it) }
                    resultStateLiveData.postValue(Result.loading(action = ResultState.Action.POST_REGISTER))
                    // A new coroutine is needed because the callback is not a suspend context and
                    // cannot call collect directly.
                    viewModelScope.launch {
                        registrationRepository.postRegister(requestBody).collect {
                            // Unlike getRegistration, only the result state is posted here;
                            // dataLiveData is not touched.
                            resultStateLiveData.postValue(getCleanedResult(it))
                        }
                    }
                }
            }

            RecaptchaHelper.getRecaptchaToken(RecaptchaHelper.RecaptchaCustomAction.REGISTER, { onNonce(it) }) {
                onNonce(null)
            }

        }
    }

    /**
     * Posts the result's data and the full result separately, so observers of either LiveData see
     * the same emission.
     */
    private fun updateLiveData(result: Result) {
        dataLiveData.postValue(result.data)
        resultStateLiveData.postValue(result)
    }

}
