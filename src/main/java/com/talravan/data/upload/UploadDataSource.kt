/*
 * Wraps the upload endpoints in callback.getResponse, which turns each API call into the app's
 * response result. Both upload requests make the same postUploadRequest call and differ only in
 * target path and MIME type. getUploadStatus then polls by upload token.
 */
package com.talravan.data.upload

import javax.inject.Inject
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

/**
 * Asks the server where to send a file (POST upload) and polls how the upload went (GET
 * upload/status); the file itself is sent by UploadRepository.uploadFile.
 */
class UploadDataSource @Inject constructor(private val apiService: ApiService, private val callback: BaseSuspendCallback) {

    suspend fun postUploadProfilePictureRequest() = callback.getResponse {
        apiService.postUploadRequest("pictures", "image/jpeg")
    }

    /**
     * The audio goes into the thread with the distant user.
     */
    suspend fun postUploadThreadAudioRequest(distantUserId: String) = callback.getResponse {
        apiService.postUploadRequest("threads/$distantUserId/audio", "audio/mp4")
    }

    suspend fun getUploadStatus(uploadToken: String) = callback.getResponse {
        apiService.getUploadStatus(uploadToken)
    }
}
