/*
 * Drives picture editing by combining an account view model, an upload view model and the picture
 * edit repository, forwarding the state of the first two through this one. Each repository call
 * runs in viewModelScope, and its result flow is collected into live data and the screen callback.
 * A fetched picture config is kept in pictureConfig. getPictures and sendProfilePicture both need
 * that config before they act. Other results carry account data, which also refreshes the account
 * and user view models.
 */
package com.talravan.data.picture.edit

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountDataViewModel
import com.talravan.data.account.AccountDataViewModelFactory
import com.talravan.data.account.AccountEntity
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.config.picture.PictureConfigEntity
import com.talravan.data.upload.UploadDataViewModel
import com.talravan.data.upload.UploadRepository
import com.talravan.data.user.picture.UserPictureEntity
import com.talravan.helper.DebugFeature
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper

import kotlinx.coroutines.launch

class PictureEditDataViewModel(
    context: Context,
    private val accountDataViewModelFactory: AccountDataViewModelFactory,
    private val pictureEditRepository: PictureEditRepository,
    private val uploadRepository: UploadRepository
) : BaseDataViewModel() {

    val accountDataViewModel: AccountDataViewModel = accountDataViewModelFactory.create()
    val uploadDataViewModel: UploadDataViewModel = UploadDataViewModel(context = context, uploadRepository)
    var pictureConfig: PictureConfigEntity? = null
        private set

    init {
        // Runs in init so both child view models are linked as soon as this one is built.
        forwardStateFrom(accountDataViewModel, uploadDataViewModel)
    }

    fun fetchPictureConfig() {
        viewModelScope.launch {
            val resultFlow = pictureEditRepository.getPictureConfig(ResultState.Action.GET_PICTURE_CONFIG)
            resultFlow.collect { result ->
                updateLiveDataAndPictureConfig(getCleanedResult(result))
            }
        }
    }

    fun getPictures(action: ResultState.Action = ResultState.Action.GET_PICTURES) {
        viewModelScope.launch {
            // Without config this pass only fetches it and loads no pictures, so getPictures must
            // be called again once config has arrived.
            if (pictureConfig != null) {
                val resultFlow = pictureEditRepository.getPictures(action)
                resultFlow.collect { result ->
                    updateLiveData(getCleanedResult(result))
                }
            } else {
                fetchPictureConfig()
            }
        }
    }

    fun sendProfilePicture(userPicture: UserPictureEntity) {
        // Uploading needs the config; when it is missing nothing is sent and the problem is only
        // logged to Crashlytics.
        if (pictureConfig != null) {
            uploadDataViewModel.postUploadProfilePictureRequest(
                userPicture,
                pictureConfig!!
            )
        } else {
            FirebaseCrashlyticsHelper.logError(
                DebugFeature.PICTURE,
                this.toString(),
                Exception("pictureConfig is null")
            )
        }
    }

    fun postPictureCover(pictureId: String) {
        viewModelScope.launch {
            val resultFlow =
                pictureEditRepository.postPictureCover(ResultState.Action.POST_PICTURE_COVER, pictureId)
            resultFlow.collect { result ->
                updateLiveData(getCleanedResult(result))
            }
        }
    }

    fun deletePicture(pictureId: String) {
        viewModelScope.launch {
            val resultFlow =
                pictureEditRepository.deletePicture(ResultState.Action.DELETE_PICTURE, pictureId)
            resultFlow.collect { result ->
                updateLiveData(getCleanedResult(result))
            }
        }
    }

    fun postSmartChoice(isActive: Boolean) {
        // Handled entirely by the account view model, whose state this view model forwards.
        accountDataViewModel.postSmartChoice(isActive)
    }

    //Not doing similar to updateLiveData as this should not
    //update authenticated account
    private fun updateLiveDataAndPictureConfig(result: Result) {
        // Only non-null data replaces pictureConfig, so a failed fetch keeps any earlier config;
        // the cast assumes this action always returns a PictureConfigEntity.
        if (result.data != null) {
            pictureConfig = (result.data as PictureConfigEntity)
            // Reposting the current account value re-notifies observers without changing the
            // authenticated account.
            dataLiveData.postValue(dataLiveData.value)
        }
        resultStateLiveData.postValue(result)
        // Unlike updateLiveData, the screen receives the result merged with the current data
        // through updateAndRetrieve.
        updateScreenViewModel?.invoke(result.updateAndRetrieve(dataLiveData.value))
    }

    //Passes the result on as is, without updateAndRetrieve
    private fun updateLiveData(result: Result) {
        if (result.data != null) {
            // Every non-null result is cast to AccountEntity, so picture, cover and delete
            // responses are expected to return the account; the account and user view models are
            // then updated to match.
            val accountEntity = result.data as AccountEntity
            dataLiveData.postValue(accountEntity)
            accountDataViewModel.setAccount(accountEntity)
            accountDataViewModel.userDataViewModel.setUser(accountEntity.user)
        }
        resultStateLiveData.postValue(result)
        // The screen callback gets the result unchanged.
        updateScreenViewModel?.invoke(result)
    }
}
