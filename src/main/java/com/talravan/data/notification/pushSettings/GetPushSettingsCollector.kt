/*
 * Passes each result of a push-settings fetch through the view model's getCleanedResult, then
 * publishes it with updateLiveData.
 */
package com.talravan.data.notification.pushSettings

import com.talravan.data.Result
import kotlinx.coroutines.flow.FlowCollector

class GetPushSettingsCollector(
    private val model: PushSettingsDataViewModel
) : FlowCollector<Result> {
    override suspend fun emit(value: Result) {
        model.updateLiveData(model.getCleanedResult(value))
    }

}
