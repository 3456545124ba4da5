/*
 * Exposes the picture endpoints of ApiService as suspend calls, each wrapped in
 * callback.getResponse, which turns the network response into a Result. The class keeps no state
 * of its own beyond its two injected collaborators, so calls can be made in any order.
 */
package com.zenneto.data.picture

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.api.ApiReturnObject
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class PictureDataSource(
    private val apiService: ApiService,
    private val callback: BaseSuspendCallback
) {

    /**
     * Only this call yields an ApiReturnObject; every other method yields an ApiReturn.
     */
    suspend fun getPictureConfig() : Result<ApiReturnObject> =
        callback.getResponse {
            apiService.getPictureConfig()
        }

    suspend fun postPictureCover(pictureId: String): Result<ApiReturn> {
        // The body is the fixed plain-text word "cover" with a text/plain media type, sent along
        // with the picture id.
        val data: RequestBody = "cover".toRequestBody("text/plain".toMediaTypeOrNull())
        return callback.getResponse {
            apiService.postCoverPicture(pictureId, data)
        }
    }

    suspend fun getPictures(): Result<ApiReturn> =
        callback.getResponse {
            apiService.getPictures()
        }

    suspend fun deletePicture(pictureId: String): Result<ApiReturn> =
        callback.getResponse {
            apiService.deletePicture(pictureId)
        }

    suspend fun postSmartChoice(isActive: Boolean): Result<ApiReturn> =
        callback.getResponse {
            // One flag picks between two endpoints: true posts smart choice, and false deletes it.
            if (isActive)
                apiService.postSmartchoice()
            else
                apiService.deleteSmartchoice()

        }

    companion object {

    }

}
