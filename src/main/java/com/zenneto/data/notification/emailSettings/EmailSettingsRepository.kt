/*
 * Turns data-source calls into single-value flows that run on Dispatchers.IO, tagging every Result
 * with the caller's ResultState.Action. Fetched settings are parsed into EmailSetting objects and
 * handed to EmailSettingsDao before being returned, while post results pass through unparsed.
 */
package com.zenneto.data.notification.emailSettings

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.api.ApiReturn
import com.zenneto.helper.parser.Parser
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class EmailSettingsRepository(val emailSettingsDataSource: EmailSettingsDataSource) {

    suspend fun getEmailSettings(action: ResultState.Action): Flow<Result<List<EmailSetting>>> {
        return flow {
            emit(parseEmailSettings(emailSettingsDataSource.getEmailSettings(), action))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun postEmailSettings(
        action: ResultState.Action,
        emailSettings: HashMap<String, Int>
    ): Flow<Result<ApiReturn>> {
        return flow {
            emit(emailSettingsDataSource.postEmailSettings(emailSettings)
                .updateAndRetrieve(action = action))
        }.flowOn(Dispatchers.IO)
    }

    //region functions
    fun parseEmailSettings(
        result: Result<ApiReturn>,
        action: ResultState.Action
    ): Result<List<EmailSetting>> {
        // Any status other than SUCCESS keeps the original result and only relabels it with the
        // action.
        return when (result.status) {
            ResultState.Status.SUCCESS -> {
                // When result.data or its inner data is null, the parsed list is null, and that
                // null is still passed to EmailSettingsDao.update and returned as a success.
                val data: ArrayList<EmailSetting>? =
                    result.data?.data?.let { Parser.parseEmailSettings(it) }
                EmailSettingsDao.update(data)
                Result.success(data, action = action, message = result.data?.meta?.message)
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }
    //endregion
}
