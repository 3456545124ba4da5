package com.zenneto.data.account

import com.zenneto.data.Result
import kotlinx.coroutines.flow.FlowCollector

class GetAccountCollector(private val model: AccountDataViewModel) : FlowCollector<Result<Account>> {

    override suspend fun emit(result: Result<Account>) {
        // Every result is cleaned, then pushed to live data, with no status filtering.
        model.updateLiveData(model.getCleanedResult(result))
    }
}
