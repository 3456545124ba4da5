/*
 * Runs the ninja API calls on the IO dispatcher and turns each outcome into a flow that emits one
 * Result. On success, it also records the change with the reward repository.
 */
package com.talravan.data.ninja

import javax.inject.Inject

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.reward.RewardRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class NinjaRepository @Inject constructor(private val ninjaDataSource: NinjaDataSource,
                      private val rewardRepository: RewardRepository) {

    fun postNinja(action: ResultState.Action): Flow<Result> =
            flow {
                emit(parseNinja(ninjaDataSource.postNinja(), action, isPost = true))
            }.flowOn(Dispatchers.IO)

    fun deleteNinja(action: ResultState.Action): Flow<Result> =
            flow {
                emit(parseNinja(ninjaDataSource.deleteNinja(), action, isPost = false))
            }.flowOn(Dispatchers.IO)


    suspend fun parseNinja(result: Result, action: ResultState.Action, isPost: Boolean) =
            if (result.status == ResultState.Status.SUCCESS) {
                rewardRepository.storeNinjaActivity(isPost)
                // On success, the data is the direction flag: a post gives true and a delete gives
                // false, and the view model writes this into isNinjaEnabled.
                Result.success(data = isPost, action = action)
            }
            else result.updateAndRetrieve(action = action)

}
