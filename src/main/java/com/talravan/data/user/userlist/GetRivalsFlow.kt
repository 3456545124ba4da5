/*
 * Emits a distant user's rivals to the collector: the repository's stored list when one exists,
 * otherwise a fetch from the data source parsed under the same key.
 */
package com.talravan.data.user.userlist

import com.talravan.data.Result
import com.talravan.data.ResultState
import kotlinx.coroutines.flow.FlowCollector

suspend fun getRivalsFlow(
    collector: FlowCollector<Result>,
    distantUserId: String,
    repository: UserListRepository,
    action: ResultState.Action
) {
    val key = "user_rivals$distantUserId"
    // Cached rivals are served directly; otherwise they are loaded from the API
    val userList = repository.getUsers(key)
    // A null list and an empty list are both treated as a miss, so an empty rival list is fetched
    // again each time.
    if (!userList.isNullOrEmpty()) {
        collector.emit(Result.success(userList, action = action))
    } else {
        collector.emit(Result.loading(action = action))
        val apiReturn = repository.userListDataSource.getRivals(distantUserId)
        collector.emit(repository.parseUserList(apiReturn, action, key))
    }
}
