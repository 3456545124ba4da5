/*
 * Drives a three-step upload: a post request to the API yields an Upload descriptor, uploadFile
 * sends the bytes to the URL and method it names, and getUploadStatus polls with its token. API
 * calls go through the data source and are mapped to Result by the parse functions. Only
 * uploadFile talks to the external HTTP client directly, reporting invalid descriptors and network
 * errors to Crashlytics.
 */
package com.zenneto.data.upload

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.Result
import com.zenneto.data.ResultState.Action
import com.zenneto.data.ResultState.Status
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.picture.PictureRepository
import com.zenneto.helper.parser.Parser
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.zenneto.network.NetworkHelper
import com.zenneto.network.userAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.internal.http.HttpMethod
import java.io.IOException

class UploadRepository(private val uploadDataSource: UploadDataSource) {

    suspend fun postUploadThreadAudioRequest(action: Action, distantUserId: Long): Flow<Result<Upload>> {
        return flow {
            emit(parseUploadRequest(uploadDataSource.postUploadThreadAudioRequest(distantUserId), action))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The picture weight check runs before the request; the upload request is only made through
     * the lambda passed to it, with the size-error key used when the body is too large.
     */
    suspend fun postUploadProfilePictureRequest(action: Action, body: RequestBody): Flow<Result<Upload>> {
        return PictureRepository.checkPictureWeightBeforeSending(
            action,
            body,
            "error_picture_upload_maxsize",
            { parseUploadRequest(uploadDataSource.postUploadProfilePictureRequest(), action) }
        ).flowOn(Dispatchers.IO)
    }

    /**
     * Has no flowOn, so the blocking execute call runs on the collector's dispatcher. Blank url or
     * method emits an error, while a non-2xx response or IOException emits a failure.
     */
    fun uploadFile(action: Action, upload: Upload, requestBody: RequestBody): Flow<Result<Upload>> {
        return flow {
            val uploadURI = upload.url
            val uploadMethod = upload.method

            // Checking if URI and method are neither null nor blank
            if (uploadURI == null || uploadURI.isBlank() || uploadMethod == null || uploadMethod.isBlank()) {
                val message = "Upload failed: Invalid upload parameters"
                FirebaseCrashlyticsHelper.logError("UploadRepository/uploadFile: $action", Exception(message))
                emit(Result.error(action = action, message = AumApp.getString(R.string.error)))
                return@flow
            }

            val request = Request.Builder()
                .url(uploadURI)
                .method(uploadMethod, if (HttpMethod.requiresRequestBody(uploadMethod)) requestBody else null)
                .headers(Headers.Builder().apply {
                    // User-Agent is added first, and the descriptor's headers are appended after
                    // it without replacing it.
                    add("User-Agent", userAgent)
                    upload.headers?.let { headers ->
                        headers.forEach { headerString ->
                            if (headerString.isNotEmpty() || headerString.isNotBlank()) {
                                // Each entry is parsed as a single "Name: value" line; empty
                                // entries are skipped.
                                add(headerString)
                            }
                        }
                    }
                }.build())

            try {
                val response = NetworkHelper.externalHttpClient.newCall(request.build()).execute()

                // Checking if request is successful
                if (response.isSuccessful) {
                    // The same descriptor is emitted back on success so the caller still holds its
                    // token for getUploadStatus.
                    emit(Result.success(data = upload, action = action))
                } else {
                    emit(Result.failure(action = action, message = AumApp.getString(R.string.error)))
                }

            } catch (e: IOException) {
                FirebaseCrashlyticsHelper.logError("UploadRepository/uploadFile: $action", e)
                emit(Result.failure(action = action, message = AumApp.getString(R.string.error)))
            }
        }
    }

    suspend fun getUploadStatus(uploadToken: String, action: Action): Flow<Result<UploadStatus>> {
        return flow {
            emit(parseUploadStatus(uploadDataSource.getUploadStatus(uploadToken), action, uploadToken))
        }.flowOn(Dispatchers.IO)
    }

    fun parseUploadRequest(result: Result<ApiReturn>, action: Action): Result<Upload> {
        return when (result.status) {
            // Only the first parsed upload is kept, and first() throws if the parsed list is
            // empty; a null payload gives null data.
            Status.SUCCESS -> Result.success(
                data = result.data?.data?.let { Parser.parseUploads(it).first() },
                action = action,
                message = result.data?.meta?.message
            )
            else -> result.updateAndRetrieve<Upload>(action = action)
        }
    }

    /**
     * uploadToken is handed to the parser along with the first item of the response.
     */
    fun parseUploadStatus(result: Result<ApiReturn>, action: Action, uploadToken: String): Result<UploadStatus> {
        return when(result.status) {
            Status.SUCCESS -> Result.success(
                data = result.data?.firstItem?.let { Parser.parseUploadStatus(it, uploadToken) },
                action = action,
                message = result.data?.meta?.message
            )
            else -> result.updateAndRetrieve<UploadStatus>(action = action)
        }
    }

    companion object
}
