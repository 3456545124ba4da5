/*
 * Runs audio and profile-picture uploads through UploadRepository and turns each repository flow
 * into callbacks or LiveData posts. A profile picture goes through a chain of calls:
 * postUploadProfilePictureRequest encodes the local picture and requests an upload, the returned
 * Upload goes to uploadProfilePicture to send the bytes, and a returned token starts status
 * polling. Polling alternates between getDelayedUploadStatus and getUploadPictureStatus until the
 * status is no longer in progress. The shared uploadDelay field holds the polling back-off and is
 * reset when a new profile-picture request starts. Final results, errors included, go to
 * resultStateLiveData and to updateScreenViewModel.
 */
package com.talravan.data.upload

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.config.picture.PictureConfigEntity
import com.talravan.data.user.picture.UserPictureEntity
import com.talravan.helper.DebugFeature
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.picture.PictureHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.math.pow

class UploadDataViewModel(
    val context: Context,
    val uploadRepository: UploadRepository
) : BaseDataViewModel() {
    /**
     * Polling back-off in milliseconds; null means the next poll is the first of an upload and
     * runs without waiting.
     */
    var uploadDelay: Long? = null
    companion object

    fun postUploadThreadAudioRequest(
        distantUserId: String,
        onSuccess: (data: Any) -> Unit,
        onFailure: () -> Unit
    ) {
        // This runs once per emission of the flow: only a success with non-null data reaches
        // onSuccess, and anything else, including a success without data, calls onFailure.
        viewModelScope.launch {
            uploadRepository.postUploadThreadAudioRequest(
                ResultState.Action.POST_UPLOAD_THREAD_AUDIO_REQUEST,
                distantUserId
            ).collect { result ->
                if (result.status == ResultState.Status.SUCCESS && result.data != null) {
                    onSuccess(result.data)
                } else {
                    onFailure.invoke()
                }
            }
        }
    }

    fun uploadThreadAudioFile(
        upload: Upload,
        requestBody: RequestBody,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // CoroutineScope(Dispatchers.IO) creates a fresh scope that is not tied to viewModelScope,
        // so clearing the ViewModel does not cancel this upload.
        CoroutineScope(Dispatchers.IO).launch() {
            uploadRepository.uploadFile(
                ResultState.Action.POST_UPLOAD_AUDIO,
                upload,
                requestBody
            ).collect { result ->
                if (result.status == ResultState.Status.SUCCESS) {
                    onSuccess.invoke()
                } else {
                    // Only a non-empty error message is shown as a notification; a null or empty
                    // message goes straight to onFailure.
                    if (result.errorMessage != null && result.errorMessage?.length!! > 0) {
                        NotificationHelper.displayNotification(
                            result.errorMessage
                        )
                    }
                    onFailure.invoke()
                }
            }
        }
    }

    fun postUploadProfilePictureRequest(
        userPicture: UserPictureEntity,
        pictureConfig: PictureConfigEntity
    ) {
        viewModelScope.launch {
            // Without a path or MIME type the picture cannot be read or typed, so it stops here
            // with the generic error, and the exception text is the path's string form.
            if (userPicture.localPath == null || userPicture.localPictureMimeType == null) {
                handleErrorOnUploadProfilePictureRequest(Exception(userPicture.localPath.toString()))
                return@launch
            }

            val pictureByteArray = PictureHelper.getPictureByteArray(
                context,
                Uri.parse(userPicture.localPath),
                pictureConfig
            )

            // A null byte array from PictureHelper takes the same error path as a missing path.
            if (pictureByteArray != null) {
                val byteArrayBody = pictureByteArray.toRequestBody(
                    userPicture.localPictureMimeType!!.toMediaTypeOrNull()
                )

                //Reset delay
                uploadDelay = null

                // uploadDelay has just been reset, so the first status poll of this upload does
                // not wait. A success carrying an Upload is routed by
                // postViewModelUploadDataToLiveData to uploadProfilePicture with this same body.
                viewModelScope.launch {
                    uploadRepository.postUploadProfilePictureRequest(
                        ResultState.Action.POST_UPLOAD_PROFILE_PICTURE_REQUEST,
                        byteArrayBody
                    ).collect { result ->
                        postViewModelUploadDataToLiveData(getCleanedResult(result), byteArrayBody)
                    }
                }
            } else {
                handleErrorOnUploadProfilePictureRequest(Exception(userPicture.localPath))
            }
        }
    }

    /**
     * The error is logged under the PICTURE feature and then posted as a generic error result with
     * showNotification set, through the status handler, so it also reaches updateScreenViewModel.
     */
    suspend fun handleErrorOnUploadProfilePictureRequest(exception: Exception) {
        //Log exception
        FirebaseCrashlyticsHelper.logError(
            DebugFeature.PICTURE,
            this.toString(),
            exception
        )

        //Post error to viewModel
        return postViewModelUploadPictureStatusDataToLiveData(
            Result.error(
                action = ResultState.Action.POST_UPLOAD_PROFILE_PICTURE_REQUEST,
                errorMessage = context.getString(R.string.error),
                showNotification = true
            )
        )
    }

    fun uploadProfilePicture(
        upload: Upload,
        byteArrayBody: RequestBody
    ) {
        // This is the second step of the picture chain, and it reuses the body built in
        // postUploadProfilePictureRequest; a success with a token starts polling in
        // postViewModelUploadDataToLiveData.
        CoroutineScope(Dispatchers.IO).launch() {
            uploadRepository.uploadFile(
                ResultState.Action.POST_UPLOAD_PICTURE,
                upload,
                byteArrayBody
            ).collect { result ->
                postViewModelUploadDataToLiveData(getCleanedResult(result), byteArrayBody)
            }
        }
    }

    fun getUploadPictureStatus(uploadToken: String) {
        // Each poll is its own coroutine; the status handler may call getDelayedUploadStatus,
        // which calls back here, so polling repeats through these calls and not through a loop.
        viewModelScope.launch {
            uploadRepository.getUploadStatus(
                uploadToken,
                ResultState.Action.GET_UPLOAD_STATUS
            ).collect { result ->
                postViewModelUploadPictureStatusDataToLiveData(getCleanedResult(result))
            }
        }
    }

    suspend fun postViewModelUploadDataToLiveData(
        result: Result,
        byteArrayBody: RequestBody
    ) {
        // Failures are always posted. A successful upload request is not posted and only starts
        // the byte upload, and a success with any other action is not posted either;
        // updateScreenViewModel still receives every result.
        if (result.status == ResultState.Status.SUCCESS) {
            if (result.action == ResultState.Action.POST_UPLOAD_PROFILE_PICTURE_REQUEST) {
                val upload = result.data as Upload?
                if (upload != null) {
                    uploadProfilePicture(upload, byteArrayBody)
                }
            } else if (result.action == ResultState.Action.POST_UPLOAD_PICTURE) {
                val data = result.data as Upload?
                if (data != null) {
                    val uploadToken = data.token
                    if (uploadToken != null) {
                        //Poll the upload status
                        getDelayedUploadStatus(uploadToken)
                    } else {
                        resultStateLiveData.postValue(result)
                    }
                } else {
                    resultStateLiveData.postValue(result)
                }
            }
        } else {
            resultStateLiveData.postValue(result)
        }

        //Update screenViewModel
        updateScreenViewModel?.invoke(result)
    }


    //Keep polling while the upload is in progress, otherwise post the result
    suspend fun postViewModelUploadPictureStatusDataToLiveData(result: Result) {
        val data = (result.data as UploadStatus?)
        if (data != null) {
            // Only IN_PROGRESS with a token polls again; any other code, a missing token, or null
            // data is posted as the final result.
            if (data.code == UploadStatus.UploadStatusCode.IN_PROGRESS.code) {
                val uploadToken = data.uploadToken
                if (uploadToken != null) {
                    //Poll the upload status again
                    getDelayedUploadStatus(uploadToken)
                } else {
                    resultStateLiveData.postValue(result)
                }
            } else {
                resultStateLiveData.postValue(result)
            }
        } else {
            //Take this opportunity to pass it as error
            resultStateLiveData.postValue(result)
        }

        //Update screenViewModel
        updateScreenViewModel?.invoke(result)
    }

    suspend fun getDelayedUploadStatus(uploadToken: String) {
        val currentDelay = uploadDelay
        // The first call sets 200 and polls at once; the next waits 200 and sets 200^1.1, about
        // 339 after toLong truncation, and the one after waits 339 and sets about 607. The delay
        // keeps growing for as long as polling continues.
        if (currentDelay == null) {
            //Set default delay
            uploadDelay = 200
        } else {
            //Wait some time
            delay(currentDelay)
            //Exponentially increase the delay
            uploadDelay = currentDelay.toDouble().pow(1.1).toLong()
        }
        //Perform call
        getUploadPictureStatus(uploadToken)
    }
}
