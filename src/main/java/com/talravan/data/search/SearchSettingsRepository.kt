/*
 * Supplies search settings as flows of Result, using a local DAO cache in front of a remote data
 * source. A get emits either the cached rows, or a loading state followed by the parsed network
 * result, whose entities are then upserted into the cache. A successful post empties the cache, so
 * the next get goes to the network. Both flows run on the IO dispatcher.
 */
package com.talravan.data.search

import javax.inject.Inject
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.api.ApiReturnDto
import com.talravan.helper.parser.Parser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SearchSettingsRepository @Inject constructor(
    private val searchSettingsDataSource: SearchSettingsDataSource,
    private val searchSettingDao: SearchSettingDao
) {

    fun getSearchSettings(forceRefresh: Boolean): Flow<Result> = flow {

        val action = ResultState.Action.GET_SEARCH_SETTINGS

        // Serve the cached settings unless a refresh is forced
        val entries: List<SearchSettingEntity> = searchSettingDao.getAll()
        // With no cached rows the fetch runs even when forceRefresh is false: false with 0 rows
        // emits loading, then the parsed result.
        if (entries.isNotEmpty() && !forceRefresh) {
            emit(Result.success(entries, action = action))
            return@flow
        }

        emit(Result.loading(action = action))
        val result: Result = searchSettingsDataSource.getSearchSettings()
        emit(parseGetSearchSettings(result, action))
    }.flowOn(Dispatchers.IO)

    /**
     * On success the payload is parsed and cached; any other status is passed through
     * updateAndRetrieve with this action.
     */
    suspend fun parseGetSearchSettings(result: Result, action: ResultState.Action): Result =
        when (result.status) {

            ResultState.Status.SUCCESS -> {
                val apiReturnDto: ApiReturnDto? = (result.data as ApiReturnDto?)
                // Null data gives a null list, which is still reported as success, but nothing is
                // saved.
                val list: List<SearchSettingEntity>? = apiReturnDto?.data?.let {
                    Parser.parseSearchSettings(it)
                }
                list?.let {
                    // Save on database
                    searchSettingDao.upsert(it)
                }
                Result.success(list, action = action)
            }
            else -> result.updateAndRetrieve(action = action)
        }

    suspend fun postSearchSettings(
        action: ResultState.Action,
        params: HashMap<String, Any>
    ): Flow<Result> = flow {
        val result: Result = searchSettingsDataSource.postSearchSettings(params)
        emit(parsePostSearchSettings(result, action))
    }.flowOn(Dispatchers.IO)

    suspend fun parsePostSearchSettings(result: Result, action: ResultState.Action): Result =
        when (result.status) {
            ResultState.Status.SUCCESS -> {
                // With the cache empty, the next getSearchSettings finds no rows and fetches fresh
                // settings.
                searchSettingDao.deleteAll()
                Result.success(null, action = action)
            }
            else -> result.updateAndRetrieve(action = action)
        }
}
