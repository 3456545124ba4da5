/*
 * Runs the picture requests (config, list, cover, deletion, smart choice and upload) and folds
 * each repository result into shared state. It builds its own AccountDataViewModel and
 * UploadDataViewModel and gives them the same result-state and event LiveData, so all three report
 * through one channel. Account results are cleaned, saved to AccountDao and pushed into the nested
 * account and user view models, while picture config is kept in PictureData. getPictures depends
 * on the config, so the config has to be loaded before the list can be.
 */
package com.zenneto.data.picture

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.ResultState.Action
import com.zenneto.data.ResultState.Action.DELETE_PICTURE
import com.zenneto.data.ResultState.Action.GET_PICTURES
import com.zenneto.data.ResultState.Action.GET_PICTURES_FROM_UPLOAD
import com.zenneto.data.ResultState.Action.GET_PICTURE_CONFIG
import com.zenneto.data.ResultState.Action.POST_PICTURE_COVER
import com.zenneto.data.ResultState.Action.POST_SMARTCHOICE
import com.zenneto.data.account.Account
import com.zenneto.data.account.AccountDao
import com.zenneto.data.account.AccountDataViewModel
import com.zenneto.data.account.AccountRepository
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.credentials.CredentialsRepository
import com.zenneto.data.notification.emailSettings.EmailSettingsRepository
import com.zenneto.data.upload.UploadDataViewModel
import com.zenneto.data.upload.UploadRepository
import com.zenneto.data.user.UserRepository
import com.zenneto.data.user.picture.UserPicture
import com.zenneto.data.user.rating.RatingRepository
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

import kotlinx.coroutines.launch

class PictureDataViewModel(
    private val credentialsRepository: CredentialsRepository,
    private val pictureRepository: PictureRepository,
    private val uploadRepository: UploadRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val ratingRepository: RatingRepository,
    private val emailSettingsRepository: EmailSettingsRepository,
) : BaseDataViewModel<PictureDataViewModel.PictureData>() {

    /**
     * Public, and every account result handled below is written into it and into its
     * userDataViewModel.
     */
    val accountDataViewModel = AccountDataViewModel(credentialsRepository, accountRepository, userRepository, ratingRepository, emailSettingsRepository)
    private val uploadDataViewModel = UploadDataViewModel(uploadRepository)

    init {
        // Without this starting value, dataLiveData.value would be null and the config assignment
        // in postViewModelPictureConfigDataToLiveData would silently do nothing.
        dataLiveData.value = PictureData()
    }

    override fun setLiveData(
        resultStateLiveData: MutableLiveData<ResultState>,
        eventsLiveData: MutableLiveData<Event<Events>>
    ) {
        // setLiveData must run before any request, because the nested view models post into these
        // same objects.
        super.setLiveData(resultStateLiveData, eventsLiveData)
        accountDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
        uploadDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
    }

    /**
     * Holds the picture config once a config result carrying data has arrived; hasPictureConfig
     * turns true from then on.
     */
    inner class PictureData {
        var pictureConfig: PictureConfig? = null

        fun hasPictureConfig(): Boolean = pictureConfig != null
    }

    // REQUEST
    fun getPictureConfig() {
        viewModelScope.launch {
            pictureRepository.getPictureConfig(GET_PICTURE_CONFIG)
                .collect { result ->
                    postViewModelPictureConfigDataToLiveData(result.getCleanedResult())
                }
        }
    }

    // REQUEST
    fun getPictures(action: Action = GET_PICTURES) {
        viewModelScope.launch {
            // With no config yet, the pictures request is not sent at all; only the config is
            // fetched, so the caller must call getPictures again. For example, a first call with
            // the default action fetches only the config, while GET_PICTURES_FROM_UPLOAD skips
            // this check.
            if(data.value?.pictureConfig == null && action != GET_PICTURES_FROM_UPLOAD) {
                getPictureConfig()
            } else {
                pictureRepository.getPictures(action)
                    .collect { result ->
                        postViewModelPicturesDataToLiveData(result.getCleanedResult())
                    }
            }
        }
    }

    // REQUEST
    fun sendPicture(pictureByteArray: ByteArray, mediaType: String) {
        // Its results reach observers through the LiveData shared in setLiveData.
        uploadDataViewModel.postUploadProfilePictureRequest(
            pictureByteArray = pictureByteArray,
            mediaType = mediaType
        )
    }

    // REQUEST
    fun postPictureCover(pictureId: String) {
        viewModelScope.launch {
            pictureRepository.postPictureCover(POST_PICTURE_COVER, pictureId)
                .collect { result ->
                    postViewModelPicturesDataToLiveData(result.getCleanedResult())
                }
        }
    }

    fun deletePicture(pictureId: String) {
        viewModelScope.launch {
            pictureRepository.deletePicture(DELETE_PICTURE, pictureId)
                .collect { result ->
                    postViewModelPicturesDataToLiveData(result.getCleanedResult())
                }
        }
    }

    fun postSmartChoice(isActive: Boolean) {
        viewModelScope.launch {
            pictureRepository.postSmartChoice(POST_SMARTCHOICE, isActive)
                .collect { result ->
                    updateLiveData(result.getCleanedResult())
                }
        }
    }

    /**
     * Unlike the pictures path, this updates the view models without saving to AccountDao or
     * recomputing smartphotoUserAvailable.
     */
    internal fun updateLiveData(result: Result<Account>) {
        result.data?.let { account ->
            accountDataViewModel.account = account
            accountDataViewModel.userDataViewModel.user = account.user
        }
        // Posted even when data is null, so observers also see results that carry no data.
        resultStateLiveData.postValue(result)
    }

    fun postViewModelPictureConfigDataToLiveData(result: Result<PictureConfig>) {
        result.data?.let {
            // The existing PictureData is changed in place and then posted again so that observers
            // are notified.
            dataLiveData.value?.pictureConfig = it
            dataLiveData.postValue(dataLiveData.value)
        }
        resultStateLiveData.postValue(result)
    }

    fun postViewModelPicturesDataToLiveData(result: Result<Account>) {
        result.data?.let { account ->
            account.features?.let {
                val picturesSize = account.user?.summary?.pictures?.size ?: 0
                // A user with 2 pictures gets true, and one with 1 or none gets false; this only
                // happens when features is non-null.
                it.smartphotoUserAvailable = picturesSize > 1
            }
            // The account is saved before the in-memory view models are updated.
            AccountDao.update(account)
            accountDataViewModel.account = account
            accountDataViewModel.userDataViewModel.user = account.user
        }
        resultStateLiveData.postValue(result)
    }

    // TOOL FOLLOWING REQUEST
    fun addLoadingPicture() {
        // Adds a placeholder entry marked as loading to the stored account's picture list and
        // assigns the account again. Nothing happens when AccountDao has no account or the list is
        // null.
        AccountDao.get()?.let { account ->
            account.user?.summary?.pictures?.add(UserPicture(loading = true))
            accountDataViewModel.account = account
        }
    }
}
