/*
 * Emits a refresh-style loading result, runs the search call for a user type and query with
 * tracking, then emits the parsed list keyed by the user type.
 */
package com.talravan.data.user.userlist

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.helper.tracking.bi.BiTrackerHelper
import kotlinx.coroutines.flow.FlowCollector

suspend fun getUserListMagicSearchFlow(
    collector: FlowCollector<Result>,
    action: ResultState.Action,
    repository: UserListRepository,
    userType: String,
    query: String,
    trackHeader: BiTrackerHelper.Track
) {
    // This flow never checks for a stored list before calling the API.
    collector.emit(Result.loadingRefresh(action))
    val apiReturn = repository.getUserListApiCall(
        userType, query, action,
        track = trackHeader
    )
    collector.emit(repository.parseUserList(apiReturn, action, userType, true))
}
