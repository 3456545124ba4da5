/*
 * Supplies search settings as flows that run on the IO dispatcher. It answers from
 * SearchSettingDao.getAll() when that holds entries, and otherwise fetches through the data
 * source. Fetched results go through the parse methods: on success the payload is parsed and
 * handed to SearchSettingDao.update, and any other status is returned through updateAndRetrieve
 * with the caller's action. Posting settings calls SearchSettingDao.deleteAll on success and
 * returns a success carrying no data.
 */
package com.zenneto.data.search

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.api.ApiReturn
import com.zenneto.helper.parser.Parser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SearchSettingsRepository(val searchSettingsDataSource: SearchSettingsDataSource) {
    suspend fun getSearchSettings(action: ResultState.Action): Flow<Result<List<SearchSetting>>> {
        return flow {
            val savedSearchSettings = SearchSettingDao.getAll()
            // Only a non-empty saved list skips the network, giving one emission; an empty list
            // gives two, loading and then the parsed fetch.
            if (savedSearchSettings.isNotEmpty()) {
                emit(Result.success(savedSearchSettings, action = action))
            } else {
                emit(Result.loading(action = action))
                emit(parseGetSearchSettings(searchSettingsDataSource.getSearchSettings(), action = action))
            }
        }.flowOn(Dispatchers.IO)
    }

    fun parseGetSearchSettings(result: Result<ApiReturn>, action: ResultState.Action): Result<List<SearchSetting>> {
        // Every status other than SUCCESS is passed through unchanged apart from being retagged
        // with this action.
        return when (result.status) {
            ResultState.Status.SUCCESS -> {
                // This is null when either data level is null, and that null is still passed to
                // update and wrapped in a success.
                val searchSettings = result.data?.data?.let { Parser.parseSearchSettings(it) }
                SearchSettingDao.update(searchSettings)
                Result.success(searchSettings, action = action)
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }

    suspend fun postSearchSettings(action: ResultState.Action, params: HashMap<String, Any>): Flow<Result<List<SearchSetting>>> {
        // The post runs when the flow is collected, not when this method is called, and emits
        // exactly once.
        return flow { emit(parsePostSearchSettings(searchSettingsDataSource.postSearchSettings(params), action = action)) }.flowOn(Dispatchers.IO)
    }

    fun parsePostSearchSettings(result: Result<ApiReturn>, action: ResultState.Action): Result<List<SearchSetting>> {
        return when (result.status) {
            ResultState.Status.SUCCESS -> {
                SearchSettingDao.deleteAll()
                Result.success(null, action = action)
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }
}
