/*
 * Gives suspend access to the user endpoints of ApiService. Each method builds its API call inside
 * a lambda and hands it to callback.getResponse, which returns a Result<ApiReturn>. The methods
 * keep no state of their own. Methods that take a Track send its jsonString as the first argument.
 * blockUser is the only method that sends no header.
 */
package com.zenneto.data.user

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.network.TrackerHelper.Track
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService

class UserDataSource(val apiService: ApiService, val callback: BaseSuspendCallback) {

    /**
     * A null trackHeader sends a null header value, because of the safe call.
     */
    suspend fun getUser(
        userId: Long?,
        fieldsAndIncludes: HashMap<String, String>,
        silent: Boolean,
        trackHeader: Track?
    ): Result<ApiReturn> {
        return callback.getResponse {
            // The silent flag is sent as an integer, 1 for true and 0 for false.
            apiService.getUser(trackHeader?.jsonString, userId, fieldsAndIncludes, if (silent) 1 else 0)
        }
    }

    suspend fun blockUser(userId: Long): Result<ApiReturn> {
        return callback.getResponse { apiService.blockUser(userId) }
    }

    /**
     * Both ids may be null and are passed through as they are, unchecked.
     */
    suspend fun postReportReason(
        distantUserId: Long?,
        reportReasonId: Long?,
        trackHeader: Track
    ): Result<ApiReturn> {
        return callback.getResponse {
            apiService.postReportReason(
                trackHeader.jsonString,
                distantUserId = distantUserId,
                reportReasonId = reportReasonId
            )
        }
    }

    suspend fun postCharm(
        distantUserId: Long,
        trackHeader: Track
    ): Result<ApiReturn> {
        return callback.getResponse {
            apiService.postCharm(
                trackHeader.jsonString,
                distantUserId = distantUserId
            )
        }
    }

    suspend fun authorizeContactUser(
        distantUserId: Long,
        trackHeader: Track
    ): Result<ApiReturn> {
        return callback.getResponse {
            apiService.authorizeContactUser(
                trackHeader.jsonString,
                distantUserId = distantUserId
            )
        }
    }

    suspend fun acceptCharm(
        distantUserId: Long,
        trackHeader: Track
    ): Result<ApiReturn> {
        return callback.getResponse {
            apiService.acceptCharm(
                trackHeader.jsonString,
                distantUserId = distantUserId
            )
        }
    }

}
