/*
 * Emits a user for the astro feature, fetching from userDataSource only when the astro data is
 * incomplete and otherwise emitting the given user unchanged.
 */
package com.talravan.data.user

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.helper.tracking.bi.BiTrackerHelper
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun UserRepository.getUserMagicModeAstrolove(
    collector: FlowCollector<Result>,
    user: UserEntity?,
    action: ResultState.Action,
    fieldsAndIncludes: HashMap<String, String>,
    silent: Boolean,
    trackHeader: BiTrackerHelper.Track
) {
    // A null user or one lacking either astroPercent or astroText is fetched; a null user passes a
    // null id.
    if (user?.fields?.astroPercent == null || user.fields?.astroText == null) {
        collector.emit(Result.loading(false, action))
        val result = userDataSource.getUser(
            user?.id,
            fieldsAndIncludes,
            silent,
            trackHeader
        )
        collector.emit(parseUser(result, action))
    } else {
        collector.emit(Result.success(user, null, action))
    }
}
