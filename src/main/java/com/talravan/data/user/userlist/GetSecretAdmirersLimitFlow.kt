/*
 * Emits a loading result, then fetches the secret admirers limit for the given charm count and
 * emits either the parsed limit or the call's own non-success result, updated with this action.
 */
package com.talravan.data.user.userlist

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.api.ApiReturnDto
import com.talravan.helper.parser.Parser
import kotlinx.coroutines.flow.FlowCollector

suspend fun getSecretAdmirersLimitFlow(
    collector: FlowCollector<Result>,
    action: ResultState.Action,
    repository: UserListRepository,
    treatedCharms: Int
) {
    collector.emit(Result.loading(action = action))
    val apiReturn = repository.userListDataSource.getSecretAdmirersLimit(treatedCharms)
    when (apiReturn.status) {
        ResultState.Status.SUCCESS -> {
            val firstData = (apiReturn.data as? ApiReturnDto)?.firstData
            // A missing payload, missing first data or an unparsable limit all become 0, so the
            // success branch still emits a value.
            val value = firstData?.let { Parser.parseLimit(it)?.value } ?: 0
            collector.emit(Result.success(value, action = action))
        }
        else -> collector.emit(apiReturn.updateAndRetrieve(action = action))
    }
}
