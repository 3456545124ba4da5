/*
 * Turns successful rating results into UpdateRating events on the view model.
 */
package com.zenneto.data.account

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.user.rating.Rating
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events
import kotlinx.coroutines.flow.FlowCollector

class GetAccountRatingsCollector(private val model: AccountDataViewModel) : FlowCollector<Result<Rating>> {

    override suspend fun emit(result: Result<Rating>) {
        // Results with any other status are dropped without notice, and result.data is passed on
        // exactly as it is.
        if (result.status == ResultState.Status.SUCCESS) {
            model.eventsLiveData.postValue(Event(Events.UpdateRating(result.data)))
        }
    }
}
