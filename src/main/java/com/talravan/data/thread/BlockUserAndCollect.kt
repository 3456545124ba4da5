/*
 * Blocks the given user through the user repository and, for each emitted result, releases that
 * user's BLOCK button lock before forwarding the result to the view model.
 */
package com.talravan.data.thread

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.user.UserEntity
import com.talravan.helper.ActionLimiterHelper
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ThreadDataViewModel.blockUserAndCollect(distantUser: UserEntity) {

    val distantUserId = distantUser.id
    userRepository.blockUserAndGetThread(ResultState.Action.BLOCK_USER, distantUserId).collect(object: FlowCollector<Result> {
        override suspend fun emit(result: Result) {
            ActionLimiterHelper.releaseButton(distantUserId, "BLOCK")
            updateLiveData(result)
        }
    })
}
