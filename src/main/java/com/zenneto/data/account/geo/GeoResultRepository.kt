/*
 * Wraps country, region and city lookups from GeoResultDataSource in flows that emit once on the
 * IO dispatcher. Each getter fetches a raw ApiReturn result and passes it to the parse method for
 * its level, tagged with an Action. A successful payload is parsed under a type key, and only
 * country lists are also written to GeoResultDao. Non-success results pass through with the action
 * attached. A missing or unparsable payload becomes an error that carries the API meta message.
 */
package com.zenneto.data.account.geo

import com.zenneto.data.Result
import com.zenneto.data.ResultState.Action
import com.zenneto.data.ResultState.Status
import com.zenneto.data.api.ApiReturn
import com.zenneto.helper.parser.ParserGeo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GeoResultRepository(val geoResultDataSource: GeoResultDataSource) {

    /**
     * The data source call runs inside the flow builder, so flowOn moves it to Dispatchers.IO
     * whatever context the collector uses.
     */
    suspend fun getCountries(): Flow<Result<List<GeoResult>>> = flow {
        emit(parseCountries(geoResultDataSource.getCountries(), Action.GET_COUNTRIES))
    }.flowOn(Dispatchers.IO)

    suspend fun getRegions(country: String): Flow<Result<List<GeoResult>>> = flow {
        emit(parseRegions(geoResultDataSource.getRegions(country), Action.GET_REGIONS))
    }.flowOn(Dispatchers.IO)

    suspend fun getCitiesInRegion(
            country: String,
            region: String,
            city: String,
    ): Flow<Result<List<GeoResult>>> = flow {
        emit(parseCities(
                geoResultDataSource.getCitiesInRegion(country, region, city),
                Action.GET_CITIES_IN_REGION
        ))
    }.flowOn(Dispatchers.IO)

    suspend fun getCities(country: String, zip: String): Flow<Result<List<GeoResult>>> = flow {
        emit(parseCities(geoResultDataSource.getCities(country, zip), Action.GET_CITIES))
    }.flowOn(Dispatchers.IO)

    suspend fun parseCountries(
            result: com.zenneto.data.Result<ApiReturn>, action: Action
    ): com.zenneto.data.Result<List<GeoResult>> {
        return when (result.status) {
            // The inner return leaves the whole function with the parsed list. If data is null or
            // parseGeo yields null, the elvis falls through to an error instead.
            Status.SUCCESS -> result.data?.data?.let {
                ParserGeo.parseGeo(it, "country")?.let { list ->
                    GeoResultDao.update(list)
                    return result.updateAndRetrieve(list, action)
                }
            } ?: Result.error(action = action, message = result.data?.meta?.message)

            else -> return result.updateAndRetrieve(action = action)
        }
    }

    suspend fun parseRegions(
            result: com.zenneto.data.Result<ApiReturn>, action: Action
    ): com.zenneto.data.Result<List<GeoResult>> {
        return when (result.status) {
            Status.SUCCESS -> result.data?.data?.let {
                // Unlike countries, parsed regions are not stored in GeoResultDao.
                ParserGeo.parseGeo(it, "region")?.let { list -> return result.updateAndRetrieve(list, action) }
            } ?: Result.error(action = action, message = result.data?.meta?.message)

            else -> return result.updateAndRetrieve(action = action)
        }
    }

    suspend fun parseCities(
            result: com.zenneto.data.Result<ApiReturn>, action: Action
    ): com.zenneto.data.Result<List<GeoResult>> {
        return when (result.status) {
            Status.SUCCESS -> result.data?.data?.let {
                // getCitiesInRegion and getCities both use this method, so both produce results
                // parsed under the same "city" key.
                ParserGeo.parseGeo(it, "city")?.let { list -> return result.updateAndRetrieve(list, action) }
            } ?: Result.error(action = action, message = result.data?.meta?.message)

            else -> return result.updateAndRetrieve(action = action)
        }
    }
}
