/*
 * Turns each DeviceDataSource call into a cold Flow that emits one Result tagged with the caller's
 * action. Nothing runs until the flow is collected, and the network call then runs on
 * Dispatchers.IO.
 */
package com.talravan.data.device

import javax.inject.Inject
import com.talravan.data.Result
import com.talravan.data.ResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DeviceRepository @Inject constructor(private val deviceDataSource: DeviceDataSource) {

    fun postDevice(action: ResultState.Action, pushToken: String?, appsFlyerId: String?): Flow<Result> = flow{
        val netResult = deviceDataSource.postDevice(pushToken, appsFlyerId)
        when(netResult.status)
        {
            ResultState.Status.SUCCESS -> {
                // On success the response data is dropped, and the emitted Result carries null
                // data and only the action.
                emit(Result.success(data = null, action = action))
            }
            else -> {
                // Other statuses keep the source Result, passed through updateAndRetrieve so it
                // carries the given action.
                emit(netResult.updateAndRetrieve(action = action))
            }
        }
    }.flowOn(Dispatchers.IO)

    fun deleteDevice(action: ResultState.Action, token: String): Flow<Result> = flow{
        val netResult = deviceDataSource.deleteDevice(token)
        when(netResult.status)
        {
            ResultState.Status.SUCCESS -> {
                emit(Result.success(data = null, action = action))
            }
            else -> {
                emit(netResult.updateAndRetrieve(action = action))
            }
        }
    }.flowOn(Dispatchers.IO)
}
