/*
 * Picks one of three ways to fetch more users for key. Swipe options force a new API call.
 * Otherwise the stored next URL is followed. With no URL, the only refetch is of a visits list
 * without visible users under the hidden filter. The two main paths emit a loading Result, then
 * the Result of parseUserList.
 */
package com.talravan.data.user.userlist

import com.talravan.data.Result
import com.talravan.data.ResultState.Action
import com.talravan.data.user.UserEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads the next page of a user list and emits each stage as a Result; returns without emitting
 * anything when there is no next URL and no refetch applies.
 */
suspend fun FlowCollector<Result>.getUserListNextFlow(
    swipeOptions: SwipeOptions?,
    userListRepository: UserListRepository,
    key: String,
    action: Action,
) {
    // Swipe options take priority over the stored next URL and trigger a fresh API call with their
    // exclusions.
    if (swipeOptions != null) {
        // Loading is emitted before the call so that collectors can show progress while it runs.
        emit(Result.loading(true, action))
        val swipeResult =
            userListRepository.getUserListApiCall(key, options = swipeOptions)

        emit(userListRepository.parseUserList(swipeResult, action, key, excludeIds = swipeOptions.excludeIds))
        return
    }

    val url = userListRepository.utilNextUrlRepository.getNextUrl(key)
    // A null next URL means pagination is exhausted for this key.
    if (url == null) {
        val currentUserList: List<UserEntity>? = userListRepository.getUsers(key)
        // A null list counts as having no visible users.
        val containVisibleUsers = currentUserList?.any { !it.isHidden } ?: false
        // No visible user left in the visits list: load it again without the hidden filter
        if (!containVisibleUsers) {
            // Only this key and action qualify; any other list without a next URL ends here with
            // nothing emitted.
            if (key == "user_visits" && action == Action.GET_USERS_FILTER_HIDDEN) {
                val nonHiddenResult =
                    userListRepository.getUserListApiCall(key, action = Action.GET_USERS_FILTER_NON_HIDDEN)
                // This path emits no loading Result first, and its Result carries the non-hidden
                // action instead of the one passed in.
                emit(userListRepository.parseUserList(nonHiddenResult, Action.GET_USERS_FILTER_NON_HIDDEN, key, false))
            }
        }
        return
    }

    emit(Result.loading(true, action))
    // The stored URL goes straight to the data source instead of through getUserListApiCall, so
    // swipe options play no part here.
    val result = userListRepository.userListDataSource.getNext(url)

    emit(userListRepository.parseUserList(result, action, key))
}
