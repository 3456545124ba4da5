/*
 * Each method here wraps one user-related API call in the injected callback's getResponse, so
 * callers get back whatever that helper returns instead of calling the service directly. Five of
 * the six calls pass the tracking header's JSON string as the first argument, followed by the
 * target user's id.
 */
package com.talravan.data.user

import javax.inject.Inject
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService
import java.util.HashMap

class UserDataSource @Inject constructor(private val apiService: ApiService,private val callback: BaseSuspendCallback) {

    /**
     * The silent flag is sent to the API as the integer 1 when true and 0 when false, and the
     * nullable userId is passed through unchanged.
     */
    suspend fun getUser(
        userId: String?,
        fieldsAndIncludes: HashMap<String, String>,
        silent: Boolean,
        trackHeader: BiTrackerHelper.Track) = callback.getResponse { apiService.getUser(trackHeader.jsonString, userId, fieldsAndIncludes, if (silent) 1 else 0) }

    /**
     * Unlike the other calls here, blocking sends no tracking header, only the user id.
     */
    suspend fun blockUser(userId: String) = callback.getResponse { apiService.blockUser(userId) }

    suspend fun postReportReason(distantUserId: String, reportReasonId: String, trackHeader: BiTrackerHelper.Track) =
        callback.getResponse { apiService.postReportReason(trackHeader.jsonString,distantUserId, reportReasonId) }

    suspend fun postCharm(distantUserId: String, trackHeader: BiTrackerHelper.Track) =
        callback.getResponse { apiService.postCharm(trackHeader.jsonString, distantUserId) }

    suspend fun refuseCharm(distantUserId: String, trackHeader: BiTrackerHelper.Track) =
        callback.getResponse { apiService.refuseCharm(trackHeader.jsonString, distantUserId) }

    suspend fun postVisit(distantUserId: String, trackHeader: BiTrackerHelper.Track) =
        callback.getResponse { apiService.postVisits(trackHeader.jsonString, distantUserId) }
}
