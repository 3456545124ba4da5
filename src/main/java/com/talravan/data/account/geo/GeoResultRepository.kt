/*
 * Fetches city autocomplete results through the data source inside a cold flow on the IO
 * dispatcher and emits one reshaped Result per collection. On success the payload is replaced with
 * parsed cities, or the Result becomes an error; other statuses only get the action attached.
 */
package com.talravan.data.account.geo

import javax.inject.Inject
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.api.ApiReturnDto
import com.talravan.helper.parser.Parser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GeoResultRepository @Inject constructor(
    private val geoResultDataSource: GeoResultDataSource
) {

    /**
     * Nothing is requested until the flow is collected, and each new collector triggers its own
     * network call.
     */
    fun getCitiesAutocomplete(
        endpoint: String,
        query: String
    ): Flow<Result> = flow {
        emit(parseCitiesAutocomplete(geoResultDataSource.getCitiesAutocomplete(
            endpoint,
            query
        ), ResultState.Action.GET_CITIES_AUTOCOMPLETE))
    }.flowOn(Dispatchers.IO)

    fun parseCitiesAutocomplete(result: Result, action: ResultState.Action): Result {
        return when (result.status) {
            ResultState.Status.SUCCESS -> {
                // Cities is null when the Result has no payload or the payload's data field is
                // null, which leads to the error Result below.
                val cities =
                    (result.data as ApiReturnDto?)?.data?.let {
                        Parser.parseCitiesAutocomplete(it)
                    }
                cities?.let { result.updateAndRetrieve(it, action) }
                    ?: Result.error(
                        action = action,
                        errorMessage = null,
                        showNotification = true
                    )
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }
}
