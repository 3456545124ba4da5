/*
 * Wraps the upload data source in flows that turn raw API results into Results tagged with the
 * caller's action. A request method returns an upload descriptor, which is the first Upload parsed
 * from a successful response. uploadFile then sends the bytes to that descriptor's URL, using its
 * method and headers, through the external HTTP client. getUploadStatus reports on an upload by
 * its token. A non-success result from the data source is not parsed; it goes through
 * updateAndRetrieve with the new action.
 */
package com.talravan.data.upload

import javax.inject.Inject
import com.talravan.App
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.Result.Companion.error
import com.talravan.data.Result.Companion.failure
import com.talravan.data.Result.Companion.success
import com.talravan.data.ResultState.Action
import com.talravan.data.ResultState.Status.SUCCESS
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.picture.edit.PictureEditRepository
import com.talravan.helper.DebugFeature
import com.talravan.helper.parser.Parser.parseUploadStatus
import com.talravan.helper.parser.Parser.parseUploads
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.network.NetworkHelper
import com.talravan.network.userAgent
import java.io.IOException
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.internal.http.HttpMethod

class UploadRepository @Inject constructor(private val uploadDataSource: UploadDataSource) {
    
    /**
     * The request lambda is passed to PictureEditRepository's weight check together with
     * pictureContent and an error key, so whether and when the request is sent is decided there.
     */
    suspend fun postUploadProfilePictureRequest(action: Action, pictureContent: RequestBody): Flow<Result> =
        PictureEditRepository.checkPictureWeightBeforeSending(action, pictureContent, "error_picture_upload_maxsize",
            { uploadDataSource.postUploadProfilePictureRequest().parseUploadRequest(action) }).flowOn(IO)

    suspend fun postUploadThreadAudioRequest(action: Action, distantUserId: String): Flow<Result> = flow {
        emit(
            uploadDataSource.postUploadThreadAudioRequest(distantUserId)
                .parseUploadRequest(action)
        )
    }.flowOn(IO)

    /**
     * This flow has no flowOn, unlike the others, so the blocking execute call runs in the
     * collector's context.
     */
    fun uploadFile(action: Action, upload: Upload, requestBody: RequestBody): Flow<Result> = flow {
        val url = upload.url
        val requestMethod = upload.method
        // A blank URL or method is logged and emitted as an error rather than a failure, and the
        // flow ends without sending anything.
        if (url.isBlank() || requestMethod.isBlank()) {
            FirebaseCrashlyticsHelper.logError(DebugFeature.UPLOAD, "${UploadRepository::class.simpleName}/uploadFile: $action", Exception("Upload failed: Invalid upload parameters"))
            emit(error(errorMessage = App.getString(R.string.error), action = action))
            return@flow
        }

        val requestBuilder = Request.Builder()
            .url(url)
            .method(requestMethod, if (HttpMethod.requiresRequestBody(requestMethod)) requestBody else null)

        val headersBuilder = Headers.Builder()
        // Headers.Builder.add appends, so a descriptor header also named User-Agent becomes a
        // second value instead of replacing this one.
        headersBuilder.add("User-Agent", userAgent)
        upload.headers?.forEach {
            // Each entry is a whole header line, which add(String) splits into a name and a value.
            if (it.isNotEmpty() || it.isNotBlank()) headersBuilder.add(it)
        }

        requestBuilder.headers(headersBuilder.build())
        try {
            val response = NetworkHelper.externalHttpClient.newCall(requestBuilder.build()).execute()
            // Any 2xx code emits success carrying the same Upload that was passed in. The response
            // body is not read.
            if (response.isSuccessful) emit(success(data = upload, action = action))
            else emit(failure(action = action, errorMessage = App.getString(R.string.error)))
        } catch (exception: IOException) {
            // Only IOException is caught here; it is logged and emitted as a failure.
            FirebaseCrashlyticsHelper.logError(DebugFeature.UPLOAD, "${UploadRepository::class.simpleName}/uploadFile: $action", exception)
            emit(failure(action = action, errorMessage = App.getString(R.string.error)))
        }
    }

    suspend fun getUploadStatus(uploadToken: String, action: Action): Flow<Result> = flow {
        emit(uploadDataSource.getUploadStatus(uploadToken).parseUploadStatus(action, uploadToken))
    }.flowOn(IO)

    //region PARSING FUNCTIONS
    private fun Result.parseUploadRequest(action: Action) =
            when (this.status) {
                SUCCESS -> {
                    // If the body or its data is null, the result is still a success, with a null
                    // upload.
                    val data = this.data as ApiReturnDto?
                    val upload = data?.data?.let { parseUploads(it) }?.first()
                    success(data = upload, action = action, successMessage = data?.meta?.message)
                }
                else -> this.updateAndRetrieve(action = action)
            }

    private fun Result.parseUploadStatus(action: Action, uploadToken: String) =
            when (this.status) {
                SUCCESS -> {
                    val data = this.data as ApiReturnDto?
                    val uploadStatus = data?.firstData?.let { parseUploadStatus(it) }?.copy(uploadToken = uploadToken)
                    success(data = uploadStatus, action = action, successMessage = data?.meta?.message)
                }
                else -> this.updateAndRetrieve(action = action)
            }
    //endregion

    companion object
}
