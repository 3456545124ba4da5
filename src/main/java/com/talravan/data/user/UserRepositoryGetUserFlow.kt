/*
 * Emits user results into the collector, choosing the path by whether fieldsAndIncludes holds a
 * non-empty "fields[user]" entry. With one, the given user is emitted at once and then the remote
 * fetch result parsed by parseUser; without one, the userDao copy is emitted instead. Values
 * arrive in order, so collectors see the given user before the fetched one.
 */
package com.talravan.data.user

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.helper.tracking.ActivityScoreHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun UserRepository.getUserFlow(
    collector: FlowCollector<Result>,
    user: UserEntity,
    fieldsAndIncludes: HashMap<String, String>?,
    action: ResultState.Action,
    trackHeader: BiTrackerHelper.Track,
    isFirstInit: Boolean
) {
    if (fieldsAndIncludes != null && !fieldsAndIncludes["fields[user]"].isNullOrEmpty()) {
        // Add point for visit
        if (!user.needSilent) ActivityScoreHelper.addPointForActivityScore(
            ActivityScoreHelper.ActivityScoreAction.VISIT
        )
        collector.emit(Result.success(user, null, action))
        // A user that already has a profile skips the loading value and goes straight from success
        // to the fetch result.
        if (user.profile == null) collector.emit(Result.loading(false, action))
        val result = userDataSource.getUser(
            user.id, fieldsAndIncludes, user.needSilent,
            trackHeader
        )
        collector.emit(parseUser(result, action))
    } else {
        val entity = userDao.get(user.id)
        collector.emit(Result.success(entity, null, action))
        // The dao copy is final here; loading follows only on first init.
        if (isFirstInit) collector.emit(Result.loading(false, action))
    }
}
