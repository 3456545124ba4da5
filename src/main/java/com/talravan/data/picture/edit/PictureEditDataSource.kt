/*
 * Wraps each picture call of the injected ApiService in the shared callback's getResponse, so
 * every suspend method returns whatever that wrapper yields for its request.
 */
package com.talravan.data.picture.edit

import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import javax.inject.Inject

class PictureEditDataSource @Inject constructor(private val apiService: ApiService, private val callback: BaseSuspendCallback) {

    suspend fun getPictureConfig() = callback.getResponse { apiService.getPictureConfig() }

    suspend fun postPictureCover(pictureId: String) = run {
        // The cover marker goes as a plain-text request body part next to the picture id, rather
        // than as a path value.
        val coverPicProp = "cover".toRequestBody("text/plain".toMediaTypeOrNull())
        callback.getResponse { apiService.postCoverPicture(pictureId, coverPicProp) }
    }

    suspend fun getPictures() = callback.getResponse { apiService.getPictures() }

    suspend fun deletePicture(pictureId: String) = callback.getResponse { apiService.deletePicture(pictureId) }

    companion object
}
