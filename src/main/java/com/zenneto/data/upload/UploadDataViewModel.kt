/*
 * Drives two upload flows through UploadRepository: thread audio, which reports back through
 * callbacks, and profile pictures, which post their results to resultStateLiveData. The Upload
 * handed to onSuccess by postUploadThreadAudioRequest is the type uploadThreadAudioFile takes. For
 * pictures, a successful request step starts uploadProfilePicture with the same body. If that
 * upload returns a token, the status is polled until it is no longer in progress. The shared
 * uploadDelay drives the wait between polls and is reset at each new picture request.
 */
package com.zenneto.data.upload

import androidx.lifecycle.viewModelScope
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.helper.notification.NotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.math.pow

class UploadDataViewModel(
    private val uploadRepository: UploadRepository
) : BaseDataViewModel<Any>() {
    companion object

    fun postUploadThreadAudioRequest(
        distantUserId: Long,
        onSuccess: ((file: Upload) -> Unit),
        onFailure: (() -> Unit)
    ) {
        viewModelScope.launch {
            uploadRepository.postUploadThreadAudioRequest(
                ResultState.Action.POST_UPLOAD_THREAD_AUDIO_REQUEST,
                distantUserId
            ).collect {
                val files = it.data
                // Each emission calls exactly one callback, so a non-success status, or a success
                // whose data is not an Upload, goes to onFailure.
                if (it.status == ResultState.Status.SUCCESS && files is Upload) {
                    onSuccess.invoke(files)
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
        onFailure: () -> Unit = {}
    ) {
        // Runs outside viewModelScope, so the upload and its callbacks go on after the view
        // model is cleared, and they run on an IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            uploadRepository.uploadFile(ResultState.Action.POST_UPLOAD_AUDIO, upload, requestBody)
                .collect {
                    if (it.status == ResultState.Status.SUCCESS) {
                        onSuccess.invoke()
                    } else {
                        // The notification appears only for a non-empty error message, but
                        // onFailure runs in either case.
                        if (it.errorMessage != null && it.errorMessage!!.isNotEmpty()) {
                            NotificationHelper.displayNotification(it.errorMessage)
                        }
                        onFailure.invoke()
                    }
                }
        }
    }

    fun postUploadProfilePictureRequest(pictureByteArray: ByteArray, mediaType: String) {
        val body = pictureByteArray.toRequestBody(mediaType.toMediaTypeOrNull());
        // Resetting here makes the first status poll of this upload run without waiting and
        // restarts the backoff at 200 ms.
        uploadDelay = null
        viewModelScope.launch {
            uploadRepository.postUploadProfilePictureRequest(
                ResultState.Action.POST_UPLOAD_PROFILE_PICTURE_REQUEST,
                body
            ).collect { uploadResult ->
                postViewModelUploadDataToLiveData(uploadResult.getCleanedResult(), body)
            }
        }
    }

    fun uploadProfilePicture(upload: Upload, requestBody: RequestBody) {
        // Like the audio upload, this runs outside viewModelScope, so result handling and the
        // first poll delay happen on an IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            uploadRepository.uploadFile(
                    ResultState.Action.POST_UPLOAD_PICTURE,
                    upload,
                    requestBody
                )
                .collect { uploadResult ->
                    postViewModelUploadDataToLiveData(uploadResult.getCleanedResult(), requestBody)
                }
        }
    }

    fun getUploadPictureStatus(uploadToken: String) {
        viewModelScope.launch {
            uploadRepository.getUploadStatus(
                uploadToken,
                ResultState.Action.GET_UPLOAD_STATUS
            ).collect { uploadResult ->
                postViewModelUploadPictureStatusDataToLiveData(uploadResult.getCleanedResult())
            }
        }
    }

    private suspend fun postViewModelUploadDataToLiveData(
        uploadResult: Result<Upload>,
        body: RequestBody
    ) {
        if (uploadResult.status == ResultState.Status.SUCCESS) {
            // The action tells which step produced the result: the request step or the file
            // upload.
            if (uploadResult.action == ResultState.Action.POST_UPLOAD_PROFILE_PICTURE_REQUEST) {
                // The body is passed along so the file upload sends the same bytes that the
                // request step was made for.
                uploadResult.data?.also { uploadProfilePicture(it, body) }
            } else if (uploadResult.action == ResultState.Action.POST_UPLOAD_PICTURE) {
                uploadResult.data?.also { files ->
                    if (files.token != null) {
                        // A token means the server is still processing, so polling starts. Without
                        // a token, or without data, the result is posted as final.
                        getDelayedUploadStatus(files.token!!)
                    } else {
                        resultStateLiveData.postValue(uploadResult)
                    }
                } ?: run {
                    resultStateLiveData.postValue(uploadResult)
                }
            }
        } else {
            // A failure from either step is posted as is and ends the chain.
            resultStateLiveData.postValue(uploadResult)
        }
    }

    private suspend fun postViewModelUploadPictureStatusDataToLiveData(result: Result<UploadStatus>) {
        result.data?.also { files ->
            if (files.code == UploadStatus.UploadStatusCode.IN_PROGRESS.code) {
                if (files.uploadToken != null) {
                    getDelayedUploadStatus(files.uploadToken!!)
                } else {
                    resultStateLiveData.postValue(result)
                }
            } else {
                resultStateLiveData.postValue(result)
            }
        } ?: run {
            resultStateLiveData.postValue(result)
        }
    }

    /**
     * Null means no poll has happened since the last picture request.
     */
    private var uploadDelay: Long? = null

    // Polls the upload status again, growing the wait before each further poll
    private suspend fun getDelayedUploadStatus(uploadToken: String) {
        // Example: the first call sets 200 and polls at once. The next waits 200 ms and sets
        // 200^1.1 ≈ 340. The one after waits 340 ms and sets about 609.
        uploadDelay?.also {
            delay(it)
            uploadDelay = (it.toDouble().pow(1.1)).toLong()
        } ?: run {
            uploadDelay = 200L
        }
        // Each poll is a new coroutine in viewModelScope, so further polling stops once the view
        // model is cleared.
        getUploadPictureStatus(uploadToken)
    }
}
