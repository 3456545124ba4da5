/*
 * Forwards each result of a push-settings post unchanged to resultStateLiveData and leaves the
 * shown entity alone.
 */
package com.talravan.data.notification.pushSettings

import com.talravan.data.Result
import kotlinx.coroutines.flow.FlowCollector

class PostPushSettingsCollector(
    private val model: PushSettingsDataViewModel
) : FlowCollector<Result> {
    override suspend fun emit(value: Result) {
        model.resultStateLiveData.postValue(value)
    }


}
