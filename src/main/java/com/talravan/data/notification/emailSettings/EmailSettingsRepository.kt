/*
 * Fetches email settings from the data source and posts changes back, running both network calls
 * on the IO dispatcher. Each call emits a single `Result` tagged with its action. A successful
 * fetch is parsed into entities that replace the whole local table. Other results pass through
 * with only the action set.
 */
package com.talravan.data.notification.emailSettings

import javax.inject.Inject

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.ResultState.Action
import com.talravan.data.api.ApiReturnDto
import com.talravan.helper.parser.Parser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class EmailSettingsRepository @Inject constructor(
        private val emailSettingsDataSource: EmailSettingsDataSource,
        private val emailSettingsDao: EmailSettingsDao
) {

    suspend fun getAll() = emailSettingsDao.getAll()

    suspend fun update(emailSettings: EmailSettingEntity) = emailSettingsDao.upsert(emailSettings)

    /**
     * The flow emits once, with the parsed and stored result.
     */
    fun getEmailSettings(): Flow<Result> {
        return flow {
            val action = Action.GET_EMAIL_SETTINGS
            val result = emailSettingsDataSource.getEmailSettings()
            emit(parseEmailSettings(result, action))
        }.flowOn(Dispatchers.IO)
    }

    fun postEmailSettings(emailSettings: HashMap<String, Int>): Flow<Result> {
        return flow {
            val action = Action.POST_EMAIL_SETTINGS
            val result = emailSettingsDataSource.postEmailSettings(emailSettings)
            emit(result.updateAndRetrieve(action = action))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Only a success status touches the database. Any other status is returned unchanged apart
     * from the action, and the stored settings are kept.
     */
    suspend fun parseEmailSettings(result: Result, action: Action): Result {
        when (result.status) {
            ResultState.Status.SUCCESS -> {
                val apiReturnDto = result.data as ApiReturnDto?
                val emailSettings =
                    apiReturnDto?.data?.let { emailSettingsDto ->
                        return@let Parser.parseEmailSettings(emailSettingsDto)
                    } ?: emptyList()
                // Clearing before inserting removes settings whose ids the server no longer
                // returns.
                emailSettingsDao.deleteAll()
                emailSettingsDao.upsertAll(emailSettings)
                // The server's meta message becomes the success message and may be null.
                val message = apiReturnDto?.meta?.message
                return Result.success(emailSettings, action = action, successMessage = message)
            }
            else -> return result.updateAndRetrieve(action = action)
        }
    }
}
